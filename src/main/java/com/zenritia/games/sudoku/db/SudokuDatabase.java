/*
 * Reads and writes rows of the table "sudoku" through DatabaseHelper. getSudoku turns one row into
 * a SudokuGame, with cells deserialized from the data column. Both updateSudoku overloads build
 * their values in valuesToSave and write them with save, which matches the row by id. The
 * per-category queries filter on folder_id, and count runs single-value SQL with its int arguments
 * bound as strings.
 */
package com.zenritia.games.sudoku.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and saves the games of the sudoku table built by DatabaseHelper.
 */
public class SudokuDatabase {

	private DatabaseHelper mOpenHelper;

	public SudokuDatabase(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}

	/**
	 * the game with that id, cells included; null when there is none
	 */
	public SudokuGame getSudoku(long sudokuID) {
		// The null column list asks for every column, and the id is bound as a "?" argument rather
		// than joined into the SQL.
		Cursor c = mOpenHelper.getReadableDatabase().query("sudoku", null, SudokuColumns._ID + "=?",
				new String[] { String.valueOf(sudokuID) }, null, null, null);
		try {
			// When no row has the id the result is null, and the finally block still closes the
			// cursor.
			if (!c.moveToFirst()) {
				return null;
			}
			SudokuGame sudoku = new SudokuGame();
			sudoku.setId(c.getLong(c.getColumnIndex(SudokuColumns._ID)));
			sudoku.setmName(c.getString(c.getColumnIndex(SudokuColumns.PUZZLE_NAME)));
			sudoku.setCreated(c.getLong(c.getColumnIndex(SudokuColumns.CREATED)));
			sudoku.setState(c.getInt(c.getColumnIndex(SudokuColumns.STATE)));
			sudoku.setTimeMemorized(c.getLong(c.getColumnIndex(SudokuColumns.TIME)));
			sudoku.setLastPlayed(c.getLong(c.getColumnIndex(SudokuColumns.LAST_PLAYED)));
			sudoku.setNote(c.getString(c.getColumnIndex(SudokuColumns.PUZZLE_NOTE)));
			// Cells come back from the stored string by DatabaseHelper.deserialize, the reverse of
			// the serialize call in valuesToSave.
			sudoku.setCells(DatabaseHelper.deserialize(c.getString(c.getColumnIndex(SudokuColumns.DATA))));
			return sudoku;
		} finally {
			c.close();
		}
	}

	/**
	 * saves state, time, cells and the stars won
	 */
	public void updateSudoku(SudokuGame sudoku, long time, int numeroStelle) {
		ContentValues values = valuesToSave(sudoku, time);
		// Stars are added to the common values, so only this overload changes numero_stelle.
		values.put(SudokuColumns.NUMERO_STELLE, numeroStelle);
		save(sudoku, values);
	}

	/**
	 * saves state, time and cells; the stars stay as they are
	 */
	public void updateSudoku(SudokuGame sudoku, long time) {
		save(sudoku, valuesToSave(sudoku, time));
	}

	private ContentValues valuesToSave(SudokuGame sudoku, long time) {
		// valuesToSave also writes into the game object: the given time and a last-played of now.
		// After a save the caller's object matches the row. Name, note and created are never
		// written here.
		sudoku.setTimeMemorized(time);
		sudoku.setLastPlayed(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put(SudokuColumns.STATE, sudoku.getState());
		values.put(SudokuColumns.TIME, time);
		values.put(SudokuColumns.LAST_PLAYED, sudoku.getLastPlayed());
		values.put(SudokuColumns.DATA, DatabaseHelper.serialize(sudoku.getCells()));
		return values;
	}

	private void save(SudokuGame sudoku, ContentValues values) {
		// The row is matched by the game's id; if no row has that id the update changes nothing,
		// and the returned count is not checked.
		mOpenHelper.getWritableDatabase().update("sudoku", values, SudokuColumns._ID + "=?",
				new String[] { String.valueOf(sudoku.getId()) });
	}

	/**
	 * the levels of a category, by id unless sortOrder names another order
	 */
	public Cursor getSudokuList(int categoria, String sortOrder) {
		// The cursor is returned open, so the caller must close it. sortOrder is used as raw ORDER
		// BY text.
		return mOpenHelper.getReadableDatabase().query("sudoku", null, SudokuColumns.FOLDER_ID + "=?",
				new String[] { String.valueOf(categoria) }, null, null,
				sortOrder != null ? sortOrder : SudokuColumns._ID);
	}

	public int getSudokuNumeroLivelliPerCategoria(int categoria) {
		return count("SELECT COUNT(*) FROM sudoku WHERE folder_id=?", categoria);
	}

	public int getSudokuNumeroStelleConquistatiPerCategoria(int categoria) {
		// SUM over no rows, or over only NULL stars, gives NULL; IFNULL turns that into 0, so a
		// category with no stars counts 0.
		return count("SELECT IFNULL(SUM(numero_stelle), 0) FROM sudoku WHERE folder_id=?", categoria);
	}

	/**
	 * levels of the category in state 2, GAME_STATE_COMPLETED
	 */
	public int getSudokuNumeroLivelliConquistatiPerCategoria(int categoria) {
		return count("SELECT COUNT(*) FROM sudoku WHERE folder_id=? AND state=?", categoria, SudokuGame.GAME_STATE_COMPLETED);
	}

	/**
	 * The ints fill the "?" placeholders in the order given. longForQuery reads the first column
	 * of the first row, which is then cast to int.
	 */
	private int count(String sql, int... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		return (int) DatabaseUtils.longForQuery(db, sql, args);
	}
}
