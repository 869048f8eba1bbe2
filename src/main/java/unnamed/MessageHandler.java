package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;

/**
 * Handles the server's messages (Session.handler) and the end of the connection. Server
 * messages are [type][u16 length][body]; the bodies, by type:
 * <ul>
 * <li>1 character list: [byte count], then per character [UTF name][short part id] x4 [UTF label]
 * [int score][byte variant]; up to three, in slot order. Filled into UnitSelectionScreen, which
 * shows them, or character creation when there are none.</li>
 * <li>2 message box: UTF text. Shown in a TextPanel that its key closes.</li>
 * <li>10 enter the map: [short map id][byte layer], the player [character][byte class][byte
 * level], [byte count] other characters [character] each, [byte count] NPC kinds (Tile2.defs)
 * [UTF name][byte type][short frame set id] x3 (firstSetId, secondSetId, thirdSetId) each, [byte count] NPCs
 * [byte state][short x][short y][byte kind] each. A character is [int id][UTF name][short x]
 * [short y][short part id] x4 (the parts of the character list). Shows WorldScreen; the map id
 * and layer go to Config.currentMap and Config.mapLayer.</li>
 * <li>11 notice: [UTF text], scrolled along the bottom by MessageBar.</li>
 * <li>12 top message: [boolean banner][UTF title], then unless banner [UTF subtitle, "" for
 * none][short frames it lasts]. Shown by Renderer2; a banner through showTitle.</li>
 * <li>13 message box that closes itself: [UTF text][short frames]; its key closes it sooner.</li>
 * <li>14 a character comes onto the map: [character].</li>
 * <li>15 a character leaves the map: [int id].</li>
 * <li>16 a character moves: [int id][short x][short y].</li>
 * <li>20 a line to the map: [int id][UTF name][UTF text] of the character who said it. It goes
 * into the world tab, and over the character in a SpeechBubble (paged at each '\n').</li>
 * <li>21 a private line: [UTF name][UTF text] from that player; into the player's own tab. With
 * auto-sell on, the player gets the price list back (AutoSellSettings.showSellReport).</li>
 * <li>30 monsters on the map: [byte count], then per monster [byte id][short x][short y]. Each
 * becomes a Mob among Assets.trackedTargets.</li>
 * <li>31 attack: the attacker and the target, each [boolean monster][int id] (a monster's id, or
 * a character's), [short kind][short weapon type][boolean aimed][short damage], the hit's effect
 * [byte how it plays: 0 at the target, 1 following it, 2 following it for a time][byte passes, or
 * seconds][byte frame set id, unsigned]. A Missile flies from the attacker to the target; on
 * arrival the target's showHitDamage shows the damage and plays the effect.</li>
 * <li>32 marker: [UTF label][short x][short y] of the marker, [short x][short y] where the shot
 * starts. The marker joins LabelSpec.markers hidden; a Missile flies to it and shows it.</li>
 * <li>40 item templates: [short count], then per template [short id][byte type][byte kind]
 * [UTF name][UTF description][byte level][short icon][short part][boolean hidden], the
 * RecordHeader fields in its constructor's order; registered in ItemRegistry2 by id.</li>
 * <li>41 option templates: [byte count], then per option [UTF name], a "#" standing for its value;
 * they fill Assets.options, the option id being the index.</li>
 * <li>42 the player's bag: [byte slots], then per slot [short template id], -1 for an empty slot,
 * else [int count][byte level][long time in ms: an age, or a date for the types isDated names]
 * [byte count] options [byte option id][short value] each. It becomes GameChar.getInstance().bag,
 * a Reminder per filled slot (slot is its index) with a Citation per option.</li>
 * <li>50 the clan log: [UTF text], a line per entry "name,type,amount,time" (TextConfig.parse: type
 * 0-5 contributed, withdrew, was rewarded, bought items for, donated, was fined; a bad line is
 * dropped). The System tab gets a coloured line per entry and blinks in the tab menu.</li>
 * <li>60 the player's chest: as 42; it becomes GameChar.getInstance().chest, whose counts the
 * auto-sell's price list shows.</li>
 * </ul>
 */
public class MessageHandler implements Listener {

