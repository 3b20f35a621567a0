import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The book drawn over every state: one page open at a time. A page's type says what it shows:
 * 60 the game menu, 61 the party, 62 the inn, 63 a message, 65 the system page, 66 the save
 * slots, 67 the SMS mall, 68 the quests, 69 the mailbox, 70 a mail, 74 the seal list. The book slides in (bookmove.anu) before the page shows. Closing a page puts the game
 * in viewState.nextState when one is set.
 */
public class BookView {
	private static final String[] GAME_MENU = { "英灵", "帮助", "系统" };
	private ViewState viewState;
	private int page = -1;
	private int cursor;
	/**
	 * The party member picked for a swap or a discard, -1 none.
	 */
	private int picked = -1;
	/**
	 * A question waiting for 是 (left soft key) or 否 (right soft key); null none.
	 */
	private String question;
	/**
	 * A line shown on a page the script waits for, until a key; null none.
	 */
	private String notice;
	/**
	 * The mall's offer whose SMS is on its way, 0 none.
	 */
	private int offer;

	public BookView(String path, ResourceLoader loader, int pages, ViewState viewState) {
		this.viewState = viewState;
		viewState.posX = (GameScreen.screenWidth - 220) / 2;
		viewState.posY = 16;
	}

	/**
	 * A page id is its side, its type and its size, packed.
	 */
	public int createPage(int side, int type, int size) {
		// Type and size must each fit in 8 bits. For example, createPage(1, 63, 8) gives 0x013F08.
		return (side << 16) | (type << 8) | size;
	}

	public void open(int page) {
		this.page = page;
		cursor = 0;
		picked = -1;
		question = null;
		notice = null;
		offer = 0;
		GameResources.loadBookMove(true);
	}

	public boolean isBusy() {
		return page >= 0;
	}

	public int currentType() {
		// The type is read back from bits 8 to 15; -1 means no page is open.
		return page < 0 ? -1 : page >> 8 & 0xFF;
	}

	/**
	 * A page the script waits for (the inn, the seal list, and a message they show) lets the
	 * script go on.
	 */
	public void close() {
		// Depth 2 means the script waits on the book; 3 lets it go on.
		if (GameScreen.script.getDepth() == 2)
			GameScreen.script.setDepth(3);
		page = -1;
		GameResources.loadBookMove(false);
		if (viewState.nextState != 0) {
			viewState.setState(viewState.nextState);
			// Cleared after use, so a later close does not switch state again.
			viewState.nextState = 0;
		}
	}

	private void ask(String text) {
		question = text;
	}

	/**
	 * The inn's pages keep the key while the script waits, so they show the line themselves;
	 * elsewhere it gets a message page of its own.
	 */
	public void tell(String text) {
		viewState.message = text;
		if (currentType() == 62 || currentType() == 74)
			notice = text;
		else
			open(createPage(1, 63, 8));
	}

	private int rows() {
		switch (currentType()) {
		case 60:
			return GAME_MENU.length;
		case 62:
			return 3;
		case 65:
			return 4;
		case 66:
			return 3;
		case 67:
			return GameResources.bonusOptionLabels.length;
		case 68:
			return 1;
		case 69:
			return GameScreen.mailbox.entryCount;
		default:
			return GameScreen.stats.count;
		}
	}

