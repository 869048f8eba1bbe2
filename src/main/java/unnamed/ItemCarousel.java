package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Horizontally scrolling row of menu buttons, driven by keys or touch.
 */
public final class ItemCarousel implements Listener {
    private Layout items;
    private boolean moving, snapping;
    boolean touchActive;
    private int velocity, offsetY, momentum, stateTimer;
    public int selectedIndex;
    private int itemHeight, snapTarget, itemSpacing;
    // Constant table filled by initConstants()
    private static int[] C;
    private static Image normalImage, selectedImage;
    private static int scrollPos, scrollSpeed;
    private int settleCounter, originX, originY;
    private static int scrollLimit, dragDecay;
    public boolean animating;
    private UiItem backItem, pendingItem, defaultItem = new UiItem(Strings.closeLabel, C[1]);
    private int scrollDelta, maxScroll;
    private int[] positionHistory;

    static {
        initConstants();
        NHQuyet.regClass(C[0]);
        _cinitclone();
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    // Applies the fling velocity and eases the drawn offset toward scrollPos.
    public final void update() {
        int i;

        // Fling motion runs only while no drag is in progress. scrollPos advances by velocity/100
        // per update, clamped to [0, scrollLimit]; for example, velocity -1000 moves it 10 pixels
        // left.
        if (isNonZero(velocity) && isZero(moving ? 1 : 0)) {
            if (isNegative(scrollPos += velocity / C[20])) {
                scrollPos = C[1];
            } else if (isGreater(scrollPos, scrollLimit)) {
                scrollPos = scrollLimit;
            } else {
                scrollSpeed = scrollPos;
            }

            // Decays velocity by 9/10 each update, so -1000 becomes -900, then -810, and so on.
            velocity = velocity * C[23] / C[18];
            // Once velocity falls strictly between -100 and 100 it would move less than one pixel
            // per update, so it is zeroed to end the fling.
            if (isLess(velocity, C[20]) && isGreater(velocity, C[24])) {
                velocity = C[1];
            }
        }

        // Eases the drawn position scrollSpeed toward scrollPos in fixed point. The gap is scaled
        // by 4 and accumulated in momentum, and the whole part is taken with >>4. Masking with 15
        // keeps the fractional remainder, so small gaps still converge. For example, a gap of 10
        // adds 40, so scrollSpeed moves 2 and 8 carries over.
        if (isNotEqual(scrollSpeed, scrollPos) && isZero(moving ? 1 : 0)) {
            scrollDelta = scrollPos - scrollSpeed << C[7];
            momentum += scrollDelta;
            scrollSpeed += momentum >> C[10];
            momentum &= C[25];
        }

        // Slides the row up toward originY by half the remaining distance, and always by at least
        // one pixel, so it lands exactly on originY.
        if (isGreater(offsetY, originY)) {
            if (isNotPositive(i = offsetY - originY >> C[3])) {
                i = C[3];
            }
            offsetY -= i;
        }

        // Halves dragDecay each update until it reaches zero.
        if (isNonZero(dragDecay) && isNegative(dragDecay >>= C[3])) {
            dragDecay = C[1];
        }

        // stateTimer counts down frames before the selected item fires. When it reaches zero, the
        // menu stops animating and dispatches the item at selectedIndex; an index of -1 dispatches
        // nothing.
        if (isPositive(stateTimer)) {
            stateTimer -= C[3];
            Bounds.highlightTabs = C[1] != 0;

            if (isZero(stateTimer)) {
                animating = C[1] != 0;

                if (isNotNegative(selectedIndex)) {
                    UiItem item = (UiItem) items.elementAt(selectedIndex);
                    if (isNotNull(item)) {
                        item.dispatchAction();
                    }
                }
            }
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Processes keys and touch only while the menu is open. A move left or right wraps the
     * selection at either end and re-centres the scroll. At the end the key state is always
     * cleared, so one press is handled once.
     */
    public final void handleInput() {
        if (isNonZero(animating ? 1 : 0)) {
            boolean wrappedAround = C[1] != 0;
            if (isZero(GameCanvas.keyPressed[C[7]] ? 1 : 0) &&
                    isZero(GameCanvas.keyPressed[C[10]] ? 1 : 0)) {
                if (isZero(GameCanvas.keyPressed[C[6]] ? 1 : 0) && isZero(GameCanvas.keyPressed[C[11]] ? 1 : 0)) {
                    // With a pending per-tab action, the key runs that action instead of
                    // selecting. Otherwise it starts a short two-frame delay before the selection
                    // fires.
                    if (isNonZero(GameCanvas.keyPressed[C[12]] ? 1 : 0)) {
                        if (isNotNull(pendingItem)) {
                            if (isPositive(pendingItem.actionId)) {
                                if (isSame(pendingItem.listener, Assets.getInstance())) {
                                    Assets.getInstance().dispatch(pendingItem.actionId, pendingItem.payload);
                                } else {
                                    onEvent(pendingItem.actionId, pendingItem.payload);
                                }
                            }
                        } else {
                            stateTimer = C[7];
                        }
                    } else if (isNonZero(GameCanvas.keyPressed[C[13]] ? 1 : 0)) {
                        if (isPositive(defaultItem.actionId)) {
                            onEvent(defaultItem.actionId, defaultItem.payload);
                        } else {
                            stateTimer = C[7];
                        }
                    } else if (isZero(touchActive ? 1 : 0) &&
                            (!isZero(GameCanvas.keyPressed[C[14]] ? 1 : 0)
                                    || isNonZero(Metrics.isCommandPressed(backItem) ? 1 : 0))) {
                        animating = C[1] != 0;
                        Renderer2.clearText();
                    }
                } else {
                    wrappedAround = C[3] != 0;
                    if (isGreater(++selectedIndex, items.size() - C[3])) {
                        selectedIndex = C[1];
                    }
                }
            } else {
                wrappedAround = C[3] != 0;
                selectedIndex -= C[3];
                if (isNegative(selectedIndex)) {
                    selectedIndex = items.size() - C[3];
                }
            }

            pendingItem = null;
            // Without touch, a selected item that names a tab of type 2 offers a delete action
            // (event 1000) for that tab.
            if (isNonZero(Bounds.highlightTabs ? 1 : 0) && isZero(GameCanvas.isTouch ? 1 : 0)
                    && isNotEqual(selectedIndex, C[9])) {
                UiItem activeItem = (UiItem) items.elementAt(selectedIndex);
                MessageTab foundTab = TabManager.getInstance().findTab(activeItem.text);

                if (isNotNull(foundTab)) {
                    if (isEqual(foundTab.type, C[7])) {
                        pendingItem = new UiItem(Strings.deleteLabel, this, C[15], foundTab);
                    }
                }
            }

            // Centres the selected item: for example, index 3 with spacing 60 on a 240-wide screen
            // gives scrollPos 3*60+60-120 = 120, clamped to [0, scrollLimit]. On wrap to the first
            // or last item the eased position jumps straight there instead of animating across the
            // whole row.
            if (isNonZero(wrappedAround ? 1 : 0)) {
                scrollPos = selectedIndex * itemSpacing + itemSpacing -
                        GameCanvas.width / C[7];
                if (isGreater(scrollPos, scrollLimit)) {
                    scrollPos = scrollLimit;
                }
                if (isNegative(scrollPos)) {
                    scrollPos = C[1];
                }

                if (!isNotEqual(selectedIndex, items.size() - C[3]) || isZero(selectedIndex)) {
                    scrollSpeed = scrollPos;
                }
            }

            // A release outside the row closes the menu
            if (isZero(touchActive ? 1 : 0) && isNonZero(GameCanvas.pointerReleased ? 1 : 0) &&
                    isZero(GameCanvas.hitTest(originX, originY, maxScroll, itemHeight) ? 1 : 0) &&
                    isZero(moving ? 1 : 0)) {
                settleCounter = snapTarget = C[1];
                moving = C[1] != 0;
                animating = C[1] != 0;
                GameCanvas.pointerReleased = C[1] != 0;
                return;
            }

            int wasFlinging;
            int delta;
            int flick;
            int flickSpeed;
            // A press inside the row starts a drag. Filling the history with the press x makes the
            // first delta zero. A press during a fling only stops the fling and is marked so it
            // cannot also select an item.
            if (isNonZero(GameCanvas.pointerDown ? 1 : 0)) {
                if (isZero(moving ? 1 : 0)
                        && isNonZero(GameCanvas.hitTest(originX, originY, maxScroll, itemHeight) ? 1 : 0)) {
                    for (int i = C[1]; !isAtLeast(i, positionHistory.length); i++) {
                        positionHistory[i] = GameCanvas.pointerX;
                    }

                    snapTarget = GameCanvas.pointerX;
                    moving = C[3] != 0;
                    if (isNonZero(velocity)) {
                        wasFlinging = C[3];
                    } else {
                        wasFlinging = C[1];
                    }

                    snapping = (wasFlinging & 1) != 0;
                    velocity = C[1];
                } else if (isNonZero(moving ? 1 : 0)) {
                    ++settleCounter;
                    // Holding still for more than five frames at the press point selects the item
                    // under the pointer; snapTarget is set to -1000 so this happens only once per
                    // press.
                    if (isGreater(settleCounter, C[12]) && isEqual(snapTarget, GameCanvas.pointerX)
                            && isZero(snapping ? 1 : 0)) {
                        snapTarget = C[16];
                        selectedIndex = (scrollPos + GameCanvas.pointerX - originX) /
                                itemSpacing;
                    }

                    // Any movement since the last frame cancels the selection (-1).
                    if (isNonZero(delta = GameCanvas.pointerX - positionHistory[C[1]])
                            && isNotEqual(selectedIndex, C[9])) {
                        selectedIndex = C[9];
                    }

                    // Shifts the three-slot history so slot 0 is the newest x and slots 1 and 2
                    // are older samples used to compute the flick.
                    for (int k = positionHistory.length - C[3]; !isNotPositive(k); --k) {
                        positionHistory[k] = positionHistory[k - C[3]];
                    }

                    positionHistory[C[1]] = GameCanvas.pointerX;
                    if (isNegative(scrollPos -= delta)) {
                        scrollPos = C[1];
                    }

                    if (isGreater(scrollPos, scrollLimit)) {
                        scrollPos = scrollLimit;
                    }

                    // Dragging past either end moves at half speed
                    if (!isNotNegative(scrollSpeed) || isGreater(scrollSpeed, scrollLimit)) {
                        delta /= C[7];
                    }

                    scrollSpeed -= delta;
                }
            }

            // On release, a tap (under 20 pixels of movement, not stopping a fling) selects the
            // item under the pointer (none past the last item) and fires it after 10 frames. A
            // long hold that already selected fires next frame. Otherwise, if dragged past an end
            // it springs back; if not, it flings.
            if (isNonZero(GameCanvas.pointerReleased ? 1 : 0) && isNonZero(moving ? 1 : 0)) {
                delta = GameCanvas.pointerX - positionHistory[C[1]];
                GameCanvas.pointerReleased = C[1] != 0;

                if (isLess(MathUtil.abs(delta), C[17]) &&
                        isLess(MathUtil.abs(GameCanvas.pointerX - snapTarget), C[17]) &&
                        isZero(snapping ? 1 : 0)) {
                    velocity = C[1];
                    scrollPos = scrollSpeed;
                    snapTarget = C[16];
                    selectedIndex = (scrollPos + GameCanvas.pointerX - originX) /
                            itemSpacing;
                    if (isAtLeast(selectedIndex, items.size())) {
                        selectedIndex = C[9];
                    }
                    settleCounter = C[1];
                    stateTimer = C[18];
                } else if (isNotEqual(selectedIndex, C[9]) && isGreater(settleCounter, C[12])) {
                    settleCounter = C[1];
                    stateTimer = C[3];
                } else if (isEqual(selectedIndex, C[9]) && isZero(snapping ? 1 : 0)) {
                    if (isNegative(scrollSpeed)) {
                        scrollPos = C[1];
                    } else if (isGreater(scrollSpeed, scrollLimit)) {
                        scrollPos = scrollLimit;
                    } else {
                        // The flick is the sum of the last three frame deltas, clamped to a speed
                        // of -10, 0 or 10. Velocity is scaled by 100 to match the /100 in
                        // update(); for example, a flick of +25 gives velocity -1000.
                        flick = GameCanvas.pointerX - positionHistory[C[1]] + (positionHistory[C[1]] - positionHistory[C[3]]) + (positionHistory[C[3]] - positionHistory[C[7]]);
                        if (isGreater(flick, C[18])) {
                            flickSpeed = C[18];
                        } else if (isLess(flick, C[19])) {
                            flickSpeed = C[19];
                        } else {
                            flickSpeed = C[1];
                        }

                        velocity = -flickSpeed * C[20];
                    }
                }

                moving = C[1] != 0;
                settleCounter = C[1];
                GameCanvas.pointerReleased = C[1] != 0;
            }

            GameCanvas.flushInput();
            GameCanvas.clearKeyHold();
        }
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Hides the menu; handleInput and paint then do nothing until setItems opens it again.
     */
    public final void close() {
        animating = false;
    }

    /**
     * Empty item lists are ignored and leave the previous state. Each item is a 60-pixel square
     * whose labels are wrapped to 52 pixels. The row is centred horizontally, but originX is at
     * least 1. With touch, nothing starts selected.
     */
    public final void setItems(Layout items) {
        touchActive = C[1] != 0;
        SpeechBubble.current = null;
        Renderer2.clearText();

        if (isNonZero(items.size())) {
            this.items = items;
            int sp = itemSpacing = itemHeight = C[5];

            for (int i = C[1]; !isAtLeast(i, items.size()); i++) {
                UiItem cm = (UiItem) items.elementAt(i);

                if (isGreater(FontUtil.regularFont.getWidth(cm.text), sp - C[6])) {
                    cm.options = FontUtil.regularFont.splitLines(cm.text, sp - C[6]);
                }
            }

            originX = (GameCanvas.width - items.size() * sp) / C[7];
            if (isNotPositive(originX)) {
                originX = C[3];
            }

            originY = GameCanvas.height - itemHeight - (Painter2.bottomHeight + C[3]);
            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                originY -= C[4];
            }

            offsetY = originY;
            animating = C[3] != 0;
            selectedIndex = C[1];
            // scrollLimit is how far the row extends past the screen; for example, 6 items * 60 -
            // 240 = 120, and it is 0 when the row fits.
            scrollLimit = this.items.size() * itemSpacing - GameCanvas.width;
            if (isNegative(scrollLimit)) {
                scrollLimit = C[1];
            }

            scrollSpeed = scrollPos = C[1];
            dragDecay = C[8];
            // maxScroll is the touch hit width: the row width minus 1, capped at the screen width
            // minus 2.
            maxScroll = items.size() * sp - C[3];
            if (isGreater(maxScroll, GameCanvas.width - C[7])) {
                maxScroll = GameCanvas.width - C[7];
            }

            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                selectedIndex = C[9];
            }
        }
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    public static void _cinitclone() {
        normalImage = GameCanvas.loadImage("/hd/btnlBig0.png");
        selectedImage = GameCanvas.loadImage("/hd/btnlBig1.png");
    }

    /**
     * Event 1000 deletes the given tab and rebuilds the list as one item per remaining tab plus
     * two fixed actions, then re-wraps labels and lays the shorter row out as setItems does. The
     * scroll is re-centred in the same way as for a key move.
     */
    public final void onEvent(int eventId, Object data) {
        if (isEqual(eventId, C[15])) {
            MessageTab messageTab = (MessageTab) data;
            items.removeAllElements();
            TabManager.getInstance().removeUnread(messageTab.name);
            TabManager.getInstance().tabs.removeElement(messageTab);

            int i = C[1];
            for (; !isAtLeast(i, TabManager.getInstance().tabs.size()); i++) {
                messageTab = (MessageTab) TabManager.getInstance().tabs.elementAt(i);
                items.addElement(new UiItem(messageTab.name, null, C[26],
                        new Integer(i)));
            }

            items.addElement(new UiItem(Strings.privateChatLabel, null, C[27], null));
            items.addElement(new UiItem(Strings.lastActionLabel, null, C[28], null));

            i = C[1];
            for (; !isAtLeast(i, items.size()); i++) {
                UiItem cm = (UiItem) items.elementAt(i);
                if (isGreater(FontUtil.regularFont.getWidth(cm.text), itemSpacing - C[6])) {
                    cm.options = FontUtil.regularFont.splitLines(cm.text, itemSpacing - C[6]);
                }
            }

            originX = (GameCanvas.width - items.size() * itemSpacing) / C[7];
            if (isNotPositive(originX)) {
                originX = C[3];
            }

            maxScroll = items.size() * itemSpacing - C[3];
            if (isGreater(maxScroll, GameCanvas.width - C[7])) {
                maxScroll = GameCanvas.width - C[7];
            }

            scrollLimit = items.size() * itemSpacing - GameCanvas.width;
            if (isNegative(scrollLimit)) {
                scrollLimit = C[1];
            }

            scrollPos = selectedIndex * itemSpacing + itemSpacing - GameCanvas.width /
                    C[7];
            if (isGreater(scrollPos, scrollLimit)) {
                scrollPos = scrollLimit;
            }

            if (isNegative(scrollPos)) {
                scrollPos = C[1];
            }

            if (isNotEqual(selectedIndex, items.size() - C[3]) && !isZero(selectedIndex)) {
                return;
            }

            scrollSpeed = scrollPos;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    public static void _clears() {
        scrollPos = C[1];
        scrollSpeed = C[1];
        scrollLimit = C[1];
        dragDecay = C[1];
        normalImage = null;
        selectedImage = null;
    }

    private static void initConstants() {
        C = new int[29];
        C[0] = 31;
        C[1] = 0;
        C[2] = 71;
        C[3] = 1;
        C[4] = 3;
        C[5] = 60;
        C[6] = 8;
        C[7] = 2;
        C[8] = 50;
        C[9] = -1;
        C[10] = 4;
        C[11] = 6;
        C[12] = 5;
        C[13] = 12;
        C[14] = 13;

        C[15] = 1000;
        C[16] = -1000;
        C[17] = 20;
        C[18] = 10;
        C[19] = -10;
        C[20] = 100;
        C[21] = 14;
        C[22] = 23;
        C[23] = 9;
        C[24] = -100;
        C[25] = 15;

        C[26] = 12001;
        C[27] = 12006;
        C[28] = 12008;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNotNegative(int value) {
        return value >= 0;
    }

    public ItemCarousel() {
        backItem = isNonZero(GameCanvas.isTouch ? 1 : 0) ? null : new UiItem(Strings.backLabel,
                GameCanvas.width - C[2], GameCanvas.height - Metrics.commandBarHeight + C[3]);
        pendingItem = null;
        positionHistory = new int[C[4]];
    }

    public final void paint(Graphics g) {
        try {
            // Resets any earlier translation before shifting by the eased scroll position, and
            // resets again afterwards so later painting is not offset.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(-scrollSpeed, C[1]);

            int i;
            int j;
            int x;
            int y;
            String[] options;
            String[] options1;
            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                i = C[1];
                for (; !isAtLeast(i, items.size()); i++) {
                    if (isEqual(i, selectedIndex)) {
                        g.drawImage(selectedImage, originX + i * itemSpacing + C[3], offsetY +
                                C[3], C[1]);
                    } else {
                        g.drawImage(normalImage, originX + i * itemSpacing + C[3], offsetY + C[3],
                                C[1]);
                    }

                    // Items without wrapped lines are drawn as a single line of their text. Lines
                    // are 14 pixels apart and centred vertically in the item.
                    if (isNull(options1 = ((UiItem) items.elementAt(i)).options)) {
                        options1 = new String[C[3]];
                        options1[C[1]] = ((UiItem) items.elementAt(i)).text;
                    }

                    y = offsetY + (itemHeight - options1.length * C[21]) / C[7] + C[3];
                    j = C[1];

                    for (; !isAtLeast(j, options1.length); j++) {
                        if (isNonZero(Bounds.highlightTabs ? 1 : 0)) {
                            if (isNonZero(TabManager.getInstance().isUnread(options1[j]) ?
                                    1 : 0)) {
                                // Blink entries that belong to an open tab
                                if (isGreater(GameCanvas.frameCount % C[18], C[12])) {
                                    FontUtil.highlightFont.drawString(g, options1[j], originX + i * itemSpacing + itemSpacing /
                                            C[7] - C[7], y + j * C[21], C[7]);
                                } else {
                                    FontUtil.regularFont.drawString(g, options1[j], originX + i * itemSpacing + itemSpacing /
                                            C[7] - C[7], y + j * C[21], C[7]);
                                }
                            } else {
                                FontUtil.regularFont.drawString(g, options1[j], originX + i * itemSpacing + itemSpacing /
                                        C[7] - C[7], y + j * C[21], C[7]);
                            }
                        } else {
                            FontUtil.regularFont.drawString(g, options1[j], originX + i * itemSpacing + itemSpacing /
                                    C[7] - C[7], y + j * C[21], C[7]);
                        }
                    }
                }
            } else {
                i = C[1];
                for (; !isAtLeast(i, items.size()); i++) {
                    if (isEqual(i, selectedIndex)) {
                        g.drawImage(selectedImage, originX + i * itemSpacing + C[3], offsetY +
                                C[3] - C[22], C[1]);
                    } else {
                        // Without touch, buttons are drawn 23 pixels higher.
                        g.drawImage(normalImage, originX + i * itemSpacing + C[3], offsetY + C[3] -
                                C[22], C[1]);
                    }

                    if (isNull(options = ((UiItem) items.elementAt(i)).options)) {
                        options = new String[C[3]];
                        options[C[1]] = ((UiItem) items.elementAt(i)).text;
                    }

                    x = offsetY + (itemHeight - options.length * C[21]) / C[7] + C[3] - C[22];
                    j = C[1];
                    for (; !isAtLeast(j, options.length); j++) {
                        if (isNonZero(Bounds.highlightTabs ? 1 : 0)) {
                            if (isNonZero(TabManager.getInstance().isUnread(options[j]) ? 1 :
                                    0)) {
                                if (isGreater(GameCanvas.frameCount % C[18], C[12])) {
                                    FontUtil.highlightFont.drawString(g, options[j], originX + i * itemSpacing + itemSpacing / C[7] -
                                            C[7], x + j * C[21], C[7]);
                                } else {
                                    FontUtil.regularFont.drawString(g, options[j], originX + i * itemSpacing + itemSpacing / C[7] -
                                            C[7], x + j * C[21], C[7]);
                                }
                            } else {
                                FontUtil.regularFont.drawString(g, options[j], originX + i * itemSpacing + itemSpacing / C[7] -
                                        C[7], x + j * C[21], C[7]);
                            }
                        } else {
                            FontUtil.regularFont.drawString(g, options[j], originX + i * itemSpacing + itemSpacing / C[7] -
                                    C[7], x + j * C[21], C[7]);
                        }
                    }
                }
            }

            g.translate(-g.getTranslateX(), -g.getTranslateY());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
