/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.audio.sound;

/** Would mix the engine's sounds; nothing is played aloud. */
public class SoundManager {
}
