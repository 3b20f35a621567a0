import javax.microedition.lcdui.Canvas;

/**
 * Routes each key to the screen of the current game state. Soft keys are -6 (left) and -7
 * (right); arrows are read as their game actions, and 2/4/6/8/5 as up, left, right, down and
 * fire, as BattleScreen reads them.
 */
public class KeyDispatcher {
	private GameScreen screen;

	public KeyDispatcher(GameScreen screen) {
		this.screen = screen;
	}

	private int actionOf(int keyCode) {
		// Soft keys give no action, so they never also move or fire.
		if (keyCode == -6 || keyCode == -7)
			return 0;
		switch (keyCode) {
		case Canvas.KEY_NUM2:
			return Canvas.UP;
		case Canvas.KEY_NUM4:
			return Canvas.LEFT;
		case Canvas.KEY_NUM6:
			return Canvas.RIGHT;
		case Canvas.KEY_NUM8:
			return Canvas.DOWN;
		case Canvas.KEY_NUM5:
			return Canvas.FIRE;
		}
		// getGameAction throws for a key code the device does not map; such a key gives no action.
		try {
			return screen.getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A menu key acts once per press: it is taken off the screen's pending key here, where a held
	 * key on the map repeats.
	 */
	public void dispatch(int keyCode) {
		int action = actionOf(keyCode);
		// Only a plain map key stays pending, so only map keys repeat while held.
		if (screen.gameState != 4 || GameScreen.bookView != null && GameScreen.bookView.isBusy() || GameInput.helpPressed)
			screen.keyPending = false;
		// The busy book view takes a key before help does, and help takes it before the state's
		// screen.
		if (GameScreen.bookView != null && GameScreen.bookView.isBusy()) {
			GameScreen.bookView.key(keyCode, action);
			return;
		}
		if (GameInput.helpPressed) {
			help(keyCode, action);
			return;
		}
		switch (screen.gameState) {
		case 2:
			if (keyCode == -6 || keyCode == -7) {
				// The left soft key turns sound effects on and the right one off; either goes on
				// to state 1.
				GameScreen.sfxOn = keyCode == -6;
				screen.gameState = 1;
			}
			break;
		case 5:
			mainMenu(keyCode, action);
			break;
		case 9:
			if (keyCode == -7) {
				screen.gameState = 5;
			} else if (action == Canvas.LEFT && GameResources.pageIndex > 0) {
				GameResources.pageIndex--;
			} else if (action == Canvas.RIGHT && (GameResources.pageIndex + 1) * 9 < GameResources.helpTextLabels.length) {
				GameResources.pageIndex++;
			}
			break;
		case 13:
			options(keyCode, action);
			break;
		case 4:
			map(keyCode, action);
			break;
		case 14:
			slots(keyCode, action);
			break;
		case 10:
			GameScreen.battle.handleKey(keyCode);
			break;
		case 30:
			miniGame(keyCode, action);
			break;
		case 31:
			GameScreen.resultPanel.onKey(keyCode);
			break;
		// In state 8 any key goes on to state 10.
		case 8:
			screen.gameState = 10;
			break;
		case 11:
			afterDefeat();
			break;
		}
	}

	/**
	 * No key acts on its release: a held key's repeat ends with keyPending in GameScreen.
	 */
	public void release(int keyCode) {
	}

	private void mainMenu(int keyCode, int action) {
		// The first key after the menu shows only marks it started and does nothing else.
		if (!GameResources.menuStarted) {
			GameResources.menuStarted = true;
		} else if (GameResources.pageCount == 0) {
			if (action == Canvas.LEFT) {
				screen.scrollMenu(1);
			} else if (action == Canvas.RIGHT) {
				screen.scrollMenu(2);
			} else if (action == Canvas.FIRE) {
				// The entry acted on is always the one at menuOrder[0].
				int entry = GameResources.menuOrder[0];
				if (entry == 0) {
					// Menu assets are freed before the new game loads.
					screen.releaseMenuAssets();
					GameScreen.script.start();
					screen.beginLoading(2);
				} else if (entry == 1) {
					openPage(14);
				} else if (entry == 2) {
					openPage(13);
				} else if (entry == 3) {
					openPage(9);
				} else if (entry == 4) {
					screen.stopRenderThread();
				}
			}
		}
	}

	/**
	 * The page's opening animation plays first; the page is drawn once it ends.
	 */
	private void openPage(int state) {
		GameResources.fightMode = false;
		GameResources.pageIndex = 0;
		GameResources.loadingEffectAnim.setState(0);
		screen.gameState = (byte) state;
	}

	/**
	 * A key closes the talk box and the script goes on; otherwise a standing player walks one
	 * tile, and a held key walks on.
	 */
	/**
	 * The in-game help: left and right page it, the right soft key closes it.
	 */
	private void help(int keyCode, int action) {
		if (keyCode == -7)
			GameInput.helpPressed = false;
		else if (action == Canvas.LEFT && GameResources.pageIndex > 0)
			GameResources.pageIndex--;
		else if (action == Canvas.RIGHT && (GameResources.pageIndex + 1) * GameInput.HELP_LINES < GameResources.keyHelpLabels.length)
			GameResources.pageIndex++;
	}

	private void map(int keyCode, int action) {
		// A key on an open talk box only closes it and resumes the script. Clearing keyPending
		// keeps the held key from walking on.
		if (GameScreen.input.waiting) {
			GameScreen.input.waiting = false;
			GameScreen.script.setDepth(3);
			screen.keyPending = false;
			return;
		}
		int state = GameScreen.player.getActionIndex();
		// Keys act only at action index -1 or 0; at any other index they are ignored.
		if (state != -1 && state != 0)
			return;
		BookView book = GameScreen.bookView;
		if (keyCode == Canvas.KEY_NUM0)
			kart();
		else if (keyCode == Canvas.KEY_NUM1)
			book.open(book.createPage(0, 68, 8));
		else if (keyCode == Canvas.KEY_NUM3)
			mailbox();
		else if (keyCode == -6)
			GameScreen.bookView.open(GameScreen.bookView.createPage(0, 60, 8));
		else if (keyCode == -7)
			GameScreen.bookView.open(GameScreen.bookView.createPage(0, 67, 8));
		else if (action == Canvas.LEFT)
			GameScreen.player.moveByKey(10);
		else if (action == Canvas.RIGHT)
			GameScreen.player.moveByKey(11);
		else if (action == Canvas.UP)
			GameScreen.player.moveByKey(12);
		else if (action == Canvas.DOWN)
			GameScreen.player.moveByKey(13);
	}

	/**
	 * The save slots of the main menu: a used slot continues its game on its map.
	 */
	private void slots(int keyCode, int action) {
		if (keyCode == -7) {
			screen.gameState = 5;
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			// Adding 2 modulo 3 steps back and adding 1 steps forward, so up from 0 goes to 2 and
			// down from 2 goes to 0.
			GameResources.pageIndex = (GameResources.pageIndex + (action == Canvas.UP ? 2 : 1)) % 3;
		} else if (action == Canvas.FIRE && GameScreen.saveStore.isSlotUsed(GameResources.pageIndex + 1)) {
			screen.releaseMenuAssets();
			screen.loadGame(GameResources.pageIndex + 1);
			screen.beginLoading(4);
		}
	}

	private void miniGame(int keyCode, int action) {
		switch (screen.sceneType) {
		case 0:
			GameScreen.quiz.key(keyCode, action);
			break;
		case 1:
			GameScreen.moles.key(keyCode);
			break;
		case 2:
			GameScreen.fishing.key(action);
			break;
		case 3:
			GameScreen.dance.key(keyCode, action);
			break;
		// sceneType 4 and anything not listed goes to rock-paper-scissors, as in SaveWorker.
		default:
			GameScreen.messageBox.key(action);
		}
	}

	/**
	 * After a lost fight and the mall's page, a key takes the party, revived, back to the map.
	 */
	private void afterDefeat() {
		GameScreen.battle.releaseResources();
		// A random fight reloads the map. A scripted fight returns to state 4 and resumes the
		// script without a reload.
		if (!GameScreen.script.battleEvent) {
			screen.beginLoading(2);
		} else {
			GameScreen.script.setDepth(3);
			screen.gameState = 4;
			GameScreen.script.battleEvent = false;
		}
	}

	/**
	 * Key 0 gets into the kart (SMS offer 10) or out of it, where the map allows it.
	 */
	private void kart() {
		Player player = GameScreen.player;
		// The missing-key notice comes before the map check.
		if (!player.hasKey)
			GameScreen.bookView.tell(GameResources.carNoticeMessages[1]);
		else if (!GameScreen.tileMap.kartAllowed)
			GameScreen.bookView.tell(GameResources.carNoticeMessages[0]);
		else
			player.changeState(player.sneaking ? 3 : 2);
	}

	/**
	 * Key 3: the mailbox opens once flag 1 is set; the phone's date may bring a new mail first.
	 */
	private void mailbox() {
		SaveData mails = GameScreen.mailbox;
		// While flag 1 is unset, only notice 0 shows and nothing is refreshed.
		if (GameScreen.input.flags[1] == 0) {
			GameScreen.bookView.tell(GameResources.mailboxNoticeMessages[0]);
			return;
		}
		// The refresh comes before the count, so a mail it adds is counted.
		mails.refreshFromRecord();
		if (mails.entryCount == 0)
			GameScreen.bookView.tell(GameResources.mailboxNoticeMessages[1]);
		else
			GameScreen.bookView.open(GameScreen.bookView.createPage(0, 69, 8));
	}

	private void options(int keyCode, int action) {
		if (keyCode == -7) {
			screen.gameState = 5;
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			// There are two rows, so up and down both flip between 0 and 1.
			GameResources.pageIndex = 1 - GameResources.pageIndex;
		} else if (action == Canvas.LEFT || action == Canvas.RIGHT || action == Canvas.FIRE) {
			// Row 0 flips musicOn, and row 1 toggles the sound manager with music path 3.
			if (GameResources.pageIndex == 0) {
				GameScreen.musicOn = !GameScreen.musicOn;
			} else {
				GameScreen.soundManager.toggleMusic(GameResources.getMusicPath(3));
			}
		}
	}
}
