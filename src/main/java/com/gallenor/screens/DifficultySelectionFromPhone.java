/*
 * The same difficulty screen, with the completion figures hidden on all four buttons right after
 * they are built.
 */
package com.gallenor.screens;

import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;

public class DifficultySelectionFromPhone extends DifficultySelection {
 
    public DifficultySelectionFromPhone(MyGame game, boolean fade, SongInfo song) {
        super(game, fade, song);
        
        btnEasy.hideStats();
        btnMedium.hideStats();
        btnHard.hideStats();
        btnLegend.hideStats();
        
    }
}
