/*
 * Builds a column of Option entries and moves one selection through it with the UP and DOWN keys.
 * The constructor stacks the entries, and update changes selectedIndex at most once per cooldown
 * and wraps it. render highlights the entry at that index, and getCurrentOption reads its label.
 */
package com.lanririo.drop.ui.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class OptionsList {

    ArrayList<Option> options = new ArrayList<>();
    int selectedIndex = 0;
    float optionsTimeout;
    boolean selectCooldown = false;

    public OptionsList(boolean centered, int x, int y, String[] optionsToCreate) {

        for (String option : optionsToCreate) {
            options.add(new Option(option, centered, x, y));

            // Each later entry sits 36 below the previous one. With a starting y of 100, the
            // entries land at 100, 64 and 28.
            y = y - 36;
        }


    }

    public ArrayList<Option> getOptions() {
        return options;
    }


    public void render(SpriteBatch batch, float menuX, float menuY) {

        for (int index = 0; index < options.size(); index++) {
            Option option = options.get(index);
            option.render(batch, selectedIndex == index, menuX, menuY);
        }


    }

    public void update(double delta) {

        //Wrap the selection around at both ends
        if (selectedIndex < 0) {
            // An UP press from the first entry leaves the index at -1 until the next update turns
            // it into the last entry. Likewise, DOWN from the last entry leaves it at size() until
            // the next update.
            selectedIndex = options.size() - 1;
        }
        if (selectedIndex == options.size()) {
            selectedIndex = 0;
        }

        //Cooldown before another selection can change
        if (selectCooldown) {
            // Counts roughly in 60 FPS frames, so a delta of 1/60 adds 1 and 1/120 adds 0.5.
            optionsTimeout += 60*delta;

            // The frame that pushes the count past 5 ends the cooldown, which is the sixth frame
            // after a press at 60 FPS. A held key therefore moves the selection every seventh
            // frame.
            if (optionsTimeout > 5) {
                selectCooldown = false;
                optionsTimeout = 0;
            }

            // Keys are not read at all while the cooldown runs.
            return;
        }

        //Increment/Decrement selected option
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {

            // DOWN is checked first, so holding both keys moves the selection down.
            selectedIndex++;
            selectCooldown = true;
        } else if (Gdx.input.isKeyPressed(Input.Keys.UP)) {

            selectedIndex--;
            selectCooldown = true;
        }



    }

    public String getCurrentOption() {

        // This relies on update having already wrapped selectedIndex back into range.
        return options.get(selectedIndex).text;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
