/*
 * Builds a shop tile as a group of three stacked actors: a background image that sets the tile's
 * size, a centred grey title near the top, and an item image centred horizontally below it. The
 * atlas names of both sprites are kept so that reinitTextures can look the regions up again and
 * swap them into the same region objects after assets are reloaded.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;

import static com.gallenor.Assets.TEXTSTYLES.titleGrey;

public class AbstractShopItemTable extends Group {
    protected TextureRegion sprPowerUpBg;
    protected TextureRegion item;
    protected String sprPowerUpBgStr;
    protected String itemStr;
    protected Image imgBack;
    protected Label lblTittle;
    protected Image imgItem;

    public AbstractShopItemTable(String tittle, String textureName, String itemSpriteName, int number) {
        sprPowerUpBg = Assets.atlas.createSprite(textureName);
        item = Assets.atlas.createSprite(itemSpriteName);
        this.sprPowerUpBgStr = textureName;
        this.itemStr = itemSpriteName;
        imgBack = new Image(sprPowerUpBg);
        // The group takes the background's size, so every later position is a fraction of the
        // background.
        setSize(imgBack.getWidth(), imgBack.getHeight());
        addActor(imgBack);
        lblTittle = new Label(tittle, Assets.skinTable.get(titleGrey.name(), LabelStyle.class));
        lblTittle.setWidth(getWidth());
        lblTittle.setAlignment(Align.center);
        lblTittle.setY(getHeight() * 0.86f);
        addActor(lblTittle);
        imgItem = new Image(item);
        // Centres the item horizontally, e.g. a 200-wide background and a 60-wide item give x =
        // 70, with its bottom at 28% of the height.
        imgItem.setPosition(getWidth() / 2 - imgItem.getWidth() / 2, getHeight() * 0.28f);
        addActor(imgItem);
    }

    public void reinitTextures(){
        lblTittle.setStyle(Assets.skinTable.get(titleGrey.name(), LabelStyle.class));
        // setRegion changes the existing region objects in place, so imgBack and imgItem show the
        // new regions without being rebuilt.
        sprPowerUpBg.setRegion(Assets.atlas.findRegion(sprPowerUpBgStr));
        item.setRegion(Assets.atlas.findRegion(itemStr));
    }

    public void setSelected(boolean selected) {
    }
}
