/*
 * Plays GameScreen frame by frame on the headless game and reads its private fields. It covers
 * scroll speed per mode, a death leading to game over, a jewel pickup, taps across and on the
 * frog's own half, and tilt sliding.
 */
package com.fenlelix.frogjumper;

import static com.fenlelix.frogjumper.Headless.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class RunTest {

	private Frog frog() {
		return field(game.getScreen(), "frog");
	}

	@Test
	public void aHigherModeScrollsFaster() {
		start();
		game.setScreen(new GameScreen(game, 1));
		// One frame at 1/60 s moves bottomX by gameSpeed / 60: about -7.33 in mode 1 (440) and -10
		// in mode 3 (600).
		frames(1);
		float easy = field(game.getScreen(), "bottomX");
		game.setScreen(new GameScreen(game, 3));
		frames(1);
		float hard = field(game.getScreen(), "bottomX");
		assertTrue(hard < easy);
	}

	@Test
	public void aHitKillsTheFrogAndItsDeathHopEndsOnTheGameOverScreen() {
		start();
		game.setScreen(new GameScreen(game, 1));
		// Both loops stop at 1000 frames, so the assertions fail rather than hang.
		for (int i = 0; i < 1000 && frog().getState() != frog().DEAD; i++)
			frames(1);
		assertEquals(frog().DEAD, frog().getState());
		for (int i = 0; i < 1000 && game.getScreen() instanceof GameScreen; i++)
			frames(1);
		assertTrue(game.getScreen() instanceof GameoverScreen);
		// A score of at least 10 means at least one obstacle passed 520 and triggered a spawn.
		assertTrue(GameScreen.score >= 10);
	}

	@Test
	public void aJewelTakenAddsItsScore() {
		start();
		game.setScreen(new GameScreen(game, 1));
		frames(1);
		Bonus jewel = Headless.<Array<Bonus>>field(game.getScreen(), "bonuses").first();
		// Puts the jewel 20 into the frog so their boxes overlap on the next frame.
		jewel.x = frog().x + 20;
		jewel.y = frog().y + 20;
		int before = GameScreen.score;
		frames(1);
		assertEquals(before + jewel.score, GameScreen.score);
		assertEquals(-200, jewel.y, 0);
	}

	@Test
	public void aTapOnTheOtherHalfJumpsAcrossAndOnTheOwnHalfHops() {
		start();
		game.setScreen(new GameScreen(game, 1));
		tap(600, 400);
		assertEquals(frog().JUMP_UP, frog().getState());
		frames(30);
		assertEquals(frog().ON_TOP, frog().getState());
		// Resting on top puts y at 480 minus the upper strip's 40 minus the resting sprite's 64,
		// which is 376.
		assertEquals(480 - 40 - 64, frog().y, 0);
		tap(600, 400);
		assertEquals(frog().JUMP, frog().getState());
		frames(40);
		assertEquals(frog().ON_TOP, frog().getState());
		assertEquals(480 - 40 - 64, frog().y, 0);
	}

	@Test
	public void theTiltSlidesTheRestingFrog() {
		start();
		game.setScreen(new GameScreen(game, 1));
		frames(1);
		float x = frog().x;
		tilt = -6;
		frames(1);
		// 6 * 150 / 60 = 15 pixels to the left in one frame.
		assertEquals(x - 6 * 150 / 60f, frog().x, 0.01);
	}
}
