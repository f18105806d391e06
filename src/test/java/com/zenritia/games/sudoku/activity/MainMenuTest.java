/*
 * Drives the main menu and the screens next to it as a user would, through the Robo helper: it
 * taps views, advances the main looper and reads back the intents, dialogs, result codes and log
 * entries that Robolectric's shadows record. Each test gets a menu that is built and set up with
 * the test instance. The static state it touches, MainActivity.preferenceSoundFX and Help.pagina,
 * is set before it is used, and the sound flag is set back to true at the end.
 */
package com.zenritia.games.sudoku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts with a menu whose
	 * setup has just run, including the one ad request that the ad test counts first.
	 */
	private final MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void splashOpensTheMainMenuAfterItsLoadingTime() throws Exception {
		WelcomePageActivity splash = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		Thread.sleep(1500);
		Robo.pass(0);
		// After 1.5 s of wall time and a looper pass that runs only what is already due, the
		// splash must not have started anything yet.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The peek leaves the intent in place for the read below, and waitFor fails if the menu
		// has not started within its 400 polling rounds.
		Robo.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The menu is started for a result, so its intent is read from the for-result queue.
		Intent started = shadowOf(splash).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		// Handing RESULT_OK back from the menu must make the splash finish itself.
		shadowOf(splash).receiveResult(started, Activity.RESULT_OK, new Intent());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backAsksExitAndYesClosesTheMenu() {
		// Back must be consumed (true) and must bring up the exit confirmation instead of closing
		// the menu.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(exit).getTitle().toString());
		// The negative button only dismisses the dialog, and pass(0) runs the click's posted work
		// before the check.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Robo.pass(0);
		assertFalse(menu.isFinishing());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second Back shows a new dialog, and its positive button finishes the menu with
		// RESULT_OK.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Robo.pass(0);
		assertTrue(menu.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
	}

	@Test
	public void optionsSaveTheNameAndSoundOnlyOnOk() {
		// This is the preferences file and key that the options dialog reads, and commit writes at
		// once, so the dialog opens showing "Ada".
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("nomecognome", "Ada").commit();
		MainActivity.preferenceSoundFX = true;

		Robo.click(menu, R.id.button_opzioni);
		Dialog options = Robo.latestDialog();
		EditText name = options.findViewById(R.id.editTextResult);
		assertEquals("Ada", name.getText().toString());
		name.setText("Grace");
		((CheckBox) options.findViewById(R.id.soundsfxcheck)).setChecked(false);
		// Cancelling must throw the edits away, so both the stored name and the static flag keep
		// their earlier values.
		options.cancel();
		assertEquals("Ada", prefs.getString("nomecognome", null));
		assertTrue(MainActivity.preferenceSoundFX);

		Robo.click(menu, R.id.button_opzioni);
		options = Robo.latestDialog();
		((EditText) options.findViewById(R.id.editTextResult)).setText("Grace");
		((CheckBox) options.findViewById(R.id.soundsfxcheck)).setChecked(false);
		// Only OK stores the typed name and the unchecked sound box, and it also closes the
		// dialog.
		Robo.click(options, R.id.dialogButtonOK);
		assertFalse(options.isShowing());
		assertEquals("Grace", prefs.getString("nomecognome", null));
		assertFalse(MainActivity.preferenceSoundFX);
		// The flag is static and outlives this test, so it is set back to true for the tests that
		// follow.
		MainActivity.preferenceSoundFX = true;
	}

	@Test
	public void helpWalksItsSevenPages() {
		Robo.click(menu, R.id.button_info);
		// Robolectric records started activities but does not launch them, so Help is built from
		// this intent.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The page counter is static, so it is reset to 1 before Help is built.
		Help.pagina = 1;
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		TextView label = help.findViewById(R.id.pagina);
		View image = help.findViewById(R.id.help_image);
		assertEquals("1/7", label.getText().toString());
		// getCreatedFromResId tells which drawable the background was made from, so each page's
		// image is checked by its resource id.
		assertEquals(R.drawable.testo_help_1, shadowOf(image.getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, help.findViewById(R.id.butt_back).getVisibility());
		for (int page = 2; page <= 7; page++) {
			Robo.click(help, R.id.butt_next);
			assertEquals(page + "/7", label.getText().toString());
		}
		assertEquals(R.drawable.testo_help_7, shadowOf(image.getBackground()).getCreatedFromResId());
		// Six Next clicks take the label from 2/7 to 7/7, and on the last page Next is hidden,
		// just as Back is on the first.
		assertEquals(View.INVISIBLE, help.findViewById(R.id.butt_next).getVisibility());
		Robo.click(help, R.id.butt_back);
		assertEquals("6/7", label.getText().toString());
		assertEquals(R.drawable.testo_help_6, shadowOf(image.getBackground()).getCreatedFromResId());
		// Help was on page 6, and leaving through the main button must reset the counter to 1.
		Robo.click(help, R.id.butt_main);
		assertTrue(help.isFinishing());
		assertEquals(1, Help.pagina);
	}

	@Test
	public void marketSearchIsSentAndItsAbsenceIgnored() {
		Robo.click(menu, R.id.button_market);
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getData().toString().startsWith("market://search"));

		// From here on, startActivity throws when no activity can handle the intent, and the menu
		// must absorb that and stay open.
		shadowOf(menu.getApplication()).checkActivities(true);
		Robo.click(menu, R.id.button_market);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void everyScreenAsksForAnAdAndHearsNone() {
		// The menu's setup asked for one ad, and the "no ad" failure reached AdListener, which
		// logged it under its tag.
		assertEquals(1, ShadowLog.getLogsForTag(AdListener.TAG).size());
		assertEquals("no ad: " + MMAdView.NO_AD, ShadowLog.getLogsForTag(AdListener.TAG).get(0).msg);
		ShadowLog.clear();
		// One refresh interval of looper time must bring exactly one more request.
		Robo.pass(RefreshHandler.REFRESH_INTERVAL);
		assertEquals(1, ShadowLog.getLogsForTag(AdListener.TAG).size());

		Class<?>[] screens = { ListaCategorieActivity.class, Help.class, StatisticsActivity.class, RecordsActivity.class };
		for (Class<?> screen : screens) {
			// The log is cleared before each screen, so each count holds only the request made by
			// that screen's own setup.
			ShadowLog.clear();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
			Robo.pass(0);
			assertEquals(screen.getName(), 1, ShadowLog.getLogsForTag(AdListener.TAG).size());
			controller.pause().stop().destroy();
		}
	}
}
