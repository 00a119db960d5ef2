/*
 * Message popup: a full-screen table centring a background panel that holds a wrapped message
 * label and accept and cancel buttons. Accept records the choice at once. Cancel first scales the
 * popup to zero over 0.25 s and then records it. Either way the owning Poppeable is asked to hide
 * the popup, and callers then read hasConfirm. The layout can be rebuilt as standard, inverted or
 * single-button.
 */
package com.gallenor.screens.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.CommonButtonListener;

/**
 * Confirm popup widget, should display a message in a popup and what buttons
 * have been pressed
 * 
 * 
 */
public class SimplePopup extends Table {
	protected String msg;
	protected Poppeable game;
	protected TextButton btnSubmit, btnCancel;
	protected Label msgLbl;
	/**
	 * Both flags are set together by okPressed or cancelPressed, so hasConfirm is true only once
	 * the popup has closed through accept.
	 */
	protected boolean hasConfirm = false;
	protected boolean hasClosePopUp = false;
	// Custom table to show confirm and cancel good
	private Table popupTable;


	public SimplePopup(Poppeable game, String msg, boolean submit, int align,boolean onlyOneButton) {
		this.msg = msg;
		this.game = game;

		setTransform(true);
		setFillParent(true);

		// Create buttons

		btnSubmit = new TextButton(
				MyGame.instance.langMan.getString("btnAccept"),
				Assets.skinBtns, Assets.BUTTONSTYLES.green.name());
		btnSubmit.addListener(new CommonButtonListener() {

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				SimplePopup.this.okPressed();
			}
		});

		btnCancel = new TextButton(
				MyGame.instance.langMan.getString("btnCancel"),
				Assets.skinBtns, Assets.BUTTONSTYLES.red.name());
		// The hide animation runs before cancelPressed, so the flags stay unchanged until the
		// popup has finished shrinking.
		btnCancel.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);


				
				// animate scale to hide
				SimplePopup.this.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.25f), Actions.run(new Runnable() {
							@Override
							public void run() {
								SimplePopup.this.cancelPressed();
							}
						})));
				
			}
		});

		// Create message with limitations
		msgLbl = new Label(msg, Assets.skinTable,
				Assets.TEXTSTYLES.txtGreySmall.name());
		msgLbl.setWrap(true);
		msgLbl.setAlignment(align);
		
		// create popup table
		popupTable = new Table(Assets.skinTable);
		
		
		// Builds the default layout with accept above cancel; the onlyOneButton branch below
		// clears and replaces it.
		recreateTable(false);
		// Add element
		this.add(popupTable).center().expand();

		// Check if need to hide submit button
		if (!submit) {
			btnSubmit.setVisible(false);;
			
		}
		// Check if only needed one button
		if (onlyOneButton) {
			// Only accept is added in this mode, so when submit is false the popup shows no button
			// at all.
			recreateOneButtonTable();

			
		}
	}

	// Default alignment 1 is centered
	public SimplePopup(Poppeable game, String msg, boolean submit) {
		this(game,msg,submit,Align.center);
	}


	public SimplePopup(Poppeable game, String msg, boolean submit, int align) {
		this(game,msg,submit,align,false);
	}


	/**
	 * confirm false puts accept above cancel and true swaps them. Clearing first is needed because
	 * msgLbl and both buttons are added again.
	 */
	private void recreateTable(boolean confirm) {
		popupTable.clear();

		popupTable.setBackground(new SpriteDrawable(Assets.sprPopUpConfirmBg));
		popupTable.setSize(Assets.sprPopUpConfirmBg.getWidth(),Assets.sprPopUpConfirmBg.getHeight());
		// set message
		popupTable.add(msgLbl).top()
				.width(Assets.sprPopUpConfirmBg.getWidth() * 0.8f)
				.height(Assets.sprPopUpConfirmBg.getHeight() * 0.2f)
				.padTop(Value.percentHeight(0.15f)).row();
		// set buttons
		if (!confirm) {
			popupTable.add(btnSubmit).bottom().padTop(40).row();
			popupTable.add(btnCancel).top().padBottom(20);
		} else {
			popupTable.add(btnCancel).bottom().padTop(40).row();
			popupTable.add(btnSubmit).top().padBottom(20);
		}

	}


	/**
	 * The message cell gets 85% of the background's width and 40% of its height, against 80% and
	 * 20% in the two-button layout.
	 */
	private void recreateOneButtonTable() {
		popupTable.clear();

		popupTable.setBackground(new SpriteDrawable(Assets.sprPopUpConfirmBg));
		popupTable.setSize(Assets.sprPopUpConfirmBg.getWidth(),Assets.sprPopUpConfirmBg.getHeight());
		// set message
		popupTable.add(msgLbl).top()
				.width(Assets.sprPopUpConfirmBg.getWidth() * 0.85f)
				.height(Assets.sprPopUpConfirmBg.getHeight() * 0.4f)
				.padTop(Value.percentHeight(0.15f)).row();
		// set buttons

		popupTable.row().space(25);
		popupTable.add(btnSubmit).bottom()
				.padBottom(Value.percentHeight(0.15f)).row();

	}

	public void invertButtons() {
		recreateTable(true);
	}

	/**
	 * SearchPopUp overrides this so that showing the button also ends its dot animation.
	 */
	public void showBtnSubmit(boolean show) {
		btnSubmit.setVisible(show);
		
	}

	public void showBtnCancel(boolean show) {
		btnCancel.setVisible(show);
	}
	
	public void hidePopup(){
		game.hidePopup();
	}

	private void cancelPressed() {
		hasConfirm = false;
		hasClosePopUp = true;
		hidePopup();
	}

	private void okPressed() {
		hasConfirm = true;
		hasClosePopUp = true;
		hidePopup();
	}

	/**
	 * True only after okPressed; cancel or no choice yet gives false.
	 */
	public boolean hasConfirm() {
		return hasConfirm && hasClosePopUp;
	}

	public void setMessage(String msg) {
		setMessage(msg, Align.center);
	}


	/**
	 * Replacing the base text means SearchPopUp's next dot step builds on the new message.
	 */
	public void setMessage(String msg, int align) {
		this.msg = msg;
		msgLbl.setText(msg);	
		msgLbl.setAlignment(align);
	}
	
}
