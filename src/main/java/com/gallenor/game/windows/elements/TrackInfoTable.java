/*
 * Shows one song in a track row: title and time from inherited helpers, its style, a row of
 * difficulty stars, and two buttons that report a like or dislike of the song to the game. The
 * filled stars match the song's rating at the current difficulty setting, and empty ones top the
 * row up to three slots. The star images are kept in two lists, so updateTrackInfo can remove and
 * rebuild them and reinitTextures can give them fresh drawables.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.screens.AbstractMusicListScreen;

import java.util.Vector;

public class TrackInfoTable extends AbstractTrackInfoTable implements Disposable {

    /**
     * Filled and empty star images currently on the table; clearStars empties both lists.
     */
    private Vector<Image> starImg;
    private Vector<Image> starBg;
    private ImageButton like;
    private ImageButton notLike;

    public TrackInfoTable(final SongInfo song, AbstractMusicListScreen parentScreen) {
        super(song, parentScreen);
        addTrackTitle();

        starImg = new Vector<Image>();
        starBg = new Vector<Image>();
        addStars();
        addTrackTime();

        // Add music style
        Label style = new Label(
                Config.capitalize(song.style),
                Assets.skinTable.get(
                        Assets.TEXTSTYLES.txtGreySmall.name(),
                        Label.LabelStyle.class));
        // Placed a quarter of the way across, at 5% above the y of the play button that the
        // superclass sets.
        style.setPosition(this.getWidth() * 0.25F, btnPlay.getY() * 1.05F);
        this.addActor(style);

        // add buttons
        like = new ImageButton(new SpriteDrawable(Assets.sprBtnPlus));
        like.setPosition(this.getWidth() * 0.63F, btnPlay.getY());
        like.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MyGame.instance.onLikeSong(song);
                // After reporting the vote, sets the inherited someButtonTouched flag.
                someButtonTouched = true;
            }
        });

        notLike = new ImageButton(new SpriteDrawable(Assets.sprBtnLess));
        // Sits to the right of like, with a gap of a tenth of its width.
        notLike.setPosition(like.getX() + like.getWidth() * 1.1F, like.getY());
        notLike.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                MyGame.instance.onDontLikeSong(song);
                someButtonTouched = true;
            }
        });

        addActor(like);
        addActor(notLike);
    }

    /**
     * Filled and empty stars share one slot index. With a rating of 2, slots 0 and 1 are filled
     * and slot 2 is empty. A rating above three adds no empty star, and the filled row runs past
     * three.
     */
    private void addStars() {
        int currentPos = 0;
        // Add number of stars
        for (int i = 0; i < song.getStarForDifficulty(MyGame.getDifficultySetting().getDifficulty()); i++, currentPos++) {
            Image star = new Image(Assets.sprDifficultyStarFg);
            star.setPosition(this.getWidth() * 0.62F + (Assets.sprDifficultyStarFg.getWidth() * 1.035F * i),
                    this.getHeight() * 0.61F);
            this.addActor(star);
            starImg.add(star);
        }
        // Fill the remaining slots up to three with empty stars
        for (; currentPos < 3; currentPos++) {
            Image star = new Image(Assets.sprDifficultyStarBg);
            star.setPosition(this.getWidth() * 0.62F + (Assets.sprDifficultyStarBg.getWidth() * 1.035F * currentPos),
                    this.getHeight() * 0.61F);
            this.addActor(star);
            starBg.add(star);
        }
    }

    @Override
    public void reinitTextures() {
        super.reinitTextures();
        for (Image img : starBg) {
            img.setDrawable(new SpriteDrawable(Assets.sprDifficultyStarBg));
        }

        for (Image img : starImg) {
            img.setDrawable(new SpriteDrawable(Assets.sprDifficultyStarFg));
        }
    }

    /**
     * Remove all star images
     */
    private void clearStars() {
        for (Image img : starImg) {
            img.remove();
        }
        for (Image img : starBg) {
            img.remove();
        }

        starImg.clear();
        starBg.clear();
    }

    @Override
    public void updateTrackInfo() {
        super.updateTrackInfo();

        // Clearing first keeps the old stars from piling up under the new ones when the rating
        // changes.
        clearStars();
        addStars();
    }
}
