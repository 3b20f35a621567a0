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

	public Player(int id, int type, int frame, int x, int y, Level currentLevel) {
		super(id, type, frame, x, y, currentLevel);
		setDirection(13);
		setPosition(x, y);
		setSpeed(2);
		initActions();
		// Starting key state comes from chunk 10 being finished; load() can replace it afterwards.
		this.hasKey = GameScreen.chunks[10].finished;
	}

	private void initActions() {
		int[][] frames = null;
		frames = GameScreen.resources.loadActions(frames, 0, 0);
		this.addAction(frames);
	}

	public void resetState() {
		setAction(3);
	}

	public void paint(Graphics g) {
		// State -1 is idle; -2 moves the player one step and fires the script event when the move
		// ends.
		if (getState() != -1) {
			if (getState() == -2) {
				updateMovement();
				if (isMoveFinished()) {
					GameScreen.script.runEvent(getAnimationProgress());
				}
			} else if (getState() == 2) {
				if (hasAnimationEnded()) {
					changeState(0);
				}
			} else if (getState() == 3) {
				if (hasAnimationEnded()) {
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
			if (isTileFree(false)) {
				MoveState.moved = true;
				setState(-2);
				if (nextDirection == 10) {
					setAction(4);
				} else if (nextDirection == 11) {
					setAction(5);
				} else if (nextDirection == 12) {
					setAction(6);
				} else if (nextDirection == 13) {
					setAction(7);
				}
			}
		} else if (isTileFree(false)) {

			MoveState.moved = true;
			setState(-2);
			if (nextDirection == 10) {
				setAction(12);
			} else if (nextDirection == 11) {
				setAction(13);
			} else if (nextDirection == 12) {
				setAction(14);
			} else if (nextDirection == 13) {
				setAction(15);
			}
		}
	}

	/**
	 * States 2 and 3 switch sneaking on or off and change the speed (8 when sneaking, 2
	 * otherwise); state 0 plays the idle action that matches the direction.
	 */
	public void changeState(int nextState) {
		setState(nextState);
		if (nextState == 2) {
			sneaking = true;
			setAction(16);
			setSpeed(8);
		} else if (nextState == 3) {
			sneaking = false;
			setAction(17);
			setSpeed(2);
		} else if (nextState == 0) {
			if (getNowDirection() == 10) {
				setAction(8);
			} else if (getNowDirection() == 11) {
				setAction(9);
			} else if (getNowDirection() == 12) {
				setAction(10);
			} else if (getNowDirection() == 13) {
				setAction(11);
			}
		}
	}

	public void updateDirection() {
		if (!sneaking) {
			setState(-1);
			if (getNowDirection() == 10) {
				setAction(0);
			} else if (getNowDirection() == 11) {
				setAction(1);
			} else if (getNowDirection() == 12) {
				setAction(2);
			} else if (getNowDirection() == 13) {
				setAction(3);
			}
		} else {
			setState(0);
			if (getNowDirection() == 10) {
				setAction(8);
			} else if (getNowDirection() == 11) {
				setAction(9);
			} else if (getNowDirection() == 12) {
				setAction(10);
			} else {
				// Every direction other than 10 to 12 falls back to action 11.
				setAction(11);
			}
		}
	}

	public boolean isWalkable(int x, int y) {

		boolean flag = false;
		// While sneaking, any tile except the outer border ring is walkable, whatever tile it
		// holds; otherwise only tiles with an index of 0 or more are walkable.
		if (sneaking) {
			if (x > 0 && x < GameScreen.tileMap.getColumns() - 1 && y > 0 && y < GameScreen.tileMap.getRows() - 1) {
				flag = true;
			}
		} else {
			if (GameScreen.tileMap.getTileAt(x, y) > -1) {
				flag = true;
			}
		}
		return flag;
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
