/*
 * Checks the game as a whole through HeadlessGame: what start() loads behind the menu, the drop
 * into the first level, which lights the light pass draws alive and dead, where a death restarts,
 * and how effect volumes follow the options and the distance. Each test builds a new game, but
 * RunGame's options and sound handler are static and shared by the suite, so the volume test puts
 * the options back in a finally block.
 */
package com.lanririo.drop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.world.World;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RunGameTest {

	@Test
	public void startLoadsEveryResourceAndTheFirstLevelBehindTheMenu() {
		RunGame game = HeadlessGame.start();
		// A few frames run with no input, so the menu must still be up while the first level is
		// already loaded behind it.
		HeadlessGame.frames(game, 5);

		assertTrue(HeadlessGame.menu(game).inMenu());
		assertNotNull(RunGame.images.logo);
		assertNotNull(RunGame.font32);
		assertEquals(1, HeadlessGame.world(game).getLevelIndex());
		assertEquals(160, HeadlessGame.world(game).getCurrentLevel().getStartX(), 0);
	}

	@Test
	public void levelStartDropsThePlayerToTheFloorAndPlaysTheStartSound() {
		RunGame game = HeadlessGame.play();
		Player player = HeadlessGame.player(game);

		assertTrue(HeadlessGame.played.contains("level_start.ogg"));
		// play() returns 60 frames after ENTER, before the fall is over; six more seconds are
		// enough for the player to land.
		assertFalse(player.playerReadyForEntities());
		HeadlessGame.frames(game, 6 * 60);
		assertTrue(player.playerReadyForEntities());
	}

	@Test
	public void lightPassDrawsTheCeilingAndTunnelLightsThenOnlyTheDeathLight() {
		RunGame game = HeadlessGame.play();
		HeadlessGame.RecordingBatch batch = new HeadlessGame.RecordingBatch();
		// Swapping in the recording batch after play() lists the next frame's draws, lights among
		// them, by texture.
		game.batch = batch;

		HeadlessGame.frames(game, 1);
		List<Texture> lights = textures(batch.drawn);
		assertTrue(lights.contains(RunGame.images.solidLight));
		assertTrue(lights.contains(RunGame.images.tunnelLight));

		Player player = HeadlessGame.player(game);
		// 100 damage is far above the 10 health seen in the other tests, so the player dies; the
		// next frame must draw the death light and no ceiling light.
		player.takeDamage(100, player.getPosition());
		batch.drawn.clear();
		HeadlessGame.frames(game, 1);
		lights = textures(batch.drawn);
		assertTrue(lights.contains(RunGame.images.pixelLight));
		assertFalse(lights.contains(RunGame.images.solidLight));
	}

	private static List<Texture> textures(List<TextureRegion> regions) {
		List<Texture> textures = new ArrayList<Texture>();
		for (TextureRegion region : regions) textures.add(region.getTexture());
		return textures;
	}

	@Test
	public void deathRestartsFromTheLastMerchantWhoseHoleLeadsToTheLevelAfterIt() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);
		player.takeDamage(100, player.getPosition());
		assertTrue(player.isDead());
		HeadlessGame.tap(game, Keys.R);
		assertEquals(1, HeadlessGame.world(game).getLevelIndex());

		// Six falls from index 1 end on index 6, so one of the levels passed does not raise the
		// index.
		for (int level = 1; level <= 6; level++) HeadlessGame.fallThrough(game);
		assertEquals(6, HeadlessGame.world(game).getLevelIndex());

		// Dying twice checks that the restart holds each time: back to index 5 with merchant index
		// 1, and one fall leads to 6 again.
		for (int death = 0; death < 2; death++) {
			player = HeadlessGame.player(game);
			player.takeDamage(100, player.getPosition());
			HeadlessGame.tap(game, Keys.R);
			World world = HeadlessGame.world(game);
			assertEquals(1, world.getLastMerchantIndex());
			assertEquals(5, world.getLevelIndex());
			HeadlessGame.fallThrough(game);
			assertEquals(6, HeadlessGame.world(game).getLevelIndex());
		}
	}

	@Test
	public void effectsPlayAtTheOptionsVolumeQuieterWithDistanceAndNotWithSfxOff() {
		HeadlessGame.start();
		try {
			RunGame.saveOptions(true, false, 50);
			// The numbers fit a linear fall to silence at 500 units: at master 50 the sound starts
			// at 0.5, and at 250 units it plays at 0.5 × (1 − 250/500) = 0.25.
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.enemyHit, new Vector2(0, 0));
			assertEquals(0.5f, HeadlessGame.volumes.get("enemy_hit.ogg"), 0.001f);
			RunGame.soundHandler.update(new Vector2(250, 0));
			assertEquals(0.25f, HeadlessGame.volumes.get("enemy_hit.ogg"), 0.001f);

			RunGame.saveOptions(true, false, 100);
			RunGame.soundHandler.update(new Vector2(500, 0));
			assertEquals(0f, HeadlessGame.volumes.get("enemy_hit.ogg"), 0.001f);

			// With SFX off, neither a placed nor an unplaced sound may reach play().
			RunGame.saveOptions(false, false, 100);
			HeadlessGame.played.clear();
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.enemyHit, new Vector2(0, 0));
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.levelStart);
			assertTrue(HeadlessGame.played.isEmpty());
		} finally {
			RunGame.saveOptions(true, false, 100);
		}
	}
}
