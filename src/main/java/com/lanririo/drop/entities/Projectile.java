/*
 * A straight-moving projectile. Each update steps it along its fixed angle at its speed and kills
 * it (health 0) when it is blocked, when there is no world or when it reaches a negative
 * coordinate. Otherwise its health decays slowly.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.world.World;

public class Projectile extends Entity {

    Sprite image;
    Vector2 target;
    /**
     * Lifetime counter: it loses 0.1 per second, so without a collision 100 lasts about 1000 s.
     */
    double health = 100;

    int damage;

    boolean friendly;

    public Projectile(Vector2 position, float speed, int width, int height, World world, float angle, Vector2 target, Sprite image, int damage, boolean friendly) {
        // Copies the incoming position so later moves don't change the caller's vector.
        super(new Vector2(position.x, position.y), speed, width, height, world);
        this.target = target;
        setAngle(angle);

        this.image = image;

        this.damage = damage;
        this.friendly = friendly;
    }

    public void render(SpriteBatch batch){
        image.setPosition(getPosition().x - image.getWidth()/2, getPosition().y - image.getHeight()/2);
        image.setRotation((float) Math.toDegrees(getAngle()) + 90);

        image.draw(batch);
    }

    public void update(double delta){

        double dx = speed * Math.cos(getAngle());
        double dy = speed * Math.sin(getAngle());

        float nx = (float) (getPosition().x + dx * delta);
        float ny = (float) (getPosition().y + dy * delta);

        // The position is updated before the collision test, so a blocked projectile still ends up
        // inside the blocked spot.
        setPosition(new Vector2(nx, ny));

        if(world == null || moveToClearSpace(new Vector2(nx, ny), getRectangle(nx, ny)) == false){
            health = 0;
        }

        if(getPosition().x < 0 || getPosition().y < 0){
            health = 0;
        }

        if(health > 0) health -= 0.1f * delta;
    }

    public int getDamage(){
        return damage;
    }

    public boolean isFriendly(){
        return friendly;
    }

    public Rectangle getRectangle(float x, float y){
        // Sized from the sprite rather than the width and height given to the constructor.
        return new Rectangle(x - image.getWidth()/2, y - image.getHeight()/2, image.getWidth(), image.getHeight());
    }
}
