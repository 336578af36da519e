package unnamed;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for an insulin pen, the device that the pen SDK reads over NFC. It is a Type 4 tag (ISO 7816-4 SELECT,
 * READ BINARY and UPDATE BINARY of a capability container and an NDEF file) whose NDEF file carries IEEE 11073-20601
 * messages in PHD records: the pen offers to associate, then answers each message the manager writes with its
 * configuration, its MDS attributes, its PM-store's segment information and its dose log in segment data events. Each
 * answer is made from the pen's identity and the doses it holds. The pen can lose its tag once after a number of
 * answers, or damage the records it writes.
 */
public final class StandInPen {
    /** The characters that the 5-bit groups of a serial number stand for. */
    private static final String SERIAL_ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";
    private static final byte[] NDEF_APPLICATION = {(byte) 0xD2, 0x76, 0, 0, (byte) 0x85, 1, 1};
    private static final int CC_FILE = 0xE103;
    private static final int NDEF_FILE = 0xE104;
    private static final int PM_STORE = 0x0100;
    private static final int ENTRIES_PER_EVENT = 6;
    private static final byte[] OK = {(byte) 0x90, 0};
    private static final Map<Tag, StandInPen> PENS = Collections.synchronizedMap(new WeakHashMap<>());

    public final byte[] systemId;
    public final long bootTime;
    public String manufacturer = "Maker1";
    public String model = "Pen";
    public String firmware = "01.08.00";
    /** The unit of the doses: MDC_DIM_INTL_UNIT. */
    public int unitCode = 0x1560;
    /**
     * Answers left before the tag is lost, once, as by a pen that slips from the phone and is held to it again; below
     * zero, the tag stays.
     */
    public int answersLeft = -1;
    /** Whether the records the pen writes are damaged. */
    public boolean corrupt;

    /** The log, newest dose first: time in ms, tenths of a unit (below zero: no amount), status bits. */
    private final List<long[]> doses = new ArrayList<>();
    private final byte[] ndef = new byte[512];
    private int selectedFile;
    private int eventCount;
    /** The next entry that a segment transfer sends; below zero, no transfer runs. */
    private int nextEntry = -1;

    /**
     * @param serial six characters of the serial alphabet
     * @param bootTime when the pen started its clock, in ms
     */
    public StandInPen(int manufacturerId, int modelId, String serial, long bootTime) {
        long number = modelId;
        for (char c : serial.toCharArray()) {
            number = number << 5 | SERIAL_ALPHABET.indexOf(c);
        }
        systemId = cat(new byte[]{(byte) (manufacturerId >> 16), (byte) (manufacturerId >> 8), (byte) manufacturerId,
                (byte) (number >> 32)}, u32((int) number));
        this.bootTime = bootTime;
    }

    /** Logs a dose; units NaN logs one without an amount. */
    public synchronized void addDose(Date time, float units, int status) {
        doses.add(new long[]{time.getTime(), Float.isNaN(units) ? -1 : Math.round(units * 10), status});
        doses.sort((a, b) -> Long.compare(b[0], a[0]));
    }

