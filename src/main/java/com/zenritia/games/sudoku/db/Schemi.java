package com.zenritia.games.sudoku.db;

import android.database.sqlite.SQLiteDatabase;

import com.zenritia.games.sudoku.activity.SchemiPuzzle;
import com.zenritia.games.sudoku.common.Droid;

/**
 * Stores the puzzles of SchemiPuzzle in a new database, one level each, numbered from 1 in their
 * order; the folder is the category.
 */
public class Schemi {

	public static void popolaDatabase(SQLiteDatabase db) {
		for (int k = 0; k < SchemiPuzzle.schemi.length; k++) {
			String[] schema = SchemiPuzzle.schemi[k];
			Droid[][] cells = new Droid[9][9];
			for (int i = 0; i < 9; i++) {
				for (int j = 0; j < 9; j++) {
					int numero = schema[2].charAt(i * 9 + j) - '0';
					boolean scoperto = schema[3].charAt(i * 9 + j) == '1';
					cells[i][j] = new Droid(i, j, scoperto, numero, null, true);
				}
			}
			DatabaseHelper.insertSudoku(db, Long.parseLong(schema[0]), k + 1, schema[1], DatabaseHelper.serialize(cells));
		}
	}
}
