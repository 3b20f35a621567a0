/*
 * Runs one turn-based fight between up to three party heroes and up to three monsters as a
 * frame-driven state machine held in state. startBattle must run first: it builds both lineups,
 * sets monster levels, loads images and enters STATE_ENTRANCE. render is then called every frame
 * to draw the field and drive the states that need no input, such as monster AI, turn order,
 * animations, deaths, capture and status effects. handleKey moves the hero's choices through the
 * wheel, target, skill, card and victory steps. releaseResources nulls heroes, monsters and
 * images, so nothing may run again until another startBattle.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// BattleScreen 是游戏的战斗界面类
public class BattleScreen {

    // 特效Sprite
    public Playfield[] effects;

    // 地图背景Sprite
    private Playfield[] mapBackSprites;
    // 死亡动画
    private Playfield[] deadEffects;
    // 技能动画
    private Playfield[] magicSprites;
    // 攻击动画
    private Playfield[] attackSprites;
    // 死亡状态
    private Playfield[] deadSprites;

    // 必杀图片
    private Playfield boomEffect;

    // 背景图
    private Image backgroundImage;
    // 数字小图片
    private Image numberImage;
    // 攻击命中的数字
    private Image[] hitNumImages;
    // 攻击轮盘
    private Image[] wheelImages;
    // 卡牌
    private Image[] cardImages;
    /**
     * Pointer drawn under the highlighted reward card in victory steps 4 and 5; its y alternates
     * by one pixel every 200 ms.
     */
    private Image swordImage;
    // 状态ICON
    private Image[] icoImages;
    // 血条背景
    private Image bloodBackImage;
    // 名字背景
    private Image nameBackImage;
    // 阵营图
    private Image[] campImages;
    // 目标选中标记
    private Image selectNImage;
    /**
     * Backdrop of the action wheel, drawn 37 pixels left of and 15 pixels above the point passed
     * to drawActionWheel.
     */
    private Image selectBackImage;
    /**
     * Ground shadow drawn under each living unit, its left edge 25 pixels left of the unit's
     * anchor column and 5 pixels above the ground line.
     */
    private Image shadowImage;

    /**
     * Drawn in stage 5 instead of a number when a monster's value is 1 or less, or a hero's is 0
     * or less, outside the ranges above 1000.
     */
    private Image missImage;
    /**
     * Two markers indexed by getCounterLevel minus one; drawTargetMarker shows one beside a
     * monster only when the current hero's counter level against it is below 3.
     */
    private Image[] invincibleImages;
    // 1 战斗动画
    // 2 行为轮盘
    // 3 选择攻击目标
    // 4 技能菜单
    // 5 轮到下一个角色
    // 6 战斗胜利,结算
    // 7 战斗结束,失败
    // 8 消息状态
    // 9 入场动画
    // 10 卡牌菜单
    // 11 返回游戏
    // 12 死亡动画
    // 13 抓鬼的动画
    // 14 状态效果结算
    public int state;

    /**
     * The state constants are final instance fields with literal values, which makes them constant
     * variables that the switches in render and handleKey can use as case labels; dropping final
     * or computing the values would stop those switches compiling.
     */
    public final int STATE_ENTRANCE = 9;
    public final int STATE_ANIMATION = 1;
    public final int STATE_ACTION_WHEEL = 2;
    public final int STATE_TARGET = 3;
    public final int STATE_SKILL_MENU = 4;
    public final int STATE_NEXT_UNIT = 5;
    public final int STATE_VICTORY = 6;
    public final int STATE_DEFEAT = 7;
    public final int STATE_MESSAGE = 8;
    public final int STATE_CARD_MENU = 10;
    public final int STATE_RETURN = 11;
    public final int STATE_DYING = 12;
    public final int STATE_CAPTURE = 13;
    public final int STATE_STATUS_EFFECTS = 14;
    // 魔法类型,-1~-3为普通攻击,前为战士,中为弓手,后为法师
    public int magicType;
    // 光标
    private int cursor;
    // 选中目标
    private int activeIndex;
    // 二级光标
    private int subCursor;
    // 页面
    private int pageIndex;
    // 是否进入目标选择
    private boolean actionReady;
    // 是否允许收服
    private boolean captureAllowed;
    // 帧计数
    private int frameCounter;
    // 当前行动角色
    public int currentUnit;
    // 帧记录
    private int animFrame;
    // 动画阶段
    // 0 攻击
    // 1 魔法
    // 2 魔法
    // 3 魔法
    // 4 魔法复合
    // 5 飘血
    // 6 阵亡
    // 7 命中动画
    private int animStage;
    // false:己方行动,true:敌方行动
    private boolean monsterPhase;
    // 是否所有人
    private boolean attackAll;
    /**
     * Set by applyAction when a card of type 2 is used on the hero row; stage 5 then also draws
     * secondDamage for each target once animFrame passes 5.
     */
    private boolean showSecondHit;
    /**
     * When true, target choice, markers and effects apply to the hero row; when false, to the
     * monster row. Hero skills set it when targetType is above 3, and cards set it for every type
     * except 5. Monster turns always leave it false, because monsterPhase already aims their
     * actions at the heroes.
     */
    private boolean targetingEnemies;
    /**
     * True only while a dead hero is being chosen for revival (skill targetType 9 or card type 4);
     * it switches findNextTarget to mode 2, so navigation stops only on dead slots.
     */
    private boolean targetAllies;
    /**
     * Per-slot results of the last action, indexed 0–2 by target slot. Values 1001–2000, 2001–3000
     * and above 3000 select extra hit effects in stage 5 and are shown minus 1000, 2000 or 3000.
     * STATE_DYING reuses 1 to mark a slot whose death animation is playing. A negative value in
     * STATE_STATUS_EFFECTS or at stage 6 sends play back to the action wheel instead of passing
     * the turn.
     */
    private int[] damageValues;
    /**
     * Second value per slot for two-hit cards, filled only when showSecondHit is set.
     */
    private int[] secondDamage;
    // 行动类型
    // 1 普通攻击
    // 2 魔法攻击
    // 3 卡片
    private int actionType;
    /**
     * Number of victory lines currently drawn, counted from the start of logLines.
     */
    private int logCount;
    /**
     * End index of the level-up detail lines that victory step 1 stores after the first logCount
     * entries; step 2 compares it with logCount to see whether any exist.
     */
    private int logCountOther;

    /**
     * Victory text buffer, allocated in victory step 0 with two entries per hero; step 4
     * overwrites entry 0 with the reward text.
     */
    private String[] logLines;

    // 是否随机遇敌
    private boolean isRandomBattle;
    /**
     * Vertical anchor for the victory texts and reward cards; resetLayout sets it to 86 at each
     * battle start.
     */
    private int textY;
    /**
     * Round limit used by battle type 3, where it starts at 1; every other type starts it at 0 and
     * it never counts. STATE_NEXT_UNIT adds one whenever the turn that just ended was slot 0's,
     * and once the value passes 3 that same pass calls releaseResources and leaves. Example: it
     * goes 1, 2, 3, 4 over three turns of slot 0, and the fight ends after the third.
     */
    public int roundCounter;

    /**
     * Current top-left draw positions of the hero images; lunges, shakes and status jiggles move
     * these, and resetPositions recomputes them from the base arrays.
     */
    public int[] heroX;
    public int[] heroY;

    public int[] monsterX;
    public int[] monsterY;

    /**
     * Base arrays hold each slot's fixed foot point: the x of the anchor column and the y of the
     * ground line. Markers, panels, numbers and effects are placed relative to them, so these stay
     * put while heroX and monsterX move.
     */
    public int[] heroBaseX;
    public int[] heroBaseY;
    public int[] monsterBaseX;
    public int[] monsterBaseY;
    /**
     * Records the x position a target had when a hit or status effect was applied; resetLayout
     * zeroes it for each battle.
     */
    public int[] shakeOffsets;
    /**
     * Battle-usable cards (type below 6) copied by reference from GameScreen.playerData.cards, so
     * decrementing count here changes the player's own Card objects. It is null when no usable
     * card exists, which the action wheel checks before opening the card menu.
     */
    public Card[] cards;

    /**
     * Top-left corners of the framed effect panels: the row is the animation stage minus one
     * (stages 1–4) and the column is cursor (0–2). Example: stage 2 with cursor 1 places the panel
     * at (94, 72).
     */
    public int[][] selectRectX;
    public int[][] selectRectY;

    /**
     * The first entries of GameScreen.stats.items, so HP, MP, experience and level changes made in
     * battle act on the party objects themselves; releaseResources also writes them back.
     */
    public Hero[] heroes;
    public Monster[] monsters;

    /**
     * Text shown in STATE_MESSAGE; showMessage saves the state to return to in stateBeforeMessage,
     * and any key in STATE_MESSAGE restores it.
     */
    public String pendingMessage;
    public int stateBeforeMessage;

    public GameScreen game;
    /**
     * True for battle type 5; a defeat in such a fight returns to the map or script instead of
     * opening the book page.
     */
    public boolean isSpecialBattle;
    public int progress;
    /**
     * Banner drawn at the top by drawBattleText during actions; it is built from the same pieces
     * as the coloured array given to UiDrawer.buildColorArray and is cleared when an action ends.
     */
    public String battleText;

    // 构造方法，初始化变量
    public BattleScreen(GameScreen game) {
        // 设置三个角色位置
        this.heroX = new int[]{195, 195, 195};
        // Slot rows are 80 pixels apart (145, 225, 305); heroes stand at x 195 and monsters at x
        // 45, facing each other.
        this.heroY = new int[]{145, 225, 305};
        // 设置三个怪物位置
        this.monsterX = new int[]{45, 45, 45};
        this.monsterY = new int[]{145, 225, 305};
        // 设置英雄的位置
        this.heroBaseX = new int[]{195, 195, 195};
        this.heroBaseY = new int[]{145, 225, 305};
        // 设置怪物的位置
        this.monsterBaseX = new int[]{45, 45, 45};
        this.monsterBaseY = new int[]{145, 225, 305};
        this.shakeOffsets = new int[]{0, 0, 0};
        // 攻击动画的位置数据
        this.selectRectX = new int[][]{{114, 20, 0}, {0, 94, 114}, {0, 20, 114}, {114, 94, 0}};
        // Same values as in resetLayout; startBattle calls resetLayout, which installs fresh
        // copies, so these first arrays serve only until the first battle starts.
        this.selectRectY = new int[][]{{34, 20, 34}, {34, 72, 34}, {154, 124, 154}, {154, 176, 154}};
        // 战斗状态描述
        this.battleText = "";
        // 游戏类
        this.game = game;
    }

    // 开始战斗: enemyIds 为 null 时随机生成敌人, 值小于0时随机选择, 大于500时不可收服
    public void startBattle(int[] enemyIds, int battleType) {
        // Fresh layout arrays are needed because a previous fight may have moved slot 0 to the
        // middle row for a lone unit and left offsets in the position arrays.
        resetLayout();
        System.out.println("鬼火类型 = " + battleType);
        // The map id drives the background folder, the monster level band, the fixed boss levels
        // and the boss HP bonus further down.
        int tPos = GameScreen.tileMap.getMapId();
        // Battle type 5 changes only what a key does on the defeat screen in handleKey.
        this.isSpecialBattle = battleType == 5;
        // Loads the map's two background animations and returns the folder number used for the
        // static background image loaded further down.
        int tBattleBG = this.loadMapBackground(tPos);
        this.battleText = "";
        // Capture stays allowed unless a scripted enemy id above 500 clears it.
        this.captureAllowed = true;
        int tEnemyCount = 0;
        int tSpiritTier;
        // A null id list means a random encounter with one enemy per party member, at most three,
        // each drawn from a tier.
        if (enemyIds == null) {
            this.isRandomBattle = true;
            enemyIds = new int[GameScreen.stats.count < 3 ? GameScreen.stats.count : 3];
            tEnemyCount = enemyIds.length;
            // One roll from 1 to 100 decides how many god-tier (tSpiritR) and high-tier (tSpiritP)
            // spirits appear; the remaining slots are low tier.
            int tRandValue = RandomUtil.randomInt(1, 100);
            int tSpiritR = 0; // 神级英灵数量
            int tSpiritP = 0; // 高级英灵数量
            // Tier byte passed to every Monster constructor: 10 for random encounters, 11 for
            // scripted ones.
            tSpiritTier = 10;
            switch (battleType) {
                case 0:
                    // Type 0 gives one high-tier spirit only when there are three enemies and the
                    // roll is 40 or more (61 rolls in 100); otherwise every slot is low tier.
                    if (tEnemyCount < 3 || tRandValue < 40) {
                    } else {
                        tSpiritP = 1;
                    }
                    break;
                // Type 1 gives three high-tier spirits on rolls 1–49, two on 50–89 and one on
                // 90–100.
                case 1:
                    if (tRandValue < 50) {
                        tSpiritP = 3;
                    } else if (tRandValue >= 50 && tRandValue < 90) {
                        tSpiritP = 2;
                    } else {
                        tSpiritP = 1;
                    }
                    break;
                // Type 2: rolls 1–6 give one god-tier and two high-tier, rolls 7–9 give two
                // god-tier and one high-tier, and the rest give three high-tier. Types not listed
                // leave every slot low tier.
                case 2:
                    if (tRandValue < 7) {
                        tSpiritR = 1;
                        tSpiritP = 2;
                    } else if (tRandValue >= 7 && tRandValue < 10) {
                        tSpiritR = 2;
                        tSpiritP = 1;
                    } else {
                        tSpiritP = 3;
                    }
                    break;
                default:
                    break;
            }
            System.out.println("神级英灵 = " + tSpiritR + "个");
            System.out.println("高级英灵 = " + tSpiritP + "个");
            System.out.println("低级英灵 = " + (3 - tSpiritR - tSpiritP) + "个");
            // Slots fill in tier order: the first tSpiritR get tier 0, the next tSpiritP get tier
            // 1 and the rest tier 2. With R=1, P=2 and three enemies the tiers are 0, 1, 1; with
            // two enemies and P=3 both are high tier. pickEnemyId receives the partly filled array
            // so it rejects ids already taken; unfilled entries are 0, which no tier produces.
            int tEnemyIdx = 0;
            while (tEnemyIdx < enemyIds.length) {
                if (tEnemyIdx < tSpiritR) {
                    enemyIds[tEnemyIdx] = this.pickEnemyId(0, enemyIds);
                } else if (tEnemyIdx >= tSpiritR && tEnemyIdx < tSpiritR + tSpiritP) {
                    enemyIds[tEnemyIdx] = this.pickEnemyId(1, enemyIds);
                } else {
                    enemyIds[tEnemyIdx] = this.pickEnemyId(2, enemyIds);
                }
                tEnemyIdx++;
            }
        } else {
            // Scripted battles read exactly three entries: 0 is an empty slot, a negative value
            // asks for a random id, and a value above 500 is a fixed id that cannot be captured.
            // Monsters are built from the first tEnemyCount entries, so non-zero ids must come
            // before any zero.
            this.isRandomBattle = false;
            tSpiritTier = 11;
            for (int tSIdx = 0; tSIdx < 3; tSIdx++) {
                // Every non-zero entry counts as one enemy.
                if (enemyIds[tSIdx] > 0 || enemyIds[tSIdx] < 0) {
                    tEnemyCount++;
                }

                if (enemyIds[tSIdx] < 0) {
                    boolean tRetry;
                    do {
                        enemyIds[tSIdx] = RandomUtil.randomInt(1, 60);
                        // Random scripted ids come from 1–60 and are rolled again when id % 20 is
                        // 1–4 or an earlier slot already holds the id. Example: 23 (remainder 3)
                        // is rejected, while 40 (remainder 0) and 45 are kept.
                        tRetry = enemyIds[tSIdx] % 20 < 5 && enemyIds[tSIdx] % 20 != 0;
                        for (int tPrevIdx = 0; tPrevIdx < tSIdx; tPrevIdx++) {
                            if (enemyIds[tSIdx] == enemyIds[tPrevIdx]) {
                                tRetry = true;
                                break;
                            }
                        }
                    } while (tRetry);
                } else if (enemyIds[tSIdx] > 500) {
                    this.captureAllowed = false;
                    enemyIds[tSIdx] = enemyIds[tSIdx] - 500;
                }
            }
        }
        int tBaseLv = 0;
        // 初始化Hero和Monster对象
        this.heroes = new Hero[GameScreen.stats.count >= 3 ? 3 : GameScreen.stats.count];
        this.monsters = new Monster[tEnemyCount];
        // A lone hero moves to the middle row by taking row 1's y; a lone monster is moved the
        // same way just below.
        if (this.heroes.length == 1) {
            this.heroY[0] = this.heroY[1];
            this.heroBaseY[0] = this.heroBaseY[1];
        }

        if (this.monsters.length == 1) {
            this.monsterY[0] = this.monsterY[1];
            this.monsterBaseY[0] = this.monsterBaseY[1];
        }

        for (int tHIdx = 0; tHIdx < this.heroes.length; tHIdx++) {
            this.heroes[tHIdx] = GameScreen.stats.items[tHIdx];
            // Draw position is base minus anchor, so the image's anchor column lands on the slot's
            // x and its bottom edge on the ground line.
            this.heroX[tHIdx] = this.heroBaseX[tHIdx] - this.heroes[tHIdx].anchorX;
            this.heroY[tHIdx] = this.heroBaseY[tHIdx] - this.heroes[tHIdx].height;
            // tBaseLv starts as the highest party level and is then clamped to the map's level
            // band.
            if (this.heroes[tHIdx].level > tBaseLv) {
                tBaseLv = this.heroes[tHIdx].level;
            }
            // Battle type 3 replaces the party's stats with 25000 HP and 9999 MP and rebuilds
            // every learned skill at level 3. The changed objects are the shared party members
            // themselves.
            if (battleType == 3) {
                this.heroes[tHIdx].maxHp = 25000;
                this.heroes[tHIdx].hp = this.heroes[tHIdx].maxHp;
                this.heroes[tHIdx].maxMp = 9999;
                this.heroes[tHIdx].mp = this.heroes[tHIdx].maxMp;

                for (int i = 0; i < this.heroes[tHIdx].skillCount; i++) {
                    this.heroes[tHIdx].skills[i] = new Skill(this.heroes[tHIdx],
                            this.heroes[tHIdx].skills[i].id, 3);
                }
            }
        }
        // Clamps the party's top level into the map's band: band = mapId / 10, or mapId / 100
        // above 100, covering levels (band − 1) × 8 + 1 to band × 8. Example: map 27 gives band 2
        // and levels 9–16, so a level 20 party meets level 16 monsters; map 375 gives band 3 and
        // levels 17–24.
        if (tBaseLv > tPos / (tPos > 100 ? 100 : 10) * 8) {
            tBaseLv = tPos / (tPos > 100 ? 100 : 10) * 8;
        }
        if (tBaseLv < (tPos / (tPos > 100 ? 100 : 10) - 1) * 8 + 1) {
            tBaseLv = (tPos / (tPos > 100 ? 100 : 10) - 1) * 8 + 1;
        }
        // These five maps use fixed levels that replace the clamped value; the battle-type checks
        // below override even these.
        switch (tPos) {
            case 15:
                tBaseLv = 5;
                break;
            case 25:
                tBaseLv = 13;
                break;
            case 35:
                tBaseLv = 23;
                break;
            case 45:
                tBaseLv = 28;
                break;
            case 50:
                tBaseLv = 33;
                break;
        }
        // Battle types 3, 4 and 5 use fixed levels 25, 8 and 30 regardless of map and party.
        if (battleType == 3) {
            tBaseLv = 25;
        } else if (battleType == 4) {
            tBaseLv = 8;
        } else if (battleType == 5) {
            tBaseLv = 30;
        }
        int tMonIdx;
        for (tMonIdx = 0; tMonIdx < tEnemyCount; tMonIdx++) {
            // Each monster's level is the base plus a random −1, 0 or +1, never below 1.
            int tLv = RandomUtil.randomInt(tBaseLv - 1, tBaseLv + 1);
            if (tLv < 1) {
                tLv = 1;
            }

            this.monsters[tMonIdx] = new Monster(tLv, enemyIds[tMonIdx],
                    (byte) tSpiritTier);
            System.out.println(this.monsters[tMonIdx].name + "的等级为 = " + tLv);
            // Monsters are drawn mirrored, so their anchor is measured from the right edge: x =
            // base − (width − anchorX).
            this.monsterX[tMonIdx] = this.monsterBaseX[tMonIdx]
                    - (this.monsters[tMonIdx].width - this.monsters[tMonIdx].anchorX);
            this.monsterY[tMonIdx] = this.monsterBaseY[tMonIdx]
                    - this.monsters[tMonIdx].height;
            // Monster skills are rebuilt at level / 9 + 1, capped at 5. Example: level 23 gives
            // skill level 3, level 40 gives 5, and level 45 would give 6 and is capped to 5.
            for (int i = 0; i < this.monsters[tMonIdx].skillCount; i++) {
                this.monsters[tMonIdx].skills[i] = new Skill(
                        this.monsters[tMonIdx],
                        this.monsters[tMonIdx].skills[i].id,
                        this.monsters[tMonIdx].level / 9 + 1 > 5 ? 5
                                : this.monsters[tMonIdx].level / 9 + 1);
            }
            System.out.println(this.monsters[tMonIdx].name + "体质为"
                    + this.monsters[tMonIdx].constitution);
            System.out.println(this.monsters[tMonIdx].name + "原本生命为"
                    + this.monsters[tMonIdx].maxHp);
            // Type 3 gives monsters the same 25000 HP, 9999 MP and level-3 skills as the party,
            // rebuilding the skills from skillIds.
            if (battleType == 3) {
                this.monsters[tMonIdx].maxHp = 25000;
                this.monsters[tMonIdx].hp = this.monsters[tMonIdx].maxHp;
                this.monsters[tMonIdx].maxMp = 9999;
                this.monsters[tMonIdx].mp = this.monsters[tMonIdx].maxMp;

                for (int i = 0; i < this.monsters[tMonIdx].skillCount; i++) {
                    this.monsters[tMonIdx].skills[i] = new Skill(
                            this.monsters[tMonIdx],
                            this.monsters[tMonIdx].skillIds[i], 3);
                }
            } else {
                // Outside battle type 4, and outside type −1 with two or more enemies, only maps
                // 50 and those ending in 5 raise HP, to three times the base. Type 4, or type −1
                // with several enemies, doubles HP instead. Example: maxHp 300 on map 25 becomes
                // 900 in a type 0 fight and 600 in a type 4 fight.
                if (battleType != 4 && (battleType != -1 || tEnemyCount <= 1)) {
                    if (tPos == 50 || tPos % 10 == 5) {
                        this.monsters[tMonIdx].maxHp = this.monsters[tMonIdx].maxHp
                                + this.monsters[tMonIdx].maxHp * 2;
                        this.monsters[tMonIdx].hp = this.monsters[tMonIdx].maxHp;
                    }
                } else {
                    this.monsters[tMonIdx].maxHp = this.monsters[tMonIdx].maxHp
                            + this.monsters[tMonIdx].maxHp;
                    this.monsters[tMonIdx].hp = this.monsters[tMonIdx].maxHp;
                }
            }

            System.out.println(this.monsters[tMonIdx].name + "体质为"
                    + this.monsters[tMonIdx].constitution);
            System.out.println(this.monsters[tMonIdx].name + "生命当前为"
                    + this.monsters[tMonIdx].hp);
            System.out.println(this.monsters[tMonIdx].name + "生命最大为"
                    + this.monsters[tMonIdx].maxHp);
        }
        // Both result arrays have three entries because every loop indexes them by slot on either
        // side.
        this.damageValues = new int[3];
        this.secondDamage = new int[3];

        // Every fight opens with the entrance; STATE_ENTRANCE later opens the action wheel with
        // currentUnit 0, so slot 0 acts first.
        this.state = this.STATE_ENTRANCE;
        // effects has four slots: 0 and 1 hold the active-unit marker between actions, and all
        // four hold the effect panels during an action.
        this.effects = new Playfield[4];
        this.deadSprites = new Playfield[3];
        this.deadEffects = new Playfield[3];
        this.magicSprites = new Playfield[3];
        this.attackSprites = new Playfield[3];
        this.currentUnit = 0;
        this.loadCards();
        this.roundCounter = battleType == 3 ? 1 : 0;

        // Each image array is sized to match the counts in the loading loop below, whose file
        // names are numbered from 1.
        this.invincibleImages = new Image[2];
        this.wheelImages = new Image[10];
        this.hitNumImages = new Image[4];
        this.cardImages = new Image[5];
        this.icoImages = new Image[6];
        this.campImages = new Image[3];
        // These shared loads are called with true here and with false in releaseResources, so each
        // battle start is paired with that release.
        GameResources.loadFightEffectImages(true);
        GameResources.loadDeadImages(true);

        int tIcoIdx = 0;

        try {
            // One loop fills every numbered image set by index: ten wheel images, six status
            // icons, five cards, four hit-number fonts, three camp icons with the per-slot death,
            // magic and attack animations, and two markers.
            while (tIcoIdx < 10) {
                this.wheelImages[tIcoIdx] = Image.createImage(
                        "/fightImg/fightMune" + (tIcoIdx + 1) + ".png");
                if (tIcoIdx < 6) {
                    // 状态图片区域
                    this.icoImages[tIcoIdx] = Image
                            .createImage("/fightImg/ico" + (tIcoIdx + 1) + ".png");
                }

                if (tIcoIdx < 5) {
                    // 卡片
                    this.cardImages[tIcoIdx] = Image
                            .createImage("/fightImg/card" + (tIcoIdx + 1) + ".png");
                }

                if (tIcoIdx < 4) {
                    // 攻击数字
                    this.hitNumImages[tIcoIdx] = Image
                            .createImage("/fightImg/hitNum" + (tIcoIdx + 1) + ".png");
                }

                if (tIcoIdx < 3) {
                    this.campImages[tIcoIdx] = Image
                            .createImage("/fightImg/camp" + (tIcoIdx + 1) + ".png");

                    this.deadSprites[tIcoIdx] = new Playfield(
                            GameScreen.resources.load("/fightImg/deadback1.anu"), 0, 0);
                    this.magicSprites[tIcoIdx] = new Playfield(
                            GameScreen.resources.load("/fightImg/magic.anu"), 0, 0);

                    this.attackSprites[tIcoIdx] = new Playfield(
                            GameScreen.resources.load("/fightImg/attack.anu"), 0, 0);
                }

                if (tIcoIdx < 2) {
                    this.invincibleImages[tIcoIdx] = Image
                            .createImage("/fightImg/invincible" + (tIcoIdx + 1)
                                    + ".png");
                }
                ++tIcoIdx;
            }

            this.missImage = Image.createImage("/fightImg/miss.png");
            this.backgroundImage = Image
                    .createImage("/fightImg/fightBackground" + tBattleBG + ".png");
            this.numberImage = Image.createImage("/fightImg/smallNum2.png");
            this.swordImage = Image.createImage("/fightImg/sword.png");
            this.bloodBackImage = Image.createImage("/fightImg/bloodback.png");
            this.nameBackImage = Image.createImage("/fightImg/nameback.png");
            this.selectNImage = Image.createImage("/fightImg/selectN.png");
            this.selectBackImage = Image.createImage("/fightImg/selectBack.png");
            this.shadowImage = Image.createImage("/fightImg/shadow.png");
            // fire1 and fire2 form the active-unit marker; render draws effects[1] behind and
            // effects[0] in front of the unit whose turn it is.
            this.effects[0] = new Playfield(
                    GameScreen.resources.load("/fightImg/fire1.anu"), 0, 0);
            this.effects[1] = new Playfield(
                    GameScreen.resources.load("/fightImg/fire2.anu"), 0, 0);
            GameResources.loadShowImage(true);

            int tIdx;
            for (tIdx = 0; tIdx < this.heroes.length; ++tIdx) {
                // Each unit gets its own show animation, placed 17 pixels left of and 57 pixels
                // above its foot point; it is reused for the entrance, status effects and special
                // hit displays.
                this.heroes[tIdx].showAnim = new Playfield(GameScreen.resources.load("/fightImg/show.anu"),
                        this.heroBaseX[tIdx] - 17, this.heroBaseY[tIdx] - 57);
                this.heroes[tIdx].showAnim.setFrame(this.heroes[tIdx].showAnim.getFrameIndex() - 1);
            }

            for (tIdx = 0; tIdx < this.monsters.length; ++tIdx) {
                this.monsters[tIdx].showAnim = new Playfield(GameScreen.resources.load("/fightImg/show.anu"),
                        this.monsterBaseX[tIdx] - 17, this.monsterBaseY[tIdx] - 57);
                this.monsters[tIdx].showAnim.setFrame(this.monsters[tIdx].showAnim.getFrameIndex() - 1);
            }
        } catch (IOException e) {
            // An IOException skips every load after the failing one, leaving those fields null for
            // this battle; the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the background folder for a map id; maps not listed keep folder 1. The file names
     * join the folder and part numbers as text, so folder 5 loads mapBackData51.anu and
     * mapBackData52.anu, and the returned 5 selects fightBackground5.png in startBattle.
     */
    private int loadMapBackground(int mapId) {
        int tFolderId = 1;
        this.mapBackSprites = new Playfield[2];
        switch (mapId) {
            case 10:
            case 17:
            case 27:
            case 28:
                tFolderId = 1;
                break;
            case 15:
            case 25:
            case 35:
            case 45:
                tFolderId = 2;
                break;
            case 26:
            case 381:
                tFolderId = 3;
                break;
            case 47:
            case 375:
            case 376:
            case 382:
            case 383:
                tFolderId = 5;
                break;
            case 50:
                tFolderId = 6;
                break;
            case 371:
            case 372:
            case 373:
            case 374:
            case 377:
            case 378:
            case 461:
            case 462:
            case 463:
            case 464:
                tFolderId = 5;
                break;
        }

        this.mapBackSprites[0] = new Playfield(
                GameScreen.resources.load("/fightImg/mapBackData" + tFolderId + 1 + ".anu"), 0, 0);
        this.mapBackSprites[1] = new Playfield(
                GameScreen.resources.load("/fightImg/mapBackData" + tFolderId + 2 + ".anu"), 0, 0);
        return tFolderId;
    }

    /**
     * Draws one frame and performs the frame-driven transitions, so it must run every frame,
     * including states that wait for no input. Units and panels are drawn first; the switch on
     * state then draws that state's overlay and may change the state, the turn or positions.
     */
    public void render(Graphics g) {
        int tRow;
        int tCol;
        try {
            // The fixed 30 ms pause per call sets the pace of every frame-counted animation in
            // this class.
            Thread.sleep(30L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // frameCounter drives the entrance timing, the marker bob and the camp-icon animation; it
        // wraps from above 9999 back to 1.
        ++this.frameCounter;
        if (this.frameCounter > 9999) {
            this.frameCounter = 1;
        }

        // Clears the screen before drawing; anchor 20 in the drawImage calls is Graphics.TOP |
        // Graphics.LEFT.
        g.setColor(-16777216);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // The capture animation plays on a plain screen, and the victory screen shows only the
        // background image without the map sprites.
        if (this.state != this.STATE_CAPTURE) {
            g.drawImage(this.backgroundImage, 0, 0, 20);
            if (this.state != this.STATE_VICTORY) {
                this.mapBackSprites[0].render(g);
                this.mapBackSprites[1].render(g);
            }
        }

        g.setColor(-5635841);
        // Units are drawn here in every state except victory and entrance; the entrance draws them
        // itself with staggered timing.
        if (this.state != this.STATE_VICTORY && this.state != this.STATE_ENTRANCE) {
            tRow = 0;

            while (tRow < this.heroes.length) {
                // The active marker appears only while the current hero waits for a choice;
                // effects[1] is drawn before the hero and effects[0] after, so the hero sits
                // between the two layers.
                if (this.state != this.STATE_ANIMATION && this.state != this.STATE_VICTORY && this.state != this.STATE_CAPTURE
                        && this.state != this.STATE_STATUS_EFFECTS && this.state != this.STATE_ENTRANCE
                        && this.currentUnit < this.heroes.length
                        && this.currentUnit == tRow) {
                    this.effects[1].setPosition(
                            this.heroBaseX[this.currentUnit] - 25,
                            this.heroBaseY[this.currentUnit] - 50);
                    this.effects[1].render(g);
                }

                // Dead heroes stay in place as a death sprite instead of their image, so slot
                // indexes keep matching.
                if (this.heroes[tRow].dead) {
                    this.deadSprites[tRow]
                            .setPosition(this.heroBaseX[tRow] - 20,
                                    this.heroBaseY[tRow] - 60);
                    this.deadSprites[tRow].render(g);
                } else {
                    g.drawImage(this.shadowImage,
                            this.heroX[tRow] + this.heroes[tRow].anchorX - 25,
                            this.heroBaseY[tRow] - 5, 20);
                    g.drawImage(this.heroes[tRow].image, this.heroX[tRow],
                            this.heroY[tRow], 20);
                }

                if (this.state != this.STATE_ANIMATION && this.state != this.STATE_VICTORY && this.state != this.STATE_CAPTURE
                        && this.state != this.STATE_STATUS_EFFECTS && this.state != this.STATE_ENTRANCE
                        && this.currentUnit < this.heroes.length
                        && this.currentUnit == tRow) {
                    this.effects[0].setPosition(
                            this.heroBaseX[this.currentUnit] - 25,
                            this.heroBaseY[this.currentUnit] - 50);
                    this.effects[0].render(g);
                }

                this.drawUnitPanel(g, this.heroBaseX[tRow] - 34,
                        this.heroBaseY[tRow] - 80, 0, this.heroes[tRow]);
                // Name tag for the unit whose turn it is or, during hero-row targeting, for the
                // selected hero or for every hero when attackAll is set. && binds tighter than ||,
                // so the state test reads STATE_TARGET or (STATE_SKILL_MENU and actionReady).
                if (this.currentUnit == tRow
                        || (this.state == this.STATE_TARGET || this.state == this.STATE_SKILL_MENU && this.actionReady)
                        && (this.activeIndex == tRow || this.attackAll)
                        && this.targetingEnemies) {
                    g.drawImage(this.nameBackImage, this.heroBaseX[tRow] + 22,
                            this.heroBaseY[tRow] - 52, 20);
                    // The y offset centres names of up to three characters: each character short
                    // of three moves the text down 6 pixels, so a two-character name starts 6
                    // pixels lower.
                    UiDrawer.drawWrappedText(this.heroes[tRow].name,
                            this.heroBaseX[tRow] + 26,
                            this.heroBaseY[tRow] - 46
                                    + (3 - this.heroes[tRow].name.length()) * 6,
                            14, 40, 12, -16777216, 0, g);
                }

                // status 0 draws no icon; status n uses icon file n, one of the six loaded.
                if (this.heroes[tRow].status > 0) {
                    g.drawImage(this.icoImages[this.heroes[tRow].status - 1],
                            this.heroBaseX[tRow] - 40,
                            this.heroBaseY[tRow] - 30, 20);
                }

                ++tRow;
            }

            tRow = 0;

            // Dead monsters are not drawn at all, unlike dead heroes.
            while (tRow < this.monsters.length) {
                if (!this.monsters[tRow].dead) {
                    // A monster's turn index is 3 plus its slot whatever the party size, so its
                    // slot is currentUnit − 3.
                    if (this.state != this.STATE_ANIMATION && this.state != this.STATE_VICTORY && this.state != this.STATE_ENTRANCE
                            && this.state != this.STATE_STATUS_EFFECTS
                            && this.currentUnit >= this.heroes.length
                            && this.currentUnit - 3 == tRow) {
                        this.effects[1].setPosition(
                                this.monsterBaseX[this.currentUnit - 3] - 25,
                                this.monsterBaseY[this.currentUnit - 3] - 50);
                        this.effects[1].render(g);
                    }

                    g.drawImage(this.shadowImage,
                            this.monsterX[tRow]
                                    + (this.monsters[tRow].width - this.monsters[tRow].anchorX) - 25,
                            this.monsterBaseY[tRow] - 5, 20);
                    // Transform 2 is Sprite.TRANS_MIRROR, flipping monster images horizontally to
                    // face the heroes.
                    g.drawRegion(this.monsters[tRow].image, 0, 0,
                            this.monsters[tRow].width, this.monsters[tRow].height,
                            2, this.monsterX[tRow], this.monsterY[tRow], 20);
                    if (this.state != this.STATE_ANIMATION && this.state != this.STATE_VICTORY && this.state != this.STATE_ENTRANCE
                            && this.state != this.STATE_STATUS_EFFECTS
                            && this.currentUnit >= this.heroes.length
                            && this.currentUnit - 3 == tRow) {
                        this.effects[0].setPosition(
                                this.monsterBaseX[this.currentUnit - 3] - 25,
                                this.monsterBaseY[this.currentUnit - 3] - 50);
                        this.effects[0].render(g);
                    }

                    this.drawUnitPanel(g, this.monsterBaseX[tRow] - 42,
                            this.monsterBaseY[tRow] - 80, 1, this.monsters[tRow]);

                    // Monster name tags also appear during target choice in the card menu, and
                    // only while the monster row is targeted.
                    if (this.currentUnit - 3 == tRow
                            || (this.state == this.STATE_TARGET || this.state == this.STATE_SKILL_MENU
                            && this.actionReady || this.state == this.STATE_CARD_MENU
                            && this.actionReady)
                            && (this.activeIndex == tRow || this.attackAll)
                            && !this.targetingEnemies) {
                        g.drawImage(this.nameBackImage,
                                this.monsterBaseX[tRow] - 38,
                                this.monsterBaseY[tRow] - 52, 20);
                        UiDrawer.drawWrappedText(this.monsters[tRow].name,
                                this.monsterBaseX[tRow] - 34,
                                this.monsterBaseY[tRow] - 46
                                        + (3 - this.monsters[tRow].name.length()) * 6,
                                14, 40, 12, -16777216, 0, g);
                    }

                    if (this.monsters[tRow].status > 0) {
                        g.drawImage(this.icoImages[this.monsters[tRow].status - 1],
                                this.monsterBaseX[tRow] + 22,
                                this.monsterBaseY[tRow] - 30, 20);
                    }
                }
                ++tRow;
            }
        }

        // tRoundType and tCol are scratch variables reused with different meanings in each state.
        int tRoundType;
        switch (this.state) {
            case STATE_ANIMATION:
                this.drawBattleState(g);
                break;
            case STATE_ACTION_WHEEL:
                // Monster turns are decided here in render, not in handleKey. Selection state is
                // cleared, then a roll from 1 to 100 decides whether to try a skill. The threshold
                // is (3335 + (405 + 2 × magicPower) × level) / 261; for magicPower 10 and level 10
                // that is 7585 / 261 = 29, a 29-in-100 chance.
                if (this.monsterPhase) {
                    this.targetingEnemies = false;
                    this.showSecondHit = false;
                    this.subCursor = 0;
                    this.cursor = 0;
                    this.actionReady = false;
                    this.attackAll = false;
                    this.targetingEnemies = false;
                    this.targetAllies = false;
                    tCol = 0;
                    tRoundType = RandomUtil.randomInt(1, 100);
                    int tRoundChance = (405 + this.monsters[this.currentUnit - 3].magicPower * 2) * this.monsters[this.currentUnit - 3].level;
                    if (tRoundType <= (3335 + tRoundChance) / 261) {
                        // One random skill is tried; it is used only when its targetType is below
                        // 4 and the monster has at least mpCost × 10 MP, otherwise tCol stays 0
                        // and the monster falls back to a normal attack.
                        tRoundChance = RandomUtil.randomInt(0, this.monsters[this.currentUnit - 3].skillCount - 1);
                        // 检查并消耗所选技能的魔法
                        if (this.monsters[this.currentUnit - 3].skills[tRoundChance].targetType < 4
                                && this.monsters[this.currentUnit - 3].mp >= this.monsters[this.currentUnit - 3].skills[tRoundChance].mpCost * 10) {
                            // With targetType below 4 here, types 1 and 3 hit every hero and types
                            // 0 and 2 hit one.
                            if (this.monsters[this.currentUnit - 3].skills[tRoundChance].targetType < 8
                                    && this.monsters[this.currentUnit - 3].skills[tRoundChance].targetType % 2 != 0) {
                                this.attackAll = true;
                            } else {
                                this.attackAll = false;
                            }

                            this.targetingEnemies = false;
                            if (!this.attackAll) {
                                // Picks a random living hero; the loop needs one to exist, which
                                // STATE_NEXT_UNIT ensures by ending the fight before any turn
                                // starts once every hero is dead.
                                do {
                                    int tCleric = RandomUtil.randomInt(0, this.heroes.length - 1);
                                    if (!this.heroes[tCleric].dead) {
                                        this.activeIndex = tCleric;
                                        break;
                                    }
                                } while (true);
                            }

                            // MP is paid when the monster decides, ten points per cost point.
                            this.monsters[this.currentUnit - 3].mp -= this.monsters[this.currentUnit - 3].skills[tRoundChance].mpCost * 10;
                            this.state = this.STATE_ANIMATION;
                            // Monster skill panels use column 1 or 2 of selectRectX/Y.
                            this.cursor = RandomUtil.randomInt(1, 2);
                            this.animFrame = 0;
                            this.animStage = 0;
                            this.actionType = 2;
                            this.subCursor = tRoundChance;
                            this.magicType = this.monsters[this.currentUnit - 3].skills[tRoundChance].id;
                            // magicType must be set before loadBattleSprites, which chooses the
                            // effect files from it.
                            this.loadBattleSprites(0);
                            // The coloured banner and battleText are built from the same five
                            // pieces: actor, verb, target or the all-targets words, connector and
                            // skill name.
                            UiDrawer.buildColorArray(
                                    this.monsters[this.currentUnit - 3].name,
                                    GameResources.battleActionWords[1],
                                    this.attackAll ? GameResources.battleActionWords[3]
                                            + GameResources.battleActionWords[4]
                                            : this.heroes[this.activeIndex].name,
                                    GameResources.battleActionWords[0],
                                    this.monsters[this.currentUnit - 3].skills[this.subCursor].name,
                                    -16776961, -16777216, -16776961, -16777216,
                                    -65536);
                            this.battleText = this.monsters[this.currentUnit
                                    - 3].name
                                    + GameResources.battleActionWords[1]
                                    + (this.attackAll ? GameResources.battleActionWords[3]
                                    + GameResources.battleActionWords[4]
                                    : this.heroes[this.activeIndex].name)
                                    + GameResources.battleActionWords[0]
                                    + this.monsters[this.currentUnit - 3].skills[this.subCursor].name;
                            System.out
                                    .println("AI魔法 = "
                                            + this.monsters[this.currentUnit - 3].skills[tRoundChance].name);
                            tCol = 1;
                        }
                    }

                    // Normal attack: a random living hero is chosen and the state moves to
                    // STATE_TARGET, which starts the attack animation on the next frame.
                    if (tCol == 0) {
                        this.state = this.STATE_TARGET;

                        do {
                            int tMage = RandomUtil.randomInt(0, this.heroes.length - 1);
                            if (!this.heroes[tMage].dead) {
                                this.activeIndex = tMage;
                                break;
                            }
                        } while (true);

                        UiDrawer.buildColorArray(
                                this.monsters[this.currentUnit - 3].name,
                                GameResources.battleActionWords[1],
                                this.heroes[this.activeIndex].name,
                                GameResources.battleActionWords[0],
                                GameResources.battleActionWords[2], -16776961,
                                -16777216, -16776961, -16777216, -65536);
                        this.battleText = this.monsters[this.currentUnit - 3].name
                                + GameResources.battleActionWords[1]
                                + this.heroes[this.activeIndex].name
                                + GameResources.battleActionWords[0]
                                + GameResources.battleActionWords[2];
                    }
                } else {
                    // The wheel is centred horizontally on the acting hero's row.
                    this.drawActionWheel(g, GameScreen.screenWidth / 2, this.heroY[this.currentUnit]);
                }
                break;
            case STATE_TARGET:
                g.setColor(-43691);
                // Monster normal attacks skip target choice: this frame sets magicType from
                // profession (6 gives −3, 5 gives −2, anything else −1) and starts the animation
                // at stage 0.
                if (this.monsterPhase) {
                    this.state = this.STATE_ANIMATION;
                    this.cursor = RandomUtil.randomInt(1, 2);
                    this.magicType = this.monsters[this.currentUnit - 3].profession == 6 ? -3 : (this.monsters[this.currentUnit - 3].profession == 5 ? -2 : -1);
                    this.loadBattleSprites(0);
                    this.animFrame = 0;
                    this.actionType = 1;
                    this.animStage = 0;
                } else {
                    // Side 0 marks a hero slot and side 1 a monster slot.
                    this.drawTargetMarker(g, this.activeIndex, this.targetingEnemies ? 0 : 1);
                }
                break;
            case STATE_SKILL_MENU:
                g.setColor(-43691);
                // actionReady splits the skill state into the menu (false) and target choice
                // (true); with attackAll every living unit on the chosen row is marked.
                if (this.actionReady) {
                    if (this.attackAll) {
                        for (tRow = 0; tRow < (this.targetingEnemies ? this.heroes.length : this.monsters.length); ++tRow) {
                            if (!(this.targetingEnemies ? this.heroes[tRow].dead : this.monsters[tRow].dead)) {
                                this.drawTargetMarker(g, tRow, this.targetingEnemies ? 0 : 1);
                            }
                        }
                    } else {
                        this.drawTargetMarker(g, this.activeIndex, this.targetingEnemies ? 0 : 1);
                    }
                } else {
                    // The 206 × 215 panel is centred on the screen.
                    this.drawMagicMenu(g, (GameScreen.screenWidth - 206) / 2, (GameScreen.screenHeight - 215) / 2);
                }
                break;
            case STATE_NEXT_UNIT:
                // Defeat is checked before victory, so if both sides fall together the fight
                // counts as lost.
                tCol = 0;

                for (tRow = 0; tRow < this.heroes.length; ++tRow) {
                    if (this.heroes[tRow].dead) {
                        tCol++;
                    }
                }

                if (tCol >= this.heroes.length) {
                    this.endBattle(0);
                    return;
                }
                tRoundType = 0;

                for (tRow = 0; tRow < this.monsters.length; ++tRow) {
                    if (this.monsters[tRow].dead) {
                        tRoundType++;
                    }
                }

                if (tRoundType >= this.monsters.length) {
                    this.endBattle(1);
                    return;
                }
                if (this.roundCounter > 0 && this.currentUnit == 0) {
                    this.roundCounter++;
                }
                // Turn order runs through hero slots 0 to heroes.length − 1, then monster turns 3
                // to 3 + monsters.length − 1, then wraps to 0.
                this.currentUnit++;
                tRow = 0;

                while (true) {
                    int tNextHero = this.currentUnit;
                    while (tNextHero < this.heroes.length && tNextHero >= 0) {
                        // updateStatus decides the hero's turn: a value above 1 skips the hero, 0
                        // gives a normal turn, and any other value plays STATE_STATUS_EFFECTS with
                        // that value in damageValues[0].
                        int tDamage = this.heroes[tNextHero].updateStatus();
                        if (tDamage > 1) {
                            tNextHero++;
                            continue;
                        }
                        this.monsterPhase = false;
                        this.currentUnit = tNextHero;
                        tRow = 1;
                        // In STATE_STATUS_EFFECTS a negative value is shown as a number and then
                        // gives the unit its turn, while 1 ends the unit's turn without an action.
                        if (tDamage != 0) {
                            this.damageValues[0] = tDamage;
                            this.attackAll = false;
                            this.showSecondHit = false;
                            this.actionReady = false;
                            this.activeIndex = this.currentUnit;
                            this.animFrame = 0;
                            this.state = this.STATE_STATUS_EFFECTS;
                            this.heroes[this.currentUnit].showAnim.setState(0);
                            this.shakeOffsets[this.activeIndex] = this.heroX[this.activeIndex];
                            this.animStage = 5;
                            return;
                        }
                        break;
                    }

                    // No hero was found from this index on, so the scan jumps to monster turns at
                    // 3; this also covers indexes between heroes.length and 2, which hold no unit.
                    if (tRow == 0 && (this.currentUnit < this.heroes.length
                            || this.currentUnit >= this.heroes.length && this.currentUnit < 3)) {
                        this.currentUnit = 3;
                    }

                    // The monster scan mirrors the hero scan and sets monsterPhase, so the next
                    // STATE_ACTION_WHEEL frame runs the AI.
                    int tNextMonster = this.currentUnit - 3;
                    while (tNextMonster < this.monsters.length && tNextMonster >= 0) {
                        int tDamage = this.monsters[tNextMonster].updateStatus();
                        if (tDamage > 1) {
                            tNextMonster++;
                            continue;
                        }
                        this.monsterPhase = true;
                        this.currentUnit = tNextMonster + 3;
                        tRow = 1;
                        if (tDamage != 0) {
                            this.damageValues[0] = tDamage;
                            this.attackAll = false;
                            this.showSecondHit = false;
                            this.actionReady = false;
                            this.activeIndex = this.currentUnit - 3;
                            this.animFrame = 0;
                            this.state = this.STATE_STATUS_EFFECTS;
                            this.monsters[this.currentUnit - 3].showAnim.setState(0);
                            this.shakeOffsets[this.activeIndex] = this.monsterX[this.activeIndex];
                            this.animStage = 5;
                            return;
                        }
                        break;
                    }

                    // A unit was found: per-action state is cleared and the action wheel opens for
                    // it.
                    if (tRow > 0) {
                        this.damageValues[0] = 0;
                        this.damageValues[1] = 0;
                        this.damageValues[2] = 0;
                        this.actionType = 0;
                        this.subCursor = 0;
                        this.activeIndex = 0;
                        this.cursor = 0;
                        this.state = this.STATE_ACTION_WHEEL;
                        this.targetingEnemies = false;
                        this.showSecondHit = false;
                        this.subCursor = 0;
                        this.cursor = 0;
                        this.actionReady = false;
                        this.attackAll = false;
                        this.targetingEnemies = false;
                        this.targetAllies = false;
                        // The round limit is checked only here, when a new turn is handed out.
                        if (this.roundCounter > 3) {
                            this.roundCounter = 0;
                            this.releaseResources();
                            if (!GameScreen.script.battleEvent) {
                                this.game.beginLoading(2);
                                GameScreen.tileMap.reloadPending = true;
                            } else {
                                GameScreen.script.setDepth(3);
                                this.game.gameState = 4;
                                GameScreen.script.battleEvent = false;
                            }
                        }
                        break;
                    }

                    // Neither side had a unit to act from this index on, so the scan restarts from
                    // hero slot 0; updateStatus runs again for each unit the new scan passes.
                    this.currentUnit = 0;
                }
                break;
            case STATE_VICTORY:
                // Victory steps are kept in subCursor: 0 title, 1–3 experience and level-up lines,
                // 4 choose a reward card, 5 show the drawn reward; handleKey advances them.
                switch (this.subCursor) {
                    case 0:
                        UiDrawer.drawWrappedText(
                                GameResources.battleResultLabels[1],
                                (GameScreen.screenWidth - 48) / 2,
                                this.textY,
                                GameScreen.screenWidth, 14, 12, -1,
                                0, g);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        tRow = 0;

                        // Each line is centred at 12 pixels per character, and the block is
                        // centred vertically on textY: two lines start at textY − 17 and textY −
                        // 3.
                        while (tRow < this.logCount) {
                            UiDrawer.drawWrappedText(
                                    this.logLines[tRow],
                                    (GameScreen.screenWidth - this.logLines[tRow].length()
                                            * 12)
                                            / 2,
                                    this.textY - 3 - this.logCount * 7
                                            + tRow * 14, GameScreen.screenWidth, 14,
                                    12, -1, 0, g);
                            ++tRow;
                        }
                        break;
                    case 4:
                        // activeIndex is the number of face-down cards (endBattle sets 3), drawn
                        // 70 pixels apart; the sword marks cursor and bobs one pixel every 200 ms.
                        for (tRow = 0; tRow < this.activeIndex; ++tRow) {
                            g.drawImage(this.cardImages[0], (GameScreen.screenWidth - 187) / 2 + tRow * 70, this.textY - 30, 20);
                            if (tRow == this.cursor) {
                                g.drawImage(this.swordImage, (GameScreen.screenWidth - 187) / 2 + tRow * 70 + 12, this.textY + 44
                                        + (int) (System.currentTimeMillis() / 200L % 2L), 20);
                            }
                        }

                        UiDrawer.drawWrappedText(GameResources.battleResultLabels[6],
                                (GameScreen.screenWidth - 132) / 2, GameScreen.screenHeight - 45, GameScreen.screenWidth, 14, 12, -1, 0, g);
                        break;
                    case 5:
                        // The picked card shows face cardImages[currentUnit], whose index
                        // handleKey step 4 took from the first character of the reward text.
                        for (tRow = 0; tRow < this.activeIndex; ++tRow) {
                            if (tRow == this.cursor) {
                                g.drawImage(this.cardImages[0], (GameScreen.screenWidth - 187) / 2 + tRow * 70, this.textY - 30, 20);
                                g.drawImage(this.cardImages[this.currentUnit], (GameScreen.screenWidth - 187) / 2 + tRow * 70 + 3, this.textY - 26, 20);
                                g.drawImage(this.swordImage, (GameScreen.screenWidth - 187) / 2 + tRow * 70 + 12,
                                        this.textY + 44 + (int) (System.currentTimeMillis() / 200L % 2L), 20);
                            } else {
                                g.drawImage(this.cardImages[0], (GameScreen.screenWidth - 187) / 2 + tRow * 70, this.textY - 30, 20);
                            }
                        }

                        // The box is 12 pixels per character plus 8 wide, centred under the cards.
                        UiDrawer.drawNinePatch((GameScreen.screenWidth - this.logLines[0].length() * 12) / 2 - 4, GameScreen.screenHeight - 48,
                                this.logLines[0].length() * 12 + 8, 18, g, GameResources.outShowImages);
                        UiDrawer.drawWrappedText(this.logLines[0],
                                (GameScreen.screenWidth - this.logLines[0].length() * 12) / 2, GameScreen.screenHeight - 45,
                                GameScreen.screenWidth, 14, 12, GameResources.textColor, 0, g);
                        break;
                    default:
                        break;
                }
                break;
            case STATE_DEFEAT:
                UiDrawer.drawCenteredMessage(GameResources.battleResultLabels[0]);
                break;
            case STATE_MESSAGE:
                UiDrawer.drawCenteredMessage(this.pendingMessage);
                break;
            case STATE_ENTRANCE:
                // The entrance has two phases: drawTransition runs until it returns true, which
                // sets actionReady and resets frameCounter, and then the units appear one after
                // another.
                if (this.actionReady) {
                    // Once the last monster's show animation returns true from
                    // consumeRedrawRequest, every unit is drawn in place with its status cleared
                    // and the first turn opens on the action wheel.
                    if (this.monsters[this.monsters.length - 1].showAnim.consumeRedrawRequest()) {
                        for (tCol = 0; tCol < this.heroes.length; ++tCol) {
                            this.heroes[tCol].clearStatus();
                            g.drawImage(this.shadowImage, this.heroX[tCol] + this.heroes[tCol].anchorX - 25, this.heroBaseY[tCol] - 5, 20);
                            g.drawImage(this.heroes[tCol].image,
                                    this.heroX[tCol], this.heroY[tCol], 20);
                        }

                        for (tRoundType = 0; tRoundType < this.monsters.length; ++tRoundType) {
                            this.monsters[tRoundType].clearStatus();
                            g.drawImage(this.shadowImage, this.monsterX[tRoundType] + (this.monsters[tRoundType].width
                                    - this.monsters[tRoundType].anchorX) - 25, this.monsterBaseY[tRoundType] - 5, 20);
                            g.drawRegion(this.monsters[tRoundType].image, 0, 0,
                                    this.monsters[tRoundType].width, this.monsters[tRoundType].height, 2,
                                    this.monsterX[tRoundType],
                                    this.monsterY[tRoundType], 20);
                        }

                        // Script depth 2 is advanced to 3 as the fight becomes playable.
                        if (GameScreen.script.getDepth() == 2) {
                            GameScreen.script.setDepth(3);
                        }

                        // The show image loaded in startBattle is released now that the entrance
                        // is over.
                        GameResources.loadShowImage(false);
                        this.state = this.STATE_ACTION_WHEEL;
                        this.actionReady = false;
                        break;
                    }

                    // 依次播放角色和怪物的入场动画
                    for (tCol = 0; tCol < this.heroes.length; ++tCol) {
                        // Stagger: unit k in the combined order starts its show animation once
                        // frameCounter exceeds 3k and its image two frames later. With three
                        // heroes, hero 0 starts at frame 1, hero 2 at frame 7 and monster 0 at
                        // frame 10, with its image from frame 12.
                        if (this.frameCounter > tCol * 3) {
                            if (this.frameCounter > 2 + tCol * 3) {
                                g.drawImage(this.shadowImage, this.heroX[tCol] + this.heroes[tCol].anchorX - 25, this.heroBaseY[tCol] - 5, 20);
                                g.drawImage(this.heroes[tCol].image, this.heroX[tCol], this.heroY[tCol], 20);
                            }
                            this.heroes[tCol].showAnim.render(g);
                        }
                    }

                    for (tCol = 0; tCol < this.monsters.length; ++tCol) {
                        if (this.frameCounter > this.heroes.length * 3 + tCol * 3) {
                            if (this.frameCounter > 2 + this.heroes.length * 3 + tCol * 3) {
                                g.drawImage(this.shadowImage, this.monsterX[tCol] + (this.monsters[tCol].width
                                        - this.monsters[tCol].anchorX) - 25, this.monsterBaseY[tCol] - 5, 20);
                                g.drawRegion(this.monsters[tCol].image, 0, 0,
                                        this.monsters[tCol].width, this.monsters[tCol].height, 2,
                                        this.monsterX[tCol], this.monsterY[tCol], 20);
                            }
                            this.monsters[tCol].showAnim.render(g);
                        }
                    }
                    break;
                }
                if (UiDrawer.drawTransition(g, true, -16777216, 0)) {
                    this.actionReady = true;
                    this.frameCounter = 0;
                }
                break;
            case STATE_CARD_MENU:
                g.setColor(-43691);
                // Monster turns never choose cards, so for them this state only starts the
                // animation with panel column 2.
                if (this.monsterPhase) {
                    this.state = this.STATE_ANIMATION;
                    this.subCursor = 0;
                    this.animFrame = 0;
                    this.animStage = 0;
                    this.cursor = 2;
                } else if (this.actionReady) {
                    if (this.attackAll) {
                        // With attackAll the card menu marks every living hero, since card actions
                        // other than capture target the hero row.
                        for (tRow = 0; tRow < this.heroes.length; ++tRow) {
                            if (!this.heroes[tRow].dead) {
                                this.drawTargetMarker(g, tRow, this.targetingEnemies ? 0 : 1);
                            }
                        }
                    } else {
                        this.drawTargetMarker(g, this.activeIndex, this.targetingEnemies ? 0 : 1);
                    }
                } else {
                    this.drawCardList(g, (GameScreen.screenWidth - 206) / 2, (GameScreen.screenHeight - 215) / 2);
                }
                break;
            case STATE_RETURN:
                this.releaseResources();
                // Leaving the battle: without a script event the map reloads through
                // beginLoading(2); during a script event control returns to the script at depth 3
                // with game state 4. The other exits repeat this sequence.
                if (!GameScreen.script.battleEvent) {
                    this.game.beginLoading(2);
                    GameScreen.tileMap.reloadPending = true;
                } else {
                    GameScreen.script.setDepth(3);
                    this.game.gameState = 4;
                    GameScreen.script.battleEvent = false;
                }
                break;
            case STATE_DYING:
                // Slots marked 1 in damageValues play their death effect and call die() on every
                // such frame; the first effect that returns true from consumeRedrawRequest clears
                // the marks and passes the turn on.
                if (this.monsterPhase) {
                    for (tCol = 0; tCol < this.heroes.length; ++tCol) {
                        if (this.damageValues[tCol] > 0) {
                            this.deadEffects[tCol].setPosition(this.heroBaseX[tCol] - 20, this.heroBaseY[tCol] - 60);
                            this.deadEffects[tCol].render(g);
                            this.heroes[tCol].die();
                            if (this.deadEffects[tCol].consumeRedrawRequest()) {
                                this.damageValues[0] = 0;
                                this.damageValues[1] = 0;
                                this.damageValues[2] = 0;
                                this.state = this.STATE_NEXT_UNIT;
                            }
                        }
                    }
                } else {
                    for (tCol = 0; tCol < this.monsters.length; ++tCol) {
                        if (this.damageValues[tCol] > 0) {
                            this.deadEffects[tCol].setPosition(this.monsterBaseX[tCol] - 20, this.monsterBaseY[tCol] - 60);
                            this.deadEffects[tCol].render(g);
                            this.monsters[tCol].die();
                            if (this.deadEffects[tCol].consumeRedrawRequest()) {
                                this.damageValues[0] = 0;
                                this.damageValues[1] = 0;
                                this.damageValues[2] = 0;
                                this.state = this.STATE_NEXT_UNIT;
                            }
                        }
                    }
                }
                break;
            case STATE_CAPTURE:
                // Capture plays two animations: zhua1 at a fixed spot centred vertically, then
                // zhua2 over the target while it shakes; the result is rolled only after the
                // second ends.
                if (!this.actionReady) {
                    this.effects[0].setPosition(88, (GameScreen.screenHeight - 48) / 2);
                    this.effects[0].render(g);
                    if (this.effects[0].consumeRedrawRequest()) {
                        this.actionReady = true;
                        // The second animation replaces effects[0], which loadBattleSprites(1) had
                        // set to zhua1.
                        this.effects[0] = new Playfield(GameScreen.resources.load("/fightImg/zhua2.anu"), 0, 0);
                    }
                } else {
                    this.effects[0].setPosition(this.monsterBaseX[this.activeIndex] - 35,
                            this.monsterBaseY[this.activeIndex] - 65);
                    this.effects[0].render(g);
                    // Shake: the monster moves 4 pixels right on even frames and 4 left on odd
                    // ones; resetPositions restores it later.
                    this.monsterX[this.activeIndex] = this.monsterX[this.activeIndex] + (this.frameCounter % 2 == 0 ? 2 : -2) * 2;
                    if (this.effects[0].consumeRedrawRequest()) {
                        this.actionReady = false;

                        // loadBattleSprites(1) dropped the marker sprites, so all four slots are
                        // cleared and fire1 and fire2 reloaded.
                        for (tCol = 0; tCol < 4; ++tCol) {
                            this.effects[tCol] = null;
                        }

                        this.effects[0] = new Playfield(GameScreen.resources.load("/fightImg/fire1.anu"), 0, 0);
                        this.effects[1] = new Playfield(GameScreen.resources.load("/fightImg/fire2.anu"), 0, 0);
                        // state is set before showMessage so that dismissing the message leads to
                        // STATE_NEXT_UNIT.
                        this.state = this.STATE_NEXT_UNIT;
                        // The card index is subCursor + pageIndex × 10, ten per page; the roll
                        // happens before removeCard, which may shift entries and change what that
                        // index points at.
                        if (this.tryCapture(this.cards[this.subCursor
                                + this.pageIndex * 10].captureType)) {
                            this.showMessage(GameResources.captureMessages[0]
                                    + this.monsters[this.activeIndex].name);
                        } else {
                            this.showMessage(GameResources.captureMessages[1]);
                        }
                        // removeCard removes the card only once its count, decremented when the
                        // capture began, has reached 0.
                        this.removeCard(this.subCursor + this.pageIndex * 10);
                        this.activeIndex = 0;
                        this.subCursor = 0;
                        this.cursor = 0;
                    }
                }
                break;
            case STATE_STATUS_EFFECTS:
                // Status effects run in two phases: the unit's show animation, rewound by
                // setState(0) in STATE_NEXT_UNIT, and then, only for a negative value, ten frames
                // of jiggling with the number before the unit's turn.
                if (this.monsterPhase) {
                    if (!this.actionReady) {
                        // game.sleepFor(30) adds to the 30 ms pause at the top of render, so these
                        // frames run slower.
                        this.game.sleepFor(30L);
                        this.monsters[this.currentUnit - 3].showAnim
                                .setPosition(this.monsterBaseX[this.currentUnit - 3] - 25,
                                        this.monsterBaseY[this.currentUnit - 3] - 57);
                        this.monsters[this.currentUnit - 3].showAnim.render(g);
                        if (this.monsters[this.currentUnit - 3].showAnim
                                .consumeRedrawRequest()) {
                            if (this.damageValues[0] < 0) {
                                this.actionReady = true;
                            } else {
                                this.state = this.STATE_NEXT_UNIT;
                                this.animStage = 0;
                                this.animFrame = 0;
                                this.monsters[this.currentUnit - 3].endStatus();
                                this.cursor = 0;
                                this.damageValues[0] = 0;
                                this.damageValues[1] = 0;
                                this.damageValues[2] = 0;
                                this.resetPositions();
                            }
                        }
                    } else {
                        // After ten frames the unit gets its turn on the action wheel.
                        if (this.animFrame >= 10) {
                            this.animFrame = 0;
                            this.state = this.STATE_ACTION_WHEEL;
                            this.cursor = 0;
                            this.activeIndex = 0;
                            this.damageValues[0] = 0;
                            this.monsters[this.currentUnit - 3].endStatus();
                            this.actionReady = false;
                            this.resetPositions();
                        } else {
                            this.animFrame++;
                            // The conditional covers the whole expression, so the step is +1 when
                            // (10 − f) × f is odd, which happens for odd f, and −1 for even f.
                            // Frames 1–10 give five +1 and five −1 steps, a jiggle that ends where
                            // it began.
                            this.monsterX[this.currentUnit - 3] += (10 - this.animFrame)
                                    * this.animFrame % 2 == 1 ? 1 : -1;
                            // The number drifts 2 pixels right and 2 pixels up per frame from
                            // above the monster.
                            UiDrawer.drawImageText(g,
                                    this.hitNumImages[0], "" + this.damageValues[0],
                                    this.monsterBaseX[this.currentUnit - 3]
                                            + this.animFrame * 2,
                                    this.monsterBaseY[this.currentUnit - 3] - 40
                                            - this.animFrame * 2, 14, 0);
                        }
                    }
                } else if (!this.actionReady) {
                    this.game.sleepFor(30L);
                    this.heroes[this.currentUnit].showAnim
                            .setPosition(this.heroBaseX[this.currentUnit] - 25,
                                    this.heroBaseY[this.currentUnit] - 57);
                    this.heroes[this.currentUnit].showAnim.render(g);

                    if (this.heroes[this.currentUnit].showAnim
                            .consumeRedrawRequest()) {
                        if (this.damageValues[0] < 0) {
                            this.actionReady = true;
                        } else {
                            this.state = this.STATE_NEXT_UNIT;
                            this.animStage = 0;
                            this.animFrame = 0;
                            this.heroes[this.currentUnit].endStatus();
                            this.cursor = 0;
                            this.damageValues[0] = 0;
                            this.resetPositions();
                        }
                    }
                } else if (this.animFrame >= 10) {
                    this.animFrame = 0;
                    this.state = this.STATE_ACTION_WHEEL;
                    this.heroes[this.currentUnit].endStatus();
                    this.cursor = 0;
                    this.activeIndex = 0;
                    this.damageValues[0] = 0;
                    this.actionReady = false;
                    this.resetPositions();
                } else {
                    this.animFrame++;
                    this.heroX[this.currentUnit] += (10 - this.animFrame)
                            * this.animFrame % 2 == 1 ? 1 : -1;
                    // Hero numbers drift 2 pixels left and up per frame, starting 55 pixels left
                    // of the hero's foot point.
                    UiDrawer.drawImageText(g,
                            this.hitNumImages[0], "" + this.damageValues[0],
                            this.heroBaseX[this.currentUnit] - this.animFrame * 2 - 55,
                            this.heroBaseY[this.currentUnit] - 40
                                    - this.animFrame * 2, 14, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Rolls a capture of the selected monster using the card's captureType; on success it adds the
     * monster to the party and kills it in battle, and the returned flag picks the message in
     * STATE_CAPTURE.
     */
    private boolean tryCapture(byte captureType) {
        int tCaptureLv = this.monsters[this.activeIndex].level;
        // The captured level loses a quarter from level 8 up (20 becomes 15, 7 stays 7) and is
        // then capped at the highest level of every member in GameScreen.stats, not only the
        // fighters.
        if (tCaptureLv >= 8) {
            tCaptureLv = tCaptureLv - tCaptureLv / 4;
        }

        int tMaxHeroLv = 0;
        for (int tHeroIdx = 0; tHeroIdx < GameScreen.stats.count; tHeroIdx++) {
            if (GameScreen.stats.items[tHeroIdx].level > tMaxHeroLv) {
                tMaxHeroLv = GameScreen.stats.items[tHeroIdx].level;
            }
        }

        if (tCaptureLv > tMaxHeroLv) {
            tCaptureLv = tMaxHeroLv;
        }

        // HP is compared in whole percent, for example 450 of 1000 gives 45.
        int tHpPercent = this.monsters[this.activeIndex].hp * 100
                / this.monsters[this.activeIndex].maxHp;
        byte tRaceType = this.monsters[this.activeIndex].typeId;
        int tGroupIdx;
        // Groups by typeId % 20: remainders 1–4 form group 0, 5–10 group 1, and 0 or 11–19 group
        // 2.
        if (tRaceType % 20 < 5 && tRaceType % 20 != 0) {
            tGroupIdx = 0;
        } else if (tRaceType % 20 < 11 && tRaceType % 20 > 4) {
            tGroupIdx = 1;
        } else {
            tGroupIdx = 2;
        }

        int tChance = 0;
        // captureType 13 gives group 0 a chance of 10 − hp% / 4 and the others 50 − hp% / 3; at 40
        // % HP that is 0 and 37. A chance of zero or less never succeeds, and types other than 13,
        // 14 and 15 keep 0.
        switch (captureType) {
            case 13:
                if (tGroupIdx == 0) {
                    tChance = 10 - tHpPercent / 4;
                } else {
                    tChance = 50 - tHpPercent / 3;
                }
                break;
            // Type 14 gives group 0 the type-13 base plus 40 % of it, rounded down, and the others
            // 80 − hp% / 4; at 20 % HP that is 5 + 2 = 7 and 75.
            case 14:
                if (tGroupIdx == 0) {
                    int tBase = 10 - tHpPercent / 4;
                    tChance = tBase + tBase * 40 / 100;
                } else {
                    tChance = 80 - tHpPercent / 4;
                }
                break;
            // Type 15 always succeeds.
            case 15:
                tChance = 100;
                break;
        }

        System.out.println("抓怪成功几率 = " + tChance + "%");
        // The roll from 1 to 100 succeeds when it is at most the chance, so a chance of 37 wins 37
        // times in 100.
        if (RandomUtil.randomInt(1, 100) <= tChance) {
            GameScreen.stats.addItem(tCaptureLv, this.monsters[this.activeIndex].typeId, (byte) 0);
            this.monsters[this.activeIndex].die();
            return true;
        }
        return false;
    }

    // 按键处理
    public void handleKey(int keyCode) {
        // tEscapeChance is also reused as a line counter in the victory steps.
        int tEscapeChance;
        switch (this.state) {
            // Keys are read here only on hero turns; monster turns are run by render. -6, -5 and
            // 53 confirm the highlighted entry.
            case STATE_ACTION_WHEEL:
                if (!this.monsterPhase) {
                    switch (keyCode) {
                        case -6:
                        case -5:
                        case 53:
                            // Wheel positions follow the image offsets in drawActionWheel: 0
                            // centre attacks, 1 top opens skills, 2 left opens cards, 3 bottom
                            // saves and switches viewState, 4 right tries to escape.
                            switch (this.cursor) {
                                case 0:
                                    this.state = this.STATE_TARGET;
                                    this.subCursor = 0;
                                    this.cursor = 0;
                                    this.actionReady = false;
                                    this.attackAll = false;
                                    this.targetingEnemies = false;
                                    this.targetAllies = false;
                                    // Attack goes straight to target choice on the first living
                                    // monster.
                                    this.activeIndex = this.findNextTarget(0,
                                            false, 2, 1);
                                    break;
                                case 1:
                                    this.subCursor = 0;
                                    this.activeIndex = 0;
                                    this.cursor = 0;
                                    this.actionReady = false;
                                    this.attackAll = false;
                                    this.targetingEnemies = false;
                                    this.targetAllies = false;
                                    this.state = this.STATE_SKILL_MENU;
                                    break;
                                case 2:
                                    if (this.cards == null) {
                                        this.showMessage("没有可用的物品");
                                        break;
                                    }

                                    this.subCursor = 0;
                                    this.activeIndex = 0;
                                    this.cursor = 0;
                                    this.actionReady = false;
                                    this.attackAll = false;
                                    this.targetingEnemies = false;
                                    this.targetAllies = false;
                                    this.state = this.STATE_CARD_MENU;
                                    break;
                                case 3:
                                    GameScreen.playerData.save(
                                            1,
                                            GameScreen.battle.progress);
                                    GameScreen.viewState
                                            .setState(6);
                                    break;
                                case 4:
                                    // Escape is refused in scripted fights.
                                    if (!this.isRandomBattle) {
                                        this.showMessage(GameResources.escapeMessages[0]);
                                        break;
                                    }

                                    // Rolls below 60 (59 in 100) escape: the state is set to
                                    // STATE_RETURN before showMessage, so dismissing the message
                                    // closes the battle.
                                    tEscapeChance = RandomUtil.randomInt(1, 100);
                                    if (tEscapeChance < 60) {
                                        this.state = this.STATE_RETURN;
                                        this.showMessage(GameResources.escapeMessages[2]);
                                    } else {
                                        // A failed escape costs the party's remaining turns:
                                        // currentUnit becomes the last hero slot, so
                                        // STATE_NEXT_UNIT continues with the monsters.
                                        this.state = this.STATE_NEXT_UNIT;
                                        this.currentUnit = this.heroes.length - 1;
                                        this.animStage = 0;
                                        this.animFrame = 0;
                                        this.cursor = 0;
                                        this.damageValues[0] = 0;
                                        this.damageValues[1] = 0;
                                        this.damageValues[2] = 0;
                                        this.showMessage(GameResources.escapeMessages[1]);
                                    }
                                    break;
                            }
                            break;
                        // Each direction key moves the cursor from the centre, or from a side
                        // position other than the opposite one, to that key's side, and from the
                        // opposite side back to the centre. Example: key 54 moves 0 to 4 and 2
                        // back to 0, and does nothing on 4.
                        case -4:
                        case 54:
                            switch (this.cursor) {
                                case 0:
                                case 1:
                                case 3:
                                    this.cursor = 4;
                                    break;
                                case 2:
                                    this.cursor = 0;
                                    break;
                            }
                            break;
                        case -3:
                        case 52:
                            switch (this.cursor) {
                                case 0:
                                case 1:
                                case 3:
                                    this.cursor = 2;
                                    break;
                                case 4:
                                    this.cursor = 0;
                                    break;
                            }
                            break;
                        case -2:
                        case 56:
                            switch (this.cursor) {
                                case 0:
                                case 2:
                                case 4:
                                    this.cursor = 3;
                                    break;
                                case 1:
                                    this.cursor = 0;
                                    break;
                            }
                            break;
                        case -1:
                        case 50:
                            switch (this.cursor) {
                                case 0:
                                case 2:
                                case 4:
                                    this.cursor = 1;
                                    break;
                                case 3:
                                    this.cursor = 0;
                                    break;
                            }
                            break;
                    }
                }
                break;
            case STATE_TARGET:
                if (!this.monsterPhase) {
                    switch (keyCode) {
                        // -7 backs out to the action wheel here and in the skill and card menus.
                        case -7:
                            this.cursor = 0;
                            this.attackAll = false;
                            this.state = this.STATE_ACTION_WHEEL;
                            break;
                        case -6:
                        case -5:
                        case 53:
                            this.targetingEnemies = false;
                            this.state = this.STATE_ANIMATION;
                            // Hero normal attacks use panel column 0 or 1 and set magicType to −3,
                            // −2 or −1 by profession, as monsters do.
                            this.cursor = RandomUtil.randomInt(0, 1);
                            this.magicType = this.heroes[this.currentUnit].profession == 6 ? -3 : (this.heroes[this.currentUnit].profession == 5 ? -2 : -1);
                            this.loadBattleSprites(0);
                            this.animFrame = 0;
                            this.animStage = 0;
                            this.actionType = 1;
                            this.attackAll = false;
                            UiDrawer.buildColorArray(
                                    this.heroes[this.currentUnit].name,
                                    GameResources.battleActionWords[1],
                                    this.monsters[this.activeIndex].name,
                                    GameResources.battleActionWords[0],
                                    GameResources.battleActionWords[2], -16776961,
                                    -16777216, -16776961, -16777216, -65536);
                            this.battleText = this.heroes[this.currentUnit].name
                                    + GameResources.battleActionWords[1]
                                    + this.monsters[this.activeIndex].name
                                    + GameResources.battleActionWords[0]
                                    + GameResources.battleActionWords[2];
                            break;
                        case -2:
                        case 56:
                            // Next target: step forward, wrap at the row end, then findNextTarget
                            // with direction 2 skips dead slots. Example: monsters [alive, dead,
                            // alive] with selection 0 step to 1, which is dead, so 2 is chosen.
                            if (!this.attackAll) {
                                ++this.activeIndex;
                                if (!this.targetingEnemies
                                        && this.activeIndex >= this.monsters.length || this.targetingEnemies
                                        && this.activeIndex >= this.heroes.length) {
                                    this.activeIndex = 0;
                                }

                                this.activeIndex = this.findNextTarget(this.activeIndex, false, 2, 1);
                            }
                            break;
                        case -1:
                        case 50:
                            // Previous target: step back, wrap to the last slot, then
                            // findNextTarget with direction 1 skips dead slots backwards.
                            if (!this.attackAll) {
                                --this.activeIndex;
                                if (this.activeIndex < 0) {
                                    this.activeIndex = this.targetingEnemies ? this.heroes.length - 1 : this.monsters.length - 1;
                                }

                                this.activeIndex = this.findNextTarget(this.activeIndex, false, 1, 1);
                            }
                            break;
                    }
                }
                break;
            case STATE_SKILL_MENU:
                if (!this.monsterPhase) {
                    if (!this.actionReady) {
                        switch (keyCode) {
                            case -7:
                                this.cursor = 0;
                                this.attackAll = false;
                                this.targetAllies = false;
                                this.targetingEnemies = false;
                                this.state = this.STATE_ACTION_WHEEL;
                                break;
                            case -6:
                            case -5:
                            case 53:
                                // MP is checked against mpCost × 10 here but paid only when the
                                // target is confirmed, so backing out costs nothing.
                                if (this.heroes[this.currentUnit].mp >= this.heroes[this.currentUnit].skills[this.subCursor].mpCost * 10) {
                                    // targetType 9 revives: it needs a dead hero and starts on the
                                    // first one; otherwise a message appears and the menu stays
                                    // open.
                                    if (this.heroes[this.currentUnit].skills[this.subCursor].targetType == 9) {
                                        int tDeadIdx = -1;

                                        for (int i = 0; i < this.heroes.length; i++) {
                                            if (this.heroes[i].dead) {
                                                tDeadIdx = i;
                                                break;
                                            }
                                        }

                                        if (tDeadIdx < 0) {
                                            this.showMessage(GameResources.shopAndTradeMessages[25]);
                                        } else {
                                            this.actionReady = true;
                                            this.targetAllies = true;
                                            this.attackAll = false;
                                            this.targetingEnemies = true;
                                            if (!this.attackAll) {
                                                this.activeIndex = tDeadIdx;
                                            }
                                        }
                                    } else {
                                        this.actionReady = true;
                                        // For other skills an odd targetType below 8 hits a whole
                                        // row, and a targetType above 3 puts the effect on the
                                        // hero row. Example: 1 hits all monsters, 2 one monster, 5
                                        // all heroes, 8 one hero.
                                        if (this.heroes[this.currentUnit].skills[this.subCursor].targetType < 8) {
                                            this.attackAll = this.heroes[this.currentUnit].skills[this.subCursor].targetType % 2 != 0;
                                        } else {
                                            this.attackAll = false;
                                        }

                                        this.targetingEnemies = this.heroes[this.currentUnit].skills[this.subCursor].targetType > 3;
                                        if (!this.attackAll) {
                                            // targetAllies is false on this path, so the first
                                            // living unit of the chosen row is selected.
                                            this.activeIndex = this.findNextTarget(0, this.targetingEnemies, 2, this.targetAllies ? 2 : 1);
                                        }
                                    }
                                } else {
                                    this.showMessage("魔法不够,无法使用");
                                }
                                break;
                            case -2:
                            case 56:
                                // The selection wraps within skillCount in both directions.
                                if (this.subCursor + 1 < this.heroes[this.currentUnit].skillCount) {
                                    ++this.subCursor;
                                } else {
                                    this.subCursor = 0;
                                }
                                break;
                            case -1:
                            case 50:
                                if (this.subCursor - 1 >= 0) {
                                    --this.subCursor;
                                } else {
                                    this.subCursor = this.heroes[this.currentUnit].skillCount - 1;
                                }
                                break;
                        }
                    } else {
                        switch (keyCode) {
                            case -7:
                                this.actionReady = false;
                                break;
                            case -6:
                            case -5:
                            case 53:
                                // The MP cost is paid now, once the target is confirmed.
                                this.heroes[this.currentUnit].mp -= this.heroes[this.currentUnit].skills[this.subCursor].mpCost * 10;
                                this.state = this.STATE_ANIMATION;
                                this.cursor = RandomUtil.randomInt(0, 1);
                                this.animFrame = 0;
                                this.animStage = 0;
                                this.actionType = 2;
                                // Hero skill and card effects always use panel column 2.
                                this.cursor = 2;
                                this.magicType = this.heroes[this.currentUnit].skills[this.subCursor].id;
                                this.loadBattleSprites(0);
                                UiDrawer.buildColorArray(
                                        this.heroes[this.currentUnit].name,
                                        GameResources.battleActionWords[1],
                                        this.targetingEnemies ? (this.attackAll ? GameResources.battleActionWords[3]
                                                + GameResources.battleActionWords[4]
                                                : this.heroes[this.activeIndex].name)
                                                : (this.attackAll ? GameResources.battleActionWords[3]
                                                + GameResources.battleActionWords[5]
                                                : this.monsters[this.activeIndex].name),
                                        GameResources.battleActionWords[0],
                                        this.heroes[this.currentUnit].skills[this.subCursor].name,
                                        -16776961, -16777216, -16776961,
                                        -16777216, -65536);
                                this.battleText = this.heroes[this.currentUnit].name
                                        + GameResources.battleActionWords[1]
                                        + (this.targetingEnemies ? (this.attackAll ? GameResources.battleActionWords[3]
                                        + GameResources.battleActionWords[4]
                                        : this.heroes[this.activeIndex].name)
                                        : (this.attackAll ? GameResources.battleActionWords[3]
                                        + GameResources.battleActionWords[5]
                                        : this.monsters[this.activeIndex].name))
                                        + GameResources.battleActionWords[0]
                                        + this.heroes[this.currentUnit].skills[this.subCursor].name;
                                break;
                            case -2:
                            case 56:
                                if (!this.attackAll) {
                                    ++this.activeIndex;
                                    if (!this.targetingEnemies && this.activeIndex >= this.monsters.length || this.targetingEnemies && this.activeIndex >= this.heroes.length) {
                                        this.activeIndex = 0;
                                    }

                                    this.activeIndex = this.findNextTarget(this.activeIndex, this.targetingEnemies, 2, this.targetAllies ? 2 : 1);
                                }
                                break;
                            case -1:
                            case 50:
                                if (!this.attackAll) {
                                    --this.activeIndex;
                                    if (this.activeIndex < 0) {
                                        this.activeIndex = this.targetingEnemies ? this.heroes.length - 1 : this.monsters.length - 1;
                                    }

                                    this.activeIndex = this.findNextTarget(this.activeIndex, this.targetingEnemies, 1, this.targetAllies ? 2 : 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case STATE_VICTORY:
                // Only -5, 53 and -6 advance steps 0–3; step 4 also takes left and right keys, and
                // step 5 reacts to any key.
                switch (this.subCursor) {
                    case 0:
                        // Step 0's confirm computes and awards experience and fills logLines with
                        // one line per rewarded hero.
                        if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
                            ++this.subCursor;
                            this.logLines = new String[this.heroes.length * 2];
                            int tLine = 0;
                            int tExpSum = 0;
                            int tMaxLv = 0;

                            // Experience per monster is (54 × L² + 5340) / 899, doubled when
                            // typeId % 20 is 1–4; scripted fights double the total, and
                            // GameScreen.stats.expMultiplier scales it. Example: one level 10
                            // monster gives (5400 + 5340) / 899 = 11, or 22 for those types.
                            for (int i = 0; i < this.monsters.length; i++) {
                                if (this.monsters[i].level > tMaxLv) {
                                    tMaxLv = this.monsters[i].level;
                                }
                                if (this.monsters[i].typeId % 20 < 5 && this.monsters[i].typeId % 20 > 0) {
                                    tExpSum += (54 * this.monsters[i].level * this.monsters[i].level + 5340) / 899 * 2;
                                } else {
                                    tExpSum += (54 * this.monsters[i].level * this.monsters[i].level + 5340) / 899;
                                }
                            }

                            if (!this.isRandomBattle) {
                                tExpSum += tExpSum;
                            }

                            int tExpBase = tExpSum * GameScreen.stats.expMultiplier;
                            for (int i = 0; i < this.heroes.length; ++i) {
                                if (!this.heroes[i].dead && this.heroes[i].level < 50) {
                                    // Heroes at least two levels above the strongest monster get
                                    // half; dead heroes and heroes at level 50 or more get nothing
                                    // and no line.
                                    this.heroes[i].experience += this.heroes[i].level - tMaxLv >= 2 ? tExpBase / 2 : tExpBase;
                                    this.logLines[tLine] = this.heroes[i].name
                                            + GameResources.battleResultLabels[2]
                                            + GameResources.battleResultLabels[3]
                                            + UiDrawer.formatNumber(this.heroes[i].level - tMaxLv >= 2 ? tExpBase / 2 : tExpBase);
                                    ++tLine;
                                }
                            }
                            this.logCount = tLine;
                        }
                        break;
                    case 1:
                        if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
                            ++this.subCursor;
                            tEscapeChance = 0;
                            String[] logLineNum = new String[this.heroes.length];

                            for (int len = 0; len < this.heroes.length; len++) {
                                // Step 1 raises by one level each living hero whose experience has
                                // reached nextLevelExp, listing the names first and then, after
                                // logCount, each levelUp text longer than one character.
                                if (!this.heroes[len].dead && this.heroes[len].experience >= this.heroes[len].nextLevelExp) {
                                    logLineNum[len] = this.heroes[len].levelUp(0);
                                    this.logLines[tEscapeChance] = this.heroes[len].name + GameResources.battleResultLabels[4];
                                    ++tEscapeChance;
                                }
                            }

                            this.logCount = tEscapeChance;
                            // With no level-up, subCursor goes from 2 to 4 and the reward cards
                            // come next.
                            if (tEscapeChance == 0) {
                                this.subCursor += 2;
                            } else {
                                for (int len = 0; len < logLineNum.length; ++len) {
                                    if (logLineNum[len] != null && logLineNum[len].length() > 1) {
                                        this.logLines[tEscapeChance] = this.heroes[len].name
                                                + GameResources.battleResultLabels[5] + logLineNum[len];
                                        ++tEscapeChance;
                                    }
                                }

                                this.logCountOther = tEscapeChance;
                            }
                        }
                        break;
                    case 2:
                        if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
                            ++this.subCursor;
                            // Step 2 moves the detail lines to the front for display; if there are
                            // none it skips straight to step 4.
                            if (this.logCount != this.logCountOther) {
                                tEscapeChance = 0;

                                for (int i = this.logCount; i < this.logCountOther; i++) {
                                    this.logLines[tEscapeChance] = this.logLines[i];
                                    ++tEscapeChance;
                                }
                                this.logCount = tEscapeChance;
                            } else {
                                ++this.subCursor;
                            }
                        }
                        break;
                    case 3:
                        if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
                            ++this.subCursor;
                        }
                        break;
                    case 4:
                        switch (keyCode) {
                            case -6:
                            case -5:
                            case 53:
                                ++this.subCursor;
                                // rollRewards returns text whose first character is a digit: its
                                // value (character minus '0') picks the card face image and the
                                // rest is the reward message.
                                this.logLines[0] = GameScreen.playerData.rollRewards(this.monsters, this.isRandomBattle);
                                this.currentUnit = this.logLines[0].charAt(0) - 48;
                                this.logLines[0] = this.logLines[0].substring(1,
                                        this.logLines[0].length());
                                break;
                            case -4:
                            case 54:
                                // Left and right cycle the highlight across the activeIndex
                                // face-down cards.
                                ++this.cursor;
                                if (this.cursor > this.activeIndex - 1) {
                                    this.cursor = 0;
                                }
                                break;
                            case -3:
                            case 52:
                                --this.cursor;
                                if (this.cursor < 0) {
                                    this.cursor = this.activeIndex - 1;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        // Any key in step 5 uses up one pick, and picking continues while at least
                        // 3 − (chunks[2].visible ? 1 : 0) cards remain. From 3 cards the first
                        // pick leaves 2, which allows a second pick only when chunks[2] is
                        // visible; otherwise the battle closes.
                        --this.activeIndex;
                        if (this.activeIndex >= 3 - (GameScreen.chunks[2].visible ? 1 : 0)) {
                            this.subCursor = 4;
                        } else {
                            this.subCursor = 0;
                            this.activeIndex = 0;
                            this.cursor = 0;
                            this.currentUnit = 0;
                            this.releaseResources();
                            if (!GameScreen.script.battleEvent) {
                                this.game.beginLoading(2);
                                GameScreen.tileMap.reloadPending = true;
                            } else {
                                GameScreen.script.setDepth(3);
                                this.game.gameState = 4;
                                GameScreen.script.battleEvent = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case STATE_DEFEAT:
                // Any key on the defeat screen: a special battle exits like a normal one, others
                // set viewState.nextState to 11 and open a book page.
                if (this.isSpecialBattle) {
                    this.releaseResources();
                    if (!GameScreen.script.battleEvent) {
                        this.game.beginLoading(2);
                        GameScreen.tileMap.reloadPending = true;
                    } else {
                        GameScreen.script.setDepth(3);
                        this.game.gameState = 4;
                        GameScreen.script.battleEvent = false;
                    }
                } else {
                    GameScreen.viewState.nextState = 11;
                    GameScreen.bookView.open(GameScreen.bookView.createPage(0, 67, 8));
                }
                break;
            case STATE_MESSAGE:
                // Any key dismisses the message and restores the state saved by showMessage.
                this.pendingMessage = "";
                this.state = this.stateBeforeMessage;
                this.stateBeforeMessage = 0;
                break;
            case STATE_CARD_MENU:
                if (!this.actionReady) {
                    switch (keyCode) {
                        case -7:
                            this.cursor = 0;
                            this.attackAll = false;
                            this.targetAllies = false;
                            this.targetingEnemies = false;
                            this.state = this.STATE_ACTION_WHEEL;
                            break;
                        case -6:
                        case -5:
                        case 53:
                            // Card types: 4 revives and needs a dead hero, 5 captures, needs a
                            // free party place and targets the monster row, and every other type
                            // targets the hero row; scope 1 covers the whole row.
                            if (this.cards[this.subCursor + this.pageIndex * 10].type == 4) {
                                int tDeadIdx = -1;

                                for (int i = 0; i < this.heroes.length; ++i) {
                                    if (this.heroes[i].dead) {
                                        tDeadIdx = i;
                                        break;
                                    }
                                }

                                if (tDeadIdx < 0) {
                                    this.showMessage(GameResources.shopAndTradeMessages[25]);
                                } else {
                                    this.actionReady = true;
                                    this.targetAllies = true;
                                    this.attackAll = this.cards[this.subCursor + this.pageIndex * 10].scope == 1;
                                    this.targetingEnemies = true;
                                    if (!this.attackAll) {
                                        this.activeIndex = tDeadIdx;
                                    }
                                }
                            } else if (this.cards[this.subCursor + this.pageIndex * 10].type == 5
                                    && GameScreen.stats.count >= GameScreen.stats.maxItems) {
                                // A full party of fewer than 9 places opens a book page with
                                // nextState 8; at 9 places only a message appears.
                                if (GameScreen.stats.maxItems < 9) {
                                    GameScreen.viewState.nextState = 8;
                                    GameScreen.bookView.open(GameScreen.bookView.createPage(0, 67, 8));
                                } else {
                                    this.showMessage(GameResources.captureMessages[2]);
                                }
                            } else {
                                this.actionReady = true;
                                this.targetAllies = false;
                                this.attackAll = this.cards[this.subCursor + this.pageIndex * 10].scope == 1;
                                this.targetingEnemies = this.cards[this.subCursor + this.pageIndex * 10].type != 5;
                                if (!this.attackAll) {
                                    this.activeIndex = this.findNextTarget(0, this.targetingEnemies, 2, 1);
                                }
                            }
                            break;
                        case -4:
                        case 54:
                            if (this.cards.length > 10) {
                                ++this.pageIndex;
                                // The last page index is cards.length / 10, or one less when the
                                // length is a multiple of 10. Example: 23 cards give pages 0–2 and
                                // 20 cards pages 0–1; paging acts only with more than 10 cards.
                                if (this.pageIndex > (this.cards.length % 10 != 0 ? this.cards.length / 10 : this.cards.length / 10 - 1)) {
                                    this.pageIndex = 0;
                                }
                                this.subCursor = 0;
                            }
                            break;
                        case -3:
                        case 52:
                            if (this.cards.length > 10) {
                                --this.pageIndex;
                                if (this.pageIndex < 0) {
                                    this.pageIndex = this.cards.length % 10 != 0 ? this.cards.length / 10 : this.cards.length / 10 - 1;
                                }
                                this.subCursor = 0;
                            }
                            break;
                        case -2:
                        case 56:
                            ++this.subCursor;
                            // On the last page the selection stops at length % 10 − 1 (9 for an
                            // exact multiple), elsewhere at 9. Example: with 23 cards, page 2
                            // offers rows 0–2.
                            if (this.subCursor > (this.pageIndex == (this.cards.length % 10 != 0 ? this.cards.length / 10 : this.cards.length / 10 - 1)
                                    ? (this.cards.length % 10 - 1 < 0 ? 9 : this.cards.length % 10 - 1) : 9)) {
                                this.subCursor = 0;
                            }
                            break;
                        case -1:
                        case 50:
                            --this.subCursor;
                            if (this.subCursor < 0) {
                                if (this.pageIndex == (this.cards.length % 10 != 0 ? this.cards.length / 10 : this.cards.length / 10 - 1)) {
                                    if (this.cards.length % 10 - 1 < 0) {
                                        this.subCursor = 9;
                                    } else {
                                        this.subCursor = this.cards.length % 10 - 1;
                                    }
                                } else {
                                    this.subCursor = 9;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (keyCode) {
                        case -7:
                            this.actionReady = false;
                            break;
                        case -6:
                        case -5:
                        case 53:
                            // Non-capture cards use up one count, skip the effect panels by
                            // starting at stage 7, and set magicType 22 (whole row) or 20 (one
                            // target) so getFightAnimNames picks the healing set.
                            if (this.cards[this.subCursor + this.pageIndex * 10].type != 5) {
                                this.cards[this.subCursor + this.pageIndex * 10].count--;
                                this.state = this.STATE_ANIMATION;
                                this.cursor = RandomUtil.randomInt(0, 1);
                                this.animFrame = 0;
                                this.animStage = 7;
                                this.actionType = 3;
                                this.cursor = 2;
                                this.magicType = this.attackAll ? 22 : 20;
                                this.loadBattleSprites(0);
                                UiDrawer.buildColorArray(
                                        this.heroes[this.currentUnit].name,
                                        GameResources.battleActionWords[1],
                                        this.targetingEnemies ? (this.attackAll ? GameResources.battleActionWords[3]
                                                + GameResources.battleActionWords[4]
                                                : this.heroes[this.activeIndex].name)
                                                : (this.attackAll ? GameResources.battleActionWords[3]
                                                + GameResources.battleActionWords[5]
                                                : this.monsters[this.activeIndex].name),
                                        GameResources.battleActionWords[0],
                                        this.cards[this.subCursor + this.pageIndex * 10].name,
                                        -16776961, -16777216, -16776961,
                                        -16777216, -65536);
                                this.battleText = this.heroes[this.currentUnit].name
                                        + GameResources.battleActionWords[1]
                                        + (this.targetingEnemies ? (this.attackAll ? GameResources.battleActionWords[3]
                                        + GameResources.battleActionWords[4]
                                        : this.heroes[this.activeIndex].name)
                                        : (this.attackAll ? GameResources.battleActionWords[3]
                                        + GameResources.battleActionWords[5]
                                        : this.monsters[this.activeIndex].name))
                                        + GameResources.battleActionWords[0]
                                        + this.cards[this.subCursor + this.pageIndex * 10].name;
                            } else if (!this.captureAllowed) {
                                // Capture is refused when the fight forbids it (a scripted id
                                // above 500) or when the party already holds this monster type.
                                this.showMessage(GameResources.captureMessages[3]);
                            } else if (GameScreen.stats.containsId(this.monsters[this.activeIndex].typeId)) {
                                this.showMessage(GameResources.captureMessages[4]);
                            } else {
                                // The count drops as the capture starts; render removes the card
                                // after the roll.
                                this.cards[this.subCursor + this.pageIndex * 10].count--;
                                this.state = this.STATE_CAPTURE;
                                this.actionReady = false;
                                this.loadBattleSprites(1);
                                UiDrawer.buildColorArray(
                                        this.heroes[this.currentUnit].name,
                                        GameResources.battleActionWords[1],
                                        this.monsters[this.activeIndex].name,
                                        GameResources.battleActionWords[0],
                                        this.cards[this.subCursor + this.pageIndex * 10].name,
                                        -16776961, -16777216, -16776961,
                                        -16777216, -65536);
                                this.battleText = this.heroes[this.currentUnit].name
                                        + GameResources.battleActionWords[1]
                                        + this.monsters[this.activeIndex].name
                                        + GameResources.battleActionWords[0]
                                        + this.cards[this.subCursor + this.pageIndex * 10].name;
                            }
                            break;
                        case -2:
                        case 56:
                            if (!this.attackAll) {
                                ++this.activeIndex;
                                if (!this.targetingEnemies && this.activeIndex >= this.monsters.length || this.targetingEnemies && this.activeIndex >= this.heroes.length) {
                                    this.activeIndex = 0;
                                }

                                this.activeIndex = this.findNextTarget(this.activeIndex, this.targetingEnemies, 2, this.targetAllies ? 2 : 1);
                            }
                            break;
                        case -1:
                        case 50:
                            if (!this.attackAll) {
                                --this.activeIndex;
                                if (this.activeIndex < 0) {
                                    this.activeIndex = this.targetingEnemies ? this.heroes.length - 1 : this.monsters.length - 1;
                                }

                                this.activeIndex = this.findNextTarget(this.activeIndex, this.targetingEnemies, 1, this.targetAllies ? 2 : 1);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Draws the five wheel entries around (x, y) and overlays highlight image cursor + 5 at the
     * selected entry's position.
     */
    public void drawActionWheel(Graphics g, int x, int y) {
        g.drawImage(this.selectBackImage, x - 37, y - 15, 20);
        g.drawImage(this.wheelImages[0], x - 11, y + 11, 20);
        g.drawImage(this.wheelImages[1], x - 11, y - 12, 20);
        g.drawImage(this.wheelImages[2], x - 34, y + 11, 20);
        g.drawImage(this.wheelImages[3], x - 11, y + 34, 20);
        g.drawImage(this.wheelImages[4], x + 12, y + 11, 20);
        g.drawImage(this.wheelImages[this.cursor + 5], this.cursor == 4 ? x + 6 : (this.cursor == 2 ? x - 40 : x - 17), this.cursor == 1 ? y - 18 : (
                this.cursor == 3 ? y + 28 : (this.cursor == 5 ? y - 40 : y + 5)), 20);
    }

    /**
     * Draws a unit's HP and MP panel at (x, y); maxHp and maxMp must be above 0 because the bar
     * widths divide by them. Side 1 fills the bars from the left with the camp icon on the left.
     * Side 0 mirrors the frame, fills the bars from the right, puts the camp icon on the right and
     * prints HP / 10.
     */
    public void drawUnitPanel(Graphics g, int x, int y, int side, BattleUnit unit) {
        if (side == 1) {
            g.setColor(-921103);
            g.fillRect(x + 27, y + 8, 50, 9);
            // The HP colour changes at two thirds and at one third of maxHp.
            g.setColor(
                    unit.hp > unit.maxHp * 2 / 3 ?
                            -12191993 :
                            (unit.hp > unit.maxHp / 3 ? -4537322 : -65536));
            // Width is 50 × hp / maxHp with the division done first. For maxHp 3000 and hp 1500,
            // 500000 / 3000 = 166, × 1500 / 10000 = 24 instead of 25; full HP is drawn as exactly
            // 50.
            g.fillRect(x + 27, y + 8,
                    unit.hp == unit.maxHp ?
                            50 :
                            500000 / unit.maxHp * unit.hp / 10000, 7);
            g.setColor(-16761365);
            // The MP bar follows the same scheme at 44 pixels wide and 3 tall.
            g.fillRect(x + 27, y + 14,
                    unit.mp == unit.maxMp ?
                            44 :
                            440000 / unit.maxMp * unit.mp / 10000, 3);
            // The camp icon shows a 24-pixel window onto a horizontal strip; the clip is reset to
            // the whole screen right after.
            g.setClip(x + 2, y + 1, 24, 24);
            // Each cycle is 30 + camp × 5 frames: its first ten frames step through cells 0–3,
            // three frames per cell with frame 9 alone on cell 3, and the rest show cell 0. Camp 1
            // gives a 35-frame cycle; camp must be 1–3 to index campImages.
            g.drawImage(this.campImages[unit.camp - 1],
                    x + 2 - (this.frameCounter % (30 + unit.camp * 5) < 10 ? this.frameCounter % (30 + unit.camp * 5) / 3 * 24 : 0), y + 1, 20);
            g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            g.drawImage(this.bloodBackImage, x, y, 20);
        } else {
            g.setColor(-921103);
            g.fillRect(x + 2, y + 8, 50, 9);
            g.setColor(
                    unit.hp > unit.maxHp * 2 / 3 ?
                            -12191993 :
                            (unit.hp > unit.maxHp / 3 ? -4537322 : -65536));
            // Hero bars are right-aligned: x is shifted by 50 minus the width, so the bar shrinks
            // toward its right end.
            g.fillRect(
                    x + 2
                            + (50 - (unit.hp == unit.maxHp ?
                            50 :
                            500000 / unit.maxHp * unit.hp / 10000)),
                    y + 8,
                    unit.hp == unit.maxHp ?
                            50 :
                            500000 / unit.maxHp * unit.hp / 10000, 7);
            g.setColor(-16761365);
            g.fillRect(
                    x + 7
                            + (44 - (unit.mp == unit.maxMp ?
                            44 :
                            44000 / unit.maxMp * unit.mp / 1000)),
                    y + 14,
                    unit.mp == unit.maxMp ?
                            44 :
                            44000 / unit.maxMp * unit.mp / 1000, 3);
            g.setClip(x + 53, y + 1, 24, 24);
            g.drawImage(this.campImages[unit.camp - 1],
                    x + 53 - (this.frameCounter % (30 + unit.camp * 5) < 10 ? this.frameCounter % (30 + unit.camp * 5) / 3 * 24 : 0), y + 1, 20);
            g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            g.drawRegion(this.bloodBackImage, 0, 0, 79, 30, 2, x, y, 20);
            // HP is printed divided by 10, the same scale that healing numbers use.
            UiDrawer.drawImageText(g, this.numberImage,
                    unit.hp / 10 + "", x + 11,
                    y + 2, 7, 0);
        }
    }

    /**
     * Draws the bobbing selection arrow for slot idx: side 1 to the right of a monster, side 0
     * mirrored to the left of a hero. The frameCounter / 5 % 3 term moves it 0–2 pixels, one step
     * every five frames.
     */
    public void drawTargetMarker(Graphics g, int idx, int side) {
        if (side == 1) {
            g.drawImage(this.selectNImage,
                    this.monsterBaseX[idx] + 25
                            + this.frameCounter / 5 % 3,
                    this.monsterBaseY[idx] - 25, 20);
            // Reads heroes[currentUnit], so side 1 may only be drawn on a hero's turn; counter
            // levels 1 and 2 show a marker, 3 or more none.
            if (this.heroes[this.currentUnit].getCounterLevel(this.monsters[idx]) < 3) {
                g.drawImage(
                        this.invincibleImages[this.heroes[this.currentUnit].getCounterLevel(this.monsters[idx]) - 1],
                        this.monsterBaseX[idx] + 55
                                + this.frameCounter / 5 % 3,
                        this.monsterBaseY[idx] - 25, 20);
            }
        } else {
            g.drawRegion(this.selectNImage, 0, 0, 27, 13, 2,
                    this.heroBaseX[idx] - 50
                            - this.frameCounter / 5 % 3,
                    this.heroBaseY[idx] - 25, 20);
        }
    }

    /**
     * Draws the current hero's skill list in the centred panel, with the details of the
     * highlighted skill.
     */
    public void drawMagicMenu(Graphics g, int x, int y) {
        g.drawImage(GameResources.panelImage, x, y, 20);

        // Walks the whole skills array, not skillCount; null slots show the placeholder label
        // statLabels[5].
        for (int i = 0; i < this.heroes[this.currentUnit].skills.length; i++) {
            if (this.heroes[this.currentUnit].skills[i] != null) {
                if (this.subCursor == i) {
                    UiDrawer.drawTopBar(x + 31, y + 19 + i * 17, 44,
                            g, true);
                    UiDrawer.drawWrappedText(GameResources.statLabels[0], x + 113,
                            y + 20, 48, 13, 12, -16776961, 0, g);

                    // Numbers are right-aligned at x + 182 by moving 8 pixels left per character.
                    UiDrawer.drawImageText(g,
                            this.numberImage, "" + this.heroes[this.currentUnit].skills[i].level,
                            x + 182 - ("" + this.heroes[this.currentUnit].skills[i].level).length() * 8,
                            y + 20, 7, 0);
                    UiDrawer.drawWrappedText(GameResources.statLabels[1], x + 113, y + 35, 48, 13, 12, -16776961, 0, g);
                    // Skill experience, its maximum and the hero's MP are shown divided by 10.
                    UiDrawer.drawImageText(g, this.numberImage,
                            "" + this.heroes[this.currentUnit].skills[i].experience / 10 + "/" + this.heroes[this.currentUnit].skills[i].maxExp / 10,
                            x + 182 - ("" + this.heroes[this.currentUnit].skills[i].experience / 10 + "/" + this.heroes[this.currentUnit].skills[i].maxExp / 10).length() * 8, y + 35, 7, 0);
                    UiDrawer.drawWrappedText(GameResources.statLabels[2], x + 113, y + 50, 48, 13, 12, -16776961, 0, g);
                    UiDrawer.drawImageText(g, this.numberImage,
                            "" + this.heroes[this.currentUnit].skills[i].mpCost, x + 182 - ("" + this.heroes[this.currentUnit].skills[i].mpCost).length() * 8, y + 50, 7, 0);
                    UiDrawer.drawWrappedText(GameResources.statLabels[3], x + 22, y + 164, 76, 13, 12, -16776961, 0, g);
                    UiDrawer.drawImageText(g, this.numberImage,
                            "" + this.heroes[this.currentUnit].mp / 10 + "/" + this.heroes[this.currentUnit].maxMp / 10, x + 84 - ("" + this.heroes[this.currentUnit].mp / 10 + "/" + this.heroes[this.currentUnit].maxMp / 10).length() * 8, y + 176, 7, 0);
                    UiDrawer.drawWrappedText(GameResources.statLabels[4], x + 113, y + 85, 76, 13, 12, -16776961, 0, g);
                    UiDrawer.drawWrappedText(this.heroes[this.currentUnit].skills[i].description, x + 113, y + 98, 72, 100, 12, -16777216, 0, g);
                }

                // Rows are 17 pixels apart, and the highlighted row's name uses a different
                // colour.
                UiDrawer.drawWrappedText(this.heroes[this.currentUnit].skills[i].name, x + 35, y + 22 + i * 17, 80, 14, 12, this.subCursor == i ? -65536 : -16776961, 0, g);
            } else {
                UiDrawer.drawWrappedText(GameResources.statLabels[5], x + 35, y + 22 + i * 17, 80, 14, 12, -16776961, 0, g);
            }
        }
    }

    /**
     * Draws one page of the card list with page tabs, arrows and the details of the highlighted
     * card.
     */
    public void drawCardList(Graphics g, int x, int y) {
        g.drawImage(GameResources.panelImage, x, y, 20);

        int i;
        for (i = 0; i < 5; ++i) {
            if (this.pageIndex == i) {
                g.setColor(-65536);
                g.drawLine(x + 31 + i * 10, y + 21, x + 40 + i * 10, y + 21);
            }

            // Five tabs: a tab uses numberImages[1] when its page holds cards and numberImages[2]
            // otherwise. Example: 23 cards use numberImages[1] for tabs 1–3.
            UiDrawer.drawImageText(g, GameResources.numberImages[this.cards.length / 10 > i || this.cards.length / 10 == i && this.cards.length % 10 > 0 ? 1 : 2], "" + (i + 1), x + 33 + i * 10, y + 9, 7, 0);
        }

        // The two arrows move one pixel in opposite phase every 200 ms.
        g.drawImage(GameResources.updownImages[2],
                x + 21 + (int) (System.currentTimeMillis() / 200L % 2L), y + 8, 20);
        g.drawImage(GameResources.updownImages[3],
                x + 83 + (int) (1L - System.currentTimeMillis() / 200L % 2L), y + 8, 20);

        for (i = 0; i < 10; ++i) {
            if (i + this.pageIndex * 10 < this.cards.length) {
                if (this.subCursor == i) {
                    // Names are centred in a six-character field: each missing character shifts
                    // them 6 pixels right.
                    UiDrawer.drawTopBar(
                            x + 20
                                    + (6 - this.cards[i + this.pageIndex * 10].name.length()) * 6,
                            y + 20 + i * 17,
                            this.cards[i + this.pageIndex * 10].name.length() * 12 + 8, g, true);

                    UiDrawer.drawWrappedText(
                            GameResources.itemInfoLabels[0], x + 113, y + 90, 76, 13, 12, -16776961, 0, g);

                    UiDrawer.drawWrappedText(
                            this.cards[i + this.pageIndex * 10].description, x + 113, y + 105, 72, 100, 12, -16777216, 0, g);

                    UiDrawer.drawWrappedText(
                            GameResources.itemInfoLabels[1], x + 113, y + 45, 76, 13, 12, -16776961, 0, g);

                    // The count is shown as two digits, zero-padded below 10.
                    UiDrawer.drawImageText(g, this.numberImage, (this.cards[i + this.pageIndex * 10].count < 10 ? "0" : "") + this.cards[i + this.pageIndex * 10].count, x + 163, y + 46, 7, 0);
                }

                UiDrawer.drawWrappedText(
                        this.cards[i + this.pageIndex * 10].name,
                        x + 24 + (6 - this.cards[i + this.pageIndex * 10].name.length()) * 6, y + 23 + i * 17, 80, 14, 12, this.subCursor == i ? -65536 : -16776961, 0, g);
            }
        }
    }

    /**
     * Plays one action, one frame per call: animStage is the step (0 lunge, 1–4 effect panels, 7
     * hit animation, 5 numbers and shake, 6 finish) and animFrame counts frames within it. The
     * check at the end moves between steps and calls applyAction after stage 7, so stage 5 shows
     * the values just applied.
     */
    public void drawBattleState(Graphics g) {
        // Panels 1–4 play on a black screen drawn over the field.
        if (this.animStage < 5 && this.animStage != 0) {
            g.setColor(-16777216);
            g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        }

        switch (this.animStage) {
            case 0:
                // Lunge: the actor moves 10 pixels toward the middle on each of the first three
                // frames, 30 in all.
                if (this.animFrame < 3) {
                    if (this.monsterPhase) {
                        this.monsterX[this.currentUnit - 3] += 10;
                    } else {
                        this.heroX[this.currentUnit] -= 10;
                    }
                }
                break;
            // Stage n draws effect n − 1 at selectRect row n − 1 and column cursor inside a white
            // two-pixel frame, over the earlier effects, which keep their positions.
            case 1:
                g.setColor(-1);
                g.drawRect(this.selectRectX[0][this.cursor] - 1,
                        this.selectRectY[0][this.cursor] - 1, 122, 122);
                g.drawRect(this.selectRectX[0][this.cursor] - 2,
                        this.selectRectY[0][this.cursor] - 2, 124, 124);
                this.effects[0].setPosition(this.selectRectX[0][this.cursor],
                        this.selectRectY[0][this.cursor]);
                this.effects[0].render(g);
                break;
            case 2:
                this.effects[0].render(g);
                g.setColor(-1);
                g.drawRect(this.selectRectX[1][this.cursor] - 1,
                        this.selectRectY[1][this.cursor] - 1, 122, 122);
                g.drawRect(this.selectRectX[1][this.cursor] - 2,
                        this.selectRectY[1][this.cursor] - 2, 124, 124);
                this.effects[1].setPosition(this.selectRectX[1][this.cursor],
                        this.selectRectY[1][this.cursor]);
                this.effects[1].render(g);
                break;
            case 3:
                this.effects[0].render(g);
                this.effects[1].render(g);
                g.setColor(-1);
                g.drawRect(this.selectRectX[2][this.cursor] - 1,
                        this.selectRectY[2][this.cursor] - 1, 122, 122);
                g.drawRect(this.selectRectX[2][this.cursor] - 2,
                        this.selectRectY[2][this.cursor] - 2, 124, 124);
                this.effects[2].setPosition(this.selectRectX[2][this.cursor],
                        this.selectRectY[2][this.cursor]);
                this.effects[2].render(g);
                break;
            // Stage 4 draws all four effects, the last one framed.
            case 4:
                this.effects[0].render(g);
                this.effects[1].render(g);
                this.effects[2].render(g);
                g.setColor(-1);
                g.drawRect(this.selectRectX[3][this.cursor] - 1,
                        this.selectRectY[3][this.cursor] - 1, 122, 122);
                g.drawRect(this.selectRectX[3][this.cursor] - 2,
                        this.selectRectY[3][this.cursor] - 2, 124, 124);
                this.effects[3].setPosition(this.selectRectX[3][this.cursor],
                        this.selectRectY[3][this.cursor]);
                this.effects[3].render(g);
                break;
            case 5:
                // Targets shake in stage 5 unless the value is 0 or 1 or the action is on the hero
                // row. The step alternates sign as it shrinks: +9, −8, +7, −6 and so on as
                // animFrame runs 1, 2, 3, 4.
                if (this.damageValues[this.activeIndex] != 0
                        && !this.targetingEnemies
                        && this.damageValues[this.activeIndex] != 1) {
                    if (this.monsterPhase) {
                        for (int i = 0; i < this.heroes.length; ++i) {
                            if (this.attackAll) {
                                if (!this.heroes[i].dead) {
                                    this.heroX[i] -= this.animFrame % 2 == 0
                                            ? 10 - this.animFrame
                                            : -(10 - this.animFrame);
                                }
                            } else if (i == this.activeIndex) {
                                this.heroX[i] -= this.animFrame % 2 == 0 ? 10 - this.animFrame
                                        : -(10 - this.animFrame);
                            }
                        }
                    } else {
                        for (int i = 0; i < this.monsters.length; ++i) {
                            if (this.attackAll) {
                                if (!this.monsters[i].dead) {
                                    this.monsterX[i] -= this.animFrame % 2 == 0 ? 10 - this.animFrame : -(10 - this.animFrame);
                                }
                            } else if (i == this.activeIndex) {
                                this.monsterX[i] -= this.animFrame % 2 == 0 ? 10 - this.animFrame : -(10 - this.animFrame);
                            }
                        }
                    }
                }

                // Actions on the hero row print each value with hitNumImages[1], or
                // hitNumImages[2] for a card of type 1, plus the second value after frame 5; hits
                // on either row otherwise use the coded ranges below.
                if (!this.monsterPhase) {
                    if (this.targetingEnemies) {
                        for (int i = 0; i < this.heroes.length; i++) {
                            if (this.attackAll || !this.attackAll && i == this.activeIndex) {
                                if (!this.heroes[i].dead) {
                                    UiDrawer.drawImageText(
                                            g,
                                            this.actionType != 3 || this.cards[this.subCursor + this.pageIndex * 10].type != 1 ? this.hitNumImages[1]
                                                    : this.hitNumImages[2],
                                            "" + this.damageValues[i],
                                            this.heroBaseX[i] - 55 - this.animFrame * 2,
                                            this.heroBaseY[i] - 40 - this.animFrame * 2, 14, 0);
                                    if (this.showSecondHit && this.animFrame > 5) {
                                        UiDrawer.drawImageText(g, this.hitNumImages[2],
                                                "" + this.secondDamage[i],
                                                this.heroBaseX[i] - 55 - (this.animFrame - 5) * 2,
                                                this.heroBaseY[i] - 40 - (this.animFrame - 5) * 2, 14, 0);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < this.monsters.length; i++) {
                            if (this.attackAll || !this.attackAll && i == this.activeIndex) {
                                if (!this.monsters[i].dead) {
                                    // On monsters, 1001–2000 adds the boom effect and large digits
                                    // of value − 1000, 2001–3000 plays the show animation with
                                    // value − 2000, above 3000 does both with value − 3000, and 1
                                    // or less shows the miss image. Example: 1250 shows the boom
                                    // and 250.
                                    if (this.damageValues[i] <= 1 || this.damageValues[i] > 1000) {
                                        if (this.damageValues[i] > 1000 && this.damageValues[i] <= 2000) {
                                            this.boomEffect.setPosition(
                                                    this.monsterBaseX[i] - 20,
                                                    this.monsterBaseY[i] - 40);
                                            this.boomEffect.render(g);
                                            UiDrawer.drawImageText(
                                                    g,
                                                    this.hitNumImages[3],
                                                    "" + (this.damageValues[i] - 1000),
                                                    this.monsterBaseX[i] + this.animFrame * 2,
                                                    this.monsterBaseY[i] - 40 - this.animFrame * 2, 17, 0);
                                        } else if (this.damageValues[i] > 2000 && this.damageValues[i] <= 3000) {
                                            this.monsters[i].showAnim.setPosition(this.monsterBaseX[i] - 30, this.monsterBaseY[i] - 65);
                                            this.monsters[i].showAnim.render(g);
                                            UiDrawer.drawImageText(g, this.hitNumImages[0], "" + (this.damageValues[i] - 2000), this.monsterBaseX[i] + this.animFrame * 2, this.monsterBaseY[i] - 40 - this.animFrame * 2, 14, 0);
                                        } else if (this.damageValues[i] > 3000) {
                                            this.monsters[i].showAnim.setPosition(this.monsterBaseX[i] - 30, this.monsterBaseY[i] - 65);
                                            this.monsters[i].showAnim.render(g);
                                            this.boomEffect.setPosition(this.monsterBaseX[i] - 20, this.monsterBaseY[i] - 40);
                                            this.boomEffect.render(g);
                                            UiDrawer.drawImageText(g, this.hitNumImages[3], "" + (this.damageValues[i] - 3000), this.monsterBaseX[i] + this.animFrame * 2, this.monsterBaseY[i] - 40 - this.animFrame * 2, 17, 0);
                                        } else {
                                            g.drawImage(this.missImage, this.monsterBaseX[i] + this.animFrame * 2, this.monsterBaseY[i] - 40 - this.animFrame * 2, 20);
                                        }
                                    } else {
                                        UiDrawer.drawImageText(g, this.hitNumImages[0], "" + this.damageValues[i], this.monsterBaseX[i] + this.animFrame * 2, this.monsterBaseY[i] - 40 - this.animFrame * 2, 14, 0);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On heroes the ranges are the same, but the miss image needs 0 or less, so a
                    // value of 1 is printed.
                    for (int i = 0; i < this.heroes.length; i++) {
                        if (this.attackAll || !this.attackAll && i == this.activeIndex) {
                            if (!this.heroes[i].dead) {
                                if (this.damageValues[i] <= 0 || this.damageValues[i] > 1000) {
                                    if (this.damageValues[i] > 1000 && this.damageValues[i] <= 2000) {
                                        this.boomEffect.setPosition(this.heroBaseX[i] - 20, this.heroBaseY[i] - 40);
                                        this.boomEffect.render(g);
                                        UiDrawer.drawImageText(g, this.hitNumImages[3], "" + (this.damageValues[i] - 1000), this.heroBaseX[i] - this.animFrame * 2 - 55, this.heroBaseY[i] - 40 - this.animFrame * 2, 17, 0);
                                    } else if (this.damageValues[i] > 2000 && this.damageValues[i] <= 3000) {
                                        this.heroes[i].showAnim.setPosition(this.heroBaseX[i] - 25, this.heroBaseY[i] - 65);
                                        this.heroes[i].showAnim.render(g);
                                        UiDrawer.drawImageText(g, this.hitNumImages[0], "" + (this.damageValues[i] - 2000), this.heroBaseX[i] - this.animFrame * 2 - 55, this.heroBaseY[i] - 40 - this.animFrame * 2, 14, 0);
                                    } else if (this.damageValues[i] > 3000) {
                                        this.heroes[i].showAnim.setPosition(this.heroBaseX[i] - 25, this.heroBaseY[i] - 65);
                                        this.heroes[i].showAnim.render(g);
                                        this.boomEffect.setPosition(this.heroBaseX[i] - 20, this.heroBaseY[i] - 40);
                                        this.boomEffect.render(g);
                                        UiDrawer.drawImageText(g, this.hitNumImages[3], "" + (this.damageValues[i] - 3000), this.heroBaseX[i] - this.animFrame * 2 - 55, this.heroBaseY[i] - 40 - this.animFrame * 2, 17, 0);
                                    } else {
                                        g.drawImage(this.missImage, this.heroBaseX[i] - this.animFrame * 2 - 55, this.heroBaseY[i] - 40 - this.animFrame * 2, 20);
                                    }
                                } else {
                                    UiDrawer.drawImageText(g, this.hitNumImages[0], "" + this.damageValues[i], this.heroBaseX[i] - this.animFrame * 2 - 55, this.heroBaseY[i] - 40 - this.animFrame * 2, 14, 0);
                                }
                            }
                        }
                    }
                }
                break;
            // Stage 7 plays a hit animation on each target. The attack sprite is used for normal
            // attacks below profession 6 and for skills below id 8. The magic sprite is used for
            // profession 6 attacks and all other skills. Whichever sprite first returns true from
            // consumeRedrawRequest sets animFrame to 501, which ends the stage.
            case 7:
                if (this.monsterPhase) {
                    for (int i = 0; i < this.heroes.length; ++i) {
                        if ((this.attackAll || !this.attackAll && i == this.activeIndex) && !this.heroes[i].dead) {
                            if (this.actionType == 1 && this.monsters[this.currentUnit - 3].profession < 6
                                    || this.actionType == 2 && this.magicType < 8) {
                                this.attackSprites[i].setPosition(this.heroBaseX[i] - 40, this.heroBaseY[i] - 75);
                                this.attackSprites[i].render(g);
                                if (this.attackSprites[i].consumeRedrawRequest()) {
                                    this.animFrame = 501;
                                }
                            } else if (this.actionType == 1 && this.monsters[this.currentUnit - 3].profession == 6
                                    || this.actionType == 2) {
                                this.magicSprites[i].setPosition(this.heroBaseX[i] - 27, this.heroBaseY[i] - 56);
                                this.magicSprites[i].render(g);
                                if (this.magicSprites[i].consumeRedrawRequest()) {
                                    this.animFrame = 501;
                                }
                            }
                        }
                    }
                } else if (this.targetingEnemies) {
                    // Actions on the hero row have no hit sprite and end stage 7 at once.
                    this.animFrame = 501;
                } else {
                    for (int i = 0; i < this.monsters.length; i++) {
                        if ((this.attackAll || !this.attackAll && i == this.activeIndex) && !this.monsters[i].dead) {
                            if (this.actionType == 1 && this.heroes[this.currentUnit].profession < 6
                                    || this.actionType == 2 && this.magicType < 8) {
                                this.attackSprites[i].setPosition(this.monsterBaseX[i] - 40, this.monsterBaseY[i] - 75);
                                this.attackSprites[i].render(g);
                                if (this.attackSprites[i].consumeRedrawRequest()) {
                                    this.animFrame = 501;
                                }
                            } else if (this.actionType == 1 && this.heroes[this.currentUnit].profession == 6
                                    || this.actionType == 2) {
                                this.magicSprites[i].setPosition(this.monsterBaseX[i] - 27, this.monsterBaseY[i] - 56);
                                this.magicSprites[i].render(g);
                                if (this.magicSprites[i].consumeRedrawRequest()) {
                                    this.animFrame = 501;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        // The banner is drawn over the animation every frame.
        this.drawBattleText(g);
        // End of a step: stages 1–3 wait until their effect's state reaches getFrameIndex() − 1.
        // Stage 4 waits until animFrame reaches effects[3].getFrameIndex() − 1 + 15, stage 7 until
        // animFrame passes 500, and stages 0 and 5 until more than 10 frames have run.
        if (this.animStage - 1 >= 0 && this.animStage - 1 < 3
                ? this.effects[this.animStage - 1].getState() >= this.effects[this.animStage - 1].getFrameIndex() - 1
                : (this.animStage == 4
                ? this.animFrame >= this.effects[this.animStage - 1].getFrameIndex() - 1 + 15
                : (this.animStage == 7 ? this.animFrame > 500 : this.animFrame > 10))) {
            // Stage 0 jumps to 7 when music is off, because loadBattleSprites then loads no
            // panels, and for monster normal attacks; stage 4 also goes to 7. Stage 7 moves to 5
            // after applyAction, and the other stages advance by one, so 5 leads to 6.
            if (!GameScreen.musicOn && this.animStage == 0
                    || this.monsterPhase && this.actionType == 1
                    && this.animStage == 0 || this.animStage == 4) {
                this.animStage = 7;
                this.animFrame = 0;
            } else if (this.animStage == 7) {
                this.animStage = 5;
                this.animFrame = 0;
                this.applyAction();
            } else {
                ++this.animStage;
            }

            // animFrame is reset for the new step and incremented at the end, so each step's first
            // drawn frame is 1.
            this.animFrame = 0;
            if (this.animStage == 6) {
                // A negative value at the selected slot returns to the action wheel with the same
                // currentUnit and monsterPhase flipped, instead of passing the turn.
                if (this.damageValues[this.activeIndex] < 0) {
                    this.state = this.STATE_ACTION_WHEEL;
                    this.animStage = 0;
                    this.animFrame = 0;
                    this.cursor = 0;
                    this.damageValues[0] = 0;
                    this.damageValues[1] = 0;
                    this.battleText = "";
                    this.damageValues[2] = 0;
                    this.resetPositions();
                    this.shakeOffsets[this.cursor] = 0;
                    this.monsterPhase = !this.monsterPhase;
                } else {
                    this.state = this.STATE_NEXT_UNIT;
                    // Card actions remove the card here once its count is used up.
                    if (this.actionType == 3) {
                        this.removeCard(this.subCursor + this.pageIndex * 10);
                    }

                    this.animStage = 0;
                    this.animFrame = 0;
                    this.cursor = 0;
                    this.damageValues[0] = 0;
                    this.damageValues[1] = 0;
                    this.battleText = "";
                    this.damageValues[2] = 0;
                    int i;
                    // Targets at 0 HP or less that are not yet dead get mark 1 and a death
                    // animation, and the state becomes STATE_DYING; monsters are checked only when
                    // the action was on the monster row.
                    if (this.monsterPhase) {
                        for (i = 0; i < this.heroes.length; ++i) {
                            if ((this.attackAll || this.activeIndex == i) && this.heroes[i].hp <= 0 && !this.heroes[i].dead) {
                                this.state = this.STATE_DYING;
                                this.damageValues[i] = 1;
                                this.deadEffects[i] = new Playfield(GameScreen.resources.load("/fightImg/dead1.anu"), 0, 0);
                            }
                        }
                    } else {
                        for (i = 0; i < this.monsters.length; ++i) {
                            if (!this.targetingEnemies && (this.attackAll || this.activeIndex == i) && this.monsters[i].hp <= 0 && !this.monsters[i].dead) {
                                this.state = this.STATE_DYING;
                                this.damageValues[i] = 1;
                                this.deadEffects[i] = new Playfield(GameScreen.resources.load("/fightImg/dead2.anu"), 0, 0);
                            }
                        }
                    }

                    // Effect slots go back to the marker pair for the next turn.
                    this.boomEffect = null;

                    for (i = 0; i < 4; ++i) {
                        this.effects[i] = null;
                    }
                    this.effects[0] = new Playfield(GameScreen.resources.load("/fightImg/fire1.anu"), 0, 0);
                    this.effects[1] = new Playfield(GameScreen.resources.load("/fightImg/fire2.anu"), 0, 0);
                    this.resetPositions();
                    System.gc();
                }
            }
        }

        ++this.animFrame;
    }

    /**
     * Applies the chosen action and stores per-slot results in damageValues, and for two-hit cards
     * in secondDamage, for stage 5 to show; called once per action as stage 7 ends.
     */
    private void applyAction() {
        int i;
        if (this.targetingEnemies) {
            if (this.actionType == 3) {
                if (this.cards[this.subCursor + this.pageIndex * 10].type != 3) {
                    // Cards of type 2 return two values per target; with attackAll the array is
                    // read in pairs, i × 2 and i × 2 + 1 for slot i.
                    this.showSecondHit = this.cards[this.subCursor + this.pageIndex * 10].type == 2;
                    // use receives the hero array and the selected slot; for a single target only
                    // the first one or two returned entries are read.
                    int[] tDamages = this.cards[this.subCursor + this.pageIndex * 10].use(this.heroes, this.activeIndex);
                    if (!this.attackAll) {
                        if (this.showSecondHit) {
                            this.damageValues[this.activeIndex] = tDamages[0];
                            this.secondDamage[this.activeIndex] = tDamages[1];
                        } else {
                            this.damageValues[this.activeIndex] = tDamages[0];
                        }
                    } else if (this.showSecondHit) {
                        for (i = 0; i < this.damageValues.length; i++) {
                            this.damageValues[i] = tDamages[i * 2];
                            this.secondDamage[i] = tDamages[i * 2 + 1];
                        }
                    } else {
                        for (i = 0; i < this.damageValues.length; i++) {
                            this.damageValues[i] = tDamages[i];
                        }
                    }
                } else {
                    // Type 3 cards only clear the target's status and produce no number.
                    this.heroes[this.activeIndex].clearStatus();
                }
            } else {
                // Hero-row skills dispatch on magicType, the skill id: 20 and 21 heal one hero by
                // power × 10 and display power, 22 heals every living hero, 23 clears status and
                // 24 revives then heals. Example: power 30 heals 300 HP and shows 30, matching the
                // HP / 10 on the panels.
                switch (this.magicType) {
                    case 20:
                    case 21:
                        this.heroes[this.activeIndex].heal(this.heroes[this.currentUnit].skills[this.subCursor].power * 10);
                        this.damageValues[this.activeIndex] = this.heroes[this.currentUnit].skills[this.subCursor].power;
                        break;
                    case 22:
                        for (i = 0; i < this.heroes.length; i++) {
                            if (!this.heroes[i].dead) {
                                this.heroes[i].heal(this.heroes[this.currentUnit].skills[this.subCursor].power * 10);
                                this.damageValues[i] = this.heroes[this.currentUnit].skills[this.subCursor].power;
                            }
                        }
                        break;
                    case 23:
                        this.heroes[this.activeIndex].clearStatus();
                        break;
                    case 24:
                        this.heroes[this.activeIndex].revive();
                        this.heroes[this.activeIndex].heal(this.heroes[this.currentUnit].skills[this.subCursor].power * 10);
                        this.damageValues[this.activeIndex] = this.heroes[this.currentUnit].skills[this.subCursor].power;
                        break;
                    default:
                        break;
                }
            }
        } else if (this.monsterPhase) {
            for (i = 0; i < this.heroes.length; i++) {
                if (this.attackAll || i == this.activeIndex) {
                    // Hits on the opposite row are computed by the attacker's attack method from
                    // actionType and the skill index in subCursor; it also receives this screen.
                    this.damageValues[i] = this.monsters[this.currentUnit - 3].attack(this.heroes[i], this.actionType, this.subCursor, this);
                    this.shakeOffsets[i] = this.heroX[i];
                }
            }
        } else {
            for (i = 0; i < this.monsters.length; i++) {
                if (this.attackAll || i == this.activeIndex) {
                    this.damageValues[i] = this.heroes[this.currentUnit].attack(this.monsters[i], this.actionType, this.subCursor, this);
                    this.shakeOffsets[i] = this.monsterX[i];
                }
            }
        }

        // Only hero skills are trained after use, healing skills included; monster skills and
        // cards are not.
        if (this.actionType == 2 && !this.monsterPhase) {
            this.heroes[this.currentUnit].skills[this.subCursor].train(this.heroes[this.currentUnit]);
        }
    }

    /**
     * Mode 0 prepares an action: the four effect panels from getFightAnimNames, loaded only when
     * music is on, and the boom effect. Mode 1 prepares a capture: only zhua1 in slot 0, with the
     * other slots cleared.
     */
    public void loadBattleSprites(int mode) {
        if (mode == 0) {
            if (GameScreen.musicOn) {
                String[] tFightAnimNames = this.getFightAnimNames();

                int tIdx;
                for (tIdx = 0; tIdx < 4; ++tIdx) {
                    this.effects[tIdx] = new Playfield(GameScreen.resources.load("/fightImg/" + tFightAnimNames[tIdx] + ".anu"), 0, 0);
                }
                this.effects[0].setFrame(this.effects[0].getFrameIndex() - 1);
                this.effects[1].setFrame(this.effects[1].getFrameIndex() - 1);
                this.effects[2].setFrame(this.effects[2].getFrameIndex() - 1);
                this.effects[3].setFrame(this.effects[3].getFrameIndex() - 1);
            }

            this.boomEffect = new Playfield(GameScreen.resources.load("/fightImg/boom.anu"), 0, 0);
            this.boomEffect.setFrame(this.boomEffect.getFrameIndex() - 1);
        } else {
            this.effects[1] = null;
            this.effects[2] = null;
            this.effects[3] = null;
            this.effects[0] = new Playfield(
                    GameScreen.resources.load("/fightImg/zhua1.anu"), 0, 0);
        }
    }

    // 获取战斗动画的文件名
    public String[] getFightAnimNames() {
        // The roll from 1 to 100 gives some attack kinds a different final panel on rolls below 30
        // (29 in 100).
        int tRand = RandomUtil.randomInt(1, 100);
        String[] fightAnimNames = new String[4];

        // Picks the four panel files by magicType: −3 to −1 are normal attacks, 1–7 and 15–19
        // build names from the id, 8–14 are fixed sets and 20–24 the healing set. Any other value
        // leaves the entries null, which become the text "null" in the file paths built by
        // loadBattleSprites.
        switch (this.magicType) {
            case -3: // 法师普通攻击
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi22";
                fightAnimNames[2] = "fashi34";
                fightAnimNames[3] = "fashi42";
                break;
            case -2: // 弓手普通攻击
                fightAnimNames[0] = "gongshou1";
                fightAnimNames[1] = "gongshou2";
                fightAnimNames[2] = "gongshou31";
                fightAnimNames[3] = "gongshou41";
                if (tRand < 30) {
                    fightAnimNames[3] = "gongshou46";
                }
                break;
            case -1: // 战士普通攻击
                fightAnimNames[0] = "zhanshi1";
                fightAnimNames[1] = "zhanshi2";
                fightAnimNames[2] = "zhanshi31";
                fightAnimNames[3] = "zhanshi41";
                if (tRand < 30) {
                    fightAnimNames[3] = "zhanshi49";
                }
                break;
            case 1: // 战士技能
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                fightAnimNames[0] = "zhanshi1";
                fightAnimNames[1] = "zhanshi2";
                // Warrior skill n uses zhanshi3n and zhanshi4n; for example skill 4 loads
                // zhanshi34 and zhanshi44.
                fightAnimNames[2] = "zhanshi3" + this.magicType;
                fightAnimNames[3] = "zhanshi4" + this.magicType;
                if (tRand < 30) {
                    fightAnimNames[3] = "zhanshi48";
                }
                break;
            case 8: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi21";
                fightAnimNames[2] = "fashi31";
                fightAnimNames[3] = "fashi48";
                break;
            case 9: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi22";
                fightAnimNames[2] = "fashi34";
                fightAnimNames[3] = "fashi42";
                break;
            case 10: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi22";
                fightAnimNames[2] = "fashi34";
                fightAnimNames[3] = "fashi43";
                break;
            case 11: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi22";
                fightAnimNames[2] = "fashi32";
                fightAnimNames[3] = "fashi44";
                break;
            case 12: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi21";
                fightAnimNames[2] = "fashi31";
                fightAnimNames[3] = "fashi45";
                break;
            case 13: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi22";
                fightAnimNames[2] = "fashi33";
                fightAnimNames[3] = "fashi46";
                break;
            case 14: // 法师技能
                fightAnimNames[0] = "fashi1";
                fightAnimNames[1] = "fashi21";
                fightAnimNames[2] = "fashi31";
                fightAnimNames[3] = "fashi47";
                break;
            case 15: // 弓手技能
            case 16:
            case 17:
            case 18:
            case 19:
                fightAnimNames[0] = "gongshou1";
                fightAnimNames[1] = "gongshou2";
                // Archer skills: the third panel is gongshou31 for ids 15–16 and gongshou32 for
                // 17–19 (id / 17 + 1), and the fourth is gongshou4 followed by id − 14, so id 18
                // loads gongshou44.
                fightAnimNames[2] = "gongshou3" + (this.magicType / 17 + 1);
                fightAnimNames[3] = "gongshou4" + (this.magicType - 14);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                fightAnimNames[0] = "buxue1";
                fightAnimNames[1] = "buxue2";
                fightAnimNames[2] = "buxue3";
                fightAnimNames[3] = "buxue4";
                break;
            default:
                break;
        }

        return fightAnimNames;
    }

    /**
     * Shows a message over the current state; callers that set state first choose where dismissing
     * it leads. Calling it while a message is already open saves STATE_MESSAGE itself as the
     * return state.
     */
    public void showMessage(String message) {
        this.stateBeforeMessage = this.state;
        this.state = this.STATE_MESSAGE;
        this.pendingMessage = message;
    }

    // mode: 1 找存活的目标, 2 找阵亡的目标
    public int findNextTarget(int start, boolean onHeroes, int direction, int mode) {
        // Scans one row circularly from start for a living unit (mode 1) or a dead one (mode 2).
        // Direction 1 moves down and wraps from 0 to the last slot; any other direction moves up
        // and wraps from the last slot to 0. onHeroes picks the row; start must be a valid slot,
        // and a matching unit must exist or the scan does not end.
        int roundTarget = 0;
        int tIndex;
        if (onHeroes) {
            if (direction == 1) { // 向前遍历, 到0后回到末尾
                for (tIndex = start; tIndex >= 0; --tIndex) {
                    if (mode == 1 && !this.heroes[tIndex].dead
                            || mode == 2 && this.heroes[tIndex].dead) {
                        roundTarget = tIndex;
                        break;
                    }
                    // Setting the index to the length lets the loop's decrement land on the last
                    // slot.
                    if (tIndex == 0) {
                        tIndex = this.heroes.length;
                    }
                }
            } else { // 向后遍历, 到末尾后回到开头
                for (tIndex = start; tIndex < this.heroes.length; ++tIndex) {
                    if (mode == 1 && !this.heroes[tIndex].dead
                            || mode == 2 && this.heroes[tIndex].dead) {
                        roundTarget = tIndex;
                        break;
                    }

                    // Setting −1 lets the loop's increment land on slot 0.
                    if (tIndex == this.heroes.length - 1) {  // 最后一个人循环回第一个
                        tIndex = -1;
                    }
                }
            }
        } else if (direction == 1) { // 向前遍历, 到0后回到末尾
            for (tIndex = start; tIndex >= 0; --tIndex) {
                if (mode == 1 && !this.monsters[tIndex].dead
                        || mode == 2 && this.monsters[tIndex].dead) {
                    roundTarget = tIndex;
                    break;
                }

                if (tIndex == 0) {
                    tIndex = this.monsters.length;
                }
            }
        } else {
            for (tIndex = start; tIndex < this.monsters.length; ++tIndex) {
                if (mode == 1 && !this.monsters[tIndex].dead
                        || mode == 2 && this.monsters[tIndex].dead) {
                    roundTarget = tIndex;
                    break;
                }

                if (tIndex == this.monsters.length - 1) {
                    tIndex = -1;
                }
            }
        }
        // Example: monsters [dead, alive, dead] with start 2 and direction 1 check 2, then 1, and
        // return 1.
        return roundTarget;
    }

    /**
     * Removes a card entry once its count is 0 or less, shifting later cards down and shrinking
     * the array by one; a card with count left stays. Example: [A, B, C] with index 1 becomes [A,
     * C]; removing the only card sets cards to null, which the action wheel treats as having no
     * items.
     */
    public void removeCard(int index) {
        if (this.cards != null && this.cards[index] != null
                && this.cards[index].count <= 0) {
            this.cards[index] = null;

            int tIndex;
            for (tIndex = index; tIndex < this.cards.length; ++tIndex) {
                if (tIndex + 1 >= this.cards.length) {
                    break;
                }

                if (this.cards[tIndex + 1] == null) {
                    break;
                }

                this.cards[tIndex] = this.cards[tIndex + 1];
                this.cards[tIndex + 1] = null;
            }

            // The shift leaves the last entry empty, so copying into an array one shorter drops
            // only that entry.
            Card[] tCardBuf = new Card[this.cards.length - 1];

            for (tIndex = 0; tIndex < tCardBuf.length; ++tIndex) {
                tCardBuf[tIndex] = this.cards[tIndex];
            }

            // 没有卡片时置空, 与没有可用物品的判断一致
            if (tCardBuf.length == 0) {
                this.cards = null;
                return;
            }

            this.cards = new Card[tCardBuf.length];

            for (tIndex = 0; tIndex < tCardBuf.length; ++tIndex) {
                this.cards[tIndex] = tCardBuf[tIndex];
            }

        }
    }

    // 角色和怪物都恢复默认
    public void resetPositions() {
        // 初始化位置
        for (int i = 0; i < this.heroes.length; ++i) {
            // Puts every unit back at the position derived from its slot, undoing lunges, shakes
            // and capture offsets.
            this.heroX[i] = this.heroBaseX[i] - this.heroes[i].anchorX;
            this.heroY[i] = this.heroBaseY[i] - this.heroes[i].height;
        }
        for (int i = 0; i < this.monsters.length; ++i) {
            this.monsterX[i] = this.monsterBaseX[i] - (this.monsters[i].width - this.monsters[i].anchorX);
            this.monsterY[i] = this.monsterBaseY[i] - this.monsters[i].height;
        }

    }

    /**
     * Stops the fighting with result 0 for defeat and 1 for victory; activeIndex 3 becomes the
     * number of reward cards offered in victory step 4.
     */
    public void endBattle(int result) {
        this.damageValues[0] = 0;
        this.damageValues[1] = 0;
        this.damageValues[2] = 0;
        this.actionType = 0;
        this.subCursor = 0;
        this.activeIndex = 3;
        this.cursor = 0;
        this.currentUnit = 0;
        this.targetingEnemies = false;
        if (result == 1) {
            try {
                // Victory swaps the background to endBack.png; if that load fails the battle
                // background stays.
                this.backgroundImage = Image.createImage(
                        "/fightImg/endBack.png");
            } catch (IOException e) {
            }
        }

        this.state = result == 0 ? this.STATE_DEFEAT : this.STATE_VICTORY;
    }

    // 清掉所有资源图片
    public void releaseResources() {
        // Dead heroes are revived before the party is written back to GameScreen.stats.items and
        // saved, so every hero leaves the battle alive.
        for (int i = 0; i < this.heroes.length; i++) {
            if (this.heroes[i].dead) {
                this.heroes[i].revive();
            }
            GameScreen.stats.items[i] = this.heroes[i];
        }

        GameScreen.playerData
                .save(1, GameScreen.battle.progress);
        this.actionReady = false;
        this.frameCounter = 0;
        this.animFrame = 0;
        this.animStage = 0;
        this.monsterPhase = false;
        this.attackAll = false;
        this.showSecondHit = false;
        this.targetingEnemies = false;
        this.actionType = 0;
        this.logCount = 0;
        this.logCountOther = 0;
        this.logLines = null;
        this.boomEffect = null;
        this.deadEffects = null;
        this.mapBackSprites = null;
        this.deadSprites = null;
        this.isRandomBattle = true;
        this.cursor = 0;
        this.currentUnit = 0;
        this.activeIndex = 0;
        this.subCursor = 0;
        this.magicType = 0;
        // From here heroes and monsters are null, and render and handleKey read them in most
        // states, so nothing may run until the next startBattle.
        this.heroes = null;
        this.monsters = null;
        this.damageValues = null;
        this.missImage = null;
        this.invincibleImages = null;
        this.secondDamage = null;
        this.effects = null;
        this.cards = null;
        this.wheelImages = null;
        this.hitNumImages = null;
        this.cardImages = null;
        this.campImages = null;
        this.icoImages = null;
        this.hitNumImages = null;
        this.campImages = null;
        this.backgroundImage = null;
        this.numberImage = null;
        this.swordImage = null;
        this.bloodBackImage = null;
        this.nameBackImage = null;
        this.selectNImage = null;
        this.selectBackImage = null;
        this.shadowImage = null;
        GameResources.loadFightEffectImages(false);
        GameResources.loadDeadImages(false);
        this.effects = null;
        this.effects = null;
        System.gc();
    }

    // 设置怪物和角色的位置
    public void resetLayout() {
        // Installs new layout arrays instead of rewriting the old ones, so changes from the last
        // battle, such as a lone unit moved to the middle row, are dropped.
        for (int i = 0; i < 3; ++i) {
            this.shakeOffsets[i] = 0;
        }

        int[][] tRectX = new int[][]{{114, 20, 0}, {0, 94, 114}, {0, 20, 114}, {114, 94, 0}};
        int[][] tRectY = new int[][]{{34, 20, 34}, {34, 72, 34}, {154, 124, 154}, {154, 176, 154}};
        int[] tPartyX = new int[]{195, 195, 195};
        int[] tPartyY = new int[]{145, 225, 305};
        int[] tMonX = new int[]{45, 45, 45};
        int[] tMonY = new int[]{145, 225, 305};
        int[] tPartyBaseX = new int[]{195, 195, 195};
        int[] tPartyBaseY = new int[]{145, 225, 305};
        int[] tMonBaseX = new int[]{45, 45, 45};
        int[] tMonBaseY = new int[]{145, 225, 305};
        this.textY = 86;
        this.heroX = tPartyX;
        this.heroY = tPartyY;
        this.monsterX = tMonX;
        this.monsterY = tMonY;
        this.heroBaseX = tPartyBaseX;
        this.heroBaseY = tPartyBaseY;
        this.monsterBaseX = tMonBaseX;
        this.monsterBaseY = tMonBaseY;
        this.selectRectX = tRectX;
        this.selectRectY = tRectY;
    }

    /**
     * Returns a random monster id of the given tier that is not in usedIds, retrying by recursion
     * on a clash. Tier 0 yields 1–4, 20–23 and 40–43; tier 1 yields 5–10, 24–29 and 44–49; tier 2
     * yields 11–20, 30–39 and 50–59. Each tier has more ids than the three slots, so a free id
     * always exists.
     */
    public int pickEnemyId(int tier, int[] usedIds) {
        int tPicked = 0;
        int tRand;
        switch (tier) {
            case 0: // 神级英灵
                // Example for tier 0: roll 6 gives 6 % 4 + 20 = 22, roll 8 gives 20 and roll 11
                // gives 43.
                tRand = RandomUtil.randomInt(1, 12);
                if (tRand < 5) {
                    tPicked = tRand;
                } else if (tRand >= 5 && tRand < 9) {
                    tPicked = tRand % 4 + 20;
                } else {
                    tPicked = tRand % 4 + 40;
                }
                break;
            case 1: // 高级英灵
                // Example for tier 1: roll 7 gives 7 % 6 + 24 = 25, roll 12 gives 24 and roll 13
                // gives 45.
                tRand = RandomUtil.randomInt(1, 18);
                if (tRand < 7) {
                    tPicked = tRand + 4;
                } else if (tRand >= 7 && tRand < 13) {
                    tPicked = tRand % 6 + 24;
                } else {
                    tPicked = tRand % 6 + 44;
                }
                break;
            case 2: // 低级英灵
                // Example for tier 2: roll 10 gives 20, roll 15 gives 35 and roll 30 gives 50.
                tRand = RandomUtil.randomInt(1, 30);
                if (tRand < 11) {
                    tPicked = tRand + 10;
                } else if (tRand >= 11 && tRand < 21) {
                    tPicked = tRand % 10 + 30;
                } else {
                    tPicked = tRand % 10 + 50;
                }
                break;
            default:
                break;
        }

        boolean tDup = false;

        for (int i = 0; i < usedIds.length; i++) {
            if (tPicked == usedIds[i]) {
                tDup = true;
                break;
            }
        }

        // A clash draws again from the same tier with a fresh roll.
        if (tDup) {
            tPicked = this.pickEnemyId(tier, usedIds);
        }

        System.out.println("遇敌的英灵ID = " + tPicked);
        return tPicked;
    }

    /**
     * Collects the cards of type below 6 from GameScreen.playerData in two passes, counting and
     * then copying, keeping their order. With none, cards is left unchanged, which is null before
     * the first battle and after releaseResources.
     */
    public void loadCards() {
        int tCardCount = 0;

        int tCardIdx;
        for (tCardIdx = 0; tCardIdx < GameScreen.playerData.cardCount; ++tCardIdx) {
            if (GameScreen.playerData.cards[tCardIdx].type < 6) {
                ++tCardCount;
            }
        }

        if (tCardCount > 0) {
            this.cards = new Card[tCardCount];
            tCardIdx = 0;

            for (int i = 0; i < GameScreen.playerData.cardCount; ++i) {
                if (GameScreen.playerData.cards[i].type < 6) {
                    this.cards[tCardIdx++] = GameScreen.playerData.cards[i];
                }
            }
        }

    }

    /**
     * Draws battleText centred at the top in a box 12 pixels per character plus 20 wide; an empty
     * text draws only the 20-pixel box.
     */
    public void drawBattleText(Graphics g) {
        UiDrawer.drawNinePatch(
                (GameScreen.screenWidth - this.battleText.length() * 12) / 2 - 10, 5,
                this.battleText.length() * 12 + 20, 24, g, GameResources.outShowImages);
        UiDrawer.drawWrappedText(
                this.battleText,
                (GameScreen.screenWidth - this.battleText.length() * 12) / 2, 11, 170,
                15, 12, GameResources.textColor, 0, g);
    }
}
