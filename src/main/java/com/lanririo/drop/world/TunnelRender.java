/*
 * Draws the dirt shaft above a level's player start, plus the light that goes with it. The
 * constructor reads the loader's current level, so a level must already be loaded. Each instance
 * loads its own dirt Texture, which RenderWorld disposes when it replaces the instance.
 */
package com.lanririo.drop.world;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.world.levels.Level;
import com.lanririo.drop.world.levels.LevelLoader;
import com.lanririo.drop.world.lights.TunnelLight;

public class TunnelRender {

	Sprite dirt;
	
	int totalTunnelLength = 2056;
	
	float centerX, centerY;
	
	TunnelLight light;
	
	public TunnelRender(LevelLoader levelLoader) {
		dirt = new Sprite(new Texture("imgs/dirt.png"));
		
		Level nextLevel = levelLoader.getCurrentLevel();
		
		centerX = nextLevel.getStartX();
		centerY = nextLevel.getStartY();
		
		// The light sits ten tiles, 320 pixels, above the start point.
		light = new TunnelLight(new Vector2(centerX, centerY + 10 * Level.TILESIZE), 1f, nextLevel.getCeilingLightSize() / 2f, totalTunnelLength);
	}

	public void render(SpriteBatch batch, Level currentLevel) {
		batch.setColor(1f, 1f, 1f, 0.8f);
		
		// Draws three columns by 25 rows, centred on the start x. Since y runs from -30 to -6,
		// rows land 6 to 30 sprite heights above the start, at 80% opacity. The colour is reset
		// afterwards so later draws are opaque.
		for (int x = -1; x <= 1; x++) {
			for (int y = -30; y < -5; y++) {
				batch.draw(dirt, centerX - dirt.getWidth() / 2f + x * dirt.getWidth(), centerY - y * dirt.getHeight());
			}
		}
		
		batch.setColor(1f, 1f, 1f, 1f);
	}
	
	public void renderLights(SpriteBatch batch) {
		light.render(batch);
	}

}
