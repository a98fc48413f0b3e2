package com.fenlelix.frogjumper;

import com.badlogic.gdx.math.Rectangle;

public class Bat {
	public float x;
	public float y;

	public final int FLY_UP = 1;
	public final int FLY_DOWN = 2;
	public final int FLYING = 3;
	private int state;
	public float speedY;
	public float speedX;
	public Rectangle bounds;

	public Bat(){
		x = 1000f;
		speedY = 250f;
		speedX = 300f;
		// A new bat is FLYING, so it only drifts left and never changes height until its state is
		// set.
		state = FLYING;
		bounds = new Rectangle();
	}
	public void setState(int state){
		this.state = state;
	}
	public int getState(){
		return state;
	}
	
	/**
	 * The bat always moves left at speedX per second. Vertical motion happens only in FLY_UP or
	 * FLY_DOWN.
	 */
	public void update(float deltaTime){
		x -= speedX*deltaTime;
		if(state == FLY_DOWN) y -= speedY*deltaTime;
		if(state == FLY_UP) y += speedY*deltaTime;
	}
}
