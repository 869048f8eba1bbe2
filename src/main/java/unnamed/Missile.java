/*
 * Moves a projectile toward either a GameChar target or a LabelSpec marker each frame. When it
 * gets close or runs out of time, it applies damage or shows the marker, then removes itself. It
 * draws as an animated image or as a region of a sheet rotated by direction. The static
 * initializer fills the constants first and then builds the direction lookup tables; _clears drops
 * those tables and _cinitclone rebuilds them. One static kind value, set by spawnTargeted, is
 * shared by all missiles and decides both the Enemy trail each update adds and the region size
 * unaimed missiles draw.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class Missile extends Sprite {

  /**
   * Shared by every missile. Each update appends one Enemy while kind > 0, steps every child and
   * drops those whose frame exceeds 3; unaimed missiles paint the whole vector.
   */
  private static Vector children;
  private static int frameTransform;
  /**
   * 25 entries holding row 0, 1 or 2; render multiplies the row by 23 to get the source y in the
   * sheet. Only indices 0 to 15 are ever read, through tableIndex.
   */
  private static byte[] frameRows;
  private static int[] frameTransforms;
  /**
   * Ascending degree limits 0, 15, 37, 52, and so on up to 345 and 370; band i covers angles from
   * entry i to entry i+1 inclusive.
   */
  private static int[] angleBands;
  private int posX;
  private int posY;
  private int velX;
  private int velY;
  private int frameRow;
  /**
   * Starts at 256 and grows by 1024 per steering update while below 8192. It scales velX and velY,
   * which are shifted right by 10.
   */
  private short speed;
  private int heading;
  private int tableIndex;
  private GameChar target;
  /**
   * Counts updates; once it passes 60 the missile finishes even if it has not reached its goal.
   */
  private int age;
  /**
   * Chooses the animated-image path in render and is passed on to showHitDamage.
   */
  private boolean aimed;
  private int weaponType;
  private int damage;
  private int effect;
  private LabelSpec marker;
  /**
   * 0 chases target and ends with showHitDamage; 1 chases marker and ends by making it visible.
   */
  private int mode;
  private int countdown;
  /**
   * Static, so the last spawnTargeted call changes trail spawning and drawing for every live
   * missile. spawn leaves it unchanged.
   */
  private static int kind;
  private static int[] constants;

  static {
    // initConstants must run first because _cinitclone reads the array while building its tables.
    initConstants();
    NHQuyet.regClass(constants[40]);
    _cinitclone();
  }

  public static void _cinitclone() {
    children = new Vector();
    // constants[0] evaluates to 0, so the shared transform starts at 0.
    frameTransform = constants[0];

    // Indices 0, 4, 8, 12, 16, 20 and 24 stay 0. Every fourth index in between gets row 2, and the
    // remaining indices get row 1.
    byte[] rows = new byte[constants[1]];
    rows[constants[2]] = (byte) constants[2];
    rows[constants[3]] = (byte) constants[3];
    rows[constants[4]] = (byte) constants[2];
    rows[constants[5]] = (byte) constants[2];
    rows[constants[6]] = (byte) constants[3];
    rows[constants[7]] = (byte) constants[2];
    rows[constants[8]] = (byte) constants[2];
    rows[constants[9]] = (byte) constants[3];
    rows[constants[10]] = (byte) constants[2];
    rows[constants[11]] = (byte) constants[2];
    rows[constants[12]] = (byte) constants[3];
    rows[constants[13]] = (byte) constants[2];
    rows[constants[14]] = (byte) constants[2];
    rows[constants[15]] = (byte) constants[3];
    rows[constants[16]] = (byte) constants[2];
    rows[constants[17]] = (byte) constants[2];
    rows[constants[18]] = (byte) constants[3];
    rows[constants[19]] = (byte) constants[2];
    frameRows = rows;

    // frameTransforms has 16 entries. Entries without an assignment, including index 15, stay 0.
    int[] transforms = new int[constants[20]];
    // Indices 0 to 2 stay 0 and index 15 gets 1. Indices 3 to 14 get transform codes 7, 6, 6, 6,
    // 2, 2, 3, 3, 4, 5, 5, 5.
    transforms[constants[4]] = constants[7];
    transforms[constants[21]] = constants[6];
    transforms[constants[5]] = constants[6];
    transforms[constants[6]] = constants[6];
    transforms[constants[7]] = constants[3];
    transforms[constants[22]] = constants[3];
    transforms[constants[8]] = constants[4];
    transforms[constants[9]] = constants[4];
    transforms[constants[10]] = constants[21];
    transforms[constants[23]] = constants[5];
    transforms[constants[11]] = constants[5];
    transforms[constants[12]] = constants[5];
    transforms[constants[13]] = constants[2];
    frameTransforms = transforms;

    // 18 entries. Index 0 keeps the default 0, so angles from 0 to 15 fall in band 0.
    int[] bands = new int[constants[15]];
    bands[constants[2]] = constants[13];
    bands[constants[3]] = constants[24];
    bands[constants[4]] = constants[25];
    bands[constants[21]] = constants[26];
    bands[constants[5]] = constants[27];
    bands[constants[6]] = constants[28];
    bands[constants[7]] = constants[29];
    bands[constants[22]] = constants[30];
    bands[constants[8]] = constants[31];
    bands[constants[9]] = constants[32];
    bands[constants[10]] = constants[33];
    bands[constants[23]] = constants[34];
    bands[constants[11]] = constants[35];
    bands[constants[12]] = constants[36];
    bands[constants[13]] = constants[37];
    bands[constants[20]] = constants[38];
    bands[constants[14]] = constants[39];
    angleBands = bands;
  }

  public static void _clears() {
    // With kind back at 0, update adds no trail children until spawnTargeted runs again.
    kind = constants[0];
    // update and render read these fields, so _cinitclone has to run again before any missile is
    // stepped or drawn.
    children = null;
    frameTransform = constants[0];
    frameRows = null;
    frameTransforms = null;
    angleBands = null;
  }

  public static void spawn(int _x, int _y, LabelSpec _marker) {
    Sprite.sprites.addElement(new Missile(_x, _y, _marker));
  }

  public static void spawnTargeted(
      int _x, int _y, boolean _aimed, short _kind, int _weaponType, int _damage, int _effect, GameChar _target) {
    // Set before construction, so this value also applies to missiles already in flight.
    kind = _kind;
    Sprite.sprites.addElement(new Missile(_x, _y, _aimed, _weaponType, _damage, _effect, _target));
  }

  private Missile(int _x, int _y, boolean _aimed, int _weaponType, int _damage, int _effect, GameChar _target) {
    speed = (short) constants[41];
    countdown = constants[2];
    frameRow = constants[0];
    mode = constants[0];
    posX = _x;
    posY = _y;
    aimed = _aimed;
    weaponType = _weaponType;
    damage = _damage;
    effect = _effect;
    target = _target;
    // An unaimed missile starts at heading 240 when it is right of the target and at 300
    // otherwise.
    if (!aimed) {
      if (posX > target.posX) {
        setHeading(constants[43]);
      } else {
        setHeading(constants[44]);
      }
      return;
    }
    // countdown was just set to 1, so an aimed missile always starts at heading 90. The increment
    // leaves it at 2, below the wrap limit of 3.
    setHeading(countdown * constants[42]);
    countdown++;
    if (countdown > constants[4]) {
      countdown = constants[2];
    }
  }

  private Missile(int _x, int _y, LabelSpec _marker) {
    speed = (short) constants[41];
    countdown = constants[2];
    frameRow = constants[0];
    mode = constants[2];
    posX = _x;
    posY = _y;
    marker = _marker;
    // This left/right heading is overwritten just below. LabelSpec missiles always start at heading
    // 180, with velocity recomputed at speed 256.
    if (posX > marker.x) {
      setHeading(constants[43]);
    } else {
      setHeading(constants[44]);
    }
    speed = (short) constants[41];
    heading = constants[45];
    // Precedence makes this (speed * cos) >> 10, so with speed 256 the velocity is a quarter of
    // the cosine value, rounded toward negative infinity.
    velX = speed * MathUtil.cos(heading) >> constants[9];
    velY = speed * MathUtil.sin(heading) >> constants[9];
  }

  /**
   * Uses the current speed, so callers set speed before calling it.
   */
  private void setHeading(int _deg) {
    heading = _deg;
    velX = speed * MathUtil.cos(_deg) >> constants[9];
    velY = speed * MathUtil.sin(_deg) >> constants[9];
  }

  @Override
  public void update() {
    // kind above 100 spawns Enemy argument 2, 51 to 100 spawns 5, 31 to 50 spawns 4, and 1 to 30
    // spawns 3; kind 0 or below spawns nothing.
    if (kind > constants[46]) {
      children.addElement(new Enemy(posX, posY, constants[3]));
    } else if (kind > constants[47] && kind <= constants[46]) {
      children.addElement(new Enemy(posX, posY, constants[5]));
    } else if (kind > constants[48] && kind <= constants[47]) {
      children.addElement(new Enemy(posX, posY, constants[21]));
    } else if (kind > 0 && kind <= constants[48]) {
      children.addElement(new Enemy(posX, posY, constants[4]));
    }

    if (target != null) {
      int _dx = target.posX - posX;
      // Aims at a point raised by half of the target's labelOffset.
      int _dy = target.posY - (target.labelOffset >> constants[2]) - posY;
      age++;
      // keep steering while still away from the target and not timed out
      if ((MathUtil.abs(_dx) >= constants[20] || MathUtil.abs(_dy) >= constants[20])
          && age <= constants[49]) {
        int _angle = MathUtil.atan2(_dx, _dy);
        // Turning happens only when the gap is under 90 degrees or the squared distance exceeds
        // 4096, which is 64 units. A gap under 15 snaps straight to the target. Otherwise heading
        // turns 15 degrees the shorter way. For example, heading 350 and angle 10 give a
        // difference of -340, which is below -180, so heading adds 15.
        if (Math.abs(_angle - heading) < constants[42] || _dx * _dx + _dy * _dy > constants[50])
          if (Math.abs(_angle - heading) < constants[13]) {
            heading = _angle;
          } else if (_angle - heading >= 0 && _angle - heading < constants[45]
              || _angle - heading < constants[51]) {
            heading = MathUtil.normalizeAngle(heading + constants[13]);
          } else {
            heading = MathUtil.normalizeAngle(heading - constants[13]);
          }
        // From 256 the speed rises 1280, 2304 and so on to 7424, then one more step to 8448, after
        // which the check stops it.
        if (speed < constants[52]) {
          speed += constants[53];
        }
        velX = speed * MathUtil.cos(heading) >> constants[9];
        velY = speed * MathUtil.sin(heading) >> constants[9];
        // Precedence gives (dx + velX) >> 10, so the missile closes 1/1024 of the gap plus
        // velocity; a dx of 2048 with zero velocity moves it 2.
        int _stepX = _dx + velX >> constants[9];
        posX += _stepX;
        int _stepY = _dy + velY >> constants[9];
        posY += _stepY;
        // pick the sprite frame matching the direction of travel
        _angle = MathUtil.atan2(_stepX, -_stepY);
        int _band = constants[0];
        // The step direction is matched against the bands. An angle of 60 lies between 52 and 75,
        // which is band 3, giving row 1 and transform 7. An angle of 350 hits i = 16, which maps
        // to 0. No match leaves band 0.
        for (int _i = 0; _i < angleBands.length - constants[2]; _i++) {
          if (_angle < angleBands[_i] || _angle > angleBands[_i + constants[2]]) {
            continue;
          }
          _band = _i >= constants[20] ? constants[0] : _i;
          break;
        }
        tableIndex = _band;
        // tableIndex is at most 15 here, which keeps it inside both frameRows and frameTransforms.
        // frameTransform is static, so every missile shares the last value written.
        frameRow = frameRows[tableIndex];
        frameTransform = frameTransforms[tableIndex];
      }
    }

    int _dx = constants[0];
    int _dy = constants[0];
    // A targeted missile also ran the steering block above, so it moves twice per update.
    if (mode == 0) {
      _dx = target.posX - posX;
      _dy = target.posY - constants[9] - posY;
      // Together with the earlier increment, a targeted missile ages by 2 per update and times out
      // after about 30 updates. Marker missiles have a null target and age by 1.
      age++;
      // While the target is in state 5 or 14, the missile jumps half the remaining gap each
      // update.
      if (target.state == constants[5] || target.state == constants[12]) {
        posX += (target.posX - posX) / constants[3];
        posY += (target.posY - posY) / constants[3];
      }
      // && binds tighter than ||, so the missile finishes when both axes are within 16 or when age
      // exceeds 60.
      if (MathUtil.abs(_dx) < constants[20] && !(MathUtil.abs(_dy) >= constants[20])
          || age > constants[49]) {
        target.showHitDamage(damage, effect, aimed, weaponType);
        sprites.removeElement(this);
        return;
      }
    } else if (mode == constants[2]) {
      _dx = marker.x - posX;
      _dy = marker.y - constants[9] - posY;
      age++;
      if (MathUtil.abs(_dx) < constants[20] && !(MathUtil.abs(_dy) >= constants[20])
          || age > constants[49]) {
        // Evaluates to true, making the marker visible once the missile arrives.
        marker.visible = constants[2] != 0;
        sprites.removeElement(this);
        return;
      }
    }
    // Turns again with the mode's own dx and dy, but speed and velX/velY are not recomputed here,
    // so the previous velocity is used.
    int _angle = MathUtil.atan2(_dx, _dy);
    if (Math.abs(_angle - heading) < constants[42] || _dx * _dx + _dy * _dy > constants[50])
      if (Math.abs(_angle - heading) < constants[13]) {
        heading = _angle;
      } else if (_angle - heading >= 0 && _angle - heading < constants[45]
          || _angle - heading < constants[51]) {
        heading = MathUtil.normalizeAngle(heading + constants[13]);
      } else {
        heading = MathUtil.normalizeAngle(heading - constants[13]);
      }
    int _step = _dx + velX >> constants[9];
    posX += _step;
    _step = _dy + velY >> constants[9];
    posY += _step;
    for (int _i = 0; _i < children.size(); _i++) {
      Enemy _enemy = (Enemy) children.elementAt(_i);
      _enemy.update();
      if (_enemy.frame > constants[4]) {
        // Decrementing _i keeps the loop from skipping the element that shifts into the removed
        // slot.
        children.removeElementAt(_i--);
      }
    }
  }

  @Override
  public void render(Graphics g) {
    if (aimed) {
      // For weapon 114, frames 0 to 3 of each 7 draw 1299 and frames 4 to 6 draw 1307.
      int _count = GameCanvas.frameCount % constants[7];
      if (weaponType == constants[54]) {
        if (_count < constants[21]) {
          Blitter.blit(g, constants[55], posX, posY, constants[0], constants[4]);
        } else {
          Blitter.blit(g, constants[56], posX, posY, constants[0], constants[4]);
        }
      } else if (weaponType == constants[57]) {
        // Cycles every 20 frames in four-frame phases: 1379, 1380, 1379, 1382. Frames 16 to 19
        // draw nothing, so the projectile blinks.
        _count = GameCanvas.frameCount % constants[58];
        if (_count < constants[21]) {
          Blitter.blit(g, constants[59], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[22]) {
          Blitter.blit(g, constants[60], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[23]) {
          Blitter.blit(g, constants[59], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[20]) {
          Blitter.blit(g, constants[61], posX, posY, constants[0], constants[4]);
        }
      } else if (weaponType == constants[62]) {
        // Cycles every 17 frames through 1399 to 1402, four frames each; frame 16 draws nothing.
        _count = GameCanvas.frameCount % constants[14];
        if (_count < constants[21]) {
          Blitter.blit(g, constants[63], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[22]) {
          Blitter.blit(g, constants[64], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[23]) {
          Blitter.blit(g, constants[65], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[20]) {
          Blitter.blit(g, constants[66], posX, posY, constants[0], constants[4]);
        }
      } else if (weaponType == constants[67]) {
        _count = GameCanvas.frameCount % constants[58];
        if (_count < constants[21]) {
          Blitter.blit(g, constants[68], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[22]) {
          Blitter.blit(g, constants[60], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[23]) {
          Blitter.blit(g, constants[69], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[20]) {
          Blitter.blit(g, constants[61], posX, posY, constants[0], constants[4]);
        }
      } else if (weaponType == constants[70] || weaponType == constants[71]) {
        _count = GameCanvas.frameCount % constants[58];
        if (_count < constants[21]) {
          Blitter.blit(g, constants[68], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[22]) {
          Blitter.blit(g, constants[60], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[23]) {
          Blitter.blit(g, constants[69], posX, posY, constants[0], constants[4]);
        } else if (_count < constants[20]) {
          Blitter.blit(g, constants[61], posX, posY, constants[0], constants[4]);
        }
      }
    } else {
      // Unaimed missiles draw a region of the sheet, and its size depends on kind. Only the
      // largest kind selects a row by frameRow, using a row height of 23. frameTransform is passed as
      // the drawRegion transform.
      if (kind > constants[46]) {
        // Source region 31 wide and 23 tall, offset down by the row, so rows 0, 1 and 2 start at y
        // 0, 23 and 46. Anchor 0 is treated as top-left by drawRegion.
        g.drawRegion(
            Assets.sheet,
            constants[0],
            frameRow * constants[19],
            constants[72],
            constants[19],
            frameTransform,
            posX,
            posY,
            constants[0]);
      } else if (kind > constants[47] && kind <= constants[46]) {
        g.drawRegion(
            Assets.sheet,
            constants[0],
            constants[0],
            constants[12],
            constants[12],
            frameTransform,
            posX,
            posY,
            constants[0]);
      } else if (kind > constants[48] && kind <= constants[47]) {
        g.drawRegion(
            Assets.sheet,
            constants[0],
            constants[0],
            constants[22],
            constants[22],
            frameTransform,
            posX,
            posY,
            constants[0]);
      } else if (kind > 0 && kind <= constants[48]) {
        g.drawRegion(
            Assets.sheet,
            constants[0],
            constants[0],
            constants[22],
            constants[22],
            frameTransform,
            posX,
            posY,
            constants[0]);
      }
      // Only unaimed missiles paint the shared children, and each such missile paints the whole
      // vector.
      for (int _i = constants[0]; _i < children.size(); _i++) {
        Enemy _enemy = (Enemy) children.elementAt(_i);
        if (_enemy != null) {
          _enemy.paint(g);
        }
      }
    }
  }

  /**
   * Fills the 73 values every other method reads. Index 0 is built by bitwise operations that give
   * 0, and indices 2 to 4 are string lengths giving 1, 2 and 3.
   */
  private static void initConstants() {
    constants = new int[73];
    constants[0] =
        (0xEE ^ 0xBE)
            & (~(0x2E ^ 0x5E))
            & (~(0x6F ^ 0x77))
            & (~(0x74 ^ 0x7C))
            & (~(0x87 ^ 0xD5));
    constants[1] = 25;
    constants[2] = +(" ".length());
    constants[3] = +("  ".length());
    constants[4] = +("   ".length());
    constants[5] = 5;
    constants[6] = 6;
    constants[7] = 7;
    constants[8] = 9;
    constants[9] = 10;
    constants[10] = 11;
    constants[11] = 13;
    constants[12] = 14;
    constants[13] = 15;
    constants[14] = 17;
    constants[15] = 18;
    constants[16] = 19;
    constants[17] = 21;
    constants[18] = 22;
    constants[19] = 23;
    constants[20] = 16;
    constants[21] = 4;
    constants[22] = 8;
    constants[23] = 12;
    constants[24] = 37;
    constants[25] = 52;
    constants[26] = 75;
    constants[27] = 105;
    constants[28] = 127;
    constants[29] = 142;
    constants[30] = 165;
    constants[31] = 195;
    constants[32] = 217;
    constants[33] = 232;
    constants[34] = 255;
    constants[35] = 285;
    constants[36] = 307;
    constants[37] = 322;
    constants[38] = 345;
    constants[39] = 370;
    constants[40] = 48;
    constants[41] = 256;
    constants[42] = 90;
    constants[43] = 240;
    constants[44] = 300;
    constants[45] = 180;
    constants[46] = 100;
    constants[47] = 50;
    constants[48] = 30;
    constants[49] = 60;
    constants[50] = 4096;
    constants[51] = -180;
    constants[52] = 8192;
    constants[53] = 1024;
    constants[54] = 114;
    constants[55] = 1299;
    constants[56] = 1307;
    constants[57] = 115;
    constants[58] = 20;
    constants[59] = 1379;
    constants[60] = 1380;
    constants[61] = 1382;
    constants[62] = 116;
    constants[63] = 1399;
    constants[64] = 1400;
    constants[65] = 1401;
    constants[66] = 1402;
    constants[67] = 139;
    constants[68] = 1459;
    constants[69] = 1461;
    constants[70] = 144;
    constants[71] = 163;
    constants[72] = 31;
  }
}
