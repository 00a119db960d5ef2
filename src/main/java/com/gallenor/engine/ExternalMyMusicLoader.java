/*
 * Same choice of source as the Music loader, but it builds a MyMusic instead, so the asset gets
 * tempo control. A null or internal parameter goes through the constructor's resolver. Otherwise
 * the current song being Config.SONGS.SELECTEDSONG picks an absolute path, and any other song an
 * internal one.
 */
package com.gallenor.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;

public class ExternalMyMusicLoader extends SynchronousAssetLoader<MyMusic, ExternalMyMusicLoader.ExternalMyMusicParameter> {
	public static class ExternalMyMusicParameter extends AssetLoaderParameters<MyMusic> {
		boolean internal;

		public ExternalMyMusicParameter(boolean internal) {
			this.internal = internal;
		}
	}

	public ExternalMyMusicLoader(FileHandleResolver resolver) {
		super(resolver);

	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ExternalMyMusicParameter parameter) {
		return null;
	}

	@Override
	public MyMusic load(AssetManager assetManager, String fileName, FileHandle file, ExternalMyMusicParameter parameter) {
		if (parameter == null || (parameter != null && parameter.internal)) {
			// MyMusic copies this file to a temporary file and sets up its decoder in its
			// constructor, so a file that is not ogg or mp3 makes this load throw.
			return new MyMusic(resolve(fileName));
		} else {
			if (Config.actualSong.id == Config.SONGS.SELECTEDSONG) {
				return new MyMusic(Gdx.files.absolute(fileName));
			} else {

				return new MyMusic(Gdx.files.internal(fileName));
			}
		}
	}
}
