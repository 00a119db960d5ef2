/*
 * Note actor that slides along its string (Cuerda) toward the hit point, growing as it descends,
 * and that reacts to being hit or missed. setInfo and setData prepare a pooled instance. act then
 * moves it each frame, starts the miss animation and draws a dotted line of pooled LinkDot actors
 * toward a linked child. hit finishes the note and clears the link in both the Note fields and the
 * NoteInfo.
 */
package com.gallenor.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.engine.Scr;
import com.gallenor.game.info.NoteInfo;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.screens.Game;

public class Note extends Image implements Pool.Poolable{
	public Cuerda cuerda;
	public Vector2 vecMovement;

	public Config.NOTES noteType;

	public Note(Sprite sprite, Game game) {
		super(sprite);
		this.game = game;
		this.vecMovement = new Vector2();
		
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(0.01f);
		setTouchable(Touchable.disabled);
		hitted = false;
		noteTimeShown = false;
		
	}
	private static final float ConnectedNoteExtraRadius = 15;
	public Note linkedChild;
	/**
	 * A non-null child purges hidden dots and redraws the line at once; null only drops the
	 * reference.
	 */
	public void setLinkedChild(Note linkedChild) {
		this.linkedChild = linkedChild;
		if (this.linkedChild != null) {
			if (connectingDots != null)
				clearLinkedDots(false);
			drawLinked();
		}
	}
	
	public Note linkedParent;
	public void setLinkedParent(Note linkedParent) {
		this.linkedParent = linkedParent;
	}
	
	/**
	 * Cleared while the miss pulse plays, so the note holds still, then set again.
	 */
	boolean canMove = true;
	
	/**
	 * Shared instance returned by getCircle; each call overwrites it.
	 */
	Circle c = new Circle();
	public Label debugLabel;
	
	/**
	 * Places the note timeNote seconds away from the hit point: perparte is the fraction of the
	 * full travel time, so with timeToArriveNote 2 and timeNote 1 the note sits halfway between
	 * vecFinalPos and vecInitialPos.
	 */
	@SuppressWarnings("deprecation")
	public void setData(Cuerda cuerda, float timeNote) {
		this.cuerda = cuerda;
		float perparte = (timeNote / Config.timeToArriveNote);
		float difX = (cuerda.vecInitialPos.x - cuerda.vecFinalPos.x) * perparte;
		float difY = (cuerda.vecInitialPos.y - cuerda.vecFinalPos.y) * perparte;

		setX(cuerda.vecFinalPos.x + difX - getWidth() / 2);
		setY(cuerda.vecFinalPos.y + difY - getHeight() / 2);

		setVisible(true);

		// The velocity covers the remaining distance to the centered hit point in exactly timeNote
		// seconds at tempo 1, so timeNote must be nonzero.
		vecMovement.x = (cuerda.vecFinalPos.x
				- (getWidth() / 2) - getX()) / timeNote;
		vecMovement.y = (cuerda.vecFinalPos.y
				- (getHeight() / 2) - getY()) / timeNote;
	}
	public boolean isOrange;
	
