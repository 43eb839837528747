/*
 * Base weapon record of name, cooldown, damage and an EntityHandler. The constructor sets these
 * values once, and they are only read back afterwards.
 */
package com.lanririo.drop.weapons;

import com.lanririo.drop.entities.EntityHandler;

public class Weapon {

    String name;
    //The amount of time between shots
    //Based on 60 FPS/60 UPS
    int cooldown, damage;
    /**
     * Protected so that subclasses can reach the handler passed in at construction.
     */
    protected EntityHandler entityHandler;

    public Weapon(String name, int cooldown, int damage, EntityHandler entityHandler) {
        this.name = name;
        this.cooldown = cooldown;
        this.damage= damage;
        this.entityHandler = entityHandler;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getDamage() {
        return damage;
    }
}
