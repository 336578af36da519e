/* Stand-in for Firebase's deferred component: handlers run once the component is available. */
package unnamed;

public interface Deferred<T> {
    void whenAvailable(Handler<T> handler);

    interface Handler<T> {
        void handle(DependencyProvider<T> provider);
    }
}
