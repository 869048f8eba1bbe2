/*
 * Reads framed packets from the owning Session's input stream in a loop until the session stops
 * running or a read fails. When the session is encrypted, the type byte, the length bytes and the
 * body bytes all pass through Session.decode in the order they arrive. The body is read in chunks
 * into a buffer that grows as needed. Each chunk updates the session's byte counter and rate text.
 * Packets of one reserved type rebuild the session payload here; every other packet is handed to
 * the session's handler.
 */
package unnamed;

import java.io.IOException;

public final class PacketReader implements Runnable {

    private static int[] constants;
    private Session owner;

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * The length is an unsigned byte, so the payload holds up to 255 bytes.
     */
    private void readPayload(Packet packet) throws IOException {
        int length = packet.getInput().readUnsignedByte();

        this.owner.payload = new byte[length];
        int i = constants[5];

        while (!isAtLeast(i, length)) {
            this.owner.payload[i] = packet.getInput().readByte();
            i++;
        }

        int j = constants[5];

        // This is a running XOR: each byte is combined with the byte before it after that earlier
        // byte has already been updated. With bytes 1, 2, 4 and a loop start of 0, the result is
        // 1, 3, 7.
        while (!isAtLeast(j, this.owner.payload.length - constants[11])) {
            this.owner.payload[j + constants[11]] ^= this.owner.payload[j];
            j++;
        }

        // applyPayload is called only after the whole array has been read and combined.
        Session.applyPayload(this.owner);
    }

