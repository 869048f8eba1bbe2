package unnamed;

import main.GameCanvas;

/**
 * The player's bag over the map. The in-game menu (GameCanvas.menu) lists the items of
 * GameChar.getInstance().bag; a chosen item's details show in a TextPanel whose keys use it once
 * (fire), use it USE_TIMES times (left soft key) or close the details (right soft key).
 */
public final class BagMenu implements Listener {
    /** How many times the left soft key of the details uses the item. */
    private static final int USE_TIMES = 3;
    private static final BagMenu instance = new BagMenu();

    /**
     * Opens the bag list: one entry per filled slot, its name and count. An empty bag opens
     * nothing.
     */
    public static void open() {
        Layout items = new Layout();
        Reminder[] bag = GameChar.getInstance().bag;
        // A null bag counts as empty; empty slots are skipped.
        for (int i = 0; bag != null && i < bag.length; i++) {
            if (bag[i] != null) {
                items.addElement(new UiItem(bag[i].item.name + " x" + bag[i].count, instance, 1, bag[i]));
            }
        }
        // The tab menu sets this true; the bag list turns it off.
        Bounds.highlightTabs = false;
        GameCanvas.menu.setItems(items);
    }

    /**
     * 1 shows the details of the item (the payload), 2 uses it once, 3 uses it USE_TIMES times
     * on a thread, stopping early once none is left; any other id closes the details.
     */
    public void onEvent(int id, Object data) {
        Reminder item = (Reminder) data;
        if (id == 1) {
            TextPanel panel = new TextPanel();
            // The left soft key uses the item USE_TIMES times (action 3), fire uses it once (2),
            // and the right soft key closes the details (4, with no payload).
            panel.layout(describe(item), new UiItem(Strings.useLabel + " x" + USE_TIMES, this, 3, item),
                    new UiItem(Strings.useLabel, this, 2, item), new UiItem(Strings.closeLabel, this, 4, null));
            GameCanvas.activeDialog = panel;
            // Returns before closeDialog, so the details just opened stay open.
            return;
        }
        GameCanvas.closeDialog();
        if (id == 2) {
            PacketSender.getInstance().sendUseItem(item.slot);
        } else if (id == 3) {
            Entry job = new Entry();
            job.times = USE_TIMES;
            // Set before the thread starts, so the job reads this item's slot.
            Bounds.useSlot = item.slot;
            new Thread(new RenderLoop(job)).start();
        }
    }

    /**
     * The details of an item: its name, its level and level cap, its option lines; below the cap
     * also the option lines of the next level with the range each may reach; then its age, or
     * for the dated kinds its date.
     */
    static String describe(Reminder item) {
        StringBuffer text = new StringBuffer(item.item.name).append('\n').append(Strings.statLabels[1])
                .append(' ').append(item.level).append('/').append(item.getLevelCap());
        for (int i = 0; i < item.entries.size(); i++) {
            text.append('\n').append(((Citation) item.entries.elementAt(i)).describe());
        }
        // The next level's ranges show only when there is a next level and the item has option
        // lines.
        if (!item.isAtLevelCap() && item.entries.size() > 0) {
            Reminder next = item.advance(item.level + 1);
            text.append('\n').append(Strings.nextLevelLabel);
            for (int i = 0; i < next.entries.size(); i++) {
                text.append('\n').append(((Citation) next.entries.elementAt(i)).describeRange());
            }
        }
        return text.append('\n').append(Strings.timeLabel).append(' ')
                .append(item.isDated() ? item.formatDate() : item.formatAge()).toString();
    }
}
