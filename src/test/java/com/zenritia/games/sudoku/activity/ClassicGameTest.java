/*
 * Robolectric tests that drive ClassicGame through the Robo helper (openGame, touchCell,
 * touchNumber, touchBigButton, touchSprite, pass, solve) against the seeded database. After each
 * action they read the game's static state in BaseGame: droids, mTimeManager, timerSeconds,
 * gameStatus and the score. They cover loading the board, selecting cells, values and notes, pause
 * and save, finishing a level, the score and the stars. Popup checks come after Robo.pass, with
 * the wait long enough for a timed popup to appear or go.
 */
package com.zenritia.games.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.common.Droid;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;

import java.util.Arrays;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {

	@Test
	public void opensOnTheStoredPuzzle() {
		// Level 1 is opened, then the same row is read straight from the database, with the game
		// as Context, to compare cell by cell.
		ClassicGame game = Robo.openGame(1).get();
		SudokuGame stored = new SudokuDatabase(game).getSudoku(1);
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				assertEquals(stored.getCells()[i][j].getNumber(), BaseGame.droids[i][j].getNumber());
				assertEquals(stored.getCells()[i][j].isScopertoDallInizio(), BaseGame.droids[i][j].isScopertoDallInizio());
				// A number sprite exists at the start exactly for the given cells; open cells
				// start without one.
				assertEquals(BaseGame.droids[i][j].isScopertoDallInizio(), BaseGame.droids[i][j].getSpriteNumber() != null);
			}
		}
		// The header shows first. After 2500 ms the level text and the timer are up, and the regex
		// allows 00:01 or 00:02 for timing slack.
		assertTrue(shows(game, game.mTexturePHeader));
		Robo.pass(2500);
		assertEquals("Easy 1", game.valueLevelChangeableText.getText());
		assertTrue(game.valueTimeChangeableText.getText().matches("00:0[12]"));
		assertNotNull(game.valueTimeChangeableText.getParent());
		// All nine number buttons and four big buttons must be attached to the scene once the
		// header has passed.
		for (int n = 0; n < 9; n++) {
			assertNotNull(BaseGame.bottoniNumeri[n][0].getParent());
		}
		for (int b = 0; b < 4; b++) {
			assertNotNull(BaseGame.bottoniGrandi[b].getParent());
		}
	}

	/** First cell, in scan order, that is open (or given) on the board. */
	private static int[] cell(boolean given) {
		// Cells are scanned by first index, then second; if the board has no cell of the wanted
		// kind the AssertionError ends the test.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (BaseGame.droids[i][j].isScopertoDallInizio() == given) {
					return new int[] { i, j };
				}
			}
		}
		throw new AssertionError();
	}

	/**
	 * Textures are compared rather than regions, so any region cut from the same texture counts as
	 * shown.
	 */
	private static boolean shows(ClassicGame game, TextureRegion region) {
		for (Entity child : game.mMainScene.getChildren()) {
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getTexture() == region.getTexture()) {
				return true;
			}
		}
		return false;
	}

	private static boolean drawnWith(Droid droid, TextureRegion region) {
		// The droid must already have a number sprite, or this throws.
		return droid.getSpriteNumber().getTextureRegion().getTexture() == region.getTexture();
	}

	@Test
	public void touchingCellsSelectsOnlyOpenOnes() {
		ClassicGame game = Robo.openGame(1).get();
		int[] open = cell(false);
		int[] given = cell(true);

		// Touching a number with no cell selected shows the select-first popup, which is gone
		// again within 1100 ms.
		Robo.touchNumber(game, 5);
		assertTrue(shows(game, game.mTexturePopUpMessageSelectBefore));
		Robo.pass(1100);
		assertFalse(shows(game, game.mTexturePopUpMessageSelectBefore));

		// Selecting an open cell records its position and draws the cursor with its guide lines,
		// eight of them along the first index.
		Robo.touchCell(game, open[0], open[1]);
		assertEquals(open[0], game.posizioneCorrenteI);
		assertEquals(open[1], game.posizioneCorrenteJ);
		assertNotNull(game.posizioneCorrenteSprite.getParent());
		assertEquals(8, game.posizioneCorrenteLineaOrizzontaleSprite.size());
		assertNotNull(game.posizioneCorrenteLineaVertivaleSprite.get(0).getParent());

		// Touching a given cell clears the selection to -1, detaches the cursor and guides, and
		// shows a forbidden popup for under 1100 ms.
		Robo.touchCell(game, given[0], given[1]);
		assertEquals(-1, game.posizioneCorrenteI);
		assertNull(game.posizioneCorrenteSprite.getParent());
		assertNull(game.posizioneCorrenteLineaOrizzontaleSprite.get(0).getParent());
		assertTrue(shows(game, game.mTextureDivieto));
		Robo.pass(1100);
		assertFalse(shows(game, game.mTextureDivieto));
	}

	@Test
	public void numberButtonsEnterValuesAndNotes() {
		ClassicGame game = Robo.openGame(1).get();
		int[] open = cell(false);
		Droid droid = BaseGame.droids[open[0]][open[1]];
		// u finds a given cell on the open cell's first-index line, which the puzzle needs to
		// have. Its number can't be the open cell's answer, so entering it must clash.
		int u = 0;
		while (!BaseGame.droids[open[0]][u].isScopertoDallInizio()) {
			u++;
		}
		Droid rival = BaseGame.droids[open[0]][u];
		int clash = rival.getNumber();

		Robo.touchCell(game, open[0], open[1]);
		// The clashing value is stored as the user's, and both cells turn invalid and red.
		Robo.touchNumber(game, clash);
		assertEquals(Integer.valueOf(clash), droid.getValoreInseritoUtente());
		assertFalse(droid.isValido());
		assertFalse(rival.isValido());
		assertTrue(drawnWith(droid, game.numeriRossiTextureRegion[clash]));
		assertTrue(drawnWith(rival, game.numeriRossiTextureRegion[clash]));

		// Big button 2 switches modalitaVerifica off, and the wrong value goes back to the normal
		// texture; a second touch turns the red back on.
		Robo.touchBigButton(game, 2);
		assertFalse(ClassicGame.modalitaVerifica);
		assertTrue(drawnWith(droid, game.numeriTextureRegion[clash]));
		Robo.touchBigButton(game, 2);
		assertTrue(drawnWith(droid, game.numeriRossiTextureRegion[clash]));

		// Entering the right number clears the marks on both cells.
		Robo.touchNumber(game, droid.getNumber());
		assertTrue(droid.isValido());
		assertTrue(rival.isValido());
		assertTrue(drawnWith(droid, game.numeriTextureRegion[droid.getNumber()]));

		// Big button 1 turns pen mode off, so numbers go into the notes, not the value. After
		// touching 1 to 8 in turn, only 8 is left noted.
		Robo.touchBigButton(game, 1);
		assertFalse(ClassicGame.modalitaInserNumModPenna);
		Robo.touchNumber(game, 3);
		Robo.touchNumber(game, 5);
		assertNull(droid.getValoreInseritoUtente());
		assertEquals(Arrays.asList(3, 5), droid.getListaValoriRagionamentiUtente());
		assertEquals(2, droid.getListaSpriteValoriRagionamentiUtente().size());
		for (int n = 1; n <= 8; n++) {
			Robo.touchNumber(game, n);
		}
		assertEquals(Arrays.asList(8), droid.getListaValoriRagionamentiUtente());
		Robo.touchBigButton(game, 1);
		assertTrue(ClassicGame.modalitaInserNumModPenna);

		// Big button 0 clears the selected cell's value and notes to null.
		Robo.touchBigButton(game, 0);
		assertNull(droid.getValoreInseritoUtente());
		assertNull(droid.getListaValoriRagionamentiUtente());
		assertNull(droid.getListaSpriteValoriRagionamentiUtente());
	}

	@Test
	public void pauseSavesTheGameAndOffersResumeRestartMenu() {
		// Level 2 is played for 3000 ms with 7 in an open cell, then big button 3 pauses it. The
		// pause must show all three popup buttons and save the time, the playing state and the 7.
		// The clock must then stay frozen over a further 2000 ms.
		ActivityController<ClassicGame> controller = Robo.openGame(2);
		ClassicGame game = controller.get();
		int[] open = cell(false);
		Robo.touchCell(game, open[0], open[1]);
		Robo.touchNumber(game, 7);
		Robo.pass(3000);

		Robo.touchBigButton(game, 3);
		long paused = BaseGame.mTimeManager.getTime();
		assertTrue(paused >= 3000);
		assertNotNull(game.popUpButtonResumeSprite.getParent());
		assertNotNull(game.popUpButtonRestartSprite.getParent());
		assertNotNull(game.popUpButtonMenuSprite.getParent());
		SudokuGame saved = new SudokuDatabase(game).getSudoku(2);
		assertEquals(paused, saved.getTimeMemorized());
		assertEquals(SudokuGame.GAME_STATE_PLAYING, saved.getState());
		assertEquals(Integer.valueOf(7), saved.getCells()[open[0]][open[1]].getValoreInseritoUtente());
		Robo.pass(2000);
		assertEquals(paused, BaseGame.mTimeManager.getTime());

		// Resume clears pauseFlag at once, removes the popup within 1000 ms and lets the clock run
		// again.
		Robo.touchSprite(game, game.popUpButtonResumeSprite);
		assertFalse(game.pauseFlag);
		Robo.pass(1000);
		assertNull(game.popUpButtonResumeSprite.getParent());
		assertTrue(BaseGame.mTimeManager.getTime() > paused);

		// The back key pauses too. Restart then finishes the activity with EXIT_FOR_RESTART as its
		// result.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Robo.pass(20);
		assertTrue(game.pauseFlag);
		assertNotNull(game.popUpButtonRestartSprite.getParent());
		Robo.touchSprite(game, game.popUpButtonRestartSprite);
		assertTrue(game.isFinishing());
		assertEquals(BaseGame.EXIT_FOR_RESTART, shadowOf(game).getResultCode());

		// A second game on the same level checks that Menu returns EXIT_FOR_MENU.
		ClassicGame other = Robo.openGame(2).get();
		Robo.touchBigButton(other, 3);
		Robo.touchSprite(other, other.popUpButtonMenuSprite);
		assertEquals(BaseGame.EXIT_FOR_MENU, shadowOf(other).getResultCode());
	}

	@Test
	public void leavingTheScreenPausesTheGame() {
		ActivityController<ClassicGame> controller = Robo.openGame(3);
		Robo.pass(2000);
		// An activity pause alone must set pauseFlag and save the current time; on resume the
		// resume popup is back within 20 ms.
		controller.pause();
		assertTrue(controller.get().pauseFlag);
		long paused = BaseGame.mTimeManager.getTime();
		assertEquals(paused, new SudokuDatabase(controller.get()).getSudoku(3).getTimeMemorized());
		controller.resume();
		Robo.pass(20);
		assertNotNull(controller.get().popUpButtonResumeSprite.getParent());
	}

	@Test
	public void fillingTheBoardEndsTheLevel() {
		ClassicGame game = Robo.openGame(4).get();
		// Level 4 is Easy, so the checks below read category 1: solving saves it as completed with
		// at least 5000 ms, three stars and one level won.
		Robo.solve(game, 5000);

		SudokuDatabase db = new SudokuDatabase(game);
		SudokuGame saved = db.getSudoku(4);
		assertEquals(SudokuGame.GAME_STATE_COMPLETED, saved.getState());
		assertTrue(saved.getTimeMemorized() >= 5000);
		assertEquals(3, db.getSudokuNumeroStelleConquistatiPerCategoria(1));
		assertEquals(1, db.getSudokuNumeroLivelliConquistatiPerCategoria(1));
		assertNotNull(game.popUpMessageLevelcompleteSprite.getParent());

		// The score text appears after 1000 ms, with tile 0 of the stars sprite. After 3100 ms
		// more the game waits for the next-level choice.
		Robo.pass(1000);
		assertTrue(BaseGame.punteggioFromTimerSecondsForLevel > 0);
		assertEquals(String.valueOf(BaseGame.punteggioFromTimerSecondsForLevel), game.popUpScoreLevelChangeableText.getText());
		assertNotNull(game.popUpMessageStelleSprite.getParent());
		assertEquals(0, game.popUpMessageStelleSprite.getCurrentTileIndex());
		Robo.pass(3100);
		assertEquals(Costants.STATUS_IN_ASK_TO_NEXT_LEVEL, BaseGame.gameStatus);
		Robo.touchSprite(game, game.popUpButtonMenuSprite);
		assertEquals(BaseGame.EXIT_FOR_MENU, shadowOf(game).getResultCode());
	}

	/** The level bonus counts 100 a second left of 10000, in eight falling steps. */
	@Test
	public void scoreFollowsThePlayingTime() {
		// Each case gives a level id, the stored seconds and the expected score. The seconds are
		// saved as milliseconds (780 gives 780000) by the overload that keeps stars, then the
		// level is solved with 0 as solve's time.
		long[][] cases = { { 5, 780, 4147600 }, { 6, 1500, 3823600 } };
		SudokuDatabase db = new SudokuDatabase(RuntimeEnvironment.getApplication());
		for (long[] c : cases) {
			db.updateSudoku(db.getSudoku((int) c[0]), c[1] * 1000);
			ClassicGame game = Robo.openGame((int) c[0]).get();
			Robo.solve(game, 0);
			Robo.pass(1000);
			assertEquals(c[2], BaseGame.punteggioFromTimerSecondsForLevel);
		}
	}

	@Test
	public void starsFollowThePlayingTime() {
		// A bare ClassicGame is enough here, since only timerSeconds is set before the call. Below
		// 720000 gives three stars, 720000 to 1439999 gives two, and 1440000 gives one; each case
		// sits on a boundary.
		ClassicGame game = new ClassicGame();
		long[][] cases = { { 719999, 3 }, { 720000, 2 }, { 1439999, 2 }, { 1440000, 1 } };
		for (long[] c : cases) {
			BaseGame.timerSeconds = c[0];
			game.calcolaQuanteStelleVisualizzare();
			assertEquals(c[1], game.quanteStelleVisualizzare);
		}
	}
}
