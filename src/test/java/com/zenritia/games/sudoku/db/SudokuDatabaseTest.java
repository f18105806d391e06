/*
 * Checks SudokuDatabase against the app's own database. The shipped puzzles must be valid, each
 * must have exactly one solution, and harder categories must give fewer cells. A saved game must
 * read back cell for cell and survive a version upgrade, and the per-category counts must take
 * only their own levels. The solutions and fits helpers form a small backtracking checker over
 * 81-cell row-major arrays.
 */
package com.zenritia.games.sudoku.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenritia.games.sudoku.activity.MainActivity;
import com.zenritia.games.sudoku.common.Droid;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SudokuDatabaseTest {

	private final SudokuDatabase db = new SudokuDatabase(RuntimeEnvironment.getApplication());

	/** Solutions of the grid (0 for an empty cell), counted up to two. */
	private static int solutions(int[] grid) {
		// Fills the first empty cell with each value that fits, recurses, and then clears it
		// again, so the caller's grid comes back as it was. A full grid counts as 1, and trying
		// stops once two are found.
		for (int cell = 0; cell < 81; cell++) {
			if (grid[cell] == 0) {
				int found = 0;
				for (int v = 1; v <= 9 && found < 2; v++) {
					if (fits(grid, cell, v)) {
						grid[cell] = v;
						found += solutions(grid);
						grid[cell] = 0;
					}
				}
				return found;
			}
		}
		return 1;
	}

	private static boolean fits(int[] grid, int cell, int v) {
		int r = cell / 9, c = cell % 9;
		for (int k = 0; k < 9; k++) {
			// Walks the 3x3 box as k goes from 0 to 8. For cell 40 (r=4, c=4) the box starts at
			// row 3, column 3, and k=4 gives (3+1)*9+3+1 = 40.
			int block = (r / 3 * 3 + k / 3) * 9 + c / 3 * 3 + k % 3;
			// The cell itself is skipped, so a full grid can be checked cell by cell with its own
			// values.
			if ((r * 9 + k != cell && grid[r * 9 + k] == v) || (k * 9 + c != cell && grid[k * 9 + c] == v)
					|| (block != cell && grid[block] == v)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void firstOpenHoldsFifteenProperPuzzles() {
		// 82 is above the most givens possible (81), so the first category always passes.
		int previousGivens = 82;
		for (int categoria = 1; categoria <= 3; categoria++) {
			assertEquals(5, db.getSudokuNumeroLivelliPerCategoria(categoria));
			MainActivity.categoriaCorrente = categoria;
			ArrayList<HashMap<String, String>> levels = DatabaseHelper.getListaLivelliListaHashMap(db);
			int mostGivens = 0;
			for (HashMap<String, String> level : levels) {
				assertEquals("1", level.get("state"));
				assertTrue(level.get("puzzle_name").length() <= 10);
				Droid[][] cells = db.getSudoku(Long.parseLong(level.get("_id"))).getCells();
				int[] solution = new int[81];
				int[] puzzle = new int[81];
				int givens = 0;
				for (int k = 0; k < 81; k++) {
					solution[k] = cells[k / 9][k % 9].getNumber();
					if (cells[k / 9][k % 9].isScopertoDallInizio()) {
						puzzle[k] = solution[k];
						givens++;
					}
				}
				for (int k = 0; k < 81; k++) {
					assertTrue(fits(solution, k, solution[k]));
				}
				// Exactly one solution for the given cells.
				assertEquals(1, solutions(puzzle));
				mostGivens = Math.max(mostGivens, givens);
			}
			// The largest number of givens must drop strictly from each category to the next.
			assertTrue(mostGivens < previousGivens);
			previousGivens = mostGivens;
		}
	}

	@Test
	public void aSavedGameReadsBackCellForCellAndOutlivesAnUpgrade() {
		SudokuGame game = db.getSudoku(7);
		game.setState(SudokuGame.GAME_STATE_PLAYING);
		game.getCells()[2][3].setValoreInseritoUtente(6);
		// A wrong user entry marked invalid makes the round trip cover both the entry and its
		// flag.
		game.getCells()[2][3].setValido(false);
		db.updateSudoku(game, 4321);
		SudokuGame read = db.getSudoku(7);
		assertEquals("Medium 2", read.getmName());
		assertEquals(SudokuGame.GAME_STATE_PLAYING, read.getState());
		assertEquals(4321, read.getTimeMemorized());
		assertTrue(read.getLastPlayed() > 0);
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				Droid saved = game.getCells()[i][j], back = read.getCells()[i][j];
				assertEquals(saved.getNumber(), back.getNumber());
				assertEquals(saved.isScopertoDallInizio(), back.isScopertoDallInizio());
				assertEquals(saved.getValoreInseritoUtente(), back.getValoreInseritoUtente());
				assertEquals(saved.isValido(), back.isValido());
			}
		}

		// an update of the app raises the version: the next open upgrades and keeps the game
		SQLiteDatabase older = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Lowering the stored version makes the next open of the helper run its upgrade, which
		// must keep the saved time.
		older.setVersion(DatabaseHelper.DATABASE_VERSION - 1);
		older.close();
		assertEquals(4321, new SudokuDatabase(RuntimeEnvironment.getApplication()).getSudoku(7).getTimeMemorized());
	}

	@Test
	public void categoryCountsTakeOnlyTheirOwnLevels() {
		SudokuGame solved = db.getSudoku(11);
		solved.setState(SudokuGame.GAME_STATE_COMPLETED);
		db.updateSudoku(solved, 100, 2);
		SudokuGame playing = db.getSudoku(12);
		playing.setState(SudokuGame.GAME_STATE_PLAYING);
		db.updateSudoku(playing, 100, 1);
		SudokuGame other = db.getSudoku(1);
		other.setState(SudokuGame.GAME_STATE_COMPLETED);
		db.updateSudoku(other, 100, 3);
		// Updating without a score must leave level 11's score of 2 in place.
		db.updateSudoku(db.getSudoku(11), 200);

		assertEquals(1, db.getSudokuNumeroLivelliConquistatiPerCategoria(3));
		// Stars add up over category 3 whatever the state: 2 from completed level 11 and 1 from
		// level 12 in play give 3, while level 1's 3 is counted elsewhere.
		assertEquals(3, db.getSudokuNumeroStelleConquistatiPerCategoria(3));
		assertEquals(0, db.getSudokuNumeroStelleConquistatiPerCategoria(2));
		Cursor list = db.getSudokuList(3, null);
		// The list for category 3 holds its five levels, and its first row is level 11.
		assertEquals(5, list.getCount());
		list.moveToFirst();
		assertEquals(11, list.getInt(list.getColumnIndex("_id")));
		list.close();
	}
}
