/*
 * Builds a user agent string from two sets of entries, each rendered as its a() value, a slash and
 * its b() value, with entries separated by spaces. The constructor's set is joined once; a()
 * appends the registrar's current entries on each call.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider implements jb4 {

    public final String baseUserAgent;
    public final p51 registrar;

    public UserAgentProvider(Set<e52> userAgents, p51 serviceRegistrar) {
        this.baseUserAgent = joinUserAgents(userAgents);
        this.registrar = serviceRegistrar;
    }

    /**
     * Example: entries returning ("p", "1") and ("q", "2") join to "p/1 q/2"; an empty set gives
     * an empty string.
     */
    public static String joinUserAgents(Set<e52> userAgents) {
        StringBuilder sb = new StringBuilder();
        Iterator<e52> iterator = userAgents.iterator();
        while (iterator.hasNext()) {
            e52 userAgent = iterator.next();
            sb.append(userAgent.a());
            sb.append('/');
            sb.append(userAgent.b());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String a() {
        p51 serviceRegistrar = this.registrar;
        Set<e52> services;
        // The registrar's set is wrapped under its own lock as a read-only view.
        synchronized (serviceRegistrar.a) {
            services = Collections.unmodifiableSet(serviceRegistrar.a);
        }
        // With no registered entries only the base string is returned; with an empty base and
        // registered entries, the result starts with the separating space.
        if (services.isEmpty()) {
            return baseUserAgent;
        }
        StringBuilder result = new StringBuilder();
        result.append(baseUserAgent);
        result.append(' ');
        p51 serviceRegistrar1 = this.registrar;
        Set<e52> services1;
        synchronized (serviceRegistrar1.a) {
            services1 = Collections.unmodifiableSet(serviceRegistrar1.a);
        }
        result.append(joinUserAgents(services1));
        return result.toString();
    }
}
