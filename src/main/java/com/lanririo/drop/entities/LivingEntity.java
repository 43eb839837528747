package com.lanririo.drop.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.world.World;

/**
 * Entity with health, short immunity after a hit, knockback, and idle and moving animations.
 */
public class LivingEntity extends Entity {

    // Holds information for when took damage to stop spam.
    boolean immuneToDamage = false;
    /**
     * Immunity is counted in update calls, not seconds: with maxImmuneTime 5 it ends on the sixth
     * update after a hit.
     */
    int immunityCounter = 0;
    int maxImmuneTime = 5;

    // Health.
    int health;

    // Animations.
    protected Animation idleAnimation;
    Animation movingAnimation;
    boolean idle;
    protected float idleElapsed;
    float movingElapsed;
    protected boolean justDied;

    public LivingEntity(Vector2 position, float speed, int width, int height, World world, int health){
        super(position, speed, width, height, world);
        this.health = health;
    }


    /**
     * Both animations must be non-null, because their play mode is set here.
     */
    public LivingEntity(Vector2 position, float speed, int width, int height, World world, int health, Animation idleAnimation, Animation movingAnimation){
        super(position, speed, width, height, world);
        this.health = health;
        this.idleAnimation = idleAnimation;

        this.idleAnimation.setPlayMode(Animation.PlayMode.LOOP);

        this.movingAnimation = movingAnimation;
        this.movingAnimation.setPlayMode(Animation.PlayMode.LOOP);
    }

    @Override
    public void render(SpriteBatch batch){
        if(idle && idleAnimation !=null){

            TextureRegion frame = (TextureRegion)idleAnimation.getKeyFrame(idleElapsed);
            Sprite image = new Sprite(frame);
                if(immuneToDamage){
                    // Tint shown while the entity is immune after a hit.
                    image.setColor(0.255f,0.355f,0f,1f);
                }else{
                    image.setColor(1,1,1,1);
                }
            image.setScale(getEntityScale());
            // Draws the sprite centred on position.
            image.setPosition(position.x - image.getRegionWidth() /2, position.y - image.getRegionHeight() /2);
            image.draw(batch);
        }else if(movingAnimation != null){
            // The moving animation also advances on idleElapsed.
            TextureRegion frame = (TextureRegion)movingAnimation.getKeyFrame(idleElapsed);
            Sprite image = new Sprite(frame);
                if(immuneToDamage){
                    image.setColor(0.255f,0.355f,0f,1f);
                }else{
                    image.setColor(1,1,1,1);
                }
            image.setScale(getEntityScale());
            image.setPosition(position.x - image.getRegionWidth() /2, position.y - image.getRegionHeight() /2);
            image.draw(batch);
        }
    }

    public void update(double delta){
        if(isEntityFalling()){
            // Scale eases 10% toward zero each update: 1, 0.9, 0.81 and so on, falling below 0.1
            // after 22 updates.
            setEntityScale(getEntityScale() + (0f - getEntityScale() )*0.1f);
        }

        if(immuneToDamage){

            immunityCounter++;
            if(immunityCounter>maxImmuneTime){
                immuneToDamage = false;
                immunityCounter = 0;
            }
        }
    }

    /**
     * Deal damage to the entity. It will knock the entity back and also mark it immune briefly to
     * more damage.
     * @param damage Incoming damage to the entity from projectile or enemy.
     * @param direction The position the damage is coming from. Used for knocking them back.
     * @return true if the entity has no health left.
     */
    public boolean takeDamage(int damage, Vector2 direction){
        // This local shadows the field of the same name. Only a hit that lands while not immune
        // can kill.
        boolean justDied = false;

        if(!immuneToDamage&&health>0&&health-damage<=0){
            justDied = true;
        }

        if(!immuneToDamage){
            health -= damage;
            immuneToDamage = true;
            // Base knockback is 32. Damage below 2 scales it, so damage 1 gives 32 and damage 0
            // gives none.
            float force = 32;
            if(damage<2){
                force = force*damage;
            }
            moveEntityAwayFrom(direction, force);
        }

        if(justDied){
            dyingActions();
        }

        if(health<=0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Check if the entity has died.
     * @return true if the entity has no health left.
     */
    public boolean isDead(){
        if(health<=0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The field flag makes the death sound play only once per entity.
     */
    public void dyingActions(){
       if(!justDied){
           RunGame.soundHandler.createSound(SoundHandler.soundFiles.enemyDead, position);
           justDied = true;
       }
    }
}