	public void key(int keyCode, int action) {
		// Keys are ignored while the book slides.
		if (GameResources.bookMoveAnim != null)
			return;
		if (offer > 0) {
			// The status stays up until the SMS is through and a sent one has taken effect.
			byte status = GameScreen.sms.getStatus();
			// Status 1 clears only once mall() has set the notice, so the offer always takes
			// effect before it is dropped.
			if (status == 2 || status == 1 && notice != null) {
				offer = 0;
				notice = null;
			}
			return;
		}
		if (notice != null) {
			notice = null;
			return;
		}
		if (question != null) {
			if (keyCode == -6)
				confirm();
			else if (keyCode == -7)
				question = null;
			return;
		}
		// Messages and quests close on any key; -7 closes any page, but only once no question or
		// notice is up.
		if (currentType() == 63 || currentType() == 68 || keyCode == -7) {
			close();
		} else if (currentType() == 70) {
			// Any key goes back from a mail to the mailbox, and open puts the cursor back to 0.
			open(createPage(0, 69, 8));
		} else if (action == Canvas.UP) {
			// Adding rows() - 1 steps back with wrap-around. This needs rows() above 0.
			cursor = (cursor + rows() - 1) % rows();
		} else if (action == Canvas.DOWN) {
			cursor = (cursor + 1) % rows();
		} else if (action == Canvas.FIRE || keyCode == -6) {
			choose();
		} else if (currentType() == 69 && keyCode == Canvas.KEY_NUM0) {
			deleteMail();
		} else if (currentType() == 61 && keyCode == Canvas.KEY_NUM0 && picked < 0) {
			picked = cursor;
			ask(GameResources.discardConfirmMessages[0]);
		} else if (currentType() == 65 && (action == Canvas.LEFT || action == Canvas.RIGHT) && cursor > 0) {
			choose();
		}
	}

	private void choose() {
		switch (currentType()) {
		case 60:
			if (cursor == 0) {
				open(createPage(0, 61, 8));
			} else if (cursor == 1) {
				// The page closes first, so the help is drawn over the state rather than the book.
				close();
				GameResources.pageIndex = 0;
				GameInput.helpPressed = true;
			} else {
				open(createPage(0, 65, 8));
			}
			break;
		case 61:
			// 5 on a member picks it, 5 on another swaps the two.
			if (picked < 0) {
				picked = cursor;
			} else {
				GameScreen.stats.swapItems(picked, cursor);
				picked = -1;
			}
			break;
		case 62:
			if (cursor == 0) {
				ask(GameResources.shopAndTradeMessages[5] + restPrice() + GameResources.shopAndTradeMessages[6]);
			} else if (cursor == 1) {
				open(createPage(0, 74, 8));
			} else {
				close();
			}
			break;
		case 67:
			// Offers are 1-based in chunks and in takeEffect, hence cursor + 1.
			if (GameScreen.chunks[cursor + 1].visible)
				tell(GameResources.shopAndTradeMessages[33]);
			else
				ask(GameResources.bonusOptionLabels[cursor] + "？");
			break;
		case 69:
			SaveData mails = GameScreen.mailbox;
			mails.entries[cursor].completed = true;
			mails.refreshPendingFlag();
			// open resets the cursor, and page 70 reads the mail at cursor, so the index is kept
			// across the call.
			int mail = cursor;
			open(createPage(0, 70, 8));
			cursor = mail;
			break;
		case 66:
			// Rows 0..2 are save slots 1..3.
			viewState.screen.saveGame(cursor + 1);
			viewState.screen.loadSaveSlotNames();
			break;
		case 65:
			if (cursor == 0) {
				open(createPage(0, 66, 8));
			} else if (cursor == 1) {
				GameScreen.musicOn = !GameScreen.musicOn;
			} else if (cursor == 2) {
				GameScreen.soundManager.toggleMusic(GameResources.getMusicPath(2));
			} else if (cursor == 3) {
				close();
				viewState.screen.resetGameState();
				viewState.setState(5);
				if (GameScreen.sfxOn)
					GameScreen.soundManager.play(GameResources.getMusicPath(3));
			}
			break;
		case 74:
			Hero hero = GameScreen.stats.items[cursor];
			if (GameScreen.stats.isSlotUnlocked(hero.id)) {
				tell(GameResources.sealMessages[11]);
			} else if (GameScreen.stats.count <= 1) {
				tell(GameResources.sealMessages[12]);
			} else {
				picked = cursor;
				ask(hero.name + GameResources.sealMessages[9]);
			}
			break;
		}
	}

	/**
	 * The price of a night at the inn: ten a level of the party.
	 */
	private int restPrice() {
		// For example, members at levels 5 and 7 cost 120.
		int levels = 0;
		for (int i = 0; i < GameScreen.stats.count; i++)
			levels += GameScreen.stats.items[i].level;
		return levels * 10;
	}

