package com.zenritia.games.sudoku.util;

/**
 * Formats a game time given in milliseconds as minutes and seconds, e.g. 754000 gives "12:34".
 */
public class GameTimeFormat {

	public String format(long time) {
		long seconds = time / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
