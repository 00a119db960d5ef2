/*
 * Adds the shared button sound to click handling, played at the configured sound volume after the
 * default handling.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gallenor.Assets;
import com.gallenor.Config;

public class CommonButtonListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Assets.playSound(Assets.sndButton,Config.soundsVolume);
    }
}
