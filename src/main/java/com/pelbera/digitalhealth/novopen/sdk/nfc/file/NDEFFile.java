/*
 * Holds one NDEF record that carries PHD data, either parsed from raw bytes or built from an APDU
 * type, a PHD header byte and a payload. The parsing constructor checks the fixed header bytes and
 * keeps the byte after them as the PHD header. It then optionally decodes the APDU choice and
 * exposes everything after the PHD header as phdData, which the subclasses parse further.
 * toByteArray joins header, PHD header and phdData, so for a parsed record it yields the same
 * bytes that were read.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduChoice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

import java.io.Serializable;
import java.util.Objects;

public class NDEFFile implements Serializable {
    public static final long serialVersionUID = 6557908895648266657L;

    public static final ByteArray HEADER_PREFIX = ByteArray.of(209, 3);
    public static final ByteArray HEADER_MARKER = ByteArray.of(80, 72, 68);

    // Header
    /*
     * [0, 1]           HEADER_PREFIX
     * [2]              Payload length
     * [3, 4, 5]        HEADER_MARKER
     */
    private final ByteArray header;

    // PHD header byte following the header
    private final int phdHeader;

    // APDU choice, if present
    private final ApduChoice apduChoice;

    // PHD data following the PHD header byte
    private final ByteArray phdData;

    public NDEFFile(final ByteArray ndefData) {

        // Seven bytes are the minimum: six header bytes plus the PHD header byte at index 6.
        if (ndefData.size() < 7) {
            throw new IllegalArgumentException("Not a valid NDEFFile Header");
        }

        if (!ndefData.slice(0, 2).equals(HEADER_PREFIX)) {
            throw new IllegalArgumentException("Not a valid NDEFFile Header");
        }

        if (!ndefData.slice(3, 6).equals(HEADER_MARKER)) {
            throw new IllegalArgumentException("Not a valid NDEFFile Header");
        }

        this.header = ndefData.slice(0, 6);
        this.phdHeader = ndefData.byteAt(6);

        // With ten bytes or fewer, no APDU choice is read and apduChoice stays null. Type codes
        // with no match become UNKNOWN.
        if (ndefData.size() > 10) {
            // The type and length shorts take bytes 7 through 10, which is why at least eleven
            // bytes are needed.
            final int apduChoiceType = ndefData.shortAt(7);
            ApduType apduType = ApduType.UNKNOWN;
            for (final ApduType type : ApduType.values()) {
                if (type.code == apduChoiceType) {
                    apduType = type;
                    break;
                }
            }
            final int apduChoiceLength = ndefData.shortAt(9);
            apduChoice = new ApduChoice(apduType, apduChoiceLength);
        } else {
            apduChoice = null;
        }

        // phdData starts at byte 7 and so still holds the APDU choice bytes. Subclasses skip them
        // by starting their reads at offset 4 or later.
        this.phdData = ndefData.sliceFrom(7);
    }

    public final ApduChoice getApduChoice() {
        return apduChoice;
    }

    public final ByteArray getPhdData() {
        return phdData;
    }

    public final int getPhdHeader() {
        return phdHeader;
    }

    public final ByteArray toByteArray() {
        final ByteArray header = this.header;
        final int[] phdHeaderArray = new int[]{phdHeader};
        return header.concat(ByteArray.of(phdHeaderArray)).concat(phdData);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The exact class must match, so a subclass instance never equals an NDEFFile with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        final NDEFFile ndefFile = (NDEFFile) o;
        return phdHeader == ndefFile.phdHeader && Objects.equals(header, ndefFile.header)
                && Objects.equals(phdData, ndefFile.phdData) && Objects.equals(apduChoice, ndefFile.apduChoice);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header, phdHeader, phdData, apduChoice);
    }

    public NDEFFile(final ApduType apduType, final int phdHeader, final ByteArray phdData) {
        final ApduChoice apduChoice = apduType != null ?
                new ApduChoice(apduType, phdData.size()) :
                null;

        this.apduChoice = apduChoice;

        this.phdHeader = phdHeader;

        // The APDU choice is written in front of the payload so that phdData has the same layout
        // as in a parsed record, where it starts with the choice.
        final ByteArray data = apduChoice != null ? apduChoice.toByteArray().concat(phdData) : phdData;

        this.phdData = data;

        final ByteArray nfcForumRtdHeaderPrefix = HEADER_PREFIX;
        // The length byte counts the data plus the PHD header byte, so 14 bytes of data give 15.
        final int[] bytesCountArray = new int[]{data.size() + 1};
        final ByteArray payloadLengthArray = ByteArray.of(bytesCountArray);
        this.header = nfcForumRtdHeaderPrefix.concat(payloadLengthArray).concat(HEADER_MARKER);
    }
}
