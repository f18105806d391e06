package com.zenritia.games.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritia.games.sudoku.activity.MainActivity;
import com.zenritia.games.sudoku.activity.WelcomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app under Robolectric, its host here: launches WelcomePageActivity as
 * Android does, lets the splash pass, opens the MainActivity it starts and prints the main menu.
 * Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		WelcomePageActivity splash = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		System.out.println("Splash shown, waiting for the main menu...");
		Intent next = null;
		for (int waited = 0; next == null && waited < 100; waited++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("Main menu:");
		print(menu.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
	}
}
