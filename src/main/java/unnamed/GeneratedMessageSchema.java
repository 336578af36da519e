/*
 * Serves as the message schema for a protobuf-style message in MessageSet form, where content is
 * held only in unknown fields and extensions. The constructor records once whether the type has
 * extensions, and equality, hashing, merging and sizing consult that flag before touching the
 * extension set. Parsing has two paths: mergeFromReader drives parseOneField over a MessageReader,
 * and mergeFromBytes decodes a raw byte range. Both paths treat a start-group tag for field 1 as
 * an item carrying a type id and a payload, and they keep unmatched payloads as length-delimited
 * unknown fields numbered by that type id.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class GeneratedMessageSchema<T> implements MessageSchema<T> {
    public final ExtensionSchema<?> extensionSchema;
    /**
     * Computed once from messageInfo. When it is false, equals, hashCode, mergeFrom and
     * getSerializedSize ignore the extension set.
     */
    public final boolean hasExtensions;
    public final ProtoMessage2 messageInfo;
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;

    public GeneratedMessageSchema(UnknownFieldSchema<?, ?> unknownFieldSchema2, ExtensionSchema<?> extensionSchema2, ProtoMessage2 protoMessage) {
        this.unknownFieldSchema = unknownFieldSchema2;
        this.hasExtensions = extensionSchema2.hasExtensions(protoMessage);
        this.extensionSchema = extensionSchema2;
        this.messageInfo = protoMessage;
    }

    @Override // unnamed.MessageSchema
    public T newInstance() {
        // Builds an empty instance from a fresh builder through buildPartial, so no required-field
        // check is made.
        return (T) this.messageInfo.newBuilderForType().buildPartial();
    }

    @Override // unnamed.MessageSchema
    public boolean equals(T t, T t2) {
        // Only the unknown fields and, when hasExtensions is set, the extensions decide equality.
        if (!this.unknownFieldSchema.getFromMessage(t).equals(this.unknownFieldSchema.getFromMessage(t2))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(t).equals(this.extensionSchema.getExtensions(t2));
        }
        return true;
    }

    @Override // unnamed.MessageSchema
    public int hashCode(T t) {
        int hashCode = this.unknownFieldSchema.getFromMessage(t).hashCode();
        // Combines the two hashes with multiplier 53: an unknown-field hash of 7 and an extension
        // hash of 3 give 7*53+3 = 374.
        return this.hasExtensions ? (hashCode * 53) + this.extensionSchema.getExtensions(t).hashCode() : hashCode;
    }

    @Override // unnamed.MessageSchema
    public void mergeFrom(T t, T t2) {
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        Class<?> cls = SchemaUtil.GENERATED_MESSAGE_CLASS;
        // The result of merging t2's unknown fields into t's is stored back on t.
        unknownFieldSchema2.setToMessage(t, unknownFieldSchema2.merge(unknownFieldSchema2.getFromMessage(t), unknownFieldSchema2.getFromMessage(t2)));
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, t, t2);
        }
    }

    @Override // unnamed.MessageSchema
    public int getSerializedSize(T t) {
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        // Unknown fields are sized in message-set item encoding rather than as ordinary fields.
        int i = unknownFieldSchema2.getSerializedSizeAsMessageSet(unknownFieldSchema2.getFromMessage(t)) + 0;
        if (!this.hasExtensions) {
            return i;
        }
        FieldSet<?> extensions = this.extensionSchema.getExtensions(t);
        int i2 = 0;
        // Extensions are held in an array part plus overflow entries, so both parts are walked and
        // each entry is sized as a message-set item.
        for (int i3 = 0; i3 < extensions.fields.getNumArrayEntries(); i3++) {
            i2 += FieldSet.getMessageSetSerializedSize(extensions.fields.getArrayEntryAt(i3));
        }
        for (Map.Entry<?, Object> entry : extensions.fields.getOverflowEntries()) {
            i2 += FieldSet.getMessageSetSerializedSize(entry);
        }
        return i + i2;
    }

    @Override // unnamed.MessageSchema
    public void writeTo(T t, MessageWriter messageWriter) {
        Iterator iterator = this.extensionSchema.getExtensions(t).iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            FieldSet.FieldDescriptor key = (FieldSet.FieldDescriptor) next.getKey();
            // Only message-typed extensions can be written as message-set items. Any other type
            // aborts the write.
            if (key.getJavaType() != JavaType.MESSAGE) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            key.isRepeated();
            key.isPacked();
            // A lazily parsed extension is written from its retained bytes instead of a parsed
            // message.
            if (next instanceof LazyField.LazyEntry) {
                messageWriter.writeMessageSetItem(key.getNumber(), ((LazyField) ((LazyField.LazyEntry) next).entry.getValue()).toByteString());
            } else {
                messageWriter.writeMessageSetItem(key.getNumber(), next.getValue());
            }
        }
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        // Unknown fields are written after the extensions, also as message-set items.
        unknownFieldSchema2.writeAsMessageSetTo(unknownFieldSchema2.getFromMessage(t), messageWriter);
    }

    @Override // unnamed.MessageSchema
    public void makeImmutable(T t) {
        // Freezes both the unknown fields and the extension set of t.
        this.unknownFieldSchema.makeImmutable(t);
        this.extensionSchema.makeImmutable(t);
    }

    @Override // unnamed.MessageSchema
    public boolean isInitialized(T t) {
        // Initialization depends only on the extensions. Unknown fields are not checked.
        return this.extensionSchema.getExtensions(t).isInitialized();
    }

    @Override // unnamed.MessageSchema
    public void mergeFromReader(T t, MessageReader messageReader, ExtensionRegistry extensionRegistry) {
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        ExtensionSchema extensionSchema2 = this.extensionSchema;
        // Parsing works on a mutable unknown-field builder and a mutable extension set, both taken
        // before any field is read.
        Object unknownFields = unknownFieldSchema2.getBuilder(t);
        FieldSet extensions = extensionSchema2.getMutableExtensions(t);
        try {
            // Reads field by field until the reader reports Integer.MAX_VALUE as the field number,
            // or until parseOneField returns false.
            while (messageReader.getFieldNumber() != Integer.MAX_VALUE
                    && parseOneField(messageReader, extensionRegistry, extensionSchema2, extensions, unknownFieldSchema2, unknownFields)) {
            }
        } finally {
            // Runs in finally, so unknown fields parsed before an exception are still attached to
            // t.
            unknownFieldSchema2.setBuilder(t, unknownFields);
        }
    }

    @Override // unnamed.MessageSchema
    public void mergeFromBytes(T t, byte[] bArr, int i, int i2, ArrayDecoders.Registers registers) {
        try {
            GeneratedMessage message = (GeneratedMessage) t;
            UnknownFieldSet unknownFieldSet = message.unknownFields;
            // The shared default unknown-field set must not be changed, so a private set is
            // installed before any field is stored.
            if (unknownFieldSet == UnknownFieldSet.DEFAULT_INSTANCE) {
                unknownFieldSet = new UnknownFieldSet();
                message.unknownFields = unknownFieldSet;
            }
            GeneratedMessage.ExtendableMessage extendableMessage = (GeneratedMessage.ExtendableMessage) t;
            FieldSet fieldSet = extendableMessage.extensions;
            // An immutable extension set is replaced by a clone so that parsing can modify it.
            if (fieldSet.isImmutable) {
                extendableMessage.extensions = fieldSet.clone();
            }
            GeneratedMessage.GeneratedExtension extension = null;
            while (i < i2) {
                i = ArrayDecoders.decodeVarint32(bArr, i, registers);
                int tag = registers.intValue;
                // Tag 11 is field 1 with wire type 3 (1 << 3 | 3), the start of a group that opens
                // a message-set item. Any other tag is a top-level field.
                if (tag != 11) {
                    // Wire type 2 is length-delimited. Its field number, tag >>> 3, is looked up
                    // as an extension, and when none matches the field is decoded into the unknown
                    // set. Other wire types are skipped.
                    if ((tag & 7) == 2) {
                        extension = this.extensionSchema.findExtension(registers.extensionRegistry, this.messageInfo, tag >>> 3);
                        if (extension != null) {
                            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                            throw null;
                        }
                        i = ArrayDecoders.decodeUnknownField(tag, bArr, i, i2, unknownFieldSet, registers);
                        continue;
                    }
                    i = ArrayDecoders.skipField(tag, bArr, i, i2, registers);
                    continue;
                }
                // Message set item group: type id (field 2) and message bytes (field 3)
                int typeId = 0;
                Bytes bytes = null;
                // Inside the item, field 2 with wire type 0 carries the varint type id, and field
                // 3 with wire type 2 carries the payload bytes.
                while (i < i2) {
                    i = ArrayDecoders.decodeVarint32(bArr, i, registers);
                    int itemTag = registers.intValue;
                    int fieldNumber = itemTag >>> 3;
                    int wireType = itemTag & 7;
                    if (fieldNumber != 2) {
                        if (fieldNumber == 3) {
                            if (extension != null) {
                                SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                                throw null;
                            }
                            if (wireType == 2) {
                                i = ArrayDecoders.decodeBytes(bArr, i, registers);
                                bytes = (Bytes) registers.objectValue;
                                continue;
                            }
                        }
                    } else if (wireType == 0) {
                        i = ArrayDecoders.decodeVarint32(bArr, i, registers);
                        typeId = registers.intValue;
                        // The extension is resolved as soon as the type id is read, so it is
                        // already known when a payload follows.
                        extension = this.extensionSchema.findExtension(registers.extensionRegistry, this.messageInfo, typeId);
                        continue;
                    }
                    // Tag 12 is field 1 with wire type 4 (end group) and closes the item. Any
                    // other field is skipped.
                    if (itemTag == 12) {
                        break;
                    }
                    i = ArrayDecoders.skipField(itemTag, bArr, i, i2, registers);
                }
                if (bytes != null) {
                    // The payload is kept as a length-delimited unknown field numbered by the type
                    // id: type id 5 gives tag 5 << 3 | 2 = 42. With no type id read, typeId stays
                    // 0 and the tag is 2.
                    unknownFieldSet.storeField(typeId << 3 | 2, bytes);
                }
            }
            // Decoding must end exactly at i2. Ending anywhere else makes the parse fail.
            if (i != i2) {
                throw ProtoParseException.parseFailure();
            }
        } catch (Throwable th) {
            // Any exception, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    public final <UT, UB, ET extends FieldSet.FieldDescriptor<ET>> boolean parseOneField(MessageReader messageReader, ExtensionRegistry extensionRegistry, ExtensionSchema<ET> extensionSchema2, FieldSet<ET> fieldSet, UnknownFieldSchema<UT, UB> unknownFieldSchema2, UB ub) {
        try {
            // Uses the same tag scheme as mergeFromBytes: 11 opens an item, a length-delimited
            // top-level field becomes an extension when its number is registered and an unknown
            // field otherwise, and any other field is skipped.
            int tag = messageReader.getTag();
            if (tag != 11) {
                if ((tag & 7) == 2) {
                    GeneratedMessage.GeneratedExtension extension = extensionSchema2.findExtension(extensionRegistry, this.messageInfo, tag >>> 3);
                    if (extension != null) {
                        extensionSchema2.parseMessageSetItem(extension);
                        return true;
                    }
                    // The boolean from mergeOneField or skipField is returned, so a false result
                    // stops the loop in mergeFromReader.
                    return unknownFieldSchema2.mergeOneField(ub, messageReader);
                }
                return messageReader.skipField();
            }
            int i = 0;
            GeneratedMessage.GeneratedExtension extension = null;
            Bytes bytes = null;
            while (messageReader.getFieldNumber() != Integer.MAX_VALUE) {
                int tag2 = messageReader.getTag();
                // Tag 16 is field 2 as a varint (2 << 3 | 0). It holds the type id, which is also
                // used to look up the extension.
                if (tag2 == 16) {
                    i = messageReader.readUInt32();
                    extension = extensionSchema2.findExtension(extensionRegistry, this.messageInfo, i);
                    continue;
                }
                // Tag 26 is field 3, length-delimited (3 << 3 | 2). It holds the payload, which is
                // parsed straight into the extension when one is known and buffered as bytes
                // otherwise.
                if (tag2 == 26) {
                    if (extension != null) {
                        extensionSchema2.parseMessageSetItem(extension);
                        continue;
                    }
                    bytes = messageReader.readBytes();
                    continue;
                }
                // Unrecognised fields are skipped, and a false result from skipField leaves the
                // loop.
                if (!messageReader.skipField()) {
                    break;
                }
            }
            // The item must end on tag 12, its end-group tag, or the input is rejected.
            if (messageReader.getTag() != 12) {
                throw new ProtoParseException("Protocol message end-group tag did not match expected tag.");
            }
            // Bytes are buffered when the payload arrived before the type id or when no extension
            // was known. They go to the extension if one was found later, and otherwise into the
            // unknown fields under type id i.
            if (bytes != null) {
                if (extension != null) {
                    extensionSchema2.parseBufferedItem(extension);
                } else {
                    unknownFieldSchema2.addLengthDelimited(ub, i, bytes);
                }
            }
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
