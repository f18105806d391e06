/*
 * Holds one game in memory: a Droid grid plus times, state, note, id and name, each behind a
 * getter and setter. The state takes the three GAME_STATE values; 1, not started, is the value
 * insertSudoku stores for new rows. createEmptyGame only stamps the creation time and leaves the
 * grid null, so setCells must come before azzerra.
 */
package com.zenritia.games.sudoku.db;

import com.zenritia.games.sudoku.common.Droid;

public class SudokuGame {

	public static final int GAME_STATE_PLAYING = 0;
	public static final int GAME_STATE_NOT_STARTED = 1;
	public static final int GAME_STATE_COMPLETED = 2;
	
	/**
	 * Resets the game to not started with zero times and an empty note. For each cell it clears
	 * the user value, sprites and reasoning lists and marks it valid, but leaves number and
	 * scopertoDallInizio as they are.
	 */
	public void azzerra()
	{
		mCreated=0;
		mState=GAME_STATE_NOT_STARTED;
		mTimeMemorized=0;
		mLastPlayed=0;
		mNote = "";
		for (int i=0; i < mCells.length; i++)
		{
			for (int j=0; j < mCells[0].length; j++)
			{
				mCells[i][j].setSpriteColBg(null);
				mCells[i][j].setSpriteNumber(null);
				mCells[i][j].setListaSpriteValoriRagionamentiUtente(null);
				mCells[i][j].setListaValoriRagionamentiUtente(null);
				mCells[i][j].setValoreInseritoUtente(null);
				mCells[i][j].setValido(true);
			}
		}
	}
	
	
	
	private Droid[][] mCells;

	private String mNote;

	private long mLastPlayed;

	private long mCreated;

	private int mState;

	private long mId;

	private long mTimeMemorized;
	
	private String mName;
	

	public static SudokuGame createEmptyGame() {
		SudokuGame game = new SudokuGame();
		game.setCreated(System.currentTimeMillis());

		return game;
	}

	public void setNote(String note) {
		mNote = note;
	}

	public String getNote() {
		return mNote;
	}

	public void setCreated(long created) {
		mCreated = created;
	}

	public long getCreated() {
		return mCreated;
	}

	public void setState(int state) {
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setLastPlayed(long lastPlayed) {
		mLastPlayed = lastPlayed;
	}

	public long getLastPlayed() {
		return mLastPlayed;
	}

	public void setCells(Droid[][] cells) {
		mCells = cells;
	}

	public Droid[][] getCells() {
		return mCells;
	}

	public void setId(long id) {
		mId = id;
	}

	public long getId() {
		return mId;
	}

	public long getTimeMemorized() {
		return mTimeMemorized;
	}

	public void setTimeMemorized(long mTimeMemorized) {
		this.mTimeMemorized = mTimeMemorized;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}
	
	
}
