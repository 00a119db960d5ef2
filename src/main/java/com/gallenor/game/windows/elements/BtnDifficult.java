/*
 * Builds a skinned text button for a difficulty choice, with an animated percent bar attached near
 * its bottom right. The bar can be hidden, animated to a new value, or refreshed when the button's
 * style changes.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gallenor.Assets;

public class BtnDifficult extends TextButton {

    private PercentBarUp percentBar;
    public BtnDifficult(String lblBtnTxt, String styleName, float percentBarValue) {
        // A shift of 0 keeps the bar at its default height.
        this(lblBtnTxt,styleName,percentBarValue,0);
    }
    public BtnDifficult(String lblBtnTxt, String styleName, float percentBarValue, int YShift) {
        super(lblBtnTxt, Assets.skinBtns, styleName);
        setTouchable(Touchable.enabled);
        center();
        percentBar = new PercentBarUp(percentBarValue, Assets.sprDifficultyBarBackground, Assets.sprDifficultyBarForeground);
        // The bar starts at 71.5% of the width and 9% of the height, and YShift adds pixels on top
        // of that.
        percentBar.setPosition(getWidth()*0.715f, getHeight() * 0.09f + YShift);
        addActor(percentBar);
    }

    public void hideStats() {
        percentBar.setVisible(false);
    }

    public void updatePercent(float p) {
        // Moves the bar to the new value over PercentBarUp.TIME_ANIM instead of jumping to it.
        percentBar.changeValue(p, PercentBarUp.TIME_ANIM);
    }

    public void setStyle(TextButtonStyle style) {
        super.setStyle(style);
        // Reloads the bar's textures on every style change, so a new skin also reaches the bar.
        percentBar.reinitTextures();
    }
}
