/*
 * Image button that draws a second, language image over its up drawable, placed at the button's
 * centre scaled by ncx and ncy.
 */
package com.gallenor.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageLangButton extends ImageButton {

	Image imgLang;

	public ImageLangButton(Drawable imageUp, Sprite textureLang) {
		this(imageUp, textureLang, 1f, 1f);
	}

	public ImageLangButton(Drawable imageUp, Sprite textureLang, float ncx, float ncy) {
		super(imageUp);
		imgLang = new Image(textureLang);
		// The overlay lets touches pass to the button, so the button still gets clicks made on it.
		imgLang.setTouchable(Touchable.disabled);
		addActor(imgLang);
		// The centred offset is multiplied by the factors: a 100-wide button with a 40-wide image
		// gives x = (50 − 20) × 1 = 30, or 15 with ncx 0.5.
		imgLang.setPosition((this.getWidth() / 2 - imgLang.getWidth() / 2) * ncx, (this.getHeight() / 2 - imgLang.getHeight() / 2) * ncy);
	}

}
