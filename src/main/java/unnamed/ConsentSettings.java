/*
 * Models consent as one tri-state Boolean per ConsentType: TRUE is granted, FALSE is denied and
 * null is unset. Instances come from a Bundle of "granted"/"denied" strings or from a compact
 * policy string. intersect or union combine them into new instances, and toPolicyString writes
 * them back. equals and hashCode map each value to 0 (unset), 1 (granted) or 2 (denied), so a
 * missing entry and an explicit null compare the same.
 */
package unnamed;

import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
    /**
     * A type with no entry reads as null, the same as unset.
     */
    public final EnumMap<ConsentType, Boolean> settingsMap = new EnumMap(ConsentType.class);
    /**
     * Both types unset; fromBundle returns this shared instance for a null bundle.
     */
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null);

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.settingsMap.put(ConsentType.AD_STORAGE, adStorage);
        this.settingsMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
    }

    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT;
        }
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            // A missing key, or any value other than exactly "granted" or "denied", leaves the
            // type unset.
            String string = bundle.getString(consentType.key);

            Boolean obj = null;
            if (string != null) {
                if (string.equals("granted")) {
                    obj = Boolean.TRUE;
                } else if (string.equals("denied")) {
                    obj = Boolean.FALSE;
                }
            }
            enumMap.put(consentType, obj);
        }
        return new ConsentSettings(enumMap);
    }


    /**
     * Reads one character per type for the first two of CONSENT_TYPES, starting at index 2. The
     * two-character prefix that toPolicyString writes is not checked. For "G110" the first type
     * becomes TRUE and the second FALSE. '-' or any other character gives null, and a string too
     * short for a position adds no entry, which reads as null.
     */
    public static ConsentSettings fromPolicyString(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        if (str != null) {
            int i = 0;
            while (true) {
                ConsentType[] consentTypeArr = ConsentType.CONSENT_TYPES;
                if (i >= 2) {
                    break;
                }
                ConsentType consentType = consentTypeArr[i];
                int i2 = i + 2;
                if (i2 < str.length()) {
                    char charAt = str.charAt(i2);

                    Boolean obj;
                    if (charAt == '0') {
                        obj = Boolean.FALSE;
                    } else if (charAt != '1') {
                        obj = null;
                    } else {
                        obj = Boolean.TRUE;
                    }
                    enumMap.put(consentType, obj);
                }
                i++;
            }
        }
        return new ConsentSettings(enumMap);
    }

    public ConsentSettings(EnumMap<ConsentType, Boolean> enumMap) {
        this.settingsMap.putAll(enumMap);

    }

    /**
     * Combines the values type by type. An unset side takes the other side's value, and two set
     * values are ANDed, so a denial on either side wins: granted with unset gives granted, and
     * granted with denied gives denied.
     */
    public ConsentSettings intersect(ConsentSettings o) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean bool = this.settingsMap.get(consentType);

            Boolean bool2 = o.settingsMap.get(consentType);

            if (bool == null) {
                bool = bool2;
            } else if (bool2 != null) {
                bool = Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
            }
            enumMap.put(consentType, bool);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Keeps this instance's value for each type and falls back to o only where this one is unset.
     */
    public ConsentSettings union(ConsentSettings o) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {

            Boolean bool = this.settingsMap.get(consentType);

            if (bool == null) {
                bool = o.settingsMap.get(consentType);
            }
            enumMap.put(consentType, bool);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Writes "G1" and then one character per type: '1' for granted, '0' for denied, '-' for unset.
     * For example, "G11-" means the first type is granted and the second is unset.
     */
    public String toPolicyString() {
        StringBuilder sb = new StringBuilder("G1");
        ConsentType[] consentTypeArr = ConsentType.CONSENT_TYPES;
        for (int i = 0; i < 2; i++) {
            ConsentType consentType = consentTypeArr[i];
            Boolean bool = this.settingsMap.get(consentType);
            char c = '-';
            if (bool != null) {
                c = bool.booleanValue() ? '1' : '0';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        for (ConsentType consentType : ConsentType.values()) {
            Boolean bool = this.settingsMap.get(consentType);

            int i = 0;
            int i2 = bool == null ? 0 : bool.booleanValue() ? 1 : 2;
            Boolean bool2 = consentSettings.settingsMap.get(consentType);

            if (bool2 != null) {
                i = bool2.booleanValue() ? 1 : 2;
            }
            if (i2 != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * An unset type counts as granted; only an explicit FALSE gives false.
     */
    public boolean isGranted(ConsentType consentType) {
        Boolean bool = this.settingsMap.get(consentType);
        return bool == null || bool.booleanValue();
    }

    /**
     * Returns true as soon as one given type is denied here but not denied in
     * dependencyConsentSettings; an empty type list gives false.
     */
    public boolean isDeniedIn(ConsentSettings dependencyConsentSettings, ConsentType... consentTypeArr) {
        for (ConsentType consentType : consentTypeArr) {
            Boolean bool = this.settingsMap.get(consentType);

            Boolean bool2 = dependencyConsentSettings.settingsMap.get(consentType);

            if (bool == Boolean.FALSE && bool2 != Boolean.FALSE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes each type's value with the same 0/1/2 codes that equals uses.
     */
    public int hashCode() {
        int i = 17;
        for (ConsentType consentType : ConsentType.values()) {
            Boolean bool = this.settingsMap.get(consentType);
            i = (i * 31) + (bool == null ? 0 : bool.booleanValue() ? 1 : 2);
        }
        return i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("settings: ");
        boolean z = false;
        for (ConsentType consentType : ConsentType.values()) {
            if (z) {
                sb.append(", ");
            } else {
                z = true;
            }
            sb.append(consentType.name());
            sb.append("=");

            Boolean bool = this.settingsMap.get(consentType);
            if (bool == null) {
                sb.append("uninitialized");
            } else {
                sb.append(bool.booleanValue() ? "granted" : "denied");
            }
        }
        return sb.toString();
    }

}
