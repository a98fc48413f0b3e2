/*
 * Starts the game on the LWJGL3 desktop backend in a window sized to the viewport constants, with
 * a handler whose showAds only logs each request.
 */
package com.fenlelix.frogjumper.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fenlelix.frogjumper.Const;
import com.fenlelix.frogjumper.JumperGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Frog Jumper");
		config.setWindowedMode((int) Const.VIEWPORT_W, (int) Const.VIEWPORT_H);
		new Lwjgl3Application(new JumperGame(new DesktopAdHandler()), config);
	}
}
