package com.zenritia.games.sudoku.common;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.HorizontalAlign;

public class SpriteButton extends Sprite {

	Text text;
	
	public Text getButtonText(){
		return text;
	}
	
	//TODO potevo migliorare utilizzando i margini per centrare il testo
	public SpriteButton(int width,int height, TextureRegion pTextureRegion,Font pFont,String pText,float pRed, float pGreen, float pBlue,float pAlpha) {
		super(0, 0,width, height, pTextureRegion);
		
		// Before drawing, the text turns on textures, texture coordinates and dithering.
		text=new Text(0, 0, pFont, pText, HorizontalAlign.CENTER){
		@Override
		protected void onInitDraw(GL10 pGL) {
			GLHelper.enableTextures(pGL);
			GLHelper.enableTexCoordArray(pGL);
			GLHelper.enableDither(pGL);
		}
	};
		
		//centro il testo
		float spessoreX=(getWidth()-text.getWidth())/2;
		float spessoreY=(getHeight()-text.getHeight())/2;
		// Centering offset is half the spare space: a 200 wide button with 120 wide text gives 40;
		// at construction getX() is 0.
		text.setPosition(getX()+spessoreX, text.getY()+spessoreY);
		text.setColor(pRed, pGreen, pBlue);
		
		
		this.setAlpha(pAlpha);
		this.attachChild(text);
	}
	
	/**
	 * Horizontal recentering after the text width changes; vertical position is kept.
	 */
	public void centraTesto(){
		//centro il testo in orizzontale
		// The text is a child, so its position is relative to the button.
		float spessoreX=(getWidth()-text.getWidth())/2;
		text.setPosition(spessoreX, text.getY());
	}
}
