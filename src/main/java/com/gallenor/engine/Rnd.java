/*
 * Static random helpers that share one java.util.Random; the ranged int, byte, double and float
 * methods each scale a single nextDouble into [min, max].
 */
package com.gallenor.engine;

import java.util.Random;

public class Rnd {
    static Random _rnd = new Random();
    /**
     * Rounding makes both ends half as likely as inner values: GetInt(0, 2) gives 0 below 0.25, 1
     * up to 0.75, and 2 above.
     */
    public static int GetInt(int min, int max)
    {
        double value = _rnd.nextDouble();
        return (min + (int) Math.round((max-min) * value));
    }

    public static byte Getbyte(byte min, byte max)
    {
        return (byte) GetInt(min, max);
    }

    public static boolean GetBinary()
    {
        return _rnd.nextBoolean();
    }

    public static double GetDouble()
    {
        return _rnd.nextDouble();
    }

    public static double GetDouble(double min, double max)
    {
        return min + (max-min) * _rnd.nextDouble();
    }
    
    public static float GetFloat(float min, float max)
    {
        return min + (max-min) * (float)_rnd.nextDouble();
    }
}
