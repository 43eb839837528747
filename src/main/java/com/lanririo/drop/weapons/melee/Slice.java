/*
 * Melee weapon with cooldown 5 and damage 5 that picks a slice direction from whichever of four
 * points around the holder is nearest the mouse. It also records a damage circle at that point.
 * startAttack chooses the animation, and render plays it once. endAttack clears the timer and the
 * direction flags so that the next attack starts fresh.
 */
package com.lanririo.drop.weapons.melee;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.weapons.Weapon;

public class Slice extends Weapon{

    /**
     * All four animations are built once. attack points at whichever one startAttack chose, and it
     * starts as the downward one.
     */
    Animation attack, leftAnim = AnimationFactory.createAnim(1, 7,  RunGame.images.playerSliceLeft, 25f),
            rightAnim = AnimationFactory.createAnim(1, 7, RunGame.images.playerSliceRight, 25f),
            upAnim, downAnim = AnimationFactory.createAnim(1, 7, RunGame.images.playerSliceDown, 25f);
    Texture image;
    float elapsedTime;
    boolean attacking;
    boolean left, up, right, down;
    Circle circleDamage;

    public Slice(String name, EntityHandler entityHandler) {
        super(name, 5, 5, entityHandler);
        upAnim = AnimationFactory.createAnim(1, 7, RunGame.images.playerSliceUp, 25f);
        attack =  downAnim;
        attack.setPlayMode(Animation.PlayMode.NORMAL);
    }


    public void render(Vector2 position, SpriteBatch batch) {
        if (attacking) {
            TextureRegion frame = (TextureRegion) attack.getKeyFrame(elapsedTime);

            // Every branch and the final draw use the same offset, 24 back from position on each
            // axis.
            if (left) {
                batch.draw(frame, position.x - 16 - 8, position.y - 16 - 8);
            } else if (right) {
                batch.draw(frame, position.x - 16 - 8, position.y - 16 - 8);
            } else if (up) {
            }

            batch.draw(frame, position.x - 16 - 8, position.y - 16 - 8);
            elapsedTime += Gdx.graphics.getDeltaTime();
            // The attack ends once the elapsed time passes the last frame; the direction flags
            // stay set until endAttack.
            if (attack.isAnimationFinished(elapsedTime)) {
                attacking = false;
            }
        }
    }

    public void startAttack(Vector2 mouse, Vector2 location) {
        if (!attacking ) {

            // Four probe points lie 16 units from location, one on each side.
            Vector2 up = new Vector2(location.x, location.y + 16);
            Vector2 down = new Vector2(location.x, location.y - 16);
            Vector2 left = new Vector2(location.x - 16, location.y);
            Vector2 right = new Vector2(location.x + 16, location.y);

            Vector2 collision = null;
            // Starting at 9999 lets the first probe within that distance win. The mouse must be
            // closer than 9999 to some probe, or collision stays null.
            float distance = 9999;

            // Probes are tested up, down, left, right with strict less-than, so a tie keeps the
            // earlier probe. For example, the mouse at location plus (10, 10) is about 11.66 from
            // both up and right, and up wins.
            if (mouse.dst(up) < distance) {
                collision = up;
                distance = mouse.dst(up);
                // A winning probe sets its flag without clearing earlier ones, so several flags
                // can be true. attack ends as the last winner's animation.
                this.up = true;
                attack = upAnim;
            }
            if (mouse.dst(down) < distance) {
                collision = down;
                distance = mouse.dst(down);
                this.down = true;
                attack = downAnim;
            }
            if (mouse.dst(left) < distance) {
                collision = left;
                distance = mouse.dst(left);
                this.attack = leftAnim;
                this.left = true;
            }
            if (mouse.dst(right) < distance) {
                collision = right;
                distance = mouse.dst(right);
                this.right = true;
                this.attack = rightAnim;
            }

            // The damage area is a radius-8 circle centred on the winning probe.
            circleDamage = new Circle(collision.x, collision.y, 8);

            elapsedTime = 0;
            attacking = true;
        }
    }

    public void endAttack() {
        attacking = false;
        elapsedTime = 0;
        // This is the only place the direction flags are reset.
        left = false;
        up = false;
        down = false;
        right = false;

    }
}
