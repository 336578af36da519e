/* Stand-in for Firebase's user agent publisher, as UserAgentProvider names it: a() the user agent. */
package unnamed;

public interface jb4 {
    String a();
}
