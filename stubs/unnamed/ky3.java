package unnamed;

import java.io.Closeable;

/**
 * Stand-in for AndroidX SQLite's compiled program (SupportSQLiteProgram) under its short names: values bound to the
 * 1-based parameters of a statement.
 */
public interface ky3 extends Closeable {
    /** Binds a long. */
    void O(int index, long value);

    /** Binds a blob. */
    void S(int index, byte[] value);

    /** Binds a double. */
    void f0(double value, int index);

    /** Binds null. */
    void i0(int index);

    /** Binds a string. */
    void x(int index, String value);

    @Override
    void close();
}
