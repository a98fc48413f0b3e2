/*
 * Gives the tests a JumperGame that runs without a window. Once per JVM, start installs a GL20
 * proxy, a headless application, and graphics reporting 800 by 480 at 1/60 s. It also installs
 * input driven by the static fields below and a net object that records opened URIs. Each call
 * then resets those fields and builds and creates a new game. Tests step frames by hand through
 * tap and frames and read private screen state through field. All state is static and shared
 * across test classes.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs JumperGame on the headless backend as the launcher does, with stand-ins for GL, an 800x480
 * screen at 60 frames a second, touches, the back key, the tilt and the browser.
 */
class Headless {
	static final List<Integer> ads = new ArrayList<Integer>();
	static boolean exited, touched;
	static int touchX, touchY, keyDown = -1;
	static float tilt;
	static String openedURI;
	static JumperGame game;

	static JumperGame start() {
		// The HeadlessApplication constructor sets Gdx.app, so later calls skip this setup and
		// only reset state.
		if (Gdx.app == null) {
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
					(proxy, method, args) -> {
						String name = method.getName();
						// Any glGet...iv query gets 1 written at the buffer's current position.
						// glCreate calls return handle 1, and every other call returns zero,
						// false, an empty string or null according to its return type.
						if (name.startsWith("glGet") && name.endsWith("iv"))
							for (Object arg : args)
								if (arg instanceof IntBuffer)
									((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
						Class<?> type = method.getReturnType();
						if (type == int.class)
							return name.startsWith("glCreate") ? 1 : 0;
						if (type == boolean.class)
							return false;
						if (type == float.class)
							return 0f;
						return type == String.class ? "" : null;
					});
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1; // the tests step the frames themselves
			// The listener does nothing; exit is overridden only to set exited.
			new HeadlessApplication(new ApplicationAdapter() {}, config) {
				@Override
				public void exit() {
					exited = true;
				}
			};
			Gdx.graphics = new MockGraphics() {
				public int getWidth() { return 800; }
				public int getHeight() { return 480; }
				public float getDeltaTime() { return 1 / 60f; }
			};
			Gdx.input = new MockInput() {
				public boolean justTouched() { return touched; }
				public int getX() { return touchX; }
				public int getY() { return touchY; }
				public boolean isKeyPressed(int key) { return key == keyDown; }
				public float getAccelerometerY() { return tilt; }
			};
			Gdx.net = new HeadlessNet(config) {
				public boolean openURI(String URI) { openedURI = URI; return true; }
			};
		}
		ads.clear();
		exited = false;
		keyDown = -1;
		tilt = 0;
		openedURI = null;
		// Each value passed to showAds is appended to ads.
		game = new JumperGame(ads::add);
		game.create();
		return game;
	}

	/** One frame with a touch at world point (x, y), y up, as the screens see it. */
	static void tap(float x, float y) {
		touched = true;
		touchX = (int) x;
		// Flips y because screen y runs downward: tap(400, 266) sends touchY 214.
		touchY = (int) (480 - y);
		game.render();
		// Cleared so justTouched holds for one frame only.
		touched = false;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared on the owner's own class; a missing field
			// fails the test with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
