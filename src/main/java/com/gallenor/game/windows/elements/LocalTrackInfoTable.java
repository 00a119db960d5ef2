/*
 * Builds a local track row 100 pixels high with a close button that removes the song from the
 * parent screen, a play button, and labels for the duration and song name. It replaces the base
 * layout of addTrackTime and adds the duration label to updateTrackInfo.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.gallenor.Assets;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.screens.AbstractMusicListScreen;

import static com.gallenor.Assets.TEXTSTYLES.txtGreySmall;

public class LocalTrackInfoTable extends AbstractTrackInfoTable implements Disposable {
    private Label lblName;
    private Label lblTime;

    public LocalTrackInfoTable(SongInfo songInfo, AbstractMusicListScreen trackListScreen) {
        super(songInfo, trackListScreen);
        // The highlight is stretched to 100 pixels first, and the row then takes that height, so
        // later positions use 100.
        imgSelected.setHeight(100);
        setHeight(imgSelected.getHeight());

        ImageButton btnClose = new ImageButton(new SpriteDrawable(Assets.sprClose));
        // Doubles the button's size to give a larger touch area; a 20x20 sprite becomes 40x40. The
        // position set here is then replaced.
        btnClose.setBounds(-btnClose.getWidth() * 0.5f, btnClose.getHeight() * 0.5f, btnClose.getWidth() * 2f, btnClose.getHeight() * 2f);
        // Puts the button at 80% of the width; with height 100 and a 40-high button, y = (100 -
        // 40) * 0.9 = 54.
        btnClose.setPosition(getWidth() * 0.8f, (getHeight() - btnClose.getHeight()) * 0.9f);
        btnClose.addListener(new CommonButtonListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The flag goes up before removal, so the screen can tell the touch was on the
                // close button and not a row selection.
                someButtonTouched = true;
                parent.removeSong(songInfo);
                // Returning true takes the touch, so later events of that touch go to this
                // listener.
                return true;
            }
        });
        addActor(btnClose);
        // Called here instead of in the base constructor, so the row's height is already 100 when
        // the play button and labels are placed.
        addTrackTime();
   }

    @Override
    public void addTrackTime() {
        btnPlay = new ImageButton(new SpriteDrawable(Assets.sprBtnPlayTracks), new SpriteDrawable(Assets.sprBtnPlayTracks), new SpriteDrawable(Assets.sprBtnPlayTracks));
        btnPlay.setPosition(getWidth() * 0.043f, getHeight() * 0.12f);
        btnPlay.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        // Get the seconds.
        int seconds = (int) song.lenght % 60;
        // Get the minutes.
        int minutes = (int) song.lenght / 60;
        String time = String.format("%02d", minutes) + ": " + String.format("%02d", seconds);
        if (time.equals("00: 00")) {
            time = "--:--";
        }
        // Kept in a field so updateTrackInfo can change the text later.
        lblTime = new Label(time, Assets.skinTable.get(txtGreySmall.name(), LabelStyle.class));
        // The duration sits just above the play button's bottom edge, and the name is placed above
        // it at 45% of the button's height.
        lblTime.setPosition(getWidth() * .25f, btnPlay.getY() * 1.1f);
        addActor(lblTime);
        lblName = new Label(song.name, Assets.skinTable.get(txtGreySmall.name(), LabelStyle.class));
        lblName.setPosition(getWidth() * .25f, btnPlay.getY() + btnPlay.getHeight() * 0.45f);
        addActor(lblName);
        addActor(btnPlay);
    }

    @Override
    public void updateTrackInfo() {
        super.updateTrackInfo();
        // Get the seconds.
        int seconds = (int) song.lenght % 60;
        // Get the minutes.
        int minutes = (int) song.lenght / 60;
        String time = String.format("%02d", minutes) + ": " + String.format("%02d", seconds);
        if (time.equals("00: 00")) {
            time = "--:--";
        }
        // Needs addTrackTime to have run, since it creates lblTime; the constructor runs it.
        lblTime.setText(time);
    }
}
