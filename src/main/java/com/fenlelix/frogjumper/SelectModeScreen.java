/*
 * Lets the player pick a difficulty: a tap on one of three stacked buttons starts a GameScreen
 * with mode 1, 2 or 3. The constructor looks up all regions in game.atlas once and builds a y-up
 * camera; render converts each new tap into camera space, tests the buttons, then draws the same
 * layered backdrop as the start menu with the buttons on top.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class SelectModeScreen implements Screen {
	
	private final JumperGame game;

	private TextureRegion bottomSide;
	private TextureRegion upperSide;
	private TextureRegion m_bckgnd;
	private TextureRegion bckgnd1;
	private TextureRegion bckgnd2;
	private TextureRegion menu;
	private TextureRegion frog_large;
	private TextureRegion start_title;	
	private Button easy_button;
	private Button normal_button;
	private Button hard_button;	
	private Vector3 touchPos;
	private OrthographicCamera camera;
			
	public SelectModeScreen(final JumperGame gam) {
		
		game = gam;
		bottomSide = game.atlas.findRegion("bottom-side");
		upperSide = game.atlas.findRegion("upper-side");
		m_bckgnd = game.atlas.findRegion("middleground");
		bckgnd1 = game.atlas.findRegion("background-1");
		bckgnd2 = game.atlas.findRegion("background-2");
		menu = game.atlas.findRegion("menu");
		frog_large = game.atlas.findRegion("frog-large");
		start_title = game.atlas.findRegion("start-title");
		// The buttons share x 288 and sit about 100 units apart in y, matching the start menu's
		// button slots.
		easy_button = new Button(game.atlas.findRegion("easy-button"), 288, 226);
		normal_button = new Button(game.atlas.findRegion("normal-button"), 288, 127);
		hard_button = new Button(game.atlas.findRegion("hard-button"), 288, 27);
		touchPos = new Vector3();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Const.VIEWPORT_W, Const.VIEWPORT_H);
	}
	
	@Override
	public void render(float delta) {	
		Gdx.gl.glClearColor(0.6862745f, 0.8352941f, 0.92941177f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Unprojecting flips the window's downward y into the camera's upward y, so a tap near
			// the screen's bottom maps to small y values like the hard button's 27.
			camera.unproject(touchPos);
			if(easy_button.rect.contains(touchPos.x, touchPos.y)) {
				// Mode numbers passed here are 1 for easy, 2 for normal and 3 for hard.
				game.setScreen(new GameScreen(game, 1));
			}
			if (normal_button.rect.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new GameScreen(game, 2));
			}
			if (hard_button.rect.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new GameScreen(game, 3));
			}
		}
		game.batch.begin();
		// Draw order sets layering: backgrounds first, then the edge strips, menu panel, title,
		// frog and buttons on top.
		game.batch.draw(m_bckgnd, 0, 240 - m_bckgnd.getRegionHeight()/2);
		game.batch.draw(bckgnd1, 0, 0);
		game.batch.draw(bckgnd2, 0, 480 - bckgnd2.getRegionHeight());
		game.batch.draw(bottomSide, 0, 0);
		game.batch.draw(upperSide, 0, 480 - bottomSide.getRegionHeight());
		// Centres the menu on (400, 240) using integer halves of its size.
		game.batch.draw(menu, 400 - menu.getRegionWidth()/2, 240 - menu.getRegionHeight()/2);
		game.batch.draw(start_title, 98, 311);
		// Setting y to the bottom strip's height stands the frog on top of that strip.
		game.batch.draw(frog_large, 80, bottomSide.getRegionHeight());
		game.batch.draw(easy_button.rgn, easy_button.x, easy_button.y);
		game.batch.draw(normal_button.rgn, normal_button.x, normal_button.y);
		game.batch.draw(hard_button.rgn, hard_button.x, hard_button.y);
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

	@Override
	public void dispose() {
	}
	
}
