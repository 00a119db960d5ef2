package com.gallenor.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.shop.ShopDataLoader;
import com.gallenor.game.data.shop.ShopItem;
import com.gallenor.game.data.shop.ShopItemConsumable;
import com.gallenor.game.data.shop.ShopItemEntitled;
import com.gallenor.game.windows.elements.AbstractShopItemTable;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.ShopButtonSelector;
import com.gallenor.game.windows.elements.ShopGuitarTable;
import com.gallenor.game.windows.elements.ShopItemTable;
import com.gallenor.screens.popup.Poppeable;
import com.gallenor.screens.popup.SimplePopup;
import com.gallenor.shop.ShopLogicLayer;

import java.util.ArrayList;

/**
 * Horizontal guitar shop. Each guitar has a selector button that tracks the scroll position. At
 * most one guitar is equipped.
 */
public class Shop extends AbstractEntitledScreen implements Poppeable{
	private SimplePopup popupOk;
	protected boolean popupCalledGuitar;
	protected ShopItem itemToBuy;
	protected AbstractShopItemTable btnItemToBuy;
	protected ShopItemEntitled itemSelected;
	protected ShopGuitarTable itemSelectedUI;
	
	private int guitarsLocked;
	
	protected ArrayList<AbstractShopItemTable> shopTableItem;
	
	private ScrollPane scroll;
	
	private ShopButtonSelector[] btns;

	public Shop(MyGame game, boolean fade) {
		super(game,fade, "Shop", Assets.pathBgCommon, false);
		popupCalledGuitar = false;
		changeTitle(this.game.langMan.getString("shopTitle"));
		
		int totalGuitars = ShopLogicLayer.getInstace().getGuitarItems().size();
		int guitarIndex = 0;
		
		// Creamos los botones selectores de guitarra
		btns = new ShopButtonSelector[totalGuitars];
		
		// Creamos un array con los botones para comprobar, saber cual esta selccionado y demas
		shopTableItem = new ArrayList<AbstractShopItemTable>();
		
		// Creo una tabla para añadir todas las guitarras
		Table table = new Table();
		
		// Añado un Actor al principio de la tabla
		Actor actorAux = new Actor();
		// An empty actor 15% of the screen wide pads the left end of the strip. A 1280 px screen
		// gives 192 px.
		actorAux.setWidth(Config.screenWidth * 0.15f);
		table.add(actorAux);
		
		ShopDataLoader.guitarStatus guitarStatus;
		
		// A guitar counts as equipped only if it is both purchased and assigned. If it is assigned
		// but not purchased, it is shown as locked.
		for (ShopItemEntitled entitledItem : ShopLogicLayer.getInstace().getGuitarItems()) {
			
			// Primero obtenemos el estado de la guitarra
			if (entitledItem.purchased && entitledItem.asigned){
				guitarStatus = ShopDataLoader.guitarStatus.EQUIPED;
			}else{
				if (entitledItem.purchased){
					guitarStatus = ShopDataLoader.guitarStatus.BUYED;
				}else{
					guitarStatus = ShopDataLoader.guitarStatus.LOCKED;
				}
			}
			
			// Creamos una tabla que nos proporcionara el shopButton especial para guitar
			ShopGuitarTable itemUI = new ShopGuitarTable(entitledItem);
			
			// Lo añadimos a la lista de acotres de esta clase
			shopTableItem.add(itemUI);
			
			// Miramos cual es la guitarra que está equipada
			if (guitarStatus == ShopDataLoader.guitarStatus.EQUIPED){
				// Si está equipada, establecemos la guitarra que tenemos equipada
				itemSelected = entitledItem;
				// Y el itemUI de esa guitarra
				itemSelectedUI = itemUI;
			}

			
			// Establecemos el listener
			itemUI.addListener(new CommonButtonListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Si no está comprado
					if (itemUI.getStatus() == ShopDataLoader.guitarStatus.LOCKED){
						// The pending purchase is kept in fields so hidePopup can complete it once
						// the confirm popup closes.
						popupCalledGuitar = true;
						itemToBuy = entitledItem;
						btnItemToBuy = itemUI;
						// Comprobamos si puede comprarlo con la logica
						if (ShopLogicLayer.getInstace().canBuyItem(entitledItem)){
							// Como es posible, se muestra un mensaje con la confirmacion de compra
							showPopUp(Shop.this.game.langMan.getString("buyMsg"), 1);
						}else{
							// Como no es posible, se muestra un aviso con un boton para continuar
							showPopUpCantBuy();
						}
					}else{
						// Si ya esta comprado, se equipa con el metodo buyEntitledItem
						Shop.this.buyEntitledItem(entitledItem, itemUI);
					}
				}
			});
			
