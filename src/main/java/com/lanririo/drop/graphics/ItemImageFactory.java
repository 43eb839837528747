/*
 * Cuts 16-pixel square item icons from one sprite sheet loaded at construction; cell (2, 1) starts
 * at pixel (32, 16).
 */
package com.lanririo.drop.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ItemImageFactory {

	Texture itemsTextures;
	
	public ItemImageFactory (String imageLoc) {
		itemsTextures = new Texture(imageLoc);
	}
	
	public Sprite getItemImage(int x, int y) {
		return new Sprite(new TextureRegion(itemsTextures, x * 16, y * 16, 16, 16));
	}
}
