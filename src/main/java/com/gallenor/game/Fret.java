/*
 * A pooled fret bar that starts centred, transparent and at a tenth of its width, moves down at a
 * speed set by the difficulty's arrival time, and returns itself to the pool once it reaches y
 * 130; setActions grows it and fades it in.
 */
package com.gallenor.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.screens.Game;

public class Fret extends GroupImage implements Pool.Poolable {
    Game game;
    private float timeArrive;
    Vector2 vecMovement;

    public Fret(Game game){
            super();
            this.addActor(Assets.sprFret1);
            this.addActor(Assets.sprFret2);
            // Puts the pivot of the first sprite at its right edge.
            spriteArray.get(0).setOriginX(spriteArray.get(0).getWidth());
            this.game = game;			
            this.setX(Config.screenWidth / 2 - this.getWidth() / 2);
            this.setOrigin(getWidth()/ 2, getHeight()/2);
            this.setScaleX(0.1f);
            this.getColor().a = 0;
            this.setTouchable(Touchable.disabled);

            timeArrive = MyGame.getDifficultySetting().getTimeToArriveNote();
            // Covers 563 units in timeArrive seconds: with 2 s the speed is -281.5 per second.
            // Read once here, so a pooled fret keeps the difficulty it was built with.
            vecMovement = new Vector2(0, -563.0f / timeArrive);
    }

    public void setActions(){	
            this.addAction(Actions.scaleTo(1, 1, timeArrive));
            this.addAction(Actions.fadeIn(1));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.setY(this.getY() + vecMovement.y * delta);			

        if(this.getY() <= 130){
                this.remove();
                PoolManager.freeFret(this);
        }
    }

    /**
     * Y is not restored, so whoever takes a fret from the pool sets its position.
     */
    @Override
    public void reset() {
            this.setScaleX(0.1f);
            this.getColor().a = 0;
            this.getActions().clear();
    }

}
