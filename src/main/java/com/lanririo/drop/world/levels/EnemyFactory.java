/*
 * Builds one enemy by name at a random point offset from the map centre, and returns null for any
 * other name. Levels up to 5 use each enemy's plain constructor. Later levels use the constructor
 * that takes an extra string: "_b" for Horn and Flying, and an empty string for Ranged.
 */
package com.lanririo.drop.world.levels;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.enemies.Flying;
import com.lanririo.drop.entities.enemies.Horn;
import com.lanririo.drop.entities.enemies.Ranged;
import com.lanririo.drop.world.World;

public class EnemyFactory {

	public static Enemy createEnemy(String enemyName, World world, EntityHandler entityHandler, int currentLevel) {
		Enemy enemy = null;
		
		Vector2 position = world.getPositionOffScreen(128);
		
		boolean basicItems = false;
		
		// Level 5 still counts as basic; 6 is the first level that uses the other constructors.
		if (currentLevel <= 5)
			basicItems = true;
		
		if (enemyName.equals("Horn")) {
			if (!basicItems)
				enemy = new Horn(position, world, entityHandler, "_b");
			else
				enemy = new Horn(position, world, entityHandler);
		}
		else if (enemyName.equals("Flying")) {
			if (!basicItems)
				enemy = new Flying(position, world, entityHandler, "_b");
			else
				enemy = new Flying(position, world, entityHandler);
		}
		else if (enemyName.equals("Ranged")) {
			// Ranged enemies are placed with distance 64 instead of 128, so their offsets run from
			// 64 to 127 pixels rather than 128 to 255.
			position = world.getPositionOffScreen(64);
					
			if (!basicItems)
				enemy = new Ranged(position, world, entityHandler, "");
			else
				enemy = new Ranged(position, world, entityHandler);
		}
		
		System.out.println(enemyName);
		
		return enemy;
	}

	public static Enemy createEnemyAtPosition(String enemyName, World world, EntityHandler entityHandler) {
		return null;
	}
	
}
