/*
 * Runs one level built from a Tiled map. Construction clears the entity handler, places the player
 * at the map's start, reads the tiles into LevelData and plays the start sound. World then calls
 * loadEntitiesExcludingPlayer and update each frame. update releases queued enemies in timed
 * batches and sets levelComplete once no enemy is alive, no weapons remain and entities are
 * loaded. Completion switches the centre door image and makes entities overlapping that square
 * fall.
 */
package com.lanririo.drop.world.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.world.Tile;
import com.lanririo.drop.world.lights.SolidLight;

import java.util.ArrayList;

public class Level {

	/**
	 * Pixels per tile side. The world classes use it to turn tile coordinates into pixels.
	 */
	public static int TILESIZE = 32;
	
	LevelData data;
	
	int DARK = 0;
	int FLOOR = 1;
	
	EntityHandler entityHandler;
	
	/**
	 * Starts far above 1 so the intro text stays fully opaque for a while before fading. Color
	 * clamps alpha to the range 0 to 1.
	 */
	float levelIntroTextOpacity = 1000f;
	
	public boolean levelComplete = false;
	
	TiledReader mapReader;
	
	/**
	 * The tileset cell, in tiles, of the 64 by 64 door image shown once the level is complete. The
	 * other image sits two tiles to its left, at column 0.
	 */
	int doorTextureX = 2;
	int doorTextureY = 1;
	
	Texture tileset;
	
	SolidLight ceilingLight;
	
	/**
	 * Latches true once the handler reports its entities loaded. It gates both World's entity
	 * loading and level completion.
	 */
	boolean entitiesLoaded;
	
	boolean allEntitiesLoaded = false;
	
	boolean startLoadingEnemies = false;
	
	/**
	 * The start index into enemiesToLoad for the next batch. It is taken from the handler's live
	 * enemy count after each batch.
	 */
	int totalEnemiesLoaded;
	
	float loadEnemiesTimer = 0;
	
	ArrayList<Enemy> enemiesToLoad;
	
	ArrayList<Enemy> fallenEnemies;
	
	public Level(int level, TiledMap map, EntityHandler entityHandler, boolean merchantLevel) {
		this.entityHandler = entityHandler;

		tileset = new Texture("imgs/tileset.png");
		mapReader = new TiledReader(map, level);
		
		entityHandler.clearEntities();
		entityHandler.loadPlayer(mapReader.getPlayerStart());
		
		data = new LevelData(level, mapReader, merchantLevel);

		if (mapReader.hasCeilingLight()) 
			ceilingLight = mapReader.getCeilingLight();
		
		RunGame.soundHandler.createSound(SoundHandler.soundFiles.levelStart);
	}
	
	/**
	 * Same as the first constructor, but it also keeps the enemies that fell from the previous
	 * level so they join this level's queue.
	 */
	public Level(int level, TiledMap map, EntityHandler entityHandler, boolean merchantLevel, ArrayList<Enemy> fallenEnemies) {
		this.entityHandler = entityHandler;
		this.fallenEnemies = fallenEnemies;

		tileset = new Texture("imgs/tileset.png");
		mapReader = new TiledReader(map, level);
		
		entityHandler.clearEntities();
		// Clearing comes before placing the player so the previous level's entities are not kept
		// alongside the new player.
		entityHandler.loadPlayer(mapReader.getPlayerStart());
		
		data = new LevelData(level, mapReader, merchantLevel);

		if (mapReader.hasCeilingLight()) 
			ceilingLight = mapReader.getCeilingLight();
		
		RunGame.soundHandler.createSound(SoundHandler.soundFiles.levelStart);
	}

	public void loadEntitiesExcludingPlayer() {
		// Maps without enemy totals load enemies immediately from the layer. Otherwise, enemies
		// plus any that fell from the previous level are queued once and released in batches by
		// update.
		if (!mapReader.hasEnemyTotals())
			entityHandler.levelLoad(mapReader.getLayer("enemies"), mapReader.getPlayerStart(), mapReader.getLayer("items"));
		else if (!startLoadingEnemies) {
			// This flag makes the queue get built only once, even though World keeps calling this
			// method until entities are reported loaded.
			startLoadingEnemies = true;
			
			entityHandler.loadItemsFromMapLayer(mapReader.getLayer("items"));
			enemiesToLoad = mapReader.getAllEnemiesFromTotals(entityHandler);
			
			if (fallenEnemies != null)
				enemiesToLoad.addAll(fallenEnemies);
		}
	}
	
