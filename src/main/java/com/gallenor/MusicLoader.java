package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;
import com.gallenor.engine.ExternalMusicLoader;
import com.gallenor.engine.ExternalMyMusicLoader;
import com.gallenor.engine.MyMusic;

/**
 * Se encarga de cargar la musica. Si el usuario tiene acceso a la tarjeta SD, 
 * 	nos aseguramos de cargarla mediante el loader my-custom, sino, por el normal.
 * La clase es un singleton.
 */
public class MusicLoader implements Disposable {
	
	/*****************************************************************************
	 * Declarations
	 ******************************************************************************/
		
	private static MusicLoader instance = null;
	
	private Music actualSong = null;
	private String songPath = null;
	
	private boolean isMyMusicReference = false;
	private boolean isMusicLoaded = false;
	
	private AssetManager manager = null;
	
	private MusicLoader.lastMessageShowed lastMessage = MusicLoader.lastMessageShowed.none;
	
	public enum lastMessageShowed{
		none,
		canAccess,
		cannotAccess,
	}
	
	/*****************************************************************************
	 * Get & Set
	 ******************************************************************************/

	/**
	 * Constructor privado del singleton, sin parametros
	 */
	private MusicLoader() {
		
	}
	
	/**
	 * Singleton
	 * @return la instancia estatica actual
	 */
	public static MusicLoader getInstance(){
	    if(instance == null) { // Evitar la instanciación múltiple
	        instance = new MusicLoader();
	     }
	    return instance;
	}
	
	@Override
	public void dispose() {
		// Only a song set through setSong is unloaded. A song that was queued but never set stays
		// in the manager.
		if(isMusicLoaded){
			unloadSong();
		}
		
	  	// Clearing the instance makes the next getInstance build a fresh loader with lastMessage
	  	// back to none.
	  	instance = null;
	}

	
	public boolean isMyMusicReference(){
		return this.isMyMusicReference;
	}
	
	/**
	 * 
	 * @return true si hay un musica cargada
	 */
	public boolean isSongLoaded(){
		return this.actualSong != null;
	}
	
	/*****************************************************************************
	 * Methods
	 ******************************************************************************/
	
	/**
	 * El AssetManager debe estar siempre instanciado en la clase donde se cargé el sonido (el orquestador de estados),
	 * ya que la carga es asincrona
	 * @param manager AssetManager ya instanciado en el esta previo que utilizamos
	 * @param songPath el path de la cación a cargar
	 */
	public void loadSong(AssetManager manager, String songPath){
		// The type loaded here decides which type setSong asks for, so setSong must follow the
		// matching load call.
		if(MyGame.instance.activityHandler.sdPermissionGranted()){
			manager.load(songPath, MyMusic.class);
        	this.isMyMusicReference = true;
		}
		else{
			manager.load(songPath, Music.class);
			if(this.isMyMusicReference){
				this.isMyMusicReference = false;
			}
		}
		this.manager = manager;
		
		// Unloads before songPath is replaced, since unloadSong releases whatever songPath still
		// names.
		if(this.isMusicLoaded){
			unloadSong();
		}
		this.songPath = songPath;
	}
	
	/**
	 * Descarga la cancion actual del AssetManager
	 */
	public void unloadSong(){
		// Needs a prior load call, because manager and songPath stay null until then.
		this.manager.unload(songPath);
		this.actualSong = null;
		this.isMusicLoaded = false;
	}
	
	/**
	 * Misma funcionalidad que loadSong, pero se diferencia que el archivo en si no se encontrara dentro del archivo jar. 
	 * La musica se comprueba si la tarjeta SD esta disponible para definir el loader.
	 * 
	 * @param manager AssetManager ya instanciado en el esta previo que utilizamos
	 * @param songPath el path de la cación a cargar
	 */
	public void loadUserSong(AssetManager manager, String songPath){
        // This checks external storage availability, whereas loadSong checks the SD permission.
        if(Gdx.files.isExternalStorageAvailable()){
        	manager.load(songPath, MyMusic.class, new ExternalMyMusicLoader.ExternalMyMusicParameter(false));
        	this.isMyMusicReference = true;
        }
        else{
        	manager.load(songPath, Music.class, new ExternalMusicLoader.ExternalMusicParameter(false));
        	if(this.isMyMusicReference){
        		this.isMyMusicReference = false;
        	}
        }
		this.manager = manager;
		
		if(this.isMusicLoaded){
			unloadSong();
		}
		this.songPath = songPath;
	}
	
	public void setSong(){
		// Loading is asynchronous. Until the manager reports the asset loaded, this leaves the
		// song and isMusicLoaded unchanged, so it has to be called again afterwards.
		if(this.manager.isLoaded(songPath)){
			if(this.isMyMusicReference){
				this.actualSong = manager.get(songPath, MyMusic.class);
			}
			else{
				this.actualSong = manager.get(songPath, Music.class);
			}
			this.isMusicLoaded = true;
		}
	}
	
	public Music getActualSong(){
		return this.actualSong;
	}
	
	public boolean showPopUpWarning(){
		// Warns only when storage is missing and the warning was not the last message. showPopUpOk
		// is the reverse, so each popup appears once per change, provided the caller records it
		// through setLastMessage.
		if(!Gdx.files.isExternalStorageAvailable() && (lastMessage == lastMessageShowed.canAccess || lastMessage == lastMessageShowed.none))
			return true;
		return false;
	}
	
	public boolean showPopUpOk(){
	    if(lastMessage == lastMessageShowed.cannotAccess && Gdx.files.isExternalStorageAvailable())
	    	return true;
	    return false;
	}
	
	public void setLastMessage(lastMessageShowed msg){
		this.lastMessage = msg;
		 Gdx.app.log("MusicLoader", lastMessage.toString());
	}
}
