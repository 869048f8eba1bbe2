/*
 * Shows status messages one at a time in a bar near the bottom of the screen: each one slides in
 * from the right, holds, then scrolls off to the left. showMessage and showMessageAt queue text
 * unless tryMerge drops it as a repeat or appends it to the message shown or last queued. update,
 * called once per frame, steps a state machine through the queue, and paint draws the current
 * message. All state is static and is set by _cinitclone from the static block; in landscape,
 * paint moves targetX, which update then uses as the resting x.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBar {

    private static int[] constants;
    /**
     * Waiting messages, oldest first, capped at 11.
     */
    private static Layout queue;
    private static Message2 current;
    private static int state;
    /**
     * Counts frames in the hold and pause states and is reset to 0 on every state change.
     */
    private static int timer;
    /**
     * Left edge of the text in screen pixels; textWidth is its measured width and targetX its
     * resting left edge.
     */
    private static int scrollX;
    private static int textWidth;
    private static int targetX;
    private static int barHeight;

    static {
        initConstants();
        NHQuyet.regClass(constants[3]);
        _cinitclone();
    }

    /**
     * Index 14 is 2 | 1 = 3, used both as state 3 and as the slide-in divisor and stop distance.
     */
    private static void initConstants() {
        constants = new int[21];
        constants[0] = 5;
        constants[1] = 2;
        constants[2] = 20;
        constants[3] = 8;
        constants[4] = 23;
        constants[5] = 450;
        constants[6] = 130;
        constants[7] = 260;
        constants[8] = 80;
        constants[9] = 160;
        constants[10] = 10;
        constants[11] = 60;
        constants[12] = 0;
        constants[13] = 4;
        constants[14] = constants[1] | 1;
        constants[15] = 1;
        constants[16] = 6;
        constants[17] = 128;
        constants[18] = 7;
        constants[19] = 48;
        constants[20] = 57;
    }

    /**
     * Starts with an empty queue, idle state 5, resting x 2 and a bar height of 20.
     */
    public static void _cinitclone() {
        queue = new Layout();
        state = constants[0];
        targetX = constants[1];
        barHeight = constants[2];
    }

    // states: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 idle / take next
    public static void update() {
        // Sliding in closes a third of the gap on each frame with integer division, for example
        // 240, 161, 108, 73 toward 2, until fewer than 3 pixels remain; the text then snaps to
        // targetX+2 and holds.
        if (isZero(state)) {
            if ((!isLessThan((scrollX += (targetX - scrollX) / constants[14]) - targetX,
                    constants[14])))
                return;
            scrollX = targetX + constants[1];
            state = constants[1];
            timer = constants[12];
        } else {
            if (isEqual(state, constants[1])) {
                // Hold lasts for the message's holdFrames, 20 by default.
                if ((!isGreater(timer += constants[15], current.holdFrames)))
                    return;
                // Scrolling starts after holdFrames + 1 updates, which is 21 by default.
                state = constants[14];
                timer = constants[12];
            } else {
                if (isEqual(state, constants[14])) {
                    // While the text's right end is at or beyond targetX + width - 20, it moves 2
                    // pixels a frame; after that it moves 6.
                    if (isLessThan(scrollX + textWidth, targetX + main.game.width
                            - constants[2])) {
                        scrollX = scrollX - constants[16];
                        boolean flag = false;
                        if (flag) {
                            return;
                        }
                    } else {
                        scrollX = scrollX - constants[1];
                    }
                    // Scrolling out ends when the right end passes targetX, and an 11-frame pause
                    // follows.
                    if ((!isLessThan(scrollX + textWidth, targetX))) {
                        return;
                    }
                    state = constants[13];
                    timer = constants[12];
                } else {
                    if (isEqual(state, constants[13])) {
                        if ((!isGreater(timer += constants[15], constants[10])))
                            return;
                        state = constants[0];
                        timer = constants[12];
                    } else {
                        if (isEqual(state, constants[0])) {
                            // Takes the oldest entry; an entry equal to the text just shown is
                            // discarded and the state stays 5, so the next frame tries the
                            // following entry. A new message starts at x = screen width and slides
                            // in; with none queued, current becomes null and paint draws nothing.
                            if (isPositive(queue.size())) {
                                Message2 next =
                                        (Message2) queue.firstElement();
                                queue.removeElementAt(constants[12]);
                                if (isNotNull(current)
                                        && isNonZero(next.text.equals(current.text)
                                        ? 1 : 0)) {
                                    return;
                                }
                                current = next;
                                textWidth = next.renderer.stringWidth(
                                        current.text);
                                timer = constants[12];
                                state = constants[12];
                                scrollX = main.game.width;
                                return;
                            }
                            current = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the text with a 20-frame hold unless tryMerge took it; in both cases Session's
     * pending message is replaced with this text.
     */
    public static void showMessage(String text) {
        if (isZero(tryMerge(text) ? 1 : 0)) {
            // On a 128-wide screen the resting x becomes 1; dropping the oldest entry once more
            // than 10 wait keeps the queue at 11 at most.
            if (isEqual(main.game.width, constants[17])) {
                targetX = constants[15];
            }
            if (isGreater(queue.size(), constants[10])) {
                queue.removeElementAt(constants[12]);
            }
            queue.addElement(new Message2(text));
        }
        Session.clearPendingMessage();
        Session.setPendingMessage(text);
    }

    public static void showMessageAt(String text, int holdFrames, Assets2 renderer) {
        if (isZero(tryMerge(text) ? 1 : 0)) {
            if (isEqual(main.game.width, constants[17])) {
                targetX = constants[15];
            }
            if (isGreater(queue.size(), constants[10])) {
                queue.removeElementAt(constants[12]);
            }
            queue.addElement(new Message2(text, renderer, holdFrames));
        }
        Session.clearPendingMessage();
        Session.setPendingMessage(text);
    }

    // Drops duplicates and merges messages sharing their first 8 characters.
    private static boolean tryMerge(String text) {
        // True means no new entry is needed: the text exactly repeats the one shown or last
        // queued, or it was merged into either; texts under 8 characters never merge.
        if (isNotNull(current) && isNotNull(current.text)) {
            if (isNonZero(text.equals(current.text) ? 1 : 0)) {
                return constants[15] != 0;
            }
        }
        if (isPositive(queue.size()) && isNonZero(text.equals(
                ((Message2) queue.lastElement()).text) ? 1 : 0)) {
            return constants[15] != 0;
        }
        if (isLessThan(text.length(), constants[3])) {
            return constants[12] != 0;
        }
        // Merging into the shown text needs it to be sliding in or holding (state below 3), and
        // both texts must share their first 8 characters.
        if (isNotNull(current) && isNotNull(current.text)
                && isLessThan(state, constants[14])
                && isAtLeast(current.text.length(), constants[3])) {
            if (isNonZero(text.substring(constants[12],
                    constants[3]).equals(current
                    .text.substring(constants[12], constants[3])) ? 1 : 0)) {
                // The scan from index 7 stops at a digit in the new text, at a differing character
                // or at the end of either text, and the rest is appended. Example: "Received 5
                // gold" followed by "Received 7 gold" stops at index 9 and gives "Received 5 gold,
                // 7 gold".
                int index = constants[18];
                boolean flag = false;
                if (flag) {
                    return ((0) & ((0))) != 0;
                }
                // skip the common part up to the first digit
                while (isLessThan(index, text.length())
                        && isLessThan(index, current.text.length())
                        && (!isAtLeast(text.charAt(index), constants[19])
                        || isGreater(text.charAt(index), constants[20]))
                        && !isNotEqual(text.charAt(index),
                        current.text.charAt(index))) {
                    ++(index);
                }
                String suffix = text.substring(index, text.length());
                current.text = new StringBuffer(String.valueOf(current.text))
                        .append(", ").append(suffix).toString();
                textWidth = current.renderer.stringWidth(current.text);
                // A merge restarts the hold, with the text in place, so the longer text stays
                // readable.
                scrollX = targetX + constants[1];
                state = constants[1];
                timer = constants[12];
                return constants[15] != 0;
            }
        }
        // Otherwise the same merge is tried on the last queued entry; it needs no width or state
        // change because those are set when the entry is dequeued.
        String lastText;
        if (isPositive(queue.size())
                && isAtLeast((lastText = ((Message2) queue.lastElement())
                .text).length(), constants[3])) {
            if (isNonZero(text.substring(constants[12],
                    constants[3]).equals(lastText.substring(constants[12],
                    constants[3])) ? 1 : 0)) {
                int index = constants[18];
                boolean flag = false;
                if (flag) {
                    return ((0) & 0) != 0;
                }
                while (isLessThan(index, text.length())
                        && isLessThan(index, lastText.length())
                        && (!isAtLeast(text.charAt(index), constants[19])
                        || isGreater(text.charAt(index), constants[20]))
                        && !isNotEqual(text.charAt(index),
                        lastText.charAt(index))) {
                    ++(index);
                }
                String suffix = text.substring(index, text.length());
                ((Message2) queue.lastElement()).text = new StringBuffer(String.valueOf(lastText)).append(", ")
                        .append(suffix).toString();
                return constants[15] != 0;
            }
        }
        return constants[12] != 0;
    }

    /**
     * Works out the bar geometry first; drawing leaves the graphics clip set to the bar.
     */
    public static void paint(Graphics g) {
        int rx = targetX;
        int ry = main.game.height - constants[4];
        int rw = main.game.width;
        // The landscape bar spans x 130 to width-130 on screens at least 450 wide, else x 80 to
        // width-90; it sits 60 above the bottom and sets targetX to its left edge + 2.
        if (isNonZero(main.game.landscape ? 1 : 0)) {
            if (isAtLeast(main.game.width, constants[5])) {
                rx = constants[6];
                rw = main.game.width - constants[7];
                boolean flag0 = false;
                boolean flag1 = false;
                if (flag0 != flag1) {
                    return;
                }
            } else {
                rx = constants[8];
                rw = main.game.width - constants[9] - constants[10];
            }
            ry = main.game.height - constants[11];
            targetX = rx + constants[1];
        }
        // The bar is hidden while a dialog with a centre slot item is open.
        if (isNotNull(current) && (!isNotNull(main.game.activeDialog)
                || isNull(main.game.activeDialog.centerSlotItem))) {
            // The clip is set to the full screen first, so the background, which reaches past the
            // text area, is not cut by an earlier clip.
            g.setClip(constants[12], constants[12], main.game.width, main.game.height);
            if (isNonZero(main.game.landscape ? 1 : 0)) {
                // The landscape background is a framed panel starting 4 above the bar, 10 wider
                // and 28 tall; portrait uses a black strip that extends 2 further on the left.
                UiDraw.drawFramedPanel(rx, ry - constants[13],
                        rw + constants[10], barHeight + constants[3], g);
                boolean flag0 = false;
                boolean flag1 = false;
                if (flag0 != flag1) {
                    return;
                }
            } else {
                g.setColor(constants[12]);
                g.fillRect(rx - constants[1], ry, rw + constants[1],
                        barHeight);
            }
            g.setClip(rx, ry, rw, barHeight);
            current.renderer.drawString(g, current.text, scrollX,
                    ry + constants[14], constants[12]);
        }
    }

    /**
     * True only in state 5 with an empty queue; current can still be set until the next update
     * clears it.
     */
    public static boolean isIdle() {
        if (isEqual(state, constants[0]) && isZero(queue.size())) {
            return constants[15] != 0;
        }
        return constants[12] != 0;
    }

    /**
     * Zeroes every field and drops the queue, so _cinitclone must run again before the queue is
     * used.
     */
    public static void _clears() {
        queue = null;
        current = null;
        state = constants[12];
        timer = constants[12];
        scrollX = constants[12];
        textWidth = constants[12];
        targetX = constants[12];
        barHeight = constants[12];
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }
}
