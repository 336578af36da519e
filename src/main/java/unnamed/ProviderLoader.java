/*
 * Finds the Bouncy Castle provider class by trying three class loader sources in a fixed order,
 * and creates instances of a class through its no-argument constructor. Each source is an object
 * that returns a loader, so a loader that cannot be obtained counts as absent instead of stopping
 * the search. If no source yields the class, a ClassNotLoadedException is thrown. Instantiation
 * failures are wrapped in an InstantiationFailedException whose message names the class.
 */
package unnamed;

public final class ProviderLoader {
    /**
     * Returns the current thread's context loader, which can be null; in that case that step of
     * the search is skipped.
     */
    public static final ClassLoaderSource contextLoader;
    public static final ClassLoaderSource ownLoader;
    public static final ClassLoaderSource systemLoader;

    public abstract static class ClassLoaderSource {
        public abstract ClassLoader getClassLoader();
    }

    static {
        ProviderLoader providerLoader = new ProviderLoader();
        contextLoader = new ClassLoaderSource() {
            @Override
            public final ClassLoader getClassLoader() {
                return Thread.currentThread().getContextClassLoader();
            }
        };
        ownLoader = new ClassLoaderSource() {
            @Override
            public final ClassLoader getClassLoader() {
                return ProviderLoader.class.getClassLoader();
            }
        };
        systemLoader = new ClassLoaderSource() {
            @Override
            public final ClassLoader getClassLoader() {
                return ClassLoader.getSystemClassLoader();
            }
        };
    }

    public ProviderLoader() {
        super();
    }

    // Tries the thread context, own and system class loaders in turn.
    public static Class loadProviderClass() {
        ClassLoaderSource classLoaderSource = contextLoader;
        classLoaderSource.getClass();
        Class cls2 = null;
        ClassLoader classLoader = null;
        // Any throwable raised while obtaining the loader is swallowed and leaves the loader null.
        try {
            classLoader = classLoaderSource.getClassLoader();
        } catch (Throwable unused) {
        }
        Class cls;
        if (classLoader != null) {
            try {
                // Only ClassNotFoundException is caught, so other loading errors, such as a
                // LinkageError, propagate to the caller.
                cls = classLoader.loadClass("org.bouncycastle.jce.provider.BouncyCastleProvider");
            } catch (ClassNotFoundException unused2) {
                cls = null;
            }
        } else {
            cls = null;
        }
        // The own loader is tried only when the context loader gave nothing, so a class found
        // through the context loader wins.
        if (cls == null) {
            ClassLoaderSource classLoaderSource2 = ownLoader;
            classLoaderSource2.getClass();
            ClassLoader classLoader2 = null;
            try {
                classLoader2 = classLoaderSource2.getClassLoader();
            } catch (Throwable unused3) {
            }
            if (classLoader2 != null) {
                try {
                    cls = classLoader2.loadClass("org.bouncycastle.jce.provider.BouncyCastleProvider");
                } catch (ClassNotFoundException unused4) {
                    cls = null;
                }
            } else {
                cls = null;
            }
        }
        // The system loader is the last step; cls2 stays null unless this load succeeds.
        if (cls == null) {
            ClassLoaderSource classLoaderSource3 = systemLoader;
            classLoaderSource3.getClass();
            ClassLoader classLoader3 = null;
            try {
                classLoader3 = classLoaderSource3.getClassLoader();
            } catch (Throwable unused5) {
            }
            if (classLoader3 != null) {
                try {
                    cls2 = classLoader3.loadClass("org.bouncycastle.jce.provider.BouncyCastleProvider");
                } catch (ClassNotFoundException unused6) {
                }
            }
            cls = cls2;
        }
        // Reached only when all three steps returned null.
        if (cls == null) {
            throw new ClassNotLoadedException("Unable to load class named [org.bouncycastle.jce.provider.BouncyCastleProvider] from the thread context, current, or system/application ClassLoaders.  All heuristics have been exhausted.  Class could not be found.");
        }
        return cls;
    }

    public static <T> T instantiate(Class<T> cls) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; any exception it
            // throws, including one from the constructor itself, is wrapped together with the
            // class name.
            return cls.newInstance();
        } catch (Exception e) {
            throw new InstantiationFailedException(MiscStrings.appendClassName(cls, StringBuilderFactory.create("Unable to instantiate class ["), "]"), e);
        }
    }
}
