package unnamed;

/**
 * A reply that says no more than that the command was done.
 */
public class StatusResponse extends TagResponse {

    public StatusResponse(byte[] bytes) {
        super(bytes);
    }
}
