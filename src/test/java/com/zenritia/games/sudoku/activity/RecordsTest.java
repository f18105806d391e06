/*
 * Runs the online high-score flow against a local RecordsServer, and the level-complete sharing
 * flow. Records are inserted directly through Invoker, and the records screen is reached as a user
 * reaches it: from the main menu to Statistics and then Submit. The Costants URLs are pointed at
 * the server before each test, and the server is stopped after it. whileTheServerIsSlow ties up
 * the server object's monitor from another thread while an action runs, to check that fetching
 * does not block the main thread. runFor and Robo.waitFor advance the main looper in wall time so
 * that background fetches can finish.
 */
package com.zenritia.games.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ecs.android.facebook.Sample.FacebookConnector;
import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;
import com.zenritia.games.sudoku.servicegateway.Invoker;
import com.zenritia.games.sudoku.servicegateway.parameter.InsertRequestParameters;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import recordsserver.RecordsServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private RecordsServer server;

	@Before
	public void startServer() throws Exception {
		server = new RecordsServer(Costants.NUMERO_RIGHE_PER_PAGINA);
		// These Costants fields are static and are not restored, so every test sets them to this
		// test's server before anything is sent.
		Costants.BASE_URL_INSERT = server.getBaseUrl() + "ins_record.php?";
		Costants.BASE_URL_RECORD_READ = server.getBaseUrl() + "get_records.php?";
		// the main menu sets up the ranking's paging, as on every start
		Robolectric.buildActivity(MainActivity.class).setup();
		// The submit dialog fills in its name from this preference, which the first test expects
		// to read as "Ada Lee".
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString("nomecognome", "Ada Lee").commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Inserts one record through the same call the records screen uses and returns Invoker's
	 * result, which the offline check compares.
	 */
	private static int send(String name, int difficolta, int punteggio) {
		return Invoker.invokeServiceInsert(new InsertRequestParameters(name, "35", "" + difficolta, "" + punteggio));
	}

	/** The records screen as Statistics opens it with Submit, for the category shown. */
	private static RecordsActivity submitFromStatistics(int nextClicks) {
		// A new menu is built on each call. nextClicks picks the category that Statistics submits:
		// 0 gives Easy (difficolta 1), 1 gives Medium (2) and 2 gives the third (3).
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robo.click(menu, R.id.button_statistics);
		StatisticsActivity stats = Robolectric
				.buildActivity(StatisticsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		for (int i = 0; i < nextClicks; i++) {
			Robo.click(stats, R.id.butt_next);
		}
		Robo.click(stats, R.id.TextViewSubmit);
		// Setting up the records screen from the intent that Statistics started is what brings up
		// the submit dialog that the callers read next.
		return Robolectric.buildActivity(RecordsActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
	}

	private static ListView ranking(RecordsActivity records) {
		return records.findViewById(R.id.list);
	}

	private static HashMap<?, ?> row(RecordsActivity records, int position) {
		// Each adapter item is one ranking row, a map keyed by names such as nomecognome,
		// punteggio and posizione.
		return (HashMap<?, ?>) ranking(records).getAdapter().getItem(position);
	}

	private static void waitForRows(RecordsActivity records, int rows) {
		// The adapter is null until the first page is in, so it is checked before its count.
		Robo.waitFor(() -> ranking(records).getAdapter() != null && ranking(records).getAdapter().getCount() == rows);
	}

	/**
	 * Does the action while the server answers slowly, as on a poor connection (it is held for
	 * up to six seconds), and checks that the main thread goes on meanwhile; then lets the
	 * server answer and waits for the rows.
	 */
	private void whileTheServerIsSlow(Runnable action, RecordsActivity records, int rows) throws InterruptedException {
		// The latch makes sure the slow thread holds the server's monitor before the action runs,
		// so the server cannot answer first at full speed.
		CountDownLatch held = new CountDownLatch(1);
		Thread slow = new Thread(() -> {
			synchronized (server) {
				held.countDown();
				try {
					// The hold of six seconds is longer than the four-second bound checked below,
					// so the check can pass only if the main thread never waited for the answer.
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					// answered
				}
			}
		});
		slow.start();
		held.await();
		long start = System.nanoTime();
		action.run();
		runFor(1500);
		// If the action or its looper work had waited on the server, the elapsed time would have
		// reached the six-second hold.
		assertTrue(System.nanoTime() - start < 4_000_000_000L);
		// The interrupt ends the sleep early and releases the monitor, so the server can answer
		// and the rows arrive.
		slow.interrupt();
		waitForRows(records, rows);
	}

	/** Runs the main looper for that many milliseconds of wall time, as a user waits. */
	private static void runFor(long millis) throws InterruptedException {
		// The deadline is in wall time because the fetch runs on another thread. Each round
		// advances the looper by 20 ms and then sleeps 10 ms.
		long end = System.nanoTime() + millis * 1_000_000;
		while (System.nanoTime() < end) {
			Robo.pass(20);
			Thread.sleep(10);
		}
	}

	@Test
	public void submitSendsTheRecordAndSharesItsPosition() throws InterruptedException {
		SudokuDatabase db = new SudokuDatabase(RuntimeEnvironment.getApplication());
		SudokuGame solved = db.getSudoku(1);
		solved.setState(SudokuGame.GAME_STATE_COMPLETED);
		// Marks level 1 (Easy) as completed with score 3, which is the score the submit dialog
		// offers.
		db.updateSudoku(solved, 1000, 3);
		// The name carries &, =, # and a non-ASCII letter, so it must come back unchanged from the
		// request and the reply.
		send("Bob & Co=1 #\u00e8", 1, 9);
		send("Cy", 1, 1);
		send("Dee", 2, 5);

		RecordsActivity records = submitFromStatistics(0);
		Dialog submit = Robo.latestDialog();
		assertEquals("3", ((TextView) submit.findViewById(R.id.textvaluescore)).getText().toString());
		assertEquals("Ada Lee", ((EditText) submit.findViewById(R.id.editTextResult)).getText().toString());
		// Easy holds Bob 9, Ada 3 and Cy 1, so 3 rows are expected. Dee is on Medium and must not
		// appear.
		whileTheServerIsSlow(() -> Robo.click(submit, R.id.dialogButtonOK), records, 3);

		assertEquals("HIGHSCORES: Easy", ((TextView) records.findViewById(R.id.titoloTV)).getText().toString());
		assertEquals("Bob & Co=1 #\u00e8", row(records, 0).get("nomecognome"));
		assertEquals("Ada Lee", row(records, 1).get("nomecognome"));
		assertEquals("3", row(records, 1).get("punteggio"));
		// The selected position is 0-based (1), while the share text counts from 1 ("number 2").
		assertEquals(1, RecordsActivity.posizioneSelezionato);
		Dialog share = Robo.latestDialog();
		assertEquals("You're number 2 in High Scores for level Easy",
				((TextView) share.findViewById(R.id.textyourposition)).getText().toString());

		ShadowLog.clear();
		// OK signs in and then posts, and the post shows up as a log entry under the connector's
		// tag.
		Robo.click(share, R.id.dialogButtonOK);
		Robo.waitFor(() -> !ShadowLog.getLogsForTag(FacebookConnector.TAG).isEmpty());
		assertEquals("post:  I'm number 2 in High Scores for level Easy",
				ShadowLog.getLogsForTag(FacebookConnector.TAG).get(0).msg);

		Robo.click(records, R.id.butt_back);
		assertTrue(records.isFinishing());
		// Back finishes the screen with this fixed result code.
		assertEquals(69696969, shadowOf(records).getResultCode());
	}

	@Test
	public void noNameSendsNothingCancelShowsPageOneOfflineWarns() {
		send("Bob", 2, 4);
		RecordsActivity records = submitFromStatistics(1);
		Dialog submit = Robo.latestDialog();
		((EditText) submit.findViewById(R.id.editTextResult)).setText("");
		// With the name empty, OK sends nothing but still loads the ranking, so Bob's row is the
		// only one.
		Robo.click(submit, R.id.dialogButtonOK);
		waitForRows(records, 1);
		assertEquals("HIGHSCORES: Medium", ((TextView) records.findViewById(R.id.titoloTV)).getText().toString());
		assertEquals("Bob", row(records, 0).get("nomecognome"));

		records = submitFromStatistics(1);
		// Cancelling the submit dialog also shows the first page.
		Robo.click(Robo.latestDialog(), R.id.dialogButtonKO);
		waitForRows(records, 1);

		records = submitFromStatistics(1);
		ConnectivityManager cm = (ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so cancelling brings up the
		// connection warning.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robo.click(Robo.latestDialog(), R.id.dialogButtonKO);
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Problems with the connection", shadowOf(offline).getTitle().toString());
		// Only Bob was ever stored on Medium, and Cy's insert must return 2.
		assertEquals(2, send("Cy", 2, 1));
	}

	@Test
	public void scrollingLoadsTheNextAndThePreviousPage() throws InterruptedException {
		for (int i = 1; i <= 250; i++) {
			// The scores fall from 999 to 750, so P1 ranks first and record Pi sits at position i.
			send("P" + i, 3, 1000 - i);
		}
		RecordsActivity records = submitFromStatistics(2);
		Robo.click(Robo.latestDialog(), R.id.dialogButtonKO);
		waitForRows(records, 200);
		// a page that fails to come leaves the list as it is, and the next scroll asks again
		Costants.BASE_URL_RECORD_READ = server.getBaseUrl() + "missing.php?";
		// Selecting the last loaded row triggers a load of the next page.
		ranking(records).setSelection(199);
		runFor(1500);
		// The read pointed at a missing page, so the list keeps its 200 rows.
		assertEquals(200, ranking(records).getAdapter().getCount());
		Costants.BASE_URL_RECORD_READ = server.getBaseUrl() + "get_records.php?";
		// With the URL restored, the same scroll fetches the remaining 50 rows while the server is
		// slow.
		whileTheServerIsSlow(() -> ranking(records).setSelection(199), records, 250);
		for (int i = 0; i < 250; i++) {
			// posizione counts from 1 and runs on without gaps or repeats across the page
			// boundary.
			assertEquals(String.valueOf(i + 1), row(records, i).get("posizione"));
		}

		RecordsActivity last = submitFromStatistics(2);
		Dialog submit = Robo.latestDialog();
		((EditText) submit.findViewById(R.id.editTextResult)).setText("Last");
		Robo.click(submit, R.id.dialogButtonOK);
		// Last ranks 251st, behind all 250, and the screen opens on the 51 rows that end with it.
		waitForRows(last, 51);
		assertEquals("Last", row(last, 50).get("nomecognome"));
		// Scrolling to the top fetches the rows in front: 51 + 100 = 151, covering positions 101
		// to 251.
		whileTheServerIsSlow(() -> ranking(last).setSelection(0), last, 151);
		for (int i = 0; i < 151; i++) {
			assertEquals(String.valueOf(i + 101), row(last, i).get("posizione"));
		}
	}

	@Test
	public void levelCompleteShareAsksAndPostsOrLeaves() {
		ActivityController<ClassicGame> controller = Robo.openGame(7);
		ClassicGame game = controller.get();
		// solve enters the last missing number by touch, and that entry completes level 7.
		Robo.solve(game, 0);
		Robo.waitFor(() -> BaseGame.gameStatus == Costants.STATUS_IN_ASK_TO_NEXT_LEVEL);
		// The submit sprite starts the sharing screen for a result under EXIT_FOR_PUZZLE_SUBMIT,
		// and the game is paused as it is left.
		Robo.touchSprite(game, game.popUpButtonSubmitSprite);
		IntentForResult sent = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(BaseGame.EXIT_FOR_PUZZLE_SUBMIT, sent.requestCode);
		controller.pause();

		ShadowLog.clear();
		PuzzleFacebookActivity share = Robolectric.buildActivity(PuzzleFacebookActivity.class, sent.intent).setup().get();
		Dialog ask = Robo.latestDialog();
		assertEquals("I just completed level 7", ((TextView) ask.findViewById(R.id.textyourposition)).getText().toString());
		// OK signs in and posts the line the dialog showed, and the screen finishes once it has
		// posted.
		Robo.click(ask, R.id.dialogButtonOK);
		Robo.waitFor(share::isFinishing);
		assertEquals("post: I just completed level 7", ShadowLog.getLogsForTag(FacebookConnector.TAG).get(0).msg);
		assertEquals(MainActivity.EXIT_FOR_PUZZLE_CONTINUE, shadowOf(share).getResultCode());

		ShadowLog.clear();
		share = Robolectric.buildActivity(PuzzleFacebookActivity.class, sent.intent).setup().get();
		// Cancel, and Back below, both leave with the same continue code, and nothing is logged as
		// posted.
		Robo.click(Robo.latestDialog(), R.id.dialogButtonKO);
		assertTrue(share.isFinishing());
		assertEquals(MainActivity.EXIT_FOR_PUZZLE_CONTINUE, shadowOf(share).getResultCode());

		share = Robolectric.buildActivity(PuzzleFacebookActivity.class, sent.intent).setup().get();
		share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(share.isFinishing());
		assertEquals(MainActivity.EXIT_FOR_PUZZLE_CONTINUE, shadowOf(share).getResultCode());
		assertTrue(ShadowLog.getLogsForTag(FacebookConnector.TAG).isEmpty());

		// The continue result is handed back, and once resumed the game is still at the next-level
		// prompt, where the menu sprite exits with EXIT_FOR_MENU.
		shadowOf(game).receiveResult(sent.intent, MainActivity.EXIT_FOR_PUZZLE_CONTINUE, null);
		controller.resume();
		Robo.pass(20);
		assertEquals(Costants.STATUS_IN_ASK_TO_NEXT_LEVEL, BaseGame.gameStatus);
		Robo.touchSprite(game, game.popUpButtonMenuSprite);
		assertEquals(BaseGame.EXIT_FOR_MENU, shadowOf(game).getResultCode());
	}
}
