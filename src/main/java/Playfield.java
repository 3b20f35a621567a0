/*
 * Pairs a Renderer with a position and a one-shot redraw flag. Frame and state calls pass straight
 * through to the Renderer, while x and y are kept here and change only through setPosition and
 * move.
 */
import javax.microedition.lcdui.Graphics;

public class Playfield implements Renderable {
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean redrawRequested;
    private Renderer view;

    /**
     * x and y are the starting position. Width and height come from frame 0 of state
     * 0, and stay 0 if there is no frame data.
     */
    public Playfield(GameCanvas owner, int x, int y) {
        this.view = new Renderer(owner, this);
        this.view.setState(0);
        this.x = x;
        this.y = y;
        this.redrawRequested = false;
        int[] frame = this.view.getFrameData(0);
        if (frame != null) {
            this.width = frame[2];
            this.height = frame[3];
        }

        frame = null;
    }

    public void release() {
        // After release, any render, frame or state call throws a NullPointerException because the
        // Renderer reference is gone.
        this.view = null;
        System.gc();
    }

    /**
     * Returns true at most once per requestRedraw, because the flag is cleared as it is read; a
     * second call returns false until requestRedraw runs again.
     */
    public boolean consumeRedrawRequest() {
        if (this.redrawRequested) {
            this.redrawRequested = false;
            return true;
        } else {
            return false;
        }
    }

    public void setState(int state) {
        this.view.setState(state);
        // Changing state also drops any pending redraw request, so consumeRedrawRequest returns
        // false until the next requestRedraw.
        this.redrawRequested = false;
    }

    public int getState() {
        return this.view.getState();
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void render(Graphics g) {
        // The Renderer's updateFrame runs before every draw, so each render call also updates the
        // frame.
        this.view.updateFrame();
        this.view.render(g);
    }

    public void setFrame(int index) {
        this.view.setFrame(index);
    }

    public int getFrameIndex() {
        return this.view.getFrameIndex();
    }

    public int getFrameCount() {
        return this.view.getFrameCount();
    }

    public void requestRedraw() {
        this.redrawRequested = true;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public byte getKind() {
        return 0;
    }

    public void move(int dx, int dy) {
        this.x = this.x + dx;
        this.y = this.y + dy;
    }
}
