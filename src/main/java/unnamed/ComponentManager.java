package unnamed;

import android.content.Context;

/**
 * Holds the application context, executor and listener shared by the SDK components. Has to be initialized once
 * before use.
 */
public final class ComponentManager {

    /**
     * Listener registered with the {@code ComponentManager}
     */
    public interface ComponentListener {
    }

    /**
     * Default implementation of {@link ComponentListener} ignoring all events
     */
    public static final class DefaultComponentListener implements ComponentListener {
    }

    public static final ComponentManager instance = new ComponentManager();
    /**
     * application context
     */
    public Context appContext_;
    /**
     * components executor
     */
    public SdkExecutor executor_;
    /**
     * lifecycle listener
     */
    public ComponentListener listener_;

    public static synchronized void initialize(Context context, DefaultSdkExecutor executor,  DefaultComponentListener listener) {

        if(executor == null) {
            throw new IllegalArgumentException("sdkExecutor can not be null");
        }

        instance.appContext_ = context.getApplicationContext();
        instance.executor_  = executor;
        instance.listener_ = listener;
    }

    public static void checkInitialized() {
        if(instance.appContext_ == null) {
            throw new IllegalStateException("ComponentManager has not been properly initialized, please ensure to call init once during application lifecycle");
        }
    }

    public static synchronized void initializeDefault(Context context) {
        if(instance.appContext_ != null){
            throw new IllegalStateException("component manager already initialized. ");
        }
        initialize(context,DefaultSdkExecutor.INSTANCE,new DefaultComponentListener());
    }
}
