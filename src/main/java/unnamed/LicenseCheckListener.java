package unnamed;

/**
 * What asks {@link com.torvodor.app.security.CpLicenseCheck} to verify the app: the check's result goes back to it.
 */
public interface LicenseCheckListener {
}
