/*
 * Decides at interface initialization whether the code runs on Android. It then exposes one shared
 * platform object and a default codec as interface constants.
 */
package unnamed;

/**
 * Manages platform-specific helpers.
 */
public interface PlatformHelper {

    static Platform selectPlatform() {
        final String javaVmName = System.getProperty("java.vm.name");
        final boolean usesDalvik;
        // The VM name decides first; only when it is absent does the vendor decide, and a missing
        // vendor means a plain JVM.
        if (javaVmName != null) {
            usesDalvik = javaVmName.toLowerCase().contains("dalvik");
        } else {
            final String javaVmVendor = System.getProperty("java.vm.vendor");
            usesDalvik = javaVmVendor != null ? javaVmVendor.toLowerCase().contains("android") : false;
        }

        if (usesDalvik) {
            return new AndroidPlatform();
        } else {
            return new JvmPlatform();
        }
    }

    String bytesToString(final byte[] bytes);

    Platform PLATFORM = selectPlatform();
    DefaultCodec DEFAULT_CODEC = new DefaultCodec();
}
