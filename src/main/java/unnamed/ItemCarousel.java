/*
 * Shows a horizontal row of fixed-width buttons and lets the user pick one with keys or touch.
 * setItems lays out the row from a Layout of UiItem entries and opens it. Each frame, handleInput
 * turns GameCanvas key and pointer state into selection, drag, fling or a delayed fire. update
 * then advances the fling, the eased drawn scroll, the vertical slide and the fire countdown, and
 * paint draws the buttons shifted by the drawn scroll. The scroll position, its limit and the drag
 * decay are static, so every instance shares them and _clears resets them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Horizontally scrolling row of menu buttons, driven by keys or touch.
 */
public final class ItemCarousel implements Listener {
    /**
     * Entries are cast to UiItem wherever they are read; set by setItems only when the list is
     * non-empty, and rebuilt in place by onEvent.
     */
    private Layout items;
    /**
     * moving is true from a pointer press inside the row until its release; stoppedFling records
     * that the press landed while a fling was still running, which blocks tap and hold selection
     * for that press.
     */
    private boolean moving, stoppedFling;
    boolean touchActive;
    /**
     * velocity is in hundredths of a pixel per frame, since update adds velocity / 100 to
     * scrollPos; momentum holds the 4-bit fractional carry of the scroll easing; stateTimer is the
     * frame countdown before the selected item fires.
     */
    private int velocity, offsetY, momentum, stateTimer;
    /**
     * -1 means no selection; touch layouts start at -1, key layouts at 0.
     */
    public int selectedIndex;
    private int itemHeight, pressX, itemSpacing;
    // Constant table filled by initConstants()
    private static int[] constants;
    private static Image normalImage, selectedImage;
    /**
     * scrollPos is the target scroll in pixels, clamped to 0..scrollLimit; drawnScrollPos is what
     * paint uses and may overshoot either end while dragging.
     */
    private static int scrollPos, drawnScrollPos;
    /**
     * settleCounter counts frames of the current press; originX and originY are the row's top-left
     * on screen.
     */
    private int settleCounter, originX, originY;
    private static int scrollLimit, dragDecay;
    public boolean open;
    /**
     * The initializer reads the constants table, so it relies on the static block having run
     * initConstants first.
     */
    private UiItem backItem, pendingItem, defaultItem = new UiItem(Strings.closeLabel, constants[1]);
    private int scrollDelta, hitWidth;
    /**
     * Last three pointer X samples, newest at index 0, used for drag deltas and the fling
     * estimate.
     */
    private int[] positionHistory;