	public boolean isLinked;
	public boolean hitted;
		/**
		 * Once this note is hit and the pointer lies above 0 but below the hit point plus the
		 * extra radius, the note follows the pointer before the line to the child is drawn.
		 */
		public void drawLinked() {

			Sprite spr = Assets.sprConnectingDots[noteType
					.ordinal()];

			Circle childCircle = linkedChild.getCircle();
			Circle circle = getCircle();

			// This offset is applied to both pointer coordinates: 5 on desktop and 25 elsewhere.
			float extraX;
			if (Gdx.app.getType() == Application.ApplicationType.Desktop)
				extraX = 5;
			else 
				extraX = 25;

			float initialX = Gdx.input.getX() - extraX ;
			float initialY;
			
			// Pointer y is flipped into stage coordinates; Android shifts it up by the note height
			// plus the offset, and other platforms shift it down.
			if (Gdx.app.getType() == Application.ApplicationType.Android )
				initialY = Config.screenHeight - Gdx.input.getY() + getHeight() + extraX;
			else 
				initialY = Config.screenHeight - Gdx.input.getY() - getHeight() - extraX;
				
			boolean touched = Gdx.input.isTouched();
			if (hitted && (initialY < (cuerda.vecFinalPos.y + ConnectedNoteExtraRadius) && initialY > 0)) {
				setX(initialX);
				setY(initialY);
			}
			
			// The line starts at the pointer while the note is hit and held, otherwise at the
			// note. The endpoint y is circle.y + (radius − 15)/2 + 15, for example y + 30 for a
			// linked radius of 45.
			showDotLine(
					hitted && touched ?  initialX : getCircleX(), 
					hitted && touched ?  initialY : circle.y + (circle.radius-ConnectedNoteExtraRadius)/2 + ConnectedNoteExtraRadius, 
					getChildCircleX(),
					childCircle.y + (childCircle.radius-ConnectedNoteExtraRadius)/2 + ConnectedNoteExtraRadius , spr);
		}
		
		public float getCircleX() {
			Circle c = getCircle();
			return c.x - c.radius/2;
		}
		public float getChildCircleX() {
			Circle c = linkedChild.getCircle();
			return c.x - c.radius/2;
		 }
		
		/**
		 * Fallback line for when act cannot draw to a visible, unhit child Note; it ends near the
		 * string's far end, 7.5 above its initial y.
		 */
		public void drawLinkedAprox() {
			Sprite spr = Assets.sprConnectingDots[info
					.getStringType().ordinal()];
			
			NoteInfo childInfo = info.getLinkedChild();
			Circle circle = getCircle();
			
			float initialX = getCircleX();
			float initialY = circle.y + (circle.radius-ConnectedNoteExtraRadius)/2 + ConnectedNoteExtraRadius;
			
			float finalX, finalY;
			
			Config.NOTES nType = childInfo.getStringType();
			finalY = cuerda.vecInitialPos.y - (ConnectedNoteExtraRadius/2) + ConnectedNoteExtraRadius;
			
			

			// In the same lane the line goes straight up from this note; other lanes use fixed
			// screen positions by child type, and unlisted types get x 0.
			if (cuerda.noteType == nType)
				finalX = getCircleX();
			else {
				switch (nType) {
				case BLUE:
				case VIOLET:
					finalX = Config.screenWidth * 0.52f;
					break;
				case RED:
					finalX = Config.screenWidth * 0.47f;
					break;
				case GREEN:
					finalX = Scr.getX(942);
					break;
				default:
					finalX = 0;
					break;
				}
			
				// The endpoint moves outward by half the radius plus 7.5, less 6 on the left and
				// plus 6 on the right; with radius 45 that is 24 to the left or 36 to the right.
				if (finalX < initialX) {
					float mA = getCircle().radius/2;
					float extra = 6;
					finalX = finalX - (mA + ConnectedNoteExtraRadius / 2 - extra);
				}
				else {
					float mA = getCircle().radius /2;
					float extra = 6;
					finalX =  finalX + (mA + ConnectedNoteExtraRadius / 2 + extra);
				}
			}
			
			
			showDotLine(initialX, initialY, finalX, finalY, spr);
		}

		private Array<LinkDot> connectingDots;
		
		/**
		 * Walks backward so that removeIndex skips nothing, and returns hidden dots to the pool,
		 * or every dot when force is set. connectingDots must be non-null.
		 */
		public void clearLinkedDots (boolean force) {
			for (int i = connectingDots.size - 1; i >= 0; i--) {
				LinkDot item = connectingDots.get(i);
				if (!item.isVisible() || force) {
					item.detach();
					PoolManager.freeConnectDot(item.noteType, item);
					connectingDots.removeIndex(i);
				}

			}
		}
	
