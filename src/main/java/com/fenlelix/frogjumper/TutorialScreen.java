/*
 * Runs a tutorial version of the frog-jumping level, with hint images drawn over the play area.
 * The constructor loads atlas regions and sounds, lays out the scene in an 800x480 space and seeds
 * one obstacle and one bonus. Each render call then scrolls the parallax layers, moves, spawns and
 * culls obstacles, bats and bonuses, turns touches into frog state changes, and draws the scene.
 * In this class an overlap with an obstacle or bat only tints the screen red for that frame.
 * dispose releases the sounds and the ShapeRenderer.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.Random;

public class TutorialScreen implements Screen {

	private Sound hurtSound;
	private Sound bonusSound;
	private Sound jumpSound;
	private TextureRegion tip1, tip2, tip3, bottomSide, upperSide, frogBottom, frogUpper, jumpDown, jumpUp, m_bckgnd,
			bckgnd1, bckgnd2, obstacleBottomTexture, obstacleUpperTexture, yellowJewel;
	private Animation<TextureRegion> batAnim;
	private TextureRegion bat_01, bat_02;
	private TextureRegion currentFrame;
	private float stateTime;
	/**
	 * difficulty counts obstacle spawns since the last speed increase; numObst cycles 0, 1, 2 to
	 * pick what generateObstacle spawns.
	 */
	private int difficulty, numObst;
	/**
	 * Each scrolling layer is drawn twice side by side from its x, and render wraps x by 800 so
	 * the pair keeps covering the view.
	 */
	private float bx1, by1, bx2, by2, mx, my, bottomX, bottomY, upperX, upperY, frogSlideSpeed, bonusDistance;
	/**
	 * tip1_y and tip2_y swap whenever the frog jumps across, so the tips follow the frog's side.
	 */
	private float tip_x, tip1_y, tip2_y;
	private Vector3 touchPos;
	private float gameSpeed, rotation;
	public static int score;
	private final JumperGame game;
	private Frog frog;
	private Array<Obstacle> obstacles;
	private Array<Bat> bats;
	private Array<Bonus> bonuses;
	private boolean debugRender;
	private ShapeRenderer shape;
	/**
	 * A new obstacle spawns once the newest one's x drops below 800 - 280 = 520.
	 */
	private float obstacleDistance;
	private OrthographicCamera camera;
	private Button back_button;
	/**
	 * Reset at the start of every render, so the red overlay only shows on frames with an overlap.
	 */
	private boolean drawRedRect;

	/**
	 * The Obstacle keeps the x its constructor gives, shifted by x2, and sits on top of the bottom
	 * ground strip.
	 */
	private void makeBottomObstacle(float x2) {
		obstacles.add(new Obstacle());
		obstacles.peek().x += x2;
		obstacles.peek().y = bottomY + bottomSide.getRegionHeight();
	}

	/**
	 * y is set so the obstacle's top edge meets the upper strip.
	 */
	private void makeUpperObstacle(float x2) {
		obstacles.add(new Obstacle());
		obstacles.peek().x += x2;
		obstacles.peek().y = upperY - obstacleUpperTexture.getRegionHeight();
	}

	/**
	 * numObst is incremented before the check, so from 0 the calls give upper obstacle, bat group,
	 * bottom obstacle, then repeat.
	 */
	private void generateObstacle() {
		numObst++;
		if (numObst > 2)
			numObst = 0;
		if (numObst == 0)
			makeBottomObstacle(0);
		if (numObst == 1)
			makeUpperObstacle(0);
		if (numObst == 2) {
			generateBat();
		}
	}

	private void generateBonus() {
		bonuses.add(new Bonus());
		Random random = new Random();
		// Picks one of three lanes with equal odds: 50 below the ceiling, the middle at 240, or 20
		// above the ground strip.
		int p = random.nextInt(3);
		if (p == 0)
			bonuses.peek().y = upperY - 50;
		if (p == 1)
			bonuses.peek().y = 240;
		if (p == 2)
			bonuses.peek().y = bottomY + bottomSide.getRegionHeight() + 20;
	}

	private void generateBat() {
		Bat bat = new Bat();
		Random rnd = new Random();
		// y1 starts a bat near the ceiling flying down, y2 near the floor flying up.
		float y1 = upperY - bat_01.getRegionHeight() - 20;
		float y2 = bottomSide.getRegionHeight() + 20;
		// Values 0-2 choose the top start, 3-5 the bottom start, so each side has even odds.
		int pos = rnd.nextInt(6);
		if (pos < 3) {
			bat.y = y1;
			bat.setState(bat.FLY_DOWN);
		}
		if (pos >= 3) {
			bat.y = y2;
			bat.setState(bat.FLY_UP);
		}
		bat.speedX = gameSpeed;
		bats.add(bat);
		// Half the time a second bat is added 1.5 * 280 = 420 further right, on the opposite side
		// and moving the opposite way.
		if (rnd.nextInt(8) < 4) {
			bats.add(new Bat());
			bats.peek().x += obstacleDistance * 1.5;
			bats.peek().speedX = gameSpeed;
			if (bat.y == y1) {
				bats.peek().y = y2;
				bats.peek().setState(bats.peek().FLY_UP);
			} else {
				bats.peek().y = y1;
				bats.peek().setState(bats.peek().FLY_DOWN);
			}
		}
		// An obstacle placed at y -200, below the view, at the x of the last bat added, so the
		// spawn check in render, which reads the newest obstacle, measures spacing from that bat.
		obstacles.add(new Obstacle());
		obstacles.peek().x = bats.peek().x;
		obstacles.peek().y = -200;
	}

	/**
	 * Regions must be loaded and upperY set before generateObstacle and generateBonus run, since
	 * both read them; the arrays must also exist first.
	 */
	public TutorialScreen(final JumperGame gam) {
		this.game = gam;
		gameSpeed = 440;
		rotation = 200;
		touchPos = new Vector3();
		frogSlideSpeed = 150;

		debugRender = false;
		shape = new ShapeRenderer();

		score = 0;

		// recover texture regions from atlas
		bottomSide = game.atlas.findRegion("bottom-side");
		upperSide = game.atlas.findRegion("upper-side");
		frogBottom = game.atlas.findRegion("frog-bottom");
		frogUpper = game.atlas.findRegion("frog-upper");
		jumpDown = game.atlas.findRegion("jump-down");
		jumpUp = game.atlas.findRegion("jump-up");
		m_bckgnd = game.atlas.findRegion("middleground");
		bckgnd1 = game.atlas.findRegion("background-1");
		bckgnd2 = game.atlas.findRegion("background-2");
		obstacleBottomTexture = game.atlas.findRegion("obstacle-bottom");
		obstacleUpperTexture = game.atlas.findRegion("obstacle-upper");
		bat_01 = game.atlas.findRegion("bat-01");
		bat_02 = game.atlas.findRegion("bat-02");
		batAnim = new Animation(0.25f, bat_01, bat_02);

		tip1 = game.atlas.findRegion("tip1");
		tip2 = game.atlas.findRegion("tip2");
		tip3 = game.atlas.findRegion("tip3");
		yellowJewel = game.atlas.findRegion("yellow-jewel");

		// load the sound effects
		jumpSound = Gdx.audio.newSound(Gdx.files.internal("jump.wav"));
		hurtSound = Gdx.audio.newSound(Gdx.files.internal("hurt.mp3"));
		bonusSound = Gdx.audio.newSound(Gdx.files.internal("coin.wav"));

		bx1 = 0;
		bx2 = 0;
		by1 = 0;
		// Aligns the top of background-2 with the top of the 480-high view.
		by2 = 480 - bckgnd2.getRegionHeight();
		mx = 0;
		my = 240 - m_bckgnd.getRegionHeight() / 2;
		bottomX = 0;
		bottomY = 0;
		upperX = 0;
		back_button = new Button(game.atlas.findRegion("back-button"), 0, 0);
		upperY = 480 - upperSide.getRegionHeight();
		// Tips are right-aligned 50 px from the 800-wide edge; tip1 starts just above the ground
		// and tip2 just below the ceiling.
		tip_x = 800 - tip1.getRegionWidth() - 50;
		tip2_y = upperY - tip1.getRegionHeight() - 10;
		tip1_y = bottomY + bottomSide.getRegionHeight() + 10;

		frog = new Frog();
		// The clamp in render holds x at or below 400 minus the frog's width, so this start is
		// pulled left on the first frame.
		frog.x = 800 / 2;
		frog.y = bottomY + bottomSide.getRegionHeight();

		obstacleDistance = 280;
		bonusDistance = 800;

		obstacles = new Array<Obstacle>();
		bats = new Array<Bat>();
		generateObstacle();
		bonuses = new Array<Bonus>();
		generateBonus();

		// create the camera
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Const.VIEWPORT_W, Const.VIEWPORT_H);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(175 / 255f, 213 / 255f, 237 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

        // Cleared each frame; obstacle and bat overlaps below set it again.
        drawRedRect = false;

		// setScreen does not end this call; the rest of the frame still runs.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.setScreen(new StartScreen(game));
		}

		// get time elapsed since last frame
		float deltaTime = Gdx.graphics.getDeltaTime();

		// skip movement for frames that took too long
		if (deltaTime > 8 / 64f)
			deltaTime = 0;

		// Wraps by 800 instead of stepping past -800. Example: bottomX -795, speed 440, step 1/60
		// s gives 7.33; -795 < -792.67, so bottomX becomes -795 + 792.67 = -2.33, which is -802.33
		// + 800.
		if (bottomX < -800 + gameSpeed * deltaTime)
			bottomX += 800 - gameSpeed * deltaTime;
		else
			bottomX -= gameSpeed * deltaTime;

		if (upperX < -800 + gameSpeed * deltaTime)
			upperX += 800 - gameSpeed * deltaTime;
		else
			upperX -= gameSpeed * deltaTime;

		// The middleground scrolls at half speed and both backgrounds at speed / 1.5, giving
		// parallax depth.
		if (mx < -800 + (gameSpeed / 2.0f) * deltaTime)
			mx += 800 - (gameSpeed / 2.0f) * deltaTime;
		else
			mx -= (gameSpeed / 2.0f) * deltaTime;

		if (bx1 < -800 + (gameSpeed / 1.5f) * deltaTime)
			bx1 += 800 - (gameSpeed / 1.5f) * deltaTime;
		else
			bx1 -= (gameSpeed / 1.5f) * deltaTime;

		if (bx2 < -800 + (gameSpeed / 1.5f) * deltaTime)
			bx2 += 800 - (gameSpeed / 1.5f) * deltaTime;
		else
			bx2 -= (gameSpeed / 1.5f) * deltaTime;

		for (Iterator<Obstacle> it = obstacles.iterator(); it.hasNext();) {
			Obstacle obst = it.next();

			obst.update(-gameSpeed * deltaTime);

			// area widens the obstacle by 100 px on each side and is only used to push bonuses
			// clear; bounds narrows it by 30 px on each side for hits. Both use the bottom
			// texture's size, even for upper obstacles.
			obst.area.set(obst.x - 100, obst.y, obstacleBottomTexture.getRegionWidth() + 200,
					obstacleBottomTexture.getRegionHeight());

			obst.bounds.set(obst.x + 30, obst.y, obstacleBottomTexture.getRegionWidth() - 60,
					obstacleBottomTexture.getRegionHeight());

			if (obst.bounds.overlaps(frog.bounds)) {
				drawRedRect = true;
			}

			// Removes an obstacle once it is 200 px past the left edge.
			if (obst.x < -200)
				it.remove();
		}

		// Each spawn adds 10 points; difficulty counts 0 to 15, so every 16th spawn raises
		// gameSpeed by 20. Bats already in play keep the speedX they were given when spawned.
		if (obstacles.peek().x < 800 - obstacleDistance) {
			score += 10;
			if (difficulty == 15) {
				difficulty = 0;
				gameSpeed += 20;
			} else {
				difficulty++;
			}
			generateObstacle();
		}

		stateTime += deltaTime;
		// All bats share one looping frame that alternates every 0.25 s.
		currentFrame = batAnim.getKeyFrame(stateTime, true);

		for (Iterator<Bat> it = bats.iterator(); it.hasNext();) {
			Bat bat = it.next();
			bat.update(deltaTime);
			bat.bounds.set(bat.x + 30, bat.y + 15, bat_01.getRegionWidth() - 60, bat_01.getRegionHeight() - 30);
			if (bat.bounds.overlaps(frog.bounds)) {
				drawRedRect = true;
			}

			// Bats bounce between the top of the ground strip and the ceiling, reversing direction
			// at each edge.
			if (bat.getState() == bat.FLY_DOWN && bat.y < bottomSide.getRegionHeight())
				bat.setState(bat.FLY_UP);
			if (bat.getState() == bat.FLY_UP && bat.y > upperY - bat.bounds.height)
				bat.setState(bat.FLY_DOWN);
			if (bat.x < -150)
				it.remove();
		}

		for (Iterator<Bonus> it = bonuses.iterator(); it.hasNext();) {
			Bonus b = it.next();
			b.update(-gameSpeed * deltaTime);

			b.bounds.set(b.x, b.y, yellowJewel.getRegionWidth(), yellowJewel.getRegionHeight());
			// Bonuses are not collected while the frog is DEAD.
			if (b.bounds.overlaps(frog.bounds) && frog.getState() != frog.DEAD) {
				score += b.score;
				// Moving the bonus to y -200 stops it from overlapping again; it is removed later
				// once x < -150.
				b.y = -200;
				bonusSound.play();
			}
			if (b.x < -150)
				it.remove();
		}

		// bonusDistance is 800, so a new bonus spawns once the newest one's x goes below 0.
		if (bonuses.peek().x < 800 - bonusDistance)
			generateBonus();
		// A bonus touching an obstacle's widened area is moved to x = area.x + 1.5 * area.width.
		// With texture width w that gives obst.x + 200 + 1.5w.
		for (Bonus b : bonuses) {
			for (Obstacle obst : obstacles) {
				if (b.bounds.overlaps(obst.area)) {
					b.x = obst.area.x + obst.area.width * 3 / 2;
				}
			}
		}

		/*
		 * GDX Logic
		 */

		if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);

			// The frog checks below still run after this setScreen call in the same frame.
			if (back_button.rect.contains(touchPos.x, touchPos.y))
				game.setScreen(new StartScreen(game));

			// Touches are in camera coordinates after unproject, so the halves split at y 240.
			// Touching the opposite half jumps across, while touching the frog's own half sets
			// JUMP. Once the state changes, the later checks fail, so each touch triggers at
			// most one action. A jump across swaps the two tip positions so the tips follow the
			// frog's new side.
			if (frog.getState() == frog.ON_BOTTOM && touchPos.y > 240) {
				frog.setState(frog.JUMP_UP);
				float tmp_y = tip1_y;
				tip1_y = tip2_y;
				tip2_y = tmp_y;
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_BOTTOM && touchPos.y < 240) {
				frog.setState(frog.JUMP);
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_TOP && touchPos.y < 240) {
				frog.setState(frog.JUMP_DOWN);
				float tmp_y = tip1_y;
				tip1_y = tip2_y;
				tip2_y = tmp_y;
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_TOP && touchPos.y > 240) {
				frog.setState(frog.JUMP);
				jumpSound.play();
			}
		}

		// A jump up ends when the jump sprite's top passes upperY; the frog is then snapped so the
		// upper sprite touches the ceiling.
		if (frog.getState() == frog.JUMP_UP && frog.y + jumpUp.getRegionHeight() > upperY) {
			frog.y = upperY - frogUpper.getRegionHeight();
			frog.setState(frog.ON_TOP);
		}

		// A jump down ends when the frog drops below the top of the ground strip, and it is
		// snapped back onto it.
		if (frog.getState() == frog.JUMP_DOWN && frog.y < bottomY + bottomSide.getRegionHeight()) {
			frog.y = bottomY + bottomSide.getRegionHeight();
			frog.setState(frog.ON_BOTTOM);
		}

		// Tilt slides the frog only while it stands on a side, at 150 px per second per unit of
		// accelerometer Y.
		if (frog.getState() == frog.ON_BOTTOM) {
			frog.x += Gdx.input.getAccelerometerY() * deltaTime * frogSlideSpeed;
		} else if (frog.getState() == frog.ON_TOP) {
			frog.x += Gdx.input.getAccelerometerY() * deltaTime * frogSlideSpeed;
		}

		// Needs frog.y to equal exactly -bounds.height.
		if (frog.getState() == frog.DEAD && frog.y == -frog.bounds.height) {
			game.setScreen(new GameoverScreen(game));
		}

		// Keeps the frog within the left half of the screen.
		if (frog.x < 0)
			frog.x = 0;
		if (frog.x > 800 / 2 - frogBottom.getRegionWidth()) {
			frog.x = 800 / 2 - frogBottom.getRegionWidth();
		}

		// The hitbox is inset 20 px horizontally and 15 px vertically, with its height taken from
		// the jump sprite. It is set before frog.update, so it reflects the position from before
		// this frame's update.
		frog.bounds.set(frog.x + 20, frog.y + 15, frogBottom.getRegionWidth() - 40, jumpUp.getRegionHeight() - 30);

		frog.update(deltaTime);

		/*
		 * Render
		 */

		// begin a new batch and draw the scene
		game.batch.begin();

		// Drawing order is back to front: middleground, backgrounds, ground strips, obstacles,
		// bonuses, frog, bats, then button and tips.
		game.batch.draw(m_bckgnd, mx, my);
		game.batch.draw(m_bckgnd, mx + m_bckgnd.getRegionWidth(), my);

		game.batch.draw(bckgnd1, bx1, by1);
		game.batch.draw(bckgnd1, bx1 + bckgnd1.getRegionWidth(), by1);

		game.batch.draw(bckgnd2, bx2, by2);
		game.batch.draw(bckgnd2, bx2 + bckgnd2.getRegionWidth(), by2);

		game.batch.draw(bottomSide, bottomX, bottomY);
		game.batch.draw(bottomSide, bottomX + bottomSide.getRegionWidth(), bottomY);

		game.batch.draw(upperSide, upperX, upperY);
		game.batch.draw(upperSide, upperX + upperSide.getRegionWidth(), upperY);

		for (Obstacle obst : obstacles) {
			// The texture is chosen by height: above 240 uses the upper obstacle, otherwise the
			// bottom one, including the obstacle at y -200.
			if (obst.y > 240)
				game.batch.draw(obstacleUpperTexture, obst.x, obst.y);
			else
				game.batch.draw(obstacleBottomTexture, obst.x, obst.y);
		}

		for (Bonus b : bonuses)
			game.batch.draw(yellowJewel, b.x, b.y);

		if (frog.getState() == frog.ON_BOTTOM)
			game.batch.draw(frogBottom, frog.x, frog.y);
		if (frog.getState() == frog.DEAD) {
			// rotation is multiplied by (1 + delta) each frame, so the spin speeds up from the 200
			// set in the constructor.
			rotation += rotation * deltaTime;
			game.batch.draw(jumpUp, frog.x, frog.y, jumpUp.getRegionWidth() / 2, jumpUp.getRegionHeight() / 2,
					jumpUp.getRegionWidth(), jumpUp.getRegionHeight(), 1, 1, rotation);
		}
		if (frog.getState() == frog.ON_TOP)
			game.batch.draw(frogUpper, frog.x, frog.y);
		if (frog.getState() == frog.JUMP_UP) {
			game.batch.draw(jumpUp, frog.x, frog.y);
		}
		if (frog.getState() == frog.JUMP_DOWN)
			game.batch.draw(jumpDown, frog.x, frog.y);
		// A JUMP is drawn with the jump sprite that matches the side the frog left from.
		if (frog.getState() == frog.JUMP) {
			if (frog.lastState == frog.ON_BOTTOM)
				game.batch.draw(jumpUp, frog.x, frog.y);
			else
				game.batch.draw(jumpDown, frog.x, frog.y);
		}

		for (Bat bat : bats)
			game.batch.draw(currentFrame, bat.x, bat.y);

		game.batch.draw(back_button.rgn, 0, 0);

		// tip3 sits at the left edge, centered vertically on 240.
		game.batch.draw(tip3, 15, 240 - tip3.getRegionHeight() / 2);
		game.batch.draw(tip1, tip_x, tip1_y);
		game.batch.draw(tip2, tip_x, tip2_y);

		game.batch.end();

		// Blending is enabled so the 0.4 alpha red fill tints the whole viewport instead of
		// covering it.
		if (drawRedRect) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.setProjectionMatrix(camera.combined);
			shape.begin(ShapeType.Filled);
			shape.setColor(1, 0, 0, 0.4f);
			shape.rect(0, 0, Const.VIEWPORT_W, Const.VIEWPORT_H);
			shape.end();
		}

		// debugRender is set to false in the constructor and nothing in this class changes it.
		if (debugRender) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.setProjectionMatrix(camera.combined);
			shape.begin(ShapeType.Filled);
			shape.setColor(1, 0, 0, 0.4f);
			shape.rect(frog.bounds.x, frog.bounds.y, frog.bounds.width, frog.bounds.height);
			for (Obstacle obst : obstacles)
				shape.rect(obst.bounds.x, obst.bounds.y, obst.bounds.width, obst.bounds.height);
			for (Bonus b : bonuses)
				shape.rect(b.bounds.x, b.bounds.y, b.bounds.width, b.bounds.height);
			for (Bat bat : bats)
				shape.rect(bat.bounds.x, bat.bounds.y, bat.bounds.width, bat.bounds.height);
			shape.end();
		}

	}

	/**
	 * The camera uses a fixed Const viewport, so resize does nothing.
	 */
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
	 * This releases the three sounds and the ShapeRenderer created in the constructor.
	 */
	@Override
	public void dispose() {
		bonusSound.dispose();
		hurtSound.dispose();
		jumpSound.dispose();
		shape.dispose();
	}
}
