/*
 * AssetManager loader for libGDX Music that picks where the file comes from. A null parameter, or
 * one marked internal, goes through the resolver given to the constructor. Otherwise the path is
 * taken as absolute when Config.actualSong.id equals Config.SONGS.SELECTEDSONG, and as internal in
 * every other case.
 */
package com.gallenor.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;

public class ExternalMusicLoader extends SynchronousAssetLoader<Music, ExternalMusicLoader.ExternalMusicParameter> {
	public static class ExternalMusicParameter extends AssetLoaderParameters<Music> {
		boolean internal;

		public ExternalMusicParameter(boolean internal) {
			this.internal = internal;
		}
	}

	public ExternalMusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ExternalMusicParameter parameter) {
		// Null tells the AssetManager this asset depends on no other assets.
		return null;
	}

	@Override
	public Music load(AssetManager assetManager, String fileName, FileHandle file, ExternalMusicParameter parameter) {
		if (parameter == null || (parameter != null && parameter.internal)) {
			return Gdx.audio.newMusic(resolve(fileName));
		} else {
			// Only in this case is fileName read as a full filesystem path rather than relative to
			// the app's internal files.
			if (Config.actualSong.id == Config.SONGS.SELECTEDSONG) {
				return Gdx.audio.newMusic(Gdx.files.absolute(fileName));
			} else {

				return Gdx.audio.newMusic(Gdx.files.internal(fileName));
			}
		}
	}
}
