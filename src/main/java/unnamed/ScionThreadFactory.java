/*
 * Creates threads through the JDK default thread factory and gives each one the same fixed name,
 * so every thread from an instance shares that name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;

    public ScionThreadFactory() {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        this.defaultFactory = defaultThreadFactory;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(runnable);
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
