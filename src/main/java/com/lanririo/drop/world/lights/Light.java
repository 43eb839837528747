package com.lanririo.drop.world.lights;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Light {
	
	Vector2 position;
	
	float brightness = 0.0f;
	Sprite image;
	float size, originalSize;
	
	boolean glow;
		
	public Light(Vector2 position, float brightness, Texture image, float size){
		this.position = position;
		this.brightness = brightness;
		this.image = new Sprite(image);
		this.size = size;
		
		originalSize = size;
	}
	
	/**
	 * Pulses the size around originalSize; delta is ignored, so the speed depends on the frame
	 * rate.
	 */
	public void update(double delta){

		float dest = 0.0f;
		
		if(glow){
			dest = originalSize + 2;
		}else{
			dest = originalSize - 2;
		}
		
		// Moves 5% of the remaining gap per call, so size approaches dest without ever reaching
		// it; the turn therefore comes one unit from originalSize, short of dest.
		size += (dest - size) * 0.05f;
		
		if(size <= originalSize - 1){
			glow = true;
		}
		
		if(size >= originalSize + 1){
			glow = false;
		}
	}
	
	public void render(SpriteBatch batch){
		image.getTexture().bind(0);
		batch.draw(image, getCenterX(), getCenterY(), size, size);
	}

	/**
	 * Returns the left edge, so that a sprite of width size is centred on position.
	 */
	float getCenterX() {
		return position.x - size/2;
	}

	float getCenterY() {
		return position.y - size/2;
	}
}
