package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The chat over the map: the chat view, the in-game menu (GameCanvas.menu, the tab menu or another
 * list), the input panel (ChatPanel) and the Next key of a paged speech bubble. The world screen
 * runs update() before its own keys and paint() after its own drawing. The view lists the lines
 * of the current tab in a box scrolled by ScrollController.instance; GameCanvas.chatOpen is true
 * while it is open and GameCanvas.selectedIndex is its selected line.
 */
public final class ChatView {
    /** Height of a line of the view. */
    private static final int LINE_HEIGHT = 14;
    /** The view's soft keys: chat in the open tab, close the view. */
    private static UiItem chatItem;
    private static UiItem closeItem;

    static {
        NHQuyet.regClass(200);
    }

    /**
     * Logging out closes the view, so the next TabManager is built with GameCanvas.chatOpen false,
     * and the player is no longer in the game.
     */
    public static void _clears() {
        GameCanvas.chatOpen = false;
        GameCanvas.hasJoined = false;
    }

    /**
     * Opens the input panel for a line to the given name (see ChatListener).
     */
    public static void chat(String name) {
        ChatPanel panel = ChatPanel.getInstance();
        // A new listener is made each time the panel opens.
        panel.listener = new ChatListener();
        panel.openChat(name);
    }

    /**
     * Opens the tab menu over the map: an item per tab (action 12001 with its index), then private
     * chat (12006) and close (12008). The view closes while the menu is open.
     */
    public static void openTabMenu() {
        GameCanvas.chatOpen = false;
        TabManager tabs = TabManager.getInstance();
        Layout items = new Layout();
        for (int i = 0; i < tabs.tabs.size(); i++) {
            // The payload is the tab's index as an Integer, which Assets.dispatch passes to
            // open(); with no listener, the item goes to that dispatcher.
            items.addElement(new UiItem(((MessageTab) tabs.tabs.elementAt(i)).name, null, 12001,
                    new Integer(i)));
        }
        items.addElement(new UiItem(Strings.privateChatLabel, null, 12006, null));
        items.addElement(new UiItem(Strings.lastActionLabel, null, 12008, null));
        GameCanvas.menu.setItems(items);
        Bounds.highlightTabs = true;
    }

    /**
     * Shows the tab at this index, scrolled to its last line; the tab no longer blinks in the menu.
     */
    public static void open(int index) {
        TabManager tabs = TabManager.getInstance();
        tabs.setIndex(index);
        tabs.removeUnread(tabs.currentTab().name);
        // One scroller is made once and shared by every tab.
        if (ScrollController.instance == null) {
            ScrollController.instance = new ScrollController();
        }
        // Both soft keys sit one pixel below the top of the button bar, one at the left edge and
        // one 53 pixels from the right.
        chatItem = new UiItem("Chat", 1, GameCanvas.height - Metrics.buttonHeight + 1);
        closeItem = new UiItem(Strings.closeLabel, GameCanvas.width - 53,
                GameCanvas.height - Metrics.buttonHeight + 1);
        GameCanvas.chatOpen = true;
        follow();
    }

    /**
     * Selects the last line of the open tab and scrolls to it (GameCanvas.refreshUi).
     */
    public static void follow() {
        int count = configure();
        // An empty tab leaves selectedIndex at -1. With 10 lines it selects 9 and scrolls to 9 x
        // 14 = 126.
        GameCanvas.selectedIndex = count - 1;
        ScrollController.instance.setTargetPosition(GameCanvas.selectedIndex * LINE_HEIGHT);
    }

    /** Fits the scroller to the lines of the open tab; returns their count. */
    private static int configure() {
        int count = TabManager.getInstance().currentTab().lines.size();
        // The box is at (4, 4) and measures width - 8 by height - 80, the same as paint's framed
        // panel; the two must change together.
        ScrollController.instance.configure(count, LINE_HEIGHT, 4, 4, GameCanvas.width - 8,
                GameCanvas.height - 80, true, 1);
        return count;
    }

