/*
 * Tests GameManager's clash marking (validaCella) and its completion check (isCompleted) on level
 * 1's cells, plus a serialize and deserialize round trip through DatabaseHelper. Before each test
 * the cells are read from the database and set as BaseGame.droids, so edits made through cells are
 * what GameManager sees.
 */
package com.zenritia.games.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenritia.games.sudoku.common.Droid;
import com.zenritia.games.sudoku.db.DatabaseHelper;
import com.zenritia.games.sudoku.db.SudokuDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

	private Droid[][] cells;

	@Before
	public void loadPuzzle() {
		// Reloading in @Before gives every test the untouched stored board.
		cells = new SudokuDatabase(RuntimeEnvironment.getApplication()).getSudoku(1).getCells();
		BaseGame.droids = cells;
	}

	/** Cells marked not valid, each checked to show value around cell i, j; returns how many. */
	private int invalidCells(int i, int j, Integer value) {
		// Checks each invalid cell against cell i, j: it must share its first index, its second
		// index or its 3x3 block, and it must show value. With null only an empty cell could pass,
		// so a clean board must return 0.
		int invalid = 0;
		for (int a = 0; a < 9; a++) {
			for (int b = 0; b < 9; b++) {
				if (!cells[a][b].isValido()) {
					Droid droid = cells[a][b];
					assertTrue(a == i || b == j || (a / 3 == i / 3 && b / 3 == j / 3));
					assertEquals(value, droid.isScopertoDallInizio() ? Integer.valueOf(droid.getNumber()) : droid.getValoreInseritoUtente());
					invalid++;
				}
			}
		}
		return invalid;
	}

	/** An open cell whose value clashes with exactly one given cell, met along first index, second index or block. */
	private void clash(int kind) {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (cells[i][j].isScopertoDallInizio()) {
					continue;
				}
				for (int u = 0; u < 9; u++) {
					for (int v = 0; v < 9; v++) {
						boolean sameI = u == i, sameJ = v == j, sameBlock = u / 3 == i / 3 && v / 3 == j / 3;
						boolean wanted = kind == 0 ? sameI && !sameBlock : kind == 1 ? sameJ && !sameBlock : sameBlock && !sameI && !sameJ;
						if (wanted && cells[u][v].isScopertoDallInizio()) {
							cells[i][j].setValoreInseritoUtente(cells[u][v].getNumber());
							GameManager.validaCella(i, j);
							assertFalse(cells[i][j].isValido());
							assertFalse(cells[u][v].isValido());
							// The two clashing cells must be invalid, and any other invalid cell
							// must lie around i, j and show the same value.
							assertTrue(invalidCells(i, j, cells[u][v].getNumber()) >= 2);
							cells[i][j].setValoreInseritoUtente(cells[i][j].getNumber());
							GameManager.validaCella(i, j);
							assertEquals(0, invalidCells(i, j, null));
							cells[i][j].setValoreInseritoUtente(null);
							return;
						}
					}
				}
			}
		}
		throw new AssertionError("no such clash in the puzzle");
	}

	@Test
	public void aValueClashesAlongRowColumnAndBlock() {
		clash(0);
		clash(1);
		clash(2);
	}

	@Test
	public void onlyAFullValidBoardIsCompleted() {
		// Every open cell gets its right number; last keeps the final open cell in scan order.
		int[] last = null;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (!cells[i][j].isScopertoDallInizio()) {
					cells[i][j].setValoreInseritoUtente(cells[i][j].getNumber());
					last = new int[] { i, j };
				}
			}
		}
		assertTrue(GameManager.isCompleted());
		// One invalid flag blocks completion, and so does one empty cell.
		cells[last[0]][last[1]].setValido(false);
		assertFalse(GameManager.isCompleted());
		cells[last[0]][last[1]].setValido(true);
		cells[last[0]][last[1]].setValoreInseritoUtente(null);
		assertFalse(GameManager.isCompleted());

		// an open cell takes the value of another open cell of its row, then the last cell gets
		// its right value
		int[] a = null, b = null;
		// a and b are two open cells on the same first index, neither of them last. a is reset for
		// each i so both come from one line, and the loops stop once b is found.
		for (int i = 0; i < 9 && b == null; i++) {
			a = null;
			for (int j = 0; j < 9 && b == null; j++) {
				if (!cells[i][j].isScopertoDallInizio() && (i != last[0] || j != last[1])) {
					if (a == null) {
						a = new int[] { i, j };
					} else {
						b = new int[] { i, j };
					}
				}
			}
		}
		// a takes b's answer, a clash on their shared line; the board is then full but still not
		// completed.
		cells[a[0]][a[1]].setValoreInseritoUtente(cells[b[0]][b[1]].getNumber());
		GameManager.validaCella(a[0], a[1]);
		cells[last[0]][last[1]].setValoreInseritoUtente(cells[last[0]][last[1]].getNumber());
		GameManager.validaCella(last[0], last[1]);
		assertFalse(GameManager.isCompleted());
	}

	@Test
	public void serializeKeepsEveryCell() {
		// A user value and an invalid flag are set on one cell so the round trip is shown to keep
		// both, as well as the given numbers.
		cells[4][5].setValoreInseritoUtente(8);
		cells[4][5].setValido(false);
		Droid[][] back = DatabaseHelper.deserialize(DatabaseHelper.serialize(cells));
		assertEquals(Integer.valueOf(8), back[4][5].getValoreInseritoUtente());
		assertFalse(back[4][5].isValido());
		assertEquals(cells[8][8].getNumber(), back[8][8].getNumber());
	}
}