		/**
		 * Lays dots from the start toward the end in steps of 0.6 sprite widths, creating pooled
		 * dots as needed and hiding those past the end or below the hit point.
		 */
		private void showDotLine(float initialX, float initialY, float finalX,
				float finalY, Sprite spr) {

			if (connectingDots == null)
				connectingDots = new Array<LinkDot>();

			float difX = Math.abs(finalX - initialX);
			float difY = Math.abs(finalY - initialY);
			
			float dotsSeparating = 0;
			
			float mW  = spr.getWidth() * 0.6f + dotsSeparating;
			float mH  = spr.getWidth() * 0.6f + dotsSeparating;

			float distance = (float)Math.sqrt(difX * difX +  difY*difY);
			
			float mDir;
			float mDirizq = difX / distance;
			// The direction cosines come from absolute differences, so y always advances upward
			// while the sign of x comes from mDir.
			float mDiridown = difY / distance;
			
			if (initialX > finalX) {
				//		LEFT
				mDir = -1;
			} else {
				//	RIGHT
				mDir = 1;
			}

			// The post-decrement loop creates needed plus one dots: after existing dots are
			// subtracted, 3 creates 4 and a negative value creates none.
			int neededDots = Math.round(Math.max(difX / mW + getCircle().radius / 2, difY / mH + getCircle().radius / 2));
			neededDots -= connectingDots.size;
			
			while (neededDots-- >= 0) {
				LinkDot newDot = PoolManager.getConnectDot(info);
				newDot.noteType = this.noteType;
				newDot.setOrigin(spr.getWidth()/2, spr.getWidth()/2);
				newDot.setVisible(true);
				newDot.attach(game.stage);

				connectingDots.add(newDot);

			}

			int mDots = 0;
			
			// Iteration starts from the newest dot, so it takes step 1 nearest the start and older
			// dots lie further along.
			for (int i = connectingDots.size - 1; i >= 0; i--) {
				LinkDot item = connectingDots.get(i);
				mDots++;

				float xPos = initialX + 0;
				
				xPos += mDir * mDirizq * ((mW) * mDots);
				
				float yPos  = initialY + 0 + (mH  * mDots * mDiridown);
				
				item.setPosition(xPos, yPos);
				if (getZIndex() > 0)
					item.setZIndex(getZIndex() - 1);

				boolean tooHigh = (spr.getHeight()/2) + yPos > finalY  +  Config.circleRadius/2,
						tooLeft = (spr.getWidth()/2) + xPos > finalX + Config.circleRadius/2,
						tooRight = xPos + (spr.getWidth()/2) < finalX + Config.circleRadius/2;
				
				boolean tooDown = yPos < cuerda.vecFinalPos.y;
				
				// A hidden dot is freed by the clearLinkedDots call below.
				if (tooHigh || (mDir > 0 ? tooLeft : tooRight) || tooDown)
					item.setVisible(false);
				else
					item.setVisible(true);
			}

			clearLinkedDots(false);
		}
		
		public NoteInfo info = new NoteInfo();
		Game game;
		
		public static boolean isNormalNote(NoteInfo info) {
			return isNormalNote(info.getType());
		}
		
		public static boolean isNormalNote(Note n) {
			return isNormalNote(n.noteType);
		}

		public static boolean isNormalNote(Config.NOTES type) {
			return type == Config.NOTES.RED || type == Config.NOTES.BLUE
					|| type == Config.NOTES.GREEN || type == Config.NOTES.VIOLET
					|| type == Config.NOTES.LARGERED || type == Config.NOTES.LARGEBLUE
					|| type == Config.NOTES.LARGEGREEN;
		}
		
		public static boolean isSpecialNote (NoteInfo info) {
			return isSpecialNote(info.getType());
		}
		
		public static boolean isSpecialNote (Note n) {
			return isSpecialNote(n.noteType);
		}
		
		public static boolean isSpecialNote(Config.NOTES type) {
			return type == Config.NOTES.PICK || type == Config.NOTES.STAR
					|| type == Config.NOTES.STARGOLD || type == Config.NOTES.STARVIOLET;
		}
		
