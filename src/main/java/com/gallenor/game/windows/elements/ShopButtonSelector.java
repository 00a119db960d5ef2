/*
 * Acts as one selectable shop indicator: a background image that, when clicked, marks itself
 * checked and reports its index and stored scroll value to an IButtonEvent callback. A "selected"
 * image is visible only while checked; unchecking other selectors is left to the caller through
 * setCheck.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.game.data.shop.ShopItemEntitled;

public class ShopButtonSelector extends Group
{
	int index;
	float scrollX;
	boolean check;
	ImageButton imgPressed;
	IButtonEvent iButtonEvent;
	
	public interface IButtonEvent
	{
		/**
		 * The click handler below ignores the returned value.
		 */
		float onClicked(int index, float scrollX);
	}
	
	public ShopButtonSelector(ShopItemEntitled item, final int index, float scrollPercentage, final IButtonEvent iButtonEvent)
	{
		scrollX= scrollPercentage;
		this.iButtonEvent= iButtonEvent;
		this.index= index;
		
		Image imgSelectorBg= new Image(Assets.sprShopSelectorBg);
		imgSelectorBg.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				// Checked before the callback runs, so the callback already sees this selector as
				// checked.
				setCheck(true);
				iButtonEvent.onClicked(index, scrollX);				
				super.clicked(event, x, y);
			}
		});
		
		addActor(imgSelectorBg);
		this.setWidth(imgSelectorBg.getWidth());
		this.setHeight(imgSelectorBg.getHeight());

		imgPressed= new ImageButton(new SpriteDrawable(Assets.sprShopSelectorSelected));
		// Offsets are fractions of half the size, e.g. a 100 px wide selector puts it at about
		// 19.7 px.
		imgPressed.setPosition(this.getWidth()/2*0.3945f, this.getHeight()/2*0.3f);
		addActor(imgPressed);
		
		// check is still false here, so the selected image starts hidden.
		setCheck(check);
	}

	public void setCheck(boolean b) 
	{
		this.check= b;		
		imgPressed.setVisible(check);
	}

	public int getIndex()
	{
		return index;
	}
	
	public float getScrollX()
	{
		return scrollX;
	}
}
