package com.zenritia.games.sudoku.activity;

import android.os.SystemClock;

/**
 * Basic handler for the Running/Paused/Resumed state and time of the games.
 */
public class TimeManager {

	/**
	 * -1 marks the paused state.
	 */
	private long mActiveFromTime = -1;

	private long mTime = 0;

	public void setTime(long time) {
		mTime = time;
	}

	public long getTime() {
		if (mActiveFromTime != -1) {
			return mTime + SystemClock.uptimeMillis() - mActiveFromTime;
		} else {
			return mTime;
		}
	}

	public void start() {
		resume();
	}

	/**
	 * Call only while paused. While running, this restarts the interval and the time since the
	 * earlier resume is lost.
	 */
	public void resume() {
		mActiveFromTime = SystemClock.uptimeMillis();
	}

	public void pause() {
		// already paused: nothing to add
		if (mActiveFromTime != -1) {
			mTime += SystemClock.uptimeMillis() - mActiveFromTime;
		}
		mActiveFromTime = -1;
	}

	private void finish() {
		pause();
	}
}
