/*
 * Turns a TiledReader's map into per-cell grids indexed [x][y], read from the floor, decorative
 * and collisions layers. The grids hold floor and decorative Tiles and a blocked flag, plus a list
 * of hole positions in pixels. Level reads these fields directly for drawing, collision and
 * falling checks.
 */
package com.lanririo.drop.world.levels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.world.Tile;

import java.util.ArrayList;

public class LevelData {

	String name;
	String weird_text;
	
	int id;
	
	boolean merchantLevel = false;
	
	int width = 10;
	int height = 10;
	
	Tile[][] floor;
	Tile[][] decorative;
	
	boolean[][] blocked;
	
	Texture tileset;
	
	ArrayList<Vector2> holePositions = new ArrayList<Vector2>();
	
	float ceilingLightSize = 0f;
	
	public LevelData(int id, TiledReader mapReader, boolean merchantLevel) {
		this.id = id;
		this.name = mapReader.getName();
		this.weird_text = mapReader.getWeirdText();
		
		this.width = mapReader.getWidth();
		this.height = mapReader.getHeight();
		
		this.merchantLevel = merchantLevel;
		
		floor = new Tile[width][height];
		decorative = new Tile[width][height];
		
		blocked = new boolean[width][height];
		
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				floor[x][y] = null;
				decorative[x][y] = null;
				
				blocked[x][y] = false;
				
				TiledMapTile floorTile = mapReader.getTileFromLayer("floor", x, y);
				TiledMapTile decorativeTile = mapReader.getTileFromLayer("decorative", x, y);
				
				TiledMapTile collisionTile = mapReader.getTileFromLayer("collisions", x, y);
				
				if (floorTile != null)
					floor[x][y] = new Tile(x, y, floorTile.getId(), floorTile.getTextureRegion(), floorTile.getId());
					
				if (decorativeTile != null)
					decorative[x][y] = new Tile(x, y, decorativeTile.getId(), decorativeTile.getTextureRegion(), decorativeTile.getId());

				// A cell counts as blocked, or as a hole, when its collision tile simply has that
				// property, whatever its value. One cell can be both.
				if (collisionTile != null && collisionTile.getProperties().get("blocked") != null)
					blocked[x][y] = true;
				
				// Holes are stored in pixels, so cell (3, 4) becomes (96, 128).
				if (collisionTile != null && collisionTile.getProperties().get("hole") != null)
					holePositions.add(new Vector2(x * Level.TILESIZE, y * Level.TILESIZE));
			}
		}

	}
	
	public int getWidth() {	return width; }
	public int getHeight() { return height; }
	
}
