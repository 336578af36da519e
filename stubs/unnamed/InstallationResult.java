/* Stand-in for the Firebase installations service's response: the installation's uri, id, refresh and auth token,
   and the response code. */
package unnamed;

public abstract class InstallationResult {
    public abstract String getUri();

    public abstract String getFid();

    public abstract String getRefreshToken();

    public abstract AuthToken getAuthToken();

    public abstract int getResponseCode();
}
