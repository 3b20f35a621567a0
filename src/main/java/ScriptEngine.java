/**
 * Runs the game's script, a text file of one command a line:
 * <ul>
 * <li>map ID X Y: go to map ID with the player on tile (X, Y), then go on</li>
 * <li>hero ID LEVEL: a hero joins the party</li>
 * <li>say NAME TEXT: NAME says TEXT; the script waits for a key</li>
 * <li>inn: the inn's page opens; the script waits until it closes</li>
 * <li>fight A B C TYPE: a fight with monsters A, B and C (0 none, below 0 a random one, above
 * 500 one that cannot be caught) of battle type TYPE; the script waits for its end</li>
 * <li>card ID COUNT: the party gets COUNT battle cards of kind ID (/data/cards.txt)</li>
 * <li>game N: mini-game N (0 quiz, 1 moles, 2 fishing, 3 dance, 4 rock-paper-scissors); the
 * script waits for its result</li>
 * <li>quest ID [TITLE TEXT]: a quest is given (side quests, ids 201 and up, take their title
 * and text from sideQuestTitles and sideQuestTexts)</li>
 * <li>done ID: the quest is taken back</li>
 * <li>flag N: game flag N is set</li>
 * <li>end: the script stops</li>
 * <li>@LABEL: where a person's event starts; reaching it stops the script too</li>
 * </ul>
 * The script starts at its top for a new game and at a person's label when the player walks into
 * that person. A step onto grass may start a random fight instead, where the map has them. While
 * a fight or a mini-game runs, the script waits (depth 2) for it to end and set depth 3. Depth 1 is nothing running, 2 waiting for something to end, 3 resume.
 */
public class ScriptEngine {
	public int ticks;
	public boolean battleEvent;
	/**
	 * The fight the loader starts: its monster ids (null for a random fight) and battle type.
	 */
	public int[] battleIds;
	public int battleType;
	private GameInput input;
	private String[] lines = new String[0];
	private int line;
	private int depth = 1;

	public ScriptEngine(GameInput input) {
		this.input = input;
	}

	public void load(String path) {
		lines = ResourceReader.readLines(path);
		line = 0;
	}

	/**
	 * Runs the script from its top once the map shows.
	 */
	public void start() {
		// Depth 3 makes tick run the script once the map state shows.
		line = 0;
		depth = 3;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * The person the player walked into runs its event and is reported again at the next walk
	 * into it. A step onto grass (tile 0) may meet monsters, as often as the map's encounter rate
	 * says.
	 */
	public void runEvent(DialogState person) {
		// Events start only while nothing runs.
		if (depth != 1)
			return;
		if (person == null) {
			int x = GameScreen.player.getX() / TileMap.tileWidth;
			int y = GameScreen.player.getY() / TileMap.tileHeight;
			int rate = GameScreen.tileMap.encounterRate;
			// One roll in rate meets monsters; a rate of 8 means one grass step in 8.
			if (rate > 0 && GameScreen.tileMap.getTileAt(x, y) == 0 && RandomUtil.randomInt(1, rate) == 1)
				battle(null, 0);
			return;
		}
		GameScreen.player.consumeMoved();
		// There is no break, so the last matching label wins; the script resumes on the line after
		// it.
		for (int i = 0; i < lines.length; i++)
			if (lines[i].equals("@" + person.label)) {
				line = i + 1;
				depth = 3;
			}
	}

	/**
	 * The loader starts the fight; a scripted one (ids given) makes the script wait for its end,
	 * and fireHeld lets the keys reach the fight meanwhile.
	 */
	private void battle(int[] ids, int type) {
		battleIds = ids;
		battleType = type;
		// afterDefeat reads battleEvent to tell a scripted fight from a random one.
		battleEvent = ids != null;
		GameInput.fireHeld = battleEvent;
		input.screen.beginLoading(1);
	}

	/**
	 * The script runs on the map only.
	 */
	public void tick(int ticks) {
		this.ticks = ticks + 1;
		// A showing fight or mini-game turns resume into waiting, so no lines run beneath it.
		if (depth == 3 && (input.screen.gameState == 10 || input.screen.gameState == 30))
			depth = 2;
		if (depth != 3 || input.screen.gameState != 4)
			return;
		// Depth 1 is set first. Waiting commands set 2 and return; end, a label or the last line
		// leave 1.
		depth = 1;
		GameInput.fireHeld = false;
		while (line < lines.length) {
			// The line advances before the command runs, so a waiting command resumes at the next
			// line.
			String[] command = RandomUtil.split(lines[line++], ' ');
			if (command[0].equals("end") || command[0].startsWith("@")) {
				return;
			} else if (command[0].equals("map")) {
				GameScreen.tileMap.setNextMap(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));
				depth = 2;
				input.screen.beginLoading(4);
				return;
			} else if (command[0].equals("hero")) {
				// The arguments go as LEVEL, ID, then 0.
				GameScreen.stats.addItem(Integer.parseInt(command[2]), Integer.parseInt(command[1]), (byte) 0);
			} else if (command[0].equals("fight")) {
				depth = 2;
				battle(new int[] { Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]) }, Integer.parseInt(command[4]));
				return;
			} else if (command[0].equals("quest")) {
				int id = Integer.parseInt(command[1]);
				// Side quest 201 takes entry 0 of the side quest lists.
				String title = id > 200 ? GameResources.sideQuestTitles[id - 201] : command[2];
				GameScreen.quests.addItem(id, title, id > 200 ? GameResources.sideQuestTexts[id - 201] : command[3]);
				input.talk(GameResources.questTypeLabels[id > 200 ? 1 : 0], GameResources.shopAndTradeMessages[2] + title);
				depth = 2;
				return;
			} else if (command[0].equals("done")) {
				GameScreen.quests.removeItem(Integer.parseInt(command[1]));
			} else if (command[0].equals("flag")) {
				input.flags[Integer.parseInt(command[1])] = 1;
			} else if (command[0].equals("game")) {
				input.screen.sceneType = Byte.parseByte(command[1]);
				depth = 2;
				input.screen.beginLoading(6);
				return;
			} else if (command[0].equals("card")) {
				GameScreen.playerData.addCard(Integer.parseInt(command[1]), Integer.parseInt(command[2]));
			} else if (command[0].equals("inn")) {
				GameScreen.bookView.open(GameScreen.bookView.createPage(0, 62, 8));
				depth = 2;
				return;
			} else if (command[0].equals("say")) {
				// The text is everything after "say NAME ", spaces kept: "say A hi you" gives "hi
				// you", taken from offset 3 + 1 + 2 = 6.
				input.talk(command[1], lines[line - 1].substring(command[0].length() + command[1].length() + 2));
				depth = 2;
				return;
			}
		}
	}
}
