/*
 * Static lookup tables that turn small 1-based integer indices into constant strings and booleans,
 * plus one linear formula. getConfigKeyName and getConfigKeyNameOrNull share the same 87-entry
 * name table and differ only in how they treat an index outside 1..87: the first throws, the
 * second returns the text "null". getInterpolationName and getCurveName follow the second style
 * for their shorter tables, while the two flag methods follow the first. No method keeps state, so
 * call order does not matter.
 */
package unnamed;

public final class ConfigKeys {
    /**
     * Delegates entirely to EnumValues.ordinals; the argument 87 matches the highest index the two
     * name lookups below accept.
     */
    public static int[] getValues() {
        return EnumValues.ordinals(87);
    }

    /**
     * Accepts only indices 1 to 4; index 0, negatives and anything above 4 reach throw null, which
     * raises a NullPointerException rather than returning a default. Read together with
     * isOtherFlagSetForIndex, each index gets a distinct pair of answers: 1 gives (false, false),
     * 2 gives (true, false), 3 gives (false, true) and 4 gives (true, true).
     */
    public static boolean isFlagSetForIndex(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return false;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Same 1 to 4 domain and same NullPointerException for other values as isFlagSetForIndex; here
     * indices 3 and 4 are true, so changing either table alters which pair an index maps to.
     */
    public static boolean isOtherFlagSetForIndex(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return true;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Shifts value so origin lands at zero, scales it, then adds offset: for value 5, origin 2,
     * scale 3, offset 1 the result is (5 - 2) * 3 + 1 = 10. A scale of zero makes the result equal
     * offset for any value, and ordinary float rounding and overflow to infinity apply.
     */
    public static float interpolate(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    /**
     * Walks the table with one comparison per index, so index 87 is found only after 87 tests; the
     * order of the checks does not change the result because each index appears once. Indices
     * outside 1..87 fall through to throw null and raise a NullPointerException, so callers that
     * may pass unknown values need getConfigKeyNameOrNull instead.
     */
    public static String getConfigKeyName(int i) {
        // Numbering starts at 1: index 0 matches no branch and ends in the throw at the bottom.
        if (i == 1) {
            return "EnableNonActionableIcon";
        }
        if (i == 2) {
            return "EnableManualBg";
        }
        if (i == 3) {
            return "AndroidAppName";
        }
        if (i == 4) {
            return "HighAlarmDefaultThreshold";
        }
        if (i == 5) {
            return "SignalLossAlarmDefaultEnabled";
        }
        if (i == 6) {
            return "ManufacturerAddress";
        }
        if (i == 7) {
            return "ShowPartOfFamilyMessage";
        }
        if (i == 8) {
            // Indices 8, 11 and 14 return three distinct strings that differ only in case and
            // suffix, so merging them would change what those indices return.
            return "SKU_NUMBER_NAME";
        }
        if (i == 9) {
            return "LowAlarmDefaultThreshold";
        }
        if (i == 10) {
            return "EnableSafetyInformation";
        }
        if (i == 11) {
            return "SkuNumber";
        }
        if (i == 12) {
            return "UnitOfMeasure";
        }
        if (i == 13) {
            return "EnableSensorTransition";
        }
        if (i == 14) {
            return "SKU_NUMBER";
        }
        if (i == 15) {
            return "EnableAlarms";
        }
        if (i == 16) {
            return "EnableQuickReferenceGuide";
        }
        if (i == 17) {
            return "AttenuationEnableLsaCorrection";
        }
        if (i == 18) {
            return "AttenuationEnableLsaDetection";
        }
        if (i == 19) {
            return "HighAlarmDefaultEnabled";
        }
        if (i == 20) {
            return "CountryCode";
        }
        if (i == 21) {
            return "EnableUnlimitedLateJoin";
        }
        if (i == 22) {
            return "EnableLimitedLateJoin";
        }
        if (i == 23) {
            return "MarketLevel";
        }
        if (i == 24) {
            return "EnableEstimatedA1cReport";
        }
        if (i == 25) {
            return "EnableQuickStartGuide";
        }
        if (i == 26) {
            return "FixedLowAlarmDefaultEnabled";
        }
        if (i == 27) {
            return "OrderSensorsUrl";
        }
        if (i == 28) {
            return "LowAlarmDefaultEnabled";
        }
        if (i == 29) {
            return "EnableTextToSpeech";
        }
        if (i == 30) {
            return "HELP_MENU_PRODUCT_INSERT";
        }
        if (i == 31) {
            return "AttenuationEnableEsaCorrection";
        }
        if (i == 32) {
            return "MinimumActionableId";
        }
        if (i == 33) {
            return "AttenuationEnableEsaDetection";
        }
        if (i == 34) {
            return "ShowBuildDateOnAboutScreen";
        }
        if (i == 35) {
            return "ShowMedicalDeviceOnAboutScreen";
        }
        if (i == 36) {
            return "CeAndEc";
        }
        if (i == 37) {
            return "BASE64_PUBLIC_KEY";
        }
        if (i == 38) {
            return "ProductType3";
        }
        if (i == 39) {
            return "ProductType0";
        }
        if (i == 40) {
            return "AlgoGeneration";
        }
        if (i == 41) {
            return "SourceFile";
        }
        if (i == 42) {
            return "FixedLowAlarmDefaultThreshold";
        }
        if (i == 43) {
            return "CompatibleSensorUrl";
        }
        if (i == 44) {
            return "AndroidCompatibleSensorUrl";
        }
        if (i == 45) {
            // Returned exactly as spelled; getConfigKeyNameOrNull returns the identical string for
            // index 45, as it does for every index 1..87, so a change here needs the same change
            // there.
            return "SymptionsDontMatch";
        }
        if (i == 46) {
            return "AndroidUid";
        }
        if (i == 47) {
            return "iOSUid";
        }
        if (i == 48) {
            return "AppIcon";
        }
        if (i == 49) {
            return "AboutMenuBranding";
        }
        if (i == 50) {
            return "AndroidMinOs";
        }
        if (i == 51) {
            return "iOSMinOs";
        }
        if (i == 52) {
            return "UrlAppName";
        }
        if (i == 53) {
            return "GlucoseMin";
        }
        if (i == 54) {
            return "GlucoseMax";
        }
        if (i == 55) {
            return "MinActionable";
        }
        if (i == 56) {
            return "MaxActionable";
        }
        if (i == 57) {
            return "NAITrendArrow";
        }
        if (i == 58) {
            return "NAIProjectedGlucose";
        }
        if (i == 59) {
            return "HipaaAuth";
        }
        if (i == 60) {
            return "VitCWarningActivation";
        }
        if (i == 61) {
            return "VitCWarningFirstStart";
        }
        if (i == 62) {
            return "RWEOptionalConfig";
        }
        if (i == 63) {
            return "SignInOptional";
        }
        if (i == 64) {
            return "InsulinPenFeature";
        }
        if (i == 65) {
            return "NovoPen";
        }
        if (i == 66) {
            return "NovoPenInsulinRapid";
        }
        if (i == 67) {
            return "NovoPenInsulinLong";
        }
        if (i == 68) {
            return "NovoPenInsulinOther";
        }
        if (i == 69) {
            return "NovoBaseURL";
        }
        if (i == 70) {
            return "NovoEchoPIFUURLEnd";
        }
        if (i == 71) {
            return "Novo6IFUURLEnd";
        }
        if (i == 72) {
            return "NovoCustomerSupportURL";
        }
        if (i == 73) {
            return "NovoConsentURLEnd";
        }
        if (i == 74) {
            return "newYuUrl";
        }
        if (i == 75) {
            return "newYuDomain";
        }
        if (i == 76) {
            return "iOS_newYuGateway";
        }
        if (i == 77) {
            return "Android_newYuGateway";
        }
        if (i == 78) {
            return "newYuShareUrl";
        }
        if (i == 79) {
            return "oneStepBaseUrl";
        }
        if (i == 80) {
            return "oneStepIssuer";
        }
        if (i == 81) {
            return "oneStepSubject";
        }
        if (i == 82) {
            return "Streaming";
        }
        if (i == 83) {
            return "EarlyTerminationAlarm";
        }
        if (i == 84) {
            return "oneStepAudience";
        }
        if (i == 85) {
            return "Ukca";
        }
        if (i == 86) {
            return "lowVitCCheck";
        }
        // Index 87 is the last valid entry; the check is inverted so that every value still
        // unmatched throws before the final return.
        if (i != 87) {
            throw null;
        }
        return "PN_TOU_Log";
    }

    /**
     * Any index other than 1 or 2, including 0 and negatives, yields the four-letter text "null"
     * rather than a null reference, so callers cannot detect an unknown index with a null check.
     */
    public static String getInterpolationName(int i) {
        return i == 1 ? "EXPONENTIAL" : i == 2 ? "LINEAR" : "null";
    }

    /**
     * Mirrors getConfigKeyName entry for entry, returning the same string for each index 1..87;
     * the only difference is the fallback at the end, which returns the text "null" instead of
     * throwing. For example, index 88 yields "null" here but a NullPointerException from
     * getConfigKeyName.
     */
    public static String getConfigKeyNameOrNull(int i) {
        if (i == 1) {
            return "EnableNonActionableIcon";
        }
        if (i == 2) {
            return "EnableManualBg";
        }
        if (i == 3) {
            return "AndroidAppName";
        }
        if (i == 4) {
            return "HighAlarmDefaultThreshold";
        }
        if (i == 5) {
            return "SignalLossAlarmDefaultEnabled";
        }
        if (i == 6) {
            return "ManufacturerAddress";
        }
        if (i == 7) {
            return "ShowPartOfFamilyMessage";
        }
        if (i == 8) {
            return "SKU_NUMBER_NAME";
        }
        if (i == 9) {
            return "LowAlarmDefaultThreshold";
        }
        if (i == 10) {
            return "EnableSafetyInformation";
        }
        if (i == 11) {
            return "SkuNumber";
        }
        if (i == 12) {
            return "UnitOfMeasure";
        }
        if (i == 13) {
            return "EnableSensorTransition";
        }
        if (i == 14) {
            return "SKU_NUMBER";
        }
        if (i == 15) {
            return "EnableAlarms";
        }
        if (i == 16) {
            return "EnableQuickReferenceGuide";
        }
        if (i == 17) {
            return "AttenuationEnableLsaCorrection";
        }
        if (i == 18) {
            return "AttenuationEnableLsaDetection";
        }
        if (i == 19) {
            return "HighAlarmDefaultEnabled";
        }
        if (i == 20) {
            return "CountryCode";
        }
        if (i == 21) {
            return "EnableUnlimitedLateJoin";
        }
        if (i == 22) {
            return "EnableLimitedLateJoin";
        }
        if (i == 23) {
            return "MarketLevel";
        }
        if (i == 24) {
            return "EnableEstimatedA1cReport";
        }
        if (i == 25) {
            return "EnableQuickStartGuide";
        }
        if (i == 26) {
            return "FixedLowAlarmDefaultEnabled";
        }
        if (i == 27) {
            return "OrderSensorsUrl";
        }
        if (i == 28) {
            return "LowAlarmDefaultEnabled";
        }
        if (i == 29) {
            return "EnableTextToSpeech";
        }
        if (i == 30) {
            return "HELP_MENU_PRODUCT_INSERT";
        }
        if (i == 31) {
            return "AttenuationEnableEsaCorrection";
        }
        if (i == 32) {
            return "MinimumActionableId";
        }
        if (i == 33) {
            return "AttenuationEnableEsaDetection";
        }
        if (i == 34) {
            return "ShowBuildDateOnAboutScreen";
        }
        if (i == 35) {
            return "ShowMedicalDeviceOnAboutScreen";
        }
        if (i == 36) {
            return "CeAndEc";
        }
        if (i == 37) {
            return "BASE64_PUBLIC_KEY";
        }
        if (i == 38) {
            return "ProductType3";
        }
        if (i == 39) {
            return "ProductType0";
        }
        if (i == 40) {
            return "AlgoGeneration";
        }
        if (i == 41) {
            return "SourceFile";
        }
        if (i == 42) {
            return "FixedLowAlarmDefaultThreshold";
        }
        if (i == 43) {
            return "CompatibleSensorUrl";
        }
        if (i == 44) {
            return "AndroidCompatibleSensorUrl";
        }
        if (i == 45) {
            return "SymptionsDontMatch";
        }
        if (i == 46) {
            return "AndroidUid";
        }
        if (i == 47) {
            return "iOSUid";
        }
        if (i == 48) {
            return "AppIcon";
        }
        if (i == 49) {
            return "AboutMenuBranding";
        }
        if (i == 50) {
            return "AndroidMinOs";
        }
        if (i == 51) {
            return "iOSMinOs";
        }
        if (i == 52) {
            return "UrlAppName";
        }
        if (i == 53) {
            return "GlucoseMin";
        }
        if (i == 54) {
            return "GlucoseMax";
        }
        if (i == 55) {
            return "MinActionable";
        }
        if (i == 56) {
            return "MaxActionable";
        }
        if (i == 57) {
            return "NAITrendArrow";
        }
        if (i == 58) {
            return "NAIProjectedGlucose";
        }
        if (i == 59) {
            return "HipaaAuth";
        }
        if (i == 60) {
            return "VitCWarningActivation";
        }
        if (i == 61) {
            return "VitCWarningFirstStart";
        }
        if (i == 62) {
            return "RWEOptionalConfig";
        }
        if (i == 63) {
            return "SignInOptional";
        }
        if (i == 64) {
            return "InsulinPenFeature";
        }
        if (i == 65) {
            return "NovoPen";
        }
        if (i == 66) {
            return "NovoPenInsulinRapid";
        }
        if (i == 67) {
            return "NovoPenInsulinLong";
        }
        if (i == 68) {
            return "NovoPenInsulinOther";
        }
        if (i == 69) {
            return "NovoBaseURL";
        }
        if (i == 70) {
            return "NovoEchoPIFUURLEnd";
        }
        if (i == 71) {
            return "Novo6IFUURLEnd";
        }
        if (i == 72) {
            return "NovoCustomerSupportURL";
        }
        if (i == 73) {
            return "NovoConsentURLEnd";
        }
        if (i == 74) {
            return "newYuUrl";
        }
        if (i == 75) {
            return "newYuDomain";
        }
        if (i == 76) {
            return "iOS_newYuGateway";
        }
        if (i == 77) {
            return "Android_newYuGateway";
        }
        if (i == 78) {
            return "newYuShareUrl";
        }
        if (i == 79) {
            return "oneStepBaseUrl";
        }
        if (i == 80) {
            return "oneStepIssuer";
        }
        if (i == 81) {
            return "oneStepSubject";
        }
        if (i == 82) {
            return "Streaming";
        }
        if (i == 83) {
            return "EarlyTerminationAlarm";
        }
        if (i == 84) {
            return "oneStepAudience";
        }
        if (i == 85) {
            return "Ukca";
        }
        if (i == 86) {
            return "lowVitCCheck";
        }
        // The fallback is a non-null String, and no table entry is "null", so that result can come
        // only from an index outside 1..87.
        return i == 87 ? "PN_TOU_Log" : "null";
    }

    /**
     * Indices 1, 2 and 3 select one of three curve names in increasing order; any other index
     * returns the text "null", matching the fallback style of getConfigKeyNameOrNull.
     */
    public static String getCurveName(int i) {
        return i == 1 ? "NIST_P256" : i == 2 ? "NIST_P384" : i == 3 ? "NIST_P521" : "null";
    }
}
