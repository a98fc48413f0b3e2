/*
 * Checks the start menu on the headless game. Startup requests only the banner. The buttons at x
 * 400 and y 266, 167 and 67 open the mode picker, the tutorial and exit. The picker's same slots
 * start modes 1 to 3, and the back key returns to the menu.
 */
package com.fenlelix.frogjumper;

import static com.fenlelix.frogjumper.Headless.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;

import org.junit.Test;

public class MenuTest {

	@Test
	public void opensOnTheMenuAndAsksForTheBanner() {
		start();
		assertTrue(game.getScreen() instanceof StartScreen);
		assertEquals(Arrays.asList(0), ads);
	}

	@Test
	public void menuButtonsOpenTheModePickerAndTheTutorialAndExit() {
		start();
		tap(400, 266);
		assertTrue(game.getScreen() instanceof SelectModeScreen);
		// start builds a fresh game, so each button is tried from the menu.
		start();
		tap(400, 167);
		assertTrue(game.getScreen() instanceof TutorialScreen);
		start();
		tap(400, 67);
		assertTrue(exited);
	}

	@Test
	public void easyNormalAndHardStartARunInModeOneTwoAndThree() {
		float[] slots = { 266, 167, 67 };
		for (int mode = 1; mode <= 3; mode++) {
			start();
			tap(400, 266);
			tap(400, slots[mode - 1]);
			assertTrue(game.getScreen() instanceof GameScreen);
			assertEquals(mode, GameScreen.gameMode);
		}
	}

	@Test
	public void backKeyReturnsToTheMenuFromTheTutorialTheRunAndGameOver() {
		start();
		for (Screen screen : new Screen[] { new TutorialScreen(game), new GameScreen(game, 1),
				new GameoverScreen(game) }) {
			game.setScreen(screen);
			// Held for exactly one frame, then released before the next screen.
			keyDown = Keys.BACK;
			frames(1);
			keyDown = -1;
			assertTrue(game.getScreen() instanceof StartScreen);
		}
	}
}
