package unnamed;

import java.util.Hashtable;

/**
 * The auto-sell's price list for one player: show() sends its lines to the player named title as
 * private lines.
 */
public final class TradeDialog {
    /** Time each title was last shown, in milliseconds as text, by title. */
    public static Hashtable lastSentTimes = new Hashtable();

    private String title;
    private Layout lines;

    public TradeDialog(String title, Layout lines) {
        this.title = title;
        this.lines = lines;
    }

    /**
     * Notes the time in lastSentTimes and sends each line, tagged by AutoSellSettings.sendPrivateLine.
     */
    public void show() {
        lastSentTimes.put(title, String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < lines.size(); i++) {
            AutoSellSettings.sendPrivateLine(title, (String) lines.elementAt(i));
        }
    }
}
