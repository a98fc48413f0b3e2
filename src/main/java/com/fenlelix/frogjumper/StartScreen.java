/*
 * Main menu: taps on three buttons open mode selection, open the tutorial, or quit the app. The
 * constructor turns on back-key capture, resolves regions from game.atlas, builds a y-up camera
 * and may request ads with code 0; render then checks each new tap before drawing the backdrop,
 * title, frog and buttons.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class StartScreen implements Screen {
	
	private final JumperGame game;

	private TextureRegion bottomSide;
	private TextureRegion upperSide;
	private TextureRegion m_bckgnd;
	private TextureRegion bckgnd1;
	private TextureRegion bckgnd2;
	private TextureRegion menu;
	private TextureRegion frog_large;
	private TextureRegion start_title;
	private TextureRegion play_button;
	private TextureRegion howtoplay_button;
	private Button play_btn;
	private Button howtoplay_btn;
	private Button exit_btn;
	private Vector3 touchPos;
	private OrthographicCamera camera;
			
	public StartScreen(final JumperGame gam) {		
		game = gam;
		// Back-key capture keeps the Android back key from leaving the app, so screens such as
		// GameoverScreen can read Keys.BACK themselves.
		Gdx.input.setCatchBackKey(true);
		bottomSide = game.atlas.findRegion("bottom-side");
		upperSide = game.atlas.findRegion("upper-side");
		m_bckgnd = game.atlas.findRegion("middleground");
		bckgnd1 = game.atlas.findRegion("background-1");
		bckgnd2 = game.atlas.findRegion("background-2");
		menu = game.atlas.findRegion("menu");
		frog_large = game.atlas.findRegion("frog-large");
		start_title = game.atlas.findRegion("start-title");
		play_button = game.atlas.findRegion("play-button");
		howtoplay_button = game.atlas.findRegion("howtoplay-button");
		play_btn = new Button(play_button, 288, 226);
		howtoplay_btn = new Button(howtoplay_button, 288, 127);
		exit_btn = new Button(game.atlas.findRegion("exit-button"), 288, 27);
		touchPos = new Vector3();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Const.VIEWPORT_W, Const.VIEWPORT_H);
		// Code 0 is sent only when the shared JumperGame.showBanner flag is set.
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
		if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Window y grows downward while this camera's y grows upward, so the tap is
			// unprojected before testing the button rectangles.
			camera.unproject(touchPos);
			if(play_btn.rect.contains(touchPos.x, touchPos.y)) {
				// Play leads to difficulty selection rather than straight into a round.
				game.setScreen(new SelectModeScreen(game));
			}
			if (howtoplay_btn.rect.contains(touchPos.x, touchPos.y)) {				
				game.setScreen(new TutorialScreen(game));
			}
			if (exit_btn.rect.contains(touchPos.x, touchPos.y)) {
				// Asks libGDX to end the application; the rest of this frame still draws.
				Gdx.app.exit();
			}
		}
		game.batch.begin();
		game.batch.draw(m_bckgnd, 0, 240 - m_bckgnd.getRegionHeight()/2);
		game.batch.draw(bckgnd1, 0, 0);
		game.batch.draw(bckgnd2, 0, 480 - bckgnd2.getRegionHeight());
		game.batch.draw(bottomSide, 0, 0);
		game.batch.draw(upperSide, 0, 480 - bottomSide.getRegionHeight());
		game.batch.draw(menu, 400 - menu.getRegionWidth()/2, 240 - menu.getRegionHeight()/2);
		game.batch.draw(start_title, 98, 311);
		// The frog's y equals the bottom strip's height, so it stands on that strip.
		game.batch.draw(frog_large, 80, bottomSide.getRegionHeight());
		game.batch.draw(play_btn.rgn, play_btn.x, play_btn.y);
		game.batch.draw(howtoplay_btn.rgn, howtoplay_btn.x, howtoplay_btn.y);
		game.batch.draw(exit_btn.rgn, exit_btn.x, exit_btn.y);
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
	 * Nothing is released; the regions come from the shared game.atlas.
	 */
	@Override
	public void dispose() {
	}
	
}
