/* Stand-in for Play Core's completion listener that takes a finished call (second) off its registry (first). */
package unnamed;

public final class ObjectPair implements TaskListener {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
