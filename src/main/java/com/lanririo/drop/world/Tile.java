/*
 * A single map cell. It keeps its grid position in tiles, and render draws its region at that
 * position times Level.TILESIZE, so cell (3, 2) lands at pixel (96, 64). Only the second
 * constructor sets region, and the id passed to it is not stored.
 */
package com.lanririo.drop.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanririo.drop.world.levels.Level;

public class Tile {

	int type;
	int x, y;
	int texturePositionX, texturePositionY;
	
	TextureRegion region;
	
	public Tile(int x, int y, int texturePositionX, int texturePositionY, int type) {
		this.x = x;
		this.y = y;
		this.texturePositionX = texturePositionX;
		this.texturePositionY = texturePositionY;
		this.type = type;
	}

	public Tile(int x, int y, int id, TextureRegion textureRegion, int type) {
		this.x = x;
		this.y = y;
		this.region = textureRegion;
		this.type = type;
	}

	public void render(SpriteBatch batch) {
		batch.draw(region, x * Level.TILESIZE, y * Level.TILESIZE);
	}

}
