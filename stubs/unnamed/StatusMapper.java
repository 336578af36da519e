/* Stand-in for Play asset delivery's mapping of a pack's reported status; DEFAULT keeps it as reported. */
package unnamed;

public class StatusMapper {
    public static final StatusMapper DEFAULT = new StatusMapper();

    public int map(int status) {
        return status;
    }
}
