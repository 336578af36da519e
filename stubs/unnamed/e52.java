/* Stand-in for Firebase's library version, as UserAgentProvider names it: a() the library's name, b() its version. */
package unnamed;

public final class e52 {
    private final String name;
    private final String version;

    public e52(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
