/*
 * A Resources subclass built by passing null to the superclass; only subclasses can create it.
 */
package unnamed;

import android.content.res.Resources;

public class PlaceholderResources extends Resources {
    protected PlaceholderResources() {
        super(null);
    }
}
