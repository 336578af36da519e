/*
 * Describes one unit of background work as an id, a job spec and a set of tags. The nested builder
 * starts with a random id, a spec naming the worker class, and that class name as the first tag.
 * build checks the constraints and creates the request from the builder's current state. It then
 * gives the builder a new id and a new JobSpec built from the old one, so further edits and builds
 * start from separate objects.
 */
package unnamed;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public UUID id;
    public JobSpec spec;
    public Set<String> tags;

    public WorkRequest(UUID uuid, JobSpec jobSpec, HashSet hashSet) {
        this.id = uuid;
        this.spec = jobSpec;
        this.tags = hashSet;
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public boolean backoffCriteriaSet = false;
        public HashSet tags = new HashSet<>();
        public UUID id = UUID.randomUUID();
        public JobSpec spec;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.spec = new JobSpec(this.id.toString(), workerClass.getName());
            String name = workerClass.getName();
            this.tags.add(name);
        }

        public final SingleRunRequest build() {
            // build assumes the concrete builder is SingleRunRequest.Builder; any other subclass
            // fails here with ClassCastException.
            SingleRunRequest.Builder builder = (SingleRunRequest.Builder) this;
            if (builder.backoffCriteriaSet && builder.spec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            }
            SingleRunRequest request = new SingleRunRequest(builder);
            JobConstraints constraints = this.spec.constraints;
            // Set to 1 when content URI triggers, battery-not-low, charging or device idle is
            // required. Expedited work rejects all of these and any initial delay above zero,
            // leaving only network and storage constraints.
            int hasOtherConstraints = 1;
            boolean hasTriggers = (constraints.contentTriggers.uris.size() > 0);
            if (!hasTriggers && !constraints.requiresBatteryNotLow && !constraints.requiresCharging && !constraints.requiresDeviceIdle) {
                hasOtherConstraints = 0;
            }
            JobSpec jobSpec = this.spec;
            if (jobSpec.expedited) {
                if (hasOtherConstraints != 0) {
                    throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
                } else if (jobSpec.initialDelay > 0) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }
            // The request was created above with the old id, so the builder takes a new id and
            // spec; a second build then yields a request with a different id. An invalid expedited
            // spec throws before this point, so nothing is returned.
            this.id = UUID.randomUUID();
            JobSpec copy = new JobSpec(this.spec);
            this.spec = copy;
            copy.id = this.id.toString();
            return request;
        }
    }
}
