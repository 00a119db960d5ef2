/*
 * Shows the career world map: location markers built from UI layout data and matched against the
 * player's saved location preferences, a character preview, and a popup with an arrow for the
 * picked location. The constructor and reset rebuild the markers through loadLocationsMap, and
 * each marker group carries a LocationButtonListener built with this screen, the group, its data
 * and its level code. The fields popup, arrow, selectedLocBtn and selectedLocData hold the open
 * popup and the selected marker. Closing a popup turns the previously selected marker back to
 * ENABLED and writes that state to the player. In debug mode, touches the base screen ignores
 * drive test arrows, markers and popups.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.gallenor.Animator;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.SpineAnimationActor;
import com.gallenor.engine.ParticleActor;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.data.map.LocationMapData;
import com.gallenor.game.data.map.LocationMapUIDataLoader;
import com.gallenor.game.data.map.LocationMapUserData;
import com.gallenor.game.data.map.MapLevelInfo;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.LocationButtonListener;
import com.gallenor.game.windows.elements.LocationMapPopUp;
import com.gallenor.screens.popup.SimplePopup;
import com.gallenor.shop.ShopLogicLayer;

import java.util.ArrayList;
import java.util.Vector;

public class Map extends AbstractEntitledScreen {

	private Image mapBg;
	private Group mapGroup;
	/**
	 * When true, saved states are not copied onto the layout data, marker buttons are drawn, and
	 * unhandled touches go to the debug tools in touchDown.
	 */
	private boolean debugMode = false;
	private Image arrow;
	private LocationMapPopUp popup;
	private Group selectedLocBtn;
	private LocationMapData selectedLocData;
	private Group charDemo;
	/**
	 * addDebugLocation picks from the first three constants by index, so reordering them changes
	 * which states it can produce.
	 */
	public enum locationStates{
		ENABLED, DISABLED, ACTIVE, NEW
	}
	/**
	 * Layout data read once in the constructor; every reset reuses it.
	 */
	private ArrayList<LocationMapData> locationsPosition;
	/**
	 * Marker groups built by addLocation; reset removes them from the map and empties this list
	 * before rebuilding.
	 */
	private Vector<Group> locationsGroups;
	/**
	 * Only showPopUpCareerFinished assigns this and nothing sets it back to null, so reset shows
	 * that popup at most once per screen instance.
	 */
	private SimplePopup m_popupCareerFinished;
	private ParticleActor characterBgEffect;
	
	public Map(MyGame game, boolean fade) {
		
		super(game, fade, "World Tour",Assets.pathBgCommon,false);
	
		changeTitle(this.game.langMan.getString("mapTitle"));
	
		locationsGroups = new Vector<Group>();
		
		mapBg = new Image(Assets.sprMapFg);
		mapGroup = new Group();
		// Centres the map horizontally and leaves 7% of the stage height above it; e.g. a 300-high
		// map on a 480-high stage gets y = 480 - 300 - 33.6 = 146.4.
		mapGroup.setPosition(stage.getWidth()/2 - mapBg.getWidth()/2,
							 stage.getHeight()-mapBg.getHeight() - stage.getHeight() * 0.07f);
		mapGroup.addActor(mapBg);
		loadLocationsPosition();
		loadLocationsMap();
		// Re-adding topBar after mapGroup makes it draw above the map, since scene2d draws
		// children in the order they were added.
		topBar.remove();
		stage.addActor(mapGroup);
		stage.addActor(topBar);
		
		charDemo = new Group();
		// Must exist before resetCharDemo, which inserts it into charDemo.
		characterBgEffect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleBackPlayerBlue);
		resetCharDemo();
		stage.addActor(charDemo);
	}
	
	public void loadLocationsPosition(){
		LocationMapUIDataLoader uiLoader = new LocationMapUIDataLoader(Assets.PathUIMapData, false);
		uiLoader.load();
		locationsPosition = uiLoader.getUserLocationsMapData().getUserLocations();
		// Debug mode keeps the states from the layout file instead of the player's.
		if(!debugMode){
			updateDependencies();
		}
		
	}
	
	private void updateDependencies(){
		// Copies the state of every saved preference with the same code; with duplicate codes the
		// last matching entry wins.
		for (LocationMapData location: locationsPosition){
			for (LocationMapUserData userLocationData: Config.player.getLocationsPreferences()){
				if(userLocationData.getPlaceCode().equals(location.getCode())){
					location.setState(userLocationData.getState());
				}
			}
		}
	}
	
	public void loadLocationsMap(){
		
		for (LocationMapData location: locationsPosition){
			
			for (LocationMapUserData userLocationData: Config.player.getLocationsPreferences()){
				// DISABLED entries add nothing; every other matching entry adds its own marker, so
				// a location with two such entries gets two groups with different level codes.
				if (userLocationData.getState() != locationStates.DISABLED 
						&& userLocationData.getPlaceCode().equals(location.getCode())){
					location.setState(userLocationData.getState());
					// A stored ACTIVE state is shown as ENABLED, so this method never builds an
					// ACTIVE marker.
					if(location.getState() == locationStates.ACTIVE){
						location.setState(locationStates.ENABLED);
					}
					addLocation(location,userLocationData.getLevelCode());
				}	
			}
		}
		
		// The groups go into mapGroup, so their positions are relative to the map's corner.
		for(Group locGroup : locationsGroups){
			mapGroup.addActor(locGroup);
		}
	}
	
	public void addLocation(LocationMapData location, String levelCode){
		
		ParticleActor effect = null;
		ImageButton locationbtn = null;
		Group locGroup = new Group();
		// The button image is hidden outside debug mode, so a location shows only its particle
		// effect, plus the sign for NEW; DISABLED builds nothing and the group is dropped.
		switch (location.getState()) {
		case ENABLED:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotEnabled));
			locationbtn.setVisible(debugMode);
			effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleBlue);
			effect.setPosition(locationbtn.getWidth()/2, locationbtn.getHeight()/2);
			
			locGroup.addActor(effect);
			break;
		case ACTIVE:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotActive));
			locationbtn.setVisible(debugMode);
			
			effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleBlue);
			effect.setPosition(locationbtn.getWidth()/2, locationbtn.getHeight()/2);
			
			locGroup.addActor(effect);
			break;
		case NEW:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotNew));
			locationbtn.setVisible(debugMode);
			
			Image sign = new Image(Assets.sprAvalaibleSign);
			sign.setPosition(-sign.getWidth()/4.6f, locationbtn.getHeight()/6);
			
			effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleGreen);
			effect.setPosition(sign.getWidth()/3.75f, sign.getHeight()/2.5f);
			
			locGroup.addActor(effect);
			locGroup.addActor(sign);
			break;
		default:
			break;
		}
		
		if(locationbtn != null)
		{
			locGroup.addActor(locationbtn);
			// The listener sits on the group, which is sized to the button, so it receives touches
			// inside the marker even while the button is invisible; closePopUp later reads it back
			// as the group's first listener.
			locGroup.addListener(new LocationButtonListener(this,locGroup,location,levelCode));
			locGroup.setPosition((int)location.getPos().x,(int)location.getPos().y);
			locGroup.setSize(locationbtn.getWidth(),locationbtn.getHeight());
			if(effect != null)
				effect.getEffect().start();
			
			locationsGroups.add(locGroup);
		}
	}
	
	public void openPopUp(LocationMapData locData, Group btn, String levelCode){
		
		// popUpPos is in design units (Config.screenWidth by Config.screenHeight); it is scaled to
		// the real screen, then mapped to stage coordinates. E.g. design width 800 on a 1600-pixel
		// screen turns x 200 into 400 before conversion.
		float x = (int)locData.getPopUpPos().x * Gdx.app.getGraphics().getWidth()/Config.screenWidth;
		float y = (int)locData.getPopUpPos().y * Gdx.app.getGraphics().getHeight()/Config.screenHeight;
		Vector2 popStagePos = new Vector2(x,y);
		popStagePos = stage.screenToStageCoordinates(popStagePos);
		x = popStagePos.x ;
		// Lifts the popup by 7% of the stage height, the same margin the map has.
		y = popStagePos.y +(stage.getHeight() * 0.07f);
		// Closes any open popup at once and restores the previous marker before recording this
		// one, even if no song is found below.
		closePopUp(locData,btn);
		SongInfo song = null;
		// Uses the song of the first level whose code matches; with no match no popup opens.
		for(MapLevelInfo levelInfo : Config.player.getMapData().getArrLevels()){
			if(levelInfo.getCode().equals(levelCode)){
				song = Config.player.getSongWithCode(levelInfo.getCodeSong());
				break;
			}
		}
		
		if(song != null){
			
			popup = new LocationMapPopUp(this,
										 x, y, 
										 song.name, 
										 locData.getName(), 
										 song.name, 
										 locData.getCode(),
										 Config.player.getMapDifficultyInfo(levelCode),
										 (int)song.lenght,
										 song.style,
										 levelCode);
			
			putArrowAt(locData.getArrowPos(), locData.getArrowRotation());
			stage.addActor(popup);
			
			// Both start transparent; the run action fires on the first frame, so the arrow's 0.25
			// s fade starts together with the popup's 0.15 s fade.
			arrow.getColor().a = 0;
			popup.getColor().a = 0;
			
			popup.addAction(Actions.parallel(Actions.fadeIn(0.15f),
										Actions.run(new Runnable() {
												@Override
												public void run() {
													arrow.addAction(Actions.fadeIn(0.25f));
												}
										})));	
		}
		
	}
	
	public void openDebugPopUp(LocationMapData locData, ImageButton btn){
		
		// Uses the raw stage point and placeholder song values.
		int x = (int)locData.getPos().x;
		int y = (int)locData.getPos().y;
		closePopUp();
		
		popup = new LocationMapPopUp(this,x,y, "debug",locData.getName(),"Clash",locData.getCode(), Config.enumDifficultySettings.EASY, 152, "rock","INIT");
		stage.addActor(popup);
		
	}
	
	public void closePopUp(LocationMapData locData, Group btn){
		if(popup != null){
			// Removal here is immediate, so a new popup can be added in the same frame; the arrow
			// leaves the stage but stays referenced for putArrowAt to reuse.
			popup.setTouchable(Touchable.disabled);
			stage.getRoot().removeActor(popup);
			stage.getRoot().removeActor(arrow);
			popup = null;
		}
		
		if(selectedLocBtn != null)
		{
			// clear() drops children, actions and listeners, so the marker's listener is saved
			// first and re-added afterwards.
			LocationButtonListener locListener = (LocationButtonListener)selectedLocBtn.getListeners().first();
			selectedLocBtn.clear();
			
			selectedLocData.setState(locationStates.ENABLED);
			ParticleActor effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleBlue);
			effect.setPosition(selectedLocBtn.getWidth()/2, selectedLocBtn.getHeight()/2);
			
			selectedLocBtn.addActor(effect);
			selectedLocBtn.addListener(locListener);
			// Persists the restored ENABLED state under the marker's level code.
			Config.player.updateLocationStatus(locListener.getLevelCode(), selectedLocData.getState());
			selectedLocBtn = null;
		}
		
		selectedLocBtn = btn;
		selectedLocData = locData;
	}
	
	public void closePopUp(){
		if(popup != null){
			popup.setTouchable(Touchable.disabled);
			// The popup fades for 0.15 s while the arrow fades for 0.1 s; only then are both
			// removed and the fields cleared, so popup stays non-null during the fade.
			popup.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.15f),
					Actions.run(new Runnable() {
							@Override
							public void run() {
								arrow.addAction(Actions.fadeOut(0.1f));
							}
						})),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							stage.getRoot().removeActor(popup);
							stage.getRoot().removeActor(arrow);
							arrow = null;
							popup = null;
						}
					})));
		}
		
		// The marker is restored at once, without waiting for the fade.
		if(selectedLocBtn != null)
		{
			LocationButtonListener locListener = (LocationButtonListener)selectedLocBtn.getListeners().first();
			selectedLocBtn.clear();
			
			selectedLocData.setState(locationStates.ENABLED);
			ParticleActor effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleBlue);
			effect.setPosition(selectedLocBtn.getWidth()/2, selectedLocBtn.getHeight()/2);
			
			selectedLocBtn.addActor(effect);
			
			// Unlike the two-argument overload, this builds a fresh listener.
			selectedLocBtn.addListener(new LocationButtonListener(this, selectedLocBtn, selectedLocData, locListener.getLevelCode()));
			Config.player.updateLocationStatus(locListener.getLevelCode(), selectedLocData.getState());
			selectedLocBtn = null;
			
		}
	}
	
	
	@Override
	public boolean keyDown(int keycode)
	{
		switch (keycode)
		{
			// With a popup open, the popup gets the key first and is closed if it doesn't consume
			// it; only with no popup is shop data saved and the key passed on.
			case Keys.BACK:
			case Keys.ESCAPE:
				if(popup != null && popup != null){
					
					if(popup.keyDown(keycode)){
						return true;
					}
					else if(popup != null){
						closePopUp();
						return true;
					}
					
				}
				ShopLogicLayer.getInstace().saveData();	
				break;
		}
		return super.keyDown(keycode);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Right button moves the arrow, middle adds a random marker, left opens a placeholder
		// popup at the touched point.
		if(!super.touchDown(screenX, screenY, pointer, button) && debugMode){	
			Vector2 v2 = new Vector2(screenX,screenY);
			Vector2 point = stage.screenToStageCoordinates(v2);
			
			if(button == Buttons.RIGHT){
				putDebugArrow(point);
				Gdx.app.debug(this.getClass().getName(), "Arrow location: ("+ screenX + "," + screenY + ")");
				return true;
			}else if(button == Buttons.MIDDLE ){
				addDebugLocation(point);
				return true;
			}
			else if(button == Buttons.LEFT){	
				LocationMapData locMapData = new LocationMapData(point,
														   point,
														   point,
														   0,
														   locationStates.ACTIVE,
														   "debug",
														   "debug",
														   "debug",
														   "1");
				openDebugPopUp(locMapData,null);
				Gdx.app.debug(this.getClass().getName(), "Pop up location: ("+ screenX + "," + screenY + ")");
				return true;
			}
		}
		
		return false;
	}

	private void addDebugLocation(Vector2 point){
		// (int)(Math.random() * 3.0) is 0, 1 or 2, giving ENABLED, DISABLED or ACTIVE; DISABLED
		// leaves the group empty.
		int ir = (int) (Math.random() * 3.0);
		locationStates locState = locationStates.values()[ir];
		ParticleActor effect = null;
		ImageButton locationbtn = null;
		Group locGroup = new Group();
		switch (locState) {
		case ENABLED:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotEnabled));
			break;
		case ACTIVE:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotActive));
			
			effect = new ParticleActor(Assets.particleFactory,ParticleFactory.particleAvalaibleBlue);
			effect.setPosition(locationbtn.getWidth()/2, locationbtn.getHeight()/2);
			
			break;
		case NEW:
			locationbtn = new ImageButton(new SpriteDrawable(Assets.sprDotNew));
			
			Image sign = new Image(Assets.sprAvalaibleSign);
			sign.setPosition(-sign.getWidth()/4.6f, locationbtn.getHeight()/6);
			locGroup.addActor(sign);
			
			effect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleAvalaibleGreen);
			break;
		default:
			break;
		}
		
		if(locationbtn != null)
		{
			locGroup.addActor(locationbtn);
			locGroup.setPosition((int)point.x,(int)point.y);
			locGroup.setSize(locationbtn.getWidth(),locationbtn.getHeight());
			if(effect != null){
				locGroup.addActor(effect);
				effect.getEffect().start();
			}
		}
		// Added to the stage rather than mapGroup, so the stage point is used as is.
		stage.addActor(locGroup);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// A release the base screen does not handle closes the popup.
		if(!super.touchUp(screenX, screenY, pointer, button)){
			closePopUp();
		}
		
		return false;
	}
	
	private void putDebugArrow(Vector2 point){
		if(arrow == null){
			arrow = new Image(Assets.sprArrowMap);
		}
		else{
			stage.getActors().removeValue(arrow, true);
		}
		
		arrow.setPosition(point.x, point.y);
		// Re-adding the popup after the arrow keeps the popup drawn on top.
		stage.getActors().removeValue(popup, true);
		stage.addActor(arrow);
		if(popup != null)
			stage.addActor(popup);
	}
	
	private void putArrowAt(Vector2 screenPos,float rotation){
		if(arrow == null){
			arrow = new Image(Assets.sprArrowMap);
		}
		else{
			stage.getActors().removeValue(arrow, true);
		}
		// Same design-to-screen scaling as openPopUp, then raised by 8% of the stage height.
		float x = screenPos.x * Gdx.app.getGraphics().getWidth()/Config.screenWidth;
		float y = screenPos.y * Gdx.app.getGraphics().getHeight()/Config.screenHeight;
		Vector2 stagecoords = new Vector2(x,y);
		stagecoords = stage.screenToStageCoordinates(stagecoords);
		arrow.setRotation(rotation);
		arrow.setPosition(stagecoords.x, stagecoords.y + (stage.getHeight() * 0.08f));
		
		stage.addActor(arrow);
	}
	
	
	public void resetCharDemo(){
		
		// setGuitar takes ids starting at 1, one above the enum ordinal.
		int guitarid = ShopLogicLayer.getInstace().getAssignedGuitar().ordinal() + 1;
		
		AnimationState as = Animator.getInstance().createRandomGeneralAnimation(16);
		SpineAnimationActor demoChar;
		// Any character other than BOY gets the girl skeleton.
		if(Config.player.getSelectedCharacter() == Config.enumChars.BOY)
		{
			demoChar = new SpineAnimationActor(as,Animator.skeletonBoyRock);
			Animator.getInstance().setGuitar(Animator.skeletonBoyRock, true, guitarid);
		}else{
			demoChar = new SpineAnimationActor(as, Animator.skeletonGirl);
			Animator.getInstance().setGuitar(Animator.skeletonGirl, false, guitarid);
		}
		
		demoChar.setPosition(stage.getWidth() * 0.14583f, 0);
		charDemo.addActor(demoChar);
		
		charDemo.setSize(stage.getWidth() * 0.29f, stage.getHeight() * .2625f);
		charDemo.setPosition(stage.getWidth()/2 - charDemo.getWidth()/2, stage.getHeight()* 0.1f);
	
		// Index 0 draws the glow behind the character.
		charDemo.addActorAt(0, characterBgEffect);
		// Offsets are relative to charDemo; subtracting its y puts the effect at half the group's
		// height in stage terms. E.g. on 800x480 the group is 232x126 at y 48, so the effect sits
		// at (-174, 15).
		characterBgEffect.setPosition(-charDemo.getWidth() * 0.75f, charDemo.getHeight() * 0.5f - charDemo.getY());	
		// Each call adds another listener, so callers clear charDemo first, as reset does.
		charDemo.addListener(new CommonButtonListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.instance.goToScreen(MyGame.Screens.CHARACTER_SELECTION);
			}
		});
	}
	
	@Override
	public void reset() {
		super.reset();
		// Starts the animated close and restores any selected marker before the markers are
		// rebuilt.
		closePopUp();
		charDemo.clear();
		resetCharDemo();
		if(transp != null)transp.remove();
		if(m_popupCareerFinished != null){m_popupCareerFinished.remove();}	
		
		// Re-applies saved states to the layout data already in memory; the file is not read
		// again.
		if(!debugMode){
			updateDependencies();
		}
		
		for(Group locGroup : locationsGroups){
			locGroup.remove();
		}	
		locationsGroups.clear();
		loadLocationsMap();
		
		// An empty list means no location got a marker.
		if(locationsGroups.size() == 0 && m_popupCareerFinished == null)
		{
			showPopUpCareerFinished();
		}
	}
	
	private void showPopUpCareerFinished()
	{
		// transp is added first so the popup draws above it.
		stage.addActor(transp);
		m_popupCareerFinished = new SimplePopup(this, game.langMan.getString("msgCareerFinished"), true,Align.center, true);
		stage.addActor(m_popupCareerFinished);
	}
	
	@Override
	public void hidePopup()
	{
		// While the career popup exists, a confirm moves to mode selection, otherwise nothing
		// happens, and super.hidePopup is not called.
		if(m_popupCareerFinished != null){
			if(m_popupCareerFinished.hasConfirm()){
				game.goToScreen(MyGame.Screens.MODE_SELECTION);
			}	
		}else{
			super.hidePopup();
		}
	
		
	}

	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		// The new effect joins charDemo only at the next resetCharDemo, as reset calls it.
		characterBgEffect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleBackPlayerBlue);
	}
	
}
