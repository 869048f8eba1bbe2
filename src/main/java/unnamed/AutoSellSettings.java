/*
 * Builds a trade report for a player and shows it in a TradeDialog, skipping players who asked
 * again too soon, per TradeDialog.lastSentTimes. It also routes chat commands and keeps the
 * auto-sell advert settings. The static initializer runs _cinitclone, which sets defaults and then
 * overrides them from the saved "ChatSettings" record. nextAdvert either describes the registered
 * items or cycles through the slash-separated parts of autoSellText. _clears drops all of this
 * static state, and _cinitclone rebuilds it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;

import main.GameMidlet;

public final class AutoSellSettings {
    /**
     * Slots 0 and 6 both hold Config.itemName; the other slots are fixed strings.
     */
    public static String[] weaponNames;


    private int pageSize = 3;
    private int pageCount = 3;

    /**
     * Sends nothing when the throttle returns early; otherwise copies the PriceList rows,
     * optionally adds one line per registered item the character holds, then shows the dialog.
     */
    public static void showSellReport(String playerName, boolean includeItems) {
        if (!TradeDialog.lastSentTimes.isEmpty() && TradeDialog.lastSentTimes.containsKey(playerName)) {
            try {
                long lastTime = Long.parseLong(((String) TradeDialog.lastSentTimes.get(playerName)));
                // Requested again within ten seconds: refresh the timestamp and skip
                if (System.currentTimeMillis() - lastTime <= 10000L) {
                    TradeDialog.lastSentTimes.put(playerName,
                            String.valueOf(System.currentTimeMillis()));
                    return;
                }
            } catch (NumberFormatException formatError) {
                // A stored time that is not a number drops the player's entry and returns without
                // a report, so the next request is not throttled.
                TradeDialog.lastSentTimes.remove(playerName);
                return;
            }
        }
        Layout lines = new Layout();
        // Both fields are nulled so the report reads only what this load call leaves in them.
        PriceList.header = null;
        PriceList.rows = null;
        PriceList.load();
        // The two fields of the first line (PriceList.header) give a start index and a bound; rows
        // start+1 through bound-1 are copied. Example: "0 4" copies rows 1, 2 and 3. A non-numeric
        // value throws NumberFormatException here.
        int row = Integer.parseInt((String) PriceList.header.elementAt(0));
        int end = Integer.parseInt((String) PriceList.header.elementAt(1));
        // When end - 1 is not above row, no price rows are copied.
        while (row < end - 1) {
            lines.addElement(PriceList.rows.elementAt(row + 1));
            row++;
        }
        if (includeItems) {
            for (int i = 0; i < ItemRegistry.items.size(); i++) {
                ItemSpec item = (ItemSpec) ItemRegistry.items.elementAt(i);
                // Items whose template id has no slot on the character are left out of the report.
                if (null != (GameChar.getInstance()).findSlot(item.template.id)) {
                    boolean selling = item.isSelling();
                    boolean buying = item.isBuying();
                    // Items that both sell and buy get an id-prefixed line with both prices and
                    // the bag and chest counts. With no chest, the chest count is written as a
                    // literal 0 and leftInChest is not called.
                    if (selling && buying) {
                        if (null == (GameChar.getInstance()).chest) {
                            lines.addElement((new StringBuffer()).append("id: ").append(item.id).append(" ").
                                    append(item.template.name).append(" bán: ").append(item.sellPrice).append("k/").append(item.sellLot).
                                    append("cái, mua: ").append(item.buyPrice).append("k/").append(item.buyLot).
                                    append(" cái. Hành trang còn ").append(item.leftInBag()).append(" cái. Rương còn 0 cái").toString());
                        } else {
                            lines.addElement((new StringBuffer()).append("id: ").append(item.id).append(" ").
                                    append(item.template.name).append(" bán: ").append(item.sellPrice).append("k/").append(item.sellLot).
                                    append("cái, mua: ").append(item.buyPrice).append("k/").append(item.buyLot).
                                    append(" cái. Hành trang còn ").append(item.leftInBag()).append(" cái. Rương còn ").
                                    append(item.leftInChest()).append(" cái").toString());
                        }
                    } else if (selling) {
                        // Sell-only lines carry no id prefix.
                        if (null == (GameChar.getInstance()).chest) {
                            lines.addElement((new StringBuffer()).append(item.template.name).append(" bán: ").append(item.sellPrice).
                                    append("k/").append(item.sellLot).append("cái. Htg còn ").append(item.leftInBag()).
                                    append(" cái, rương còn: 0 cái").toString());
                        } else {
                            lines.addElement((new StringBuffer()).append(item.template.name).append(" bán: ").append(item.sellPrice).
                                    append("k/").append(item.sellLot).append("cái. Htg còn ").append(item.leftInBag()).
                                    append(" cái, rương còn: ").append(item.leftInChest()).append(" cái").toString());
                        }
                    } else if (buying) {
                        // The quantity still wanted is buyLimit minus the count held, but only
                        // when buyLot is positive and the count is below the limit. Example: limit
                        // 50 and 20 held gives 30; 60 held gives 0.
                        lines.addElement((new StringBuffer()).append("id: ").
                                append(item.id).append(" ").append(item.template.name).append(
                                " mua: ").append(item.buyPrice).append("k/").append(item.buyLot).
                                append(" cái. Còn mua: ").append((item.buyLot > 0 &&
                                GameChar.getInstance().countItemsOfType(item.template.id) < item.buyLimit)
                                ? (item.buyLimit - GameChar.getInstance().countItemsOfType(item.template.id))
                                : 0).toString());
                    }
                }
            }
        }
        new TradeDialog(playerName, lines).show();
    }

    /**
     * "nst" opens the ShopScreen and counts as handled. Every other command goes to
     * ChatUtil.commandHandler, and its result is returned.
     */
    public static boolean handleCommand(String command) {
        if (command.equals("nst")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new ShopScreen());
            return true;
        }
        return (ChatUtil.commandHandler.handleCommand(command));
    }

    public static AutoSellSettings instance;

    /**
     * 0 makes nextAdvert use ItemRegistry.describeAll; any other value cycles through textParts.
     */
    public static byte autoSellMode;
    public static String autoSellText;
    /**
     * Milliseconds; _cinitclone sets the default to 6000 before reading any saved value.
     */
    public static long autoSellInterval;
    /** Sends the advert every autoSellInterval ms while auto-sell is on (ShopScreen); null while off. */
    public static Timer advertTimer;

    /**
     * Cancels the timer before dropping the reference. random stays null until _cinitclone runs
     * again, so sendPrivateLine needs that re-initialization first.
     */
    public static void _clears() {
        weaponNames = null;
        instance = null;
        autoSellMode = (byte) 0;
        autoSellText = null;
        autoSellInterval = 0L;
        if (null != advertTimer) {
            advertTimer.cancel();
        }
        advertTimer = null;
        textParts = null;
        random = null;
        partCursor = 0;
    }

    /**
     * The pieces of autoSellText split on "/", filled only when that text is non-empty.
     */
    public static String[] textParts;
    private static Random random;

    /**
     * Index of the next part nextAdvert returns; it wraps back to 0 at the end.
     */
    private static int partCursor;

    static {
        NHQuyet.regClass(23);
        _cinitclone();
    }

    private static int randomInRange(int min, int max) {
        return 10 + random.nextInt(90);
    }

    /**
     * The result is always trimmed. It is empty when the mode is non-zero and there are no parts.
     */
    public static String nextAdvert() {
        String result = "";
        if (0 == autoSellMode) {
            result = ItemRegistry.describeAll();
        } else if (null != textParts && 0 < textParts.length) {
            // Example: with 3 parts and the cursor at 3, it resets to 0, returns part 0 and leaves
            // the cursor at 1. The check also covers textParts being replaced by a shorter array.
            if (partCursor >= textParts.length) {
                partCursor = 0;
            }
            result = textParts[partCursor++];
        }
        return result.trim();
    }

    public static void sendPrivateLine(String playerName, String line) {
        // Each number from randomInRange is between 10 and 99, giving e.g. "[37] hello @82", so
        // repeated lines differ.
        String payload = (new StringBuffer()).append("[").append(randomInRange(10, 99)).
                append("] ").append(line).append(" @").append(randomInRange(10, 99)).toString();
        PacketSender.getInstance().sendPrivateMessage(playerName, payload);
    }


    /**
     * Defaults are set first. A non-empty saved record then overrides mode, text and interval,
     * read in that order as a byte, a UTF string and a long.
     */
    public static void _cinitclone() {
        {
            weaponNames = new String[11];
            weaponNames[0] = Config.itemName;
            weaponNames[1] = "Shuriken";
            weaponNames[2] = "Tessen";
            weaponNames[3] = "Kunai";
            weaponNames[4] = "Katana";
            weaponNames[5] = "Tone";
            weaponNames[6] = Config.itemName;
            weaponNames[7] = "Hirosaki";
            weaponNames[8] = "Haruna";
            weaponNames[9] = "Sensha";
            weaponNames[10] = "Fukiya";
        }{
            instance = new AutoSellSettings();
        }{
            autoSellMode = (byte) 0;
        }{
            autoSellText = "ban hang tu dong/mua pm so luong";
            autoSellInterval = 6000L;
            random = new Random();
        }{
            partCursor = 0;
            byte[] config;
            // A missing or empty record leaves the defaults in place.
            if (null != (config = SaveStore.load("ChatSettings")) && 0 < config.length) {
                ByteArrayInputStream bais = new ByteArrayInputStream(config);
                DataInputStream dais = new DataInputStream(bais);
                try {
                    autoSellMode = dais.readByte();
                    autoSellText = dais.readUTF();
                    autoSellInterval = dais.readLong();
                } catch (IOException readError) {
                    // Fields read before the failure keep their loaded values and the rest keep
                    // their defaults. The record is deleted, so the next start uses only the
                    // defaults.
                    SaveStore.delete("ChatSettings");
                } finally {
                    try {
                        dais.close();
                        bais.close();
                    } catch (IOException closeError) {
                        // a failed close is ignored
                    }
                }
            }
        }

        // Empty text leaves textParts unchanged, so nextAdvert returns empty in modes
        // other than 0.
        if (0 < autoSellText.length()) {
            textParts = TextFormat.split(autoSellText, "/");
        }
    }
}
