/*
 * Main menu screen with a logo and a three-entry list. On Enter, START GAME or OPTIONS sets a flag
 * that slides the menu up or right each frame; once it has moved far enough it raises inGame or
 * optionScreen for Menu to act on, while EXIT GAME quits. reset returns it to its origin with a
 * rebuilt list and an input cooldown.
 */
package com.lanririo.drop.ui.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.ui.options.OptionsList;

public class MainMenu extends MenuScreen {
    float menuY;
    float menuX;

    Sprite logo;
    OptionsList optionsList;
    final String START_GAME = "START GAME";
    final String OPTIONS = "OPTIONS";
    final String EXIT_GAME = "EXIT GAME";
    /**
     * Set by Enter on START GAME; the menu then slides off and enters the game.
     */
    boolean enterGame = false;
    boolean enterOptions;

    public MainMenu() {
        logo = new Sprite(RunGame.images.logo);

        setupMenu();
    }

    public void setupMenu() {
        // Integer division places the list at four tenths of the height: 720 gives 72 * 4 = 288.
        optionsList = new OptionsList(true, Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() / 10) * 4,
                new String[]{START_GAME, OPTIONS, EXIT_GAME});
    }

    @Override
    public void render(SpriteBatch batch) {
        logo.setPosition(menuX + Gdx.graphics.getWidth() / 2 - logo.getWidth() / 2f, menuY + Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() / 10) * 4);
        logo.draw(batch);

        optionsList.render(batch, menuX, menuY);
    }

    public boolean optionScreen = false;
    float selectTimeout;
    boolean selectCooldown = false;

    @Override
    public void update(double delta) {
        optionsList.update(delta);

        // Slide the menu off screen before switching
        if (enterGame) {
            // Each frame closes 6 * delta of the gap to the top, about a tenth at 60 fps, so menuY
            // nears but never reaches the height; hence the 50 px threshold.
            menuY = (float) (menuY + (Gdx.graphics.getHeight() - menuY) * (6 * delta));
            if (menuY >= Gdx.graphics.getHeight() - 50) inGame = true;
        }

        if (enterOptions) {
            menuX = (float) (menuX + (Gdx.graphics.getWidth() - menuX) * (6 * delta));
            if (menuX >= Gdx.graphics.getWidth() - 100) optionScreen = true;
        }

        // The cooldown only counts while this screen is updated, so after reset it blocks an Enter
        // still held from the options screen for its first few frames.
        if (selectCooldown) {
            // At 60 fps each frame adds 1, so the cooldown lasts about 6 frames.
            selectTimeout += (60 * delta);
            if (selectTimeout > 5) {
                selectTimeout = 0;
                selectCooldown = false;
            }
        }

        if (Gdx.input.isKeyPressed(Keys.ENTER) && !selectCooldown) {
            if (optionsList.getCurrentOption().equals(START_GAME)) enterGame = true;
            if (optionsList.getCurrentOption().equals(OPTIONS)) enterOptions = true;
            if (optionsList.getCurrentOption().equals(EXIT_GAME)) {
                Gdx.app.exit();
                System.exit(0);
            }
        }
    }

    public void reset() {
        enterOptions = false;
        selectCooldown = true;
        setupMenu();
        optionScreen = false;
        menuX = 0;
        menuY = 0;
    }
}
