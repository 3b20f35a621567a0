import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Player actor on the tile map; directions 10 to 13 are left, right, up and down, and each picks
 * the matching entry of a set of four actions.
 */
public class Player extends Actor {

	public boolean sneaking;
	public boolean hasKey;

	public Player(int kind, int spriteId, int actionIndex, int x, int y, TileMap tileMap) {
		super(kind, spriteId, actionIndex, x, y, tileMap);
		setDirection(13);
		setPosition(x, y);
		setSpeed(2);
		initActions();
		// Starting key state comes from chunk 10 being finished; load() can replace it afterwards.
		this.hasKey = GameScreen.chunks[10].visible;
	}

	private void initActions() {
		int[][] frames = null;
		frames = GameScreen.resources.loadActions(frames, 0, 0);
		this.addAction(frames);
	}

	public void resetState() {
		playAnimation(3);
	}

	/**
	 * The player's action table with its image /npc/actorKIND.png becomes its animation.
	 */
	private void addAction(int[][] actions) {
		setController(new GameCanvas(ResourceReader.loadImage("/npc/actor" + getKind() + ".png"), actions));
	}

	public boolean canEnter(int tileX, int tileY) {
		return isWalkable(tileX, tileY);
	}

	public void onMoveEnd() {
		updateDirection();
	}

	public void onUpdate() {
	}

	public void paintSprite(Graphics g) {
		// State -1 is idle; -2 moves the player one step and fires the script event when the move
		// ends.
		if (getActionIndex() != -1) {
			if (getActionIndex() == -2) {
				advance();
				if (isFinished()) {
					GameScreen.script.runEvent(getDialogState());
				}
			} else if (getActionIndex() == 2) {
				if (isDirty()) {
					changeState(0);
				}
			} else if (getActionIndex() == 3) {
				if (isDirty()) {
					updateDirection();
				}
			}
		}
	}

	public void moveByKey(int directionKey) {
		// Converts the pixel position to tile coordinates before stepping one tile in the
		// direction.
		int newX = getX() / GameScreen.tileMap.getTileWidth();
		int newY = getY() / GameScreen.tileMap.getTileHeight();

		if (directionKey == 10) {
			newX--;
		} else if (directionKey == 11) {
			newX++;
		} else if (directionKey == 12) {
			newY--;
		} else if (directionKey == 13) {
			newY++;
		}

		// 133 selects the collision layer
		Cell cell = (Cell) GameScreen.tileMap.getObjectAt(newX, newY, 133);
		// When no cell is on the collision layer the move is always tried; a cell can block entry
		// from this direction.
		if (cell != null) {
			if (cell.allowsEntry(directionKey)) {
				tryMove(directionKey);
			}
			cell = null;
		} else {
			tryMove(directionKey);
		}
	}

	public void tryMove(int nextDirection) {
		setDirection(nextDirection);
		if (!sneaking) {
			if (planMove(false)) {
				MoveState.moved = true;
				setActionIndex(-2);
				if (nextDirection == 10) {
					playAnimation(4);
				} else if (nextDirection == 11) {
					playAnimation(5);
				} else if (nextDirection == 12) {
					playAnimation(6);
				} else if (nextDirection == 13) {
					playAnimation(7);
				}
			}
		} else if (planMove(false)) {

			MoveState.moved = true;
			setActionIndex(-2);
			if (nextDirection == 10) {
				playAnimation(12);
			} else if (nextDirection == 11) {
				playAnimation(13);
			} else if (nextDirection == 12) {
				playAnimation(14);
			} else if (nextDirection == 13) {
				playAnimation(15);
			}
		}
	}

	/**
	 * States 2 and 3 switch sneaking on or off and change the speed (8 when sneaking, 2
	 * otherwise); state 0 plays the idle action that matches the direction.
	 */
	public void changeState(int nextState) {
		setActionIndex(nextState);
		if (nextState == 2) {
			sneaking = true;
			playAnimation(16);
			setSpeed(8);
		} else if (nextState == 3) {
			sneaking = false;
			playAnimation(17);
			setSpeed(2);
		} else if (nextState == 0) {
			if (getDirection() == 10) {
				playAnimation(8);
			} else if (getDirection() == 11) {
				playAnimation(9);
			} else if (getDirection() == 12) {
				playAnimation(10);
			} else if (getDirection() == 13) {
				playAnimation(11);
			}
		}
	}

	public void updateDirection() {
		if (!sneaking) {
			setActionIndex(-1);
			if (getDirection() == 10) {
				playAnimation(0);
			} else if (getDirection() == 11) {
				playAnimation(1);
			} else if (getDirection() == 12) {
				playAnimation(2);
			} else if (getDirection() == 13) {
				playAnimation(3);
			}
		} else {
			setActionIndex(0);
			if (getDirection() == 10) {
				playAnimation(8);
			} else if (getDirection() == 11) {
				playAnimation(9);
			} else if (getDirection() == 12) {
				playAnimation(10);
			} else {
				// Every direction other than 10 to 12 falls back to action 11.
				playAnimation(11);
			}
		}
	}

	public boolean isWalkable(int x, int y) {

		boolean walkable = false;
		// While sneaking, any tile except the outer border ring is walkable, whatever tile it
		// holds; otherwise only tiles with an index of 0 or more are walkable.
		if (sneaking) {
			if (x > 0 && x < GameScreen.tileMap.getColumns() - 1 && y > 0 && y < GameScreen.tileMap.getRows() - 1) {
				walkable = true;
			}
		} else {
			if (GameScreen.tileMap.getTileAt(x, y) > -1) {
				walkable = true;
			}
		}
		return walkable;
	}

	public void load(DataInputStream dis) {
		if (dis != null) {
			try {
				setPosition(dis.readInt(), dis.readInt());
				this.hasKey = dis.readBoolean();
			} catch (Exception e) {
				System.out.println("Player.load() error!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Field order must match load(): x, y, then hasKey.
	 */
	public void save(DataOutputStream dos) {
		if (dos != null) {
			try {
				dos.writeInt(getX());
				dos.writeInt(getY());
				dos.writeBoolean(hasKey);
			} catch (Exception e) {
				System.out.println("PlayerManager.save() error!");
				e.printStackTrace();
			}
		}
	}
}
