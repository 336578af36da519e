/*
 * Builds one shared MessageEncoder during static initialization. It maps seven classes (this
 * registry, AdapterInfo and five record types) to singleton encoders, and subclasses supply an
 * AdapterInfo through getAdapter.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {

  public static final MessageEncoder TYPE_ADAPTERS;

  // Each type gets its own encoder; any value encoder for that type is dropped.
  static {
    HashMap encoders = new HashMap<>();
    HashMap valueEncoders = new HashMap<>();
    ValueEncoder fallbackEncoder = ((MessageEncoder.Builder) null).fallbackEncoder;
    encoders.put(TypeAdapterRegistry.class, RegistryEncoder.INSTANCE);
    valueEncoders.remove(TypeAdapterRegistry.class);
    encoders.put(AdapterInfo.class, AdapterInfoEncoder.INSTANCE);
    valueEncoders.remove(AdapterInfo.class);
    encoders.put(DetailRecord.class, DetailRecordEncoder.INSTANCE);
    valueEncoders.remove(DetailRecord.class);
    encoders.put(SourceRecord.class, SourceRecordEncoder.INSTANCE);
    valueEncoders.remove(SourceRecord.class);
    encoders.put(EventRecord.class, EventRecordEncoder.INSTANCE);
    valueEncoders.remove(EventRecord.class);
    encoders.put(SummaryRecord.class, SummaryRecordEncoder.INSTANCE);
    valueEncoders.remove(SummaryRecord.class);
    encoders.put(StorageRecord.class, StorageRecordEncoder.INSTANCE);
    valueEncoders.remove(StorageRecord.class);
    // Both maps are copied into new HashMaps and handed, together with the fallback encoder, to
    // the MessageEncoder that becomes the only published result.
    TYPE_ADAPTERS = new MessageEncoder(new HashMap<>(encoders), new HashMap<>(valueEncoders), fallbackEncoder);
  }

  public abstract AdapterInfo getAdapter();
}
