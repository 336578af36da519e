package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The server that the app's web API talks to, and the domain and gateway that its requests name, as the configuration
 * gives them (by the configuration's key names).
 */
public final class ServerConfig {
    @SerializedName("newYuUrl")
    public final String server;
    @SerializedName("newYuDomain")
    public String domain = "";
    @SerializedName("Android_newYuGateway")
    public String gatewayType = "";

    public ServerConfig(String server) {
        this.server = server;
    }
}
