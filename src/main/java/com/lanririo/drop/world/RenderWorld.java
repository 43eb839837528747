/*
 * Draws one world frame in layers. Falling entities go first, so the level tiles and the tunnel
 * cover them. Then come the level and the dirt tunnel. Last come the remaining entities, sorted,
 * with every shadow drawn before any body so no shadow covers an entity. Separate calls draw the
 * lights and the level's text. The tunnel renderer is rebuilt whenever the world advances a level.
 */
package com.lanririo.drop.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.entities.Entity;
import com.lanririo.drop.world.levels.LevelLoader;

import java.util.ArrayList;
import java.util.Collections;

public class RenderWorld {

	World world;
	TunnelRender tunnelRender;
	
	public RenderWorld(World world) {
		this.world = world;
		tunnelRender = new TunnelRender(world.levelLoader);
	}

	public void render(SpriteBatch batch, ArrayList<Entity> sortedEntities) {
		ArrayList<Entity> fallingEntities = new ArrayList<Entity>();
		
		for (Entity entity : sortedEntities)
		{
			if (entity.isEntityFalling())
				fallingEntities.add(entity);
		}
		
		// The caller's list is changed in place. Falling entities are taken out of it, so each is
		// drawn once, beneath the level.
		sortedEntities.removeAll(fallingEntities);
		
		for (Entity entity : fallingEntities)
			entity.render(batch);
		
		if (world.hasLevel())
			world.currentLevel.render(batch);
		
		tunnelRender.render(batch, world.getCurrentLevel());
		
		Collections.sort(sortedEntities);

		for (Entity entity : sortedEntities)
			entity.renderShadow(batch);
		
		for (Entity entity : sortedEntities)
			entity.render(batch);
	}
	
	public void renderLights(SpriteBatch batch) {
		if (world.hasLevel()) {
			world.getCurrentLevel().renderLights(batch);
			tunnelRender.renderLights(batch);
		}
	}
	
	public void renderSpriteGUI(SpriteBatch batch) {
		if (world.hasLevel())
			world.getCurrentLevel().renderGUI(batch);
	}

	public void reloadTunnelRender(LevelLoader levelLoader) {
		// The old dirt texture is disposed before the replacement loads its own, since every
		// TunnelRender creates a new Texture.
		tunnelRender.dirt.getTexture().dispose();
		tunnelRender = new TunnelRender(levelLoader);
	}

}
