/*
 * Builds a character slot with a background, a selection frame, a name field over the top edge and
 * an idle Spine animation showing the assigned guitar. Clicking the name field sends input to the
 * stage, focuses the field and clears the slot's selection. Enter, Back or Escape hides the
 * on-screen keyboard and returns input to the current screen. select toggles the frame.
 * reinitTextures rebuilds the animation and re-applies the font after assets change.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.gallenor.Animator;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.SpineAnimationActor;
import com.gallenor.shop.ShopLogicLayer;

public class CharacterSelector extends Group {
    private float totalTime;
    private boolean selected = false;
    private SpineAnimationActor anim;
    /**
     * Chooses between the boy and girl skeletons in resetCharDemo.
     */
    private boolean boySkeleton;
    private Color txtColor;
    private Image bg;
    private Image selectedFrame;
    private AlignedTextField.TextFieldStyle style;
    private AlignedTextField input;
    private Image bgInputTxt;

    public CharacterSelector(Sprite bgEmptySlot, boolean boySkeleton, Sprite bgName, Sprite selectedFrame, Color txtColor, String charaterName) {
        this.boySkeleton = boySkeleton;
        this.txtColor = txtColor;
        //Set the Image of the background
        this.bg = new Image(bgEmptySlot);
        this.selectedFrame = new Image(selectedFrame);
        this.selectedFrame.setVisible(selected);
        // The size must be set before resetCharDemo, because the animation is placed at half the
        // width and 10% of the height.
        setSize(this.bg.getWidth(), this.bg.getHeight());
        bgInputTxt = new Image(bgName);
        resetCharDemo();
        this.selectedFrame.setPosition(getWidth() / 2 - this.selectedFrame.getWidth() / 2,
                getHeight() / 2 - this.selectedFrame.getHeight() / 2 + 3);

        style = new AlignedTextField.TextFieldStyle();
        style.font = Assets.fontCommon;
        style.fontColor = this.txtColor;
        style.cursor = new SpriteDrawable(Assets.sprCursor);
        style.cursor.setMinWidth(2f);

        input = new AlignedTextField(charaterName, style);
        input.setAlign(Align.center);
        // The field starts at 60% of the name background's width and 90% of its height; a 100x40
        // background gives 60x36.
        input.setSize(bgName.getWidth() * 0.6f, bgName.getHeight() * 0.9f);
        input.setMaxLength(Config.player.getMaxCharacterName());
        // The bounds scale the field by 1.5, so 60x36 becomes 90x54. Only this larger size
        // persists, because setPosition below replaces x and y.
        input.setBounds(input.getX() - input.getWidth() * 0.3f, input.getY() - input.getHeight() * .4f,
                input.getWidth() * 1.5f, input.getHeight() * 1.5f);
        input.addListener(new CommonButtonListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Typing needs the stage as input processor so the focused field receives keys.
                Gdx.input.setInputProcessor(getStage());
                getStage().setKeyboardFocus(input);
                // Editing the name deselects the slot and hides its frame.
                CharacterSelector.this.selected = false;
                CharacterSelector.this.selectedFrame.setVisible(CharacterSelector.this.selected);
            }
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Keys.ENTER || keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    input.getOnscreenKeyboard().show(false);
                    // Hands input back to the current screen so normal controls work again once
                    // typing ends.
                    Gdx.input.setInputProcessor(MyGame.instance.refToScreenActual);
                    return true;
                }
                return super.keyDown(event, keycode);
            }
        });
        bgInputTxt.setPosition(this.bg.getWidth() / 2 - bgInputTxt.getWidth() / 2,
                this.bg.getHeight() - bgInputTxt.getHeight() / 2);
        // Centres the field on the background's top edge, half above and half below, like its name
        // background.
        input.setPosition(this.bg.getWidth() / 2 - input.getWidth() / 2, this.bg.getHeight() - input.getHeight() / 2);
        addActor(bg);
        addActor(this.selectedFrame);
        addActor(bgInputTxt);
        addActor(input);
        addActor(anim);
    }

    public void select() {
        selected = !selected;
        selectedFrame.setVisible(selected);
    }

    public String getText() {
        return input.getText();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setText(String name) {
        input.setText(name);
    }

    public void resetCharDemo() {
        // Sets how many idle animations the random choice picks from.
        int numberAnims = 16;
        AnimationState as = Animator.getInstance().createRandomIdleAnimation(numberAnims);
        int g = ShopLogicLayer.getInstace().getAssignedGuitar().ordinal();
        if (boySkeleton) {
            anim = new SpineAnimationActor(as, Animator.skeletonBoyRock);
            // The guitar index passed is the assigned guitar's ordinal plus one.
            Animator.getInstance().setGuitar(Animator.skeletonBoyRock, boySkeleton, g + 1);
        } else {
            anim = new SpineAnimationActor(as, Animator.skeletonGirl);
            Animator.getInstance().setGuitar(Animator.skeletonGirl, boySkeleton, g + 1);
        }
        addActor(anim);
        anim.setPosition(getWidth() / 2, getHeight() * .1f);
    }

    public void reinitTextures() {
        style.font = Assets.fontCommon;
        input.setStyle(style);
        // The old animation must be removed before resetCharDemo creates and adds a new one.
        anim.remove();
        resetCharDemo();
    }

    public void closeOnScreenKeyboard() {
        input.getOnscreenKeyboard().show(false);
    }
}
