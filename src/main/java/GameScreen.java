/*
 * Runs the game's full-screen canvas. A background thread repaints about every 50 ms, and each
 * paint applies any held key, ticks the script engine, then draws or updates whatever the numeric
 * gameState selects. It finishes with the global input flags and the book overlay. Slow loads run
 * on a second thread started by beginLoading, and updateLoading picks the next state from loadMode
 * once the loading flag drops. Game objects live mostly in static fields shared with other
 * classes. saveGame and loadGame stream them in one fixed order to a numbered record-store slot.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas implements Runnable {

    // ======================== 游戏主类 ========================
    public Thread gameThread = null;
    /**
     * Set by run to the current thread. Nulling it through stopRenderThread ends the loop and
     * quits the MIDlet.
     */
    public Thread renderThread = null;
    /**
     * Runs saveWorker during a load. It is replaced on each beginLoading and cleared by
     * updateLoading when the load ends.
     */
    public Thread loaderThread = null;
    public static BitmapFont font;
    public static SaveStore saveStore;
    public static GameInput input;
    public static ScriptEngine script;
    public static ResourceLoader resources;
    public static TileMap tileMap;
    public static UiDrawer painter;
    public static KeyDispatcher keyDispatcher;
    public static BookView bookView;
    public static ViewState viewState;
    public static SmsManager sms;
    public static ChunkData[] chunks;
    public static SoundManager soundManager;
    public static BattleScreen battle;
    public static Stats stats;
    public static SaveData mailbox;
    public static PlayerData playerData;
    public static Inventory quests;
    public static Player player;
    public static Ammo quiz;
    public static MessageBox messageBox;
    public static Coins dance;
    public static Lives fishing;
    public static Progress moles;
    public static ResultPanel resultPanel;
    public static boolean musicOn;
    public static boolean sfxOn = true;
    private SaveWorker saveWorker;
    /**
     * Selects what paint does on each frame. It is -1 while the canvas is hidden, with the real
     * value parked in savedState.
     */
    public byte gameState;
    public byte savedState;
    /**
     * Script depth saved by hideNotify when it was above 1, so showNotify can restore it.
     */
    public byte pendingScriptDepth;
    public byte sceneType;
    /**
     * True from beginLoading until cleared through setLoading; updateLoading waits for it to go
     * false.
     */
    private boolean loading;
    private byte loadMode;
    public byte tipIndex;
    public byte phase;
    /**
     * Key code stored by keyPressed and replayed on every paint while keyPending stays true.
     */
    private int lastKey;
    /**
     * Cleared by keyReleased (unless the script blocks it), so a held key is handled once per
     * frame.
     */
    public boolean keyPending;
    public DialogState dialogState;
    public static String[] saveSlotNames;
    private GameMIDlet midlet;
    /**
     * offsetX and offsetY are private and never assigned in this class, so every layout that adds
     * them uses 0.
     */
    private int offsetX;
    public static int screenWidth;
    public static int screenHeight;
    private int offsetY;
    private Image backgroundImage;

    public GameScreen(GameMIDlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        font = new BitmapFont("/data/font.dat", true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // A reported height of 141 or 144 is replaced by 208 for all later layout.
        if (screenHeight == 141 || screenHeight == 144) {
            screenHeight = 208;
        }

        this.saveWorker = new SaveWorker(this);
        input = new GameInput(this);
        script = new ScriptEngine(input);
        resources = new ResourceLoader();
        this.keyDispatcher = new KeyDispatcher(this);
        GameResources.loadLoadingAssets(true);
        chunks = ResourceReader.readChunks("/s.bin");
        sms = new SmsManager(chunks, -1);
        sms.setEnabled(true);
        // State 2 makes paint show the title menu until input changes the state.
        this.gameState = 2;
        this.startRenderThread();
    }

    public void startGame() {
        // Creates the save store and the gameplay objects; loading the start script last lets it
        // use everything built above it.
        saveStore = new SaveStore("findgod", 3, 540);
        soundManager = new SoundManager();
        musicOn = true;
        mailbox = new SaveData();
        mailbox.resetState();
        viewState = new ViewState(this);
        tileMap = new TileMap(this, screenWidth, screenHeight, false, 16, resources);
        CollisionLoader.load(tileMap, "/data/box.bin");
        player = new Player(0, 0, 0, 0, 0, tileMap);
        stats = new Stats();
        playerData = new PlayerData();
        battle = new BattleScreen(this);
        quests = new Inventory();

        script.load("/script/start.sd");

    }

    public void paint(Graphics g) {
        // Keys are only recorded in keyPressed; the work happens here on the paint thread, once
        // per frame while the key is held.
        if (this.keyPending) {
            this.handleInput(this.lastKey);
        }

        script.tick(script.ticks);

        if (this.gameState == 0) {
            // The UiDrawer is built from this first Graphics, and later states draw through
            // UiDrawer.graphics rather than g.
            painter = new UiDrawer(g);
            this.gameState = 6;
            // Starts load mode 0, which updateLoading chains into mode 7 when it finishes.
            this.beginLoading(0);
        } else if (this.gameState == 3) {
            UiDrawer.graphics.setColor(16777215);
            UiDrawer.graphics.fillRect(0, 0, screenWidth, screenHeight);
            UiDrawer.graphics.drawImage(this.backgroundImage, (screenWidth - this.backgroundImage.getWidth()) / 2, (screenHeight - this.backgroundImage.getHeight()) / 2, 20);
        } else if (this.gameState == 1) {
            g.setColor(16777215);
            g.fillRect(0, 0, screenWidth, screenHeight);
            GameResources.loadingAnim.render(g);
            // Once the loading animation requests a redraw, the title assets are loaded and state
            // 0 sets up the drawer on the next frame.
            if (GameResources.loadingAnim.consumeRedrawRequest()) {
                GameResources.loadTitleAssets(true);
                this.gameState = 0;
            }
        } else if (this.gameState == 33) {
            UiDrawer.graphics.setColor(0);
            UiDrawer.graphics.fillRect(0, 0, screenWidth, screenHeight);
            String info = "请在手机上运行游戏，感谢您的支持";
            // Text is wrapped at 13 glyphs of 12 px each, so up to 156 px per line. For a 16-glyph
            // message, startX = (screenWidth - 156) / 2. Because 16 % 13 = 3 is not 0, one extra
            // 14 px line is counted, giving startY = (screenHeight - 14 - 12) / 2 + 6.
            int startX = info.length() > 13 ? (screenWidth - 156) / 2 : (screenWidth - info.length() * 12) / 2;
            int startY = (screenHeight - (info.length() % 13 == 0 ? info.length() / 13 - 1 : info.length() / 13) * 14 - 12) / 2 + 6;
            UiDrawer.drawWrappedText(info, startX, startY, 160, 100, 12, -1, 0, UiDrawer.graphics);
        } else if (this.gameState == 2) {
            this.drawTitleMenu(g);
        } else if (this.gameState != 7) {
            if (this.gameState == 6) {
                this.updateLoading();
            } else if (this.gameState != 8) {
                if (this.gameState == 5) {
                    this.drawMainMenu(UiDrawer.graphics);
                } else if (this.gameState == 13) {
                    this.drawOptions(UiDrawer.graphics);
                } else if (this.gameState == 14) {
                    this.drawSaveSlotList(UiDrawer.graphics);
                } else if (this.gameState == 9) {
                    this.drawListPage(UiDrawer.graphics);
                } else if (this.gameState != 4 && this.gameState != 32) {
                    if (this.gameState == 11) {
                        input.poll();
                    } else if (this.gameState == 10) {
                        battle.render(UiDrawer.graphics);
                        if (GameInput.actionPressed) {
                            input.confirm();
                        }

                        if (GameInput.backPressed) {
                            input.setActive(true);
                        }
                    } else if (this.gameState == 12) {
                        input.poll();
                        // Once the transition reports done, play resumes in state 4 with a message
                        // set and a book page opened.
                        if (UiDrawer.drawTransition(UiDrawer.graphics, false, -16777216, 1)) {
                            this.gameState = 4;
                            viewState.message = GameResources.shopAndTradeMessages[4];
                            bookView.open(bookView.createPage(1, 63, 8));
                        }
                    } else if (this.gameState == 31) {
                        resultPanel.paint(UiDrawer.graphics);
                    } else if (this.gameState == 30) {
                        // Each sceneType keeps its panel on screen until its own flag reports the
                        // end, then switches to state 31 and computes the score shown by
                        // resultPanel.
                        if (this.sceneType == 0) {
                            if (quiz.active) {
                                quiz.render(UiDrawer.graphics);
                            } else if (script.getDepth() == 2) {
                                script.setDepth(3);
                                this.gameState = 4;
                            }

                            if (quiz.isDone()) {
                                this.gameState = 31;
                                resultPanel.computeScore();
                            }
                        } else if (this.sceneType == 4) {
                            messageBox.render(UiDrawer.graphics);
                            if (!messageBox.isDone()) {
                                this.gameState = 31;
                                resultPanel.computeScore();
                            }
                        } else if (this.sceneType == 3) {
                            dance.render(UiDrawer.graphics);
                            if (!dance.finished) {
                                this.gameState = 31;
                                resultPanel.computeScore();
                            }
                        } else if (this.sceneType == 2) {
                            fishing.render(UiDrawer.graphics);
                            if (!fishing.done) {
                                this.gameState = 31;
                                resultPanel.computeScore();
                            }
                        } else if (this.sceneType == 1) {
                            moles.render(UiDrawer.graphics);
                            if (!moles.isDone()) {
                                this.gameState = 31;
                                resultPanel.computeScore();
                            }
                        }

                        if (GameInput.backPressed) {
                            input.setActive(true);
                        }
                    }
                } else {
                    input.poll();
                    if (GameInput.backPressed) {
                        input.setActive(true);
                    }
                }
            }
        }

        // The global flags and the book overlay below run in every state, after the state's own
        // drawing, so the book is drawn on top.
        if (GameInput.clearRequested) {
            UiDrawer.fillScreen(0);
        }

        if (GameInput.menuPressed) {
            input.cancel();
        }

        if (GameInput.helpPressed) {
            input.help();
        }

        if (bookView != null) {
            bookView.render(UiDrawer.graphics);
        }

    }

    private void drawTitleMenu(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Centres the label assuming 12 px per glyph; both soft-key labels sit 15 px above the
        // bottom edge.
        font.draw(GameResources.musicOptionLabels[0], (screenWidth - GameResources.musicOptionLabels[0].length() * 12) / 2, (screenHeight - 12) / 2, -1, g);
        font.draw(GameResources.confirmLabels[0], 2, screenHeight - 15, -1, g);
        font.draw(GameResources.confirmLabels[1], screenWidth - 14, screenHeight - 15, -1, g);
    }

    private void drawMainMenu(Graphics g) {
        this.drawMenuBackground(g);
        if (!GameResources.menuStarted) {
            // The prompt blinks: 300 ms shown, then 300 ms hidden.
            if (System.currentTimeMillis() / 300L % 2L == 0L) {
                font.draw(GameResources.mainMenuLabels[5], (screenWidth - GameResources.mainMenuLabels[5].length() * 12) / 2, this.offsetY + 290, -1, g);
            }
        } else if (GameResources.pageCount == 0) {
            for (int i = 0; i < 5; ++i) {
                GameResources.menuEntryAnims[GameResources.menuOrder[i]].render(g);
            }

            GameResources.menuOtherAnims[0].render(g);
            font.draw(GameResources.mainMenuLabels[GameResources.menuOrder[0]], 14, this.offsetY + 85, -1, g);
            font.draw(GameResources.mainMenuLabels[6], (screenWidth - GameResources.mainMenuLabels[6].length() * 12) / 2, this.offsetY + 290, -1, g);
        } else {
            // Advances the slide one step per frame, and each step moves entries 5 px closer to
            // rest. With pageCount 2 and fightMode false, entry i = 2 is drawn at 70 + 60 = 130
            // before settling at 70.
            ++GameResources.pageCount;
            GameResources.menuOtherAnims[1].render(g);

            for (int i = GameResources.fightMode ? 2 : 1; i < 5; ++i) {
                GameResources.menuEntryAnims[GameResources.menuOrder[i]].setPosition((i - 1) * 70 + (GameResources.fightMode ? -1 : 1) * (70 - GameResources.pageCount * 5), this.offsetY + 0);
                GameResources.menuEntryAnims[GameResources.menuOrder[i]].render(g);
            }

            GameResources.menuOtherAnims[0].render(g);
            font.draw(GameResources.mainMenuLabels[6], (screenWidth - GameResources.mainMenuLabels[6].length() * 12) / 2, this.offsetY + 290, -1, g);
            // When the slide animation finishes, pageCount returns to 0 and entries 1 to 4 snap to
            // their rest spacing of 70 px.
            if (GameResources.menuOtherAnims[1].consumeRedrawRequest()) {
                GameResources.pageCount = 0;

                for (int i = 1; i < 5; ++i) {
                    GameResources.menuEntryAnims[GameResources.menuOrder[i]].setPosition((i - 1) * 70, this.offsetY + 0);
                }
            }
        }

    }

    private void drawMenuBackground(Graphics g) {
        // menuFrame counts 0..1400 frames for the background; the first 700 frames
        // move the two clouds one way and the rest move them back mirrored.
        ++GameResources.menuFrame;
        if (GameResources.menuFrame > 1400) {
            GameResources.menuFrame = 0;
        }

        g.setColor(16777215);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (GameResources.menuFrame < 700) {
            // At frame 200 the first cloud is at x = 100 - 100 = 0 and y = 26 + (6 % 5) - 2 = 25.
            // It drifts right half a pixel per frame and bobs over five steps.
            g.drawImage(GameResources.spareImages[0], GameResources.menuFrame / 2 - 100, 26 + GameResources.menuFrame / 30 % 5 - 2, 20);
        } else {
            // Transform 2 is the MIDP mirror transform. At frame 700 this copy starts at x = 590 -
            // 350 = 240 and moves left.
            g.drawRegion(GameResources.spareImages[0], 0, 0, GameResources.spareImages[0].getWidth(), GameResources.spareImages[0].getHeight(), 2, 590 - GameResources.menuFrame / 2, 12 + GameResources.menuFrame / 50 % 5 - 2, 20);
        }

        g.drawImage(GameResources.selectImage, 0, this.offsetY + 101, 20);
        g.drawImage(GameResources.tipImage, 86, this.offsetY + 9, 20);
        g.drawImage(GameResources.seaImage, 0, this.offsetY + 82, 20);
        g.drawImage(GameResources.seaImage, 0, this.offsetY + 288, 20);
        if (GameResources.menuFrame < 700) {
            g.drawRegion(GameResources.spareImages[1], 0, 0, GameResources.spareImages[1].getWidth(), GameResources.spareImages[1].getHeight(), 2, 250 - GameResources.menuFrame / 2, 12 + GameResources.menuFrame / 50 % 5 - 2, 20);
        } else {
            g.drawImage(GameResources.spareImages[1], GameResources.menuFrame / 2 - 410, 24 + GameResources.menuFrame / 30 % 5 - 2, 20);
        }

    }

    private void drawListPage(Graphics g) {
        this.drawMenuBackground(g);
        GameResources.loadingEffectAnim.render(g);
        // The panels and text below appear only after the opening animation of loadingEffectAnim
        // has signalled, setting fightMode.
        if (GameResources.loadingEffectAnim.consumeRedrawRequest()) {
            GameResources.fightMode = true;
        }

        if (GameResources.fightMode) {
            for (int i = 0; i < 9; ++i) {
                // Shows nine lines per page starting at pageIndex * 9 and skips slots past the
                // end. Each line is centred on x = 111 by subtracting half its width at 12 px per
                // glyph.
                if (i + GameResources.pageIndex * 9 < GameResources.helpTextLabels.length) {
                    font.draw(GameResources.helpTextLabels[i + GameResources.pageIndex * 9], 111 - GameResources.helpTextLabels[i + GameResources.pageIndex * 9].length() * 6, this.offsetY + 135 + i * 14, -1, g);
                }
            }

            // The two arrows jitter by one pixel in opposite directions as menuFrame changes.
            g.drawImage(GameResources.updownImages[2], 14 + GameResources.menuFrame / 2 % 2, this.offsetY + 198, 20);
            g.drawImage(GameResources.updownImages[3], 204 + (1 - GameResources.menuFrame / 2 % 2), this.offsetY + 198, 20);
            font.draw(GameResources.mainMenuLabels[11], 207, this.offsetY + 289 + GameResources.menuFrame / 6 % 2, -1, g);
        }

    }

    private void drawOptions(Graphics g) {
        this.drawMenuBackground(g);
        GameResources.loadingEffectAnim.render(g);
        if (GameResources.loadingEffectAnim.consumeRedrawRequest()) {
            GameResources.fightMode = true;
        }

        if (GameResources.fightMode) {
            font.draw(GameResources.mainMenuLabels[7], 75, this.offsetY + 160, -1, g);
            font.draw(GameResources.mainMenuLabels[8], 75, this.offsetY + 210, -1, g);
            // Labels 9 and 10 show the on/off value for music and for effects.
            font.draw(GameResources.mainMenuLabels[musicOn ? 9 : 10], 130, this.offsetY + 160, -1, g);
            font.draw(GameResources.mainMenuLabels[sfxOn ? 9 : 10], 130, this.offsetY + 210, -1, g);
            // pageIndex 0 or 1 puts the arrows on the row at y 160 or 210, since the rows are 50
            // px apart.
            g.drawImage(GameResources.updownImages[2], 145 + GameResources.menuFrame / 2 % 2, this.offsetY + 159 + GameResources.pageIndex * 50, 20);
            g.drawImage(GameResources.updownImages[3], 61 + (1 - GameResources.menuFrame / 2 % 2), this.offsetY + 159 + GameResources.pageIndex * 50, 20);
            font.draw(GameResources.mainMenuLabels[11], 207, this.offsetY + 289 + GameResources.menuFrame / 6 % 2, -1, g);
        }

    }

    private void drawSaveSlotList(Graphics g) {
        this.drawMenuBackground(g);
        GameResources.loadingEffectAnim.render(g);
        if (GameResources.loadingEffectAnim.consumeRedrawRequest()) {
            GameResources.fightMode = true;
        }

        if (GameResources.fightMode) {
            // Three slots, 46 px apart; the slot equal to pageIndex gets a filled highlight behind
            // its text.
            for (int i = 0; i < 3; ++i) {
                if (GameResources.pageIndex == i) {
                    g.setColor(-11950914);
                    g.fillRect(22, this.offsetY + 130 + i * 46, 184, this.offsetY + 46);
                }

                g.setColor(16777215);
                g.drawLine(21, this.offsetY + 128 + (i + 1) * 46, 206, this.offsetY + 128 + (i + 1) * 46);
                // Slot names are drawn split at ',', the same separator buildSaveKey places
                // between map id and seed.
                font.drawSplit(saveSlotNames[i], ',', 35, this.offsetY + 135 + i * 46, -1, g);
            }

            font.draw(GameResources.mainMenuLabels[11], 207, this.offsetY + 289 + GameResources.menuFrame / 6 % 2, -1, g);
        }
    }

    public void stopRenderThread() {
        // Makes run's loop condition false, so the render thread exits and calls midlet.quit.
        this.renderThread = null;
    }

    private String buildSaveKey() {
        // Record name is the map id and a value from RandomUtil.nextSeed joined by a comma.
        StringBuffer sb = new StringBuffer();
        sb.append(tileMap.getMapId()).append(",");
        sb.append(RandomUtil.nextSeed());
        return sb.toString();
    }

    public void loadSaveSlotNames() {
        saveSlotNames = null;
        saveSlotNames = new String[3];

        for (byte i = 0; i < 3; ++i) {
            // Array index i reads record slot i + 1, so slots 1 to 3 fill entries 0 to 2; a
            // missing name gets a fixed placeholder label.
            saveSlotNames[i] = saveStore.readRecordName(i + 1);
            if (saveSlotNames[i] == null) {
                saveSlotNames[i] = "没有记录";
            }
        }

    }

    /**
     * The write order here must match the read order in loadGame, since each part reads its
     * fields straight from the stream.
     */
    public boolean saveGame(int slot) {
        boolean result = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (bytes != null) {
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                if (out != null) {
                    tileMap.writeTo(out);
                    input.writeTo(out);
                    stats.save(out);
                    playerData.writeTo(out);
                    player.save(out);
                    quests.save(out);
                    mailbox.writeTo(out);
                }

                // The result turns false only when saveRecord reports failure.
                if (!saveStore.saveRecord(bytes.toByteArray(), buildSaveKey(), slot)) {
                    result = false;
                }

                out.close();
                bytes.close();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("saveStoryData() error!");
            }
        }

        return result;
    }

    public boolean loadGame(int slot) {
        // Returns false only when the slot holds no record; otherwise the parts are read in
        // saveGame's write order.
        byte[] data = saveStore.loadRecord(slot);
        if (data != null) {
            try {
                ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                if (bytes != null) {
                    DataInputStream in = new DataInputStream(bytes);
                    if (in != null) {
                        tileMap.readFrom(in);
                        input.readFrom(in);
                        stats.load(in);
                        playerData.readFrom(in);
                        player.load(in);
                        quests.load(in);
                        mailbox.readFrom(in);
                    }

                    in.close();
                }

                bytes.close();
            } catch (Exception e) {
                System.out.println("loadGame() error!");
            }

            return true;
        } else {
            return false;
        }
    }



    protected void pointerPressed(int x, int y) {
        // Maps touch regions to key presses. The bottom strip below y 295 is split into a left
        // area (key code -6), a right area (-7) and a middle area (KEY_NUM0, 48). The top-right
        // corner gives KEY_NUM3 (51). For example, a touch at (10, 300) sends -6.
        if (x < this.offsetX + 55 && y > this.offsetY + 295) {
            this.keyPressed(-6);
        } else if (x > this.offsetX + 192 && y > this.offsetY + 295) {
            this.keyPressed(-7);
        } else if (x > this.offsetX + 94 && x < this.offsetX + 146 && y > this.offsetY + 295) {
            this.keyPressed(48);
        } else if (x > this.offsetX + 208 && y < this.offsetY + 20) {
            this.keyPressed(51);
        }

    }

    protected void keyPressed(int keyCode) {
        this.lastKey = keyCode;
        this.keyPending = true;
    }

    protected void keyReleased(int keyCode) {
        // While the script depth is above 1 outside state 32, a release is ignored, so keyPending
        // stays true and paint keeps handling the key.
        if (script.getDepth() > 1 && this.gameState != 32) {
            ;
        } else {
            this.keyPending = false;
            keyDispatcher.release(keyCode);
        }
    }

    public void showNotify() {
        // Runs only after hideNotify parked the state at -1; it restores the state, any deeper
        // script depth and the sound channel.
        if (this.gameState == -1) {
            this.gameState = this.savedState;
            if (this.pendingScriptDepth > 1) {
                script.setDepth(this.pendingScriptDepth);
                this.pendingScriptDepth = 0;
            }

            if (sfxOn) {
                soundManager.setChannel((byte) 1, (byte) 1);
            }

        }
    }

    public void hideNotify() {
        // Drops the script depth to 1 while hidden and remembers the old value for showNotify.
        if (script.getDepth() > 1) {
            this.pendingScriptDepth = (byte) script.getDepth();
            script.setDepth(1);
        }

        this.savedState = this.gameState;
        this.gameState = -1;
        if (sfxOn) {
            soundManager.setChannel((byte) 1, (byte) 0);
        }

    }

    private void handleInput(int keyCode) {
        // Any of these three flags is consumed here and moves the script to depth 3.
        if (GameInput.softKeyB || GameInput.exitPressed || GameInput.closePressed) {
            GameInput.softKeyB = false;
            GameInput.exitPressed = false;
            GameInput.closePressed = false;
            script.setDepth(3);
        }

        // Dispatches early in mini-game states 11, 30 and 31, while input waits without an action,
        // or while the book shows type 74 or 62 during script or back mode. In those cases the key
        // can be dispatched twice in one call, once here and once at the end.
        if (GameInput.fireHeld || this.gameState == 11 || this.gameState == 30 || this.gameState == 31 || input.waiting && !GameInput.actionPressed || (script.getDepth() > 1 || GameInput.backPressed) && bookView != null && bookView.isBusy() && (bookView.currentType() == 74 || bookView.currentType() == 62)) {
            keyDispatcher.dispatch(keyCode);
        }

        // During script or back mode, keys stop here except in state 32. There they reach the
        // final dispatch unless the book is busy with type 74.
        if (script.getDepth() > 1 || GameInput.backPressed) {
            if (GameInput.actionPressed) {
                input.back();
            }

            if (this.gameState != 32) {
                // Clearing keyPending makes the key act once instead of repeating every frame.
                this.keyPending = false;
                return;
            }

            if (bookView != null && bookView.isBusy() && bookView.currentType() == 74) {
                return;
            }
        }

        keyDispatcher.dispatch(keyCode);
    }

    private void releaseScreens() {
        // Releases each mini-game panel's resources before dropping it; panels that are already
        // null are skipped.
        if (resultPanel != null) {
            resultPanel.releaseImage();
            resultPanel = null;
        }

        if (quiz != null) {
            quiz.release();
            quiz = null;
        }

        if (messageBox != null) {
            messageBox.release();
            messageBox = null;
        }

        if (dance != null) {
            dance.release();
            dance = null;
        }

        if (fishing != null) {
            fishing.release();
            fishing = null;
        }

        if (moles != null) {
            moles.releaseImage();
            moles = null;
        }

    }

    public void startRenderThread() {
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    public void run() {
        this.renderThread = Thread.currentThread();

        // Each pass repaints synchronously, then sleeps the rest of a 50 ms frame. A 20 ms paint
        // sleeps 30 ms; a paint of 50 ms or more does not sleep.
        while (this.renderThread == this.gameThread) {
            long startTime = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
            long elapsed = System.currentTimeMillis() - startTime;//画图时间

            if (elapsed < 50L) {
                try {
                    Thread.sleep(50L-elapsed );
                } catch (InterruptedException e) {
                }
            }
        }

        this.midlet.quit();
    }

    public void beginLoading(int mode) {
        if (soundManager != null) {
            // Silences channel 1 during the load; updateLoading starts new music for some modes
            // when it finishes.
            soundManager.setChannel((byte) 1, (byte) 0);
        }

        this.loading = true;
        this.loadMode = (byte) mode;
        this.loaderThread = null;
        this.loaderThread = new Thread(this.saveWorker);
        this.loaderThread.start();
        this.gameState = 6;
        // The tip is chosen now so the same tip stays on screen for the whole load.
        this.pickRandomTip();
    }

    public void pickRandomTip() {
        this.tipIndex = (byte) RandomUtil.randomInt(0, GameResources.gameTipTexts.length - 1);
    }

    public void updateLoading() {
        ++GameResources.pageCount;
        UiDrawer.graphics.setColor(16777215);
        UiDrawer.graphics.fillRect(0, 0, screenWidth, screenHeight);
        GameResources.loadingAnim.render(UiDrawer.graphics);
        UiDrawer.graphics.drawImage(GameResources.loadingLogo, (screenWidth - 153) / 2, screenHeight - 230, 20);
        // Modes 0, 7 and 8 show no tip box.
        if (this.loadMode != 0 && this.loadMode != 7 && this.loadMode != 8) {
            UiDrawer.drawMessageBox(GameResources.gameTipTexts[this.tipIndex], screenWidth - 170 >> 1, screenHeight - 110);
        }

        if (!this.loading) {
            // Mode 0 goes straight into mode 7, which plays the transition into the main menu.
            if (this.loadMode == 0) {
                this.gameState = 6;
                this.beginLoading(7);
            } else if (this.loadMode != 2 && this.loadMode != 4) {
                // Modes 2 and 4 take the else branch below: the map is loaded, play starts in
                // state 4, and the player is set on the map unless the script is at depth 2.
                if (this.loadMode == 1) {
                    this.gameState = 10;
                    if (sfxOn) {
                        soundManager.play(GameResources.getMusicPath(1));
                    }
                } else if (this.loadMode == 5) {
                    this.gameState = 5;
                } else if (this.loadMode == 6) {
                    if (script.getDepth() == 2) {
                        script.setDepth(3);
                    }

                    this.gameState = 30;
                } else if (this.loadMode == 7) {
                    this.drawMenuBackground(UiDrawer.graphics);
                    // Stays in loading state 6, redrawing the menu background, until the fade-in
                    // transition reports done.
                    if (UiDrawer.drawTransition(UiDrawer.graphics, true, -1, 0)) {
                        this.gameState = 5;
                        if (sfxOn) {
                            soundManager.play(GameResources.getMusicPath(3));
                        }
                    }
                } else if (this.loadMode == 8) {
                    this.gameState = 4;
                    script.setDepth(3);
                } else {
                    this.gameState = 4;
                }
            } else {
                System.out.println("load map finish...");
                this.gameState = 4;
                if (sfxOn) {
                    soundManager.play(GameResources.getMusicPath(2));
                }

                if (script.getDepth() == 2) {
                    script.setDepth(3);
                } else {
                    player.updateDirection();
                    tileMap.setPlayer(player);
                }

                tileMap.refresh();
            }

            this.loaderThread = null;
        }

    }

    public void resetGameState() {
        // Swaps from gameplay to main-menu assets. It unloads in-game images, resets the
        // saved-game objects, loads the menu animations, and rereads the slot names.
        tileMap.reset();
        GameResources.loadUiWordImages(false);
        GameResources.loadUiSelectImages(false);
        GameResources.loadOutShowImages(false);
        GameResources.loadNumberImages(false);
        GameResources.loadBookImage(false);
        GameResources.loadOtherImages(false);
        GameResources.loadIconImages(false);
        GameResources.menuFrame = 0;
        GameResources.pageCount = 0;
        GameResources.loadBookMove(false);
        bookView = null;
        System.gc();
        input.reset();
        mailbox = new SaveData();
        mailbox.resetState();
        quests.clear();
        stats = new Stats();
        playerData = new PlayerData();
        GameResources.loadUpdownImages(true);
        GameResources.loadMenuImages(true);
        GameResources.selectImage = ResourceReader.loadImage("/ui/menuBack.png");
        GameResources.seaImage = ResourceReader.loadImage("/ui/menuOther.png");
        GameResources.tipImage = ResourceReader.loadImage("/otherImg/loadlogo.png");
        GameResources.spareImages = new Image[2];
        GameResources.menuEntryAnims = new Playfield[5];
        GameResources.menuOtherAnims = new Playfield[2];
        GameResources.menuOrder = new int[5];
        GameResources.loadingEffectAnim = new Playfield(resources.load("/ui/menu5.anu"), 0, this.offsetY + 0);
        this.phase = 0;
        GameResources.pageIndex = 0;

        int i;
        for (i = 0; i < 5; ++i) {
            GameResources.menuOrder[i] = i;
            GameResources.menuEntryAnims[i] = new Playfield(resources.load("/ui/menu" + i + ".anu"), 0, this.offsetY + 0);
            // Entries 0 and 1 get states 0 and 1, and the rest get state 2. Entries 2 to 4 are
            // placed at x 70, 140 and 210.
            GameResources.menuEntryAnims[GameResources.menuOrder[i]].setState(i < 2 ? i : 2);
            if (i > 1) {
                GameResources.menuEntryAnims[GameResources.menuOrder[i]].setPosition((i - 1) * 70, this.offsetY + 0);
            }
        }

        for (i = 0; i < 2; ++i) {
            GameResources.spareImages[i] = ResourceReader.loadImage("/ui/menuOther" + i + ".png");
            GameResources.menuOtherAnims[i] = new Playfield(resources.load("/ui/menuOther" + i + ".anu"), 0, this.offsetY + 0);
        }

        this.loadSaveSlotNames();
    }

    public void releaseMenuAssets() {
        // Reverse of resetGameState: drops the menu assets, loads the in-game image sets, and
        // creates a new BookView.
        GameResources.selectImage = null;
        GameResources.seaImage = null;
        GameResources.tipImage = null;
        GameResources.menuEntryAnims = null;
        GameResources.menuOtherAnims = null;
        GameResources.spareImages = null;
        GameResources.loadingEffectAnim = null;
        GameResources.loadMenuImages(false);
        System.gc();
        GameResources.loadUpdownImages(true);
        GameResources.loadUiWordImages(true);
        GameResources.loadUiSelectImages(true);
        GameResources.loadOutShowImages(true);
        GameResources.loadNumberImages(true);
        GameResources.loadBookImage(true);
        GameResources.loadOtherImages(true);
        GameResources.loadIconImages(true);
        bookView = new BookView("/otherImg/book.anu", resources, 5, viewState);
    }

    public void scrollMenu(int dir) {
        for (int i = 0; i < 5; ++i) {
            // Rotates the order by one with wraparound 0 to 4. With dir 1, the order 0,1,2,3,4
            // becomes 4,0,1,2,3.
            GameResources.menuOrder[i] += dir == 1 ? -1 : 1;
            if (GameResources.menuOrder[i] > 4) {
                GameResources.menuOrder[i] = 0;
            } else if (GameResources.menuOrder[i] < 0) {
                GameResources.menuOrder[i] = 4;
            }

            GameResources.menuEntryAnims[GameResources.menuOrder[i]].setState(i < 2 ? i : 2);
            GameResources.menuEntryAnims[GameResources.menuOrder[i]].setPosition(0, this.offsetY + 0);
            if (i > 1) {
                GameResources.menuEntryAnims[GameResources.menuOrder[i]].setPosition((i - 1) * 70, this.offsetY + 0);
            }

            // Setting pageCount to 1 starts the slide that drawMainMenu advances each frame.
            GameResources.pageCount = 1;
        }

        GameResources.menuOtherAnims[1].setState(1 - (dir - 1));
        // fightMode records the direction, and drawMainMenu uses it to pick the slide's sign and
        // start index.
        GameResources.fightMode = dir == 1;
    }

    public void sleepFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void restartGame() {
        this.gameState = 6;
        // Load mode 8 ends in play state 4 with the script set to depth 3.
        this.beginLoading(8);
    }

    /**
     * Package-level static accessors expose these private fields to other classes in the package.
     */
    static byte getLoadMode(GameScreen screen) {
        return screen.loadMode;
    }

    static void clearScreens(GameScreen screen) {
        screen.releaseScreens();
    }

    static GameMIDlet getMidlet(GameScreen screen) {
        return screen.midlet;
    }

    static boolean setLoading(GameScreen screen, boolean loading) {
        return screen.loading = loading;
    }
}
