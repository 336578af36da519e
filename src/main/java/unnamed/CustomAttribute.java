/*
 * Immutable key/value crash-report attribute whose equality and hash depend only on the two
 * strings, so it equals any CrashReport.Attribute carrying the same key and value.
 */
package unnamed;

public final class CustomAttribute extends CrashReport.Attribute {

    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CrashReport.Attribute)) {
            return false;
        }
        CrashReport.Attribute castedOther = (CrashReport.Attribute) other;
        return (key.equals(castedOther.getKey()) && value.equals(castedOther.getValue()));
    }

    @Override
    public int hashCode() {
        return (((key.hashCode() ^ 1000003) * 1000003) ^ value.hashCode());
    }

    @Override
    public String toString() {
        return "CustomAttribute{key=" + key + ", value=" + value + "}";
    }
}
