/*
 * Builds playable Level objects from Tiled map files and tracks how far the player has dropped. It
 * counts level numbers in currentLevel and merchant stops in merchant. A stop at a merchant map is
 * inserted after every merchantInterval levels. dropDown is the call that moves the count forward.
 * The getLevel, getMerchant and getCurrentLevel methods each load the map file again with a fresh
 * TmxMapLoader.
 */
package com.lanririo.drop.world.levels;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;

import java.util.ArrayList;

public class LevelLoader {
	
	public int currentLevel = 1;
	int merchant = 0;
	int merchantInterval = 5;
	
	/**
	 * Set while a merchant map is the active stop, so the same multiple of merchantInterval does
	 * not send the player to a second merchant stop.
	 */
	boolean currentlyMerchantLevel = false;
	
	EntityHandler entityHandler;

	//a non-zero merchant index starts on that merchant level
	public LevelLoader(EntityHandler entityHandler, int merchantIndex){
		
		if(merchantIndex != 0){
			currentlyMerchantLevel = true;
			merchant = merchantIndex;
			lastMerchant = merchantIndex;
			// Puts the counter on the level just before that stop. For example, index 2 gives
			// level 10, so the next dropDown goes to level 11.
			currentLevel = merchantIndex * merchantInterval;
		}
		
		this.entityHandler = entityHandler;
	}
	
	float levelFade = 0.0f;
	public int lastMerchant;
	
	public Level getLevel(int level){
		TiledMap map = new TmxMapLoader().load("maps/level_" + level + ".tmx");
		return new Level(level, map, entityHandler, false);
	}

	public Level getLevel(int level, ArrayList<Enemy> fallenEnemies){
		TiledMap map = new TmxMapLoader().load("maps/level_" + level + ".tmx");
		return new Level(level, map, entityHandler, false, fallenEnemies);
	}
	
	public Level getMerchant(int mLevel) {
		TiledMap map = new TmxMapLoader().load("maps/merchant_" + mLevel + ".tmx");
		currentlyMerchantLevel = true;

		return new Level(mLevel, map, entityHandler, true);
	}

	public Level dropDown(EntityHandler entityHandler, ArrayList<Enemy> enemiesFallen) {
		this.entityHandler = entityHandler;

		//if you're at an interval (and it isn't merchant level)
		if(currentLevel % merchantInterval == 0 && !currentlyMerchantLevel){
			// At level 5 with the flag false, merchant goes from 0 to 1 and merchant_1 loads.
			// currentLevel stays 5, and because getMerchant has set the flag, the next call falls
			// to the else branch and loads level 6.
			merchant++;
			lastMerchant = merchant;
			return getMerchant(merchant);
		}else{
			currentLevel++;
			currentlyMerchantLevel = false;
			return getLevel(currentLevel, enemiesFallen);
		}
	}
	
	/**
	 * Looks one level ahead without changing currentLevel, and it ignores any merchant stop that
	 * would come between.
	 */
	public Level getNextLevel() {
		return getLevel(currentLevel + 1);
	}

	public Level getCurrentLevel() {
		if(currentlyMerchantLevel){
			return getMerchant(merchant);
		}else{
			return getLevel(currentLevel);
		}
	}
}
