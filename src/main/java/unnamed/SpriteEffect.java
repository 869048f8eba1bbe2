/*
 * Runs short-lived visual effects that are kept in the shared Sprite.sprites list. Each spawn
 * method builds one effect with an animation from Assets.frameSets and adds it to that list.
 * update then either loops the animation a set number of times or until a wall-clock deadline, and
 * removes the effect from the list when that ends. paint moves an effect that has a target onto
 * the target's position, offsets the current frame by the facing direction, and hands on-screen
 * frames to Blitter.draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class SpriteEffect extends Sprite 
{
    // Table of small constants, filled in by initConstants()
    private static int[] constants;
    /**
     * When non-null, paint copies this character's position each call, so the effect moves with
     * it.
     */
    private GameChar target;
    private int frameIndex;
    private int posX;
    /**
     * Multiplies the frame's offsetX and selects the flip value. It defaults to constants[0],
     * which is 1.
     */
    private int direction;
    private FrameSet2 animation;
    /**
     * Remaining animation loops; it is used only while expireTime is 0.
     */
    private short ttl;
    private int posY;
    /**
     * Deadline in currentTimeMillis terms; 0 means the effect ends by ttl instead.
     */
    private long expireTime;
    
    
    /**
     * Effect fixed at a point that plays its animation ttl times before update removes it.
     */
    public static void spawnAt(final int frameSetId, final int posX, final int posY, final int ttl) {
        final SpriteEffect effect = new SpriteEffect();
        effect.animation = Assets.frameSets[frameSetId];
        effect.posX = posX;
        effect.posY = posY;
        effect.ttl = (short)ttl;
        Sprite.sprites.addElement(effect);
    }
    
    /**
     * Like spawnAt, but direction mirrors the x offsets and changes the flip passed to Blitter.
     */
    public static void spawnAtFacing(final int frameSetId, final int posX, final int posY, final int ttl, final byte direction) {
        final SpriteEffect effect = new SpriteEffect();
        effect.animation = Assets.frameSets[frameSetId];
        effect.posX = posX;
        effect.posY = posY;
        effect.ttl = (short)ttl;
        effect.direction = direction;
        Sprite.sprites.addElement(effect);
    }
    
    /**
     * Follows target and loops until the clock passes now plus seconds times constants[2]. Because
     * expireTime becomes non-zero, ttl is ignored.
     */
    public static void spawnTimed(final int frameSetId, final GameChar target, final int seconds) {
        final SpriteEffect effect = new SpriteEffect();
        effect.animation = Assets.frameSets[frameSetId];
        effect.target = target;
        effect.expireTime = System.currentTimeMillis() + seconds * SpriteEffect.constants[2];
        Sprite.sprites.addElement(effect);
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Follows target and plays its animation ttl times.
     */
    public static void spawnFollowing(final int frameSetId, final GameChar target, final int ttl) {
        final SpriteEffect effect = new SpriteEffect();
        effect.animation = Assets.frameSets[frameSetId];
        effect.target = target;
        effect.ttl = (short)ttl;
        Sprite.sprites.addElement(effect);
    }
    
    private static boolean intsEqual(final int left, final int right) {
        return left == right;
    }
    
    public final void paint(final Graphics g) {
        if (isNotNull(this.target)) {
            this.posX = this.target.posX;
            this.posY = this.target.posY;
        }
        // With offsetX 5 and direction -1, screenX is posX minus 5, which places the frame on the
        // other side.
        final int screenX = this.posX + this.animation.frames[this.frameIndex].offsetX * this.direction;
        final int screenY = this.posY + this.animation.frames[this.frameIndex].offsetY;
        // Frames whose offset position fails GameCanvas.isOnScreen are skipped entirely.
        if (isNonZero(GameCanvas.isOnScreen(screenX, screenY) ? 1 : 0)) {
            final int imageId = this.animation.frames[this.frameIndex].imageId;
            int flip;
            // A direction of 1 draws with flip constants[1]; any other direction uses
            // constants[3], which is 2.
            if (intsEqual(this.direction, SpriteEffect.constants[0])) {
                flip = SpriteEffect.constants[1];
            }
            else {
                flip = SpriteEffect.constants[3];
            }
            Blitter.draw(g, imageId, screenX, screenY, flip, SpriteEffect.constants[4]);
        }
    }
    
    private static boolean notSame(final Object left, final Object right) {
        return left != right;
    }
    
    private static boolean greaterOrEqual(final int left, final int right) {
        return left >= right;
    }
    
    static {
        initConstants();
    }
    
    private static void initConstants()
    {
        SpriteEffect.constants = new int[7];
        SpriteEffect.constants[0] = 1;
        SpriteEffect.constants[1] = (0xC4 ^ 0x90) & ~(0xD7 ^ 0x83);
        SpriteEffect.constants[2] = ~0x1802 & 0x1BEA;
        SpriteEffect.constants[3] = 2;
        SpriteEffect.constants[4] = 3;
        SpriteEffect.constants[5] = 0x4D ^ 0x35;
        SpriteEffect.constants[6] = 0x51 ^ 0x29 ^ (0x64 ^ 0x17);
    }
    
    /**
     * A non-zero expireTime selects timed mode, where the animation loops freely. Otherwise each
     * completed pass uses up one ttl.
     */
    public final void update() {
        if (isNonZero(compareLong(this.expireTime, 0L))) {
            if (greaterOrEqual(this.frameIndex += SpriteEffect.constants[0], this.animation.frames.length)) {
                this.frameIndex = SpriteEffect.constants[1];
            }
            // This holds only once the current time is strictly past expireTime.
            if (isPositive(compareLong(System.currentTimeMillis() - this.expireTime, 0L))) {
                // Animations whose frameCount equals constants[5] reset GameCanvas.effectsFlag
                // when they end.
                if (intsEqual(this.animation.frameCount, SpriteEffect.constants[5])) {
                    GameCanvas.effectsFlag = (SpriteEffect.constants[1] != 0);
                }
                Sprite.sprites.removeElement(this);
            }
        }
        else if (greaterOrEqual(this.frameIndex += SpriteEffect.constants[0], this.animation.frames.length)) {
            // With ttl 2, the first time past the last frame leaves 1 and restarts at
            // constants[1]; the second time leaves 0 and removes the effect.
            if (isNotPositive(this.ttl -= SpriteEffect.constants[0])) {
                if (intsEqual(this.animation.frameCount, SpriteEffect.constants[5])) {
                    GameCanvas.effectsFlag = (SpriteEffect.constants[1] != 0);
                }
                Sprite.sprites.removeElement(this);
            }
            else {
                this.frameIndex = SpriteEffect.constants[1];
            }
        }
        // Periodically drop effects whose target is no longer tracked
        if (isZero(GameCanvas.frameCount % SpriteEffect.constants[6]) && isNotNull(this.target) && notSame(this.target, GameChar.getInstance()) && isZero(Assets.trackedTargets.contains(this.target) ? 1 : 0)) {
            Sprite.sprites.removeElement(this);
        }
    }
    
    /**
     * An expireTime of 0 puts the effect in ttl mode, and direction 1 keeps x offsets unmirrored.
     */
    public SpriteEffect() {
        this.direction = SpriteEffect.constants[0];
        this.ttl = (short)SpriteEffect.constants[1];
        this.expireTime = 0L;
    }
    
    /**
     * Reduces a long comparison to -1, 0 or 1, so the int helpers can test it.
     */
    private static int compareLong(final long left, final long right) {
        int result;
        if (left < right) {
            result = -1;
        }
        else if (left == right) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNotPositive(final int value) {
        return value <= 0;
    }
}
