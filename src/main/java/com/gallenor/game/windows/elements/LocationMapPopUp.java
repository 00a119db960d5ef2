/*
 * Builds the career-map popup for one location. It is a table over a background sprite showing the
 * location title, track name, difficulty icons, formatted time and genre, plus slow-down and bomb
 * purchase buttons and a play button. Play stores the chosen song, mode, location and difficulty
 * in shared config, closes the popup through the map screen and moves to the next screen. The
 * purchase buttons open either a confirm popup or a "can't buy" popup over a stage-sized
 * transparent backdrop. hidePopup closes whichever is open and, on confirmation, buys one unit of
 * the chosen item.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.MyGame;
import com.gallenor.game.data.shop.ShopItemConsumable;
import com.gallenor.screens.Map;
import com.gallenor.screens.popup.PopUpConfirm;
import com.gallenor.screens.popup.Poppeable;
import com.gallenor.screens.popup.SimplePopup;
import com.gallenor.shop.ShopLogicLayer;

public class LocationMapPopUp extends Table implements Poppeable{
	protected Image transp;
	private ImageButton btnPlay,btnSnail,btnBomb;
	/**
	 * isPopUp stops a second popup from opening while one is shown. buySlowDown and buyBomb record
	 * which item the open confirm popup refers to.
	 */
	private boolean isPopUp,isPopUpInfo,buySlowDown,buyBomb;
	private PopUpConfirm popup,popupInfo;
	private SimplePopup popupOk;
	private Config.enumDifficultySettings difficulty;
	private String trackCode,locationCode,trackName,location,genre,levelId;
	private int time;
	public LocationMapPopUp(final Map parent,float x,float y,String trackN,String location,String trackCode,String locationCode,Config.enumDifficultySettings difficulty,int time,String genre,String levelId){
		setPosition(x, y);
		setSkin(Assets.skinTable);
        setTransform(true);
		this.setTouchable(Touchable.enabled);
		transp =  new Image(Assets.sprBgTransparency);
		this.trackCode=trackCode;
		this.locationCode=locationCode;
		this.trackName=trackN;
		this.location=location;
		this.difficulty=difficulty;
		this.time=time;
		this.genre=genre;
		this.levelId=levelId;
		btnPlay = new ImageButton(new SpriteDrawable(Assets.sprBtnPlayGreenSmall));
		btnPlay.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The song, mode, location and difficulty are all written before the popup is
				// closed and NextScreen is called.
				Config.actualSong = Config.player.getSongAtMapLevel(levelId);
				Config.actualSong.id = Config.SONGS.GAMESONG;
				Config.player.setActualGameMode(Config.enumModes.CAREER);
				Config.actualLocation= levelId;
				MyGame.setDifficulty(new DifficultyConfiguration(difficulty));
				parent.closePopUp();
				MyGame.instance.NextScreen();
			}
		});
		ImageButton.ImageButtonStyle st = new ImageButton.ImageButtonStyle();
		st.up= new SpriteDrawable(Assets.sprBtnSnailMapOn);
		st.down= new SpriteDrawable(Assets.sprBtnSnailMapOn);
		st.disabled= new SpriteDrawable(Assets.sprBtnSnailMapOff);
		btnSnail = new ImageButton(st);
		// The button starts disabled when the slow-down item's quantity is exactly 1, the value
		// hidePopup assigns when that item is bought. Any other quantity, such as 0 or 2, leaves
		// it enabled.
		btnSnail.setDisabled(ShopLogicLayer.getInstace().getSlowDownItem().quantity==1);
		btnSnail.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A disabled ImageButton still receives clicks, so this check is what blocks both
				// the base click handling and the purchase.
				if(!btnSnail.isDisabled()){
					super.clicked(event, x, y);
					buySlowDown();
				}
			}
		});
		ImageButton.ImageButtonStyle st2 = new ImageButton.ImageButtonStyle();
		st2.up= new SpriteDrawable(Assets.sprBtnBombMapOn);
		st2.down= new SpriteDrawable(Assets.sprBtnBombMapOn);
		st2.disabled= new SpriteDrawable(Assets.sprBtnBombMapOff);
		btnBomb = new ImageButton(st2);
		btnBomb.setDisabled(ShopLogicLayer.getInstace().getBombItem().quantity==1);
		btnBomb.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!btnBomb.isDisabled()){
					super.clicked(event, x, y);
					buyBomb();
				}
			}
		});
		setBackground(new SpriteDrawable(Assets.sprBgPopupMap));
		setSize(Assets.sprBgPopupMap.getWidth(),Assets.sprBgPopupMap.getHeight());
		
		// For example, time 125 gives minutes 2 and seconds 5, which format as "02: 05".
		int minutes=time/60,seconds=time%60;
		String timeString = String.format("%02d", minutes)+": "+String.format("%02d", seconds);
		Actor difficultyStars;
		
		//Estrellas de dificultad
		if(difficulty==Config.enumDifficultySettings.EASY) difficultyStars=new Image(Assets.sprDifficultyGuitar);
		else if(difficulty==Config.enumDifficultySettings.NORMAL) difficultyStars=new CombinedCellTable(new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar));
		else if(difficulty==Config.enumDifficultySettings.HARD) difficultyStars=new CombinedCellTable(new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar));
		else difficultyStars=new CombinedCellTable(new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar),new Image(Assets.sprDifficultyGuitar));
		Label title = new Label(location,Assets.skinTable,Assets.TEXTSTYLES.title.name());
		// The title is added as a free actor pinned to the top edge at full width, not as a table
		// cell, so the row layout below does not move it.
		title.setPosition(0,getHeight()-title.getHeight());
		title.setSize(getWidth(),title.getHeight());
		title.setAlignment(Align.center);
		addActor(title);
		// The two empty expanding cells form a spacer row above the track, difficulty, time and
		// genre rows. Those rows indent their left column by 7% of the popup width.
		add("").expand();
		add("").right().expand();
		row().padTop(Value.percentHeight(0.75f));
		add(this.trackName,Assets.TEXTSTYLES.txtGreySmall.name()).left().padLeft(Value.percentWidth(0.07f,this)).expand();
		add("").right().padRight(30).expand();
		row();
		add(MyGame.instance.langMan.getString("mapDifficulty"),Assets.TEXTSTYLES.blueTextSmall.name()).left().padLeft(Value.percentWidth(0.07f,this)).expand();
		add(difficultyStars).right().padRight(30);
		row();
		add(MyGame.instance.langMan.getString("mapTime"),Assets.TEXTSTYLES.blueTextSmall.name()).left().padLeft(Value.percentWidth(0.07f,this)).expand();
		add(timeString,Assets.TEXTSTYLES.pink.name()).right().padRight(30f).expand();
		row();
		add(Config.capitalize(this.genre),Assets.TEXTSTYLES.txtGreySmall.name()).left().expand().padLeft(Value.percentWidth(0.07f,this));
		add("").right().padRight(30f).expand();
		row().padBottom(20);
		add(new CombinedCellTable(btnSnail,btnBomb)).left().padLeft(Value.percentWidth(0.10f)).expand();
		add(btnPlay).right().padRight(30f).expand();
	}
	/**
	 * Both flags are set before asking, so a flag left over from a cancelled popup cannot make
	 * hidePopup buy the wrong item. When canBuyItem refuses, only the "can't buy" popup is shown.
	 */
	private void buySlowDown(){
		buySlowDown = true;
		buyBomb = false;
		if(ShopLogicLayer.getInstace().canBuyItem(ShopLogicLayer.getInstace().getSlowDownItem())){
			showPopUp(MyGame.instance.langMan.getString("buyMsg"),1);
		}
		else{
			showPopUpCantBuy();
		}
	}
	/**
	 * Mirror of buySlowDown for the bomb item, with the flags set the other way round.
	 */
	private void buyBomb(){
		buyBomb = true;
		buySlowDown = false;
		if(ShopLogicLayer.getInstace().canBuyItem(ShopLogicLayer.getInstace().getBombItem())){
			showPopUp(MyGame.instance.langMan.getString("buyMsg"),1);
		}
		else{
			showPopUpCantBuy();
		}
	}
	@Override
	public void showPopUp(String s, int type) {
		// The backdrop is added before the popup so the popup is drawn above it. Both need this
		// table to already be on a stage, since getStage() supplies the size and the parent. The
		// popup is animated to full scale over 0.1 seconds.
		if(!isPopUp){
			transp.setSize(this.getStage().getWidth(),this.getStage().getHeight());
			this.getStage().addActor(transp);
			isPopUp=true;
			popup = new PopUpConfirm(this,s,type);
			this.getStage().addActor(popup);
	        popup.addAction(Actions.scaleTo(1, 1,0.1f));
		}
	}

	@Override
	public void hidePopup() {
		// The confirm popup is checked first and the "can't buy" popup second; both share the
		// isPopUp flag and the backdrop.
		if(isPopUp && popup!=null){
			isPopUp=false;
			popup.remove();
			this.getStage().getRoot().removeActor(transp);
			if(popup.hasConfirm()){
				// If buyBomb is not set, the slow-down item is the one bought. This is always the
				// case after buySlowDown, because it clears buyBomb.
				if(buyBomb){
					ShopItemConsumable item = ShopLogicLayer.getInstace().getBombItem();
					// The quantity is set to 1 before buyItem, and the button is then disabled.
					// This matches the constructor's quantity-equals-1 check.
					item.quantity = 1;
					ShopLogicLayer.getInstace().buyItem(item);
					btnBomb.setDisabled(true);
					buyBomb = false;
				}
				else{
					ShopItemConsumable item = ShopLogicLayer.getInstace().getSlowDownItem();
					item.quantity = 1;
					ShopLogicLayer.getInstace().buyItem(item);
					btnSnail.setDisabled(true);
					buySlowDown = false;
				}
			}
			popup = null;
		}
		else if(isPopUp && popupOk!=null){
			isPopUp=false;
			popupOk.remove();
			this.getStage().getRoot().removeActor(transp);
			popupOk = null;
		}
	}
	/**
	 * Shows an information popup with only one button: the cancel button is hidden and the buttons
	 * are swapped. Closing it leads to hidePopup's second branch, which buys nothing.
	 */
	public void showPopUpCantBuy(){
		if(!isPopUp){
			isPopUp=true;
			transp.setSize(this.getStage().getWidth(),this.getStage().getHeight());
			this.getStage().addActor(transp);
			popupOk = new SimplePopup(this, MyGame.instance.langMan.getString("cantBuyMsg"), true);
			popupOk.showBtnCancel(false);
			popupOk.invertButtons();
			this.getStage().addActor(popupOk);
			popupOk.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
	}
	public boolean keyDown(int keycode) {
    	// The key is consumed only when a popup
    	// was open and gets closed; otherwise it passes on.
    	if(keycode == Keys.ESCAPE || keycode == Keys.BACK){
    		if(isPopUp || isPopUpInfo){
    			hidePopup();
    			return true;
    		}
        	return false;
    	}
		return false;
	}
}
