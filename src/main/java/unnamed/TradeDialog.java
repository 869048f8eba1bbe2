package unnamed;

import java.util.Hashtable;

/**
 * The auto-sell's price list for one player: show() sends its lines to the player named playerName
 * as private lines.
 */
public final class TradeDialog {
    /** Time each player was last shown the list, in milliseconds as text, by player name. */
    public static Hashtable lastSentTimes = new Hashtable();

    private String playerName;
    private Layout lines;

    public TradeDialog(String playerName, Layout lines) {
        this.playerName = playerName;
        this.lines = lines;
    }

    /**
     * Notes the time in lastSentTimes and sends each line, tagged by AutoSellSettings.sendPrivateLine.
     */
    public void show() {
        // The time is recorded before any line is sent, so it is set even when the list is empty
        // or a send throws.
        lastSentTimes.put(playerName, String.valueOf(System.currentTimeMillis()));
        // Lines go out in list order, one private line each.
        for (int i = 0; i < lines.size(); i++) {
            AutoSellSettings.sendPrivateLine(playerName, (String) lines.elementAt(i));
        }
    }
}
