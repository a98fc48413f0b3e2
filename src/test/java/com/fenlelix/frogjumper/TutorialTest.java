/*
 * Opens the tutorial from the menu and moves its first obstacle onto the frog. It checks that a
 * hit only sets drawRedRect while the frog stays on the bottom and the screen stays the same. It
 * then taps back at (30, 30).
 */
package com.fenlelix.frogjumper;

import static com.fenlelix.frogjumper.Headless.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class TutorialTest {

	@Test
	public void aHitOnlyTintsTheScreenAndTheBackButtonReturnsToTheMenu() {
		start();
		tap(400, 167);
		TutorialScreen tutorial = (TutorialScreen) game.getScreen();
		frames(1);
		Frog frog = field(tutorial, "frog");
		Obstacle obstacle = Headless.<Array<Obstacle>>field(tutorial, "obstacles").first();
		obstacle.x = frog.x;
		obstacle.y = frog.y;
		frames(1);
		assertTrue((Boolean) field(tutorial, "drawRedRect"));
		frames(1);
		assertSame(tutorial, game.getScreen());
		assertEquals(frog.ON_BOTTOM, frog.getState());
		tap(30, 30);
		assertTrue(game.getScreen() instanceof StartScreen);
	}
}
