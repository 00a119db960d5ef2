/*
 * Shop item with a quantity counter that starts at 0; its price follows the ShopItem clamp.
 */
package com.gallenor.game.data.shop;

public class ShopItemConsumable extends ShopItem {
	public int quantity = 0;
	public ShopItemConsumable(String name, float price, String img, String imgBg){
		super(name, price, img, imgBg);
	}
	public ShopItemConsumable(){}
}