	public void update(double delta) {
		// Counts seconds since the last batch. It keeps counting when there is no queue, so the
		// first batch can be released as soon as the queue exists.
		loadEnemiesTimer += 1.0 * delta;	
		
		// Every 5 seconds, while fewer enemies are live than queued, a tenth of the queue is
		// added. For example, 35 queued gives batches of 3. With fewer than 10 queued, batches
		// are of 1.
		if (enemiesToLoad != null && entityHandler.getTotalEnemies() < enemiesToLoad.size() && loadEnemiesTimer >= 5) {
			loadEnemiesTimer = 0;

			int totalInBatch = Math.max(1, enemiesToLoad.size() / 10);
			
			int startOfSublist = totalEnemiesLoaded;
			int endOfSublist = totalEnemiesLoaded + totalInBatch;
			
			// The batch is clamped to the queue's end. For example, with 35 queued and 33 loaded,
			// a batch of 3 would end at 36 and is cut back to 35, releasing 2.
			if (endOfSublist > enemiesToLoad.size())
				endOfSublist = enemiesToLoad.size();

			// The sublist is copied so the handler receives its own list rather than a view into
			// the queue.
			ArrayList<Enemy> batchOfEnemies = new ArrayList<Enemy>(enemiesToLoad.subList(startOfSublist, endOfSublist));
		
			entityHandler.addEnemies(batchOfEnemies);
			
			totalEnemiesLoaded = entityHandler.getTotalEnemies();
		}
		else if (enemiesToLoad != null && entityHandler.getTotalEnemies() == enemiesToLoad.size())
			entityHandler.enemiesLoaded = true;
		
		if (entityHandler.entitiesLoaded())
			entitiesLoaded = true;
		
		// Requiring entitiesLoaded stops an empty handler from completing the level before any
		// enemy has appeared.
		if (entityHandler != null && entityHandler.getTotalAliveEnemies() == 0 && entityHandler.getTotalWeapons() == 0 && entitiesLoaded)
			levelComplete = true;
	}

	public void render(SpriteBatch batch) {
		// Decays by 2% per render call, not per second. Starting from 1000, it takes about 342
		// calls to drop below 1 and start visibly fading.
		levelIntroTextOpacity += (0f - levelIntroTextOpacity) * 0.02f;
		
		for (int x = 0; x < data.getWidth(); x++) {
			for (int y = 0; y < data.getHeight(); y++) {
				Tile floorTile = data.floor[x][y];
				
				if (floorTile != null)
					floorTile.render(batch);
			}
		}
		
		// Decorative tiles are drawn in a second pass so they always sit on top of the floor.
		for (int x = 0; x < data.getWidth(); x++) {
			for (int y = 0; y < data.getHeight(); y++) {
				Tile decorativeTile = data.decorative[x][y];
				
				if (decorativeTile != null)
					decorativeTile.render(batch);
			}
		}
		
		// The door is centred on the map. For a 20 by 14 tile map it is drawn at (288, 192).
		if (levelComplete && data.merchantLevel == false)
			batch.draw(new TextureRegion(tileset, doorTextureX * TILESIZE, doorTextureY * TILESIZE, 64, 64), (data.width * TILESIZE) / 2 - 32, (data.height * TILESIZE) / 2 - 32);
		else
			batch.draw(new TextureRegion(tileset, (doorTextureX - 2) * TILESIZE, doorTextureY * TILESIZE, 64, 64), (data.width * TILESIZE) / 2 - 32, (data.height * TILESIZE) / 2 - 32);
	}
	
	public void renderLights(SpriteBatch batch) {
		if (ceilingLight != null)
			ceilingLight.render(batch);
	}

