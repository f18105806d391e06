/*
 * Builds the MyEntityModifier screen and checks its scene: a 32-wide animated face and a red
 * rectangle 200 to its right. After 1.5 s of looper time the face has turned about half a turn and
 * moved more than 50 down, while the square stays where it was.
 */
package com.zenritia.games.sudoku.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEntityModifierTest {

	@Test
	public void theFaceTurnsAndSlidesBesideARedSquare() {
		MyEntityModifier screen = Robolectric.buildActivity(MyEntityModifier.class).setup().get();
		AnimatedSprite face = null;
		Rectangle square = null;
		for (Entity child : screen.getEngine().getScene().getChildren()) {
			if (child instanceof AnimatedSprite) {
				face = (AnimatedSprite) child;
			} else if (child instanceof Rectangle) {
				square = (Rectangle) child;
			}
		}
		assertEquals(32, face.getWidth(), 0);
		assertEquals(200, square.getX() - face.getX(), 0);
		// The colour is read as red, green, blue and alpha, so {1, 0, 0, 1} is opaque red.
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, square.getColor(), 0);
		float top = face.getY();
		float squareTop = square.getY();

		// Engine updates run on the main looper, so idling it moves the animation forward. The
		// 10-degree tolerance on 180 allows for frame timing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(180, face.getRotation(), 10);
		assertTrue(face.getY() > top + 50);
		assertEquals(squareTop, square.getY(), 0);
	}
}
