package com.gallenor.game.windows.elements;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;
import com.gallenor.game.data.classicmode.SongInfo;

import java.util.Observable;

/**
 * Holds one preview track. NoMusic stands in when there is none, so calls need no null check.
 * Observers are notified on play and stop.
 */
public class PreviewMusic extends Observable implements Disposable{
	private Music preview;
	private boolean playing;
	private SongInfo info;
	/**
	 * Crea un preview Music (reproduce una parte de una cancion)
	 */
	public PreviewMusic(){
		this.playing=false;
		this.preview=NoMusic.getInstance();
	}
	/**
	 * Cambia la unica cancion
	 * @param preview
	 */
	public void setMusic(Music preview,SongInfo info){
		// A null track is ignored and the previous one is kept.
		if(preview!=null){
			this.preview=preview;
			this.info=info;
		}
	}
	/**
	 * Reproduce
	 */
	public void play(){
		preview.play();
		playing=true;
		this.setChanged();
		this.notifyObservers();
	}
	/**
	 * Stopea
	 */
	public void stop(){
		// Acts only while the track is playing. The track is disposed and replaced by NoMusic, so
		// play() does nothing until setMusic. The argument false tells observers apart from
		// stopByOtherSong, which sends true.
		if(preview.isPlaying()){
			preview.stop();
			preview.dispose();
			preview=NoMusic.getInstance();
			playing=false;
			this.setChanged();
			this.notifyObservers(new Boolean(false));
		}
	}
	/**
	 * Stopea porque hay otra cancion
	 */
	public void stopByOtherSong(){
		if(preview.isPlaying()){
			preview.stop();
			preview.dispose();
			preview=NoMusic.getInstance();
			playing=false;
			this.setChanged();
			this.notifyObservers(new Boolean(true));
		}
	}
	/**
	 * Actualiza el estado y verifica si terminó de reproducir
	 */
	public void update(){
		// Detects that the track ended by itself. The change is flagged but observers are not
		// notified here.
		if(playing && !preview.isPlaying()){
			playing=false;
			preview.dispose();
			preview=NoMusic.getInstance();
			this.setChanged();
		}
	}
	/**
	 * Verifica si esta reproduciendo
	 * @return Bool
	 */
	public boolean isPlaying(){
		return playing;
	}
	public void dispose(){
		preview.dispose();
	}
}
