package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The world: the map's plain background, the NPCs (Tile2 in Assets.tileList), the other
 * characters (Assets.trackedTargets) and the player (GameChar.getInstance()), seen through the
 * visible part of the map (MapRenderer.left, top, width, height), which follows the player. The
 * arrow keys move the player; each step goes to the server as sendMove(x, y). '0' opens
 * the bag (BagMenu).
 */
public final class WorldScreen extends ItemBag {
    private static WorldScreen instance;
    /** The automatic task while it is on (AutoAttack, the chat command "td"); null when off. */
    public static AutoAttack task;

    public static WorldScreen getInstance() {
        if (instance == null) {
            instance = new WorldScreen();
        }
        return instance;
    }

    /**
     * Reads the "enter the map" message (MessageHandler, type 10) and shows the world.
     */
    public final void enter(DataInputStream in) throws IOException {
        // The read order must match the server's layout. The fields are a short map id and a byte
        // layer. Then come the player, a byte class index and a byte level. Last come three
        // counted lists of characters, tile defs and tiles.
        Config.currentMap = in.readShort();
        Config.mapLayer = MapRenderer.mapLayer = in.readByte();
        GameChar player = readChar(GameChar.getInstance(), in);
        player.charClass = new CharClass();
        player.charClass.index = in.readByte();
        player.level = in.readByte();
        // The old target belongs to the previous map.
        player.nearestTarget = null;
        // The other characters are replaced, not merged. The count is a signed byte, and a count
        // of zero or less reads none.
        Assets.trackedTargets.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            Assets.trackedTargets.addElement(readChar(new GameChar(), in));
        }
        Tile2.defs = new TileDef[in.readByte()];
        for (int i = 0; i < Tile2.defs.length; i++) {
            TileDef def = Tile2.defs[i] = new TileDef();
            def.name = in.readUTF();
            def.type = in.readByte();
            def.firstSetId = in.readShort();
            def.secondSetId = in.readShort();
            def.thirdSetId = in.readShort();
        }
        Assets.tileList.removeAllElements();
        // The markers are cleared together with the tiles of the old map.
        LabelSpec.markers.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            Assets.tileList.addElement(new Tile2(in.readByte(), in.readShort(), in.readShort(), in.readByte()));
        }
        // These are set only after the whole message is read. If a read throws, pendingLoad stays
        // as it was.
        GameCanvas.pendingLoad = false;
        GameCanvas.hasJoined = true;
        onEnter();
    }

    /**
     * Reads a character: [int id][UTF name][short x][short y][short part id] x4.
     */
    public static GameChar readChar(GameChar c, DataInputStream in) throws IOException {
        c.charId = in.readInt();
        c.name = in.readUTF();
        c.posX = in.readShort();
        c.posY = in.readShort();
        // One short is read per look slot, so the slot count must match what the server writes.
        for (int i = 0; i < c.look.length; i++) {
            c.look[i] = in.readShort();
        }
        return c;
    }

    /**
     * Moves the player one step per arrow press (or each frame an arrow is held), then updates
     * everyone, the player's nearest target and the visible part of the map.
     */
    public final void update() {
        ChatView.update();
        if (GameCanvas.keyPressed[0]) {
            BagMenu.open();
        }
        GameChar player = GameChar.getInstance();
        int x = player.posX;
        int y = player.posY;
        // With else-if, only one direction moves per frame and there are no diagonal steps. Left
        // wins over right, right over up, and up over down. Each step is 4 pixels.
        if (GameCanvas.keyPressed[4] || GameCanvas.keyHold[4]) {
            x -= 4;
        } else if (GameCanvas.keyPressed[6] || GameCanvas.keyHold[6]) {
            x += 4;
        } else if (GameCanvas.keyPressed[2] || GameCanvas.keyHold[2]) {
            y -= 4;
        } else if (GameCanvas.keyPressed[8] || GameCanvas.keyHold[8]) {
            y += 4;
        }
        // A step is taken and sent only when it changes the position and stays at non-negative
        // coordinates. For example, at x 2 a left press gives -2, so no step is taken.
        if ((x != player.posX || y != player.posY) && x >= 0 && y >= 0) {
            player.moveTo(x, y);
            PacketSender.getInstance().sendMove(x, y);
        }
        MapRenderer.width = GameCanvas.width;
        MapRenderer.height = GameCanvas.height;
        // The view is centred on the player and clamped at 0. For example, with width 240 and the
        // player at x 60, left = max(0, 60 - 120) = 0.
        MapRenderer.left = Math.max(0, player.posX - GameCanvas.width / 2);
        MapRenderer.top = Math.max(0, player.posY - GameCanvas.height / 2);
        player.update();
        // The nearest NPC, monster or other character within 48 pixels is the player's target.
        GameChar nearest = null;
        // The limit is a squared distance: 48 * 48 = 2304. Because the test is <=, a tie goes to
        // the later entry, and the other characters come after the NPCs.
        int best = 48 * 48;
        int tiles = Assets.tileList.size();
        // One index runs over both lists. Below tiles it reads tileList; from tiles on it reads
        // trackedTargets at i - tiles.
        for (int i = 0; i < tiles + Assets.trackedTargets.size(); i++) {
            GameChar tile = (GameChar) (i < tiles ? Assets.tileList.elementAt(i) : Assets.trackedTargets.elementAt(i - tiles));
            tile.update();
            int d = (tile.posX - x) * (tile.posX - x) + (tile.posY - y) * (tile.posY - y);
            if (d <= best) {
                best = d;
                nearest = tile;
            }
        }
        player.nearestTarget = nearest;
        if (task != null) {
            task.update();
        }
        // Fire attacks the target when it is a monster or a character (sendAttack's two lists).
        if (GameCanvas.keyPressed[5] && nearest != null && !(nearest instanceof Tile2)) {
            // The press is consumed so that super.update() and later frames do not act on it
            // again.
            GameCanvas.keyPressed[5] = false;
            attack(nearest, 1);
        }
        super.update();
    }

    /**
     * Attacks a monster, by its id, or a character: sendAttack's two lists, with the code.
     */
    public static void attack(GameChar target, int code) {
        Layout monsters = new Layout();
        Layout characters = new Layout();
        // A Mob goes by its id in a Bucket; any other target goes as itself in the character list.
        if (target instanceof Mob) {
            Bucket entry = new Bucket();
            entry.id = ((Mob) target).id;
            monsters.addElement(entry);
        } else {
            characters.addElement(target);
        }
        PacketSender.getInstance().sendAttack(monsters, characters, code);
    }

    /**
     * The map's colour (ConstantTables.entryColors by map id, repeating past the table's end),
     * then, shifted by the visible part of the map, the NPCs, the other characters and the player.
     */
    public final void paint(Graphics g) {
        // % keeps the sign of a negative map id. For example, with 5 colours, -3 % 5 = -3, and abs
        // gives index 3.
        g.setColor(ConstantTables.entryColors[Math.abs(Config.currentMap % ConstantTables.entryColors.length)]);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        g.translate(-MapRenderer.left, -MapRenderer.top);
        LabelSpec.paintAll(g);
        // Later draws land on top: markers, then NPCs, then other characters, and the player last.
        for (int i = 0; i < Assets.tileList.size(); i++) {
            ((GameChar) Assets.tileList.elementAt(i)).paint(g);
        }
        for (int i = 0; i < Assets.trackedTargets.size(); i++) {
            ((GameChar) Assets.trackedTargets.elementAt(i)).paint(g);
        }
        GameChar.getInstance().paint(g);
        super.paint(g);
        // the sprites stand on the map, under the chat view
        Sprite.paintAll(g);
        ChatView.paint(g);
    }

    /** Typed keys go to the chat input. */
    public void onKeyInput(int keyCode) {
        ChatView.onKeyInput(keyCode);
    }
}
