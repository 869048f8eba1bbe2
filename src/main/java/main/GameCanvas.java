package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ChatView;
import unnamed.ItemBag;
import unnamed.ItemCarousel;
import unnamed.Listener;
import unnamed.LoginScreen;
import unnamed.MapRenderer;
import unnamed.MenuScreen;
import unnamed.MessageBar;
import unnamed.Point;
import unnamed.Renderer2;
import unnamed.Screen;
import unnamed.Sprite;
import unnamed.Strings;

/**
 * The game canvas and its loop. Key and pointer events become the state the screens read
 * (keyPressed/keyHold by key index: 0-9 the digits, 10 '*', 11 '#', 12 left soft key, 13 right
 * soft key; the arrows count as 2, 4, 6, 8 and fire as 5). About 20 times a second the loop runs
 * the open dialog or the current screen, then paints them.
 */
public class GameCanvas extends Canvas implements Runnable, Listener {
    public static Displayable canvas;
    private static GameCanvas self;

    public static int width;
    public static int height;
    public static int centerX;
    public static int bottomY;
    public static boolean landscape;
    public static boolean compactLayout;
    public static boolean isTouch;
    public static boolean lowGraphics;
    public static Image[] iconImages;
    public static int regionWidth;
    public static int regionHeight;

    public static int frameCount;
    /** Keys pressed since the last flush, and keys held down. */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keyHold = new boolean[14];
    /** Pointer held down, pressed this frame, released this frame, and where it is. */
    public static boolean pointerDown;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    public static boolean autoSelect;
    public static boolean pendingRefresh;
    public static boolean keyboardOpen;

    public static boolean imagesVisible;
    public static boolean effectsFlag;
    public static boolean pendingLoad;
    public static boolean chatOpen;
    public static boolean hasJoined;
    public static int selectedIndex;

    /** The login screen, and the screen shown now. */
    public static ItemBag loginScreen;
    public static ItemBag current;
    /** The open dialog, drawn over the screen and given the keys. */
    public static Screen activeDialog;
    public static ItemCarousel menu;
    public static Listener activeListener;
    public static int screenMode;

    boolean running = true;

    public GameCanvas() {
        // Full screen is set first, so the sizeChanged call below records the whole display.
        setFullScreenMode(true);
        self = this;
        canvas = this;
        unnamed.main.instance = this;
        unnamed.main.game = this;
        activeListener = this;
        // the emulator's phone is a keypad phone: the keypad layouts, taps still reach the screens
        isTouch = false;
        // Width and height are set here, before the menu and screens below are built.
        sizeChanged(getWidth(), getHeight());
        iconImages = new Image[] {Image.createImage(8, 8), Image.createImage(16, 8)};
        regionWidth = 8;
        regionHeight = 8;
        activeDialog = null;
        menu = new ItemCarousel();
        loginScreen = new LoginScreen();
        // No stored language means a first run: the language menu opens instead of the login
        // screen.
        String language = Point.loadString("indLanguage");
        if (language == null) {
            new MenuScreen().onEnter();
        } else {
            // A stored value that is not a decimal number makes parseInt throw out of the
            // constructor.
            Strings.languageIndex = Integer.parseInt(language);
            // The index is set before the strings reload, and both happen before the login screen
            // opens, so the screen shows in the chosen language.
            Strings.reloadStrings();
            loginScreen.onEnter();
        }
    }

    public static GameCanvas getInstance() {
        return self;
    }

