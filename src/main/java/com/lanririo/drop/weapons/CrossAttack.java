/*
 * Weapon with cooldown 5 and damage 10 that plays a 27-frame animation centred near a position
 * while attacking. startAttack restarts the timer, render draws the current frame and advances the
 * timer by frame time, and endAttack stops it.
 */
package com.lanririo.drop.weapons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.graphics.AnimationFactory;

public class CrossAttack extends Weapon{

    Animation attack = AnimationFactory.createAnim(1, 27, RunGame.images.crossAttackAnimation, 20f);
    Texture image;
    float elapsedTime;
    boolean attacking;

    public CrossAttack(String name, EntityHandler entityHandler) {
        super(name, 5, 10, entityHandler);
        attack.setPlayMode(Animation.PlayMode.LOOP);
    }


    public void render(Vector2 position, SpriteBatch batch) {

        // isAnimationFinished compares the elapsed time with the frame count, not the play mode.
        // So drawing stops after one pass even though the mode is LOOP.
        if (attack.isAnimationFinished(elapsedTime)) {
            attacking = false;
        }

        if (attacking) {
            TextureRegion frame = (TextureRegion) attack.getKeyFrame(elapsedTime);

            // Half the frame size is subtracted to centre the frame on position, then it is
            // shifted by 8 on x and 10 on y.
            batch.draw(frame, (position.x - (frame.getRegionWidth()/2)) + 8, (position.y - (frame.getRegionHeight()/2)) + 10);
            elapsedTime += Gdx.graphics.getDeltaTime();
        }
    }

    public void startAttack() {
        // A call during a running attack is ignored, so the animation is not restarted midway.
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
