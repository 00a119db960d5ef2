/*
 * Static conversions between physics meters and screen pixels, and between kilometers and pixels,
 * all through constants in Config.
 */
package com.gallenor.engine;

import com.badlogic.gdx.math.Vector2;
import com.gallenor.Config;

public class UnitConverter {
    public static Vector2 PixelsToMeters(Vector2 vec){
        return new Vector2(UnitConverter.PixelsToMeters(vec.x), UnitConverter.PixelsToMeters(vec.y));
    }

    public static Vector2 MetersToPixels(Vector2 vec){
        return new Vector2(UnitConverter.MetersToPixels(vec.x), UnitConverter.MetersToPixels(vec.y));
    }	

    public static float ConvertKilometersToPixels(float kilometers){
        return kilometers * Config.OneKilometerInPixels;
    }

    public static float ConvertPixelsToKilometers(float pixels){
        return pixels / Config.OneKilometerInPixels;
    }	

    /**
     * Treats kilometers as the distance covered in one hour and returns the pixels covered in the
     * given seconds: 36 and 10 give the pixels of 0.1 km.
     */
    public static float ConvertToPixelsFromTime(float kilometers, float seconds){
        return seconds * (kilometers * Config.OneKilometerInPixels) / 3600.0f;
    }	

    public static float MetersToPixels(float value){
        return value * Config.PIXEL_PER_METER;
    }	

    /**
     * Multiplies by the meters-per-pixel constant rather than dividing by pixels-per-meter.
     */
    public static float PixelsToMeters(float value){
        return value * Config.METER_PER_PIXEL;
    }
}
