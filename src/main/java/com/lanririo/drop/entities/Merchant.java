/*
 * Defines a merchant enemy that offers two items placed below it, plays a sound on its first
 * update and shows a welcome chat. The handler's update asks collidesWithItem whether the player's
 * bounds touch a ware and then calls removeItem, which empties the whole offer. With no wares
 * left, update fades alpha toward zero; near zero the chat switches to the exit text and vanish
 * plays its sound once. Both render and renderShadow draw with the current alpha, so the merchant,
 * its wares and its shadow fade together.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.items.DevilHorns;
import com.lanririo.drop.items.Item;
import com.lanririo.drop.items.Worshiper;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.ui.Chat;
import com.lanririo.drop.world.World;

import java.util.ArrayList;

public class Merchant extends Enemy {

    boolean merchantRage = false;
    Sprite shadow;

    Chat chat;
    Chat exitChat;

    ArrayList<Item> items = new ArrayList<Item>();

    float alpha = 1;

    boolean justSpawned = true;
    boolean hasVanished;


    public Merchant(Vector2 position, World world, EntityHandler entityHandler){
        // The same merchant idle image builds both animations, so either branch of render shows
        // the same frames.
        super(position, 5f, 16, 26, world, 20, 20,entityHandler,5, AnimationFactory.createAnim(1,4,RunGame.images.merchantIdle,10),AnimationFactory.createAnim(1,4,RunGame.images.merchantIdle,10));
        shadow = new Sprite(RunGame.images.shadow);

        ArrayList<String> paragraphs = new ArrayList<String>();
        paragraphs.add("Welcome...\nBrowse my wares, but beware\nbump it, you buy it.");
        chat = new Chat(paragraphs);

        ArrayList<String> exitParagraphs = new ArrayList<String>();
        exitParagraphs.add("Hope it was worth it!\n");
        exitChat = new Chat(exitParagraphs);

        // Items on offer, placed either side below the merchant.
        items.add(new Worshiper(new Vector2(position.x-8-32,position.y-32),world));
        items.add(new DevilHorns(new Vector2(position.x-8+32,position.y-32),world));
    }

    @Override
    public void update(double delta, Player player) {
        // The spawn sound plays on the first update only.
        if(justSpawned){
            RunGame.soundHandler.createSound(SoundHandler.soundFiles.merchantSpawn);
            justSpawned = false;
        }

        // Wares are updated before the death check, so they keep updating after the merchant dies.
        for(Item item : items){
            item.update(delta);
        }

        if(isDead()){
            elapsedDeadTime += delta;
            return;
        }

        idleElapsed += delta;

        // The single-argument base update runs only while merchantRage is set.
        if(merchantRage){
            super.update(delta);
        }

        if(items.size()==0){
            // Each update keeps 90 percent of alpha: from 1 it is about 0.35 after 10 updates and
            // first reaches 0.1 or below after 22.
            alpha = alpha + (0f-alpha)*0.1f;
        }

        // After the swap, chat equals exitChat, so this branch runs once; hasVanished also guards
        // the sound.
        if(alpha<=0.1f&&!chat.equals(exitChat)){
            chat = exitChat;
            vanish();
        }

    }

    public void vanish(){
        if(!hasVanished){
            RunGame.soundHandler.createSound(SoundHandler.soundFiles.merchantVanish);
            hasVanished = true;
        }
    }

    public Item collidesWithItem(Rectangle bounds){
        for(Item item : items){
            // Each ware is tested as a 16 by 16 box from its position, and the first overlapping
            // ware is returned, or null if none overlap.
            Rectangle itemBounds = new Rectangle(item.position.x,item.position.y,16,16);
            if(itemBounds.overlaps(bounds)){
                return item;
            }
        }
        return null;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (idle && idleAnimation != null) {

            TextureRegion frame = (TextureRegion) idleAnimation.getKeyFrame(idleElapsed);
            Sprite image = new Sprite(frame);
            // Damage immunity tints the merchant red, and alpha is kept so the fade also applies
            // while it is tinted.
            if (immuneToDamage) {
                image.setColor(1f, 0f, 0f, alpha);
            } else {
                image.setColor(1, 1, 1, alpha);
            }
            image.setScale(getEntityScale());
            // Subtracting half the region size centers the sprite on the merchant's position.
            image.setPosition(position.x - image.getRegionWidth() / 2, position.y - image.getRegionHeight() / 2);
            image.draw(batch);
        } else {
            TextureRegion frame = (TextureRegion) movingAnimation.getKeyFrame(idleElapsed);
            Sprite image = new Sprite(frame);
            if (immuneToDamage) {
                image.setColor(1f, 0f, 0f,alpha);
            } else {
                image.setColor(1, 1, 1,alpha);
            }
            image.setScale(getEntityScale());
            image.setPosition(position.x - image.getRegionWidth() / 2, position.y - image.getRegionHeight() / 2);
            image.draw(batch);
        }

        // Wares are drawn after the merchant, so they appear on top of it.
        for(Item item : items){
           item.render(batch);
        }

    }

    @Override
    public void renderShadow(SpriteBatch batch) {
        if (isEntityFalling()) {
            return;
        }
        for(Item item : items){
            item.renderShadow(batch);
        }
        // The shadow is drawn 0.5 less opaque than the merchant, for example at 0.5 while alpha is
        // still 1.
        batch.setColor(new Color(1f,1f,1f,alpha-0.5f));
        batch.draw(shadow, position.x - (shadow.getWidth() / 2) + 0.5f, getPosition().y - (shadow.getHeight() * 2));
        // The batch color is reset so later draws are not faded.
        batch.setColor(1,1,1,1);
    }

    public Chat getChat(){
        return chat;
    }

    public void removeItem(Item item){
        // Clears the whole offer, so after one purchase items.size() is 0 and update starts the
        // fade.
        items.clear();
    }
}
