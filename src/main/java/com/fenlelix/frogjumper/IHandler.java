/*
 * Callback the screens use to request ads by an integer code.
 */
package com.fenlelix.frogjumper;

public interface IHandler {
	public void showAds(int show);
}
