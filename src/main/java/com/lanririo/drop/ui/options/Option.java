/*
 * Holds one menu entry's label and offset, and draws it with RunGame.font21 relative to a menu
 * origin. A selected entry is drawn inside brackets.
 */
package com.lanririo.drop.ui.options;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;

public class Option {

    String text;
    boolean centered;
    int x, y;

    public Option(String text, boolean centered, int x, int y) {
        this.text = text;
        this.centered = centered;
        this.x = x;
        this.y = y;

    }

    public void render(SpriteBatch batch, boolean selected, float menuX, float menuY) {

        String tempDialog = text;
        if (selected) {
            // The brackets add width, so the centered branch measures tempDialog rather than text.
            // That keeps a selected label centred as well.
            tempDialog = "[  " + text + "  ]";
        }

        //Center text on the x coordinate
        if (centered) {
            //Gets the length of the string to center it correctly
            GlyphLayout layout = new GlyphLayout();
            layout.setText(RunGame.font21, tempDialog);

            // Half the measured width is subtracted so that x marks the text's midpoint. For
            // example, a 100-wide label with menuX 200 and x 0 starts at 150.
            RunGame.font21.draw(batch, tempDialog, menuX + x - layout.width /2, menuY + y);
        } else {
            RunGame.font21.draw(batch, tempDialog, menuX +x, menuY + y);
        }

    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
