package com.lanririo.drop.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lanririo.drop.RunGame;

/**
 * Opens the game in a 1280x720 desktop window. The frame rate is capped at 60, since menus,
 * cooldowns and weapons count frames at 60 FPS.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Drop");
		// The same 1280x720 size is what the headless test game reports, so positions, zoom and
		// the aim's screen flip match between the two.
		config.setWindowedMode(1280, 720);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new RunGame(), config);
	}
}