    /**
     * One frame. The open tab menu, input panel or view takes the keys and the pointer, so the
     * world gets none; else fire turns a paged bubble's page, '*' opens the input for the map and
     * '#' the tab menu.
     */
    public static void update() {
        ChatPanel panel = ChatPanel.getInstance();
        // Updated every frame, open or not.
        GameCanvas.menu.update();
        if (GameCanvas.menu.open) {
            GameCanvas.menu.handleInput();
        } else if (panel.visible) {
            // not fire: a typed 5 sets it too
            if (GameCanvas.keyPressed[12] || ItemBag.isTapped(panel.leftButton)) {
                panel.leftButton.dispatchAction();
            } else if (GameCanvas.keyPressed[13] || ItemBag.isTapped(panel.rightButton)) {
                panel.rightButton.dispatchAction();
            }
        } else if (GameCanvas.chatOpen) {
            updateView();
        } else if (SpeechBubble.current != null && GameCanvas.keyPressed[5]) {
            SpeechBubble.current.nextButton.dispatchAction();
        } else if (GameCanvas.keyPressed[10]) {
            chat(Strings.tabWorld[0]);
        } else if (GameCanvas.keyPressed[11]) {
            openTabMenu();
        } else {
            return;
        }
        // Whatever the chat used this frame is taken from the world too: no press, release or held
        // key reaches it. The bare return above leaves input alone when the chat used none.
        GameCanvas.flushInput();
        GameCanvas.updateInput();
        GameCanvas.clearKeyHold();
    }

    /**
     * A typed key goes to the input panel while it is open.
     */
    public static void onKeyInput(int keyCode) {
        ChatPanel panel = ChatPanel.getInstance();
        if (panel.visible) {
            // Typed keys go nowhere else here; the view and the menu read keyPressed instead.
            panel.inputBox.handleKey(keyCode);
        }
    }

    /**
     * Up and down move the selected line, a drag scrolls and a tap selects; the left soft key (or
     * fire) opens the input for the tab (a player's tab writes to that player, any other to the
     * map), the right one closes the view and '#' opens the tab menu.
     */
    private static void updateView() {
        MessageTab tab = TabManager.getInstance().currentTab();
        ScrollController scroll = ScrollController.instance;
        int count = configure();
        // lines trimmed after a follow leave the selection past the end
        if (GameCanvas.selectedIndex > count - 1) {
            // An empty tab sets it to -1.
            GameCanvas.selectedIndex = count - 1;
        }
        if (GameCanvas.keyPressed[2] && GameCanvas.selectedIndex > 0) {
            scroll.setTargetPosition(--GameCanvas.selectedIndex * LINE_HEIGHT);
        } else if (GameCanvas.keyPressed[8] && GameCanvas.selectedIndex < count - 1) {
            scroll.setTargetPosition(++GameCanvas.selectedIndex * LINE_HEIGHT);
        } else if (GameCanvas.keyPressed[12] || GameCanvas.keyPressed[5] || ItemBag.isTapped(chatItem)) {
            // Type 2 is a player's tab.
            chat(tab.type == 2 ? tab.name : Strings.tabWorld[0]);
        } else if (GameCanvas.keyPressed[13] || ItemBag.isTapped(closeItem)) {
            GameCanvas.chatOpen = false;
        } else if (GameCanvas.keyPressed[11]) {
            openTabMenu();
        }
        ScrollResult result = scroll.advance();
        // A tapped position is kept only if it is a line that exists.
        if (result.selected && result.position >= 0 && result.position < count) {
            GameCanvas.selectedIndex = result.position;
        }
        scroll.update();
    }

    /**
     * Draws the open view, the tab menu, the input panel and the soft keys of the one that has
     * them.
     */
    public static void paint(Graphics g) {
        ChatPanel panel = ChatPanel.getInstance();
        if (GameCanvas.chatOpen) {
            Layout lines = TabManager.getInstance().currentTab().lines;
            UiDraw.drawFramedPanel(4, 4, GameCanvas.width - 8, GameCanvas.height - 80, g);
            ScrollController.instance.clipToView(g);
            for (int i = 0; i < lines.size(); i++) {
                if (i == GameCanvas.selectedIndex) {
                    g.setColor(UiDraw.altBackgroundColor);
                    g.fillRect(4, 4 + i * LINE_HEIGHT, GameCanvas.width - 8, LINE_HEIGHT);
                }
                TextRenderer2.drawLine(g, (String) lines.elementAt(i), 6, 4 + i * LINE_HEIGHT);
            }
            // Undoes whatever translation and clip clipToView set, so the menu and panel draw in
            // screen coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        }
        if (GameCanvas.menu.open) {
            GameCanvas.menu.paint(g);
        }
        panel.draw(g);
        // The panel's soft keys win over the view's; a bubble gets only Next in the centre slot.
        if (panel.visible) {
            UiDraw.drawStatusBar(g);
            UiDraw.drawItemSlots(g, panel.leftButton, null, panel.rightButton);
        } else if (GameCanvas.chatOpen) {
            UiDraw.drawStatusBar(g);
            UiDraw.drawItemSlots(g, chatItem, null, closeItem);
        } else if (SpeechBubble.current != null) {
            UiDraw.drawItemSlots(g, null, SpeechBubble.current.nextButton, null);
        }
    }
}
