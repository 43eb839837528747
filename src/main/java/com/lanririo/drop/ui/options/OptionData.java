/*
 * Serializable holder of the settings defaults: sound effects on, volume 50, windowed.
 */
package com.lanririo.drop.ui.options;

import java.io.Serializable;

public class OptionData implements Serializable{

    //Option data
    public boolean sfxOption = true;
    public int volume = 50;
    public boolean fullscreen = false;

}
