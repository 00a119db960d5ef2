/*
 * Actor that updates and draws a particle effect made by Assets.particleFactory; the actor's
 * position is not passed to the effect, which is placed through getEffect.
 */
package com.gallenor.engine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.Assets;

public class NotesEffect extends Actor {

	private ParticleEffect effect;
	
	public NotesEffect(String particle){
		effect=Assets.particleFactory.createParticle(particle);
	}
	
	@Override
	public void act(float delta) {
		effect.update(delta);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
		super.draw(batch, parentAlpha);
	}

	public ParticleEffect getEffect() {
		return effect;
	}
}
