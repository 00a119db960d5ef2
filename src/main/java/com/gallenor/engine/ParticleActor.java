/*
 * Group that holds a particle effect, loaded from an internal file with Assets.atlas or made by a
 * ParticleFactory. Each frame, the children act first and the effect updates after; likewise the
 * children draw first and the effect draws over them.
 */
package com.gallenor.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gallenor.Assets;
import com.gallenor.ParticleFactory;

public class ParticleActor extends Group{

	private ParticleEffect  effect;
	
	public ParticleActor(String effectName){	
		Gdx.app.log(getClass().getName(), "Loading effect: " + effectName);
		long start = System.currentTimeMillis();
		effect=new ParticleEffect();
		// The load time is logged, since reading an effect file can be slow.
		effect.load(Gdx.files.internal(effectName),Assets.atlas);		
		long time = System.currentTimeMillis()-start;
		Gdx.app.log(getClass().getName(), "Effect " + effectName + " loaded. Take:" + Long.toString(time) + "ms");		
	}
	
	public ParticleActor(ParticleFactory particleFactory,String effectName) {
		effect=particleFactory.createParticle(effectName);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		effect.draw(batch);
	}

	public ParticleEffect getEffect() {		
		return effect;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if(getParent()!=null){
			// Only the parent's offset is added, and only when setPosition is called: a parent at
			// (100, 50) with this actor at (10, 20) puts the effect at (110, 70), and moving the
			// parent later leaves the effect where it was.
			effect.setPosition(getParent().getX()+getX(),getParent().getY()+getY());
		}else{
			effect.setPosition(getX(),getY());
		}
	}
}
