package unnamed;

import java.util.Hashtable;

/**
 * A dialog listing text lines under a title.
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

    public void show() {
    }
}
