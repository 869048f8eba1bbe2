/*
 * Builds and dispatches outgoing client messages. Each public send method creates a Packet from a
 * one-byte opcode, writes its fields in a fixed order through getOutput(), passes it to the
 * PacketListener held in sender, and usually closes it afterwards. Opcodes and shared constants
 * come from the static opcodes table, which the static initializer fills before anything reads it.
 * Direct messages use the opcode as the packet's own byte; startPacket, startPacketAlt and
 * startPacketPlain instead use header bytes -28, -30 or -29 and write the real opcode as the first
 * payload byte. One shared instance is reached through getInstance and dropped by _clears, and
 * most send methods catch and print their own write failures rather than report them to the
 * caller.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Keeps no per-message state: the listener is its only instance field, so send calls on the shared
 * instance need no particular order, except that sendLogin issues sendHandshake itself first.
 */
public final class PacketSender {

	/**
	 * Created lazily by getInstance and set back to null by _clears; while set, it keeps the
	 * listener it read at construction.
	 */
	private static PacketSender instance;

	// Message opcodes and protocol constants, filled by initOpcodes()
	private static int[] opcodes;

	static {
		// initOpcodes allocates the table, and the next line reads opcodes[41], so this call must
		// come first; swapping the two would throw a NullPointerException during class
		// initialization.
		initOpcodes();
		// Passes opcodes[41], which is 44 and is also the opcode sendIntL sends under, to a static
		// registration call.
		NHQuyet.regClass(opcodes[41]);
		// _cinitclone has an empty body, so this call changes no state.
		_cinitclone();
	}

	/**
	 * The listener is fetched once here. If PlayerState later returns a different listener, this
	 * instance keeps sending to the old one until _clears runs and getInstance builds a new
	 * instance.
	 */
	public PacketSender() {
		this.sender = PlayerState.getListener();
	}

	/**
	 * Destination of every packet built here; each send method passes its packet to onPacket, and
	 * where it closes the packet it does so only after onPacket returns.
	 */
	private PacketListener sender;

	/**
	 * Returns the same object on every call until _clears sets instance back to null; the next
	 * call then constructs a fresh one, which rereads the listener.
	 */
	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	/**
	 * Only drops the static reference; a caller still holding the old instance keeps using it and
	 * its listener.
	 */
	public static void _clears() {
		instance = null;
	}

	/**
	 * Direct frame: opcodes[28] (40) is the packet's own byte and value follows as a short. The
	 * finally block closes the packet as soon as onPacket returns or a write fails.
	 */
	public final void sendShortH(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[28]);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28 from startPacket, then sub-opcode opcodes[98] (-113) as the only payload byte.
	 */
	public final void sendSubRequest113() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[98]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * startPacketAlt frame: header -30 with sub-opcode opcodes[85] (-84) and no further fields.
	 */
	public final void sendAltRequest84() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[85]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[113] (-68), no payload.
	 */
	public final void sendSubRequest68() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[113]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[131] (121); the group byte is written before the text, so a reader has
	 * to take them in that order.
	 */
	public final void sendTypedText(byte group, String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[131]);
			packet.getOutput().writeByte(group);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * No try block here, unlike its neighbours: if construction or onPacket throws, the exception
	 * reaches the caller and close is skipped. Direct opcode opcodes[9] (-17) with an empty
	 * payload.
	 */
	public final void sendRequestBB() {
		Packet packet = new Packet((byte) opcodes[9]);
		this.sender.onPacket(packet);
		packet.close();
	}

