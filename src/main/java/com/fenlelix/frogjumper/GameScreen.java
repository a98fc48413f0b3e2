/*
 * Runs one play session as a frame loop. Each render scrolls the ground strips and three
 * background layers, then moves obstacles, bats and jewels and tests their hit boxes against the
 * frog. It spawns the next obstacle or jewel once the newest has moved far enough left, turns
 * touches and tilt into frog states, and then draws it all. Obstacles, bats and jewels live in
 * three Arrays that render appends to and prunes as they leave on the left. A hit sets the frog
 * DEAD, and the screen passes to GameoverScreen once its death hop ends; score, gameMode and
 * adCounter are static so the game-over screen and tests can read them.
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
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.Random;

/**
 * The run: the tutorial's world, where a hit by an obstacle or a bat kills the frog and leads to
 * the game-over screen.
 */
public class GameScreen implements Screen {

	/**
	 * Created in the constructor and released in dispose; the texture regions below come from
	 * game.atlas, which JumperGame disposes.
	 */
	private Sound hurtSound;
	private Sound bonusSound;
	private Sound jumpSound;
	private TextureRegion bottomSide, upperSide, frogBottom, frogUpper, jumpDown, jumpUp, m_bckgnd, bckgnd1, bckgnd2,
			obstacleBottomTexture, obstacleUpperTexture, yellowJewel;
	private Animation<TextureRegion> batAnim;
	private TextureRegion bat_01, bat_02;
	private TextureRegion currentFrame;
	private float stateTime;
	/**
	 * difficulty counts spawns from 0 to 15 and then raises gameSpeed; numObst picks the kind of
	 * the next spawn.
	 */
	private int difficulty, numObst;
	/**
	 * Scroll offsets of the two background layers, the middleground and both ground strips; each
	 * runs from 0 down to about -800 and then wraps.
	 */
	private float bx1, by1, bx2, by2, mx, my, bottomX, bottomY, upperX, upperY, frogSlideSpeed, bonusDistance;
	private Vector3 touchPos;
	private float gameSpeed, rotation;
	/**
	 * Static so other screens can read them: score for the game-over screen and gameMode for a
	 * replay in the same mode; adCounter grows by one for each GameScreen built.
	 */
	public static int score;
	public static int gameMode;
	public static int adCounter;
	private final JumperGame game;
	private Frog frog;
	private Array<Obstacle> obstacles;
	private Array<Bat> bats;
	private Array<Bonus> bonuses;
	/**
	 * A new obstacle spawns once the newest one's x drops below 800 - 280 = 520; a second bat also
	 * starts 1.5 times this, 420, further right.
	 */
	private float obstacleDistance;
	private OrthographicCamera camera;

	/**
	 * Offsets the new Obstacle's starting x by x2 and rests it on top of the bottom strip.
	 */
	private void makeBottomObstacle(float x2) {
		obstacles.add(new Obstacle());
		obstacles.peek().x += x2;
		obstacles.peek().y = bottomY + bottomSide.getRegionHeight();
	}

	/**
	 * Hangs the obstacle from the underside of the upper strip.
	 */
	private void makeUpperObstacle(float x2) {
		obstacles.add(new Obstacle());
		obstacles.peek().x += x2;
		obstacles.peek().y = upperY - obstacleUpperTexture.getRegionHeight();
	}

