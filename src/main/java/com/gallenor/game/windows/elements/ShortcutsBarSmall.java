/*
 * Builds a small pop-up panel of shortcut buttons, sized to its background sprite. The top button
 * closes the panel, and the bottom button removes it and switches to the settings screen. openBar
 * attaches the panel to a stage and grows it in. closeBar squashes and fades it out before
 * removing it.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.MyGame;

public class ShortcutsBarSmall extends Group {

    /**
     * Lets the anonymous listeners and runnables reach the group, since this inside them means the
     * inner object.
     */
    protected final ShortcutsBarSmall obj = this;

    protected Image bg;
    protected ImageButton btnBar;
    protected float marginY;
    protected float shadowOffsetX = 2F;
    protected float shadowOffsetY = 10F;

    protected ImageButton btnSettings;

    public ShortcutsBarSmall(Sprite sprite) {
        bg = new Image(sprite);
        setSize(bg.getWidth(), bg.getHeight());

        btnBar = new ImageButton(new SpriteDrawable(Assets.sprBtnSettings));
        // Spacing is worked out from nine button heights: a 500 px background with 40 px buttons
        // gives (500 - 360) / 5 = 28.
        marginY = (getHeight() - (btnBar.getHeight() * 9)) / 5;
        // Centred less the shadow offset and raised by half the margin, so the button sits at the
        // top edge.
        btnBar.setPosition(getWidth() / 2 - btnBar.getWidth() / 2 - shadowOffsetX, getHeight() - btnBar.getHeight() + marginY / 2);
        btnBar.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                closeBar();
            }
        });

        btnSettings = new ImageButton(new SpriteDrawable(Assets.sprShorcutBarBtnSettings));
        btnSettings.setPosition(getWidth() / 2 - btnSettings.getWidth() / 2 - shadowOffsetX, btnSettings.getHeight() * 0.3F);
        btnSettings.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                obj.remove();

                MyGame.instance.goToScreen(MyGame.Screens.SETTINGS);
            }
        });

        addActor(bg);
        addActor(btnBar);
        addActor(btnSettings);
    }

    public ShortcutsBarSmall() {
        this(Assets.sprShorcutBarBgSmall);

        // With the origin at the top edge, the Y scaling in openBar and closeBar grows and shrinks
        // from the top.
        setOriginY(Assets.sprShorcutBarBgSmall.getHeight());
    }

    protected void closeBar() {
        float sec = 0.15F;

        // The fade takes 0.3 s and the squash 0.15 s, and the sequence waits for both, so removal
        // comes after 0.3 s.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(sec * 2), Actions.scaleTo(1, 0, sec)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        obj.remove();
                    }
                })));
    }

    protected void openBar(Stage stage) {
        float sec = 0.15F;

        // Alpha and Y scale are reset first, so the panel starts hidden even if an earlier close
        // left other values.
        addAction(Actions.sequence(Actions.alpha(0),
                Actions.scaleTo(1, 0),
                Actions.parallel(
                        Actions.fadeIn(sec * 2), Actions.scaleTo(1, 1, sec))));

        stage.addActor(obj);
    }
}
