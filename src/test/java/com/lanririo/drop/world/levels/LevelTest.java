/*
 * Drives a headless game through level changes and checks, via assertions, how levels queue and
 * release enemies, pick enemy variants by level number, open the exit once cleared, and carry
 * falling enemies to the next level. Each test builds its game with the HeadlessGame helpers,
 * steps frames at sixty per second, and reads Level fields directly.
 */
package com.lanririo.drop.world.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.entities.enemies.Horn;
import com.lanririo.drop.world.World;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelTest {

	@Test
	public void totalsLevelQueuesItsEnemiesOnceAndReleasesATenthEveryFiveSeconds() {
		RunGame game = HeadlessGame.land();
		HeadlessGame.fallThrough(game);
		Level level = HeadlessGame.world(game).getCurrentLevel();
		EntityHandler handler = HeadlessGame.handler(game);
		HeadlessGame.landOn(game);

		// The queue is captured before frames run so the later assertSame can show the same list
		// is kept, not rebuilt.
		ArrayList<Enemy> queue = level.enemiesToLoad;
		assertEquals(10, queue.size());
		// Of the ten queued, one enemy is already active right after landing.
		assertEquals(1, handler.getTotalEnemies());
		// 305 frames is five seconds at sixty frames a second plus five spare frames, so the
		// release tick is surely passed.
		HeadlessGame.frames(game, 5 * 60 + 5);
		assertSame(queue, level.enemiesToLoad);
		assertEquals(2, handler.getTotalEnemies());
	}

	@Test
	public void fewerThanTenQueuedAreReleasedOneEveryFiveSeconds() {
		RunGame game = HeadlessGame.land();
		HeadlessGame.fallThrough(game);
		Level level = HeadlessGame.world(game).getCurrentLevel();
		// Map properties are changed before landing so that the queue is filled from them: 3
		// slimes plus 0 flying gives 3 queued.
		level.mapReader.map.getProperties().put("total_slimes", 3);
		level.mapReader.map.getProperties().put("total_flying", 0);
		EntityHandler handler = HeadlessGame.handler(game);
		HeadlessGame.landOn(game);

		assertEquals(3, level.enemiesToLoad.size());
		assertEquals(1, handler.getTotalEnemies());
		HeadlessGame.frames(game, 5 * 60 + 5);
		assertEquals(2, handler.getTotalEnemies());
	}

	@Test
	public void fromLevelSixTheLaterVariantsAreUsed() {
		RunGame game = HeadlessGame.start();
		World world = HeadlessGame.world(game);
		EntityHandler handler = HeadlessGame.handler(game);

		// The same type gives health 2 at level 5 but 10 at level 6.
		assertEquals(2, EnemyFactory.createEnemy("Ranged", world, handler, 5).getHealth());
		assertEquals(10, EnemyFactory.createEnemy("Ranged", world, handler, 6).getHealth());
	}

	@Test
	public void clearingALevelOpensTheDoorWhoseFallLoadsTheNextLevelWithTheInventory() {
		RunGame game = HeadlessGame.land();
		Player player = HeadlessGame.player(game);
		Level level = HeadlessGame.world(game).getCurrentLevel();
		HeadlessGame.handler(game).attackArea(player.getPosition(), player, 1000, 100);
		HeadlessGame.frames(game, 1);
		// Killing the enemies alone does not complete the level.
		assertTrue(!level.levelComplete);

		// Standing at these two positions, one frame then two, is what sets levelComplete here.
		player.setPosition(new Vector2(232, 408));
		HeadlessGame.frames(game, 1);
		player.setPosition(new Vector2(104, 408));
		HeadlessGame.frames(game, 2);
		assertTrue(level.levelComplete);

		player.setPosition(new Vector2(320, 300));
		// Holding S for 40 frames at this spot makes the player fall through, loading level index
		// 2.
		HeadlessGame.press(Keys.S);
		HeadlessGame.frames(game, 40);
		HeadlessGame.release(Keys.S);

		assertEquals(2, HeadlessGame.world(game).getLevelIndex());
		assertEquals(2, HeadlessGame.player(game).getAllItems().size());
	}

	@Test
	public void anEnemyThatFellIntoAHoleComesAlongToTheNextLevel() {
		RunGame game = HeadlessGame.land();
		HeadlessGame.fallThrough(game);
		HeadlessGame.landOn(game);
		World world = HeadlessGame.world(game);
		Vector2 hole = world.getCurrentLevel().getAllHolePositions().get(0);
		// The horn is placed exactly on the first hole so it starts falling on the next frame.
		Horn horn = new Horn(new Vector2(hole), world, HeadlessGame.handler(game));
		HeadlessGame.handler(game).addEnemies(new ArrayList<Enemy>(Arrays.asList(horn)));
		HeadlessGame.frames(game, 1);
		assertTrue(horn.isEntityFalling());

		HeadlessGame.fallThrough(game);
		HeadlessGame.landOn(game);
		assertTrue(world.getCurrentLevel().enemiesToLoad.contains(horn));
	}
}
