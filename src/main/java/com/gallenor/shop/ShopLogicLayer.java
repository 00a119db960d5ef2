package com.gallenor.shop;

import com.badlogic.gdx.utils.Disposable;
import com.gallenor.Config;
import com.gallenor.game.data.shop.ShopDataLoader;
import com.gallenor.game.data.shop.ShopItem;
import com.gallenor.game.data.shop.ShopItemConsumableLimited;
import com.gallenor.game.data.shop.ShopItemEntitled;

import java.util.ArrayList;

/**
 * Class that manages the logic behind the shop, 
 * shop and return items and call methods such as remove picks
 * Two methods to buy items, first check if can buy and them buy it
 *
 */
public class ShopLogicLayer implements Disposable{
	private static ShopLogicLayer instance;
	protected ShopDataLoader shopData = new ShopDataLoader();
	protected ArrayList<ShopItem> items;
	protected ArrayList<ShopItemEntitled> guitars;
	protected ShopItemConsumableLimited powerupBomb,poweupSlowDown;
	
	/**
	 * Lazily created. After dispose, the next call loads the shop data again.
	 */
	public static ShopLogicLayer getInstace(){
		if(instance == null){
			instance = new ShopLogicLayer();
		}
		return instance;
	}

	private ShopLogicLayer(){
		// Load shop data
		shopData.load();
		items = shopData.getShopItems();
		
		// Classify items
		guitars = new ArrayList<ShopItemEntitled>();
		for(ShopItem item : items){
			// Exact class-name match, so subclasses of these item types fall into neither group.
			if(item.getClass().getName().equals(ShopItemEntitled.class.getName())){
				guitars.add((ShopItemEntitled) item);
			}else if(item.getClass().getName().equals(ShopItemConsumableLimited.class.getName())){
				// Power-ups are identified by their name
				if(item.name.equals("Explotion")){
					powerupBomb = (ShopItemConsumableLimited)item;
				}else if(item.name.equals("Slowdown")){
					poweupSlowDown = (ShopItemConsumableLimited)item;
				}
			}
		}
	}
	
	@Override
	public void dispose() {
		// Saves first, then clears the singleton so the next getInstace builds a fresh one.
		instance.shopData.save();
		instance = null;
	}	
	

	
	public void saveData(){
		// Save data
		shopData.save();
	}
	
	// Return if the item can be bought with actual picks
	public boolean canBuyItem(ShopItem item){
		// A price equal to the current picks is enough.
		if(Config.player.getActualPicks() >= item.price){
			return true;
		}
		
		return false;
	}

	// Buy item, returns true if it was bought
	public boolean buyItem(ShopItem item){
		// Data is saved only when the player's buy succeeds.
		if(Config.player.buy(item)){		
			// Save data
			saveData();
			return true;
		}

		return false;
	}
	
	public ArrayList<ShopItemEntitled> getGuitarItems(){
		return guitars;
	}
	
	// Returns the skin of the actual guitar assigned
	public Config.enumGuitarStyle getAssignedGuitar(){
		ArrayList<ShopItemEntitled> guitars = getGuitarItems();
		// The guitar list index is used as the enumGuitarStyle ordinal, so the shop data guitar
		// order must match the enum order. The first assigned guitar wins.
		for(int i =0;i<guitars.size();i++){
			if(guitars.get(i).asigned){
				return Config.enumGuitarStyle.values()[i];
			}
		}
		// Return default by default
		return Config.enumGuitarStyle.DEFAULT;
	}
	
	// Returns the slow down item
	public ShopItemConsumableLimited getSlowDownItem(){
		return poweupSlowDown;
	}
	
	// Returns the bomb item
	public ShopItemConsumableLimited getBombItem(){
		return powerupBomb;
	}

}
