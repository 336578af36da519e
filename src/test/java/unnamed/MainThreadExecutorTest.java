/*
 * A command handed over from a worker thread does not run at once; it waits until the main looper
 * is run, then runs on the main thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void runsTheCommandOnTheMainLooperOnceItTurns() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        MainThreadExecutor executor = new MainThreadExecutor();

        Thread worker = new Thread(() -> executor.execute(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // The worker has finished after join, yet the command has not run, because nothing has run
        // the main looper yet.
        assertNull(ranOn.get());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }
}
