/*
 * Decides whether a previously started sensor may be joined. The checks run in a fixed order on
 * three config flags, the account's stored serial and the warm-up values. Each allowed late join
 * records the sensor serial in the shared LateJoinState.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.AllowJoiningPreviouslyStartedSensorPredicate;
import com.torvodor.app.core.App;

// Decides whether a previously started sensor may be joined, based on feature flags and warm-up time.
public final class LateJoinPredicate implements AllowJoiningPreviouslyStartedSensorPredicate {
    public final LateJoinState holder;
    public final ValueHolder2<String> accountStore;

    public LateJoinPredicate(LateJoinState holder, ValueHolder2<String> accountStore) {
        this.holder = holder;
        this.accountStore = accountStore;
    }

    @Override
    public final boolean shouldAllowJoiningSensor(String serial, long warmUpTime, long warmUpMinutes) {

        // Cleared first so a refused join, or a sensor already tied to the account, leaves no
        // serial from an earlier call.
        holder.serial = null;


        // The first matching branch wins. A sensor matching the account's stored serial is allowed
        // without being recorded.
        if (App.config.getBoolean(13) &&
                accountStore.isSet() &&
                serial.equals(accountStore.get())
        ) {
            AppLog.info("Sensor transition: this one is already associated with the account " + accountStore.get());
        } else if (App.config.getBoolean(21)) {
            AppLog.info("Unlimited late join: serial  " + serial);
            holder.serial = serial;
        } else if (App.config.getBoolean(22) && warmUpTime <= warmUpMinutes) {
            AppLog.info("Limited late join: serial in warmup " + serial);
            holder.serial = serial;
        } else {
            AppLog.info("Default late join  false");
            return false;
        }

        return true;
    }
}
