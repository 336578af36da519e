package unnamed;

/** A pen's status codes, as its dose errors (PenDoseErrors.code) and device error events carry them. */
public final class PenStatus {

    public enum Code implements CodedEnum {
        ST_WARNING_EOL(0),
        ST_SENSOR_ERR(1),
        ST_INTERRUPTED_DOSE(2),
        ST_RECOVERABLE_ERR(3),
        ST_UNRECOVERABLE_ERR(4),
        ST_BIG_DOSE(5),
        ST_CRC_CORRUPTED(8),
        ST_EXP_END_OF_LIFE(9),
        ST_DOSE_IN_PROGRESS(10);

        public final int code;

        Code(int code) {
            this.code = code;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name();
        }

        /** The status of {@code code}, or null for a code that no status has. */
        public static Code fromCode(int code) {
            return (Code) CodedEnumHelper.findByCode(code, values());
        }
    }
}
