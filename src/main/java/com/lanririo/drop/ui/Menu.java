/*
 * Forwards each frame to the current screen, main or options, after clearing the screen; update
 * swaps screens on flags they raise and ends the menu once a screen reports inGame.
 */
package com.lanririo.drop.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.ui.menus.MainMenu;
import com.lanririo.drop.ui.menus.MenuScreen;
import com.lanririo.drop.ui.menus.OptionsMenu;

public class Menu {
    boolean inMenu = true;
    MenuScreen currentScreen;
    MainMenu mainMenu = new MainMenu();
    OptionsMenu optionsMenu = new OptionsMenu();

    public Menu() {
        currentScreen = mainMenu;
    }

    public boolean inMenu() {
        return inMenu;
    }

    public void render(SpriteBatch batch) {
        Gdx.gl.glClearColor(0.026f, 0.06f, 0.026f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        currentScreen.update(Gdx.graphics.getDeltaTime());
        currentScreen.render(batch);
    }

    public void update(double delta) {
        if (currentScreen.inGame) inMenu = false;
        // Resetting the main menu before leaving clears optionScreen and its slide offset, so it
        // is back in place when options returns to it.
        if (currentScreen instanceof MainMenu && ((MainMenu)currentScreen).optionScreen) {
            ((MainMenu) currentScreen).reset();
            currentScreen = optionsMenu;
        }
        // savedOptions is cleared so a later visit to options does not bounce straight back.
        if (currentScreen instanceof OptionsMenu && ((OptionsMenu)currentScreen).savedOptions) {
            ((OptionsMenu) currentScreen).savedOptions = false;
            currentScreen = mainMenu;
        }
    }
}
