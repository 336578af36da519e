/* Stand-in for one of datatransport's generated metrics encoders that TypeAdapterRegistry registers. */
package unnamed;

public enum StorageRecordEncoder {
    INSTANCE
}
