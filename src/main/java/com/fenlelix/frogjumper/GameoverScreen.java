/*
 * Shows the end-of-round menu with the last score and the stored best, and routes taps to a new
 * round, the start menu or a store search. The constructor requests ads through
 * JumperGame.myHandler, reads the "highScore" preference and places the buttons; render then reads
 * input and draws each frame. The score comes from GameScreen.score and the replay mode from
 * GameScreen.gameMode, both static, so GameScreen must set them before this screen is built. A
 * score at or above the best is written back to preferences during render.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class GameoverScreen implements Screen {
	
	private final JumperGame game;

	private Preferences prefs;
	private int lastRecord; // high score
	
	private TextureRegion bottomSide;
	private TextureRegion upperSide;
	private TextureRegion m_bckgnd;
	private TextureRegion bckgnd1;
	private TextureRegion bckgnd2;
	private TextureRegion menu;
	private float gx; // X position of menu 
	private float gy; // Y position of menu
	private TextureRegion gameover_title;
	private TextureRegion playagain_button;
	private TextureRegion moregames_button;
	private Button playagain_btn;
	private Button moregames_btn;
	private Button backtomenu_btn;
	private Vector3 touchPos;
	/**
	 * Divisor for GameScreen.adCounter; with 2, every even count requests an extra ad.
	 */
	private int adCounter;
	private String devName;
	private OrthographicCamera camera;
	private boolean AdLoaded;
	
	public GameoverScreen(final JumperGame gam) {
		game = gam;
		adCounter = 2;
		devName = "Example Studio"; // put name of developer of the game here
		if (!AdLoaded) {
			JumperGame.myHandler.showAds(2);	
		}
		AdLoaded = true;
		// For example GameScreen.adCounter 4 gives 4 % 2 == 0, so showAds(2) is requested and
		// AdLoaded is cleared.
		if (GameScreen.adCounter % adCounter == 0) {
			JumperGame.myHandler.showAds(2);
			AdLoaded = false;
		}
		prefs = Gdx.app.getPreferences("score");
		// Seeds a best score of 0 when none is stored, so any non-negative first score counts as a
		// new record in render.
		if(!prefs.contains("highScore")) prefs.putInteger("highScore", 0);
		bottomSide = game.atlas.findRegion("bottom-side");
		upperSide = game.atlas.findRegion("upper-side");		
		m_bckgnd = game.atlas.findRegion("middleground");
		bckgnd1 = game.atlas.findRegion("background-1");
		bckgnd2 = game.atlas.findRegion("background-2");
		menu = game.atlas.findRegion("menu");
		// Integer halves centre the menu on (400, 240); a 301-pixel-wide region gives 400 - 150 =
		// 250.
		gx = 400 - menu.getRegionWidth()/2;
		gy = 240 - menu.getRegionHeight()/2;
		gameover_title = game.atlas.findRegion("gameover-title");
		playagain_button = game.atlas.findRegion("playagain-button");
		moregames_button = game.atlas.findRegion("more-games");
		playagain_btn = new Button(playagain_button, 193, 49);
		moregames_btn = new Button(moregames_button, 432, 49);
		backtomenu_btn = new Button(game.atlas.findRegion("back-button"), 2, 20);
		touchPos = new Vector3();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Const.VIEWPORT_W, Const.VIEWPORT_H);
		if (JumperGame.showBanner == true) {
			JumperGame.myHandler.showAds(0);
		}
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.6862745f, 0.8352941f, 0.92941177f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
		// Switches screens, but the rest of this frame still runs and draws.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.setScreen(new StartScreen(game));
	    }	
		// Re-read each frame so a record saved below is seen on the next frame.
		lastRecord = prefs.getInteger("highScore");
		if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Converts window pixels, whose y grows downward, into this camera's y-up world units
			// so they can be compared with the button rectangles.
			camera.unproject(touchPos);
			if (playagain_btn.rect.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new GameScreen(game, GameScreen.gameMode));
			}
			if (backtomenu_btn.rect.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new StartScreen(game));
			}
			if (moregames_btn.rect.contains(touchPos.x, touchPos.y)) {
				Gdx.net.openURI("market://search?q=pub:" + devName);
			}
		}
		game.batch.begin();
		game.batch.draw(m_bckgnd, 0, 240 - m_bckgnd.getRegionHeight()/2);
		game.batch.draw(bckgnd1, 0, 0);
		game.batch.draw(bckgnd2, 0, 480 - bckgnd2.getRegionHeight());
		game.batch.draw(bottomSide, 0, 0);
		game.batch.draw(upperSide, 0, 480 - bottomSide.getRegionHeight());
		game.batch.draw(menu, gx, gy);
		game.batch.draw(gameover_title, 158, 240);
		game.batch.draw(playagain_btn.rgn, playagain_btn.x, playagain_btn.y);
		game.batch.draw(moregames_btn.rgn, moregames_btn.x, moregames_btn.y);
		game.batch.draw(backtomenu_btn.rgn, backtomenu_btn.x, backtomenu_btn.y);
		// A tie goes to the record branch: score 12 after best 10 saves 12, and the next frame
		// reads best 12, so 12 < 12 fails and the new-record text stays.
		if (GameScreen.score < lastRecord) {
			game.font.draw(game.batch, "Your SCORE: " + GameScreen.score, gx + 50, gy + 200);
			game.font.draw(game.batch, "Your BEST SCORE: " + lastRecord, gx + 50, gy + 150);
		} else {
			game.font.draw(game.batch, "IT IS NEW RECORD!", gx + 50, gy + 200);
			game.font.draw(game.batch, "Your SCORE: " + GameScreen.score, gx + 50, gy + 150);			
			prefs.putInteger("highScore", GameScreen.score);
			prefs.flush();
		}
		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Nothing is released; the regions come from game.atlas and drawing uses game.batch.
	 */
	@Override
	public void dispose() {
	}

}
