/*
 * Holds the current level and forwards map queries to it, answering -1 or false while none is set.
 * setupLevelLoader must run first, because loading, advancing and the renderer all read the
 * loader. The black overlay alpha levelFade eases toward 0 while a level loads and toward 1 once
 * the player falls, so a drop darkens the screen and the next level fades in.
 */
package com.lanririo.drop.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.world.levels.Level;
import com.lanririo.drop.world.levels.LevelLoader;

public class World {

	LevelLoader levelLoader;
	
	Level currentLevel;
	
	RenderWorld renderWorld;
	
	boolean levelLoading;
	float levelFade = 1f;
	
	public void setupLevelLoader(EntityHandler entityHandler, int startLevel) {
		levelLoader = new LevelLoader(entityHandler, startLevel);
		
		// RenderWorld is created after the loader because its TunnelRender reads the loader's
		// current level.
		renderWorld = new RenderWorld(this);
	}
	
	public void loadLevel() {
		levelLoading = true;
		currentLevel = levelLoader.getCurrentLevel();
	}
	
	public void update(double delta, boolean playerGrounded, boolean playerFalling) {
		// This is exponential easing. From 1 with delta 0.016 while loading, the next value is
		// 0.984. Otherwise, starting from 0, the rate of 5 reaches 0.08 in one frame.
		if (levelLoading)
			levelFade += (0f - levelFade) * 1f * delta;
		else
			levelFade += (1f - levelFade) * 5 * delta;

		if (playerFalling)
			levelLoading = false;
		
		if (hasLevel()) {
			// This runs every frame until the level reports its entities loaded, so
			// loadEntitiesExcludingPlayer is called repeatedly.
			if (!currentLevel.loadedEntities() && playerGrounded)
				currentLevel.loadEntitiesExcludingPlayer();
			
			currentLevel.update(delta);
		}
	}
	
	public int getWidth() {
		if (hasLevel())
			return currentLevel.getWidth();
		else
			return -1;
	}
	
	public int getHeight() {
		if (hasLevel())
			return currentLevel.getHeight();
		else
			return -1;
	}
	
	public boolean isBlocked(Vector2 position, Rectangle rectangle) {
		if (hasLevel())
			return currentLevel.isBlocked(position, rectangle);
		
		return false;
	}

	public boolean shouldEntityFall(Rectangle rectangle) {
		if (hasLevel())
			return currentLevel.shouldEntityFall(rectangle);
		
		return false;
	}
	
	public boolean hasLevel() {
		if (currentLevel == null)
			return false;
		else
			return true;
	}

	public void advanceLevel(EntityHandler entityHandler) {		
		levelLoading = true;
		// Resetting to full black and marking the level as loading makes the new level fade in
		// from black.
		levelFade = 1f;
		
		currentLevel = levelLoader.dropDown(entityHandler, entityHandler.getEnemiesFallen());
		// The tunnel is rebuilt after dropDown so it and its light are centred on the new level's
		// player start.
		renderWorld.reloadTunnelRender(levelLoader);
	}

	public Level getCurrentLevel() { return currentLevel; }
	public RenderWorld graphics() { return renderWorld; }

	public void renderFilledShapes(ShapeRenderer batch) {
		batch.setColor(0f, 0f, 0f, levelFade);
		batch.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.setColor(1f, 1f, 1f, 1f);
	}

	public Vector2 getPositionOffScreen(int distanceOffScreen) {
		int centerX = (getWidth() * Level.TILESIZE) / 2;
		int centerY = (getHeight() * Level.TILESIZE) / 2;
		
		// Each axis moves away from the map centre by distance plus a random amount below
		// distance, in a random direction. For a 20 by 14 tile map with distance 128, the centre
		// is (320, 224) and the offsets run from 128 to 255 pixels.
		int randomOffsetX = distanceOffScreen + (RunGame.random.nextInt(distanceOffScreen));
		int randomOffsetY = distanceOffScreen + (RunGame.random.nextInt(distanceOffScreen));

		if (RunGame.random.nextBoolean())
			centerX -= randomOffsetX;
		else
			centerX += randomOffsetX;

		if (RunGame.random.nextBoolean())
			centerY -= randomOffsetY;
		else
			centerY += randomOffsetY;
		
		return new Vector2(centerX, centerY);
	}

	public int getLevelIndex() {
		return levelLoader.currentLevel;
	}

	public int getLastMerchantIndex() {
		return levelLoader.lastMerchant;
	}

}
