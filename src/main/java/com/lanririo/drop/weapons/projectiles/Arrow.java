/*
 * Arrow projectile that passes its arguments to Projectile with fixed values 200, 0 and 0. Each
 * arrow gets a new sprite made from the arrow texture.
 */
package com.lanririo.drop.weapons.projectiles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Projectile;
import com.lanririo.drop.world.World;

public class Arrow extends Projectile {

    public Arrow(Vector2 position, float rotation, Vector2 mouse, int damage, boolean friendly, World world) {
        super(position, 200, 0, 0, world, rotation, mouse, new Sprite(RunGame.images.arrowTexture), damage, friendly);
    }
}
