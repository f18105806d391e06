/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
