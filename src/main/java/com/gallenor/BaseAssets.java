/*
 * Sets up a shared AssetManager and a resolution-based file resolver in static fields, so each
 * construction replaces both. The constructor calls setLoaders(), and the hooks here do nothing
 * unless a subclass overrides them.
 */
package com.gallenor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BaseAssets {

	public static ResolutionFileResolver resolver;
	public static AssetManager manager;

	public BaseAssets() {
		ResolutionFileResolver.Resolution resolution = new ResolutionFileResolver.Resolution(
				480, 854, ".480x854");
		resolver = new ResolutionFileResolver(new InternalFileHandleResolver(),
				resolution);

		manager = new AssetManager();

		setLoaders();

	}

	public void setLoaders() {

	}

	public void unLoad() {

	}

	public void load() {

	}

	public void setResources() {

	}

	/**
	 * Returns null rather than throwing when the file is not loaded yet.
	 */
	public static TextureAtlas getTextureAtlas(String fileName) {
		return manager.isLoaded(fileName) ? manager.get(fileName,
				TextureAtlas.class) : null;
	}

	public static TextureRegion getTextureRegion(String fileName) {
		return manager.isLoaded(fileName) ? manager.get(fileName,
				TextureRegion.class) : null;

	}

}
