/*
 * Turns an image into a drawable that can be shown or hidden. The image is hidden when wrapped,
 * draw paints its drawable only while the image is visible, and every size and padding call is
 * passed on to the wrapped image's drawable. The visibility switch therefore changes what is drawn
 * without changing the space it takes in a layout.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class InvisibleDrawable implements Drawable {

    private Image image;

    public InvisibleDrawable(Image image) {
        this.image = image;
        // Starts hidden, so nothing is drawn until setVisible(true).
        this.image.setVisible(false);
    }

    public void setVisible(boolean b){
        image.setVisible(b);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // Checks visibility on every draw, so setVisible takes effect on the next frame.
        if (image.isVisible()) {
            image.getDrawable().draw(batch, x, y, width, height);
        }
    }

    @Override
    public float getBottomHeight() {
        // Sizes come from the drawable even while hidden, so a layout keeps the same space either
        // way.
        return image.getDrawable().getBottomHeight();
    }

    @Override
    public float getLeftWidth() {
        return image.getDrawable().getLeftWidth();
    }

    @Override
    public float getMinHeight() {
        return image.getDrawable().getMinHeight();
    }

    @Override
    public float getMinWidth() {
        return image.getDrawable().getMinWidth();
    }

    @Override
    public float getRightWidth() {
        return image.getDrawable().getRightWidth();
    }

    @Override
    public float getTopHeight() {
        return image.getDrawable().getTopHeight();
    }

    @Override
    public void setBottomHeight(float bottomHeight) {
        image.getDrawable().setBottomHeight(bottomHeight);
    }

    @Override
    public void setLeftWidth(float leftWidth) {
        image.getDrawable().setLeftWidth(leftWidth);
    }

    @Override
    public void setMinHeight(float minHeight) {
        image.getDrawable().setMinHeight(minHeight);
    }

    @Override
    public void setMinWidth(float minWidth) {
        image.getDrawable().setMinWidth(minWidth);
    }

    @Override
    public void setRightWidth(float rightWidth) {
        image.getDrawable().setRightWidth(rightWidth);
    }

    @Override
    public void setTopHeight(float topHeight) {
        image.getDrawable().setTopHeight(topHeight);
    }

    /**
     * Gives the image actor's size, which can differ from the drawable's minimum sizes above.
     */
    public float getWidth(){
        return image.getWidth();
    }

    public float getHeight(){
        return image.getHeight();
    }
}
