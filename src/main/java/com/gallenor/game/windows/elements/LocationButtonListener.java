/*
 * Handles clicks on a map location marker. When the location is ENABLED or NEW, it rebuilds the
 * marker's container as an active dot with a blue particle effect. It then marks the location
 * ACTIVE in both the map data and the player record, and opens the location popup on the map
 * screen. In any other state the click does only the base listener's handling.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.ParticleActor;
import com.gallenor.game.data.map.LocationMapData;
import com.gallenor.screens.Map;

public class LocationButtonListener extends CommonButtonListener{
	private LocationMapData place;
	private Group container;
	private Map screen;
	private String lvlID;
	public LocationButtonListener(Map screen,Group container,LocationMapData place,String lvlID) {
		this.place=place;
		this.container=container;
		this.screen=screen;
		this.lvlID=lvlID;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Both handled cases do the same work. They differ only in whether the player record is
		// updated before or after the new actors are added.
		switch(place.getState()){
		case ENABLED:
			// Group.clear() removes the container's children, actions and listeners, this listener
			// included. That is why a fresh LocationButtonListener is attached again further down.
			container.clear();
			Image aux;
			place.setState(Map.locationStates.ACTIVE);
			Config.player.updateLocationStatus(lvlID, place.getState());
			aux = new Image(Assets.sprDotActive);
			aux.setOrigin(aux.getWidth()/2f, aux.getHeight()/2f);
			// The dot image stays hidden. Its width and height only serve to centre the particle
			// effect, at half its width and half its height.
			aux.setVisible(false);
			ParticleActor p = new ParticleActor(Assets.particleFactory,ParticleFactory.particleAvalaibleBlue); 
			p.setPosition(aux.getWidth()/2f,aux.getHeight()/2f);
		    container.addActor(aux);
			container.addActor(p);
			container.addListener(new LocationButtonListener(screen,container,place,lvlID));
			screen.openPopUp(place,container,lvlID);
		    break;
		case NEW:
			container.clear();
			Image aux3 = new Image(Assets.sprDotActive);
			aux3.setOrigin(aux3.getWidth()/2f, aux3.getHeight()/2f);
		    container.addActor(aux3);
			aux3.setVisible(false);
			place.setState(Map.locationStates.ACTIVE);
			ParticleActor p2 = new ParticleActor(Assets.particleFactory,ParticleFactory.particleAvalaibleBlue); 
			p2.setPosition(aux3.getWidth()/2f,aux3.getHeight()/2f);
			container.addActor(p2);
			container.addListener(new LocationButtonListener(screen,container,place,lvlID));
			Config.player.updateLocationStatus(lvlID, place.getState());
			screen.openPopUp(place,container,lvlID);
			break;
		default:
			break;
		}
	} 
	public String getLevelCode(){
	    return lvlID;
	}
}
