/*
 * Builds one picture from several MIDP Sprite objects, one for each sub-sprite descriptor of the
 * current animation, taken from and returned to GameAssets. setAnimation loads an animation's
 * sub-sprites; when playing, it reuses sprites that have a matching image and releases the rest.
 * advance adds up time and steps frames, and playThen plays a sequence once before resuming the
 * previous animation and reporting to RouletteGame with the owner tile. Every sub-sprite gets the
 * position and transform plus its own offset, and collision rectangles are refreshed lazily for
 * each frame.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import unnamed.GameAssets.AnimationDescriptor;
import unnamed.GameAssets.SpriteDescriptor;
import unnamed.GameAssets.SubSpriteDescriptor;

public final class AnimatedSprite implements Advanceable{

	/**
	 * setAnimation must run before setPosition, because it creates the sprites and offset arrays
	 * that setPosition walks.
	 */
	public AnimatedSprite(final int resourceIndex, final int id, final Tile owner){
		this.owner = owner;
		spriteDescriptor = GameAssets.getSpriteDescriptor(resourceIndex);
		transform = TRANS_NONE;
		setAnimation(id, false);
		setPosition(0, 0);
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}

	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	}

	private void setReferencePixel(final int x, final int y){
		if(x != 0 || y != 0) throw new IllegalArgumentException("This hasn't been fully checked and tested yet, and therefore must not be used");
		for(int i = 0; i < sprites.length; ++i){
			sprites[i].defineReferencePixel(x, y);
		}
	}

	public void setTransform(final int transform){
		if(transform == this.transform) return;
		// The current frame is saved and restored at the end, so a transform change does not
		// restart the animation; offsets are computed again before setPosition applies them.
		final int frame = getFrame();
		this.transform = transform;
		for(int i = 0; i < sprites.length; ++i){
			applySubSpriteTransform(i);
			sprites[i].setTransform(GraphicsWrapper.identity(this.transform));
		}
		setPosition(getX(), getY());
		setReferencePixel(0, 0);
		setFrame(frame);
	}

	/** Offsets the specified single sprite. */
	private void applySubSpriteTransform(final int i){
		final SubSpriteDescriptor subSprite = subSpriteDescriptors[i];
		if(subSpriteDescriptors[i].offsetX != 0 || subSpriteDescriptors[i].offsetY != 0 || subSprite.width != getWidth() || subSprite.height != getHeight())
		{
			final int[] input = new int[]{0,// Reserved
					subSpriteDescriptors[i].offsetX * 2,// originX
					subSpriteDescriptors[i].offsetY * 2,// originY
					subSprite.width * 2,// width
					subSprite.height * 2// height
			};
			SpriteShapes.applyRotation(input, transform, getWidth(), getHeight(), null);
			offsetX[i] = input[1] / 2;
			offsetY[i] = input[2] / 2;
		}
	}

	/**
	 * Ignored while inactive. It clears playThenPending, so a plain sequence change cancels a
	 * pending return; playThen sets the flag again after calling this.
	 */
	public void setSequence(final int index){
		if(!active) return;
		setAnimation(index, true);
		this.frame = 0;
		frameTime = 0;
		playThenPending = false;
	}

	public boolean isActive(){
		return active;
	}

	public int getFrameCount(){
		return animation.frameCount;
	}
	public int getFrame(){
		return frame;
	}
	/**
	 * Single-frame sub-sprites stay at frame 0, as set in setAnimation. Resetting frameTime starts
	 * the delay over for the new frame.
	 */
	public void setFrame(final int frame){
		for(int i = 0; i < sprites.length; ++i){
			if(subSpriteDescriptors[i].frameSequence.length > 1){
				sprites[i].setFrame(frame);
			}
		}
		this.frame = frame;
		frameTime = 0;
	}

	private void updateCollisionRectangle(){
		// Cached per frame; the -1 that setAnimation stores forces a refresh. The animation frame
		// indexes frameSequence to find the image frame whose rectangle, as x, y, width and
		// height, is used.
		if(frame == collisionFrame) return;
		collisionFrame = frame;
		for(int i = 0; i < sprites.length; ++i){
			if(subSpriteDescriptors[i].frameSequence.length > 1){
				final int[] set = subSpriteDescriptors[i].collisionRects[subSpriteDescriptors[i].frameSequence[collisionFrame]];
				sprites[i].defineCollisionRectangle(set[0], set[1], set[2], set[3]);
			}
		}
	}

	private int[] createRect(final int x, final int y, final int w, final int h){
		final int[] result = new int[2];
		result[0] = x;
		result[1] = y;
		return result;
	}

	/**
	 * True as soon as any pair of sub-sprites collides at pixel level; both sides refresh their
	 * collision rectangles first.
	 */
	public boolean collidesWith(final AnimatedSprite sprite){
		updateCollisionRectangle();
		sprite.updateCollisionRectangle();
		for(int i = 0; i < sprites.length; ++i){
			for(int j = 0; j < sprite.sprites.length; ++j){
				if(sprites[i].collidesWith(sprite.sprites[j], true)) return true;
			}
		}
		return false;
	}

	private void setAnimation(final int index, final boolean playing){
		final AnimationDescriptor animation = GameAssets.getAnimation(spriteDescriptor.id, index);
		final SubSpriteDescriptor[] subSpriteDescriptors = animation.frames;
		this.width = spriteDescriptor.widthPixels;
		this.height = spriteDescriptor.heightPixels;
		collisionFrame = -1;
		this.frame = 0;
		// Compared by identity, so only the very same descriptor array counts as unchanged.
		if(this.subSpriteDescriptors == subSpriteDescriptors){// Same sub-sprites: only restart the sequence.
			setFrame(0);
			return;
		}
		// New sprite is different to the old one.
		if(offsetX == null || offsetX.length < subSpriteDescriptors.length){
			offsetX = new int[subSpriteDescriptors.length];
			offsetY = new int[subSpriteDescriptors.length];
		}
		final Sprite[] sprites = new Sprite[subSpriteDescriptors.length];
		int reusedCount = 0;
		boolean[] reused = null;
		if(this.subSpriteDescriptors != null) reused = new boolean[this.subSpriteDescriptors.length];
		// When playing, each new sub-sprite takes the first unused old sprite with the same
		// imageId. For example, old images A and B with new images B and C reuse B, acquire C and
		// release A.
		for(int k = 0; k < subSpriteDescriptors.length; ++k){
			boolean found = false;
			// When playing, reuse the old sprites of matching sub-sprites.
			if(this.subSpriteDescriptors != null && playing) outer: for(int l = 0; l < this.subSpriteDescriptors.length; ++l){
				if(!reused[l]) if(subSpriteDescriptors[k].imageId == this.subSpriteDescriptors[l].imageId){
					sprites[k] = this.sprites[l];
					reused[l] = true;
					found = true;++reusedCount;
					break outer;
				}
			}
			if(sprites[k] == null) sprites[k] = GameAssets.acquireSprite(subSpriteDescriptors[k]);
			sprites[k].setFrameSequence(subSpriteDescriptors[k].frameSequence);
			offsetX[k] = subSpriteDescriptors[k].offsetX;
			offsetY[k] = subSpriteDescriptors[k].offsetY;
			// Single-frame sub-sprites get their frame and collision rectangle set once, here.
			if(subSpriteDescriptors[k].frameSequence.length == 1){
				sprites[k].setFrame(0);
				final int frame = subSpriteDescriptors[k].frameSequence[0];
				sprites[k].defineCollisionRectangle(subSpriteDescriptors[k].collisionRects[frame][0], subSpriteDescriptors[k].collisionRects[frame][1], subSpriteDescriptors[k].collisionRects[frame][2], subSpriteDescriptors[k].collisionRects[frame][3]);
			}// Otherwise it is set by updateCollisionRectangle().
		}
		if(this.subSpriteDescriptors != null) if(reusedCount < this.subSpriteDescriptors.length){
			for(int i = 0; i < this.subSpriteDescriptors.length; ++i){
				if(!reused[i]){
					GameAssets.releaseSprite(this.subSpriteDescriptors[i], this.sprites[i]);
				}
			}
		}
		this.sprites = sprites;
		this.subSpriteDescriptors = subSpriteDescriptors;
		this.animation = animation;
		for(int i = 0; i < this.subSpriteDescriptors.length; ++i){
			applySubSpriteTransform(i);
		}
		// Newly acquired sprites lack the current transform. Setting transform to TRANS_NONE first
		// stops setTransform's equality check from returning early, so the previous transform
		// reaches every sub-sprite.
		if(reusedCount != this.subSpriteDescriptors.length){
			final int prevTransform = transform;
			transform = TRANS_NONE;
			setTransform(prevTransform);
		}
		setPosition(getX(), getY());
		setReferencePixel(0, 0);
		setFrame(0);
	}

	/** Releases the sub-sprites. */
	public void dispose(){
		// Every sub-sprite goes back to GameAssets; since sprites is null afterwards, paint and
		// setPosition can no longer be called.
		for(int i = 0; i < subSpriteDescriptors.length; ++i){
			GameAssets.releaseSprite(subSpriteDescriptors[i], sprites[i]);
		}
		animation = null;
		offsetX = null;
		offsetY = null;
		subSpriteDescriptors = null;
		subSpriteDescriptors = null;
		sprites = null;
		owner = null;
	}

	public void paint(final GraphicsWrapper graphics){
		// Drawn from last to first, so sub-sprite 0 ends up on top. A nonzero global RouletteGame
		// offset is added with move and taken back after drawing, which leaves positions
		// unchanged.
		for(int i = sprites.length - 1; i >= 0; --i){
			if(RouletteGame.offsetX != 0 || RouletteGame.offsetY != 0){
				final Sprite sprite = sprites[i];
				sprite.move(RouletteGame.offsetX, RouletteGame.offsetY);
				sprite.paint(graphics.graphics);
				sprite.move(-RouletteGame.offsetX, -RouletteGame.offsetY);
			}else sprites[i].paint(graphics.graphics);
		}
	}

	public boolean advance(final long time){
		boolean result = true;
		frameTime += time;
		final short frameDuration = animation.frameDelay;
		// Moves forward by whole frame delays and drops the remainder: with a delay of 100 and 250
		// accumulated, frame rises by 2 and the extra 50 is lost.
		if(frameDuration <= frameTime){
			frame += (int)frameTime / frameDuration;
			frameTime = 0;
			// At the end of the animation, a pending playThen resumes the saved animation and
			// reports the finished animation's id. It sets active first, because setSequence
			// ignores calls while inactive. Otherwise, the frame wraps around with modulo.
			if(frame >= animation.frameCount){// End of animation.
				if(playThenPending){
					if(resumeAnimation == null) throw new RuntimeException("Finished running once with no animation to resume to!");
					final int lastId = animation.id;
					active = true;
					setSequence(resumeAnimation.id);
					resumeAnimation = null;
					playThenPending = false;
					// Returns false when the resumed animation has at most one frame; otherwise
					// true.
					if(getFrameCount() <= 1) result = false;
					RouletteGame.handleEvent(lastId, owner);
				}else frame %= animation.frameCount;
			}
			setFrame(frame);
		}
		return result;
	}

	/**
	 * The animation to resume is saved only when no playThen is pending, so nested calls return to
	 * the first one. active is applied after setSequence, which needs the sprite to be active;
	 * false blocks later sequence changes until this one finishes.
	 */
	public void playThen(final int index, final boolean active){
		if(!this.active) return;
		if(!playThenPending) resumeAnimation = animation;
		setSequence(index);
		playThenPending = true;
		this.active = active;
	}

	/** Positions all sub-sprites. */
	public void setPosition(final int x, final int y){
		this.x = x;
		this.y = y;
		for(int i = 0; i < sprites.length; ++i){
			final Sprite sprite = sprites[i];
			final int[] rect = createRect(this.x + offsetX[i], this.y + offsetY[i], sprite.getWidth(), sprite.getHeight());
			sprites[i].setPosition(rect[0], rect[1]);
		}
	}

	public int getAnimationId(){
		return animation.id;
	}

	public boolean playThenPending = false;
	private int x;
	private int y;
	private int width;
	private int height;
	private int[] offsetX = null;
	private int[] offsetY = null;
	private Tile owner;
	private long frameTime;
	private int frame;
	private AnimationDescriptor animation;
	private boolean active = true;
	private AnimationDescriptor resumeAnimation = null;
	/**
	 * These values match the TRANS_ constants of javax.microedition.lcdui.game.Sprite.
	 */
	public final static int TRANS_NONE = 0;
	public final static int TRANS_MIRROR_ROT180 = 1;
	public final static int TRANS_MIRROR = 2;
	public final static int TRANS_ROT180 = 3;
	public final static int TRANS_MIRROR_ROT270 = 4;
	public final static int TRANS_ROT90 = 5;
	public final static int TRANS_ROT270 = 6;
	public final static int TRANS_MIRROR_ROT90 = 7;
	private SubSpriteDescriptor[] subSpriteDescriptors;
	private SpriteDescriptor spriteDescriptor;
	private Sprite[] sprites;
	private int transform;
	/**
	 * Frame whose collision rectangles are currently set; -1 means none is set.
	 */
	private int collisionFrame;

}
