package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Settings form of the auto-sell, opened with the chat command "nst": the advert's kind
 * (autoSellMode 0 the item list, 1 the parts of the text), its text and interval, and a sell rule
 * line (ItemSpec) per item template in the bag. On and Off both save the settings under
 * "ChatSettings" as [byte mode][UTF text][long interval] and go back to the game; On starts the
 * advert (AutoSellSettings.advertTimer), Off stops it.
 */
public final class ShopScreen extends Form implements CommandListener {
    /** The form's index of the first rule field; the fields before it are the settings and a hint. */
    private static final int FIRST_RULE = 4;

    /**
     * The form's fields before FIRST_RULE are modeChoice, textField, intervalField and the hint,
     * giving index 4.
     */
    private ChoiceGroup modeChoice;
    private TextField textField;
    private TextField intervalField;
    /** The item template (RecordHeader) of each rule field, in order. */
    private Vector templates = new Vector();
    private Command onCommand;

    public ShopScreen() {
        super(Strings.shopLabels[0]);
        modeChoice = new ChoiceGroup(Strings.shopLabels[1], Choice.EXCLUSIVE,
                new String[] {Strings.shopLabels[2], Strings.shopLabels[3]}, null);
        // Any mode other than 0 selects the second kind.
        modeChoice.setSelectedIndex(AutoSellSettings.autoSellMode == 0 ? 0 : 1, true);
        append(modeChoice);
        textField = new TextField(Strings.shopLabels[4], AutoSellSettings.autoSellText, 500, TextField.ANY);
        append(textField);
        // Nine digits at most, so the interval can be up to 999,999,999 ms.
        intervalField = new TextField(Strings.shopLabels[5], String.valueOf(AutoSellSettings.autoSellInterval), 9,
                TextField.NUMERIC);
        append(intervalField);
        append(new StringItem(null, Strings.shopLabels[6]));
        Reminder[] bag = GameChar.getInstance().bag;
        for (int i = 0; bag != null && i < bag.length; i++) {
            // One field per distinct template: bag slots holding an equal item share a single
            // rule.
            if (bag[i] != null && !templates.contains(bag[i].item)) {
                templates.addElement(bag[i].item);
                // Rule field FIRST_RULE + i belongs to templates element i; commandAction depends
                // on this order.
                append(new TextField(bag[i].item.name, ruleOf(bag[i].item), 100, TextField.ANY));
            }
        }
        onCommand = new Command(Strings.onLabel, Command.OK, 1);
        addCommand(onCommand);
        addCommand(new Command(Strings.offLabel, Command.STOP, 2));
        setCommandListener(this);
    }

    /** The line of the item's rule in ItemRegistry, or "" without one. */
    private static String ruleOf(RecordHeader template) {
        for (int i = 0; i < ItemRegistry.items.size(); i++) {
            ItemSpec item = (ItemSpec) ItemRegistry.items.elementAt(i);
            // Rules are matched to templates by id.
            if (item.template.id == template.id) {
                return item.describe();
            }
        }
        return "";
    }

    /**
     * Takes the settings (an interval that is no positive number keeps the old one) and the
     * rules (a line without a requirement sets none), saves the settings, stops the advert and,
     * for On, starts it again, then shows the game.
     */
    public void commandAction(Command c, Displayable d) {
        AutoSellSettings.autoSellMode = (byte) modeChoice.getSelectedIndex();
        AutoSellSettings.autoSellText = textField.getString();
        try {
            long interval = Long.parseLong(intervalField.getString());
            // Zero, negative and unparseable values keep the old interval, so Timer.schedule never
            // gets a period below 1.
            if (interval > 0) {
                AutoSellSettings.autoSellInterval = interval;
            }
        } catch (NumberFormatException e) {
        }
        // An empty text leaves textParts as they were.
        if (0 < AutoSellSettings.autoSellText.length()) {
            AutoSellSettings.textParts = TextFormat.split(AutoSellSettings.autoSellText, "/");
        }
        // Every rule is rebuilt from the fields; a line that parses to null leaves its template
        // with no rule.
        ItemRegistry.items.removeAllElements();
        for (int i = 0; i < templates.size(); i++) {
            ItemSpec item = ItemSpec.parse((RecordHeader) templates.elementAt(i), ((TextField) get(FIRST_RULE + i)).getString());
            if (item != null) {
                ItemRegistry.items.addElement(item);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The field order must match what reads "ChatSettings": byte mode, UTF text, then long
            // interval.
            out.writeByte(AutoSellSettings.autoSellMode);
            out.writeUTF(AutoSellSettings.autoSellText);
            out.writeLong(AutoSellSettings.autoSellInterval);
            SaveStore.save("ChatSettings", bytes.toByteArray());
        } catch (IOException e) {
        }
        // The running advert is always cancelled first, so pressing On twice never leaves two
        // timers sending.
        if (AutoSellSettings.advertTimer != null) {
            AutoSellSettings.advertTimer.cancel();
            AutoSellSettings.advertTimer = null;
        }
        if (c == onCommand) {
            AutoSellSettings.advertTimer = new Timer();
            AutoSellSettings.advertTimer.schedule(new TimerTask() {
                /** The next part of the advert, as a line to the map; an empty one is not sent. */
                public void run() {
                    String part = AutoSellSettings.nextAdvert();
                    if (part.length() > 0) {
                        PacketSender.getInstance().sendUtf21(part);
                    }
                }
            }, AutoSellSettings.autoSellInterval, AutoSellSettings.autoSellInterval);
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.canvas);
    }
}
