/*
 * Draws a set of Images as a tiled block of up to six cells, two per row, sized from the first
 * image, and keeps them following this actor. The images are not scene-graph children. They are
 * held in spriteArray and drawn by hand in draw. Their coordinates are shifted by the same delta
 * whenever this actor's position changes, so moves must go through the overridden setters to keep
 * them together.
 */
package com.gallenor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class GroupImage extends Actor {
	
	public Array<Image> spriteArray = new Array<Image>();
	
	public GroupImage(){
		super();
		this.setPosition(0, 0);
	}
	
	@Override
    public void setRotation (float degrees) {
        super.setRotation(degrees);
        // Each image gets the same angle but turns about its own origin; the images' positions are
        // left as they are.
        for(Image m : spriteArray){
        	m.setRotation(degrees);
        }
    }

	@Override
	public void setScaleX(float scaleX){
		super.setScaleX(scaleX);
		for(Image m : spriteArray){
        	m.setScaleX(scaleX);
        }
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		// Actor's own draw renders nothing, so all visible output comes from the loop below, with
		// later images drawn over earlier ones.
		super.draw(batch, parentAlpha);
        for(Image m : spriteArray){
        	m.draw(batch, parentAlpha);
        }
	}
	
	@Override
    public void setPosition (float x, float y) {
        for(Image m : spriteArray){
        	// Runs before super.setPosition so each image moves by the difference, keeping the
        	// images' layout relative to one another and to the group.
        	m.setPosition(m.getX()+x-this.getX(), m.getY()+y-this.getY());
        }
        super.setPosition(x, y);
    }
	
	@Override
	public void setY(float gamePositionY){
		for(Image m : spriteArray){
        	m.setY(m.getY()+gamePositionY-this.getY());
        }
		super.setY(gamePositionY);
	}
	
	@Override
	public void setX(float gamePositionX){
        for(Image m : spriteArray){
        	m.setX(m.getX()+gamePositionX-this.getX());
        }
		super.setX(gamePositionX);
	}
	
	public void addActor(Sprite m){
		Image temp = new Image(m);
		spriteArray.add(temp);
		// The new image's slot is chosen by the list size after adding. With a 32x16 first image,
		// the second goes to (32,0) and the actor becomes 64x16, and the third goes to (0,16) with
		// 64x32. A seventh or later image hits default, keeping its own position and leaving the
		// size unchanged.
		switch(spriteArray.size){
		case 1:
			temp.setPosition(0,0);
			this.setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
			break;
		case 2:
			temp.setPosition(spriteArray.get(0).getWidth(),0);
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight());
			break;
		case 3:
			temp.setPosition(0,spriteArray.get(0).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
			break;
		case 4:
			temp.setPosition(spriteArray.get(0).getWidth(),spriteArray.get(0).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
			break;
		case 5:
			// The third row starts above the fourth image, so that image's height sets the row's
			// offset, while the total height still uses three times the first image's height.
			temp.setPosition(0,spriteArray.get(0).getHeight()+spriteArray.get(3).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
			break;
		case 6:
			temp.setPosition(spriteArray.get(0).getWidth(),spriteArray.get(0).getHeight()+spriteArray.get(3).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
			break;
		default:
			break;
		}
	}
	
	public void addActor(Image m){
		spriteArray.add(m);
		// Same layout as the Sprite overload, but the caller's Image itself is repositioned.
		switch(spriteArray.size){
		case 1:
			m.setPosition(0,0);
			this.setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
			break;
		case 2:
			m.setPosition(spriteArray.get(0).getWidth(),0);
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight());
			break;
		case 3:
			m.setPosition(0,spriteArray.get(0).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
			break;
		case 4:
			m.setPosition(spriteArray.get(0).getWidth(),spriteArray.get(0).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
			break;
		case 5:
			m.setPosition(0,spriteArray.get(0).getHeight()+spriteArray.get(3).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
			break;
		case 6:
			m.setPosition(spriteArray.get(0).getWidth(),spriteArray.get(0).getHeight()+spriteArray.get(3).getHeight());
			this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
			break;
		default:
			break;
		}
	}
	
}
