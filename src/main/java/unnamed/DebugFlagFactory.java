/*
 * Reports whether the app was built debuggable. It reads the application info of the context its
 * provider supplies, afresh at each call, and tests the FLAG_DEBUGGABLE bit.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app is a debug build.
 */
public final class DebugFlagFactory implements DependencyProvider<Boolean> {
    public final AppModule module;
    public final DependencyProvider<? extends Context> context;
    public final DependencyProvider bluetoothSetting;
    public final DependencyProvider nameSetting;

    public DebugFlagFactory(AppModule module, DependencyProvider<? extends Context> context, DependencyProvider bluetoothSetting,
            DependencyProvider nameSetting) {
        this.module = module;
        this.context = context;
        this.bluetoothSetting = bluetoothSetting;
        this.nameSetting = nameSetting;
    }

    @Override
    public Boolean get() {
        // The mask keeps only the debuggable bit, so no other flag in the info can change the
        // answer: any flags value with that bit clear gives false.
        return (context.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
