package com.fenlelix.frogjumper;

import com.badlogic.gdx.math.Rectangle;

public class Frog{
	public float x; //координаты лягушки
	public float y;
	private int state; //текущее состояние лягушки
	public int lastState;
	private float frogSpeedX;//направление лягушки по х
	private float frogSpeedY;//направлеие по у
	private float frogJumpX;
	private float frogJumpY;
	private float frogJumpAccel;
	private float lastY;
	//frame time of about 58fps (0,017 sec)
	private final float targetFrameTime = 0.017f;
	public Rectangle bounds; 
	
	//константы состояния персонажа лягушки
	public final int ON_BOTTOM = 1;
	public final int ON_TOP = 2;
	public final int JUMP_UP = 3;
	public final int JUMP_DOWN = 4;
	public final int JUMP = 5;
	public final int DEAD = 6;
	
	public Frog(){
		x =0;
		y =0;
		state = ON_BOTTOM;
		frogSpeedX = 400f;
		frogSpeedY = 1200f;
		bounds = new Rectangle();
		resetJump();
	}
	private void resetJump(){
		frogJumpY = 1000f;
		frogJumpX = 200f;
		frogJumpAccel = 70f;
	}
	public void setState(int state){
		if(state == JUMP){
			// Saves the start height and the side the jump began from, so update() knows where the
			// jump ends.
			lastY = this.y;
			lastState = this.state;
			this.state = state;
		}
		if(state == DEAD){
			resetJump();
			// The death hop stops only once y falls below minus the frog's height, so the whole
			// frog leaves the screen.
			lastY = -bounds.height;
			frogJumpY = 700f;
			frogJumpAccel = 30f;
			this.state = state;
		}
		// Any other state is stored without resetting the jump values.
		this.state = state;
	}

	public int getState(){
		return state; 
	}
	
	
	/**method update handle any changes in Frog position */
	public void update(float deltaTime){
		/*this handels the change in coordinates when the frog jumps up*/
		if(state == JUMP_UP){
			x += this.frogSpeedX*deltaTime;
			y += this.frogSpeedY*deltaTime;
		}
		if(state == JUMP_DOWN){
			x += this.frogSpeedX*deltaTime;
			y -= this.frogSpeedY*deltaTime;
		}
		if(state == DEAD){
			if(y < lastY){
				 y = lastY;
				 deltaTime = 0;
			}else{
				x += frogJumpX*deltaTime;
				 y += this.frogJumpY*deltaTime;
				 // Speed falls by frogJumpAccel for every 0.017 s that passes, so the hop rises
				 // and then falls back.
				 frogJumpY -= frogJumpAccel*(deltaTime/targetFrameTime);
			}
		}
		if(state == JUMP){
				x += frogJumpX*deltaTime;
			// From ON_BOTTOM the jump goes up. 1000/70 is about 14 frames, near 0.24 s, to the top,
			// then it lands at the start height.
			if(lastState == ON_BOTTOM){
				 y += frogJumpY*deltaTime;
				 frogJumpY -= frogJumpAccel*(deltaTime/targetFrameTime);
				if(y < lastY) {
					y = lastY;
					state = ON_BOTTOM;
				resetJump();
			  }
			} 
			// From ON_TOP the jump is mirrored: down first, then back up to lastY. Any other
			// lastState moves only x.
			if (lastState == ON_TOP){
				y -= frogJumpY * deltaTime;
				frogJumpY -= frogJumpAccel*(deltaTime/targetFrameTime);
				
				if(y > lastY){
					y = lastY;
					state = ON_TOP;
					resetJump();
				}
			}
		}
	}
}
