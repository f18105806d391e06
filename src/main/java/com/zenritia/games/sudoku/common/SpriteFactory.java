/*
 * Two static overloads return anonymous Sprite subclasses that override onInitDraw. The first
 * takes its size from the texture region, and the second takes an explicit width and height, which
 * stretches the region to fit.
 */
package com.zenritia.games.sudoku.common;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * Crea sprite che nel metodo onInitDraw() abilitano texture, coordinate di texture e dithering.
 */
public class SpriteFactory {

	public static Sprite getSprite(float pX,float pY, TextureRegion pTextureRegion) {
		
		return new Sprite(pX,pY,pTextureRegion){
			// super.onInitDraw is not called, so the Sprite's default first-draw setup is skipped
			// and only these three calls run.
			@Override protected void onInitDraw(GL10 pGL) {
				GLHelper.enableTextures(pGL); 
				GLHelper.enableTexCoordArray(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		
		
	}
	
	public static Sprite getSprite(float pX,float pY,float pWidth, float pHeight, TextureRegion pTextureRegion) {
		
		return new Sprite(pX,pY,pWidth,pHeight,pTextureRegion){
			@Override protected void onInitDraw(GL10 pGL) {
				GLHelper.enableTextures(pGL); 
				GLHelper.enableTexCoordArray(pGL);
				GLHelper.enableDither(pGL);
			}
		};
	}

}
