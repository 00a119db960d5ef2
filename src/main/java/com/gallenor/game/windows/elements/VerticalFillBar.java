/*
 * Draws a bar that fills from the bottom up: a background image, with a foreground texture region
 * drawn at a given position. changeValue animates the Y scale of an invisible helper actor. Each
 * act turns that scale into the top edge of the foreground region, so only the lower part of the
 * texture is drawn. reinitTextures rebuilds the region from the stored sprite.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class VerticalFillBar extends Group {

    public static float TIME_ANIM = 0.4F;
    private float foreTextureOffset;
    // Current value between 0-1
    private float value = 0F;
    private float MaxScale = 1.0F;
    private boolean isEmpty;
    private float originalForeHeight;
    /**
     * Draws nothing; only its animated Y scale is read, as the fill level.
     */
    private Actor scaleTo;
    private Sprite fg;

    private TextureRegion textureFore;
    private float originalForeY;

    public VerticalFillBar(float initialValue, Sprite bg, Sprite fgLeft, float foreX, float foreY, float foreOffset) {
        originalForeHeight = fgLeft.getHeight();
        foreTextureOffset = foreOffset;

        scaleTo = new Actor();
        this.addActor(scaleTo);

        this.fg = fgLeft;

        // Add bg
        Image img = new Image(bg);
        this.addActor(img);

        // Set initial size
        this.setWidth(img.getWidth());
        this.setHeight(img.getHeight());

        this.textureFore = new TextureRegion(fgLeft);
        originalForeY = textureFore.getRegionY();

        // Draws the region unscaled at its own position, so the region's current bounds alone
        // decide how much shows.
        Actor imgFg = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                batch.draw(textureFore, getX(), getY());
            }
        };

        imgFg.setPosition(foreX, foreY);
        this.addActor(imgFg);

        scaleTo.setScaleY(0);
    }

    /**
     * Set the max scale.
     */
    public void setMaxScale(float scale) {
        this.MaxScale = scale;
    }

    /**
     * Change the current value. Scale it for specific time.
     */
    public void changeValue(float value, float inTime) {

        // Out-of-range input is clamped, so 1.4 fills to 1 and -0.2 to 0.
        if (value > 1) {
            value = 1;
        } else if (value < 0) {
            value = 0;
        }

        this.value = value;

        // Reset actions
        clearActions();

        scaleTo.addAction(Actions.scaleTo(0, value, inTime));
    }

    public float getValue() {
        // Returns the pixel height cut off the top, 75 in the example in act, rather than a value
        // from 0 to 1.
        return originalForeHeight - textureFore.getRegionHeight();
    }

    @Override
    public void act(float delta) {
        float scaleY = scaleTo.getScaleY();

        if (scaleY >= 1) {
            this.setScaleY(1);
            value = 1;
            scaleY = 1;
        }

        // With originalForeHeight 100, offset 0 and scale 0.25: height is 25 and y is
        // originalForeY + 75. The top 75 px of the region are cut and the lower 25 px are drawn.
        float height = ((originalForeHeight + foreTextureOffset) * scaleY);

        int y = (int) (originalForeY + (originalForeHeight - height));
        textureFore.setRegionY(y);

        super.act(delta);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    public void reinitTextures() {
        // A fresh region starts at full height; the next act cuts it back to the current scale.
        this.textureFore = new TextureRegion(fg);
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