    protected void sizeChanged(int w, int h) {
        width = w;
        height = h;
        // For example 240x320 gives centerX 120, bottomY 319 and landscape false; a square screen
        // also counts as portrait.
        centerX = w / 2;
        bottomY = h - 1;
        landscape = w > h;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                // An exception from one frame is printed and the loop goes on; that frame is still
                // painted.
                tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            // Blocks until paint has returned, so painting never overlaps the next tick on the
            // shared statics.
            serviceRepaints();
            // Frames aim at 50 ms: a 30 ms tick sleeps 20 ms, and a tick of 45 ms or more still
            // sleeps 5 ms so other threads get to run.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One frame: the dialog has the keys while it is open, else the current screen. */
    private void tick() {
        frameCount++;
        // Queued input is applied first, so this frame's update sees it.
        applyEvents();
        if (activeDialog != null) {
            activeDialog.update();
        } else if (current != null) {
            current.update();
            current.handleInput();
            current.tick();
        }
        // These run every frame, also while a dialog is open.
        MessageBar.update();
        Renderer2.tick();
        Sprite.updateAll();
        // Cleared after every reader has run, so each press counts in exactly one frame.
        flushInput();
        updateInput();
    }

    protected void paint(Graphics g) {
        if (current != null) {
            current.paint(g);
        }
        // Renderer2 and the message bar draw over the whole canvas, whatever clip the screen left.
        g.setClip(0, 0, width, height);
        Renderer2.draw(g);
        MessageBar.paint(g);
        // MessageBar leaves the clip on its bar
        g.setClip(0, 0, width, height);
        // Painted last, so the dialog covers everything else.
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
    }

    /**
     * Input events wait here for the next frame, which applies them on the loop's thread, so none
     * is lost to the end-of-frame flush.
     */
    private final Vector events = new Vector();

    protected void keyPressed(int keyCode) {
        // Each event is an int[]: {0, key} press, {1, key} release, {2, x, y} pointer press, {3,
        // x, y} drag, {4, x, y} pointer release. Vector's methods are synchronized, so the event
        // thread may add while the loop removes.
        events.addElement(new int[] {0, keyCode});
    }

    /** MicroEmulator sends some typed characters as repeats; held game keys are in keyHold. */
    protected void keyRepeated(int keyCode) {
        // Codes below 32 are dropped, including the negative arrow and soft key codes, so holding
        // a game key does not repeat its press.
        if (keyCode >= 32) {
            keyPressed(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        events.addElement(new int[] {1, keyCode});
    }

    protected void pointerPressed(int x, int y) {
        events.addElement(new int[] {2, x, y});
    }

    protected void pointerDragged(int x, int y) {
        events.addElement(new int[] {3, x, y});
    }

    protected void pointerReleased(int x, int y) {
        events.addElement(new int[] {4, x, y});
    }

    private void applyEvents() {
        while (!events.isEmpty()) {
            // Taken from the front, so events apply in the order they came.
            int[] e = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            if (e[0] == 0) {
                applyKey(e[1]);
            } else if (e[0] == 1) {
                // A press and a release in the same frame still leave keyPressed set for that
                // frame; only keyHold is cleared.
                int i = keyIndex(e[1]);
                if (i >= 0) {
                    keyHold[i] = false;
                } else {
                    // A key with no index has no slot of its own, so its release clears every held
                    // key.
                    clearKeyHold();
                }
            } else {
                // Kind 3, a drag, only moves the position; pointerDown and the flags stay as they
                // were.
                pointerX = e[1];
                pointerY = e[2];
                if (e[0] == 2) {
                    pointerDown = true;
                    pointerPressed = true;
                } else if (e[0] == 4) {
                    pointerDown = false;
                    pointerReleased = true;
                }
            }
        }
    }

    private void applyKey(int keyCode) {
        int i = keyIndex(keyCode);
        // Indexed keys only set state for the screens to read; the others go to handleKey of the
        // dialog, or else of the screen.
        if (i >= 0) {
            keyPressed[i] = true;
            keyHold[i] = true;
        } else if (activeDialog != null) {
            activeDialog.handleKey(keyCode);
        } else if (current != null) {
            current.handleKey(keyCode);
        }
        // onKeyInput gets every key, indexed or not, but only while no dialog is open.
        if (activeDialog == null && current != null) {
            current.onKeyInput(keyCode);
        }
    }

    /** Key index of a digit, '*', '#' or a left/right arrow; -1 for the keys Screen.handleKey maps. */
    private static int keyIndex(int keyCode) {
        // For example KEY_NUM7 gives 7.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            case KEY_STAR:
                return 10;
            case KEY_POUND:
                return 11;
            // The left and right arrows share slots 4 and 6 with the digits.
            case -3:
                return 4;
            case -4:
                return 6;
        }
        return -1;
    }

    /** The right soft key of the language menu (8885) leaves the program. */
    public void onEvent(int id, Object data) {
        if (id == 8885) {
            // The loop stops after the frame it is in.
            running = false;
            GameMidlet.instance.notifyDestroyed();
        }
    }

    public static boolean hitTest(int x, int y, int w, int h) {
        // Edges are inclusive: x 10 and w 20 accept pointer x from 10 to 30, which is w + 1
        // columns.
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    /** Whether the point of the map is in its visible part. */
    public static boolean isOnScreen(int x, int y) {
        // Map coordinates, offset by MapRenderer.left and top; edges are inclusive, as in hitTest.
        return x >= MapRenderer.left && x <= MapRenderer.left + width && y >= MapRenderer.top && y <= MapRenderer.top + height;
    }

    /** Drops this frame's key presses and pointer press, so one press is handled once. */
    public static void flushInput() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
        pointerPressed = false;
    }

    /** Drops this frame's pointer release. */
    public static void updateInput() {
        // Kept apart from flushInput; ChatView calls both to take a frame's input for itself.
        pointerReleased = false;
    }

    public static void clearKeyHold() {
        for (int i = 0; i < keyHold.length; i++) {
            keyHold[i] = false;
        }
    }

    /** Background of the menus: a plain colour for each screen mode (MapRenderer.menuScene). */
    public static void paintScene(Graphics g) {
        int[] colours = {0x1d3b1d, 0x1d2b3b, 0x3b2b1d, 0x2b1d3b, 0x1d3b3b, 0x3b3b1d, 0x3b1d1d, 0x26261d, 0x1d1d26};
        // The double modulo keeps the index in 0 to 8 even for negative modes: mode -1 picks
        // colour 8, and mode 10 picks colour 1.
        g.setColor(colours[(screenMode % colours.length + colours.length) % colours.length]);
        g.fillRect(0, 0, width, height);
    }

    public static void setScreen(int mode) {
        screenMode = mode;
    }

    public static void refresh() {
        self.repaint();
    }

    public static void refreshStatus() {
    }

    public static void refreshPanels() {
    }

    /** Back to the login screen with the game's state reset. */
    public static void reloadScreen() {
        // The dialog is dropped before the login screen opens, so it is not drawn over it.
        activeDialog = null;
        loginScreen.onEnter();
    }

    /** New lines in the open chat tab: the chat view follows them to the last line. */
    public void refreshUi() {
        ChatView.follow();
    }

    public static Listener getScreenCenter() {
        return self;
    }

    /** The mark before a banner's text (Renderer2.showTitle): a small diamond left-centred on (x, y). */
    public static void drawBanner(int x, int y, Graphics g) {
        g.setColor(0xFFCC00);
        // The diamond spans x to x + 8 and y - 4 to y + 4.
        g.fillTriangle(x, y, x + 4, y - 4, x + 8, y);
        g.fillTriangle(x, y, x + 4, y + 4, x + 8, y);
    }

    /** The hint above a TextPanel's text: a small arrow pointing down, centred on (x, y). */
    public static void drawHint(int x, int y, Graphics g) {
        g.setColor(0xFFFFFF);
        // The arrow is 8 pixels wide and 4 tall.
        g.fillTriangle(x - 4, y - 2, x + 4, y - 2, x, y + 2);
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public static void showMessage(String text) {
        MessageBar.showMessage(text);
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }
}
