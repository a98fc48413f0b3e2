/*
 * Holds the viewport size, 800 by 480, as static constants.
 */
package com.fenlelix.frogjumper;

public class Const {
	/** статические константы*/
	public static final float VIEWPORT_W = 800f;
	public static final float VIEWPORT_H = 480f;
}
