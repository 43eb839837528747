/*
 * Drives the main and options menus with key taps, each one frame held and twenty waited. It
 * checks that the menu waits for input, that the selection wraps, and that options are applied,
 * saved to options.drp and loaded again, with cooldowns that still end at 120 FPS. Tests that
 * touch options delete the file and reset RunGame's static options in finally, so later tests
 * start from the defaults.
 */
package com.lanririo.drop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.ui.options.OptionData;

import org.junit.Test;

import java.io.File;

public class MenuTest {

	@Test
	public void menuWaitsThenEnterOnStartGameSlidesIntoPlay() {
		RunGame game = HeadlessGame.start();
		Menu menu = HeadlessGame.menu(game);
		// Two seconds without input must leave the menu up.
		HeadlessGame.frames(game, 120);
		assertTrue(menu.inMenu());

		HeadlessGame.tap(game, Keys.ENTER);
		// ENTER starts the slide, but the menu still counts as open during it; 60 more frames
		// finish it.
		assertTrue(menu.inMenu());
		HeadlessGame.frames(game, 60);
		assertFalse(menu.inMenu());
	}

	@Test
	public void upAndDownWrapTheSelectionAndEnterOnOptionsSlidesToOptions() {
		RunGame game = HeadlessGame.start();
		Menu menu = HeadlessGame.menu(game);

		// Up wraps to EXIT GAME, Down wraps back to START GAME, Down again reaches OPTIONS.
		HeadlessGame.tap(game, Keys.UP);
		HeadlessGame.tap(game, Keys.DOWN);
		HeadlessGame.tap(game, Keys.DOWN);
		HeadlessGame.tap(game, Keys.ENTER);
		HeadlessGame.frames(game, 60);

		assertSame(menu.optionsMenu, menu.currentScreen);
		assertTrue(menu.inMenu());
	}

	@Test
	public void aboveSixtyFramesASecondEveryCooldownStillEnds() {
		File saved = new File("options.drp");
		try {
			RunGame game = HeadlessGame.start();
			// Halving delta means each of tap's 20 waiting frames covers half the time it does at
			// 60 FPS, so every cooldown below must end within that shorter wait.
			HeadlessGame.delta = 1 / 120f;
			Menu menu = HeadlessGame.menu(game);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.ENTER);
			HeadlessGame.frames(game, 120);

			// SFX on starts the options cooldown, which must end for SFX off to be taken.
			HeadlessGame.tap(game, Keys.RIGHT);
			HeadlessGame.tap(game, Keys.LEFT);
			// Each step down starts the list's cooldown; the second reaches FULLSCREEN.
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.RIGHT);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.DOWN);
			// Two rows below FULLSCREEN, ENTER goes back to the main menu with the options
			// applied.
			HeadlessGame.tap(game, Keys.ENTER);
			assertFalse(RunGame.SFX);
			assertTrue(RunGame.FULLSCREEN);
			assertSame(menu.mainMenu, menu.currentScreen);

			// Back on the main menu its own cooldown must end for START GAME to be taken.
			HeadlessGame.tap(game, Keys.ENTER);
			// 120 frames at 1/120 s give the slide one second.
			HeadlessGame.frames(game, 120);
			assertFalse(menu.inMenu());
		} finally {
			saved.delete();
			RunGame.saveOptions(true, false, 100);
		}
	}

	@Test
	public void savedOptionsApplyReturnToTheMenuAndLoadAtTheNextStart() {
		File saved = new File("options.drp");
		// Deleting the file first makes start() begin from the defaults, which new OptionData()
		// reports.
		saved.delete();
		try {
			RunGame game = HeadlessGame.start();
			Menu menu = HeadlessGame.menu(game);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.ENTER);
			HeadlessGame.frames(game, 60);

			HeadlessGame.tap(game, Keys.LEFT);
			HeadlessGame.tap(game, Keys.DOWN);
			int volume = new OptionData().volume;
			// Holding RIGHT for ten frames raises the volume one step a frame, to the default plus
			// 10.
			HeadlessGame.press(Keys.RIGHT);
			HeadlessGame.frames(game, 10);
			HeadlessGame.release(Keys.RIGHT);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.RIGHT);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.DOWN);
			HeadlessGame.tap(game, Keys.ENTER);

			assertFalse(RunGame.SFX);
			assertEquals(volume + 10, RunGame.MASTER_VOLUME);
			assertTrue(RunGame.FULLSCREEN);
			assertTrue(saved.exists());
			assertSame(menu.mainMenu, menu.currentScreen);

			// The static options are reset before start(), so the values asserted afterwards show
			// what the menu saved being loaded again.
			RunGame.saveOptions(true, false, 100);
			HeadlessGame.start();
			assertFalse(RunGame.SFX);
			assertEquals(volume + 10, RunGame.MASTER_VOLUME);
		} finally {
			saved.delete();
			RunGame.saveOptions(true, false, 100);
		}
	}
}
