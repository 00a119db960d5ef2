/*
 * Consumable that also carries a cap, kept in maxQuantity. The full constructor stores any given
 * cap unchanged, while the empty one sets it to 1; neither touches quantity.
 */
package com.gallenor.game.data.shop;

public class ShopItemConsumableLimited extends ShopItemConsumable {
	private int maxQuantity;
	public ShopItemConsumableLimited(String name, float price, String img, String imgBg, int maxQuantity){
		super(name, price, img, imgBg);
		this.maxQuantity = maxQuantity;
	}
	public ShopItemConsumableLimited(){
		super();
		this.maxQuantity = 1;
	}
	public int getMaxQuantity() {
		return maxQuantity;
	}
	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

}
