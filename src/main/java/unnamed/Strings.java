/*
 * Holds the interface text as static fields that are reassigned whenever the language changes. The
 * static initializer calls reloadStrings when the class is first used. Because languageIndex has
 * no initializer it starts at 0, so the first texts are Vietnamese. Code that changes
 * languageIndex must call reloadStrings again before the new language appears. Each load builds
 * new arrays instead of refilling the old ones, so an array reference taken earlier keeps the old
 * language.
 */
package unnamed;

/**
 * Every text the screens show, in two tables: index 0 Vietnamese, index 1 English (the two
 * entries of the language menu). reloadStrings() fills the fields from the table languageIndex
 * selects.
 */
public final class Strings {
    /**
     * 0 selects the Vietnamese table and any other value the English one. Setting it alone changes
     * nothing until reloadStrings runs.
     */
    public static int languageIndex;
    /** Language sent in the login handshake. */
    public static int languageId;

    public static String backLabel;
    public static String noTimeText;
    public static String closeLabel;
    public static String commandLabel;
    public static String minutesLabel;
    public static String defaultMessage;
    public static String defaultText;
    public static String deleteLabel;
    public static String monthsLabel;
    public static String weeksLabel;
    public static String daysLabel;
    public static String hoursLabel;
    public static String escortFailedMessage;
    public static String privateChatLabel;
    public static String joinNotice;
    public static String lastActionLabel;
    public static String leftLabel;
    public static String loadingMessage;
    public static String msgNotEnough;
    public static String nextLabel;
    public static String rightLabel;
    public static String sendLabel;
    public static String startLabel;
    public static String titleLabel;
    public static String titleText;
    /** Login screen and connection texts. */
    public static String accountLabel;
    public static String passwordLabel;
    public static String loginLabel;
    public static String noConnection;
    public static String lostConnection;
    /** The auto-fight task turned on, off (after its label). */
    public static String onLabel;
    public static String offLabel;
    /** Bag texts: the use key, the heading of the next level's options, the time line. */
    public static String useLabel;
    public static String nextLevelLabel;
    public static String timeLabel;
    /**
     * Auto-sell form (ShopScreen): title, advert label, its two kinds, text, interval, the rule
     * line's fields.
     */
    public static String[] shopLabels;
    /** Clan log phrases: [0] before the time, [1]-[6] the action of log types 0-5. */
    public static String[] clanLogEntries;
    /** Values of the character-creation row 1 (gender). */
    public static String[] genderLabels;
    /**
     * Is the same in both languages because reloadStrings sets it before choosing a table. Its
     * order matches the languageIndex values, so entry i selects table i.
     */
    public static String[] menuItems;
    /** Labels of the three character-creation rows. */
    public static String[] rowLabels;
    /** Name and level labels of the character list. */
    public static String[] statLabels;
    /** Tab name at [0], then the lines the tab starts with. */
    public static String[] tabPrivate;
    public static String[] tabSystem;
    public static String[] tabTrade;
    public static String[] tabWorld;
    /** Hair styles per gender: [gender][style]. */
    public static String[][] hairLabels;

    static {
        // Runs once, on first use of the class, so every field is filled before any screen reads
        // it.
        reloadStrings();
    }

    public static void reloadStrings() {
        // Copied on every reload, so the language sent at login follows the last menu choice. With
        // an index of 2, the text is English but languageId is 2.
        languageId = languageIndex;
        menuItems = new String[] {"Tiếng Việt", "English"};
        // Only 0 is tested, so every other index falls through to English.
        if (languageIndex == 0) {
            // Each loader assigns every text field and array. A field missed in one loader would
            // keep the previous language's value after switching.
            loadVietnamese();
        } else {
            loadEnglish();
        }
    }

