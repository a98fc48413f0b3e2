/*
 * A score pickup worth 100 with a hit rectangle, starting at x = 800.
 */
package com.fenlelix.frogjumper;

import com.badlogic.gdx.math.Rectangle;

public class Bonus {
	 public float x;
	 public float y;
	 public int score;
	 public Rectangle bounds;
	
	 public Bonus(){
		 x = 800f;
		 score = 100;
		 bounds = new Rectangle();		
	 }
	 
	 /**
	  * deltaX is added as given, so a negative value moves it left.
	  */
	 public void update(float deltaX){
		 x = x + deltaX;
		 
	 }

}
