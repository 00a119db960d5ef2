/*
 * Loads a Spine skeleton and its atlas in two stages, then builds random animation sequences and
 * draws skeletons. load() queues the atlas. The manager's loaded callback then runs create() and
 * starts a thread that parses the skeletons and mix data and sets the ready flag. Callers poll
 * finishLoading() before using createRandomAnimation, draw or setGuitar, which need fields filled
 * during loading. getInstance() gives the one shared instance.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.Random;

public class Animator implements Disposable {
	private SkeletonJson json;
	private AtlasAttachmentLoader atlasAttachment;
	private SkeletonRenderer skeletonRenderer;
	/**
	 * Set on the loader thread by loadSkeleton; null until the first load finishes.
	 */
	public static Skeleton skeletonGirl;
	public static Skeleton skeletonBoyRock;
	protected AssetManager manager;
	private String skeletonFile;
	protected String atlasFile;
	protected static Animator instance;
	private static String commonAtlasFile = "data/Animations/animGuitar1.atlas";
	private static String commonSkeletonFile = "data/Animations/animGuitar1.json";
	private SkeletonRendererDebug debugRenderer;
	/**
	 * Each prefix with its count names the animations prefix1 to prefixN. createRandomAnimation
	 * looks these names up, so all of them must exist in the skeleton data.
	 */
	public static String idleAnimationPrefix = "idle";
	public static int idleAnimationCount = 3;
	public static String generalAnimationPrefix = "general";
	public static int generalAnimationCount = 6;
	public static String mapAnimationPrefix = "map";
	public static int mapAnimationCount = 4;
	private AnimationStateData stateMapData;
	private Random rand;
	private float totalTime;
	private SkeletonData skeletonData;
	private TextureAtlasLoader.TextureAtlasParameter parameter;
	private int indexSlotGuitar;
	private Slot guitar;
	private RegionAttachment guitar1Attach;
	private RegionAttachment guitar2Attach;
	private RegionAttachment guitar3Attach;
	private RegionAttachment guitar4Attach;
	/**
	 * Written by the loader thread and read by the render thread; because it is volatile, a reader
	 * that sees true also sees the skeletons written before it.
	 */
	private volatile boolean finishedLoading = false;

	/**
	 * Lazy and unsynchronised; after dispose() the next call builds a fresh, unloaded instance.
	 */
	public static Animator getInstance() {
		if (instance == null)
			instance = new Animator(Assets.manager);
		return instance;
	}

	protected Animator(AssetManager manager) {
		this.manager = manager;
		this.parameter = new TextureAtlasLoader.TextureAtlasParameter();

		this.parameter.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
			@Override
			public void finishedLoading(AssetManager manager, String fileName,
					Class type) {
				// atlas is ready: build the loaders, then parse the skeleton in the background
				create();
				new Thread() {
					@Override
					public void run() {
						loadSkeleton(skeletonFile);
						finishedLoading = true;
					}
				}.start();
			}
		};
	}

	private void load(String atlasFile, String skeletonFile) {
		// Cleared first so a reload reads as unfinished; the file names are stored because the
		// loaded callback reads them later.
		finishedLoading = false;
		this.atlasFile = atlasFile;
		this.skeletonFile = skeletonFile;
		manager.load(this.atlasFile, TextureAtlas.class, this.parameter);
	}

	public void load() {
		load(commonAtlasFile, commonSkeletonFile);
	}

	public boolean finishLoading() {
		return finishedLoading;
	}

	private void create() {
		rand = new Random(System.currentTimeMillis());
		atlasAttachment = new AtlasAttachmentLoader(manager.get(atlasFile,
				TextureAtlas.class));

		/* Esquelethe loading */
		json = new SkeletonJson(atlasAttachment);
		// Scales all positions and sizes read from the JSON to 75 percent.
		json.setScale(.75f);

		skeletonRenderer = new SkeletonRenderer();
		Skin skin = new Skin("guitar1");
		guitar1Attach = atlasAttachment.newRegionAttachment(skin, "guitar1",
				"guitar1");
		guitar2Attach = atlasAttachment.newRegionAttachment(skin, "guitar2",
				"guitar2");
		guitar3Attach = atlasAttachment.newRegionAttachment(skin, "guitar3",
				"guitar3");
		guitar4Attach = atlasAttachment.newRegionAttachment(skin, "guitar4",
				"guitar4");

		debugRenderer = new SkeletonRendererDebug();
		debugRenderer.setBoundingBoxes(true);
		debugRenderer.setRegionAttachments(true);
	}

	private void loadSkeleton(String skeletonFile) {
		// The file is parsed twice: the girl skeleton and stateMapData share this data, while the
		// boy skeleton below gets its own parse.
		skeletonData = json.readSkeletonData(Gdx.files.internal(skeletonFile));
		skeletonGirl = new Skeleton(skeletonData);
		skeletonGirl.setSkin("girl1");
		// Spine returns null when no slot named "guitar" exists.
		indexSlotGuitar = skeletonData.findSlot("guitar").getIndex();
		skeletonGirl.setToSetupPose();

		skeletonBoyRock = new Skeleton(json.readSkeletonData(Gdx.files
				.internal(skeletonFile)));
		skeletonBoyRock.setSkin("boy1");
		skeletonBoyRock.setToSetupPose();

		/* animations data */
		// One state data holds the idle, general and map mixes, since every random animation is
		// built on it.
		stateMapData = new AnimationStateData(skeletonData);
		AnimationStateData idleData = stateMapData;
		AnimationStateData generalData = stateMapData;

		// Each chain runs one way and closes on itself, e.g. general6 fades into general1 over 0.2
		// seconds; pairs not listed, such as general3 to general1, use the default mix.
		generalData.setMix("general1", "general2", 0.2f);
		generalData.setMix("general2", "general3", 0.2f);
		generalData.setMix("general3", "general4", 0.2f);
		generalData.setMix("general4", "general5", 0.2f);
		generalData.setMix("general5", "general6", 0.2f);
		generalData.setMix("general6", "general1", 0.2f);

		/* new map animation */
		stateMapData.setMix("map1", "map2", 0.2f);
		stateMapData.setMix("map2", "map3", 0.2f);
		stateMapData.setMix("map3", "map4", 0.2f);
		stateMapData.setMix("map4", "map1", 0.2f);

		idleData.setMix("idle1", "idle2", 0.2f);
		idleData.setMix("idle2", "idle3", 0.2f);
		idleData.setMix("idle3", "idle1", 0.2f);
	}

	public void unload() {
		// AssetManager.unload throws for a file it has not loaded, hence the check.
		if (manager.isLoaded(atlasFile))
			manager.unload(atlasFile);
	}

	@Override
	public void dispose() {
		instance.unload();
		instance = null;
	}

	public void draw(Batch batch, AnimationState pStateData,
			Skeleton skeleton, float x, float y) {
		// Order matters: advance by the frame delta, place the skeleton, pose the bones from the
		// state, then compute the world transforms the renderer needs. The batch must not already
		// be drawing, since begin and end are called here.
		pStateData.update(Gdx.graphics.getDeltaTime());
		skeleton.setX(x);
		skeleton.setY(y);
		pStateData.apply(skeleton);
		skeleton.updateWorldTransform();
		batch.begin();
		skeletonRenderer.draw(batch, skeleton);
		batch.end();
	}

	public void setGuitar(Skeleton initSkeleton, boolean isBoy, int guitar) {
		String skin = "";
		if (isBoy) {
			skin = "boy";
		} else {
			skin = "girl";
		}
		// E.g. isBoy true and guitar 3 selects skin "boy3", which must exist in the skeleton data.
		// The setup pose is restored so the slots show the new skin's attachments.
		initSkeleton.setSkin(skin + Integer.toString(guitar));
		initSkeleton.setToSetupPose();
	}

	public AnimationState createRandomAnimation(String animationName,
			int animationCount, int duration, float delay) {
		// Track 0 starts with prefix1, then duration random entries follow, each the prefix plus 1
		// to animationCount, e.g. map, 4, 2 may give map1, map3, map3. Repeats can occur, and
		// duration 0 gives only the first entry. Loading must be finished, or rand and
		// stateMapData are null.
		AnimationState animacion = new AnimationState(stateMapData);
		animacion.setAnimation(0, animationName + Integer.toString(1),
				false);
		for (int i = 0; i < duration; i++) {
			animacion.addAnimation(0, animationName
					+ Integer.toString(rand.nextInt(animationCount) + 1),
					false, delay);
		}
		animacion.setTimeScale(.9f);
		return animacion;
	}

	public AnimationState createRandomMapAnimation(int duration, float delay) {
		return createRandomAnimation(Animator.mapAnimationPrefix,
				Animator.mapAnimationCount, duration, delay);
	}

	public AnimationState createRandomMapAnimation(int duration) {
		return createRandomAnimation(Animator.mapAnimationPrefix,
				Animator.mapAnimationCount, duration, 0f);
	}

	public AnimationState createRandomIdleAnimation(int duration) {
		return createRandomAnimation(Animator.idleAnimationPrefix,
				Animator.idleAnimationCount, duration, 0f);
	}

	public AnimationState createRandomGeneralAnimation(int duration) {
		return createRandomAnimation(Animator.generalAnimationPrefix,
				Animator.generalAnimationCount, duration, 0f);
	}
}
