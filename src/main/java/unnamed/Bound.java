/*
 * An abstract serializable base for bounds over Comparable values, with no members.
 */
package unnamed;

import java.io.Serializable;

public abstract class Bound<C extends Comparable> implements Serializable {
}
