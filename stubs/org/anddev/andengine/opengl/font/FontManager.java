/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.opengl.font;

public class FontManager {

	/** Would upload the font's glyphs to GL; nothing is drawn, so there is nothing to load. */
	public void loadFont(final Font pFont) {
	}
}
