/*
 * Tests Frog's motion directly by stepping update at 1/60 s. The helper sets a raw state number, a
 * y and a 34-pixel hit height. A hop from y 40 or 376 must leave its side and land on the same
 * side at the same y. The death hop must rise first and then stop at exactly -34 while staying
 * DEAD.
 */
package com.fenlelix.frogjumper;

import static org.junit.Assert.*;

import org.junit.Test;

public class FrogTest {

	private Frog frog(int state, float y) {
		Frog frog = new Frog();
		frog.setState(state);
		frog.y = y;
		frog.bounds.height = 34;
		return frog;
	}

	private void run(Frog frog, int frames) {
		for (int i = 0; i < frames; i++)
			frog.update(1 / 60f);
	}

	@Test
	public void aHopLandsWhereItStartedOnTheSameSide() {
		Frog floor = frog(1, 40);
		floor.setState(floor.JUMP);
		run(floor, 5);
		assertTrue(floor.y > 40);
		run(floor, 40);
		assertEquals(floor.ON_BOTTOM, floor.getState());
		assertEquals(40, floor.y, 0);

		Frog ceiling = frog(2, 376);
		ceiling.setState(ceiling.JUMP);
		run(ceiling, 5);
		assertTrue(ceiling.y < 376);
		run(ceiling, 40);
		assertEquals(ceiling.ON_TOP, ceiling.getState());
		assertEquals(376, ceiling.y, 0);
	}

	@Test
	public void theDeathHopRisesThenStopsAtMinusTheFrogsHeight() {
		Frog frog = frog(1, 40);
		frog.setState(frog.DEAD);
		run(frog, 5);
		assertTrue(frog.y > 40);
		// Capped at 200 frames, so a hop that never reaches -34 exactly fails instead of looping.
		for (int i = 0; i < 200 && frog.y != -34; i++)
			run(frog, 1);
		assertEquals(-34, frog.y, 0);
		assertEquals(frog.DEAD, frog.getState());
	}
}
