/*
 * A Light drawn with the solid-light image. When fixedSize is true, it skips the base pulsing and
 * holds the size given to the constructor.
 */
package com.lanririo.drop.world.lights;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

public class SolidLight extends Light{

	boolean fixedSize = false;
	
	public SolidLight(Vector2 position, float brightness, boolean fixedSize, float size){
		super(position, brightness, RunGame.images.solidLight, size);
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
}
