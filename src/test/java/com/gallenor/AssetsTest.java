package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.gallenor.game.windows.elements.TrackInfoTable;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The bundled assets: the game set and then the menu set load through Assets as the screens ask
 * for them, and every region the code looks up (sprites, nine-patches, particle images, the
 * character's attachments) is in the atlas it is looked up in; the character's animations mix, and
 * an effect both sets hold outlives one set.
 */
public class AssetsTest {
	private static final Set<String> missing = new TreeSet<String>();

	/** An atlas that notes each region it is asked for and does not have. */
	static class RecordingAtlas extends TextureAtlas {
		RecordingAtlas(TextureAtlas loaded) {
			getTextures().addAll(loaded.getTextures());
			getRegions().addAll(loaded.getRegions());
		}

		private <T> T note(String name, T found) {
			if (found == null)
				synchronized (missing) {
					missing.add(name);
				}
			return found;
		}

		@Override
		public AtlasRegion findRegion(String name) {
			return note(name, super.findRegion(name));
		}

		@Override
		public Sprite createSprite(String name) {
			return note(name, super.createSprite(name));
		}

		@Override
		public NinePatch createPatch(String name) {
			return note(name, super.createPatch(name));
		}
	}

	private static TrackInfoTable firstTrack(Group group) {
		TrackInfoTable found = null;
		for (Actor actor : group.getChildren()) {
			if (found == null && actor instanceof TrackInfoTable)
				found = (TrackInfoTable) actor;
			else if (found == null && actor instanceof Group)
				found = firstTrack((Group) actor);
		}
		return found;
	}

	@Test
	public void gameAndMenuSetsLoadWithEveryRegionTheCodeAsksFor() {
		final MyGame game = GameHarness.start();
		GameHarness.run(() -> Assets.manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(new InternalFileHandleResolver()) {
			@Override
			public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
				return new RecordingAtlas(super.load(manager, fileName, file, parameter));
			}
		}));

		// a classic song: the game set (atlas, fonts, particles) loads and binds
		GameHarness.run(() -> {
			MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.EASY));
			game.goToScreen(MyGame.Screens.DIFFICULTY_SELECT_CLASSIC);
			game.NextScreen();
		});
		GameHarness.waitForScreen(MyGame.Screens.MUSIC_SELECT);
		GameHarness.run(() -> {
			Config.actualSong = firstTrack(game.refToScreenActual.stage.getRoot()).getSongInfo();
			Config.player.setActualGameMode(Config.enumModes.CLASSIC);
			game.NextScreen();
		});
		GameHarness.waitFor(() -> game.actualScreen == MyGame.Screens.GAME && Assets.sprLargeNoteLineOrange != null, 60);
		assertTrue(Assets.atlas instanceof RecordingAtlas);

		// back to the song list: the menu set and the character load again, then the shop's guitars
		GameHarness.run(() -> game.setActualScreen(MyGame.Screens.MUSIC_SELECT));
		GameHarness.waitForScreen(MyGame.Screens.MUSIC_SELECT);
		GameHarness.waitFor(() -> Assets.manager.isLoaded(Assets.PathAtlasMenus) && Animator.getInstance().finishLoading(), 60);
		GameHarness.run(() -> game.goToScreen(MyGame.Screens.SHOP));
		GameHarness.waitForScreen(MyGame.Screens.SHOP);
		assertTrue(GameHarness.onRender(() -> Assets.manager.get(Assets.PathAtlasMenus) instanceof RecordingAtlas));
		assertNotNull(Animator.skeletonGirl.findSlot("guitar").getAttachment());
		assertEquals("regions missing from the atlases", "[]", missing.toString());

		// The character's idle and general animations crossfade like the map ones.
		AnimationStateData mixes = GameHarness.onRender(() -> Animator.getInstance().createRandomIdleAnimation(1).getData());
		SkeletonData data = mixes.getSkeletonData();
		assertEquals(0.2f, mixes.getMix(data.findAnimation("idle1"), data.findAnimation("idle2")), 0);
		assertEquals(0.2f, mixes.getMix(data.findAnimation("general6"), data.findAnimation("general1")), 0);

		// The bubbles, in both particle sets, stay for the game when the menu set is unloaded.
		GameHarness.run(() -> {
			AssetManager manager = new AssetManager();
			ParticleFactory particles = new ParticleFactory(manager);
			particles.loadParticlesMenu();
			particles.loadParticlesGame();
			manager.finishLoading();
			particles.unloadParticlesMenu();
			assertNotNull(particles.createParticle(ParticleFactory.particleBubbles));
			manager.dispose();
		});
	}
}
