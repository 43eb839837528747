/*
 * Options screen that edits an OptionData with the arrow keys: SFX and fullscreen toggles and a
 * volume from 0 to 100. Enter on SAVE OPTIONS pushes the values to RunGame, serializes them to
 * options.drp and sets savedOptions so that Menu returns to the main menu. The constructor loads a
 * saved file first, so stored settings are applied at start-up.
 */
package com.lanririo.drop.ui.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.ui.options.Option;
import com.lanririo.drop.ui.options.OptionData;
import com.lanririo.drop.ui.options.OptionsList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class OptionsMenu extends MenuScreen {
    float menuY;
    float menuX;

    OptionsList optionsList;
    float selectTimeout;
    boolean selectCooldown = false;
    final String SFX = "SFX: ";
    final String VOLUME = "VOLUME: ";
    final String FULLSCREEN = "FULLSCREEN: ";
    final String RESOLUTION = "RESOLUTION";
    final String APPLY_OPTIONS = "SAVE OPTIONS";

    public boolean savedOptions;

    public OptionsMenu() {
        // Field initializers run before the constructor body, so the default optionsData already
        // exists and loadOptions can replace it.
        loadOptions();
        optionsList = new OptionsList(false, 100, (Gdx.graphics.getHeight() / 10) * 4, new String[]{SFX, VOLUME, FULLSCREEN, RESOLUTION, APPLY_OPTIONS});
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < optionsList.getOptions().size(); i++) {
            Option option = optionsList.getOptions().get(i);
            // Labels are matched with contains on their prefix, since each frame appends the
            // current value to them; RESOLUTION and SAVE OPTIONS keep their text.
            if (option.getText().contains(SFX)) {
                option.setText(SFX + optionsData.sfxOption);
            } else if (option.getText().contains(VOLUME)) {
                option.setText(VOLUME + optionsData.volume);
            } else if (option.getText().contains(FULLSCREEN)) {
                option.setText(FULLSCREEN + optionsData.fullscreen);
            }
            // Each row is told whether it is the list's selected index and is drawn with the menu
            // offsets.
            option.render(batch, optionsList.getSelectedIndex() == i, menuX, menuY);
        }
    }
    OptionData optionsData = new OptionData();

    @Override
    public void update(double delta) {
        optionsList.update(delta);

        if (selectCooldown) {
            // At 60 fps each frame adds 1.
            selectTimeout += (60 * delta);
            if (selectTimeout > 5) {
                selectCooldown = false;
                selectTimeout = 0;
            }
        }

        // Only switching SFX on starts the cooldown; the other branches leave it off, so volume
        // moves by one on every frame the key is held, e.g. from 50 to 100 in 50 frames, clamped
        // to 0..100.
        if (Gdx.input.isKeyPressed(Keys.RIGHT) && !selectCooldown) {
            if (optionsList.getCurrentOption().contains(SFX)) {
                optionsData.sfxOption = true;
                selectCooldown = true;
            }
            if (optionsList.getCurrentOption().contains(FULLSCREEN)) {
                optionsData.fullscreen = true;
                selectCooldown = false;
            }
            if (optionsList.getCurrentOption().contains(VOLUME)) {
                optionsData.volume++;
                if (optionsData.volume > 100) optionsData.volume = 100;
                selectCooldown = false;
            }
        }

        if (Gdx.input.isKeyPressed(Keys.LEFT) && !selectCooldown) {
            if (optionsList.getCurrentOption().contains(SFX)) {
                optionsData.sfxOption = false;
                selectCooldown = false;
            }
            if (optionsList.getCurrentOption().contains(FULLSCREEN)) {
                optionsData.fullscreen = false;
                selectCooldown = false;
            }
            if (optionsList.getCurrentOption().contains(VOLUME)) {
                optionsData.volume--;
                if (optionsData.volume < 0) optionsData.volume = 0;
                selectCooldown = false;
            }
        }

        // Values reach RunGame before the file is written, and savedOptions is set even if writing
        // fails, since saveOptions only prints its exceptions.
        if (Gdx.input.isKeyPressed(Keys.ENTER) && !selectCooldown && optionsList.getCurrentOption().contains(APPLY_OPTIONS)) {
            updateOptions();
            savedOptions = true;
            saveOptions();
        }
    }

    public void updateOptions() {
        RunGame.saveOptions(optionsData.sfxOption, optionsData.fullscreen, optionsData.volume);
    }

    public void saveOptions() {
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            // A relative path, so the file lives in the working directory, the same place
            // loadOptions reads from.
            fos = new FileOutputStream("options.drp");
            out = new ObjectOutputStream(fos);
            out.writeObject(optionsData);

            out.close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public void loadOptions() {
        FileInputStream fis = null;
        ObjectInputStream in = null;
        File file = new File("options.drp");
        // Without the file, or if the read or the cast to OptionData throws, optionsData keeps its
        // defaults and updateOptions is not called.
        if (file.exists()) {
            try {
                fis = new FileInputStream("options.drp");
                in = new ObjectInputStream(fis);
                optionsData = (OptionData) in.readObject();
                in.close();
                updateOptions();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
