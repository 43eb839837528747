/*
 * Drives entities through whole frames of the headless game: player movement and collision, holes,
 * enemy spawning and chasing, pickups and the inventory, mouse-aimed weapons, heart drops and
 * damage to the player. Most tests start from quietLevel, where level 1's enemies are already
 * dead, and add Horns by hand with hornAt so only the enemies under test act. In these asserts a
 * Horn starts with 3 health and the player with 10.
 */
package com.lanririo.drop.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.enemies.Flying;
import com.lanririo.drop.entities.enemies.Horn;
import com.lanririo.drop.entities.enemies.Ranged;
import com.lanririo.drop.items.MeleePickup;
import com.lanririo.drop.items.RangedPickup;
import com.lanririo.drop.items.Worshiper;
import com.lanririo.drop.weapons.projectiles.EnemyProjectile;
import com.lanririo.drop.world.World;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class EntityHandlerTest {

	/** Lands on level 1 and clears its enemies, so nothing else moves or hurts the player. */
	private static RunGame quietLevel() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);
		// A 1000-unit area around the player reaches every enemy of level 1 and 100 damage kills
		// them; the player is passed as the attacker, and later tests find its health still at 10.
		HeadlessGame.handler(game).attackArea(player.getPosition(), player, 1000, 100);
		return game;
	}

	/**
	 * Returns the Horn so a test can read its health or set its speed to 0.
	 */
	private static Horn hornAt(RunGame game, float x, float y) {
		Horn horn = new Horn(new Vector2(x, y), HeadlessGame.world(game), HeadlessGame.handler(game));
		HeadlessGame.handler(game).addEnemies(new ArrayList<Enemy>(Arrays.asList(horn)));
		return horn;
	}

	@Test
	public void movementKeysMoveThePlayerAndTheCameraFollows() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		Vector2 start = new Vector2(player.getPosition());

		// D for 30 frames of 1/60 s, then DOWN for 30, is half a second each; the asserted 55
		// units each way means about 110 units a second, within 2.
		HeadlessGame.press(Keys.D);
		HeadlessGame.frames(game, 30);
		HeadlessGame.release(Keys.D);
		HeadlessGame.press(Keys.DOWN);
		HeadlessGame.frames(game, 30);
		HeadlessGame.release(Keys.DOWN);
		// The idle 30 frames let the camera catch up: at 60 fps it closes a fifth of the gap each
		// frame, so 0.8^30 ≈ 0.001 of the gap is left, well under the 1-unit tolerance.
		HeadlessGame.frames(game, 30);

		assertEquals(start.x + 55, player.getPosition().x, 2);
		assertEquals(start.y - 55, player.getPosition().y, 2);
		assertEquals(player.getPlayerRenderX(), HeadlessGame.camera().position.x, 1);
		assertEquals(player.getPlayerRenderY(), HeadlessGame.camera().position.y, 1);
	}

	@Test
	public void wallsAndTheMapEdgeStopThePlayer() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);

		// Holding W and A for two seconds drives the player into the top-left corner; the position
		// plus or minus 8 must stay inside y ≤ 15 × 32 = 480 and x ≥ 32.
		HeadlessGame.press(Keys.W);
		HeadlessGame.press(Keys.A);
		HeadlessGame.frames(game, 120);

		assertTrue(player.getPosition().y + 8 <= 15 * 32);
		assertTrue(player.getPosition().x - 8 >= 32);
	}

	@Test
	public void holesPushWalkersAway() {
		RunGame game = HeadlessGame.land();
		// The hole is taken from the second level, reached by one fall and a new landing.
		HeadlessGame.fallThrough(game);
		HeadlessGame.landOn(game);
		Vector2 hole = HeadlessGame.world(game).getCurrentLevel().getAllHolePositions().get(0);
		Player player = HeadlessGame.player(game);
		player.setPosition(new Vector2(hole.x - 40, hole.y));
		Horn horn = hornAt(game, hole.x + 40, hole.y);
		// With speed 0 the horn cannot walk, so any move away from the hole comes from the hole
		// itself.
		horn.speed = 0;

		HeadlessGame.frames(game, 10);

		// Both start 40 units from the hole and must end beyond 45 without having started to fall.
		assertTrue(player.getPosition().dst(hole) > 45);
		assertTrue(horn.getPosition().dst(hole) > 45);
		assertTrue(!player.isEntityFalling() && !horn.isEntityFalling());
	}

	@Test
	public void levelOneEnemiesAndItemsAppearOnceThePlayerHasLanded() {
		RunGame game = HeadlessGame.play();
		EntityHandler handler = HeadlessGame.handler(game);
		// Sixty more frames keep the player in mid-fall, when no enemies are present yet.
		HeadlessGame.frames(game, 60);
		assertEquals(0, handler.getTotalEnemies());

		HeadlessGame.landOn(game);
		// Once landed, level 1 has three living enemies and two entities counted as weapons.
		assertEquals(3, handler.getTotalAliveEnemies());
		assertEquals(2, handler.getTotalWeapons());
	}

	@Test
	public void hornAndFlyingChaseThePlayerAndRangedFiresPellets() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);
		EntityHandler handler = HeadlessGame.handler(game);
		Enemy horn = null, flying = null;
		for (Enemy enemy : handler.enemies) {
			if (enemy instanceof Horn) horn = enemy;
			if (enemy instanceof Flying) flying = enemy;
		}
		// Distances are taken before the frames, so each chaser must close at least 10 units in
		// half a second.
		float hornDistance = horn.getPosition().dst(player.getPosition());
		float flyingDistance = flying.getPosition().dst(player.getPosition());

		HeadlessGame.frames(game, 30);

		assertTrue(horn.getPosition().dst(player.getPosition()) < hornDistance - 10);
		assertTrue(flying.getPosition().dst(player.getPosition()) < flyingDistance - 10);
		boolean pellet = false;
		// Any EnemyProjectile among the entities means the Ranged has fired within those 30
		// frames.
		for (Entity entity : handler.getAllEntities()) pellet |= entity instanceof EnemyProjectile;
		assertTrue(pellet);
	}

	@Test
	public void walkingOverPickupsFillsTheInventoryAndLeftCtrlCyclesIt() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);

		// Right for 40 frames, then left for 90, walks over both pickups of level 1; the melee one
		// is reached first and stays the current item.
		HeadlessGame.press(Keys.RIGHT);
		HeadlessGame.frames(game, 40);
		HeadlessGame.release(Keys.RIGHT);
		HeadlessGame.press(Keys.LEFT);
		HeadlessGame.frames(game, 90);
		HeadlessGame.release(Keys.LEFT);

		assertEquals(2, player.getAllItems().size());
		assertEquals("Melee", player.getCurrentItem().getName());
		// Each CONTROL_LEFT tap moves to the next item and wraps from the last back to the first.
		HeadlessGame.tap(game, Keys.CONTROL_LEFT);
		assertEquals("Ranged", player.getCurrentItem().getName());
		HeadlessGame.tap(game, Keys.CONTROL_LEFT);
		assertEquals("Melee", player.getCurrentItem().getName());
	}

	@Test
	public void theTenthKillMayDropAHeartThatHealsTwo() {
		RunGame game = HeadlessGame.play();
		EntityHandler handler = HeadlessGame.handler(game);
		Player player = HeadlessGame.player(game);
		// A Random whose nextBoolean is always true takes chance out of the drop, so only the
		// count of kills decides it.
		handler.random = new Random() {
			@Override
			public boolean nextBoolean() {
				return true;
			}
		};
		// Nine horns at (600, 100) die to one 50-unit attack and no drop appears, so kills one to
		// nine give no heart.
		for (int i = 0; i < 9; i++) hornAt(game, 600, 100);
		handler.attackArea(new Vector2(600, 100), player, 50, 100);
		assertEquals(0, handler.getTotalWeapons());

		// The tenth horn dies at the player's own position, so the heart it drops lies under the
		// player.
		hornAt(game, player.getPosition().x, player.getPosition().y);
		handler.attackArea(player.getPosition(), player, 50, 100);
		assertEquals(1, handler.getTotalWeapons());
		// At 5 health the next frame picks the heart up: 5 + 2 = 7, and the heart entity is gone.
		player.health = 5;
		HeadlessGame.frames(game, 1);
		assertEquals(7, player.getHealth());
		assertEquals(0, handler.getTotalWeapons());
	}

	@Test
	public void meleeSlicesTowardTheMouseAndDamagesOnlyThatSide() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		player.pickupItem(new MeleePickup(new Vector2(), HeadlessGame.world(game)));
		// The right horn is 40 units away on the aimed side; the left one, 100 units behind, must
		// keep all 3 health.
		Horn right = hornAt(game, player.getPosition().x + 40, player.getPosition().y);
		Horn left = hornAt(game, player.getPosition().x - 100, player.getPosition().y);

		// aim() projects through the camera as it is now, so it runs after landing and just before
		// the attack.
		HeadlessGame.aim(player.getPosition().x + 100, player.getPosition().y);
		HeadlessGame.press(Keys.SPACE);
		HeadlessGame.frames(game, 20);
		HeadlessGame.release(Keys.SPACE);

		assertTrue(right.getHealth() < 3);
		assertEquals(3, left.getHealth());
	}

	@Test
	public void rangedFiresArrowsTowardTheMouseThatDamageEnemies() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		player.pickupItem(new RangedPickup(new Vector2(), HeadlessGame.world(game)));
		// The horn stands 100 units away (80 across, 60 down) and, with speed 0, never reaches the
		// player, so the player's 10 health must stay whole.
		Horn horn = hornAt(game, player.getPosition().x + 80, player.getPosition().y - 60);
		horn.speed = 0;

		HeadlessGame.aim(horn.getPosition().x, horn.getPosition().y);
		// touchDown on the player's input controller stands for a mouse press, which fires toward
		// the aimed point.
		HeadlessGame.player(game).getInputController().touchDown(0, 0, 0, 0);
		HeadlessGame.frames(game, 60);

		assertTrue(horn.getHealth() < 3);
		assertEquals(10, player.getHealth());
	}

	@Test
	public void theWorshiperRunsTheCrossAttackAroundThePlayer() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		player.pickupItem(new Worshiper(new Vector2(), HeadlessGame.world(game)));
		// The near horn lies straight below the player, on a line of the cross; the far one is off
		// both lines and must be untouched after two frames.
		Horn near = hornAt(game, player.getPosition().x, player.getPosition().y - 100);
		Horn far = hornAt(game, player.getPosition().x + 300, player.getPosition().y - 200);

		HeadlessGame.press(Keys.SPACE);
		HeadlessGame.frames(game, 2);

		assertTrue(near.getHealth() < 3);
		assertEquals(3, far.getHealth());
	}

	@Test
	public void anEnemyWithoutAnimationsIsDrawnAliveAndDead() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		// A bare Enemy has no subclass animations; the test passes if frames render it both before
		// and after the 5-damage hit kills it.
		Enemy plain = new Enemy(new Vector2(player.getPosition().x + 100, player.getPosition().y), 40, 16, 16, HeadlessGame.world(game), 1, 1, HeadlessGame.handler(game), 15);
		HeadlessGame.handler(game).addEnemies(new ArrayList<Enemy>(Arrays.asList(plain)));
		HeadlessGame.frames(game, 2);

		HeadlessGame.handler(game).attackArea(plain.getPosition(), player, 10, 5);
		HeadlessGame.frames(game, 2);
		assertTrue(plain.isDead());
	}

	@Test
	public void enemyTouchesAndPelletsCostHealth() {
		RunGame game = quietLevel();
		Player player = HeadlessGame.player(game);
		hornAt(game, player.getPosition().x, player.getPosition().y);
		// A horn placed on the player hurts on touch within two frames.
		HeadlessGame.frames(game, 2);
		int touched = player.getHealth();
		assertTrue(touched < 10);

		// A second passes before the Ranged is placed 40 units to the right; twenty frames later
		// its pellets must have cost more health.
		HeadlessGame.frames(game, 60);
		World world = HeadlessGame.world(game);
		Ranged ranged = new Ranged(new Vector2(player.getPosition().x + 40, player.getPosition().y), world, HeadlessGame.handler(game));
		HeadlessGame.handler(game).addEnemies(new ArrayList<Enemy>(Arrays.asList(ranged)));
		HeadlessGame.frames(game, 20);
		assertTrue(player.getHealth() < touched);
	}
}