    /** The pen's tag as the phone finds it, with the ISO-DEP technology. */
    public Tag tag() {
        Tag tag = Tag.createMockTag(systemId, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        PENS.put(tag, this);
        return tag;
    }

    public static StandInPen of(Tag tag) {
        return PENS.get(tag);
    }

    /** Answers a command APDU with a response APDU. */
    public synchronized byte[] transceive(byte[] command) throws TagLostException {
        if (answersLeft == 0) {
            answersLeft = -1;
            throw new TagLostException("Tag was lost.");
        }
        answersLeft--;
        int offset = (command[2] & 0xFF) << 8 | command[3] & 0xFF;
        switch (command[1] & 0xFF) {
            case 0xA4:
                return select(command[2], Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)));
            case 0xB0:
                byte[] file = selectedFile == CC_FILE ? capabilities() : ndef;
                return cat(Arrays.copyOfRange(file, offset, offset + (command[4] & 0xFF)), OK);
            case 0xD6:
                System.arraycopy(command, 5, ndef, offset, command[4] & 0xFF);
                int length = (ndef[0] & 0xFF) << 8 | ndef[1] & 0xFF;
                if (selectedFile == NDEF_FILE && length >= 7) {
                    answer(Arrays.copyOfRange(ndef, 9, 2 + length));
                }
                return OK;
            default:
                return new byte[]{0x6D, 0};
        }
    }

    /** Selects by name the NDEF application, where the pen offers to associate again, or a file by id. */
    private byte[] select(int byName, byte[] name) {
        if (byName == 4 && Arrays.equals(name, NDEF_APPLICATION)) {
            selectedFile = 0;
            nextEntry = -1;
            write(associationRequest());
            return OK;
        }
        int file = (name[0] & 0xFF) << 8 | name[1] & 0xFF;
        if (byName != 0 || file != CC_FILE && file != NDEF_FILE) {
            return new byte[]{0x6A, (byte) 0x82};
        }
        selectedFile = file;
        return OK;
    }

    /** Answers the manager's PHD message (an empty one gives the pen its turn to send). */
    private void answer(byte[] phd) {
        int choice = phd.length > 9 ? (phd[8] & 0xFF) << 8 | phd[9] & 0xFF : 0;
        int invokeId = phd.length > 7 ? (phd[6] & 0xFF) << 8 | phd[7] & 0xFF : 0;
        if (phd.length == 0) {
            write(nextEntry >= 0 && nextEntry < doses.size() ? segmentEvent() : new byte[0]);
        } else if ((phd[0] & 0xFF) == 0xE3) {
            write(configuration());
        } else if (choice == 0x0103) {
            write(presentation(invokeId, 0x0203, mdsAttributes()));
        } else if (choice == 0x0107 && phd[15] == 0x0D) {
            write(presentation(invokeId, 0x0207, segmentInfo()));
        } else if (choice == 0x0107) {
            nextEntry = doses.isEmpty() ? -1 : 0;
            write(presentation(invokeId, 0x0207, cat(u16(PM_STORE), u16(0x0C1C), u16(4), u16(0),
                    u16(doses.isEmpty() ? 3 : 0))));
        } else if (choice == 0x0201 && phd[19] == 0x21 && (phd[33] & 0x80) != 0 && nextEntry >= 0
                && nextEntry < doses.size()) {
            write(segmentEvent());
        } else {
            nextEntry = -1;
            write(new byte[0]);
        }
    }

    private byte[] associationRequest() {
        // assoc-version, one data protocol: 20601, its version, MDER, nomenclature, an agent, the system id, config
        byte[] protocol = cat(u32(0x40000000), u16(0x8000), u32(0x80000000), u32(0), u32(0x00800000), u16(8),
                systemId, u16(0x400A), u32(0x00010100), u32(0));
        byte[] request = cat(u32(0x80000000), u16(1), u16(protocol.length + 4), u16(0x5079), u16(protocol.length),
                protocol);
        return cat(u16(0xE200), u16(request.length), request);
    }

    /** The configuration report: a PM-store, a numeric with the dose unit, an enumeration and a numeric. */
    private byte[] configuration() {
        byte[] objects = cat(object(61, PM_STORE), object(6, 2, attribute(0x0996, u16(unitCode))), object(5, 3),
                object(6, 4));
        byte[] report = cat(u16(0x400A), u16(4), u16(objects.length), objects);
        return presentation(0, 0x0101, cat(u16(0), u32(-1), u16(0x0D1C), u16(report.length), report));
    }

    /** Model (manufacturer and model), relative time in s, and the firmware as a production specification. */
    private byte[] mdsAttributes() {
        byte[] firmwareRevision = cat(u16(5), u16(0), text(firmware));
        byte[] attributes = cat(attribute(0x0928, cat(text(manufacturer), text(model))),
                attribute(0x098F, u32(clock())),
                attribute(0x092D, cat(u16(1), u16(firmwareRevision.length), firmwareRevision)));
        return cat(u16(0), u16(3), u16(attributes.length), attributes);
    }

    /** One segment, number 0, whose usage count is the number of doses. */
    private byte[] segmentInfo() {
        byte[] attributes = cat(attribute(0x0922, u16(0)), attribute(0x097B, u32(doses.size())));
        byte[] segment = cat(u16(0), u16(2), u16(attributes.length), attributes);
        return cat(u16(PM_STORE), u16(0x0C0D), u16(segment.length + 4), u16(1), u16(segment.length), segment);
    }

    /**
     * The next entries of the log: each its time in s since the pen's start, the amount (a FLOAT in tenths, or NaN),
     * and two flag words, the second the status bits.
     */
    private byte[] segmentEvent() {
        int count = Math.min(ENTRIES_PER_EVENT, doses.size() - nextEntry);
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (long[] dose : doses.subList(nextEntry, nextEntry + count)) {
            entries.writeBytes(cat(u32((int) ((dose[0] - bootTime) / 1000)),
                    dose[1] < 0 ? u32(0x007FFFFF) : u32(0xFF000000 | (int) dose[1]), u16(0), u16((int) dose[2])));
        }
        int status = (nextEntry == 0 ? 0x8000 : 0) | (nextEntry + count == doses.size() ? 0x4000 : 0);
        byte[] data = cat(u16(0), u32(nextEntry), u32(count), u16(status), u16(entries.size()), entries.toByteArray());
        nextEntry += count;
        byte[] event = cat(u32(clock()), u16(0x0D21), u16(data.length), data);
        return presentation(++eventCount, 0x0101, cat(u16(PM_STORE), event));
    }

    /** Puts a PHD record with the message into the NDEF file, after its length. */
    private void write(byte[] phd) {
        byte[] record = cat(new byte[]{(byte) 0xD1, 3, (byte) (phd.length + 1), 'P', 'H', 'D', (byte) eventCount}, phd);
        if (corrupt) {
            record[0] = (byte) ~record[0];
        }
        System.arraycopy(cat(u16(record.length), record), 0, ndef, 0, record.length + 2);
    }

    private int clock() {
        return (int) ((System.currentTimeMillis() - bootTime) / 1000);
    }

    private static byte[] capabilities() {
        // CC length, mapping 2.0, read and write up to 255 bytes, the NDEF file (E104, 512 bytes, open)
        return cat(u16(15), new byte[]{0x20}, u16(0xFF), u16(0xFF), new byte[]{4, 6}, u16(NDEF_FILE), u16(512),
                new byte[]{0, 0});
    }

    private static byte[] presentation(int invokeId, int choice, byte[] body) {
        byte[] message = cat(u16(invokeId), u16(choice), u16(body.length), body);
        return cat(u16(0xE700), u16(message.length + 2), u16(message.length), message);
    }

    private static byte[] object(int type, int handle, byte[]... attributes) {
        byte[] list = cat(attributes);
        return cat(u16(type), u16(handle), u16(attributes.length), u16(list.length), list);
    }

    private static byte[] attribute(int id, byte[] value) {
        return cat(u16(id), u16(value.length), value);
    }

    /** An octet string, padded to an even length. */
    private static byte[] text(String text) {
        byte[] bytes = Arrays.copyOf(text.getBytes(StandardCharsets.US_ASCII), (text.length() + 1) & ~1);
        return cat(u16(bytes.length), bytes);
    }

    private static byte[] u16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] u32(int value) {
        return cat(u16(value >> 16), u16(value));
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            joined.writeBytes(part);
        }
        return joined.toByteArray();
    }
}
