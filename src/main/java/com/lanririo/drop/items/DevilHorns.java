/*
 * Defines the item called "The Horns", drawn with the item image factory's image at indices (3,
 * 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class DevilHorns extends Item {

	public DevilHorns(Vector2 position, World world) {
		super("The Horns", position, RunGame.itemImageFactory.getItemImage(3, 0), world);
	}
}
