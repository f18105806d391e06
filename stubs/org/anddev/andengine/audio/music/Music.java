/* Stand-in for AndEngine GLES1, a whole engine and renderer that is not rebuilt here: it lets the game run and draws nothing. */
package org.anddev.andengine.audio.music;

/** A piece of music; nothing is played aloud, it keeps its playing state. */
public class Music {

	private boolean mPlaying;

	public void setLooping(final boolean pLooping) {
	}

	public void setVolume(final float pVolume) {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}
}
