package unnamed;

/**
 * The server that the app's web API talks to, as the configuration names it.
 */
public final class ServerConfig {
    public final String server;

    public ServerConfig(String server) {
        this.server = server;
    }
}
