/*
 * Robolectric tests of the level screens: each goes from MainActivity to the category list to
 * ListaLivelli, or to StatisticsActivity, building every screen from the intent the one before
 * started. Progress is set up by writing games through SudokuDatabase. The tests read screen
 * texts, star drawables, dialogs, the static MainActivity.categoriaCorrente and livelloCorrente,
 * and the results passed back.
 */
package com.zenritia.games.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * A star counts as lit when its drawable was made from stars1; the row has three star views.
	 */
	private static int stars(View row) {
		int lit = 0;
		for (int id : new int[] { R.id.stella_1, R.id.stella_2, R.id.stella_3 }) {
			if (shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.stars1) {
				lit++;
			}
		}
		return lit;
	}

	/** The level list of a category, reached from the main menu as a user does. */
	private static ListaLivelli openCategory(int action) {
		// Robolectric does not launch the started activity, so each step builds the next one from
		// getNextStartedActivity.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robo.click(menu, R.id.actionlayout);
		ListaCategorieActivity categories = Robolectric
				.buildActivity(ListaCategorieActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		Robo.click(categories, action);
		return Robolectric.buildActivity(ListaLivelli.class, shadowOf(categories).getNextStartedActivity()).setup().get();
	}

	private static View row(ListaLivelli list, int position) {
		ListView lv = list.findViewById(R.id.list);
		// A null convertView makes the adapter build a fresh row for that position.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void eachCategoryListsItsFiveLevels() {
		int[] actions = { R.id.action_categoria_1, R.id.action_categoria_2, R.id.action_categoria_3 };
		String[] titles = { "Easy", "Medium", "Hard" };
		for (int c = 0; c < 3; c++) {
			ListaLivelli list = openCategory(actions[c]);
			assertEquals(c + 1, MainActivity.categoriaCorrente);
			assertEquals(titles[c], text(list.getWindow().getDecorView(), R.id.tv_categoria));
			// With no stars won, the count is 0 against 15 for five levels.
			assertEquals("15", text(list.getWindow().getDecorView(), R.id.stat_den));
			assertEquals("0", text(list.getWindow().getDecorView(), R.id.stat_num));
			ListView lv = list.findViewById(R.id.list);
			assertEquals(5, lv.getAdapter().getCount());
			View first = row(list, 0);
			assertEquals(titles[c] + " 1", text(first, R.id.tvLivello));
			assertEquals("--:--", text(first, R.id.tv_bestTime));
			assertEquals(0, stars(first));
		}
	}

	@Test
	public void rowsStartResumeOrRenewTheirLevel() {
		ListaLivelli list = openCategory(R.id.action_categoria_1);
		ShadowActivity shadow = shadowOf(list);

		// A row that was never started opens ClassicGame without asking and sets livelloCorrente
		// to that level.
		row(list, 0).performClick();
		Intent game = shadow.getNextStartedActivity();
		assertEquals(ClassicGame.class.getName(), game.getComponent().getClassName());
		assertEquals(1, MainActivity.livelloCorrente);

		SudokuDatabase db = new SudokuDatabase(list);
		// Level 2 is saved as playing with a value and 65000 ms. Level 3 is saved as completed
		// with 754000 ms and 2 stars, which the row shows as 12:34.
		SudokuGame started = db.getSudoku(2);
		started.setState(SudokuGame.GAME_STATE_PLAYING);
		started.getCells()[0][0].setValoreInseritoUtente(4);
		db.updateSudoku(started, 65000);
		SudokuGame solved = db.getSudoku(3);
		solved.setState(SudokuGame.GAME_STATE_COMPLETED);
		db.updateSudoku(solved, 754000, 2);

		// The result from the game makes the list read the database again, so the stars won now
		// count 2.
		list.onActivityResult(0, BaseGame.EXIT_FOR_MENU, null);
		assertEquals("2", text(list.getWindow().getDecorView(), R.id.stat_num));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_resune).getVisibility());
		View solvedRow = row(list, 2);
		assertEquals(2, stars(solvedRow));
		assertEquals("12:34", text(solvedRow, R.id.tv_bestTime));
		// the list hands a scrolled-off row back for another level
		View recycled = ((ListView) list.findViewById(R.id.list)).getAdapter().getView(1, solvedRow, null);
		assertEquals(0, stars(recycled));
		assertEquals("--:--", text(recycled, R.id.tv_bestTime));

		// A playing row asks first: Cancel starts nothing, and Resume starts the game with the
		// saved value still there.
		row(list, 1).performClick();
		Dialog ask = Robo.latestDialog();
		assertNotNull(ask.findViewById(R.id.dialogButtonResume));
		Robo.click(ask, R.id.dialogButtonCancel);
		assertNull(shadow.getNextStartedActivity());
		row(list, 1).performClick();
		Robo.click(Robo.latestDialog(), R.id.dialogButtonResume);
		assertEquals(2, MainActivity.livelloCorrente);
		assertNotNull(shadow.getNextStartedActivity());
		assertEquals(Integer.valueOf(4), db.getSudoku(2).getCells()[0][0].getValoreInseritoUtente());

		// A completed row offers no resume. New resets level 3 to not started with time 0, and its
		// stars leave the category sum.
		row(list, 2).performClick();
		ask = Robo.latestDialog();
		assertNull(ask.findViewById(R.id.dialogButtonResume));
		Robo.click(ask, R.id.dialogButtonNew);
		assertNotNull(shadow.getNextStartedActivity());
		SudokuGame renewed = db.getSudoku(3);
		assertEquals(SudokuGame.GAME_STATE_NOT_STARTED, renewed.getState());
		assertEquals(0, renewed.getTimeMemorized());
		assertEquals(0, db.getSudokuNumeroStelleConquistatiPerCategoria(1));
	}

	@Test
	public void restartFromTheGameRenewsAndReopensTheLevel() {
		// Category 2's first row is level id 6. After a 2000 ms pause its time is saved within 100
		// ms, and the restart result passed back to the list renews the level and starts it again.
		ListaLivelli list = openCategory(R.id.action_categoria_2);
		row(list, 0).performClick();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// The game is built by hand for the level the list chose, since the started intent is only
		// recorded.
		ClassicGame game = Robo.openGame(MainActivity.livelloCorrente).get();
		BaseGame.droids[0][0].setValoreInseritoUtente(9);
		Robo.pass(2000);
		Robo.touchBigButton(game, 3);
		assertEquals(2000, new SudokuDatabase(list).getSudoku(6).getTimeMemorized(), 100);
		Robo.touchSprite(game, game.popUpButtonRestartSprite);

		shadowOf(list).receiveResult(started.intent, shadowOf(game).getResultCode(), null);
		SudokuGame renewed = new SudokuDatabase(list).getSudoku(6);
		assertEquals(0, renewed.getTimeMemorized());
		assertNull(renewed.getCells()[0][0].getValoreInseritoUtente());
		assertEquals(ClassicGame.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals(6, MainActivity.livelloCorrente);
	}

	@Test
	public void statisticsCycleThroughTheCategories() {
		// Levels 1 and 2 are completed with 2 and 3 stars, which gives "2" solved, "40.00" percent
		// of five and 5 points for Easy.
		SudokuDatabase db = new SudokuDatabase(RuntimeEnvironment.getApplication());
		for (long id : new long[] { 1, 2 }) {
			SudokuGame game = db.getSudoku(id);
			game.setState(SudokuGame.GAME_STATE_COMPLETED);
			db.updateSudoku(game, 1000, (int) id + 1);
		}
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robo.click(menu, R.id.button_statistics);
		StatisticsActivity stats = Robolectric
				.buildActivity(StatisticsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		View screen = stats.getWindow().getDecorView();
		assertEquals("Difficulty: Easy", text(screen, R.id.difficulty));
		assertEquals("2", text(screen, R.id.textPuzzleSolvedValue));
		assertEquals("40.00", text(screen, R.id.textPuzzleCompletitionValue));
		assertEquals("5", text(screen, R.id.textTotalPointValue));
		Robo.click(stats, R.id.butt_next);
		assertEquals("Difficulty: Medium", text(screen, R.id.difficulty));
		assertEquals("0", text(screen, R.id.textPuzzleSolvedValue));
		assertEquals("0.000", text(screen, R.id.textPuzzleCompletitionValue));
		// Back goes from Medium to Easy and then wraps to Hard; next from Hard wraps to Easy.
		Robo.click(stats, R.id.butt_back);
		Robo.click(stats, R.id.butt_back);
		assertEquals("Difficulty: Hard", text(screen, R.id.difficulty));
		Robo.click(stats, R.id.butt_next);
		assertEquals("Difficulty: Easy", text(screen, R.id.difficulty));
		Robo.click(stats, R.id.butt_main);
		assertTrue(stats.isFinishing());
	}
}
