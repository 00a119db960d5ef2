package com.gallenor.screens.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.ScoreBox;
import com.gallenor.screens.Screen;

public class PopUpScore extends Table {
	private Screen game;
	private TextButton btnView, btnSubmit, btnCancel;
	public ScoreBox scoreBox;

	/**
	 * Score popup with view, submit and cancel buttons
	 * 
	 */
	public PopUpScore(Screen game, ScoreBox scoreBox) {
		this.scoreBox = scoreBox;
		this.game = game;
		// Transform is on so the cancel shrink animation also scales the child tables.
		setTransform(true);
		setFillParent(true);
		setSize(Assets.sprPopUpScore.getWidth(),
				Assets.sprPopUpScore.getHeight());
		// A centred origin makes the scale-to-zero hide shrink toward the middle, not the corner.
		// Fill parent sizes the table to the stage it is shown on, so the middle is the stage's.
		setOrigin(game.stage.getWidth() / 2,game.stage.getHeight() / 2);


		
		// Set skin
		setSkin(Assets.skinTable);

		// Create buttons
		btnView = new TextButton(game.game.langMan.getString("btnView"),
				Assets.skinBtns);
		btnView.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Open activity
				game.game.activityHandler.showScoreLoop(0);

			};
		});
		btnSubmit = new TextButton(game.game.langMan.getString("btnSubmit"),
				Assets.skinBtns, Assets.BUTTONSTYLES.green.name());
		// Submits the current total score and then tells the achievements handler. Each press
		// submits again.
		btnSubmit.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Send score to activity
				game.game.activityHandler.submitScore(Config.getTotalScore(), 0);
				MyGame.instance.achievementsHandler.onScoreSubmitted();
			};
		});
		btnCancel = new TextButton(game.game.langMan.getString("btnCancel"),
				Assets.skinBtns, Assets.BUTTONSTYLES.red.name());
		// Cancel only starts the shrink. The score box hides the popup after the 0.25 second scale
		// ends, so the animation is not cut short.
		btnCancel.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// animate scale to hide
				PopUpScore.this.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.25f), Actions.run(new Runnable() {
							@Override
							public void run() {
								scoreBox.hidePopup();;
							}
						})));
				;

			};
		});

		// create buttons table and change style
		Table tlbButtons = new Table(Assets.skinTable);
		
		tlbButtons.setBackground(new SpriteDrawable(Assets.sprPopUpScore));

		tlbButtons.add(game.game.langMan.getString("scoreTitle"),Assets.TEXTSTYLES.title.name()).expand().row();
		// Paddings are fractions of the buttons table height, so spacing follows the background
		// sprite size, e.g. 7% above the view button.
		tlbButtons.add(btnView).padTop(Value.percentHeight(0.07f,tlbButtons)).expand().row();
		tlbButtons.add(btnSubmit).padTop(Value.percentHeight(0.005f,tlbButtons)).expand()
				.row();
		tlbButtons.add(btnCancel).space(Value.percentHeight(0.08f,tlbButtons))
				.padBottom(Value.percentHeight(0.06f,tlbButtons)).expand().row();

		
		// Set button table as root
		this.add(tlbButtons).center();
	}

}
