/*
 * Defines an item with a name given by the caller, drawn with the image at indices (0, 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class SwordPickup extends Item {

	public SwordPickup(String name, Vector2 position, World world) {
		super(name, position, RunGame.itemImageFactory.getItemImage(0, 0), world);
	}
}
