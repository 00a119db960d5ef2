/*
 * Builds an image button from a background drawable and lays an image over it, centred
 * horizontally and set a little above its vertical middle.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ButtonImageComposed extends ImageButton {

    public ButtonImageComposed(Drawable background, Image image) {
        super(background);
        // Dividing by 1.8 puts the image's centre at about 56% of the height; a height of 90 and
        // an image 20 high give y = 40.
        image.setPosition(getWidth() / 2 - image.getWidth() / 2, getHeight() / 1.8f - image.getHeight()  / 2);
        addActor(image);
    }
}
