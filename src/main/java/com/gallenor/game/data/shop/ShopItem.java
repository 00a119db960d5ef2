/*
 * Base shop entry with a name, a price and two image references, stored in public fields.
 */
package com.gallenor.game.data.shop;

public class ShopItem {
	public String name;
	public float price;
	public String img;
	public String imgBg;
	
	public ShopItem(String name, float price, String img, String imgBg){
		this.name = name;
		// Clamps prices to at least 1: 0.5 or -3 become 1, while 2.5 stays 2.5.
		if (price <= 1){
			this.price = 1;
		}else{
			this.price = price;
		}
		this.img = img;
		this.imgBg = imgBg;
	}
	/**
	 * Supplies defaults for when a reader builds the object reflectively.
	 */
	public ShopItem(){
		this.name = "";
		this.price = 1;
		this.img = null;
		this.imgBg = null;
	}
}
