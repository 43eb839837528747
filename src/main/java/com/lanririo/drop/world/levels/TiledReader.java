/*
 * Reads map-wide settings from a loaded TiledMap: player start, size in tiles, an optional ceiling
 * light, name, text and enemy counts. The constructor unboxes startX, startY, width and height at
 * once, so each must be present as an integer. Otherwise the cast throws.
 */
package com.lanririo.drop.world.levels;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.world.lights.SolidLight;

import java.util.ArrayList;
import java.util.Collections;

public class TiledReader {

	Vector2 playerStart;
	TiledMap map;
	SolidLight ceilingLight;
	
	int width, height;
	int levelIndex = 0;

	public TiledReader(TiledMap map, int levelIndex){
		this.map = map;
		this.levelIndex = levelIndex;
		playerStart = new Vector2((int)getProperty("startX"), (int)getProperty("startY"));
		
		width = (int) getProperty("width");
		height = (int) getProperty("height");
		
		if(getProperty("ceiling_light_size") != null){
			float ceilingLightSize = (float) getProperty("ceiling_light_size");
			// Centres the light on the map by turning tile counts into world units with
			// Level.TILESIZE. Passing true for fixedSize stops SolidLight from pulsing.
			ceilingLight = new SolidLight(new Vector2((width * Level.TILESIZE) / 2, (height * Level.TILESIZE) / 2), 1.0f, true, ceilingLightSize);
		}
	}

	public MapLayer getLayer(String name){
		return map.getLayers().get(name);
	}
	
	public TiledMapTileLayer getTiledLayer(String name){
		return (TiledMapTileLayer) map.getLayers().get(name);
	}
	
	/**
	 * Returns null when the layer is missing, the cell at (x, y) is empty, or the cell holds no
	 * tile. A layer that exists but is not a tile layer fails the cast in getTiledLayer.
	 */
	public TiledMapTile getTileFromLayer(String layerName, int x, int y){
		if(getLayer(layerName) == null){
			return null;
		}
		
		if(getTiledLayer(layerName).getCell(x, y) == null || getTiledLayer(layerName).getCell(x, y).getTile() == null){
			return null;
		}
		
		return getTiledLayer(layerName).getCell(x, y).getTile();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Object getProperty(String propertyName) {
		return map.getProperties().get(propertyName);
	}

	public Vector2 getPlayerStart(){
		return this.playerStart;
	}
	
	public boolean hasCeilingLight(){
		if(ceilingLight != null) return true;
		
		return false;
	}
	
	public SolidLight getCeilingLight() {
		return ceilingLight;
	}

	public String getName() {
		return (String) getProperty("name");
	}

	public String getWeirdText() {
		return (String) getProperty("weird_text");
	}
	
	public boolean hasLayer(String layerName) {
		if(getLayer(layerName) != null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Makes one enemy for each unit of each count and passes levelIndex to the factory. For
	 * example, total_slimes 2 and total_flying 1 give two "Horn" enemies and one "Flying" enemy.
	 * They are then shuffled, so their order is random.
	 */
	public ArrayList<Enemy> getAllEnemiesFromTotals(EntityHandler entityHandler) {
		ArrayList<Enemy> enemies = new ArrayList<Enemy>();
		
		// A missing or non-positive count skips that kind. The property is read again on each loop
		// test.
		if(getProperty("total_slimes") != null && (int) getProperty("total_slimes") > 0){
			for(int i = 0; i < (int) getProperty("total_slimes"); i++){
				enemies.add(EnemyFactory.createEnemy("Horn", entityHandler.getWorld(), entityHandler, levelIndex));
			}
		}
		
		if(getProperty("total_flying") != null && (int) getProperty("total_flying") > 0){
			for(int i = 0; i < (int) getProperty("total_flying"); i++){
				enemies.add(EnemyFactory.createEnemy("Flying", entityHandler.getWorld(), entityHandler, levelIndex));
			}
		}

		if(getProperty("total_ranged") != null && (int) getProperty("total_ranged") > 0){
			for(int i = 0; i < (int) getProperty("total_ranged"); i++){
				enemies.add(EnemyFactory.createEnemy("Ranged", entityHandler.getWorld(), entityHandler, levelIndex));
			}
		}
		
		Collections.shuffle(enemies);
		
		return enemies;
	}

	/**
	 * Returns true if any one of the three keys exists, even when its value is zero.
	 */
	public boolean hasEnemyTotals() {
		if(getProperty("total_slimes") == null && getProperty("total_flying") == null && getProperty("total_ranged") == null){
			return false;
		}
		
		return true;
	}
}
