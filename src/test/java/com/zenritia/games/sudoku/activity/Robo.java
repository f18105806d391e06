package com.zenritia.games.sudoku.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.common.Droid;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives screens as a user does: waits for work, taps views, touches the game surface. */
final class Robo {

	private Robo() {
	}

	/** Runs the main looper, letting background work finish, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	/** Lets engine time pass on the main looper. */
	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Opens the game on the given level as the level list does, and waits until play starts. */
	static ActivityController<ClassicGame> openGame(int level) {
		MainActivity.livelloCorrente = level;
		BaseGame.gameStatus = Costants.STATUS_IN_LOADING;
		ActivityController<ClassicGame> game = Robolectric.buildActivity(ClassicGame.class).setup();
		waitFor(() -> BaseGame.gameStatus == Costants.STATUS_IN_GIOCO);
		return game;
	}

	/** A finger put down on the game surface at scene coordinates, then one engine frame. */
	static void touch(ClassicGame game, float x, float y) {
		View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		surface = ((ViewGroup) surface).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		surface.dispatchTouchEvent(down);
		down.recycle();
		pass(20);
	}

	static void touchCell(ClassicGame game, int i, int j) {
		touch(game, game.getOrigineSpriteX(i) + game.sizeTarget / 2, game.getOrigineSpriteY(j) + game.sizeTarget / 2);
	}

	/** Number button 1..9. */
	static void touchNumber(ClassicGame game, int value) {
		touch(game, game.origineX + game.sizeTarget * (value - 1) + game.sizeTarget / 2, game.inizioAreaBottoniY + game.sizeTarget / 2);
	}

	static void touchSprite(ClassicGame game, Sprite sprite) {
		touch(game, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	/** Fills every open cell but the last with its number, plays on for millis, then enters the last by touch. */
	static void solve(ClassicGame game, long millis) {
		int[] last = null;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				Droid droid = BaseGame.droids[i][j];
				if (!droid.isScopertoDallInizio()) {
					droid.setValoreInseritoUtente(droid.getNumber());
					last = new int[] { i, j };
				}
			}
		}
		BaseGame.droids[last[0]][last[1]].setValoreInseritoUtente(null);
		pass(millis);
		touchCell(game, last[0], last[1]);
		touchNumber(game, BaseGame.droids[last[0]][last[1]].getNumber());
	}

	/** Big button: 0 erase, 1 mode, 2 verify, 3 pause. */
	static void touchBigButton(ClassicGame game, int index) {
		Sprite button = BaseGame.bottoniGrandi[index];
		touch(game, button.getX() + game.sizeTarget, button.getY() + game.sizeTarget / 2);
	}
}
