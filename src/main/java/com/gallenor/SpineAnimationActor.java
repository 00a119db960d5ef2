/*
 * Draws a Spine skeleton with its animation state as a scene2d actor at the actor's position,
 * leaving the drawing itself to the shared Animator.
 */
package com.gallenor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

public class SpineAnimationActor extends Actor {
    private Skeleton skeleton;
    private AnimationState anim;

    public SpineAnimationActor(AnimationState anim, Skeleton skeleton) {
        this.skeleton = skeleton;
        this.anim = anim;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The stage's batch is ended around the Animator call and begun again afterwards, so the
        // actors drawn after this one can still use it.
        batch.end();
        Animator.getInstance().draw(batch, anim, skeleton, getX(), getY());
        batch.begin();
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }
}
