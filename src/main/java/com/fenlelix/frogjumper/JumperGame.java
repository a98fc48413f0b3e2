package com.fenlelix.frogjumper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The game: holds what every screen draws with and opens the main menu.
 */
public class JumperGame extends Game {
	/** platform hook that gets the ad requests */
	public static IHandler myHandler;
	public static boolean showBanner = true;

	public SpriteBatch batch;
	public TextureAtlas atlas;
	public BitmapFont font;

	public JumperGame(IHandler handler) {
		// Static so screens reach it; each new JumperGame replaces it.
		myHandler = handler;
	}

	@Override
	public void create() {
		// Every screen draws with these and none disposes them; dispose frees them.
		batch = new SpriteBatch();
		atlas = new TextureAtlas(Gdx.files.internal("frogjumper.atlas"));
		font = new BitmapFont();
		setScreen(new StartScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		atlas.dispose();
		font.dispose();
	}
}
