package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of the pen's configuration or an attribute list: its class, its handle and its attribute values by id.
 */
public final class MdcObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public final MdcPartObj type;
    public final PartitionNomenclature handle;
    public final Map<Integer, ByteArray> attributes;

    public MdcObject(MdcPartObj type, PartitionNomenclature handle, Map<Integer, ByteArray> attributes) {
        this.type = type;
        this.handle = handle;
        this.attributes = attributes;
    }

    /**
     * Reads count attributes, each an id, a length and that many bytes of value.
     */
    public static MdcObject parse(ByteArray data, MdcPartObj type, PartitionNomenclature handle, int count, int length) {
        Map<Integer, ByteArray> attributes = new LinkedHashMap<>();
        for (int i = 0, position = 0; i < count; i++) {
            int valueLength = data.shortAt(position + 2);
            attributes.put(data.shortAt(position), data.slice(position + 4, position + 4 + valueLength));
            position += 4 + valueLength;
        }
        return new MdcObject(type, handle, attributes);
    }

    /** The value of the attribute, or null when the object has none. */
    public ByteArray getAttribute(MdcPartObj attribute) {
        return attributes.get(attribute.code);
    }

    @Override
    public String toString() {
        return "MdcObject{type=" + type + ", handle=" + handle + ", attributes=" + attributes + "}";
    }
}
