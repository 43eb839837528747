/*
 * Contract for weapons that launch a projectile into a World from a rotation, position and mouse
 * point.
 */
package com.lanririo.drop.weapons;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.world.World;

public interface ProjectileWeapon {

    void fireProjectile(float rotation, Vector2 position, Vector2 mouse, World world);

}
