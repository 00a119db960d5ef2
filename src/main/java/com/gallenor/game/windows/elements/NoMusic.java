package com.gallenor.game.windows.elements;

import com.badlogic.gdx.audio.Music;

/**
 * Music that does nothing, used in place of null so callers can call any method without a check.
 * It reports not playing, with position and volume 0.
 */
public class NoMusic implements Music{

	private static NoMusic noMusic;
	
	private NoMusic(){
		
	}
	/**
	 * Obtiene la unica instancia
	 * @return NoMusic
	 */
	public static NoMusic getInstance(){
		if(noMusic == null)
			noMusic = new NoMusic();
		return noMusic;

	}
	@Override
	public void dispose() {
		// Metodo vacio
		
	}

	@Override
	public float getPosition() {
		// Metodo vacio
		return 0;
	}

	@Override
	public void setPosition(float position) {
		// Metodo vacio
	}

	@Override
	public float getVolume() {
		// Metodo vacio
		return 0;
	}

	@Override
	public boolean isLooping() {
		// Metodo vacio
		return false;
	}

	@Override
	public boolean isPlaying() {
		// Metodo vacio
		return false;
	}

	@Override
	public void pause() {
		// Metodo vacio
	}

	@Override
	public void play() {
		// Metodo vacio
		
	}

	@Override
	public void setLooping(boolean isLooping) {
		// Metodo vacio
		
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		// Metodo vacio
		
	}

	@Override
	public void setPan(float pan, float volume) {
		// Metodo vacio
		
	}

	@Override
	public void setVolume(float volume) {
		// Metodo vacio
		
	}

	@Override
	public void stop() {
		// Metodo vacio
		
	}

}