	/**
	 * Header -28, sub-opcode opcodes[99] (-112), no payload.
	 */
	public final void sendSubRequest112() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[99]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame with sub-opcode opcodes[82] (-85). sendSubByteInt sends the same byte -85, but
	 * under the -28 header, so the header keeps the two messages apart.
	 */
	public final void sendTick() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[82]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[33] (-107), no payload.
	 */
	public final void sendAltRequest107() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[33]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[81] (83) with an empty payload.
	 */
	public final void sendRequestS() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[81]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame with sub-opcode opcodes[104] (-62) and one int; sendSubRequest62 uses the same
	 * index under the -28 header with no payload.
	 */
	public final void sendIntG(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[104]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[97] (-115), then the int.
	 */
	public final void sendSubInt115(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[97]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[94] (-67). The int length written before the raw bytes marks
	 * where data ends and flag begins: a 3-byte array gives the UTF name, the int 3, the three
	 * bytes, then flag. A null array throws on data.length, and the error is printed without
	 * sending.
	 */
	public final void sendBytesPayload(String name, byte[] data, byte flag) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[94]);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeInt(data.length);
			packet.getOutput().write(data);
			packet.getOutput().writeByte(flag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[100] (-111), no payload.
	 */
	public final void sendSubRequest111() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[100]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[76] (-87), then the name; sendAltByte87 reuses index 76 under
	 * the -30 header with a byte instead.
	 */
	public final void duel(String name) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[76]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[106] (-95), one UTF string.
	 */
	public final void sendSubUtf95(String text) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[106]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[74] (79) carrying one UTF string.
	 */
	public final void sendUtf79(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[74]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Closes the game menu before building anything, so the menu closes even if the send then
	 * fails. Direct opcode opcodes[38] (21): the flag, the main unit's slot, then the slots of the
	 * non-null targets with no count, so the target list's length is implied only by where the
	 * payload ends.
	 */
	public final void sendUnitsFlag(Reminder main, Reminder[] targets, boolean flag) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[38]);
			packet.getOutput().writeBoolean(flag);
			packet.getOutput().writeByte(main.slot);

			// The loop starts at opcodes[5], which is 0, so every index is visited; null entries
			// are skipped rather than written as placeholders.
			for (int i = opcodes[5]; i < targets.length; i++) {
				if (targets[i] == null) {
					continue;
				}

				packet.getOutput().writeByte(targets[i].slot);
			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[36] (-104), one int; sendIntPair sends the same byte under the
	 * -28 header with two ints.
	 */
	public final void sendIntK2(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[36]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Picks the layout from which lists are non-empty: both lists with mode opcodes[4] (1) use
	 * opcode 4, and with mode opcodes[51] (2) opcode 73; monsters alone use 60; characters alone
	 * use 61. Mode 0 returns before anything is built. Example: mode 1, monster ids 7 and 9, one
	 * character with id 1001 gives opcode 4, byte 2, bytes 7 and 9, then int 1001. Any exception
	 * is caught without printing.
	 */
	public final void sendAttack(Layout monsters, Layout characters, int mode) {
		if (mode != 0) {
			Packet packet = null;

			try {
				// With both lists empty, no branch runs, packet stays null, and nothing is sent.
				if (monsters.size() > 0 && characters.size() > 0) {
					if (mode == opcodes[4]) {
						packet = new Packet((byte) opcodes[50]);
					} else if (mode == opcodes[51]) {
						packet = new Packet((byte) opcodes[52]);
					}

					// Only the monster list gets a leading count; the character ints that follow
					// have none.
					packet.getOutput().writeByte(monsters.size());

					for (int i = opcodes[5]; i < monsters.size(); i++) {
						// Each element is cast to Bucket; an element of another type throws
						// ClassCastException, which the outer catch absorbs, so nothing is sent.
						Bucket npcData = (Bucket) monsters.elementAt(i);
						packet.getOutput().writeByte(npcData.id);
					}

					for (int i = opcodes[5]; i < characters.size(); i++) {
						GameChar character = (GameChar) characters.elementAt(i);

						if (character != null) {
							packet.getOutput().writeInt(character.charId);
						} else {
							// opcodes[53] is -1, written in place of a missing character so that
							// each list position still takes one int.
							packet.getOutput().writeInt(opcodes[53]);
						}

					}
				} else if (monsters.size() > 0) {
					// The monster-only layout has no count byte, unlike the combined layout above.
					packet = new Packet((byte) opcodes[54]);

					for (int i = opcodes[5]; i < monsters.size(); i++) {
						Bucket npcData = (Bucket) monsters.elementAt(i);
						packet.getOutput().writeByte(npcData.id);
					}
				} else if (characters.size() > 0) {
					// As above, a null character is written as opcodes[53].
					packet = new Packet((byte) opcodes[55]);

					for (int i = opcodes[5]; i < characters.size(); i++) {
						GameChar character = (GameChar) characters.elementAt(i);
						packet.getOutput().writeInt(character != null ? character.charId : opcodes[53]);
					}
				}

				// This guard is the only null check.
				if (packet != null) {
					// There is no finally in this method, so close runs only on this success path.
					this.sender.onPacket(packet);
					packet.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Direct opcode opcodes[117] (102): the unit's slot byte, then the int.
	 */
	public final void sendUnitInt(Reminder rm, int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[117]);
			packet.getOutput().writeByte(rm.slot);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Empty body; in this class its only caller is the static initializer.
	 */
	public static void _cinitclone() {
	}

	/**
	 * Direct opcode opcodes[72] (68) with one int.
	 */
	public final void sendIntW(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[72]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first. Direct opcode opcodes[37] (19), then only the non-null slots with no
	 * count, the same layout sendUnitSelection uses under opcode 20.
	 */
	public final void sendUnitList(Reminder[] rms) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[37]);

			for (int i = opcodes[5]; i < rms.length; i++) {
				if (rms[i] != null) {
					packet.getOutput().writeByte(rms[i].slot);
				}
			}
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Same body as sendUnitList apart from the opcode, opcodes[39] (20).
	 */
	public final void sendUnitSelection(Reminder[] rms) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[39]);

			for (int i = opcodes[5]; i < rms.length; i++) {
				if (rms[i] != null) {
					packet.getOutput().writeByte(rms[i].slot);
				}
			}
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[71] (65) with one int.
	 */
	public final void sendIntV(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[71]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first; direct opcode opcodes[121] (110).
	 */
	public final void sendUnitListC(Reminder[] rms) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[121]);

			// only the first unit with one of the two leading template ids is written
			for (int i = opcodes[5]; i < rms.length; i++) {
				// The leading ids are opcodes[122] (10) and opcodes[20] (11). If no unit has
				// either id, no leading slot is written and the packet starts directly with the
				// 455/456 slots.
				if (rms[i] != null && (rms[i].item.id == opcodes[122] || rms[i].item.id == opcodes[20])) {
					packet.getOutput().writeByte(rms[i].slot);
					break;
				}
			}

			// After that, every unit with template id 455 or 456 is written, in array order.
			for (int i = opcodes[5]; i < rms.length; i++) {
				// A unit with id 10 or 11 cannot match here, so no slot is written by both loops.
				if (rms[i] != null && (rms[i].item.id == opcodes[123] || rms[i].item.id == opcodes[124])) {
					packet.getOutput().writeByte(rms[i].slot);
				}

			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[43] (106) with one int.
	 */
	public final void sendIntN(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[43]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[118] (104) with one int.
	 */
	public final void sendIntN2(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[118]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first. Direct opcode opcodes[40] (22) carries just the unit's slot; a null rm
	 * throws inside the try, so the error is printed and nothing is sent.
	 */
	public final void sendUnitByte(Reminder rm) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[40]);
			packet.getOutput().writeByte(rm.slot);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Reads selectedTile from the GameChar singleton at call time; direct opcode opcodes[78] (74).
	 */
	public final void sendSelectedTile() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[78]);
			packet.getOutput().writeByte(GameChar.getInstance().selectedTile);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[84] (25): a count byte from list.size(), then each player's charId as
	 * an int. Every element must be a non-null GameChar; a null one throws when charId is read,
	 * and the packet is not sent.
	 */
	public final void sendBlockList(Layout list) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[84]);
			packet.getOutput().writeByte(list.size());

			for (int i = opcodes[5]; i < list.size(); i++) {
				GameChar player = (GameChar) list.elementAt(i);
				packet.getOutput().writeInt(player.charId);
			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame with sub-opcode opcodes[15] (-109), then a byte and a short; sendByteY sends the
	 * same byte under the -28 header with a single byte.
	 */
	public final void sendByteShort(int code1, int code2) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[15]);
			packet.getOutput().writeByte(code1);
			packet.getOutput().writeShort(code2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[56] (-14) with one short.
	 */
	public final void sendShortQ(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[56]);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[24] (41) with one short.
	 */
	public final void sendShortG(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[24]);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[63] (-121), no payload.
	 */
	public final void sendSubRequest121() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[63]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[105] (-60); the payload is Assets.activeFlag as read at send
	 * time. sendByteG sends the same flag under -72, and sendUtfS puts a string after it.
	 */
	public final void sendStateRequest() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[105]);
			packet.getOutput().writeByte(Assets.activeFlag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[111] (-91), no payload.
	 */
	public final void sendReset() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[111]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[96] (-97). The int is written before the name even though the
	 * parameters list the name first.
	 */
	public final void sendStringIntB(String name, int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[96]);
			packet.getOutput().writeInt(value);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[14] (94): the int, then the byte.
	 */
	public final void sendIntByte(int value, int param) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[14]);
			packet.getOutput().writeInt(value);
			packet.getOutput().writeByte(param);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[109] (-90), one int.
	 */
	public final void sendIntI(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[109]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[35] (-105), one int. sendIntK sends the same byte under the
	 * -28 header, so the choice of helper decides which message the int belongs to.
	 */
	public final void sendIntJ(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[35]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[57] (-12) with one byte.
	 */
	public final void sendByteR(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[57]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28 with sub-opcode opcodes[132] (122), the same frame sendByteOnly builds. There the
	 * first byte is fixed at opcodes[50] (4); here the caller supplies it.
	 */
	public final void sendByteShort2(byte code1, short code2) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[132]);
			packet.getOutput().writeByte(code1);
			packet.getOutput().writeByte(code2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[133] (123), with seven UTF strings in parameter order. There is no
	 * finally, so close runs only after a successful send.
	 */
	public final void sendSevenStrings(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
			String arg7) {
		try {
			Packet packet = new Packet((byte) opcodes[133]);
			packet.getOutput().writeUTF(arg1);
			packet.getOutput().writeUTF(arg2);
			packet.getOutput().writeUTF(arg3);
			packet.getOutput().writeUTF(arg4);
			packet.getOutput().writeUTF(arg5);
			packet.getOutput().writeUTF(arg6);
			packet.getOutput().writeUTF(arg7);
			this.sender.onPacket(packet);
			packet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[32] (-103), one int; sendByteI uses that byte under the -30
	 * header.
	 */
	public final void sendIntM(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[32]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[13] (42), two bytes in parameter order.
	 */
	public final void sendBytePair(int code1, int code2) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[13]);
			packet.getOutput().writeByte(code1);
			packet.getOutput().writeByte(code2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first; direct opcode opcodes[23] (13).
	 */
	public final void sendBytesWithShort(int first, int second, int amount) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[23]);
			packet.getOutput().writeByte(first);
			packet.getOutput().writeByte(second);

			// the amount is only sent when it is above one
			if (amount > opcodes[4]) {
				// The threshold is opcodes[4] (1), so an amount of 1, 0 or less gives just the two
				// bytes, while an amount of 5 appends the short 5.
				packet.getOutput().writeShort(amount);
			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first; direct opcode opcodes[22] (14).
	 */
	public final void sendByteWithOptionalInt(int code, int value) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[22]);
			packet.getOutput().writeByte(code);

			// the value is only sent when it is above one
			if (value > opcodes[4]) {
				// Same threshold, opcodes[4] (1), as sendBytesWithShort, but the optional field
				// here is an int: a value of 1 sends only the code byte, and 300 appends the int
				// 300.
				packet.getOutput().writeInt(value);
			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[32] (-103), one byte.
	 */
	public final void sendByteI(int code) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[32]);
			packet.getOutput().writeByte(code);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[35] (-105), one int.
	 */
	public final void sendIntK(int code) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[35]);
			packet.getOutput().writeInt(code);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Builds the -28 header by hand instead of calling startPacket, writing opcodes[3] (-125) as
	 * the sub-opcode, so the bytes match what startPacket would give; then name, gender and hair
	 * part id. A write failure is printed and the packet is still sent. It is not closed here.
	 */
	public final void sendCreateCharacter(String name, int gender, int hairPartId) {
		Packet packet = new Packet((byte) opcodes[1]);

		try {
			packet.getOutput().writeByte(opcodes[3]);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeByte(gender);
			packet.getOutput().writeByte(hairPartId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.sender.onPacket(packet);
	}

	public final void sendLogin(String name, String password, String version) {
		// Sends the handshake as its own packet first, so the listener receives it before the
		// login packet.
		sendHandshake();
		try {
			// Plain frame: header opcodes[0] (-29), sub-opcode opcodes[6] (-127).
			Packet packet = startPacketPlain((byte) opcodes[6]);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeUTF(password);
			packet.getOutput().writeUTF(version);
			// The two empty UTF fields still take their positions, so the loaded string and the
			// provider id come sixth and seventh.
			packet.getOutput().writeUTF("");
			packet.getOutput().writeUTF("");
			packet.getOutput().writeUTF(Point.loadString("random"));
			packet.getOutput().writeByte(GameMidlet.providerId);
			this.sender.onPacket(packet);
			packet.close();
		} catch (IOException e) {
			// Only IOException is caught; a runtime exception from any write propagates to the
			// caller, and close is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Direct opcode opcodes[7] (118), shared with sendUtfShort; the two differ only in payload
	 * shape.
	 */
	public final void sendThreeStringsB(String arg1, String arg2, String arg3) {
		try {
			Packet packet = new Packet((byte) opcodes[7]);
			packet.getOutput().writeUTF(arg1);
			packet.getOutput().writeUTF(arg2);
			packet.getOutput().writeUTF(arg3);
			this.sender.onPacket(packet);
			packet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direct opcode opcodes[29] (29), three bytes in parameter order.
	 */
	public final void sendThreeByteB(int code1, int code2, int code3) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[29]);
			packet.getOutput().writeByte(code1);
			packet.getOutput().writeByte(code2);
			packet.getOutput().writeByte(code3);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[79] (-88); sendAltRequest88 sends -88 under the -30 header
	 * with no payload.
	 */
	public final void sendSubThreeBytes(int code1, int code2, int code3) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[79]);
			packet.getOutput().writeByte(code1);
			packet.getOutput().writeByte(code2);
			packet.getOutput().writeByte(code3);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[58] (-9) with an empty payload.
	 */
	public final void sendRequestJ() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[58]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[12] (-108): the map as a short, then the layer as a byte.
	 * sendByteA reuses -108 under the -28 header.
	 */
	public final void sendGoToMap(int map, int layer) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[12]);
			packet.getOutput().writeShort(map);
			packet.getOutput().writeByte(layer);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[116] (-82), no payload.
	 */
	public final void sendRequestEE() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[116]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[41] (44), the same table entry the static initializer registers.
	 */
	public final void sendIntL(int code) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[41]);
			packet.getOutput().writeInt(code);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[115] (-102), one int.
	 */
	public final void sendIntL2(int code) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[115]);
			packet.getOutput().writeInt(code);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[25] (-77), no payload.
	 */
	public final void sendRequestC() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[25]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[65] (-119), no payload.
	 */
	public final void sendSubRequest119() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[65]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[15] (-109), one byte.
	 */
	public final void sendByteY(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[15]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[114] (-69), no payload.
	 */
	public final void sendSubRequest69() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[114]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28 with sub-opcode opcodes[8] (-122); sendUtfA sends -122 under the plain -29 header
	 * with a name.
	 */
	public final void sendSubRequest122() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[8]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[104] (-62), empty.
	 */
	public final void sendSubRequest62() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[104]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[79] (-88), empty.
	 */
	public final void sendAltRequest88() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[79]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[20] (11) with the slot as a byte; the same entry, 11, serves
	 * sendUnitListC as a template id.
	 */
	public final void sendUseItem(int slot) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[20]);
			packet.getOutput().writeByte(slot);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

		// After sending, if the bag slot at this index holds an item of type opcodes[21] (24), the
		// assets are refreshed and the title is cleared. An index outside the bag throws here,
		// outside any try block.
		if ((GameChar.getInstance().bag[slot] != null)
				&& (GameChar.getInstance().bag[slot].item.type == opcodes[21])) {
			Assets.getInstance().refresh();
			Renderer2.showTitle("");
		}

	}

	/**
	 * Direct opcode opcodes[19] (17) with one byte.
	 */
	public final void sendByteE(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[19]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[83] (100) with one byte.
	 */
	public final void sendByte100(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[83]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[44] (107) with one byte.
	 */
	public final void sendByte107(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[44]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[130] (119); the short parameter goes through writeByte.
	 */
	public final void sendShortAsByte(short value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[130]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[69] (80) with one int.
	 */
	public final void sendInt80(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[69]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[42] (99) with one int.
	 */
	public final void sendInt99(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[42]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[119] (105) with one int.
	 */
	public final void sendInt105(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[119]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[82] (-85): the code byte, then the int.
	 */
	public final void sendSubByteInt(int code, int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[82]);
			packet.getOutput().writeByte(code);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[110] (-89), one int.
	 */
	public final void sendSubInt89(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[110]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[75] (-93), one byte; sendUtfP uses -93 under the -28 header.
	 */
	public final void sendAltByte93(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[75]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[76] (-87), one byte.
	 */
	public final void sendAltByte87(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[76]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[77] (-86), one byte.
	 */
	public final void sendAltByte86(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[77]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[105] (-60), one int; sendStateRequest uses -60 under the -28
	 * header.
	 */
	public final void sendAltInt60(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[105]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[73] (-79), one int; sendRequestFF sends -79 under the -28
	 * header with no payload.
	 */
	public final void sendAltInt79(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[73]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[49] (45): the type int, a count byte, then the slots. The count comes
	 * from a first pass, so it matches what the second pass writes: for {a, null, b} the count is
	 * 2, followed by the slots of a and b.
	 */
	public final void sendUnitsList(int type, Reminder[] rms) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[49]);
			packet.getOutput().writeInt(type);
			int length = opcodes[5];

			for (int i = opcodes[5]; i < rms.length; i++) {
				if (rms[i] != null) {
					length++;
				}
			}

			packet.getOutput().writeByte(length);

			for (int i = opcodes[5]; i < rms.length; i++) {
				if (rms[i] != null) {
					packet.getOutput().writeByte(rms[i].slot);
				}
			}
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[27] (12), two bytes.
	 */
	public final void sendBytePairH(int value1, int value2) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[27]);
			packet.getOutput().writeByte(value1);
			packet.getOutput().writeByte(value2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[60] (47); both values are written with writeByte.
	 */
	public final void sendIntIByte(int first, int second) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[60]);
			packet.getOutput().writeByte(first);
			packet.getOutput().writeByte(second);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first. Direct opcode opcodes[125] (111): the unit's slot, then the slots of the
	 * qualifying targets, with no count.
	 */
	public final void sendUnitTargets(Reminder rm, Reminder[] targets) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[125]);
			packet.getOutput().writeByte(rm.slot);

			for (int i = opcodes[5]; i < targets.length; i++) {
				if (targets[i] == null) {
					continue;
				}
				// Only targets with template id 455, 456 or 457 are written. Others are skipped
				// without notice.
				if (targets[i].item.id != opcodes[123] && targets[i].item.id != opcodes[124]
						&& targets[i].item.id != opcodes[126]) {
					continue;
				}
				packet.getOutput().writeByte(targets[i].slot);
			}

			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[107] (-94): the name, then the byte.
	 */
	public final void sendStringByte(String name, int code1) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[107]);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeByte(code1);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[67] (43) with one int.
	 */
	public final void sendIntS(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[67]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[101] (-114), no payload.
	 */
	public final void sendRequestV() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[101]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[36] (-104), two ints in parameter order.
	 */
	public final void sendIntPair(int value1, int value2) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[36]);
			packet.getOutput().writeInt(value1);
			packet.getOutput().writeInt(value2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[45] (66) with one int.
	 */
	public final void sendIntP(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[45]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[59] (-10) with an empty payload.
	 */
	public final void sendRequestK() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[59]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[103] (-61), one int; sendUtfS uses -61 under the -28 header.
	 */
	public final void sendIntF(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[103]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[46] (56) with an empty payload.
	 */
	public final void sendRequestG() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[46]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[70] (81) with one int.
	 */
	public final void sendIntU(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[70]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[73] (-79), no payload.
	 */
	public final void sendRequestFF() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[73]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[48] (46) with an empty payload.
	 */
	public final void sendRequestI() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[48]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[17] (108) with one byte.
	 */
	public final void sendByteC(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[17]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[31] (92): a short, then the name. sendShortStringByte uses the same
	 * opcode and adds a flag byte, so the two messages differ only in that trailing byte.
	 */
	public final void sendShortStringB(short code1, String name) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[31]);
			packet.getOutput().writeShort(code1);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendShortStringByte(short code1, String name, byte flag) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[31]);
			packet.getOutput().writeShort(code1);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeByte(flag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[7] (118): the text first, then the short, the reverse of the parameter
	 * order.
	 */
	public final void sendUtfShort(short value, String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[7]);
			packet.getOutput().writeUTF(text);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[75] (-93), one UTF string.
	 */
	public final void sendUtfP(String name) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[75]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[120] (-72), carrying Assets.activeFlag as read at send time.
	 */
	public final void sendByteG() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[120]);
			packet.getOutput().writeByte(Assets.activeFlag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[12] (-108), one byte.
	 */
	public final void sendByteA(int value) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[12]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[80] (-76), one boolean.
	 */
	public final void sendFlag(boolean flag) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[80]);
			packet.getOutput().writeBoolean(flag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[18] (16) with one byte.
	 */
	public final void sendByteD(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[18]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[93] (-99), two strings in parameter order.
	 */
	public final void sendStringPair(String value1, String value2) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[93]);
			packet.getOutput().writeUTF(value1);
			packet.getOutput().writeUTF(value2);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[30] (34) with one short.
	 */
	public final void sendShortA(short value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[30]);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[129] (113); the int parameter is written with writeShort.
	 */
	public final void sendShort113(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[129]);
			packet.getOutput().writeShort(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[4] (1): x, then y, as shorts. There is no finally, so close runs only
	 * after a successful send.
	 */
	public final void sendMove(int x, int y) {
		try {
			Packet packet = new Packet((byte) opcodes[4]);
			packet.getOutput().writeShort(x);
			packet.getOutput().writeShort(y);
			this.sender.onPacket(packet);
			packet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendTaggedMessage(String prefix, String text, byte flag) {
		// Joins prefix and text with one space, so "a" and "b" give "a b"; string concatenation
		// turns a null part into the text "null".
		String message = prefix + " " + text;
		Packet packet = null;

		try {
			// opcodes[90] (-21) is also the opcode of sendUtf21, which sends the message without
			// the flag byte. Exceptions in this method are caught without printing.
			packet = new Packet((byte) opcodes[90]);
			packet.getOutput().writeUTF(message);
			packet.getOutput().writeByte(flag);
			this.sender.onPacket(packet);
		} catch (Exception e) {
		} finally {
			packet.close();
		}
	}

	/**
	 * Menu closed first; direct opcode opcodes[127] (112).
	 */
	public final void sendUnitWithTargets(Reminder rm, Reminder[] targets) {
		GameCanvas.menu.close();
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[127]);
			packet.getOutput().writeByte(rm.slot);
			int count = opcodes[5];

			for (int i = opcodes[5]; i < targets.length; i++) {
				if (targets[i] == null) {
					continue;
				}

				// Only targets with template id opcodes[128] (454) are written and counted.
				if (targets[i].item.id == opcodes[128]) {
					packet.getOutput().writeByte(targets[i].slot);
					count++;
				}
			}

			// The minimum is opcodes[39], 20, the same entry sendUnitSelection uses as its opcode.
			// With 19 matching targets the message is shown and nothing is sent; with 20 or more
			// the packet is sent. It is closed in finally either way.
			if (count < opcodes[39]) {
				GameCanvas.showMessage(Strings.msgNotEnough);
			} else {
				this.sender.onPacket(packet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Plain frame, header -29 with sub-opcode opcodes[8] (-122). Only IOException is caught, and
	 * close runs only after a successful send.
	 */
	public final void sendUtfA(String name) {
		try {
			Packet packet = startPacketPlain((byte) opcodes[8]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
			packet.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direct opcode opcodes[16] (15) with one byte.
	 */
	public final void sendByteB3(int value) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[16]);
			packet.getOutput().writeByte(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[112] (-70), one UTF string.
	 */
	public final void sendUtfR(String name) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[112]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[64] (-120), no payload.
	 */
	public final void sendRequestN() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[64]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[34] (-106), no payload.
	 */
	public final void sendRequestF() {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[34]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[26] (36) with an empty payload.
	 */
	public final void sendRequestD2() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[26]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[68] (59) with one UTF string.
	 */
	public final void sendUtfE(String name) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[68]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[108] (-92), no payload.
	 */
	public final void sendRequestZ() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[108]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[91] (-22): the recipient name, then the text.
	 */
	public final void sendPrivateMessage(String name, String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[91]);
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendSelectCharacter(String name) {
		// Same hand-built framing as sendCreateCharacter, with sub-id opcodes[11]. The packet is
		// sent even after a write error and is not closed.
		Packet packet = new Packet((byte) opcodes[1]);

		try {
			packet.getOutput().writeByte(opcodes[11]);
			packet.getOutput().writeUTF(name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.sender.onPacket(packet);
	}

	/**
	 * Alt frame, sub-opcode opcodes[102] (-63), one int.
	 */
	public final void sendIntE(int value) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[102]);
			packet.getOutput().writeInt(value);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[62] (-78), one UTF string.
	 */
	public final void sendUtfD(String name) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[62]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[88] (93): the message, then a fixed zero byte taken from opcodes[5].
	 */
	public final void sendUtf93(String message) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[88]);
			packet.getOutput().writeUTF(message);
			packet.getOutput().writeByte(opcodes[5]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[90] (-21) with only the message and no flag byte.
	 */
	public final void sendUtf21(String message) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[90]);
			packet.getOutput().writeUTF(message);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[92] (-19) with one UTF string.
	 */
	public final void sendUtf19(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[92]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[87] (23) with one UTF string.
	 */
	public final void sendUtf23(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[87]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[10] (28); both ints go through writeByte. The catch is empty, so a
	 * failure prints nothing and skips close.
	 */
	public final void sendByteIntPair(int first, int second) {
		Packet packet = new Packet((byte) opcodes[10]);

		try {
			packet.getOutput().writeByte(first);
			packet.getOutput().writeByte(second);
			this.sender.onPacket(packet);
			packet.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Header -28, sub-opcode opcodes[132] (122), a first byte fixed to opcodes[50] (4), then code;
	 * this is the same frame as sendByteShort2.
	 */
	public final void sendByteOnly(byte code) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[132]);
			packet.getOutput().writeByte(opcodes[50]);
			packet.getOutput().writeByte(code);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[86] (-83), one UTF string.
	 */
	public final void sendUtfG(String name) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[86]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[61] (-23) with one UTF string.
	 */
	public final void sendUtfC(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[61]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[89] (-20) with one UTF string.
	 */
	public final void sendUtfK(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[89]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[66] (-101), no payload.
	 */
	public final void sendRequestO() {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[66]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Alt frame, sub-opcode opcodes[95] (-65), one UTF string.
	 */
	public final void sendUtfN(String name) {
		Packet packet = null;

		try {
			packet = startPacketAlt((byte) opcodes[95]);
			packet.getOutput().writeUTF(name);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Header -28, sub-opcode opcodes[103] (-61): the activeFlag byte comes before the text.
	 */
	public final void sendUtfS(String text) {
		Packet packet = null;

		try {
			packet = startPacket((byte) opcodes[103]);
			packet.getOutput().writeByte(Assets.activeFlag);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[47] (57) with an empty payload.
	 */
	public final void sendRequest57() {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[47]);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Direct opcode opcodes[21] (24), the same entry sendUseItem compares item types against.
	 */
	public final void sendUtfI(String text) {
		Packet packet = null;

		try {
			packet = new Packet((byte) opcodes[21]);
			packet.getOutput().writeUTF(text);
			this.sender.onPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Plain frame with sub-opcode opcodes[3] (-125), the value sendCreateCharacter writes under
	 * the -28 header. The field order is fixed: client type, the constant 1, touch flag, width,
	 * height, native-input flag, low-graphics flag, platform string, a zero byte, a zero int,
	 * language id, version code and version name.
	 */
	public final void sendHandshake() {
		try {
			Packet packet = startPacketPlain((byte) opcodes[3]);
			packet.getOutput().writeByte(GameMidlet.clientType);
			packet.getOutput().writeByte(opcodes[4]);
			packet.getOutput().writeBoolean(GameCanvas.isTouch);
			packet.getOutput().writeInt(GameCanvas.width);
			packet.getOutput().writeInt(GameCanvas.height);
			packet.getOutput().writeBoolean(TextBox.nativeInput);
			packet.getOutput().writeBoolean(GameCanvas.lowGraphics);
			packet.getOutput().writeUTF(System.getProperty("microedition.platform"));
			packet.getOutput().writeByte(opcodes[5]);
			packet.getOutput().writeInt(opcodes[5]);
			packet.getOutput().writeByte(Strings.languageId);
			packet.getOutput().writeInt(GameMidlet.versionCode);
			packet.getOutput().writeUTF(GameMidlet.versionName);
			this.sender.onPacket(packet);
			packet.close();
		} catch (IOException e) {
			// As in sendLogin, only IOException is caught here; a runtime exception from a write
			// propagates to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Writes the caller's sub-opcode as the first payload byte under the shared header opcodes[1]
	 * (-28); callers then append their own fields. The IOException is declared rather than caught,
	 * so the caller's try handles it.
	 */
	private static Packet startPacket(byte opcode) throws IOException {
		Packet packet = new Packet((byte) opcodes[1]);
		packet.getOutput().writeByte(opcode);
		return packet;
	}

	/**
	 * Same pattern as startPacket, but with header opcodes[2] (-30).
	 */
	private static Packet startPacketAlt(byte opcode) throws IOException {
		Packet packet = new Packet((byte) opcodes[2]);
		packet.getOutput().writeByte(opcode);
		return packet;
	}

	/**
	 * Same pattern with header opcodes[0] (-29); sendHandshake, sendLogin and sendUtfA are its
	 * callers.
	 */
	private static Packet startPacketPlain(byte opcode) throws IOException {
		Packet packet = new Packet((byte) opcodes[0]);
		packet.getOutput().writeByte(opcode);
		return packet;
	}

	/**
	 * Fills all 134 entries, which serve several roles at once: header bytes (0 to 2), message
	 * opcodes, opcodes[4] = 1 (a mode, a threshold and sendMove's opcode), opcodes[5] = 0 (loop
	 * start and zero fields), the placeholder opcodes[53] = -1, the minimum count opcodes[39] =
	 * 20, and item ids 10, 11 and 454 to 457. Changing a value changes every use of that index,
	 * not just one message. Every entry cast to byte lies within -128 to 127, so those casts keep
	 * their values.
	 */
	private static void initOpcodes() {
		opcodes = new int[134];
		opcodes[0] = -29;
		opcodes[1] = -28;
		opcodes[2] = -30;
		opcodes[3] = -125;
		opcodes[4] = 1;
		opcodes[5] = 0;
		opcodes[6] = -127;
		opcodes[7] = 118;
		opcodes[8] = -122;
		opcodes[9] = -17;
		opcodes[10] = 28;
		opcodes[11] = -126;
		opcodes[12] = -108;
		opcodes[13] = 42;
		opcodes[14] = 94;
		opcodes[15] = -109;
		opcodes[16] = 15;
		opcodes[17] = 108;
		opcodes[18] = 16;
		opcodes[19] = 17;
		opcodes[20] = 11;
		opcodes[21] = 24;
		opcodes[22] = 14;
		opcodes[23] = 13;
		opcodes[24] = 41;
		opcodes[25] = -77;
		opcodes[26] = 36;
		opcodes[27] = 12;
		opcodes[28] = 40;
		opcodes[29] = 29;
		opcodes[30] = 34;
		opcodes[31] = 92;
		opcodes[32] = -103;
		opcodes[33] = -107;
		opcodes[34] = -106;
		opcodes[35] = -105;
		opcodes[36] = -104;
		opcodes[37] = 19;
		opcodes[38] = 21;
		opcodes[39] = 20;
		opcodes[40] = 22;
		opcodes[41] = 44;
		opcodes[42] = 99;
		opcodes[43] = 106;
		opcodes[44] = 107;
		opcodes[45] = 66;
		opcodes[46] = 56;
		opcodes[47] = 57;
		opcodes[48] = 46;
		opcodes[49] = 45;
		opcodes[50] = 4;
		opcodes[51] = 2;
		opcodes[52] = 73;
		opcodes[53] = -1;
		opcodes[54] = 60;
		opcodes[55] = 61;
		opcodes[56] = -14;
		opcodes[57] = -12;
		opcodes[58] = -9;
		opcodes[59] = -10;
		opcodes[60] = 47;
		opcodes[61] = -23;
		opcodes[62] = -78;
		opcodes[63] = -121;
		opcodes[64] = -120;
		opcodes[65] = -119;
		opcodes[66] = -101;
		opcodes[67] = 43;
		opcodes[68] = 59;
		opcodes[69] = 80;
		opcodes[70] = 81;
		opcodes[71] = 65;
		opcodes[72] = 68;
		opcodes[73] = -79;
		opcodes[74] = 79;
		opcodes[75] = -93;
		opcodes[76] = -87;
		opcodes[77] = -86;
		opcodes[78] = 74;
		opcodes[79] = -88;
		opcodes[80] = -76;
		opcodes[81] = 83;
		opcodes[82] = -85;
		opcodes[83] = 100;
		opcodes[84] = 25;
		opcodes[85] = -84;
		opcodes[86] = -83;
		opcodes[87] = 23;
		opcodes[88] = 93;
		opcodes[89] = -20;
		opcodes[90] = -21;
		opcodes[91] = -22;
		opcodes[92] = -19;
		opcodes[93] = -99;
		opcodes[94] = -67;
		opcodes[95] = -65;
		opcodes[96] = -97;
		opcodes[97] = -115;
		opcodes[98] = -113;
		opcodes[99] = -112;
		opcodes[100] = -111;
		opcodes[101] = -114;
		opcodes[102] = -63;
		opcodes[103] = -61;
		opcodes[104] = -62;
		opcodes[105] = -60;
		opcodes[106] = -95;
		opcodes[107] = -94;
		opcodes[108] = -92;
		opcodes[109] = -90;
		opcodes[110] = -89;
		opcodes[111] = -91;
		opcodes[112] = -70;
		opcodes[113] = -68;
		opcodes[114] = -69;
		opcodes[115] = -102;
		opcodes[116] = -82;
		opcodes[117] = 102;
		opcodes[118] = 104;
		opcodes[119] = 105;
		opcodes[120] = -72;
		opcodes[121] = 110;
		opcodes[122] = 10;
		opcodes[123] = 455;
		opcodes[124] = 456;
		opcodes[125] = 111;
		opcodes[126] = 457;
		opcodes[127] = 112;
		opcodes[128] = 454;
		opcodes[129] = 113;
		opcodes[130] = 119;
		opcodes[131] = 121;
		opcodes[132] = 122;
		opcodes[133] = 123;
	}

}