	/**
	 * The points a seal pays: the hero's level times 10 for a god (id % 20 in 1..4), 5 for a hero
	 * (5..10), 2 for a common one, the groups capture sorts monsters into.
	 */
	public static int sealPoints(Hero hero) {
		int group = hero.id % 20;
		// For example, id 23 (group 3) at level 8 pays 80, and id 47 (group 7) at level 8 pays 40.
		return hero.level * (group >= 1 && group <= 4 ? 10 : group >= 5 && group <= 10 ? 5 : 2);
	}

	private void confirm() {
		question = null;
		if (currentType() == 67) {
			offer = cursor + 1;
			GameScreen.sms.play(offer);
		} else if (currentType() == 62) {
			// On the inn page, tell shows this as a notice and the page stays open.
			if (GameScreen.playerData.money < restPrice()) {
				tell(GameResources.insufficientFundsMessages[0]);
				return;
			}
			GameScreen.playerData.adjust(-2, -restPrice());
			GameScreen.stats.healAll();
			close();
			viewState.setState(12);
		} else if (currentType() == 74) {
			// The hero is read before removeItem so its id and level can still be used for the
			// slot and the points.
			Hero hero = GameScreen.stats.items[picked];
			GameScreen.stats.unlockSlot((byte) hero.id);
			GameScreen.stats.removeItem(picked);
			picked = -1;
			cursor = 0;
			GameScreen.playerData.adjust(-1, sealPoints(hero));
			tell(GameResources.sealMessages[10] + sealPoints(hero) + GameResources.sealMessages[5]);
		} else if (GameScreen.stats.count <= 1) {
			tell(GameResources.shopAndTradeMessages[3]);
		} else {
			GameScreen.stats.removeItem(picked);
			picked = -1;
			cursor = 0;
		}
	}

	public void render(Graphics g) {
		if (page < 0)
			return;
		if (GameResources.bookMoveAnim != null) {
			GameResources.bookMoveAnim.render(g);
			// The slide is drawn until it asks for a redraw, then unloaded; the page shows from
			// the next frame.
			if (GameResources.bookMoveAnim.consumeRedrawRequest())
				GameResources.loadBookMove(false);
			return;
		}
		int x = viewState.posX;
		int y = viewState.posY;
		g.drawImage(GameResources.bookImage, x, y, Graphics.TOP | Graphics.LEFT);
		// 0xFF000000: once BitmapFont drops the alpha byte, this draws black.
		int black = -16777216;
		switch (currentType()) {
		case 60:
			rows(g, GAME_MENU, GameResources.keyHelpLabels[3]);
			break;
		case 61:
		case 74:
			party(g);
			break;
		case 62:
			rows(g, new String[] { GameResources.hideoutMenu[1], GameResources.hideoutMenu[2], GameResources.hideoutMenu[3] }, GameResources.hideoutMenu[0]);
			if (question == null)
				UiDrawer.drawWrappedText(GameResources.sealMessages[0], x + 14, y + 130, 192, 140, 12, black, 0, g);
			break;
		case 63:
			UiDrawer.drawWrappedText(viewState.message, x + 14, y + 40, 192, 200, 12, black, 0, g);
			break;
		case 65:
			rows(g, new String[] { GameResources.saveMenuLabels[0], GameResources.mainMenuLabels[7] + " " + GameResources.mainMenuLabels[GameScreen.musicOn ? 9 : 10],
					GameResources.mainMenuLabels[8] + " " + GameResources.mainMenuLabels[GameScreen.sfxOn ? 9 : 10], GameResources.mainMenuLabels[11] }, null);
			// Text cursor + 1 explains the row under the cursor.
			UiDrawer.drawWrappedText(GameResources.saveMenuLabels[cursor + 1], x + 14, y + 150, 192, 120, 12, black, 0, g);
			break;
		case 66:
			rows(g, GameScreen.saveSlotNames, GameResources.saveMenuLabels[0]);
			break;
		case 67:
			mall(g);
			break;
		case 68:
			quests(g);
			break;
		case 69:
			mailbox(g);
			break;
		case 70:
			int type = GameScreen.mailbox.entries[cursor].type;
			GameScreen.font.draw(GameResources.giftNames[type], x + 14, y + 12, black, g);
			GameScreen.font.draw(GameResources.mailboxLabels[3] + GameResources.mailLabels[type], x + 14, y + 30, black, g);
			GameScreen.font.draw(GameResources.mailboxLabels[4] + date(GameScreen.mailbox.entries[cursor].recordText), x + 14, y + 46, black, g);
			UiDrawer.drawWrappedText(GameResources.mailboxLabels[1] + GameResources.mailBodies[type] + GameResources.itemRewardLabels[type], x + 14, y + 66, 192, 200, 12, black, 0, g);
			break;
		}
		if (notice != null)
			UiDrawer.drawMessageBox(notice, x + 20, y + 150);
		if (question != null) {
			UiDrawer.drawMessageBox(question, x + 20, y + 150);
			GameScreen.font.draw(GameResources.confirmLabels[0], 2, GameScreen.screenHeight - 15, -1, g);
			GameScreen.font.draw(GameResources.confirmLabels[1], GameScreen.screenWidth - 14, GameScreen.screenHeight - 15, -1, g);
		}
	}