    static {
        // initConstants must run before anything else reads the table, including the image loading
        // below and every instance initializer.
        initConstants();
        NHQuyet.regClass(constants[0]);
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
        int step;

        // A fling advances only while no drag is in progress. When scrollPos hits either end it is
        // clamped but drawnScrollPos is left as it was, so the easing step below carries the drawn
        // row to the end.
        if (isNonZero(velocity) && isZero(moving ? 1 : 0)) {
            if (isNegative(scrollPos += velocity / constants[20])) {
                scrollPos = constants[1];
            } else if (isGreater(scrollPos, scrollLimit)) {
                scrollPos = scrollLimit;
            } else {
                drawnScrollPos = scrollPos;
            }

            // Velocity decays by 9/10 per frame and drops to zero once it is strictly between -100
            // and 100. For example, 1000 becomes 900, 810, 729, and so on, giving scroll steps of
            // 10, 9, 8, 7 pixels.
            velocity = velocity * constants[23] / constants[18];
            if (isLess(velocity, constants[20]) && isGreater(velocity, constants[24])) {
                velocity = constants[1];
            }
        }

        // Eases the drawn position drawnScrollPos toward scrollPos in fixed point. The gap is scaled
        // by 4 and accumulated in momentum, and the whole part is taken with >>4. Masking with 15
        // keeps the fractional remainder, so small gaps still converge. For example, a gap of 10
        // adds 40, so drawnScrollPos moves 2 and 8 carries over.
        if (isNotEqual(drawnScrollPos, scrollPos) && isZero(moving ? 1 : 0)) {
            scrollDelta = scrollPos - drawnScrollPos << constants[7];
            momentum += scrollDelta;
            drawnScrollPos += momentum >> constants[10];
            momentum &= constants[25];
        }

        // Slides the row up toward originY by half the remaining gap each frame, at least one
        // pixel. A gap of 5 moves 2, then 1, then 1, then 1.
        if (isGreater(offsetY, originY)) {
            if (isNotPositive(step = offsetY - originY >> constants[3])) {
                step = constants[3];
            }
            offsetY -= step;
        }

        // dragDecay halves each frame, 50, 25, 12, 6, 3, 1, 0. A negative value would stay at -1
        // under the shift, so it is forced to 0.
        if (isNonZero(dragDecay) && isNegative(dragDecay >>= constants[3])) {
            dragDecay = constants[1];
        }

        // stateTimer counts down frames before the selected item fires. When it reaches zero, the
        // menu closes and dispatches the item at selectedIndex; an index of -1 dispatches
        // nothing.
        if (isPositive(stateTimer)) {
            stateTimer -= constants[3];
            // Tab highlighting is switched off as soon as a fire is pending.
            Bounds.highlightTabs = constants[1] != 0;

            if (isZero(stateTimer)) {
                open = constants[1] != 0;

                // When selectedIndex is -1, the menu just closes without dispatching anything.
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
     * Runs only while open. Key presses are checked first, then the selection-dependent pending
     * action and key scroll, then touch. GameCanvas input is consumed at the end, except when a
     * release outside the row returns early.
     */
    public final void handleInput() {
        if (isNonZero(open ? 1 : 0)) {
            // Despite its name, this flag becomes true whenever a key moves the selection,
            // wrapping or not, and triggers the scroll re-centring below.
            boolean wrappedAround = constants[1] != 0;
            // Key codes are read as table entries: keyPressed[2] or [4] steps back and
            // keyPressed[8] or [6] steps forward. Of the rest, only one of keyPressed[5], [12] and
            // [13] is acted on per call, in that order.
            if (isZero(GameCanvas.keyPressed[constants[7]] ? 1 : 0) &&
                    isZero(GameCanvas.keyPressed[constants[10]] ? 1 : 0)) {
                if (isZero(GameCanvas.keyPressed[constants[6]] ? 1 : 0) && isZero(GameCanvas.keyPressed[constants[11]] ? 1 : 0)) {
                    if (isNonZero(GameCanvas.keyPressed[constants[12]] ? 1 : 0)) {
                        // A pending delete action takes priority over firing the selection. It
                        // goes to Assets when that is its listener, and otherwise is handled here
                        // by onEvent.
                        if (isNotNull(pendingItem)) {
                            if (isPositive(pendingItem.actionId)) {
                                if (isSame(pendingItem.listener, Assets.getInstance())) {
                                    Assets.getInstance().dispatch(pendingItem.actionId, pendingItem.payload);
                                } else {
                                    onEvent(pendingItem.actionId, pendingItem.payload);
                                }
                            }
                        } else {
                            // Without a pending action, the fire key starts a two-frame countdown,
                            // and update then dispatches the item at selectedIndex.
                            stateTimer = constants[7];
                        }
                    } else if (isNonZero(GameCanvas.keyPressed[constants[13]] ? 1 : 0)) {
                        // defaultItem is built with action id 0, so unless that changes this
                        // branch only starts the same two-frame countdown.
                        if (isPositive(defaultItem.actionId)) {
                            onEvent(defaultItem.actionId, defaultItem.payload);
                        } else {
                            stateTimer = constants[7];
                        }
                    } else if (isZero(touchActive ? 1 : 0) &&
                            (!isZero(GameCanvas.keyPressed[constants[14]] ? 1 : 0)
                                    || isNonZero(Metrics.isCommandPressed(backItem) ? 1 : 0))) {
                        // Closing through this key or the back command is ignored while
                        // touchActive is set.
                        open = constants[1] != 0;
                        Renderer2.clearText();
                    }
                } else {
                    wrappedAround = constants[3] != 0;
                    // Steps forward, wrapping past the last item to index 0.
                    if (isGreater(++selectedIndex, items.size() - constants[3])) {
                        selectedIndex = constants[1];
                    }
                }
            } else {
                wrappedAround = constants[3] != 0;
                // Steps back, wrapping from index 0 to the last item.
                selectedIndex -= constants[3];
                if (isNegative(selectedIndex)) {
                    selectedIndex = items.size() - constants[3];
                }
            }

            // The pending delete action is rebuilt every call, so it only ever refers to the
            // current selection and is dropped as soon as the conditions stop holding.
            pendingItem = null;
            if (isNonZero(Bounds.highlightTabs ? 1 : 0) && isZero(GameCanvas.isTouch ? 1 : 0)
                    && isNotEqual(selectedIndex, constants[9])) {
                UiItem activeItem = (UiItem) items.elementAt(selectedIndex);
                MessageTab foundTab = TabManager.getInstance().findTab(activeItem.text);

                if (isNotNull(foundTab)) {
                    // Only tabs of type 2 get the delete action. It is routed to this carousel as
                    // event 1000 with the tab as payload.
                    if (isEqual(foundTab.type, constants[7])) {
                        pendingItem = new UiItem(Strings.deleteLabel, this, constants[15], foundTab);
                    }
                }
            }

            if (isNonZero(wrappedAround ? 1 : 0)) {
                // Positions the selected item's right edge at the screen centre, then clamps. With
                // width 240, spacing 60 and index 3: 180 + 60 - 120 = 120.
                scrollPos = selectedIndex * itemSpacing + itemSpacing -
                        GameCanvas.width / constants[7];
                if (isGreater(scrollPos, scrollLimit)) {
                    scrollPos = scrollLimit;
                }
                if (isNegative(scrollPos)) {
                    scrollPos = constants[1];
                }

                // At the first or last item the drawn scroll jumps straight to the target, so a
                // wrap does not ease across the whole row.
                if (!isNotEqual(selectedIndex, items.size() - constants[3]) || isZero(selectedIndex)) {
                    drawnScrollPos = scrollPos;
                }
            }

            // A release outside the row closes the menu
            if (isZero(touchActive ? 1 : 0) && isNonZero(GameCanvas.pointerReleased ? 1 : 0) &&
                    isZero(GameCanvas.hitTest(originX, originY, hitWidth, itemHeight) ? 1 : 0) &&
                    isZero(moving ? 1 : 0)) {
                // pressX and settleCounter are cleared too, so a stale press can't trigger a hold
                // selection later.
                settleCounter = pressX = constants[1];
                moving = constants[1] != 0;
                open = constants[1] != 0;
                GameCanvas.pointerReleased = constants[1] != 0;
                return;
            }

            int wasFlinging;
            int delta;
            int flick;
            int flickSpeed;
            if (isNonZero(GameCanvas.pointerDown ? 1 : 0)) {
                if (isZero(moving ? 1 : 0)
                        && isNonZero(GameCanvas.hitTest(originX, originY, hitWidth, itemHeight) ? 1 : 0)) {
                    for (int i = constants[1]; !isAtLeast(i, positionHistory.length); i++) {
                        positionHistory[i] = GameCanvas.pointerX;
                    }

                    pressX = GameCanvas.pointerX;
                    moving = constants[3] != 0;
                    if (isNonZero(velocity)) {
                        wasFlinging = constants[3];
                    } else {
                        wasFlinging = constants[1];
                    }

                    // Touching during a fling stops it at once and marks the press so it neither
                    // selects nor starts a new fling.
                    stoppedFling = (wasFlinging & 1) != 0;
                    velocity = constants[1];
                } else if (isNonZero(moving ? 1 : 0)) {
                    ++settleCounter;
                    // Holding still for more than five frames at the press point selects the item
                    // under the pointer; pressX is set to -1000 so this happens only once per
                    // press.
                    if (isGreater(settleCounter, constants[12]) && isEqual(pressX, GameCanvas.pointerX)
                            && isZero(stoppedFling ? 1 : 0)) {
                        pressX = constants[16];
                        // Maps the pointer to an item index in row coordinates. With scrollPos 0,
                        // originX 1, pointer 130 and spacing 60, that is 129 / 60 = 2.
                        selectedIndex = (scrollPos + GameCanvas.pointerX - originX) /
                                itemSpacing;
                    }

                    // Any horizontal movement since the last sample cancels the selection, so a
                    // drag never fires an item.
                    if (isNonZero(delta = GameCanvas.pointerX - positionHistory[constants[1]])
                            && isNotEqual(selectedIndex, constants[9])) {
                        selectedIndex = constants[9];
                    }

                    // Shifts the history one step older before storing the newest sample at index
                    // 0.
                    for (int k = positionHistory.length - constants[3]; !isNotPositive(k); --k) {
                        positionHistory[k] = positionHistory[k - constants[3]];
                    }

                    positionHistory[constants[1]] = GameCanvas.pointerX;
                    // The target scroll stays within 0..scrollLimit, while the drawn scroll
                    // follows the finger and may overshoot.
                    if (isNegative(scrollPos -= delta)) {
                        scrollPos = constants[1];
                    }

                    if (isGreater(scrollPos, scrollLimit)) {
                        scrollPos = scrollLimit;
                    }

                    // Dragging past either end moves at half speed
                    if (!isNotNegative(drawnScrollPos) || isGreater(drawnScrollPos, scrollLimit)) {
                        delta /= constants[7];
                    }

                    // The easing in update is paused while moving, so drawnScrollPos changes here
                    // only.
                    drawnScrollPos -= delta;
                }
            }

            // On release, a tap (under 20 pixels of movement, not stopping a fling) selects the
            // item under the pointer (none past the last item) and fires it after 10 frames. A
            // long hold that already selected fires next frame. Otherwise, if dragged past an end
            // it springs back; if not, it flings.
            if (isNonZero(GameCanvas.pointerReleased ? 1 : 0) && isNonZero(moving ? 1 : 0)) {
                // The last frame's movement and the total movement since the press must both stay
                // under 20 pixels for a tap.
                delta = GameCanvas.pointerX - positionHistory[constants[1]];
                GameCanvas.pointerReleased = constants[1] != 0;

                if (isLess(MathUtil.abs(delta), constants[17]) &&
                        isLess(MathUtil.abs(GameCanvas.pointerX - pressX), constants[17]) &&
                        isZero(stoppedFling ? 1 : 0)) {
                    velocity = constants[1];
                    scrollPos = drawnScrollPos;
                    pressX = constants[16];
                    // The same index mapping as the hold case. An index past the last item,
                    // possible when the row is narrower than the screen, becomes -1.
                    selectedIndex = (scrollPos + GameCanvas.pointerX - originX) /
                            itemSpacing;
                    if (isAtLeast(selectedIndex, items.size())) {
                        selectedIndex = constants[9];
                    }
                    settleCounter = constants[1];
                    // Tap fire waits 10 frames; the hold case below uses 1 frame because its
                    // selection is already showing.
                    stateTimer = constants[18];
                } else if (isNotEqual(selectedIndex, constants[9]) && isGreater(settleCounter, constants[12])) {
                    settleCounter = constants[1];
                    stateTimer = constants[3];
                } else if (isEqual(selectedIndex, constants[9]) && isZero(stoppedFling ? 1 : 0)) {
                    // The spring-back sets only the target; update eases drawnScrollPos back once
                    // moving is cleared.
                    if (isNegative(drawnScrollPos)) {
                        scrollPos = constants[1];
                    } else if (isGreater(drawnScrollPos, scrollLimit)) {
                        scrollPos = scrollLimit;
                    } else {
                        // The three terms telescope to pointerX minus the oldest sample, the
                        // movement over the last three frames.
                        flick = GameCanvas.pointerX - positionHistory[constants[1]] + (positionHistory[constants[1]] - positionHistory[constants[3]]) + (positionHistory[constants[3]] - positionHistory[constants[7]]);
                        // The flick is all or nothing: more than 10 pixels either way gives full
                        // speed, and anything smaller gives none.
                        if (isGreater(flick, constants[18])) {
                            flickSpeed = constants[18];
                        } else if (isLess(flick, constants[19])) {
                            flickSpeed = constants[19];
                        } else {
                            flickSpeed = constants[1];
                        }

                        // The sign is flipped so the row scrolls opposite to the finger. A flick
                        // of +15 gives velocity -1000, or about 10 pixels a frame at first.
                        velocity = -flickSpeed * constants[20];
                    }
                }

                // Every release ends the drag and clears the press state, whichever branch ran.
                moving = constants[1] != 0;
                settleCounter = constants[1];
                GameCanvas.pointerReleased = constants[1] != 0;
            }

            // Pressed keys and the pointer state are cleared each frame the menu is open, so the
            // same input is not handled twice.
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
        open = false;
    }

    /**
     * An empty layout leaves the previous items and the open state unchanged; only touchActive,
     * the speech bubble and the text are reset.
     */
    public final void setItems(Layout items) {
        touchActive = constants[1] != 0;
        SpeechBubble.current = null;
        Renderer2.clearText();

        if (isNonZero(items.size())) {
            this.items = items;
            // Items are square, 60 pixels wide and high.
            itemSpacing = itemHeight = constants[5];

            for (int i = constants[1]; !isAtLeast(i, items.size()); i++) {
                UiItem item = (UiItem) items.elementAt(i);

                // Labels wider than 52 pixels, the spacing less 8, are split into lines that paint
                // stacks vertically.
                if (isGreater(FontUtil.regularFont.getWidth(item.text), itemSpacing - constants[6])) {
                    item.lines = FontUtil.regularFont.splitLines(item.text, itemSpacing - constants[6]);
                }
            }

            // Centres the row on screen and falls back to x = 1 when it is wider than the screen.
            // With width 240 and 3 items: (240 - 180) / 2 = 30.
            originX = (GameCanvas.width - items.size() * itemSpacing) / constants[7];
            if (isNotPositive(originX)) {
                originX = constants[3];
            }

            // The row sits just above the bottom bar, 3 pixels higher on touch screens.
            originY = GameCanvas.height - itemHeight - (Painter2.bottomHeight + constants[3]);
            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                originY -= constants[4];
            }

            offsetY = originY;
            open = constants[3] != 0;
            selectedIndex = constants[1];
            // scrollLimit is how far the row overflows the screen, and is 0 when it fits. For
            // example, 5 items on a 240-pixel screen give 300 - 240 = 60.
            scrollLimit = this.items.size() * itemSpacing - GameCanvas.width;
            if (isNegative(scrollLimit)) {
                scrollLimit = constants[1];
            }

            drawnScrollPos = scrollPos = constants[1];
            // Each call restarts the drag decay and resets the shared scroll state.
            dragDecay = constants[8];
            // hitWidth is the touch hit width: the row width minus 1, capped at the screen width
            // minus 2.
            hitWidth = items.size() * itemSpacing - constants[3];
            if (isGreater(hitWidth, GameCanvas.width - constants[7])) {
                hitWidth = GameCanvas.width - constants[7];
            }

            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                // Touch layouts start with nothing highlighted.
                selectedIndex = constants[9];
            }
        }
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * Loads the normal and selected button images into the static fields paint uses; _clears drops
     * them.
     */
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
        if (isEqual(eventId, constants[15])) {
            MessageTab messageTab = (MessageTab) data;
            // The list is cleared before the tab is removed, and the rebuild below reads the tab
            // list after the removal.
            items.removeAllElements();
            TabManager.getInstance().removeUnread(messageTab.name);
            TabManager.getInstance().tabs.removeElement(messageTab);

            int i = constants[1];
            for (; !isAtLeast(i, TabManager.getInstance().tabs.size()); i++) {
                messageTab = (MessageTab) TabManager.getInstance().tabs.elementAt(i);
                // Each tab item carries its position in the tab list as an Integer payload, with
                // no listener.
                items.addElement(new UiItem(messageTab.name, null, constants[26],
                        new Integer(i)));
            }

            items.addElement(new UiItem(Strings.privateChatLabel, null, constants[27], null));
            items.addElement(new UiItem(Strings.lastActionLabel, null, constants[28], null));

            i = constants[1];
            for (; !isAtLeast(i, items.size()); i++) {
                UiItem item = (UiItem) items.elementAt(i);
                if (isGreater(FontUtil.regularFont.getWidth(item.text), itemSpacing - constants[6])) {
                    item.lines = FontUtil.regularFont.splitLines(item.text, itemSpacing - constants[6]);
                }
            }

            originX = (GameCanvas.width - items.size() * itemSpacing) / constants[7];
            if (isNotPositive(originX)) {
                originX = constants[3];
            }

            hitWidth = items.size() * itemSpacing - constants[3];
            if (isGreater(hitWidth, GameCanvas.width - constants[7])) {
                hitWidth = GameCanvas.width - constants[7];
            }

            scrollLimit = items.size() * itemSpacing - GameCanvas.width;
            if (isNegative(scrollLimit)) {
                scrollLimit = constants[1];
            }

            // Re-centring uses the old selectedIndex against the rebuilt, shorter list. It is
            // clamped here, but selectedIndex itself is not changed.
            scrollPos = selectedIndex * itemSpacing + itemSpacing - GameCanvas.width /
                    constants[7];
            if (isGreater(scrollPos, scrollLimit)) {
                scrollPos = scrollLimit;
            }

            if (isNegative(scrollPos)) {
                scrollPos = constants[1];
            }

            // Outside the first and last item, the drawn scroll eases to the new target; at either
            // end it jumps.
            if (isNotEqual(selectedIndex, items.size() - constants[3]) && !isZero(selectedIndex)) {
                return;
            }

            drawnScrollPos = scrollPos;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    /**
     * Resets the shared static scroll state and drops both button images; _cinitclone must run
     * again before paint can draw buttons.
     */
    public static void _clears() {
        scrollPos = constants[1];
        drawnScrollPos = constants[1];
        scrollLimit = constants[1];
        dragDecay = constants[1];
        normalImage = null;
        selectedImage = null;
    }

    /**
     * Slot values used above include 60 for item size, 14 for line height, 23 for the key-mode
     * lift, 1000 for the delete event and 12001, 12006 and 12008 for the rebuilt item actions.
     */
    private static void initConstants() {
        constants = new int[29];
        constants[0] = 31;
        constants[1] = 0;
        constants[2] = 71;
        constants[3] = 1;
        constants[4] = 3;
        constants[5] = 60;
        constants[6] = 8;
        constants[7] = 2;
        constants[8] = 50;
        constants[9] = -1;
        constants[10] = 4;
        constants[11] = 6;
        constants[12] = 5;
        constants[13] = 12;
        constants[14] = 13;

        constants[15] = 1000;
        constants[16] = -1000;
        constants[17] = 20;
        constants[18] = 10;
        constants[19] = -10;
        constants[20] = 100;
        constants[21] = 14;
        constants[22] = 23;
        constants[23] = 9;
        constants[24] = -100;
        constants[25] = 15;

        constants[26] = 12001;
        constants[27] = 12006;
        constants[28] = 12008;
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

    /**
     * Touch screens get no back command. On key screens it is placed 71 pixels from the right
     * edge, just inside the command bar.
     */
    public ItemCarousel() {
        backItem = isNonZero(GameCanvas.isTouch ? 1 : 0) ? null : new UiItem(Strings.backLabel,
                GameCanvas.width - constants[2], GameCanvas.height - Metrics.commandBarHeight + constants[3]);
        pendingItem = null;
        // Three samples are kept, matching the three-term flick estimate in handleInput.
        positionHistory = new int[constants[4]];
    }

    public final void paint(Graphics g) {
        try {
            // Resets any translation left by earlier drawing, then shifts left by the drawn scroll
            // so items draw at row coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(-drawnScrollPos, constants[1]);

            int i;
            int j;
            int keyY;
            int touchY;
            String[] keyLines;
            String[] touchLines;
            if (isNonZero(GameCanvas.isTouch ? 1 : 0)) {
                i = constants[1];
                for (; !isAtLeast(i, items.size()); i++) {
                    if (isEqual(i, selectedIndex)) {
                        // Each button is drawn one pixel inside its slot; the selected index uses
                        // the second image.
                        g.drawImage(selectedImage, originX + i * itemSpacing + constants[3], offsetY +
                                constants[3], constants[1]);
                    } else {
                        g.drawImage(normalImage, originX + i * itemSpacing + constants[3], offsetY + constants[3],
                                constants[1]);
                    }

                    // Unwrapped items draw their text as a single line.
                    if (isNull(touchLines = ((UiItem) items.elementAt(i)).lines)) {
                        touchLines = new String[constants[3]];
                        touchLines[constants[1]] = ((UiItem) items.elementAt(i)).text;
                    }

                    // Centres the block of 14-pixel lines in the 60-pixel button. Two lines give
                    // offsetY + (60 - 28) / 2 + 1 = offsetY + 17.
                    touchY = offsetY + (itemHeight - touchLines.length * constants[21]) / constants[7] + constants[3];
                    j = constants[1];

                    for (; !isAtLeast(j, touchLines.length); j++) {
                        if (isNonZero(Bounds.highlightTabs ? 1 : 0)) {
                            if (isNonZero(TabManager.getInstance().isUnread(touchLines[j]) ?
                                    1 : 0)) {
                                // Blink the tabs with unread lines
                                if (isGreater(GameCanvas.frameCount % constants[18], constants[12])) {
                                    // The x position is the button centre less 2 pixels, so item i
                                    // is drawn at originX + i * 60 + 28.
                                    FontUtil.highlightFont.drawString(g, touchLines[j], originX + i * itemSpacing + itemSpacing /
                                            constants[7] - constants[7], touchY + j * constants[21], constants[7]);
                                } else {
                                    FontUtil.regularFont.drawString(g, touchLines[j], originX + i * itemSpacing + itemSpacing /
                                            constants[7] - constants[7], touchY + j * constants[21], constants[7]);
                                }
                            } else {
                                FontUtil.regularFont.drawString(g, touchLines[j], originX + i * itemSpacing + itemSpacing /
                                        constants[7] - constants[7], touchY + j * constants[21], constants[7]);
                            }
                        } else {
                            FontUtil.regularFont.drawString(g, touchLines[j], originX + i * itemSpacing + itemSpacing /
                                    constants[7] - constants[7], touchY + j * constants[21], constants[7]);
                        }
                    }
                }
            } else {
                i = constants[1];
                for (; !isAtLeast(i, items.size()); i++) {
                    if (isEqual(i, selectedIndex)) {
                        // Without touch the whole row is drawn 23 pixels higher, with the same
                        // layout otherwise.
                        g.drawImage(selectedImage, originX + i * itemSpacing + constants[3], offsetY +
                                constants[3] - constants[22], constants[1]);
                    } else {
                        g.drawImage(normalImage, originX + i * itemSpacing + constants[3], offsetY + constants[3] -
                                constants[22], constants[1]);
                    }

                    if (isNull(keyLines = ((UiItem) items.elementAt(i)).lines)) {
                        keyLines = new String[constants[3]];
                        keyLines[constants[1]] = ((UiItem) items.elementAt(i)).text;
                    }

                    // The same vertical centring as the touch branch, lifted by the same 23
                    // pixels.
                    keyY = offsetY + (itemHeight - keyLines.length * constants[21]) / constants[7] + constants[3] - constants[22];
                    j = constants[1];
                    for (; !isAtLeast(j, keyLines.length); j++) {
                        if (isNonZero(Bounds.highlightTabs ? 1 : 0)) {
                            if (isNonZero(TabManager.getInstance().isUnread(keyLines[j]) ? 1 :
                                    0)) {
                                if (isGreater(GameCanvas.frameCount % constants[18], constants[12])) {
                                    FontUtil.highlightFont.drawString(g, keyLines[j], originX + i * itemSpacing + itemSpacing / constants[7] -
                                            constants[7], keyY + j * constants[21], constants[7]);
                                } else {
                                    FontUtil.regularFont.drawString(g, keyLines[j], originX + i * itemSpacing + itemSpacing / constants[7] -
                                            constants[7], keyY + j * constants[21], constants[7]);
                                }
                            } else {
                                FontUtil.regularFont.drawString(g, keyLines[j], originX + i * itemSpacing + itemSpacing / constants[7] -
                                        constants[7], keyY + j * constants[21], constants[7]);
                            }
                        } else {
                            FontUtil.regularFont.drawString(g, keyLines[j], originX + i * itemSpacing + itemSpacing / constants[7] -
                                    constants[7], keyY + j * constants[21], constants[7]);
                        }
                    }
                }
            }

            // Translation is reset to the origin so later drawing is not shifted by the scroll.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
        } catch (Exception e) {
            // Any exception while drawing is printed and the frame is left partly drawn, which
            // skips the translation reset above.
            e.printStackTrace();
        }

    }

}
