/*
 * Builds a settings panel over the menu background with toggles for sound and vibration, a
 * three-state graphics quality selector, privacy and consent buttons and a back button, each
 * writing its choice into Config when clicked. The panel is a transformable table that
 * onScreenEnter grows from 10% to full size and onScreenExit shrinks before leaving via
 * BackScreen. reinitTextures reapplies the background and skin styles from the current assets, and
 * raw touch input is forwarded to the stage.
 */
package com.gallenor.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.MultipleStatesCheckBox;

public class Settings extends ScreenPoppeable{

	private String txtBg;
	private Texture bgTexture;
	private Table settingsContainer;
	private Image transpSettings;
	private Table buttonsContainer;
	private Label titleLabel;
	private CheckBox checkSound;
	private CheckBox checkVibration;
	private MultipleStatesCheckBox btnConfigGraphics;
	private TextButton btnPrivacyPolicy;
	private TextButton btnReviewConsent;
	private ImageButton btnBack;
	
	public Settings(final MyGame app, boolean fade) {
		super(app, fade);

		game.activityHandler.showBanner(false);
		
		// The asset path is kept so reinitTextures can fetch the background texture again.
		txtBg = Assets.pathBgMenu;
		bgTexture = Assets.manager.get(txtBg, Texture.class);
		
		settingsContainer = new Table();
		settingsContainer.center();
        settingsContainer.setFillParent(true);
		settingsContainer.setBackground(new SpriteDrawable(new Sprite(bgTexture)));
		
		transpSettings = new Image(Assets.sprBgTransparency);
		// Covers the full stage and is added before the panel, so it is drawn beneath the panel
		// and over the background.
		transpSettings.setSize(stage.getWidth(), stage.getHeight());
		
		buttonsContainer = new Table(Assets.skinTable);
		buttonsContainer.top();
		buttonsContainer.setBackground(new SpriteDrawable(Assets.sprSettingPopUp));
		buttonsContainer.setSize(Assets.sprSettingPopUp.getWidth(), Assets.sprSettingPopUp.getHeight());
		// The centred origin together with setTransform(true) below makes the scale actions in
		// onScreenEnter and onScreenExit shrink and grow the panel about its middle; a libGDX
		// group without transform ignores its scale when drawing.
		buttonsContainer.setOrigin(buttonsContainer.getWidth()/2, buttonsContainer.getHeight()/2);
		
        buttonsContainer.setTransform(true);

		
		settingsContainer.addActor(transpSettings);
		settingsContainer.add(buttonsContainer);

		Table titleContainer = new Table();
		titleContainer.setBackground(new SpriteDrawable(Assets.sprTitleSettings));
		titleLabel = new Label(game.langMan.getString("settingsTitle"), Assets.skinTable, Assets.TEXTSTYLES.title.name());
		titleContainer.add(titleLabel).center();
		
		buttonsContainer.add(titleContainer).padTop(7).padRight(3);
		buttonsContainer.row();
		
		checkSound = new CheckBox("", new CheckBox.CheckBoxStyle(new SpriteDrawable(Assets.sprBtnSetting), new SpriteDrawable(Assets.sprBtnSettingBg), Assets.fontCommon, Color.BLACK));
		checkSound.setChecked(Config.player.isSoundEnabled());
		checkSound.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				// By the time this listener runs, the check box has already toggled, so isChecked
				// is the new value; the music is then stopped or started to match.
				Config.player.setSoundConfiguration(checkSound.isChecked());
				if (!Config.player.isSoundEnabled()){
					Assets.mscGame.stop();
				}else{
					Assets.mscGame.play();
				}
			}
		});
		checkVibration = new CheckBox("", new CheckBox.CheckBoxStyle(new SpriteDrawable(Assets.sprBtnSetting), new SpriteDrawable(Assets.sprBtnSettingBg), Assets.fontCommon, Color.BLACK));		
		checkVibration.setChecked(Config.vibrate);
		checkVibration.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				Config.vibrate = checkVibration.isChecked();
				// Vibration is kept in the static field for the running game and also persisted as
				// a boolean setting.
				Config.setBooleanSetting(Config.enumBooleanSettings.VIBRATE, Config.vibrate);
			}
		});
				
		Drawable[] drawables = new Drawable[3];
		drawables[0] = new SpriteDrawable(Assets.sprBtnGraphicsLow);
		drawables[1] = new SpriteDrawable(Assets.sprBtnGraphicsMed);
		drawables[2] = new SpriteDrawable(Assets.sprBtnGraphicsHigh);
		btnConfigGraphics = new MultipleStatesCheckBox(drawables);
		// The selector starts on the stored quality's ordinal, so drawable index i stands for the
		// GRAPHIC_QUALITY constant with ordinal i; for example, ordinal 1 shows drawables[1].
		btnConfigGraphics.toggle((Config.graphicsConf.ordinal()));
		btnConfigGraphics.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The selected index is mapped back to the enum and its ordinal is persisted, the
				// reverse of the toggle call above.
				Config.graphicsConf = Config.GRAPHIC_QUALITY.values()[btnConfigGraphics.getSelectedValue()];
				Config.setIntegerSetting(Config.enumIntegerSettings.GRAPHICS, Config.graphicsConf.ordinal());
			}
		});
		
		btnPrivacyPolicy = new TextButton("Privacy policy", Assets.skinBtns, Assets.BUTTONSTYLES.orange.name());
		btnPrivacyPolicy.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				app.activityHandler.GoToPrivacyPolicy();
			}
		});
		
		btnReviewConsent = new TextButton("Review Consent", Assets.skinBtns, Assets.BUTTONSTYLES.orange.name());
		btnReviewConsent.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				app.activityHandler.OpenReviewConsentPopup();
			}
		});
		
		btnBack = new ImageButton(new SpriteDrawable(Assets.sprBtnBack));

		btnBack.addListener(new CommonButtonListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.BackScreen();
			}
		});	
							
		
		Table checkboxesTable = new Table();
		checkboxesTable.add(new Image(Assets.sprLangSound)).left().expand();		
		checkboxesTable.add(checkSound).right().expand().spaceLeft(22);
		checkboxesTable.row();
		checkboxesTable.add(new Image(Assets.sprLangVibration)).left().expand();		
		checkboxesTable.add(checkVibration).right().expand().padTop(10);
		
		buttonsContainer.add(checkboxesTable).padTop(10);
		
		buttonsContainer.row();
		buttonsContainer.add(new Image(Assets.sprLangLowGraphics)).padTop(15).left().padLeft(25).padBottom(15);
		buttonsContainer.row();
		buttonsContainer.add(btnConfigGraphics);

		// The expand set on this row's defaults gives its cells the panel's spare space.
		buttonsContainer.row().expand();
		buttonsContainer.add(btnPrivacyPolicy).padTop(20);
		buttonsContainer.row();
		// The consent button row is only added when the platform handler asks for it.
		if (app.activityHandler.ShouldIShowButtonInSettings()){
			buttonsContainer.add(btnReviewConsent).padTop(20);
			buttonsContainer.row();
		}

		// An empty label row acts as a spacer between the policy buttons and the back button.
		buttonsContainer.add("");
		buttonsContainer.row();
		buttonsContainer.add(btnBack).bottom().expand();
		btnBack.setVisible(false);
		stage.addActor(settingsContainer);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Touch events go straight to the stage, so scene2d listeners on the panel receive them,
		// and the stage's handled result is returned.
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return stage.touchDragged(x, y, pointer);
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}
	
	@Override
	protected void onScreenExit() {
		// The panel shrinks to 10% about its centred origin while kept centred on the stage. For
		// example, a 400 px wide panel stays at x = stageWidth/2 - 200. BackScreen runs only after
		// the 0.2 s animation ends.
		buttonsContainer.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 0.2f, Interpolation.fade), 
										Actions.moveTo(stage.getWidth()/2-buttonsContainer.getWidth()/2, stage.getHeight()/2-buttonsContainer.getHeight()/2, 0.2f),
										Actions.fadeOut(0.15f)),
									Actions.run(new Runnable(){
										@Override
										public void run() {
											game.BackScreen();
										}
									})));
	}
	
	@Override
	protected void onScreenEnter() {
		// The first parallel has no duration, so the panel snaps to 10% scale at the centred
		// position at once; the second then grows it to full size over 0.5 s while fading in. For
		// a 400 by 300 panel on an 800 by 600 stage, both moves target (200, 150).
		buttonsContainer.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.1f, 0.1f), 
				Actions.moveTo(stage.getWidth()/2-buttonsContainer.getWidth()/2, stage.getHeight()/2-buttonsContainer.getHeight()/2)),												
				Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.fade), 
						Actions.moveTo(stage.getWidth()/2-buttonsContainer.getWidth()/2, stage.getHeight()/2-buttonsContainer.getHeight()/2, 0.5f),
						Actions.fadeIn(0.5f))));
	}

	@Override
	protected void reinitTextures() {
		// Rebuilds the background drawable and reapplies the button and title styles, so these
		// widgets use the objects the asset manager and skins hold now.
		bgTexture = Assets.manager.get(txtBg);
		settingsContainer.setBackground(new SpriteDrawable(new Sprite(bgTexture)));
		
		btnPrivacyPolicy.setSkin(Assets.skinBtns);
		btnPrivacyPolicy.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.orange.name(), TextButton.TextButtonStyle.class));
		btnReviewConsent.setSkin(Assets.skinBtns);
		btnReviewConsent.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.orange.name(), TextButton.TextButtonStyle.class));
		titleLabel.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
	}

	/**
	 * Evento llamado cuando se acepta un popup de PopUpConfirm
	 */
	@Override
	public void popupOkPressed() {
		// Reached from hidePopup in ScreenPoppeable when the closing popup reports a confirmation;
		// the reset goes through the shared game instance rather than this screen's game field.
		MyGame.instance.resetStory();
	}

    /**
     * Nothing is released here; the background texture comes from the shared asset manager.
     */
    @Override
    public void dispose() { }

    /**
     * Key-typed, key-up, mouse-move and scroll events are reported as unhandled.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