	/**
	 * The ten offers, 已购买 on those bought; while an SMS is on its way, its status. A sent SMS
	 * is recorded and its offer takes effect once.
	 */
	private void mall(Graphics g) {
		String[] labels = new String[GameResources.bonusOptionLabels.length];
		for (int i = 0; i < labels.length; i++)
			labels[i] = GameResources.bonusOptionLabels[i] + (GameScreen.chunks[i + 1].visible ? " " + GameResources.shopAndTradeMessages[33] : "");
		rows(g, labels, GameResources.keyHelpLabels[5]);
		if (offer > 0) {
			byte status = GameScreen.sms.getStatus();
			// The notice doubles as a guard, so the offer takes effect only once per SMS however
			// often this draws.
			if (status == 1 && notice == null) {
				GameScreen.sms.onPlayFinished();
				notice = GameResources.sendStatusLabels[1];
				takeEffect(offer);
			}
			// The status indexes sendStatusLabels directly.
			UiDrawer.drawMessageBox(GameResources.sendStatusLabels[status], viewState.posX + 20, viewState.posY + 230);
		}
	}

	/**
	 * What a bought offer gives, through the game's own flags and methods. Offers 2 (double
	 * cards) and 9 (an extra save) act through their finished flags alone.
	 */
	private void takeEffect(int entry) {
		Stats stats = GameScreen.stats;
		switch (entry) {
		case 1:
			// The multiplier is one more than the offer's level, so level 1 doubles.
			stats.expMultiplier = (byte) (1 + GameScreen.chunks[1].level);
			notice = GameResources.shopAndTradeMessages[32] + stats.expMultiplier;
			break;
		case 3:
			GameScreen.playerData.adjust(-2, 3000);
			break;
		case 4:
			stats.halveMpCost();
			break;
		case 5:
			stats.items[0].quality = 4;
			notice = stats.items[0].name + GameResources.shopAndTradeMessages[34] + GameResources.shopAndTradeMessages[35];
			break;
		case 6:
			GameScreen.playerData.adjust(-1, 500);
			break;
		case 7:
			for (int i = 0; i < stats.count; i++)
				for (int n = 0; n < 3; n++)
					stats.items[i].levelUp(0);
			break;
		case 8:
			stats.grow();
			break;
		case 10:
			GameScreen.player.hasKey = true;
			break;
		}
	}

	/**
	 * The main quest and the side quests held, each marked open (未完成) while its count is
	 * above 0. Texts wrap at 17 glyphs a line, so the main quest and four side quests fit the
	 * page.
	 */
	private void quests(Graphics g) {
		Inventory quests = GameScreen.quests;
		int y = viewState.posY + 8;
		GameScreen.font.draw(GameResources.questTypeLabels[0], viewState.posX + 8, y, -16777216, g);
		y += 14;
		if (quests.mainItem != null)
			y = quest(g, quests.mainItem, y);
		GameScreen.font.draw(GameResources.questTypeLabels[1], viewState.posX + 8, y, -16777216, g);
		y += 14;
		for (int i = 0; i < quests.items.length; i++)
			if (quests.items[i] != null)
				y = quest(g, quests.items[i], y);
	}

