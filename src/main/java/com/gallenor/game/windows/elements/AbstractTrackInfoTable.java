/*
 * Builds one row of a track list: a selection highlight that sizes the row, plus an optional title
 * block and a play button with a formatted duration. Each row owns a PreviewMusic that notifies
 * both this row and the parent screen. Deselecting a row stops its preview, and update unchecks
 * the play button when the preview reports it has stopped. Subclasses call addTrackTitle and
 * addTrackTime to choose which parts appear. hasReciveClick lets the screen ask once whether a
 * button inside the row took the touch.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.gallenor.Assets;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.screens.AbstractMusicListScreen;

import java.util.Observable;
import java.util.Observer;

import static com.gallenor.Assets.TEXTSTYLES.title;
import static com.gallenor.Assets.TEXTSTYLES.txtGreySmall;

public class AbstractTrackInfoTable extends Group implements Disposable, Observer {
    protected ImageButton btnPlay;
    /**
     * Whether this row is the current choice; it is kept in step with the highlight's visibility
     * in setSelected.
     */
    protected boolean selected;
    protected Label trackTitleLabel;
    /**
     * Set by buttons inside the row and cleared by hasReciveClick, so each inner touch is reported
     * to the screen once.
     */
    protected boolean someButtonTouched = false;
    protected AbstractMusicListScreen parent;
    protected Color bgColor;
    protected SongInfo song;
    protected Image imgSelected;
    protected PreviewMusic preview;

    public AbstractTrackInfoTable(SongInfo songInfo, AbstractMusicListScreen parent) {
        this.parent = parent;
        setTouchable(Touchable.enabled);
        bgColor = new Color(234 / 255f, 58 / 255f, 137 / 255f, 1f);

        this.song = songInfo;
        imgSelected = new Image(Assets.sprBgSelectedTrack);
        imgSelected.setVisible(false);
        addActor(imgSelected);
        // The row takes the highlight's size, so the row keeps its full size even while the
        // highlight is hidden.
        setWidth(imgSelected.getWidth());
        setHeight(imgSelected.getHeight());
        preview = new PreviewMusic();
        // Both this row and the parent screen observe the preview, so a change in the preview
        // reaches the play button and the screen.
        preview.addObserver(this);
        preview.addObserver(parent);
    }

    public void setSelected(boolean s) {
        imgSelected.setVisible(s);
        selected = s;
        // Only deselection stops the preview; selecting a row does not start playback.
        if (!selected) {
            preview.stop();
        }
    }


    public SongInfo getSongInfo() {
        return song;
    }

    @Override
    public void dispose() {
        preview.dispose();
    }

    public void addTrackTitle() {
        Image imgTitleQuad = new Image(Assets.sprBgTrackName);
        imgTitleQuad.setPosition(getWidth() * 0.01f, getHeight() * 0.6f);
        trackTitleLabel = new Label(song.name, Assets.skinTable, title.name());
        trackTitleLabel.setAlignment(Align.center);
        // Puts the label at the quad's position but 4.5% higher, so the text sits slightly above
        // the quad's baseline.
        trackTitleLabel.setPosition(imgTitleQuad.getX(), imgTitleQuad.getY() * 1.045f);
        trackTitleLabel.setWidth(imgTitleQuad.getWidth());
        trackTitleLabel.setHeight(imgTitleQuad.getHeight());
        addActor(imgTitleQuad);
        addActor(trackTitleLabel);
    }

    public void addTrackTime() {
        btnPlay = new ImageButton(new SpriteDrawable(Assets.sprBtnPlayTracks), new SpriteDrawable(Assets.sprBtnPlayTracks), new SpriteDrawable(Assets.sprBtnPlayTracks));
        btnPlay.setPosition(getWidth() * 0.02f, getHeight() * 0.12f);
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
        // A length under one second formats as "00: 00" and is shown as "--:--" instead.
        if (time.equals("00: 00")) {
            time = "--:--";
        }
        Label lblTime = new Label(time, Assets.skinTable.get(txtGreySmall.name(), LabelStyle.class));
        lblTime.setPosition(getWidth() * .25f, btnPlay.getY() + btnPlay.getHeight() * 0.45f);
        addActor(lblTime);
        addActor(btnPlay);
    }

    /**
     * Reads and clears the flag in one call, so a second call returns false until another inner
     * button sets it again.
     */
    public boolean hasReciveClick() {
        if (someButtonTouched) {
            someButtonTouched = false;
            return true;
        }
        return false;
    }

    public void reinitTextures() {
        if (trackTitleLabel != null) {
            trackTitleLabel.setStyle(Assets.skinTable.get(title.name(), LabelStyle.class));
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        PreviewMusic p = (PreviewMusic) o;
        Boolean b = (Boolean) arg;
        // Needs btnPlay, so addTrackTime must have run before the preview notifies this row. The
        // button is unchecked only when playback has stopped and the argument is true.
        if (!p.isPlaying() && b != null && b) {
            btnPlay.setChecked(false);
        }
    }

    public void updateTrackInfo(SongInfo s) {
        // A null song is ignored and the current one is kept.
        if (s != null) {
            song = s;
            updateTrackInfo();
        }
    }

    public void updateTrackInfo() {
        // Without a prior addTrackTitle call there is no title label, and only the stored song
        // changes.
        if (trackTitleLabel != null) {
            trackTitleLabel.setText(song.name);
        }
    }
}
