/*
 * Static drawing helpers for text, panels, number strips and screen transitions on a MIDP
 * Graphics. Methods without a Graphics parameter draw through the static graphics field, so a
 * UiDrawer must be constructed with the target Graphics before they run. drawNinePatch builds
 * panels from 14-pixel tiles, and the message helpers size such a panel for 13 characters of
 * 12-pixel text per line before calling drawWrappedText. drawTransition advances the shared
 * counter GameResources.pageCount on each call and resets it when its animation ends.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//文本显示总军
public class UiDrawer {

    public static Graphics graphics;
    public UiDrawer(Graphics g) {
        graphics = g;
    }

    //打字
    public static void drawInputBox(String str){
        // Anchor 20 is Graphics.TOP | Graphics.LEFT. A string of length n draws n + 1 middle tiles
        // 10 pixels apart from x = 12, with the right cap after them: for "ab" the tiles sit at
        // 12, 22 and 32 and the cap at 42.
        graphics.drawImage(GameResources.talkImages[0], 0, GameScreen.screenHeight -68, 20);
        graphics.drawImage(GameResources.talkImages[1], 0, GameScreen.screenHeight -68 - 19, 20);
        int size = str.length() + 1;
        for(int b=0;b<size;b++)
            graphics.drawImage(GameResources.talkImages[2], b * 10 + 12, GameScreen.screenHeight -68 - 19, 20);
        graphics.drawImage(GameResources.talkImages[3], 12 + size * 10, GameScreen.screenHeight -68 - 19, 20);
    }

    public static void fillScreen(int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    }

    public static void flashScreen() {
        // Fills the screen white (0xFFFFFF) during the later part of each 200 ms span of the
        // clock, so calling it every frame makes the screen blink.
        if (System.currentTimeMillis() % 200L > 100L) fillScreen(16777215);
    }

    public static String formatNumber(int no) {
        String str = String.valueOf(no);
        String glyphs = "";
        // Each decimal digit is replaced by its BitmapFont.digitGlyphs entry. A minus sign fails
        // parseInt and is printed and skipped, so -42 yields the glyphs for 4 and 2.
        for (int i = 0; i < str.length(); i++) {
            try {
                glyphs+=BitmapFont.digitGlyphs[Integer.parseInt(str.substring(i,i+ 1))];
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return glyphs;
    }

    public static boolean drawTransition(Graphics g, boolean direction, int color, int id) {
        // Advances one step per call and returns true, resetting pageCount, only once the
        // animation ends. The 6 by 8 grid of 40-pixel cells covers 240 by 320 pixels from the
        // origin, whatever screenWidth is. For id 0, direction true shrinks each square by
        // pageCount per side (at count 5 a cell starts 5 pixels in and is 30 wide), while false
        // grows it from the centre; both end at count 15.
        GameResources.pageCount++;
        g.setColor(color);
        if (id == 0) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 8; j++)
                    if (direction) {
                        g.fillRect(i * 40 + GameResources.pageCount, j * 40 + GameResources.pageCount, 40 - GameResources.pageCount * 2, 40 - GameResources.pageCount * 2);
                    } else {
                        g.fillRect(i * 40 + (20 - GameResources.pageCount), j * 40 + (20 - GameResources.pageCount), 40 - (20 - GameResources.pageCount) * 2, 40 - (20 - GameResources.pageCount) * 2);
                    }
            }
            if (GameResources.pageCount >= 15) {
                GameResources.pageCount = 0;
                return true;
            }
        } else {
            // Any other id runs three phases on the same counter: squares grow for counts 1 to 14,
            // the whole screen is filled for 15 to 34, squares shrink for 35 to 49, and count 50
            // ends it.
            if (GameResources.pageCount < 15) {
                for (int i = 0; i < 6; i++) {
                    for (int j = 0; j < 8; j++)
                        g.fillRect(i * 40 + (20 - GameResources.pageCount), j * 40 + (20 - GameResources.pageCount), 40 - (20 - GameResources.pageCount) * 2, 40 - (20 - GameResources.pageCount) * 2);
                }
            } else if (GameResources.pageCount >= 15 && GameResources.pageCount < 35) {

                g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            } else if (GameResources.pageCount >= 35 && GameResources.pageCount < 50) {
                for (int i = 0; i < 6; i++)
                    for (int j = 0; j < 8; j++)
                        g.fillRect(i * 40 + (GameResources.pageCount - 35), j * 40 + (GameResources.pageCount - 35), 40 - (GameResources.pageCount - 35) * 2, 40 - (GameResources.pageCount - 35) * 2);
            } else if (GameResources.pageCount >= 50) {
                GameResources.pageCount = 0;
                return true;
            }
        }
        return false;
    }

    public static void drawWrappedText(String str, int x, int y, int width, int height, int fontSize, int color, int lineIndex, Graphics g) {
        char[] src = str.toCharArray();
        // A page holds width / fontSize columns times height / (fontSize + 1) rows, and lineIndex
        // picks the page by skipping that many characters per step. With width 160, height 100 and
        // fontSize 12 that gives 13 by 7, or 91 characters, so lineIndex 1 starts at character 91.
        // Character i goes to column i % 13 and row i / 13, with rows 13 pixels apart.
        for (int i = 0; i < width / fontSize * (height / (fontSize + 1)) && i + width / fontSize * (height / (fontSize + 1)) * lineIndex < src.length; i++) {
            GameScreen.font.drawChar(src[i + width / fontSize * (height / (fontSize + 1)) * lineIndex], x + i % (width / fontSize) * fontSize, y + i / (width / fontSize) * (fontSize + 1), color, g);
        }
    }

    /**
     * The result gives one color per character: each of the five strings contributes its length
     * times its color. The same array is also stored in GameResources.textColors. A null string
     * throws.
     */
    public static int[] buildColorArray(String strings0,String strings1,String strings2,String strings3,String strings4, int color1, int color2, int color3, int color4, int color5) {
        String[] strings = new String[5];
        strings[0] = strings0;
        strings[1] = strings1;
        strings[2] = strings2;
        strings[3] = strings3;
        strings[4] = strings4;

        int lengthSum = strings0.length() + strings1.length() + strings2.length() + strings3.length() + strings4.length();

        int[] colors = new int[5];
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        colors[3] = color4;
        colors[4] = color5;

        int[] charColors = new int[lengthSum];
        int charIndex = 0;
        for (int currentStringIndex = 0;currentStringIndex<strings.length;currentStringIndex++){
            for (int i = 0; i < strings[currentStringIndex].length(); i++)
                charColors[charIndex++] = colors[currentStringIndex];
        }
        GameResources.textColors = charColors;
        return charColors;
    }

    public static void drawColoredText(String str, int x, int y, int width, int height, int fontSize, int color[], int lineIndex, Graphics g) {
        char[] src = str.toCharArray();
        // Uses the drawWrappedText layout and takes each color from the same absolute character
        // position, so color needs an entry for every position reached on the chosen page.
        for (int i = 0; i < width / fontSize * (height / (fontSize + 1)) && i + width / fontSize * (height / (fontSize + 1)) * lineIndex < src.length; i++)
            GameScreen.font.drawChar(src[i + width / fontSize * (height / (fontSize + 1)) * lineIndex], x + i % (width / fontSize) * fontSize, y + i / (width / fontSize) * (fontSize + 1), color[i + width / fontSize * (height / (fontSize + 1)) * lineIndex], g);
    }

    public static void drawImageText(Graphics g, Image image, String str, int x, int y, int width, int space) {
        int number;
        int cX = g.getClipX();
        int cY = g.getClipY();
        int cW = g.getClipWidth();
        int cH = g.getClipHeight();
        for (int i = 0; i < str.length(); i++) {
            // A one-character string's hashCode is that character's code, so after the subtraction
            // digits '0' to '9' become 0 to 9 and the mapped symbols become 10 to 14.
            number = str.substring(i, i + 1).hashCode();
            int dx = i * (width + 1+space) + x;
            int dy = y;
            // '/', '-', '+', '*' and '%' use the glyph slots after the digits
            if (number == 47) {
                number = 58;
            }
            if (number == 45) {
                number = 59;
            }
            if (number == 43) {
                number = 60;
            }
            if (number == 42) {
                number = 61;
            }
            if (number == 37) {
                number = 62;
            }
            number -= 48;
            // The strip holds glyphs side by side, each width pixels wide. Clipping to one cell
            // and shifting the image left by number * width shows only that glyph; glyphs advance
            // by width + 1 + space.
            g.setClip(dx, dy, width, image.getHeight());
            g.drawImage(image, dx - number * width, dy, 20);
        }
        g.setClip(cX, cY, cW, cH);
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    }

    //画框框
    public static void drawTopBar(int x, int y, int length, Graphics g, boolean hasUpDownImg) {
        g.drawImage(GameResources.uiSelectImages[0], x, y, 20);
        g.drawImage(GameResources.uiSelectImages[2], x + 14, y, 20);
        // Middle tiles are 17 pixels wide. Besides the loop, one tile is drawn after the left cap
        // and one ending just before the right cap, so the bar stays closed when length - 28 is
        // not a multiple of 17.
        g.drawImage(GameResources.uiSelectImages[2], x + length - 31, y, 20);
        for (int i = 0; i < (length - 28) / 17; i++)
            g.drawImage(GameResources.uiSelectImages[2], x + 14 + i * 17, y, 20);
        g.drawImage(GameResources.uiSelectImages[1], x + length - 14, y, 20);
        if (hasUpDownImg) {
            // The two arrows jitter by one pixel in opposite directions with the parity of the
            // current millisecond.
            g.drawImage(GameResources.updownImages[3], x - 11 + (int)(System.currentTimeMillis() % 200L % 2L), y + 2, 20);
            g.drawImage(GameResources.updownImages[2], x + length + 2 + (1 - (int)(System.currentTimeMillis() % 200L % 2L)), y + 2, 20);
        }
    }

    public static void drawNinePatch(int x, int y, int width, int height, Graphics g, Image[] imageArray) {
        // imageArray is a 3 by 3 set of 14-pixel tiles in row order: corners 0, 2, 6 and 8, edges
        // 1, 3, 5 and 7, centre 4. Each run draws (size - 28) / 14 + 1 tiles and may pass the far
        // edge; the corners are drawn last and cover that. Width 60 puts top tiles at x + 14, 28
        // and 42, with the right corner at x + 46.
        if (width > 28 && height > 28) {
            for (int i = 0; i < (width - 28) / 14 + 1; i++)
                for (int j = 0; j < (height - 28) / 14 + 1; j++)
                    g.drawImage(imageArray[4], x + (i + 1) * 14, y + (j + 1) * 14, 20);
        }
        if (width > 28) {
            for (int i = 0; i < (width - 28) / 14 + 1; i++) {
                g.drawImage(imageArray[1], x + (i + 1) * 14, y, 20);
                g.drawImage(imageArray[7], x + (i + 1) * 14, y + height - 14, 20);
            }
        }
        if (height > 28) {
            for (int i = 0; i < (height - 28) / 14 + 1; i++) {
                g.drawImage(imageArray[3], x, y + (i + 1) * 14, 20);
                g.drawImage(imageArray[5], x + width - 14, y + (i + 1) * 14, 20);
            }
        }
        g.drawImage(imageArray[0], x, y, 20);
        g.drawImage(imageArray[6], x, y + height - 14, 20);
        g.drawImage(imageArray[2], x + width - 14, y , 20);
        g.drawImage(imageArray[8], x + width - 14, y + height - 14, 20);
    }

    public static void drawCenteredMessage(String str) {
        // The ternary gives the number of lines after the first at 13 characters per line: 20
        // characters give 1, 26 give 1 and 27 give 2. The panel is that count plus one rows of 14
        // pixels plus 12 of padding, centred vertically across the full width. -16777216 is opaque
        // black.
        drawNinePatch(0, (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) * 14 - 12) / 2, GameScreen.screenWidth, ((str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) + 1) * 14 + 12, graphics, GameResources.outShowImages);
        drawWrappedText(str, (str.length() > 13) ? ((GameScreen.screenWidth - 156) / 2) : ((GameScreen.screenWidth - str.length() * 12) / 2), (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) * 14 - 12) / 2 + 6, 160, 100, 12, -16777216, 0, graphics);
    }

    /**
     * Width fits up to 13 characters of 12 pixels plus 6 pixels of padding per side, so 5
     * characters give 72.
     */
    public static void drawMessageBox(String str, int x, int y) { drawNinePatch(x, y, ((str.length() <= 13) ? (str.length() * 12) : 156) + 12, (((str.length() % 13 == 0) ? (str.length() / 13 - 1) : (str.length() / 13)) + 1) * 14 + 12, graphics, GameResources.outShowImages); drawWrappedText(str, x + 6, y + 6, 160, 100, 12, -16777216, 0, graphics); }

    public static void drawDialog(String str) {
        // Draws a 166-wide panel with a 56 by 20 title panel near its top that shows
        // GameResources.shopAndTradeMessages[2] in blue (0xFF0000FF); the message text starts 35
        // pixels below the outer panel's top.
        drawNinePatch((GameScreen.screenWidth - 166) / 2, (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) - 37) / 2, 166, (str.length() / 13 + 1) * 14 + 47, graphics, GameResources.outShowImages);
        drawNinePatch((GameScreen.screenWidth - 56) / 2, (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) - 37) / 2 + 6, 56, 20, graphics, GameResources.outShowImages);
        GameScreen.font.drawChar(GameResources.shopAndTradeMessages[2], (GameScreen.screenWidth - 56) / 2 + 4, (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) - 37) / 2 + 10, -16776961, graphics);
        drawWrappedText(str, (str.length() > 13) ? ((GameScreen.screenWidth - 156) / 2) : ((GameScreen.screenWidth - str.length() * 12) / 2), (GameScreen.screenHeight - (str.length() % 13 == 0 ? (str.length() / 13 - 1) : (str.length() / 13)) - 37) / 2 + 35, 160, 100, 12, -16777216, 0, graphics);
    }

    public static void drawScoreBar(int x,int y,int score0, int score1) {
        drawNinePatch(x,y-3,206,26,graphics,GameResources.outShowImages);
        drawNinePatch(x+26,y+2,81,16,graphics,GameResources.outShowImages);
        drawNinePatch(x+110,y+2,70,16,graphics,GameResources.outShowImages);
        // Scores are right-aligned at 8 pixels per digit (width 7 plus 1), so 250 starts at x + 79
        // and ends at x + 103; the second score ends at x + 176.
        drawImageText(graphics, GameResources.numberImages[3],"" + score0,x+103 - ("" + score0).length() * 8,y+5,7,0);
        drawImageText(graphics, GameResources.numberImages[3],"" + score1,x+176 - ("" + score1).length() * 8,y+5,7,0);
        graphics.drawImage(GameResources.otherImages[0], x+3, y, 20);
        graphics.drawImage(GameResources.otherImages[1], x+183, y, 20);
        graphics.drawImage(GameResources.otherImages[2], x+30, y, 20);
        graphics.drawImage(GameResources.otherImages[3], x+112, y+3, 20);
    }

    public static int[] createFilledArray(int length,int number) {
        // Returns length copies of number, such as a one-color array for drawColoredText.
        int[] filledArray = new int[length];
        for (int i = 0; i < length; i++) {
            filledArray[i]=number;
        }
        return filledArray;
    }


}