	/**
	 * Draws a quest's title and its whole text from y; returns where the next one starts.
	 */
	private int quest(Graphics g, Item quest, int y) {
		// Whole lines of 17, rounded up: 35 glyphs take 3 lines.
		int lines = (quest.description.length() + 16) / 17;
		GameScreen.font.draw(quest.name + " " + GameResources.questTypeLabels[quest.count > 0 ? 3 : 2], viewState.posX + 8, y, -16777216, g);
		UiDrawer.drawWrappedText(quest.description, viewState.posX + 8, y + 13, 204, lines * 13, 12, -16777216, 0, g);
		// 13 pixels per text line, plus 2 below the title.
		return y + 15 + lines * 13;
	}

	/**
	 * One mail a row: its title and sender, the unread ones marked.
	 */
	private void mailbox(Graphics g) {
		SaveData mails = GameScreen.mailbox;
		String[] labels = new String[mails.entryCount];
		for (int i = 0; i < labels.length; i++)
			labels[i] = (mails.entries[i].completed ? "  " : "* ") + GameResources.giftNames[mails.entries[i].type] + " " + GameResources.mailLabels[mails.entries[i].type];
		rows(g, labels, GameResources.mailboxLabels[2]);
		// This guards an empty mailbox, where the cursor stays at 0.
		if (cursor < mails.entryCount && !mails.entries[cursor].completed)
			UiDrawer.drawWrappedText(GameResources.mailboxLabels[0], viewState.posX + 14, viewState.posY + 240, 192, 40, 12, -16777216, 0, g);
	}

	/**
	 * "year,month,day,hour" as year/month/day.
	 */
	private static String date(String record) {
		String[] parts = RandomUtil.split(record, ',');
		// The hour is dropped; the record needs at least three parts.
		return parts[0] + "/" + parts[1] + "/" + parts[2];
	}

	/**
	 * A read mail goes, but never the last one: removeEntry moves it behind the others and
	 * removeLastEntry drops it.
	 */
	private void deleteMail() {
		SaveData mails = GameScreen.mailbox;
		// Only read mail is deleted, and the last mail always stays.
		if (mails.entryCount > 1 && mails.entries[cursor].completed) {
			mails.removeEntry(cursor);
			mails.removeLastEntry();
			cursor = 0;
		}
	}

	private void rows(Graphics g, String[] labels, String title) {
		if (title != null)
			GameScreen.font.draw(title, viewState.posX + (220 - title.length() * 12) / 2, viewState.posY + 12, -16777216, g);
		for (int i = 0; i < labels.length; i++) {
			if (i == cursor || i == picked) {
				// A picked row shows in its own colour, even under the cursor.
				g.setColor(i == picked ? 0xE0A030 : 0x90B0E0);
				g.fillRect(viewState.posX + 10, viewState.posY + 34 + i * 20, 200, 16);
			}
			GameScreen.font.draw(labels[i], viewState.posX + 16, viewState.posY + 36 + i * 20, -16777216, g);
		}
	}

	/**
	 * One member a row (name, level, HP and MP as shown in a fight), the chosen member's details
	 * below.
	 */
	private void party(Graphics g) {
		Stats stats = GameScreen.stats;
		String[] labels = new String[stats.count];
		for (int i = 0; i < stats.count; i++)
			labels[i] = stats.items[i].name + " " + stats.items[i].level + " " + stats.items[i].hp / 10 + "/" + stats.items[i].maxHp / 10 + " " + stats.items[i].mp / 10 + "/" + stats.items[i].maxMp / 10;
		rows(g, labels, null);
		if (stats.count == 0)
			return;
		Hero hero = stats.items[cursor];
		int[] values = { hero.level, hero.experience, hero.camp, hero.quality, hero.strength, hero.agility, hero.vitality, hero.intellect };
		int[] names = { 0, 1, 8, 9, 10, 11, 12, 13 };
		for (int i = 0; i < names.length; i++)
			GameScreen.font.draw(GameResources.statNames[names[i]] + " " + values[i], viewState.posX + 16 + i % 2 * 100, viewState.posY + 220 + i / 2 * 14, -16777216, g);
	}
}
