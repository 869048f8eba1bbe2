package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A character on the map; getInstance() is the player. Tile2 (NPCs) extends it.
 */
public class GameChar {
    /**
     * Per animation frame and layer: the frame index, x offset and y offset (up from the feet) of
     * the layer. The placeholder figure stacks layers 0 to 2 top to bottom, layer 3 beside them.
     */
    public static int[][][] layerFrames = {{{0, -8, 40}, {0, -8, 26}, {0, -8, 12}, {0, -2, 30}}};
    private static GameChar instance;

    public int posX;
    public int posY;
    public int cx;
    public int cy;
    public int state;
    public int moving;
    public int animFrame;
    public int facing;
    public int labelOffset;
    public FrameSet2 animator;
    public int animatorFrame;
    public Sprite bubble;
    public int charId;
    public CharClass charClass;
    public int level;
    public GameChar nearestTarget;
    public Quest quest;
    /** The player's chest (message 60), a Reminder per filled slot; null until it arrives. */
    public Reminder[] chest;
    public int selectedTile;
    public Reminder[] bag;
    /** Damage of the last hit and the paints left to show it. */
    public int hitDamage;
    public int hitTimer;
    /** The name drawn above the character. */
    public String name;
    /** Frame set ids of the four layers (the parts of the character list). */
    public int[] look = new int[4];

    /**
     * The name label goes above the highest layer of the first animation frame.
     */
    public GameChar() {
        // Only frame 0 is scanned. With the placeholder table the heights are 40, 26, 12 and 30,
        // so labelOffset ends at 40.
        for (int layer = 0; layer < layerFrames[0].length; layer++) {
            labelOffset = Math.max(labelOffset, layerFrames[0][layer][2]);
        }
    }

    public static GameChar getInstance() {
        if (instance == null) {
            instance = new GameChar();
        }
        return instance;
    }

    /**
     * First-layer frame set of the given variant, drawn when a character's own set is incomplete.
     */
    public static FrameSet2 getVariantFrameSet(byte variant) {
        // There is no range check: variant must index Assets.frameSets, and byte values above 127
        // are negative.
        return Assets.frameSets[variant];
    }

    public boolean isAlive() {
        return true;
    }

    /**
     * Places the character at (x, y), facing the way it went (facing 1 right, 0 left); moving is
     * 1 until its next update.
     */
    public void moveTo(int x, int y) {
        // A purely vertical move keeps the old facing.
        if (x != posX) {
            facing = x > posX ? 1 : 0;
        }
        posX = x;
        posY = y;
        // update clears this flag, so a character that gets no move in a frame rests at frame 0 on
        // the next update.
        moving = 1;
    }

    /**
     * One frame: the place on screen (cx, cy) from the visible part of the map, and the walk
     * animation, which advances while the character moves and rests at frame 0.
     */
    public void update() {
        cx = posX - MapRenderer.left;
        cy = posY - MapRenderer.top;
        // With the single-row layerFrames table the modulo keeps the frame at 0. Adding rows makes
        // the walk cycle through them.
        animFrame = moving != 0 ? (animFrame + 1) % layerFrames.length : 0;
        moving = 0;
    }

    /**
     * Draws the layers as the character list does (layer 3 behind, then 0 to 2) at the walk
     * frame, mirrored unless facing is 1, with the name above.
     */
    public void paint(Graphics g) {
        for (int i = 0; i < 4; i++) {
            // i = 0..3 gives layers 3, 0, 1, 2, so layer 3 is drawn first and ends up behind.
            int layer = (i + 3) % 4;
            int[] cost = layerFrames[animFrame][layer];
            // look[layer] and cost[0] must be valid indexes. A missing frame set or frame throws
            // here.
            Frame frame = Assets.frameSets[look[layer]].frames[cost[0]];
            if (facing == 1) {
                Blitter.draw(g, frame.imageId, posX + cost[1] + frame.offsetX, posY - cost[2] + frame.offsetY, javax.microedition.lcdui.game.Sprite.TRANS_NONE, Graphics.TOP | Graphics.LEFT);
            } else {
                // When mirrored, the offsets flip to the left of posX and the image is anchored by
                // its right edge.
                Blitter.draw(g, frame.imageId, posX - cost[1] - frame.offsetX, posY - cost[2] + frame.offsetY, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, Graphics.TOP | Graphics.RIGHT);
            }
        }
        // The label sits 3 pixels plus one line above the top layer. For example, labelOffset 40
        // and a 12-pixel line put it at posY - 55.
        Assets2.font.drawTextStyled(g, name, posX, posY - labelOffset - 3 - Assets2.font.lineHeight(), 2, Assets2.textStyle);
        paintHit(g);
    }

    /**
     * Shows a hit that reached this character: damage is drawn by paintHit; effect is the hit's
     * effect, played at the character: frame set id + 256 * length + 65536 * how it plays
     * (0 at this spot for length passes, 1 following the character for length passes, 2 following
     * it for length seconds).
     */
    public void showHitDamage(int damage, int effect, boolean aimed, int weaponType) {
        hitDamage = damage;
        // 20 paints, counted down by paintHit.
        hitTimer = 20;
        // Decoding example: 0x010503 gives mode 1 (following), 5 passes and frame set 3. Any mode
        // other than 0 or 1 takes the timed branch.
        if (effect >> 16 == 0) {
            SpriteEffect.spawnAt(effect & 0xFF, posX, posY, effect >> 8 & 0xFF);
        } else if (effect >> 16 == 1) {
            SpriteEffect.spawnFollowing(effect & 0xFF, this, effect >> 8 & 0xFF);
        } else {
            SpriteEffect.spawnTimed(effect & 0xFF, this, effect >> 8 & 0xFF);
        }
    }

    /**
     * The damage of the last hit, rising above the character for the 20 paints after it.
     */
    public void paintHit(Graphics g) {
        if (hitTimer > 0) {
            // The number rises as hitTimer falls: at 20 it is drawn at posY - labelOffset - 20, at
            // 1 at posY - labelOffset - 39.
            Assets2.numberFont.drawTextStyled(g, "-" + hitDamage, posX, posY - labelOffset - 40 + hitTimer, 2, 1);
            // Counted per paint, so a character that is not painted keeps its hit pending.
            hitTimer--;
        }
    }

    /** How many of the item template id (RecordHeader.id) the bag holds. */
    public int countItemsOfType(int id) {
        return count(bag, id);
    }

    /** How many of the item template id the chest holds. */
    public int countChestItemsOfType(int id) {
        return count(chest, id);
    }

    /** The first bag slot holding the item template id, or null. */
    public Object findSlot(int id) {
        // A null bag, before message 42 arrives, gives null.
        for (int i = 0; bag != null && i < bag.length; i++) {
            if (bag[i] != null && bag[i].item.id == id) {
                return bag[i];
            }
        }
        return null;
    }

    /**
     * Counts are summed over slots, so the same template in several slots adds up. A null array
     * gives 0.
     */
    private static int count(Reminder[] items, int id) {
        int count = 0;
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null && items[i].item.id == id) {
                count += items[i].count;
            }
        }
        return count;
    }
}
