/*
 * No-op base screen; subclasses override render and update and set inGame for Menu.
 */
package com.lanririo.drop.ui.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MenuScreen {
    public boolean inGame;
    public MenuScreen() {}
    public void render(SpriteBatch batch) {}
    public void update(double delta) {}
}