    private static void loadVietnamese() {
        backLabel = "Trở về";
        noTimeText = "-";
        closeLabel = "Đóng";
        commandLabel = "Chọn";
        minutesLabel = "phút";
        defaultMessage = "Vui lòng chờ...";
        defaultText = "Đóng";
        deleteLabel = "Xóa";
        monthsLabel = "tháng";
        weeksLabel = "tuần";
        daysLabel = "ngày";
        hoursLabel = "giờ";
        escortFailedMessage = "Hộ tống thất bại";
        privateChatLabel = "Chat riêng";
        joinNotice = "Tin nhắn riêng chỉ gửi được khi đã vào game.";
        lastActionLabel = "Đóng";
        leftLabel = "Tạo";
        loadingMessage = "Đang tải...";
        msgNotEnough = "Không đủ, cần ít nhất 20.";
        nextLabel = "Tiếp";
        rightLabel = "Trở về";
        sendLabel = "Gửi";
        startLabel = "Chọn";
        titleLabel = "Tên nhân vật";
        titleText = "Chọn ngôn ngữ";
        accountLabel = "Tài khoản";
        passwordLabel = "Mật khẩu";
        loginLabel = "Đăng nhập";
        noConnection = "Không kết nối được máy chủ.";
        lostConnection = "Mất kết nối với máy chủ.";
        useLabel = "Dùng";
        onLabel = "bật";
        offLabel = "tắt";
        nextLevelLabel = "Cấp sau:";
        timeLabel = "Thời gian:";
        // ShopScreen reads these by position: [0] the form title, [1] the advert choice, [2] and
        // [3] its two kinds (autoSellMode 0 and 1), [4] the text field, [5] the interval field and
        // [6] the hint above the rule lines. The interval is in milliseconds because ShopScreen
        // passes it straight to Timer.schedule.
        shopLabels = new String[] {"Bán hàng tự động", "Quảng cáo", "Danh sách hàng", "Nội dung",
                "Nội dung (các phần cách nhau bởi /)", "Cách nhau (ms)",
                "Mỗi món: id giá-bán(k) số-bán giữ-lại giá-mua(k) số-mua mua-tới"};
        // Log type n reads entry n + 1, so both tables need seven entries in this order.
        clanLogEntries = new String[] {"lúc", " đã góp", "đã rút", "được thưởng", "đã mua đồ giá",
                " đã tặng", "bị phạt"};
        genderLabels = new String[] {"Nam", "Nữ"};
        rowLabels = new String[] {"Tên", "Giới tính", "Kiểu tóc"};
        statLabels = new String[] {"Tên", "Cấp"};
        // The lines after [0] are the opening text of a new tab. Their number can differ between
        // tabs but should match across the two languages.
        tabPrivate = new String[] {"Riêng", "Tin nhắn riêng hiện ở đây.",
                "Chọn tên người chơi để chat riêng.", "Xóa tab khi không cần nữa."};
        tabSystem = new String[] {"Hệ thống", "Thông báo của máy chủ hiện ở đây."};
        tabTrade = new String[] {"Giao dịch", "Lời mời giao dịch hiện ở đây."};
        tabWorld = new String[] {"Thế giới", "Chat với mọi người chơi đang online."};
        // The first index is the gender, in genderLabels order. Both loaders give two genders and
        // four styles each, so the same indexes work in either language.
        hairLabels = new String[][] {{"Tóc 1", "Tóc 2", "Tóc 3", "Tóc 4"},
                {"Tóc 1", "Tóc 2", "Tóc 3", "Tóc 4"}};
    }

    /**
     * Every array here must keep the length and order of its Vietnamese counterpart, because
     * callers index them the same way whichever language is loaded.
     */
    private static void loadEnglish() {
        backLabel = "Back";
        noTimeText = "-";
        closeLabel = "Close";
        commandLabel = "Select";
        minutesLabel = "minutes";
        defaultMessage = "Please wait...";
        defaultText = "Close";
        deleteLabel = "Delete";
        monthsLabel = "months";
        weeksLabel = "weeks";
        daysLabel = "days";
        hoursLabel = "hours";
        escortFailedMessage = "Escort failed";
        privateChatLabel = "Private chat";
        joinNotice = "Private messages can be sent once you are in the game.";
        lastActionLabel = "Close";
        leftLabel = "Create";
        loadingMessage = "Loading...";
        msgNotEnough = "Not enough, at least 20 are needed.";
        nextLabel = "Next";
        rightLabel = "Back";
        sendLabel = "Send";
        startLabel = "Select";
        titleLabel = "Character name";
        titleText = "Select language";
        accountLabel = "Account";
        passwordLabel = "Password";
        loginLabel = "Login";
        noConnection = "Could not connect to the server.";
        lostConnection = "The connection to the server was lost.";
        useLabel = "Use";
        onLabel = "on";
        offLabel = "off";
        nextLevelLabel = "Next level:";
        timeLabel = "Time:";
        // The seven entries map to the same ShopScreen positions as the Vietnamese table.
        shopLabels = new String[] {"Auto-sell", "Advert", "Item list", "Text", "Text (parts split by /)",
                "Interval (ms)", "Each item: id sell-price(k) sell-lot keep buy-price(k) buy-lot buy-up-to"};
        clanLogEntries = new String[] {"at", " contributed", "withdrew", "was rewarded",
                "bought items for", " donated", "was fined"};
        genderLabels = new String[] {"Male", "Female"};
        rowLabels = new String[] {"Name", "Gender", "Hair"};
        statLabels = new String[] {"Name", "Level"};
        tabPrivate = new String[] {"Private", "Private messages show here.",
                "Pick a player's name to chat in private.", "Delete the tab when done."};
        tabSystem = new String[] {"System", "Server notices show here."};
        tabTrade = new String[] {"Trade", "Trade offers show here."};
        tabWorld = new String[] {"World", "Chat with every player online."};
        // The two genders have the same four style names, so a style index is valid for either
        // gender.
        hairLabels = new String[][] {{"Hair 1", "Hair 2", "Hair 3", "Hair 4"},
                {"Hair 1", "Hair 2", "Hair 3", "Hair 4"}};
    }
}
