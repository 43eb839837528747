package com.lanririo.drop.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.items.Item;
import com.lanririo.drop.world.lights.SolidLight;

public class PlayerInterface {
    Sprite heart_full;
    Sprite heart_half;
    Sprite heart_empty;
    Sprite meleeSelected;
    Sprite rangedSelected;
    Sprite itemSelected;
    SolidLight light;

    String restartMessage = "Press R to restart";

    public PlayerInterface() {
        heart_full = new Sprite(new Texture("imgs/heart.png"));
        heart_half = new Sprite(new Texture("imgs/heart_half.png"));
        heart_empty = new Sprite(new Texture("imgs/heart_empty.png"));
        meleeSelected = new Sprite(new Texture("imgs/melee_selected.png"));
        rangedSelected = new Sprite(new Texture("imgs/ranged_selected.png"));
        itemSelected = new Sprite(new Texture("imgs/item_selected.png"));
    }

    public void render(SpriteBatch batch, Player player) {
        if (player.isDead()) {
            GlyphLayout layout = new GlyphLayout();
            layout.setText(RunGame.font32, "GAME OVER");
            RunGame.font32.draw(batch, "GAME OVER", Gdx.graphics.getWidth()/2 - layout.width/2, Gdx.graphics.getHeight()-100);
            layout.setText(RunGame.font21, restartMessage);
            RunGame.font21.draw(batch, restartMessage, Gdx.graphics.getWidth()/2 - layout.width/2, 200);
            return;
        }

        int heartsVerticalPosition = Gdx.graphics.getHeight() - 32;
        int heartsHorizontalStart = 20;
        // Two health points per heart; an odd max health adds a slot for its last half heart.
        int totalHearts = (player.getMaxHealth() + 1) / 2;
        int xOffset = 0;
        //Draw each heart slot empty, then filled up to the current health
        for (int i = 0; i < totalHearts; i++) {
            //Prevent hearts going off the screen
            if (i % 6 == 0) {
                heartsVerticalPosition -= 40;
                xOffset = 0;
            }
            // Each heart slot is drawn empty first; a full heart is drawn over it while i is below
            // the full hearts in health, and a half heart for an odd last point.
            batch.draw(heart_empty,  heartsHorizontalStart+(60*xOffset), heartsVerticalPosition, 64, 64);
            if (i < player.getHealth() / 2) {
                batch.draw(heart_full,  heartsHorizontalStart+(60*xOffset), heartsVerticalPosition, 64, 64);
            } else if (i == player.getHealth() / 2 && player.getHealth() % 2 == 1) {
                batch.draw(heart_half,  heartsHorizontalStart+(60*xOffset), heartsVerticalPosition, 64, 64);
            }
            xOffset++;
        }

        //Draw items
        int itemX = 96;
        int itemIndex = 0;
        // Items are laid out right to left, 96 px apart, starting 96 px from the right edge.
        for (Item item : player.getAllItems()) {
            Sprite renderItem = item.getImage();

            if (player.getCurrentItem() != null && player.getInputController().getCurrentItemIndex() == itemIndex) {
                batch.draw(itemSelected, Gdx.graphics.getWidth() - itemX, 32, 64, 64);
            }
            batch.draw(renderItem,Gdx.graphics.getWidth() - itemX, 32, 64, 64);
            itemX += 96;
            itemIndex++;
        }
        RunGame.font21.draw(batch, "x:" + player.getPosition().x + " y: " + player.getPosition().y ,32,32);
    }

    public void renderLights(SpriteBatch batch) {
        // light is never assigned in this class, so this throws unless it is set elsewhere.
        light.render(batch);
    }
}
