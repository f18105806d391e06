/*
 * Sprite at the origin that carries a tinted, changeable text label as a child; the sprite takes
 * its width from the text and its alpha from pAlpha.
 */
package com.zenritia.games.sudoku.common;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class SpriteButtonCT extends Sprite {

	ChangeableText buttonText;
	
	public ChangeableText getButtonText(){
		return buttonText;
	} 

	public SpriteButtonCT(TextureRegion pTextureRegion,Font pFont,String pText,float pRed, float pGreen, float pBlue,float pAlpha) {
		super(0f, 0f, pTextureRegion);
		
		// The last argument, 4, is the label's character capacity, so later text set on it can
		// show at most 4 characters.
		buttonText=new ChangeableText(0f, 0f, pFont, pText, HorizontalAlign.CENTER, 4);
		buttonText.setColor(pRed, pGreen, pBlue); 
		this.setWidth(buttonText.getWidth());
		this.setAlpha(pAlpha);
		
		this.attachChild(this.buttonText);
	}
	
}