    public void handle(Packet p) {
        DataInputStream in = p.getInput();
        // Any read error in a message is caught and printed, and the method returns normally.
        // Whatever the message had applied before the error stays applied.
        try {
            switch (p.type) {
                case 1:
                    readCharacters(in);
                    break;
                case 2:
                    showBox(in.readUTF());
                    break;
                case 10:
                    WorldScreen.getInstance().enter(in);
                    break;
                case 11:
                    MessageBar.showMessage(in.readUTF());
                    break;
                case 12:
                    if (in.readBoolean()) {
                        Renderer2.showTitle(in.readUTF());
                    } else {
                        String title = in.readUTF();
                        String subtitle = in.readUTF();
                        // An empty subtitle is passed on as null.
                        Renderer2.show(title, subtitle.length() > 0 ? subtitle : null, in.readShort());
                    }
                    break;
                case 13:
                    // showBox opens the box before the frame count is read. If that read fails,
                    // the box stays open with no timer set.
                    showBox(in.readUTF()).timer = in.readShort();
                    break;
                case 14:
                    // There is no check for an id already tracked, so a repeated message 14 tracks
                    // the same character twice.
                    Assets.trackedTargets.addElement(WorldScreen.readChar(new GameChar(), in));
                    break;
                case 15:
                    // An unknown id gives null, and removeElement(null) then removes nothing
                    // unless a null is stored.
                    Assets.trackedTargets.removeElement(Assets.findChar(in.readInt()));
                    break;
                case 16:
                    GameChar c = Assets.findChar(in.readInt());
                    if (c != null) {
                        // Arguments are evaluated left to right, so x is read before y. For an
                        // unknown id, neither is read.
                        c.moveTo(in.readShort(), in.readShort());
                    }
                    break;
                case 20:
                    readMapLine(in);
                    break;
                case 21:
                    String sender = in.readUTF();
                    // A private line goes into a tab named after its sender.
                    chatLine(sender, sender, in.readUTF());
                    // with auto-sell on, the player gets the price list back
                    if (AutoSellSettings.advertTimer != null) {
                        AutoSellSettings.showSellReport(sender, true);
                    }
                    break;
                case 30:
                    // readByte is signed, so a count above 127 reads as negative and adds no
                    // monsters.
                    for (int n = in.readByte(); n > 0; n--) {
                        Mob mob = new Mob();
                        // Mob ids are read as a byte here; findTarget compares them with the int
                        // ids of message 31.
                        mob.id = in.readByte();
                        mob.posX = in.readShort();
                        mob.posY = in.readShort();
                        // Monsters get a fixed label offset of 24 instead of the height taken from
                        // layerFrames.
                        mob.labelOffset = 24;
                        Assets.trackedTargets.addElement(mob);
                    }
                    break;
                case 31:
                    readAttack(in);
                    break;
                case 32:
                    // Arguments are read left to right: the label, then the marker's x and y.
                    LabelSpec marker = new LabelSpec(in.readUTF(), in.readShort(), in.readShort());
                    LabelSpec.markers.addElement(marker);
                    // The shot's start point follows the marker, as in the message.
                    Missile.spawn(in.readShort(), in.readShort(), marker);
                    break;
                case 40:
                    for (int n = in.readShort(); n > 0; n--) {
                        // Constructor arguments are evaluated left to right to match the wire
                        // order. Reordering them misreads the message.
                        ItemRegistry2.register(new RecordHeader(in.readShort(), in.readByte(), in.readByte(), in.readUTF(),
                                in.readUTF(), in.readByte(), in.readShort(), in.readShort(), in.readBoolean()));
                    }
                    break;
                case 41:
                    // This replaces the whole option table. A count above 127 reads as negative,
                    // and the array creation throws.
                    Assets.options = new BookInfo[in.readByte()];
                    for (int i = 0; i < Assets.options.length; i++) {
                        Assets.options[i] = new BookInfo();
                        Assets.options[i].id = i;
                        Assets.options[i].name = in.readUTF();
                    }
                    break;
                case 42:
                    // The bag is replaced whole, so Reminders kept from the old bag no longer
                    // belong to it.
                    GameChar.getInstance().bag = readBag(in);
                    break;
                case 50:
                    readClanLog(in.readUTF());
                    break;
                case 60:
                    GameChar.getInstance().chest = readBag(in);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fills the character slots from message 1, closes the wait box and shows the list. */
    private void readCharacters(DataInputStream in) throws IOException {
        UnitSelectionScreen list = UnitSelectionScreen.getInstance();
        // Fresh arrays of three are made every time, so slots past count are null or 0 rather than
        // left over from a previous list.
        list.entryNames = new String[3];
        list.firstPartIds = new int[3];
        list.secondPartIds = new int[3];
        list.thirdPartIds = new int[3];
        list.fourthPartIds = new int[3];
        list.labels = new String[3];
        list.levels = new int[3];
        list.variants = new byte[3];
        // Count is not checked against 3. A count above 3 throws at index 3, and the wait box and
        // list are then left as they were.
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            list.entryNames[i] = in.readUTF();
            list.firstPartIds[i] = in.readShort();
            list.secondPartIds[i] = in.readShort();
            list.thirdPartIds[i] = in.readShort();
            list.fourthPartIds[i] = in.readShort();
            list.labels[i] = in.readUTF();
            list.levels[i] = in.readInt();
            list.variants[i] = in.readByte();
        }
        GameCanvas.closeDialog();
        list.loadData();
    }

    /** Message 42: the player's bag, or 60: the chest. */
    private Reminder[] readBag(DataInputStream in) throws IOException {
        // The slot count is a signed byte. More than 127 slots gives a negative size, and the
        // allocation throws.
        Reminder[] bag = new Reminder[in.readByte()];
        for (int i = 0; i < bag.length; i++) {
            short id = in.readShort();
            // A negative id, such as the -1 of an empty slot, leaves the entry null and reads
            // nothing more for that slot.
            if (id >= 0) {
                Reminder item = bag[i] = new Reminder();
                // The template is looked up by id from message 40, so templates must arrive before
                // the bag.
                item.item = ItemRegistry2.getItem(id);
                item.slot = i;
                item.count = in.readInt();
                item.level = in.readByte();
                item.timeMillis = in.readLong();
                item.entries = new Layout();
                for (int n = in.readByte(); n > 0; n--) {
                    item.entries.addElement(new Citation(in.readByte(), in.readShort()));
                }
            }
        }
        return bag;
    }

    /** Message 50: the clan log, parsed by TextConfig, into the System tab. */
    private void readClanLog(String text) {
        TextConfig log = new TextConfig();
        log.parse(text);
        // The parsed text is trimmed of surrounding whitespace before it is added to the tab.
        TabManager.getInstance().findTab(Strings.tabSystem[0]).addLines(log.result.trim());
        TabManager.getInstance().addUnread(Strings.tabSystem[0]);
    }

    /** Message 31: the shot from the attacker to the target, with the damage and effect it brings. */
    private void readAttack(DataInputStream in) throws IOException {
        // Every field is read in wire order even when a character is unknown, so the whole attack
        // is read.
        GameChar attacker = findTarget(in.readBoolean(), in.readInt());
        GameChar target = findTarget(in.readBoolean(), in.readInt());
        short kind = in.readShort();
        int weaponType = in.readShort();
        boolean aimed = in.readBoolean();
        int damage = in.readShort();
        int mode = in.readByte();
        // mode and length are read as signed bytes, while the frame set is unsigned. For example,
        // mode 1, length 5 and set 200 give 200 + 1280 + 65536 = 67016.
        int length = in.readByte();
        int effect = in.readUnsignedByte() + 256 * length + 65536 * mode;
        // an attack between characters this client was not told of brings no shot
        if (attacker != null && target != null) {
            Missile.spawnTargeted(attacker.posX, attacker.posY, aimed, kind, weaponType, damage, effect, target);
        }
    }

    /** A monster on the map by its Mob.id, or a character by its id: the player or another. */
    private static GameChar findTarget(boolean monster, int id) {
        if (!monster) {
            // The player is matched by its own id before the tracked characters are searched.
            return GameChar.getInstance().charId == id ? GameChar.getInstance() : Assets.findChar(id);
        }
        for (int i = 0; i < Assets.trackedTargets.size(); i++) {
            Object c = Assets.trackedTargets.elementAt(i);
            // Only Mob entries are matched here, so a character whose id equals a monster's id is
            // never returned for a monster.
            if (c instanceof Mob && ((Mob) c).id == id) {
                return (Mob) c;
            }
        }
        return null;
    }

    /**
     * A line to the map (type 20): into the world tab, and over the character who said it (the
     * player or one on the map) in a bubble; one of several pages waits for its Next key.
     */
    private void readMapLine(DataInputStream in) throws IOException {
        int id = in.readInt();
        String name = in.readUTF();
        String text = in.readUTF();
        chatLine(Strings.tabWorld[0], name, text);
        GameChar speaker = findTarget(false, id);
        if (speaker != null) {
            SpeechBubble.showDialog(text, -1, speaker);
        }
    }

    /**
     * A chat line into the tab of this name (a new one for a new name). A tab not on view blinks
     * in the tab menu until it is opened.
     */
    private void chatLine(String tabName, String sender, String text) {
        TabManager tabs = TabManager.getInstance();
        tabs.addMessage(tabName, sender, text);
        // A tab is marked unread unless the chat is open on that very tab.
        if (!GameCanvas.chatOpen || !tabs.currentTab().name.equals(tabName)) {
            tabs.addUnread(tabName);
        }
    }

    /**
     * The connection was lost: back to the login screen, with a message.
     */
    public void reset() {
        end(Strings.lostConnection);
    }

    /**
     * The connection could not be made: back to the login screen, with a message.
     */
    public void stop() {
        end(Strings.noConnection);
    }

    private void end(String text) {
        // Player state is cleared before the screen reloads. The box is opened last, so it becomes
        // the active dialog.
        PlayerState.getInstance().clear();
        GameCanvas.reloadScreen();
        showBox(text);
    }

    /** Opens a message box: the text in a TextPanel with a close key. */
    public TextPanel showBox(String text) {
        TextPanel panel = new TextPanel();
        panel.layout(text, null, new UiItem(Strings.closeLabel, this, 1, null), null);
        // This replaces any open dialog; only one active dialog is kept.
        GameCanvas.activeDialog = panel;
        return panel;
    }

    /** The message box's key closes it. */
    public void onEvent(int id, Object data) {
        // Any event from the box closes the active dialog, whatever its id.
        GameCanvas.closeDialog();
    }
}
