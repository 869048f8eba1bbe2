package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packet with a type byte and a body stream for reading or writing.
 */
public final class Packet {
    public byte type;

    // output stream for writing packet body
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream output = null;

    // input stream for reading packet body
    private ByteArrayInputStream inputBuffer = null;
    private DataInputStream input = null;

    /**
     * Creates a new packet with the specified type.
     * Initializes the output stream for writing.
     */
    public Packet(byte type) {
        this.type = type;
        this.outBuffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.outBuffer);
    }

    /**
     * Creates a packet from received data.
     * Initializes the input stream for reading.
     */
    public Packet(byte type, byte[] data) {
        this.type = type;
        this.inputBuffer = new ByteArrayInputStream(data);
        this.input = new DataInputStream(this.inputBuffer);
    }

    /**
     * Both streams stay null, so neither reading nor writing works on this packet.
     */
    public Packet() {
    }

    public final DataInputStream getInput() {
        return this.input;
    }

    public final DataOutputStream getOutput() {
        return this.output;
    }

    public final byte[] toBytes() {
        return this.outBuffer.toByteArray();
    }

    /**
     * Closes the open data streams.
     */
    public final void close() {
        try {
            if (isNotNull(input)) {
                input.close();
            }
            if (isNotNull(output)) {
                output.close();
            }
        } catch (IOException e) {
            // ignore close errors
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
