/*
 * Two schema providers are created when the class loads. The full one is loaded by reflection and
 * is null when that class cannot be found or built.
 */
package unnamed;

public final class ProtobufSchemas {

    public static final NewInstanceProvider FULL_SCHEMA = loadNewInstanceSchema();
    public static final LiteInstanceProvider LITE_SCHEMA = new LiteInstanceProvider();

    private static NewInstanceProvider loadNewInstanceSchema() {
        try {
            Class<?> clz =
                    Class.forName("com.google.crypto.tink.shaded.protobuf.NewInstanceSchemaFull");
            return (NewInstanceProvider) clz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
