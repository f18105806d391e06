package com.zenritia.games.sudoku.activity;

public final class BuildConfig {
	public final static boolean DEBUG=false;
}
