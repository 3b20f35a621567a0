/*
 * Base for map actors that move one tile at a time in pixel steps and draw through a Renderer. A
 * caller runs planMove first. It picks a per-call delta from direction and speed, then either arms
 * one tile of movement, flags a dialog tile through moved, or refuses. advance then applies that
 * delta on each call until the pixel budget runs out and onMoveEnd fires. Subclasses decide which
 * tiles can be entered and add their own drawing, while paint copies the map scroll into the
 * offsets that screen coordinates use.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Actor implements Renderable {
	public int x;
	public int y;
	public int offsetX;
	public int offsetY;

	public int frameWidth;
	public int frameHeight;
	private int direction;
	private byte kind;
	private short spriteId;
	private byte speed;
	private int actionIndex;

	private boolean moved;
	private int targetIndex;
	private int deltaX;
	private int deltaY;
	/**
	 * Pixels left in the current move; advance subtracts speed each call, so with a tileWidth of
	 * 16 and speed 2 one tile takes 8 calls.
	 */
	private int stepsRemaining;
	private int health;
	/**
	 * Set by requestRedraw and cleared by playAnimation.
	 */
	private boolean dirty;
	/**
	 * Set when advance finds no steps left, and cleared whenever planMove arms a move.
	 */
	private boolean finished;

	private Renderer animator = new Renderer(this);
	private TileMap tileMap;

	public Actor(int kind, int spriteId, int actionIndex, int x, int y,
			TileMap tileMap) {
		this.tileMap = tileMap;
		this.kind = (byte) kind;
		this.spriteId = (short) spriteId;
		this.x = x;
		this.y = y;
		setSpeed(2);
		setActionIndex(actionIndex);
	}

	/**
	 * Creates a Renderer if none exists, then takes the frame size from entries 2 and 3 of frame
	 * 0's data; a null result keeps the old size.
	 */
	public void setController(GameCanvas animation) {
		if (animator == null)
			animator = new Renderer(this);
		animator.setAnimation(animation);
		int[] info = animator.getFrameData(0);
		if (info != null) {
			this.frameWidth = info[2];
			this.frameHeight = info[3];
		}
		info = null;
	}

	public byte getKind() {
		return this.kind;
	}

	public short getSpriteId() {
		return this.spriteId;
	}

	public void setSpriteId(int index) {
		this.spriteId = (short) index;
	}

	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setActionIndex(int i) {
		actionIndex = i;
	}

	public int getActionIndex() {
		return actionIndex;
	}

	public void setSpeed(int i) {
		// Values below 1 fall back to 4, and larger values are cast to byte.
		if (i < 1)
			speed = 4;
		else
			speed = (byte) i;
	}

	public void setDirection(int i) {
		direction = i;
	}

	public int getDirection() {
		return this.direction;
	}

	public void playAnimation(int i) {
		this.animator.setState(i);
		dirty = false;
	}

	public boolean isIdle() {
		if (stepsRemaining < 1)
			return true;
		else
			return false;
	}

	public void setStepsToMove(int i) {
		// The count is given in tiles and stored in pixels, so 3 tiles with a tileWidth of 16
		// gives 48.
		stepsRemaining = i * TileMap.tileWidth;
	}

	public boolean planMove(boolean autoAlign) {
		int tileX = 0;
		int tileY = 0;

		// A value above 1 means a move is still running, so no new plan is made.
		if (stepsRemaining > 1)
			return false;

		// directions: 10 left, 11 right, 12 up, 13 down
		if (direction == 10) {
			tileX = (x - TileMap.tileWidth) / TileMap.tileWidth;
			tileY = y / TileMap.tileHeight;
			deltaX = -speed;
			deltaY = 0;
		} else if (direction == 11) {
			tileX = (x + TileMap.tileWidth) / TileMap.tileWidth;
			tileY = y / TileMap.tileHeight;
			deltaX = speed;
			deltaY = 0;
		} else if (direction == 12) {
			tileX = x / TileMap.tileWidth;
			tileY = (y - TileMap.tileWidth) / TileMap.tileHeight;
			deltaX = 0;
			deltaY = -speed;
		} else if (direction == 13) {
			tileX = x / TileMap.tileWidth;
			tileY = (y + TileMap.tileWidth) / TileMap.tileHeight;
			deltaX = 0;
			deltaY = speed;
		}

		// A dialog tile in the way reports success once without moving. moved stays set until
		// consumeMoved, so the next call skips the dialog and falls through to the passability
		// tests.
		targetIndex = tileMap.getDialogIndex(tileX, tileY);
		if (targetIndex > -1 && !moved) {
			moved = true;
			return true;
		}

		// When canEnter accepts the target tile, one full tile of movement starts along the delta
		// chosen above.
		if (canEnter(tileX, tileY)) {
			finished = false;
			stepsRemaining = TileMap.tileWidth;
			return true;
		}

		// When the straight move fails, the actor slides one tile sideways toward the first
		// neighbour that canEnter accepts. Up or left is tried first.
		if (autoAlign) {
			if (direction == 10 || direction == 11) {
				if (canEnter(tileX, tileY - 1)) {
					deltaX = 0;
					deltaY = -speed;
					finished = false;
					stepsRemaining = TileMap.tileWidth;
					return true;
				}

				if (canEnter(tileX, tileY + 1)) {
					deltaX = 0;
					deltaY = speed;
					finished = false;
					stepsRemaining = TileMap.tileWidth;
					return true;
				}
			} else if (direction == 12 || direction == 13) {
				if (canEnter(tileX - 1, tileY)) {
					deltaX = -speed;
					deltaY = 0;
					finished = false;
					stepsRemaining = TileMap.tileWidth;
					return true;
				}

				if (canEnter(tileX + 1, tileY)) {
					deltaX = speed;
					deltaY = 0;
					finished = false;
					stepsRemaining = TileMap.tileWidth;
					return true;
				}
			}
		}
		return false;
	}

	public abstract boolean canEnter(int tileX, int tileY);

	public abstract void onMoveEnd();

	public abstract void onUpdate();

	public abstract void paintSprite(Graphics g);

	public void advance() {
		// While no steps remain, each call marks the actor finished and calls onMoveEnd again.
		if (stepsRemaining > 0) {
			x += deltaX;
			y += deltaY;
			stepsRemaining -= speed;
		} else {
			finished = true;
			onMoveEnd();
		}
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns true once per dialog hit from planMove and clears the flag.
	 */
	public boolean consumeMoved() {
		if (moved) {
			moved = false;
			return true;
		}
		return false;
	}

	public DialogState getDialogState() {
		return tileMap.getDialogState(targetIndex);
	}

	public void requestRedraw() {
		dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getHealth() {
		return health;
	}

	public void paint(Graphics graphics) {
		paintSprite(graphics);
		// Offsets are copied from the map scroll after paintSprite, so getScreenX and getScreenY
		// match the current scroll by the time the Renderer draws.
		setOffset(TileMap.scrollX, TileMap.scrollY);
		animator.updateFrame();
		animator.render(graphics);
	}

	public int getScreenX() {
		return this.x + this.offsetX;
	}

	public int getScreenY() {
		return this.y + this.offsetY;
	}

	public byte getLayer() {
		return 0;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void release() {
		this.animator.release();
		// Runs after the Renderer's own release as a collection hint.
		System.gc();
	}

}
