/*
 * Defines the "Ranged" item, drawn with the item image factory's image at indices (1, 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class RangedPickup extends Item {

	public RangedPickup(Vector2 position, World world) {
		super("Ranged", position, RunGame.itemImageFactory.getItemImage(1, 0), world);
	}
}