			// The scroll offset is the item width times the index. For example, width 300 and
			// index 2 give 600.
			float scrollX = itemUI.getWidth() * guitarIndex;
			btns[guitarIndex] = new ShopButtonSelector(entitledItem, guitarIndex, scrollX,
				      new ShopButtonSelector.IButtonEvent() {
			            @Override
			            public float onClicked(int s, float scrollXAux) {
			                // Clicking a selector scrolls to its guitar and unchecks every other
			                // selector.
			                scroll.setScrollX(scrollXAux);
			                updateButtons(btns[s]);
			                return 0;
			            }
			      });

			itemUI.setSelector(btns[guitarIndex]);
			// Y se añade a la tabla
			table.add(itemUI).expand();
			
			guitarIndex++;
		}
		
		// Creamos otro actor para dejar espacio a la derecha
		Actor actorAux1 = new Actor();
		actorAux1.setWidth(Config.screenWidth * 0.15f);
		table.add(actorAux1);

		// Y creamos el scrollPane con esta tabla
		scroll = new ScrollPane(table);
		// The pane is laid out now so its scroll limit is known. Otherwise setScrollX in
		// checkBtnShopButtonSelector would be clamped.
		scroll.validate();
		
		// la añadimos a la bgTable (de la clase superior)
		bgTable.add(scroll).padTop(100).row();
		
		Table tableAux = new Table();
		
		// Hacemos lo mismo con los botones
		for (int i = 0; i < btns.length; i++) {
			tableAux.add(btns[i]);
		}

		// Y la añadimos a la bgTable
		bgTable.add(tableAux);
		
		// This needs scroll and the equipped guitar's selector, so it has to come last.
		checkBtnShopButtonSelector();
	}
	
	public int getGuitarLockedCount(){
		int len = 0;
		for (ShopItemEntitled entitledItem: ShopLogicLayer.getInstace().getGuitarItems()) {
			if (!entitledItem.purchased){
				len++;
			}
		}
		
		return len;
	}
	
	public boolean allGuitarsLocked(){
		// This is true when exactly one guitar is owned. For example, with 5 guitars and 4
		// unpurchased, 4 == 5 - 1.
		return getGuitarLockedCount() == (ShopLogicLayer.getInstace().getGuitarItems().size()-1);
	}
	
	public boolean allGuitarsBuyed(){
		return getGuitarLockedCount()==0;
	}
	
	/**
	 * Checks the equipped guitar's selector and scrolls to it.
	 */
	private void checkBtnShopButtonSelector() {
		updateButtons(itemSelectedUI.getSelector());
		itemSelectedUI.getSelector().setCheck(true);
		scroll.setScrollX(itemSelectedUI.getSelector().getScrollX());
	}
	
	/**
	 * Si hay varios popups, no llamar al metodo de ScreenPoppeable.
	 * Hay que hacer los restantes.
	 */
	@Override
	public boolean keyDown(int keycode) {
	 	// The can't-buy notice is not tracked by ScreenPoppeable, so Back must close it here
	 	// first.
	 	if (popupOk != null && popupOk.isVisible()){
	 		popupOk.hidePopup();
	 		return true;
	 	}else{
	 		return super.keyDown(keycode);
	 	}
	}


	protected void updateButtons(ShopButtonSelector actor) {
		for (int i = 0; i < btns.length; i++) {
			// Only unchecks the others; the given selector is not checked here.
			if (!btns[i].equals(actor)) {
				btns[i].setCheck(false);
			}
		}
	}
	
	
	@Override
	public void render() {
		super.render();
		
		ShopButtonSelector viewButton = null;
		boolean found = false;
		// Each frame, the first selector whose offset is at or past the scroll position becomes
		// checked. For example, with offsets 0, 300 and 600 and a scroll of 350, the 600 one is
		// checked. Past the last offset, nothing changes.
		for (int i = 0; i < btns.length && !found ; i++) {
			if (btns[i].getScrollX() >= scroll.getScrollX()) {
				viewButton = btns[i];
				found = true;
			}
		}
		
		
		if (viewButton != null){
			viewButton.setCheck(true);
			updateButtons(viewButton);
		}
	}

	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		for (AbstractShopItemTable sib: shopTableItem)
			sib.reinitTextures();
		checkBtnShopButtonSelector();
	}

	/**
	 * Realiza la compra de la guitarra o equipa la misma
	 * @param entitledItem
	 * @param btnAux 
	 */
	private void buyEntitledItem(ShopItemEntitled entitledItem, ShopGuitarTable btnAux) {
		if (!entitledItem.purchased){
			if (ShopLogicLayer.getInstace().buyItem(entitledItem)){
				// This runs before the item is marked purchased, so it is true only when this
				// purchase makes two owned guitars.
				if (allGuitarsLocked()){
					MyGame.instance.achievementsHandler.onGuitarBuyed();
				}
				entitledItem.purchased = true;
				btnAux.updateItemButton(entitledItem);
				// This is checked after marking, so buying the last locked guitar triggers it.
				if (allGuitarsBuyed()){
					MyGame.instance.achievementsHandler.onAllGuitarsBuyed();
				}
				topBar.updatePicks();
			}
		}else{
			// Equipping also unassigns the previous guitar, so only one stays assigned.
			if (!entitledItem.asigned){
				entitledItem.asigned = true;
				btnAux.updateItemButton(entitledItem);
				if (this.itemSelected != null){
					this.itemSelected.asigned = false;
					this.itemSelectedUI.updateItemButton(this.itemSelected);
				}
				this.itemSelected = entitledItem;
				this.itemSelectedUI = btnAux;
				
				scroll.setScrollX(this.itemSelectedUI.getSelector().getScrollX());
			}
		}
		//Guardamos los datos
		ShopLogicLayer.getInstace().saveData();
	}

	/**
	 * Realiza la compra de un item consumible
	 * @param consumableItem
	 * @param btnAux 
	 */
	private void buyItem(ShopItemConsumable consumableItem, ShopItemTable btnAux) {
		if (ShopLogicLayer.getInstace().buyItem(consumableItem)){
			topBar.updatePicks();
			// The quantity goes up only when the purchase succeeds.
			consumableItem.quantity++;
		}
	}

	/**
	 * Cierra el popup abierto y, si se confirmo, realiza la compra pendiente
	 * (guitarra o item consumible).
	 */
	@Override
	public void hidePopup() {
		isPopUp = false;
		if (popup != null) {
			popup.remove();
			// The overlay is removed before the purchase runs.
			transp.remove();
			if (popup.hasConfirm()){
				if (popupCalledGuitar){
					buyEntitledItem((ShopItemEntitled) itemToBuy, (ShopGuitarTable) btnItemToBuy);
				}else{
					buyItem((ShopItemConsumable) itemToBuy, (ShopItemTable) btnItemToBuy);
				}
				
			}
			popup = null;
		}else if (popupOk != null){
			popupOk.remove();
			popupOk = null;
		}
		// Re-enables touch on every stage actor, undoing what showPopUpCantBuy disabled.
		for (Actor actor: stage.getActors()) {
			 actor.setTouchable(Touchable.enabled); 
		 }
	}
	
	/**
	 * Muestra el popup para avisarnos de que no nos podemos comprar el objeto.
	 */
	public void showPopUpCantBuy() {
		// This shares isPopUp with the confirm popup, so only one of the two can be open.
		if (!isPopUp){
			isPopUp = true;
			popupOk = new SimplePopup(Shop.this, game.langMan.getString("cantBuyMsg"), true);
			popupOk.showBtnCancel(false);
			popupOk.invertButtons();
			// Instead of the overlay, every actor on the stage stops taking touches while the
			// notice is open.
			for (Actor actor: stage.getActors()) {
				 actor.setTouchable(Touchable.disabled); 
			 }
			stage.addActor(popupOk);
			// The notice ignores touches until its 0.1 s scale-in ends, so an early tap cannot
			// close it.
			popupOk.setTouchable(Touchable.disabled);
			popupOk.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								popupOk.setTouchable(Touchable.enabled);
							}
					})
				));
		}
	}

}
