/*
 * Drives GameoverScreen on the headless game: the stored best score, the play-again, back and
 * more-games buttons, and how often it asks for ad number 2.
 */
package com.fenlelix.frogjumper;

import static com.fenlelix.frogjumper.Headless.*;
import static org.junit.Assert.*;

import java.util.Collections;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;

public class GameoverTest {

	/**
	 * Sets the static score before the screen is built, then renders one frame.
	 */
	private void gameOver(int score) {
		GameScreen.score = score;
		game.setScreen(new GameoverScreen(game));
		frames(1);
	}

	@Test
	public void aNewBestIsStoredAndAHigherBestKept() {
		start();
		Preferences prefs = Gdx.app.getPreferences("score");
		prefs.putInteger("highScore", 500);
		gameOver(300);
		assertEquals(500, prefs.getInteger("highScore"));
		gameOver(700);
		assertEquals(700, prefs.getInteger("highScore"));
	}

	@Test
	public void playAgainStartsARunInTheSameModeAndBackOpensTheMenu() {
		start();
		game.setScreen(new GameScreen(game, 2));
		gameOver(0);
		// Taps are world points: the play-again button here, and back at (50, 50) below.
		tap(290, 90);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(2, GameScreen.gameMode);
		gameOver(0);
		tap(50, 50);
		assertTrue(game.getScreen() instanceof StartScreen);
	}

	@Test
	public void moreGamesHandsTheStoreSearchToTheBrowser() {
		start();
		gameOver(0);
		tap(530, 90);
		assertEquals("market://search?q=pub:Example Studio", openedURI);
	}

	@Test
	public void theGameOverAdIsAskedForOnceMoreOnEverySecondRun() {
		start();
		int[] asked = new int[2];
		for (int run = 0; run < 2; run++) {
			game.setScreen(new GameScreen(game, 1));
			ads.clear();
			gameOver(0);
			// Each GameScreen built raises adCounter, so the two runs fill both slots. Slot 0
			// counts the requests of 2 made after an even counter, and slot 1 those after an odd
			// one.
			asked[GameScreen.adCounter % 2] = Collections.frequency(ads, 2);
		}
		assertEquals(2, asked[0]);
		assertEquals(1, asked[1]);
	}
}
