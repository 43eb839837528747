/*
 * A Light drawn with the pixel-light image. When fixedSize is true, it skips the base pulsing and
 * keeps its constructor size. setPosition swaps in a new position vector.
 */
package com.lanririo.drop.world.lights;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

public class PixelLight extends Light{

	boolean fixedSize = false;
	
	public PixelLight(Vector2 position, float brightness, boolean fixedSize, float size){
		super(position, brightness, RunGame.images.pixelLight, size);
		this.fixedSize = fixedSize;
	}

	public void update(double delta){
		if(!fixedSize){
			super.update(delta);
		}
	}

	public float getSize() {
		return this.size;
	}

	public void setPosition(Vector2 vector2) {
		this.position = vector2;
	}
}
