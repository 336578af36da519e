/*
 * A Runnable whose two branches, picked by the mode given at construction, each read the shared
 * IoTasks count and return without changing any state.
 */
package unnamed;

import java.io.IOException;

public final class IdleTask implements Runnable {
    public final int mode;

    public IdleTask(IOException iOException, int n) {
        this.mode = n;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int n = IoTasks.count;
                return;
            }
            default: {
                int n = IoTasks.count;
                return;
            }
        }
    }
}