	/**
	 * numObst cycles 1, 2, 0, 1, and so on: from its default 0 the first call makes an upper
	 * obstacle, the next a bat, then a bottom obstacle.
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
		// y1 is 20 below the upper strip and y2 20 above the bottom strip (bottomY is 0); render
		// bounces each bat between the two.
		float y1 = upperY - bat_01.getRegionHeight() - 20;
		float y2 = bottomSide.getRegionHeight() + 20;
		// pos 0 to 2 starts the bat at the top flying down, and 3 to 5 at the bottom flying up,
		// half the time each.
		int pos = rnd.nextInt(6);
		if (pos < 3) {
			bat.y = y1;
			bat.setState(bat.FLY_DOWN);
		}
		if (pos >= 3) {
			bat.y = y2;
			bat.setState(bat.FLY_UP);
		}
		// The speed is copied at spawn, so later rises of gameSpeed leave existing bats unchanged.
		bat.speedX = gameSpeed;
		bats.add(bat);
		// Half the time a second bat follows 420 further right, on the other row and moving the
		// other way.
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
		// Keeps the spawn spacing counting the bats, as in the tutorial.
		obstacles.add(new Obstacle());
		// Takes the last bat's x, the farther one when a pair was made, so the next spawn is timed
		// from that bat's start.
		obstacles.peek().x = bats.peek().x;
		// y -200 keeps it below the visible 0 to 480 height.
		obstacles.peek().y = -200;
	}

	/**
	 * Order matters here: obstacles and bats must exist before generateObstacle. Both obstacles
	 * and bonuses must also hold an element before the first render, which peeks at the newest of
	 * each.
	 */
	public GameScreen(final JumperGame gam, int mode) {
		this.game = gam;
		gameMode = mode;
		adCounter++;
		// A higher mode starts the scroll faster: 440, 520 or 600.
		gameSpeed = 360 + 80 * mode;
		rotation = 200;
		touchPos = new Vector3();
		frogSlideSpeed = 150;

		score = 0;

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
		batAnim = new Animation<TextureRegion>(0.25f, bat_01, bat_02);
		yellowJewel = game.atlas.findRegion("yellow-jewel");

		jumpSound = Gdx.audio.newSound(Gdx.files.internal("jump.wav"));
		hurtSound = Gdx.audio.newSound(Gdx.files.internal("hurt.mp3"));
		bonusSound = Gdx.audio.newSound(Gdx.files.internal("coin.wav"));

		bx1 = 0;
		bx2 = 0;
		by1 = 0;
		// by2 lines the second background's top up with the world's top at 480, my centres the
		// middleground on 240, and upperY hangs the upper strip from the top.
		by2 = 480 - bckgnd2.getRegionHeight();
		mx = 0;
		my = 240 - m_bckgnd.getRegionHeight() / 2;
		bottomX = 0;
		bottomY = 0;
		upperX = 0;
		upperY = 480 - upperSide.getRegionHeight();

		frog = new Frog();
		// Starts at x 400; render clamps x to 400 minus the frog's width, so the first frame pulls
		// it left onto its half.
		frog.x = 800 / 2;
		frog.y = bottomY + bottomSide.getRegionHeight();

		obstacleDistance = 280;
		bonusDistance = 800;

		obstacles = new Array<Obstacle>();
		bats = new Array<Bat>();
		generateObstacle();
		bonuses = new Array<Bonus>();
		generateBonus();

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Const.VIEWPORT_W, Const.VIEWPORT_H);
	}

	/** The first hit kills the frog; later ones change nothing. */
	private void hit() {
		if (frog.getState() != frog.DEAD) {
			frog.setState(frog.DEAD);
			hurtSound.play();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(175 / 255f, 213 / 255f, 237 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		// setScreen does not end this call, so the rest of this frame still runs on this screen.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.setScreen(new StartScreen(game));
		}

		float deltaTime = Gdx.graphics.getDeltaTime();
		// A frame longer than 8/64 = 0.125 s counts as zero, so after a stall nothing jumps
		// forward.
		if (deltaTime > 8 / 64f)
			deltaTime = 0;

		// Wraps by adding 800 minus this frame's step. At gameSpeed 440 and 1/60 s the step is
		// about 7.33: the offset falls 0, -7.33 and so on, and once it is below -792.67 it gets
		// 792.67 added, landing back near 0.
		if (bottomX < -800 + gameSpeed * deltaTime)
			bottomX += 800 - gameSpeed * deltaTime;
		else
			bottomX -= gameSpeed * deltaTime;

		if (upperX < -800 + gameSpeed * deltaTime)
			upperX += 800 - gameSpeed * deltaTime;
		else
			upperX -= gameSpeed * deltaTime;

		// The middleground moves at half of gameSpeed and both background layers at two thirds of
		// it.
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
			// area widens the obstacle by 100 on each side and only pushes jewels away; bounds
			// narrows it by 30 on each side and is what kills. Both take their size from the
			// bottom texture, for upper obstacles too.
			obst.update(-gameSpeed * deltaTime);
			obst.area.set(obst.x - 100, obst.y, obstacleBottomTexture.getRegionWidth() + 200,
					obstacleBottomTexture.getRegionHeight());
			obst.bounds.set(obst.x + 30, obst.y, obstacleBottomTexture.getRegionWidth() - 60,
					obstacleBottomTexture.getRegionHeight());
			if (obst.bounds.overlaps(frog.bounds))
				hit();
			if (obst.x < -200)
				it.remove();
		}

		// Obstacles are appended, so peek is the newest. Each spawn scores 10, and every 16th
		// raises gameSpeed by 20: difficulty climbs from 0 to 15 over fifteen spawns, and the
		// sixteenth resets it.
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
		// All bats share one frame, which switches every 0.25 s.
		currentFrame = batAnim.getKeyFrame(stateTime, true);

		for (Iterator<Bat> it = bats.iterator(); it.hasNext();) {
			Bat bat = it.next();
			bat.update(deltaTime);
			// The hit box is inset 30 on each side and 15 at top and bottom.
			bat.bounds.set(bat.x + 30, bat.y + 15, bat_01.getRegionWidth() - 60, bat_01.getRegionHeight() - 30);
			if (bat.bounds.overlaps(frog.bounds))
				hit();
			// Bounces the bat between the bottom strip's height and upperY less its hit-box
			// height.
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
			// Only a living frog collects a jewel; moving it to y -200 hides it below the view,
			// and it is dropped once it passes x -150.
			if (b.bounds.overlaps(frog.bounds) && frog.getState() != frog.DEAD) {
				score += b.score;
				b.y = -200;
				bonusSound.play();
			}
			if (b.x < -150)
				it.remove();
		}

		// With bonusDistance 800, a new jewel comes once the newest one passes x 0.
		if (bonuses.peek().x < 800 - bonusDistance)
			generateBonus();
		// A jewel overlapping an obstacle's widened area jumps to area.x plus 1.5 times the area's
		// width; for an area 260 wide starting at 300, that is x 690, half a width past its right
		// edge.
		for (Bonus b : bonuses) {
			for (Obstacle obst : obstacles) {
				if (b.bounds.overlaps(obst.area)) {
					b.x = obst.area.x + obst.area.width * 3 / 2;
				}
			}
		}

		// A tap on the other half jumps across, a tap on the frog's own half hops. A dead frog
		// rests on neither side, so no tap moves it.
		if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// unproject turns the screen touch into world coordinates with y up, so 240 is the
			// middle line; a touch exactly on 240 does nothing.
			camera.unproject(touchPos);

			// Each test reads the state left by the one above, so one tap changes the state at
			// most once.
			if (frog.getState() == frog.ON_BOTTOM && touchPos.y > 240) {
				frog.setState(frog.JUMP_UP);
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_BOTTOM && touchPos.y < 240) {
				frog.setState(frog.JUMP);
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_TOP && touchPos.y < 240) {
				frog.setState(frog.JUMP_DOWN);
				jumpSound.play();
			}
			if (frog.getState() == frog.ON_TOP && touchPos.y > 240) {
				frog.setState(frog.JUMP);
				jumpSound.play();
			}
		}

		// Landing on top snaps the frog so the resting sprite's top meets upperY; landing below
		// snaps it onto the bottom strip.
		if (frog.getState() == frog.JUMP_UP && frog.y + jumpUp.getRegionHeight() > upperY) {
			frog.y = upperY - frogUpper.getRegionHeight();
			frog.setState(frog.ON_TOP);
		}

		if (frog.getState() == frog.JUMP_DOWN && frog.y < bottomY + bottomSide.getRegionHeight()) {
			frog.y = bottomY + bottomSide.getRegionHeight();
			frog.setState(frog.ON_BOTTOM);
		}

		if (frog.getState() == frog.ON_BOTTOM || frog.getState() == frog.ON_TOP) {
			// Only a resting frog slides: at tilt -6 and 1/60 s it moves 6 * 150 / 60 = 15 to the
			// left.
			frog.x += Gdx.input.getAccelerometerY() * deltaTime * frogSlideSpeed;
		}

		// The death hop ends at exactly minus the frog's height.
		if (frog.getState() == frog.DEAD && frog.y == -frog.bounds.height) {
			game.setScreen(new GameoverScreen(game));
		}

		// Keeps the frog on the left half, with x between 0 and 400 less its width.
		if (frog.x < 0)
			frog.x = 0;
		if (frog.x > 800 / 2 - frogBottom.getRegionWidth()) {
			frog.x = 800 / 2 - frogBottom.getRegionWidth();
		}

		// The box is inset 20 on each side and 15 at top and bottom, and always takes jumpUp's
		// height. It is set before frog.update, so the next frame's hit tests see this position.
		frog.bounds.set(frog.x + 20, frog.y + 15, frogBottom.getRegionWidth() - 40, jumpUp.getRegionHeight() - 30);

		frog.update(deltaTime);

		// Draws back to front; each scrolling layer is drawn twice, the second copy one region
		// width to the right.
		game.batch.begin();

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
			// Obstacles above the middle line use the upper texture and the rest use the bottom
			// one.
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
			// The spin speeds up as it goes.
			rotation += rotation * deltaTime;
			// rotation grows by the factor 1 + deltaTime each frame: from 200 at 1/60 s it reaches
			// about 540 after 60 frames, turning around the sprite's centre.
			game.batch.draw(jumpUp, frog.x, frog.y, jumpUp.getRegionWidth() / 2, jumpUp.getRegionHeight() / 2,
					jumpUp.getRegionWidth(), jumpUp.getRegionHeight(), 1, 1, rotation);
		}
		if (frog.getState() == frog.ON_TOP)
			game.batch.draw(frogUpper, frog.x, frog.y);
		if (frog.getState() == frog.JUMP_UP)
			game.batch.draw(jumpUp, frog.x, frog.y);
		if (frog.getState() == frog.JUMP_DOWN)
			game.batch.draw(jumpDown, frog.x, frog.y);
		if (frog.getState() == frog.JUMP) {
			// A hop from the bottom draws jumpUp; a hop from anywhere else draws jumpDown.
			if (frog.lastState == frog.ON_BOTTOM)
				game.batch.draw(jumpUp, frog.x, frog.y);
			else
				game.batch.draw(jumpDown, frog.x, frog.y);
		}

		// Bats are drawn last, over the frog.
		for (Bat bat : bats)
			game.batch.draw(currentFrame, bat.x, bat.y);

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
		// Only the sounds are released here; the regions belong to the shared atlas.
		bonusSound.dispose();
		hurtSound.dispose();
		jumpSound.dispose();
	}
}