	public void renderGUI(SpriteBatch batch) {
		GlyphLayout layout = new GlyphLayout();
		// Each string is measured with the font it is drawn in so it can be centred horizontally.
		// The bracketed text sits 200 pixels below the top and the name 162 pixels below.
		layout.setText(RunGame.font16, "[ " + data.weird_text.toUpperCase() + " ]");

		RunGame.font16.setColor(new Color(1f, 1f, 1f, levelIntroTextOpacity));
		RunGame.font16.draw(batch, "[ " + data.weird_text.toUpperCase() + " ]", Gdx.graphics.getWidth() / 2 - layout.width / 2f, Gdx.graphics.getHeight() - 200);

		RunGame.font21.setColor(new Color(1f, 1f, 1f, levelIntroTextOpacity));
		layout.setText(RunGame.font21, data.name);
		RunGame.font21.draw(batch, data.name, Gdx.graphics.getWidth() / 2 - layout.width / 2f, Gdx.graphics.getHeight() - 162);
		
		// The fonts are shared statics, so their colour is reset to opaque white for other
		// callers.
		RunGame.font16.setColor(new Color(1f, 1f, 1f, 1f));
		RunGame.font21.setColor(new Color(1f, 1f, 1f, 1f));
	}

	public boolean shouldEntityFall(Rectangle rectangle) {
		for (Vector2 hole : data.holePositions) {
			// Hole positions are in pixels, and each hole is tested as a full 32-pixel square.
			Rectangle r = new Rectangle(hole.x, hole.y, TILESIZE, TILESIZE);
			
			if (r.overlaps(rectangle))
				return true;
		}
		
		if (!data.merchantLevel) {
			// getCenterPosition is in whole tiles and is scaled to pixels. A 20 by 14 map gives a
			// square from (288, 192), matching where render draws the door.
			Rectangle r = new Rectangle(getCenterPosition().x * TILESIZE - 32f, getCenterPosition().y * TILESIZE - 32f, 64f, 64f);
			
			if (r.overlaps(rectangle) && levelComplete)
				return true;
		}
		
		return false;
	}
	
	public ArrayList<Vector2> getAllHolePositions() {
		ArrayList<Vector2> holePositions = new ArrayList<Vector2>();
		
		for (Vector2 hole : data.holePositions)
			holePositions.add(new Vector2(hole.x + 16, hole.y + 16));
		
		return holePositions;
	}
	
	public void renderShapes(ShapeRenderer batch) {
		batch.rect(getCenterPosition().x * TILESIZE - 32f, getCenterPosition().y * TILESIZE - 32f, 64f, 64f);
	}

	public boolean isBlocked(Vector2 position, Rectangle rectangle) {
		// Tests every cell on each call, so the cost grows with width times height.
		for (int i = 0; i < data.width; i++) {
			for (int j = 0; j < data.height; j++) {
				if (data.blocked[i][j]) {
					Rectangle r = new Rectangle(i * TILESIZE, j * TILESIZE, TILESIZE, TILESIZE);
					
					if (r.overlaps(rectangle)) return true;
				}
			}
		}
		
		int paddedWallOffset = 5; 	// padding that keeps entities away from the map edges
		
		// Positions right of the map width minus 20 pixels, left of 5 pixels, or at or below 5
		// pixels count as blocked. For a 20-tile-wide map, any x above 620 is blocked.
		if (rectangle.getX() > data.width * TILESIZE - 20 || rectangle.getX() < paddedWallOffset || rectangle.getY() <= paddedWallOffset) 
			return true;
			
		return false;
	}
	
	public float getCeilingLightSize() { return ceilingLight.getSize(); }

	public float getStartX() { return mapReader.getPlayerStart().x; }
	public float getStartY() { return mapReader.getPlayerStart().y; }

	public boolean loadedEntities() {
		return entitiesLoaded;
	}
	
	public Vector2 getCenterPosition() {
		// Integer division gives whole tile coordinates, so a 20 by 14 map returns (10, 7).
		return new Vector2(data.getWidth() / 2, data.getHeight() / 2);
	}
	
	public int getWidth() { return data.getWidth(); }
	public int getHeight() { return data.getHeight(); }
	
}
