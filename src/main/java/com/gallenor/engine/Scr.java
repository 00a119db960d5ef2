/*
 * Maps positions and sizes laid out on a 1920 by 1152 virtual screen onto the real screen size
 * read from Config, scaling each axis separately.
 */
package com.gallenor.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.Config;

public class Scr {	
    private static float virtualHeigth = 1152;
    private static float virtualWidth = 1920;
    /**
     * Copied from Config when the class first loads, so later changes to Config are not seen here.
     */
    public static float realWidth = Config.screenWidth;
    public static float realHeigth = Config.screenHeight;
    float aspectRatio = Scr.realWidth / Scr.realHeigth;

    public static float getVirtualWidth(){
        return virtualWidth;
    }

    public static float getVirtualHeigth(){
        return virtualHeigth;
    }

    /**
     * Scales proportionally: with a real width of 1280, virtual x 960 becomes 640.
     */
    public static float getX(float x){
        return (x / virtualWidth) * realWidth;
    }

    public static float getY(float y){
        return (y / virtualHeigth) * realHeigth;
    }

    public static void setPosition(Actor actor, float x, float y){
        actor.setPosition(Scr.getX(x), Scr.getY(y));
    }

    public static void setPosition(Actor actor, Vector2 vec){
        actor.setPosition(Scr.getX(vec.x), Scr.getY(vec.y));
    }

    public static float getRelationWidth(){
        return (realWidth / virtualWidth);
    }

    public static float getRelationHeigth(){
        return (realHeigth / virtualHeigth);
    }

    public static Vector2 getRelation(){
        return new Vector2(Scr.getRelationWidth(), Scr.getRelationHeigth());		
    }

    /**
     * Multiplies the actor's current size, so calling it twice on one actor scales it twice.
     */
    public static void setDimensions(Actor actor){
        actor.setSize(actor.getWidth() * Scr.getRelationWidth(), actor.getHeight() * Scr.getRelationHeigth());
    }
}
