/* Stand-in for one of Play asset delivery's extraction steps (extract, verify, merge, patch, update): it keeps the
   tasks that it was given; the files they work on come from the Play Store, which is not here. */
package unnamed;

import java.util.ArrayList;

public final class ExtractionStep<T extends ExtractionTask> {
    public final ArrayList<T> done = new ArrayList<>();

    public void process(T task) {
        done.add(task);
    }
}
