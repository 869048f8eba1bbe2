/*
 * Keeps the list of MessageTab objects with a cursor, currentIndex, that currentTab reads. The
 * constructor builds four fixed tabs named from index constants[1] of the Strings tables and gives
 * each tab intro lines from other indexes. addMessage routes a message by tab name, creating the
 * tab when none matches. stepForward and stepBack move the cursor with wrap-around. clearInstance
 * drops only the singleton, while _clears also resets the four static flags.
 */
package unnamed;

/**
 * Lazily created singleton holding the chat tabs and the names of the tabs with unread lines, each
 * at most once. Creation is not synchronized.
 */
public final class TabManager {
    private static int[] constants;
    public static boolean paused;
    public static boolean dirty;
    public static boolean connected;
    public static boolean ready;
    private static TabManager instance;
    public Layout tabs = new Layout();
    /**
     * Holds tab names compared with equals. addUnread skips a name that is already present, and
     * removeUnread removes only the first match.
     */
    public Layout unreadTabs;
    public int currentIndex;

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    public static TabManager getInstance() {
        if (isNull(instance)) {
            instance = new TabManager();
        }

        return instance;
    }

    public final void addUnread(String name) {
        int i = constants[1];

        while (!isAtLeast(i, this.unreadTabs.size())) {
            if (isNonZero(this.unreadTabs.elementAt(i).equals(name) ? 1 : 0)) {
                return;
            }

            i++;
        }

        this.unreadTabs.addElement(name);
    }

    /**
     * Wraps from the first tab to the last: with 4 tabs, index 0 becomes -1, which is then set to
     * 3.
     */
    public final void stepBack() {
        this.currentIndex -= constants[0];
        if (isNegative(this.currentIndex)) {
            this.currentIndex = this.tabs.size() - constants[0];
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    public final void stepForward() {
        this.currentIndex += constants[0];
        // Wraps past the last tab: with 4 tabs, index 3 becomes 4, which is greater than 3, so the
        // index goes back to constants[1].
        if (isGreater(this.currentIndex, this.tabs.size() - constants[0])) {
            this.currentIndex = constants[1];
        }
    }

    public final MessageTab findTab(String name) {
        int i = constants[1];

        while (!isAtLeast(i, this.tabs.size())) {
            MessageTab tab;
            // Returns the first tab whose name equals the argument. createTab itself does not
            // check for duplicates; only addMessage looks the name up first.
            if (isNonZero((tab = (MessageTab) this.tabs.elementAt(i)).name.equals(name) ? 1 : 0)) {
                return tab;
            }

            i++;
        }

        return null;
    }

    public final void addMessage(String name, String sender, String text) {
        MessageTab tab;
        // Creating a tab only when the lookup fails keeps all messages for one name in a single
        // tab.
        if (isNull(tab = this.findTab(name))) {
            tab = this.createTab(name);
        }

        tab.addMessage(sender, text);
    }

    public TabManager() {
        this.currentIndex = constants[1];
        this.unreadTabs = new Layout();
        // The four fixed tabs are always the first four entries, added in this order. Their names
        // come from each table's constants[1] entry, and their types are constants[1], 1, 3 and
        // constants[3].
        this.tabs.addElement(new MessageTab(Strings.tabWorld[constants[1]], constants[1]));
        this.tabs.addElement(new MessageTab(Strings.tabSystem[constants[1]], constants[0]));
        this.tabs.addElement(new MessageTab(Strings.tabPrivate[constants[1]], constants[2]));
        this.tabs.addElement(new MessageTab(Strings.tabTrade[constants[1]], constants[3]));
        MessageTab tab;
        (tab = this.findTab(Strings.tabPrivate[constants[1]])).addLines(new StringBuffer("c8").append(Strings.tabPrivate[constants[0]]).toString());

        tab.addLines(new StringBuffer("c8").append(Strings.tabPrivate[constants[4]]).toString());
        tab.addLines(new StringBuffer("c8").append(Strings.tabPrivate[constants[2]]).toString());

        this.findTab(Strings.tabSystem[constants[1]]).addLines(new StringBuffer("c8").append(Strings.tabSystem[constants[0]]).toString());

        this.findTab(Strings.tabTrade[constants[1]]).addLines(new StringBuffer("c8").append(Strings.tabTrade[constants[0]]).toString());

        this.findTab(Strings.tabWorld[constants[1]]).addLines(new StringBuffer("c8").append(Strings.tabWorld[constants[0]]).toString());
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public final void setCurrent(MessageTab tab) {
        this.currentIndex = this.tabs.indexOf(tab);
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    public static void clearInstance() {
        instance = null;
    }

    public final void removeUnread(String name) {
        int i = constants[1];

        while (!isAtLeast(i, this.unreadTabs.size())) {
            if (isNonZero(this.unreadTabs.elementAt(i).equals(name) ? 1 : 0)) {
                this.unreadTabs.removeElementAt(i);
                return;
            }

            i++;
        }

    }

    public final MessageTab createTab(String name) {
        MessageTab tab = new MessageTab(name, constants[4]);
        // New tabs get type constants[4], which is 2. The join notice is added only while
        // main.instance.hasJoined is false.
        if (isZero(main.instance.hasJoined ? 1 : 0)) {
            tab.addLines(new StringBuffer("c2").append(Strings.joinNotice).toString());
        }

        // New tabs are appended at the end, so selectLast right after createTab selects the new
        // tab.
        this.tabs.addElement(tab);
        return tab;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = " ".length();
        constants[1] = (0x3a ^ 5) & ~(0x39 ^ 6);
        constants[2] = "   ".length();
        constants[3] = 0xe ^ 0xa;
        constants[4] = "  ".length();
        constants[5] = 0x75 ^ 0x5a;
    }

    public final boolean isUnread(String name) {
        int i = constants[1];

        while (!isAtLeast(i, this.unreadTabs.size())) {
            if (isNonZero(this.unreadTabs.elementAt(i).equals(name) ? 1 : 0)) {
                return constants[0] != 0;
            }

            i++;
        }

        return constants[1] != 0;
    }

    public final void selectLast() {
        this.currentIndex = this.tabs.size() - constants[0];
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Resets the singleton and sets all four static flags to constants[1] != 0, the same value
     * isUnread returns when a name is not found.
     */
    public static void _clears() {
        instance = null;
        paused = constants[1] != 0;
        dirty = constants[1] != 0;
        connected = constants[1] != 0;
        ready = constants[1] != 0;
    }

    public final void setIndex(int index) {
        this.currentIndex = index;
    }

    public final MessageTab currentTab() {
        // setIndex stores its value without any checks, so currentTab relies on callers keeping
        // currentIndex within the tab list.
        return (MessageTab) this.tabs.elementAt(this.currentIndex);
    }

    public static void _cinitclone() {
    }

    static {
        initConstants();
        // regClass reads constants[5], so it has to run after initConstants has filled the table.
        NHQuyet.regClass(constants[5]);
        _cinitclone();
    }
}
