package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

/**
 * The log line of a command sent to the tag, made when it is written.
 */
public final class CommandTrace {
    public final NfcCommand<?> command;
    public final ByteArray bytes;

    public CommandTrace(NfcCommand<?> command, ByteArray bytes) {
        this.command = command;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return String.format("\ncommand %s: %s\n", command.name, bytes.toDisplayString());
    }
}