		public static boolean isParentOfLink (Note note) {
			return note.isLinked && note.linkedChild != null;
		}
		
		public static boolean isChildOfLink (Note note) {
			return note.isLinked && note.linkedParent != null;
		}
		
		public boolean canBeTouched = true;
		public Config.enumNoteSpecial special;
		
		/**
		 * Copies type, special and linked flag from the info; in debug mode a reused label shows
		 * the info id above the note.
		 */
		public void setInfo (NoteInfo info) {
			this.info = info;
			
			special = this.info.getSpecial();
			noteType = this.info.getType();
			
			isLinked = info.isLinked();
		
			if (Config.DEBUG) {
				if (debugLabel == null)
					debugLabel = new Label("", Assets.styleQuatroSlabWhite30Out);
				
				debugLabel.setText("" + this.info.getId());
				debugLabel.setZIndex(10);
				
				game.stage.addActor(debugLabel);
			}
		}
		
		boolean hasPass;
		private boolean noteTimeShown;
		
		
		/**
		 * Order matters here: queued actions run first, then the miss check, movement, link
		 * drawing, the debug label and the off-screen check.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void act(float delta) {
						
			super.act(delta);
			
			// A miss is counted when the note bottom drops 40% of its height below the hit point,
			// unless the note has already passed, been hit or is linked.
			if (getY() < cuerda.vecFinalPos.y - getHeight()*0.4f && !hasPass && !hitted && !isLinked)
				setMissLabel();

			if (canMove) {
				float tempo = 1;
				
				if (game.game.refToActualMyMusic != null)
					tempo = game.game.refToActualMyMusic.getTempo();
				
				setX(getX() + vecMovement.x * delta * tempo);
				setY(getY() + vecMovement.y * delta * tempo);
				
				// Scale grows linearly from 0 at the top to 1.2 at y 0; with a screen height of
				// 800 and y 200 it is 0.9.
				setScale(1.2f / Config.screenHeight * (Config.screenHeight - getY()));
			}
				
			// The real line is drawn while the child is an unhit, visible Note; otherwise the
			// estimated line is drawn if the info still names a child.
			if (isParentOfLink(this) && !linkedChild.hitted && linkedChild.isVisible())
				drawLinked();
			else if (isLinked && info.getLinkedChild() != null )
				drawLinkedAprox();
			
			if (isParentOfLink(this) && hitted && game.gameEngine.PressingConnectedNote)
				game.gameEngine.addConnectedNotePress(delta);
			
			if (debugLabel != null) {
				float x = getX() + (getWidth() / 2) - debugLabel.getWidth() / 2 - 15;
				float y = getY() + getHeight() + 25;
				debugLabel.setPosition(x, y);
			}
			if ((getY() + getHeight() / 2) <= cuerda.vecFinalPos.y && !noteTimeShown) {
				noteTimeShown = true;
				if (debugLabel != null)
					debugLabel.remove();
			}	

			// A note fully below the screen is finished as a miss; linked notes also break the
			// combo first.
			if ((getY() + getHeight() < 0) && isVisible()){
				if (isLinked) {
					onMissNote();
				}
				hit(false);
			}
		}

		private void onMissNote() {
			setTouchable(Touchable.disabled);
			canBeTouched = false;
			if (isVisible()) {
				game.gameEngine.comboHits = 0;
				game.gameEngine.volumeUp = false;
			}
		}
		
		/**
		 * hasPass makes this run once per note. It freezes movement, pulses the scale to 1.5 and
		 * back over 0.15 s, and then, if the note is still visible, shows a rising, fading Miss
		 * label before resuming movement.
		 */
		public void setMissLabel() {
			hasPass = true;
			canMove = false;
			
			addAction(Actions.sequence (
					Actions.scaleTo(1.5f, 1.5f, 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.05f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							setTouchable(Touchable.disabled);
							canBeTouched = false;
							if (isVisible()) {
								onMissNote();
								final Label lblMiss = new Label("Miss!", Assets.styleQuatroSlabWhite30Out);
								lblMiss.setPosition(cuerda.vecFinalPos.x - lblMiss.getWidth() / 2, cuerda.vecFinalPos.y + getHeight()/2);
								lblMiss.addAction(Actions.sequence(
										Actions.parallel(
												Actions.fadeOut(1.5f),
												Actions.moveTo(lblMiss.getX(), lblMiss.getY() + lblMiss.getHeight()*2, 1.5f)
										),
										Actions.run(new Runnable() {
											@Override
											public void run() { lblMiss.remove(); }
										})
										
								));
								game.stage.addActor(lblMiss);
							}
							canMove = true;
						}
					})
			));
		}
		/**
		 * Frees every dot under this note's type and drops the array, so the next showDotLine
		 * starts a fresh one.
		 */
		public void clearConnectingDots() {
			if (connectingDots != null) {
				while (connectingDots.size > 0) {
					LinkDot item = connectingDots.pop();
					item.detach();
					PoolManager.freeConnectDot(this.noteType, item);
				}
				connectingDots.clear();

				connectingDots = null;
			}
		}
		
		/**
		 * Restores pooled defaults; clearing actions stops a pending miss pulse from running on
		 * the reused note. A STAR info adds to the engine's spawned star count.
		 */
		public void reset() {
			canBeTouched = true;
			setVisible(true);
			linkedParent = null;
			linkedChild = null;
			info.setLinkTo(0);
			setTouchable(Touchable.disabled);
			hasPass = false;
			canMove = true;
			setScale(0.01f);
			getColor().a = 1;
			isOrange = false;
			isLinked = false;
			hitted = false;
			noteTimeShown = false;
			
			if (info.getType() == Config.NOTES.STAR)
				game.gameEngine.addTotalSpawnedStarCount();
			
			getActions().clear();
			if (debugLabel != null)
				debugLabel.setVisible(true);
		}
		
		/**
		 * Hit circle centered horizontally on the note at its bottom edge; linked notes get 15
		 * extra radius.
		 */
		public Circle getCircle() {
			float radius = Config.circleRadius;
			
			if (isLinked)
				radius += ConnectedNoteExtraRadius;
			
			c.set(getX() + getWidth() / 2, getY(), radius);
			return c;
		}
		
	
		public void clean() {
			game.gameEngine.arrNotes.removeValue(this, true);
			
			PoolManager.freeNote(this);
		}
		
		/**
		 * Touched hits vibrate and mark the note hit; misses cost MANIA_MISS_VALUE.
		 */
		public void hit(boolean touched) {
			if (debugLabel != null)
				debugLabel.remove();

			if (touched) {
				Assets.vibrate(Config.timeNoteToVibrate);
				hitted = true;
			} else 
				game.gameEngine.mania -= Config.MANIA_MISS_VALUE;
			
			
			if (isLinked) {
				
				// A child clears the link on both sides, in the notes and the infos, and clears
				// the parent's dots; a missed child costs mania a second time and resets the held
				// press time.
				if (isChildOfLink(this)) {
					linkedParent.clearConnectingDots();
					linkedParent.setLinkedChild(null);
					
					linkedParent.info.setLinkedChild(null);
					this.info.setLinkedParent(null);				
					setLinkedParent(null);
					
					if (touched)
						game.gameEngine.addConnectedNoteScore();
					else  {
						game.gameEngine.resetConnectedNotePress();
						game.gameEngine.mania -= Config.MANIA_MISS_VALUE;
					}
				}
				
				// A link parent is only hidden here, not removed or pooled; other linked notes
				// drop any remaining child reference and dots before removal.
				if (isParentOfLink(this)) {
					setVisible(false);
				}
				else {
					if (info.getLinkedChild() != null){
						info.setLinkedChild(null);
						clearConnectingDots();
					}
					
					
					setVisible(false);
					remove();
					
					clean();
				}				
			}
			else {
				setVisible(false);
				remove();
				
				clean();
			}

		}
		
		public void onExplode() {
		}
}
