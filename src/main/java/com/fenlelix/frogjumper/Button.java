/*
 * Pairs a texture region with a screen position and a hit rectangle sized to that region.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Button {
	public float x;
	public float y;
	
	public TextureRegion rgn;
	
	public Rectangle rect;
	
	public Button(TextureRegion rgn, float x, float y){
		this.x = x; 
		this.y = y;
		this.rgn = rgn;
		rect = new Rectangle();
		// The rectangle is set only here, so later changes to x or y leave it where it was.
		rect.set(x, y, rgn.getRegionWidth(), rgn.getRegionHeight());
	}
	
}
