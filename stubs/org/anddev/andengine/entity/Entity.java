/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene: position, size, colour, scale and rotation, its children, and the modifiers
 * and update handlers that the engine runs on it every tick.
 */
public class Entity implements IEntity {

	private final float mInitialX;
	private float mX;
	private float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScale = 1;
	private float mRotation;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mInitialX = pX;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getInitialX() {
		return this.mInitialX;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float[] getColor() {
		return new float[] { this.mRed, this.mGreen, this.mBlue, this.mAlpha };
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public Entity getParent() {
		return this.mParent;
	}

	/** An entity stands in one parent only: attaching it moves it to the end of this one's children. */
	public void attachChild(final Entity pEntity) {
		synchronized (this.mChildren) {
			if (pEntity.mParent != null) {
				pEntity.mParent.detachChild(pEntity);
			}
			pEntity.mParent = this;
			this.mChildren.add(pEntity);
		}
	}

	public boolean detachChild(final Entity pEntity) {
		synchronized (this.mChildren) {
			if (!this.mChildren.remove(pEntity)) {
				return false;
			}
			pEntity.mParent = null;
			return true;
		}
	}

	public void detachChildren() {
		synchronized (this.mChildren) {
			for (final Entity child : this.mChildren) {
				child.mParent = null;
			}
			this.mChildren.clear();
		}
	}

	public ArrayList<Entity> getChildren() {
		synchronized (this.mChildren) {
			return new ArrayList<Entity>(this.mChildren);
		}
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** One engine tick: this entity's handlers and modifiers, then its children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : this.getChildren()) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
