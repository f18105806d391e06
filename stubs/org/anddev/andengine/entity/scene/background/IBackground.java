/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.entity.scene.background;

/** What a scene shows behind its children. */
public interface IBackground {
}
