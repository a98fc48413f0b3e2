// Stand-in for the phone's ad service, which the desktop does not have: it only logs each request.
package com.fenlelix.frogjumper.desktop;

import com.badlogic.gdx.Gdx;
import com.fenlelix.frogjumper.IHandler;

public class DesktopAdHandler implements IHandler {
	@Override
	public void showAds(int show) {
		Gdx.app.log("Ads", show == 0 ? "banner requested (0)" : "game-over ad requested (" + show + ")");
	}
}
