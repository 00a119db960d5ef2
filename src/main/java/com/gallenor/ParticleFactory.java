/*
 * Loads two groups of particle effects, one for menus and one for gameplay, through a shared
 * AssetManager, and hands out copies of them. A load call only queues each path together with its
 * group's atlas. An effect enters the map only when the manager finishes it and runs the callback,
 * so createParticle works only after the manager has finished loading. Unloading releases each
 * path once and drops its map entry only when the manager no longer holds it.
 */
package com.gallenor;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.HashMap;

public class ParticleFactory {
    public static String particleAvalaibleBlue = "data/effects/availableBlue";
    public static String particleAvalaibleGreen = "data/effects/availableGreen";
    public static String particleBackPlayerBlue = "data/effects/blueBackPlayer";
    public static String particleBlueBtnLarge = "data/effects/blueButtonLarge";
    public static String particleBlueBtnNormal = "data/effects/blueButtonNormal";
    public static String particleBubbles = "data/effects/menuBubbles";
    public static String particleButtonPressed = "data/effects/buttonPressed";
    public static String particleFlyNotes = "data/effects/flyNotes";
    public static String particleGreenBtnLarge = "data/effects/greenButtonLarge";
    public static String particleGreenBtnNormal = "data/effects/greenButtonNormal";
    public static String particleNotesMenu = "data/effects/notesMenu";
    public static String particleOrangeBtnLarge = "data/effects/orangeButtonLarge";
    public static String particleOrangeBtnNormal = "data/effects/orangeButtonNormal";
    public static String particleRay = "data/effects/thunderButtonNormal";
    public static String particleRedBtnLarge = "data/effects/redButtonLarge";
    public static String particleRedBtnNormal = "data/effects/redButtonNormal";
    public static String particleStarEffect = "data/effects/starEffect";
    public static String particleStarEffectContinuos = "data/effects/starEffectContinuos";
    public static String particleStarsLevelWon = "data/effects/levelWonStars";
    public static String particleVioletBtnLarge = "data/effects/violetButtonLarge";
    public static String particleVioletBtnNormal = "data/effects/violetButtonNormal";

    /**
     * Keyed by the file name that the manager reports on load; it holds one shared effect per
     * path, and createParticle copies it.
     */
    private HashMap<String, ParticleEffect> particles = new HashMap<String, ParticleEffect>();
    /**
     * particleBubbles is in both the menu and game lists; the manager counts both loads, so
     * unloading one set keeps it for the other.
     */
    private String[] particlesMenu = new String[]{particleAvalaibleBlue, particleAvalaibleGreen,
            particleBackPlayerBlue, particleNotesMenu, particleButtonPressed,
            particleFlyNotes, particleBubbles};

    private String[] particlesGame = new String[]{particleBubbles, particleRay,
            particleRedBtnLarge, particleGreenBtnLarge, particleRedBtnNormal,
            particleGreenBtnNormal, particleVioletBtnLarge,
            particleVioletBtnNormal, particleBlueBtnLarge,
            particleBlueBtnNormal, particleStarEffect,
            particleStarEffectContinuos, particleOrangeBtnLarge,
            particleOrangeBtnNormal, particleStarsLevelWon};

    private AssetManager manager;

    public ParticleFactory(AssetManager manager) {
        this.manager = manager;
    }

    /**
     * One parameter object, carrying the atlas path and the callback, is shared by every path of
     * the group.
     */
    private void loadParticles(String atlasFile, String[] arr) {
        // Load particle effects
        ParticleEffectLoader.ParticleEffectParameter pep = new ParticleEffectLoader.ParticleEffectParameter();
        pep.atlasFile = atlasFile;
        pep.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
                // Runs as each effect finishes loading and stores the manager's instance under its
                // file name.
                particles.put(fileName, assetManager.get(fileName));
            }
        };

        for (String particle : arr) {
            manager.load(particle, ParticleEffect.class, pep);
        }
    }

    public void loadParticlesMenu() {
        loadParticles(Assets.PathAtlasMenus, particlesMenu);
    }

    public void loadParticlesGame() {
        loadParticles(Assets.PathAtlasGame, particlesGame);
    }

    /**
     * Copies the stored effect with ParticleEffect's copy constructor, so each caller can run and
     * position its own instance; the name must be one of the path constants above.
     */
    public ParticleEffect createParticle(String name) {
        return new ParticleEffect(this.particles.get(name));
    }

    private void unloadParticle(String particle) {
        // The isLoaded check skips names that were never loaded or are already unloaded. The map
        // entry goes only once the manager has let go of the effect, since the other set may
        // still hold it.
        if (manager.isLoaded(particle))
            manager.unload(particle);
        if (!manager.isLoaded(particle))
            particles.remove(particle);
    }

    private void unloadParticles(String[] arr) {
        for (String particle : arr) {
            unloadParticle(particle);
        }
    }

    /**
     * Menu and game unloads can run in either order, and the shared bubbles effect leaves the map
     * only after both have run.
     */
    public void unloadParticlesMenu() {
        unloadParticles(particlesMenu);
    }

    public void unloadParticlesGame() {
        unloadParticles(particlesGame);
    }

}
