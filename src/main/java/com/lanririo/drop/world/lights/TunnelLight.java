/*
 * A Light drawn with the tunnel image. Its width doubles as the base size, and update is inherited
 * unchanged.
 */
package com.lanririo.drop.world.lights;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

public class TunnelLight extends Light{

	float width;
	float height;
	
	public TunnelLight(Vector2 position, float brightness, float width, float height){
		super(position, brightness, RunGame.images.tunnelLight, width);
		this.width = width;
		this.height = height;
	}

	public void render(SpriteBatch batch) {
		
		// Draws a fixed width by height rectangle, centred across position.x with its bottom edge
		// at position.y, so the pulsing size has no effect on it.
		batch.draw(image, position.x - width/2, position.y, width, height);
	}		
}