    private static int compareLong(long thisValue, long thatValue) {
        return (thisValue < thatValue) ? -1 : ((thisValue == thatValue) ? 0 : 1);
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    public final void run() {
        try {
            while (!isZero(this.owner.running ? 1 : 0)) {
                byte packetType = this.owner.input.readByte();

                if (isNonZero(Session.isEncrypted(this.owner) ? 1 : 0)) {
                    packetType = Session.decode(this.owner, packetType);
                }

                int packetLength;
                // A type byte equal to constants[0] marks an extended header: a second type byte
                // follows, then four length bytes. The four length bytes are passed through
                // Session.decode without checking isEncrypted.
                if (isEqual(packetType, constants[0])) {
                    packetType = this.owner.input.readByte();
                    if (isNonZero(Session.isEncrypted(this.owner) ? 1 : 0)) {
                        packetType = Session.decode(this.owner, packetType);
                    }

                    // read 4-byte big-endian length
                    byte b1 = Session.decode(this.owner, this.owner.input.readByte());
                    byte b2 = Session.decode(this.owner, this.owner.input.readByte());
                    short b3 = Session.decode(this.owner, this.owner.input.readByte());
                    byte b4 = Session.decode(this.owner, this.owner.input.readByte());

                    packetLength = ((b1 & constants[1]) << constants[2])
                            | ((b2 & constants[1]) << constants[3])
                            | ((b3 & constants[1]) << constants[4])
                            | (b4 & constants[1]);
                } else if (isNonZero(Session.isEncrypted(this.owner) ? 1 : 0)) {
                    // On an encrypted session the short form is two decoded bytes, with the high
                    // byte first.
                    byte b1 = this.owner.input.readByte();
                    byte b2 = this.owner.input.readByte();
                    packetLength = ((Session.decode(this.owner, b1) & constants[1]) << constants[4])
                            | (Session.decode(this.owner, b2) & constants[1]);
                } else {
                    // On an unencrypted session the length is a plain unsigned big-endian short,
                    // from 0 to 65535.
                    packetLength = this.owner.input.readUnsignedShort();
                }

                // Only the four-byte form can produce a negative length, when its top bit is set.
                if (packetLength < 0) {
                    throw new IOException();
                }

                // The first buffer is capped at 1024 bytes, so a large declared length is not
                // allocated until data actually arrives.
                byte[] data = new byte[Math.min(packetLength, 1024)];
                int bytesRead = constants[5];

                int n = constants[5];
                // The loop ends once packetLength bytes have been read or read returns
                // constants[9], which is -1, the stream's end-of-data value.
                while (isNotEqual(n, constants[9]) && !isAtLeast(bytesRead, packetLength)) {
                    if (isAtLeast(bytesRead, data.length)) {
                        // The buffer doubles unless doubling would pass the declared length, in
                        // which case it jumps straight to that length. For packetLength 3000: 1024
                        // grows to 2048 (1024 is not greater than 1976), then 2048 grows to 3000
                        // (2048 is greater than 952).
                        int grown = (data.length > packetLength - data.length) ? packetLength : data.length * 2;
                        data = resize(data, grown);
                    }
                    n = this.owner.input.read(data, bytesRead, data.length - bytesRead);
                    if (isPositive(n)) {
                        bytesRead += n;
                        // The header is counted once, with the first chunk of the body.
                        this.owner.bytesRead += isEqual(bytesRead, n) ? n + constants[6] : n;
                        int totalBytes = this.owner.bytesRead + this.owner.bytesWritten;
                        // Builds the rate text from the combined read and write count: totalBytes
                        // / constants[7], a dot, and the remainder divided by constants[8],
                        // followed by "Kb".
                        this.owner.rateText = new StringBuffer(String.valueOf(totalBytes / constants[7]))
                                .append(".")
                                .append((totalBytes % constants[7]) / constants[8])
                                .append("Kb")
                                .toString();
                    }
                }

                // Growth never passes packetLength, so a size mismatch here only happens when the
                // stream ended early; the body is then shortened to the bytes actually received.
                if (isNotEqual(bytesRead, data.length)) {
                    data = resize(data, bytesRead);
                }

                // The body is decoded only after it has been fully read, one byte at a time in
                // arrival order.
                if (isNonZero(Session.isEncrypted(this.owner) ? 1 : 0)) {
                    int i = constants[5];
                    while (!isAtLeast(i, data.length)) {
                        data[i] = Session.decode(this.owner, data[i]);
                        i++;
                    }
                }

                // lastActivity is updated once per complete packet, not per chunk.
                this.owner.lastActivity = System.currentTimeMillis();
                Packet packet;
                // Packets of type constants[10] never reach the handler; they only rebuild the
                // payload.
                if (isEqual((packet = new Packet(packetType, data)).type, constants[10])) {
                    readPayload(packet);
                } else {
                    this.owner.handler.handle(packet);
                }
            }
        } catch (Exception e) {
            // If running was already cleared, the loop ends quietly without disconnecting or
            // notifying the handler.
            if (isNonZero(this.owner.running ? 1 : 0)) {
                if (isNotNull(this.owner.conn)) {
                    Session.disconnect(this.owner);
                }

                if (isNotNull(this.owner.handler)) {
                    // A failure more than 500 ms after the session start resets the handler. An
                    // earlier failure stops it.
                    if (isPositive(compareLong(System.currentTimeMillis() - Session.startTime(this.owner), 500L))) {
                        this.owner.handler.reset();
                    } else {
                        this.owner.handler.stop();
                    }
                }
            }
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Copies the shorter of the two lengths, so growing pads with zeros and shrinking drops the
     * tail.
     */
    private static byte[] resize(byte[] buf, int length) {
        byte[] result = new byte[length];
        System.arraycopy(buf, 0, result, 0, Math.min(buf.length, length));
        return result;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = -(0x55 ^ 0xf ^ (0x7e ^ 4));
        constants[1] = 131 + 154 - 206 + 176;
        constants[2] = 89 + 122 - 187 + 123 ^ 136 + 23 - 74 + 54;
        constants[3] = 0x3c ^ 0x2c ^ (0xbd ^ 0x87) & ~(0xfd ^ 0xc7);
        constants[4] = 0xde ^ 0xa9 ^ 35 + 62 - 31 + 61;
        constants[5] = (0x1e ^ 0x4a) & ~(0xcf ^ 0x9b);
        constants[6] = 0x9e ^ 0x9b;
        constants[7] = ~0x39f4 & 0x3df4;
        constants[8] = 0x21 ^ 0x47;
        constants[9] = -" ".length();
        constants[10] = -(0x63 ^ 0x78);
        constants[11] = " ".length();
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    PacketReader(Session owner) {
        this.owner = owner;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    static {
        initConstants();
    }
}
