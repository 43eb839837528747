package com.lanririo.drop.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Cuts a sprite sheet into equal frames, read row by row, and plays them as an animation.
 */
public class AnimationFactory {

	/**
	 * @param rows Rows of frames on the sheet.
	 * @param columns Frames in each row.
	 * @param sheet The texture holding the frames.
	 * @param frameRate Frames shown each second, e.g. 10 shows each frame for 0.1 seconds.
	 */
	public static Animation<TextureRegion> createAnim(int rows, int columns, Texture sheet, float frameRate) {
		// Integer division drops leftover pixels: a 100 px sheet in 3 columns gives 33 px frames,
		// and the last pixel column is never shown.
		TextureRegion[][] cut = TextureRegion.split(sheet, sheet.getWidth() / columns, sheet.getHeight() / rows);
		TextureRegion[] frames = new TextureRegion[rows * columns];
		int index = 0;
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				// Frames are stored row by row, so a frame sits at index row * columns + column.
				frames[index++] = cut[row][column];
			}
		}
		// Each frame lasts 1 / frameRate seconds.
		return new Animation<TextureRegion>(1f / frameRate, frames);
	}
}
