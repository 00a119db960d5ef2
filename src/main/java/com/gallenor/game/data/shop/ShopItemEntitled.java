/*
 * Shop item with two flags, purchased and asigned, both false after either constructor.
 */
package com.gallenor.game.data.shop;

public class ShopItemEntitled extends ShopItem {
	public boolean purchased = false;
	public boolean asigned = false;
	public ShopItemEntitled(String name, float price, String img, String imgBg){
		super(name, price, img, imgBg);
	}
	public ShopItemEntitled(){}
}
