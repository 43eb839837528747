/*
 * Weapon with cooldown 5 and damage 5 that plays a single-pass animation at a position.
 * startAttack arms it unless it is already running, and endAttack cancels it. render draws the
 * current frame, advances the timer by frame time and clears attacking once the last frame has
 * passed.
 */
package com.lanririo.drop.weapons.melee;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.weapons.Weapon;

public class Dash extends Weapon{

    Animation attack;
    Texture image;
    float elapsedTime;
    boolean attacking;

    public Dash(String name, EntityHandler entityHandler) {
        super(name, 5, 5, entityHandler);
        // No art of its own: the dash plays the downward slice.
        attack = AnimationFactory.createAnim(1, 7, RunGame.images.playerSliceDown, 25f);
        // NORMAL mode holds the last frame instead of wrapping, and the finish check in render
        // ends the attack after one pass.
        attack.setPlayMode(Animation.PlayMode.NORMAL);
    }


    public void render(Vector2 position, SpriteBatch batch) {
        if (attacking) {
            TextureRegion frame = (TextureRegion) attack.getKeyFrame(elapsedTime);


            // The frame is drawn with its lower-left corner at position, not centred as in
            // CrossAttack.
            batch.draw(frame, position.x, position.y);
            elapsedTime += Gdx.graphics.getDeltaTime();
            // The check comes after the time advance, so the frame drawn in the finishing call is
            // the last one shown.
            if (attack.isAnimationFinished(elapsedTime)) {
                attacking = false;
            }
        }
    }

    public void startAttack(Player player) {
        // Ignored while an attack is already running.
        if (!attacking ) {
            elapsedTime = 0;
            attacking = true;
        }
    }

    public void endAttack() {
        attacking = false;
        elapsedTime = 0;
    }

}
