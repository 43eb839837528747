/*
 * Firing builds one Arrow from the start position, rotation, mouse point and the weapon's current
 * damage, then adds it to the projectiles of the entity handler held by Weapon.
 */
package com.lanririo.drop.weapons.ranged;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.weapons.ProjectileWeapon;
import com.lanririo.drop.weapons.Weapon;
import com.lanririo.drop.weapons.projectiles.Arrow;
import com.lanririo.drop.world.World;

public class Bow extends Weapon implements ProjectileWeapon {

	public Bow(String id, EntityHandler entityHandler) {
		super(id, 1, 1, entityHandler);
	}
	
	@Override
	public void fireProjectile(float rotation, Vector2 position, Vector2 mouse, World world) {
		entityHandler.addProjectile(new Arrow(position, rotation, mouse, getDamage(), true, world));
	}
	
}
