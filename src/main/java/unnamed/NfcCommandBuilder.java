package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.tag.InstructionCode;

/**
 * Builds an {@link NfcCommand}. A response size below zero sends no expected length.
 */
public final class NfcCommandBuilder {
    public final String name;
    public InstructionCode instruction;
    public BytesParser parser;
    public ByteArray header;
    public ByteArray payload;
    public int responseSize = -1;

    public NfcCommandBuilder(String name) {
        this.name = name;
    }

    /** A command that writes into the selected file (UPDATE BINARY). */
    public static NfcCommandBuilder of(String name, BytesParser parser) {
        NfcCommandBuilder builder = new NfcCommandBuilder(name);
        builder.instruction = InstructionCode.UPDATE_BINARY;
        builder.parser = parser;
        return builder;
    }

    /** Writes the file into the NDEF file whole, from its start: the record's length, then the record. */
    public void setFile(NDEFFile file) {
        ByteArray record = file.toByteArray();
        header = ByteArray.of(0, 0);
        payload = ByteArray.of(record.size() >> 8, record.size()).concat(record);
    }

    public NfcCommand build() {
        return new NfcCommand(name, instruction, header, payload, responseSize, parser);
    }
}
