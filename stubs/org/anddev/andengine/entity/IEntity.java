/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.entity;

public interface IEntity {

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);

	public void setRotation(float pRotation);
}
