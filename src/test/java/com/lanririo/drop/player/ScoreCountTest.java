/*
 * Checks the score kept from kills and the camera shake on damage, both through the running game.
 */
package com.lanririo.drop.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Player;

import org.junit.Test;

public class ScoreCountTest {

	@Test
	public void killsAddTheirWorthTimesAHundredAndTheScoreCarriesToTheNextLevel() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);
		ScoreCount score = HeadlessGame.score(game);

		// Level 1 holds a Horn (worth 3), a Flying (4) and a Ranged (2).
		HeadlessGame.handler(game).attackArea(player.getPosition(), player, 1000, 100);
		// 900 = (3 + 4 + 2) × 100.
		assertEquals(900, score.score);

		HeadlessGame.fallThrough(game);
		// Sixty frames on the next level give the shown score time to count up to the kept 900.
		HeadlessGame.frames(game, 60);
		assertEquals(900, HeadlessGame.score(game).score);
		assertEquals(900, score.displayScore);
	}

	@Test
	public void beingHurtShakesTheCameraBriefly() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);

		player.takeDamage(1, new Vector2(player.getPosition().x + 10, player.getPosition().y));
		assertTrue(HeadlessGame.camera().shakeTime > 0);
		// shake() lasts 0.25 s and 30 frames of 1/60 s are 0.5 s, so the shake time is used up.
		HeadlessGame.frames(game, 30);
		assertTrue(HeadlessGame.camera().shakeTime <= 0);
	}
}
