/*
 * Position plus two rectangles for an obstacle; update moves x by the given signed horizontal
 * step.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.math.Rectangle;

public class Obstacle {
	
	public Rectangle bounds;
	public Rectangle area;
	public float x;
	public float y;

	
	public Obstacle() {
		bounds = new Rectangle();
		area = new Rectangle();
		x = 1000;
		y = 0;
	}
	
	public void update(float speedX) {
		x += speedX;
	}
		
}
