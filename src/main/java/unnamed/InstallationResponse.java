/*
 * Holds one installation response (uri, fid, refresh token, auth token and an int response code)
 * and exposes it through the InstallationResult getters. equals accepts any InstallationResult and
 * compares each field through the other object's getters, so instances of different
 * InstallationResult classes with the same values are equal. Every comparison is null-safe.
 * hashCode combines the same five fields so that it agrees with equals. A null field and a zero
 * code each contribute 0.
 */
package unnamed;

public final class InstallationResponse extends InstallationResult {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final int responseCode;

    @Override // unnamed.InstallationResult
    public final AuthToken getAuthToken() {
        return this.authToken;
    }

    @Override // unnamed.InstallationResult
    public final String getFid() {
        return this.fid;
    }

    @Override // unnamed.InstallationResult
    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @Override // unnamed.InstallationResult
    public final int getResponseCode() {
        return this.responseCode;
    }

    @Override // unnamed.InstallationResult
    public final String getUri() {
        return this.uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check is against the InstallationResult type, not this class, and all reads on the
        // other side go through its getters rather than its fields.
        if (obj instanceof InstallationResult) {
            InstallationResult other = (InstallationResult) obj;
            String uri = this.uri;
            if (uri == null ? other.getUri() == null : uri.equals(other.getUri())) {
                String fid = this.fid;
                if (fid == null ? other.getFid() == null : fid.equals(other.getFid())) {
                    String refreshToken = this.refreshToken;
                    if (refreshToken == null ? other.getRefreshToken() == null : refreshToken.equals(other.getRefreshToken())) {
                        AuthToken authToken = this.authToken;
                        if (authToken == null ? other.getAuthToken() == null : authToken.equals(other.getAuthToken())) {
                            int code = this.responseCode;
                            // A code of 0 matches only 0; nonzero codes are compared through
                            // EnumValues.areEqual.
                            if (code == 0 ? other.getResponseCode() == 0 : EnumValues.areEqual(code, other.getResponseCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String uri = this.uri;
        int uriHash = uri == null ? 0 : uri.hashCode();
        String fid = this.fid;
        int fidHash = fid == null ? 0 : fid.hashCode();
        String refreshToken = this.refreshToken;
        int refreshTokenHash = refreshToken == null ? 0 : refreshToken.hashCode();
        AuthToken authToken = this.authToken;
        int authTokenHash = authToken == null ? 0 : authToken.hashCode();
        int code = this.responseCode;
        // Each step XORs the running value with one field hash and multiplies by 1000003. Int
        // overflow wraps silently. For example, with all fields null and code 0, every XOR adds
        // nothing, so the result is 1000003 to the fifth power wrapped to int. A zero code hashes
        // to 0 here, matching equals, which treats 0 as equal only to 0.
        return ((((refreshTokenHash ^ ((((uriHash ^ 1000003) * 1000003) ^ fidHash) * 1000003)) * 1000003) ^ authTokenHash) * 1000003) ^ (code != 0 ? EnumValues.hashOf(code) : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("InstallationResponse{uri=");
        builder.append(this.uri);
        builder.append(", fid=");
        builder.append(this.fid);
        builder.append(", refreshToken=");
        builder.append(this.refreshToken);
        builder.append(", authToken=");
        builder.append(this.authToken);
        builder.append(", responseCode=");
        // The code is printed as the name from ResponseCodes.nameOf rather than as the raw int.
        builder.append(ResponseCodes.nameOf(this.responseCode));
        builder.append("}");
        return builder.toString();
    }

    /**
     * No argument is validated, so any field may be null. equals, hashCode and toString all
     * tolerate that, and toString prints a null as "null".
     */
    public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }
}
