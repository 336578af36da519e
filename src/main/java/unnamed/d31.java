/*
 * Adapts an SQLiteProgram to the ky3 binding interface, forwarding each bind and close call
 * directly to it. Indexes are 1-based as in SQLite. f0 takes the value before the index, unlike
 * the other bind methods.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class d31 implements ky3 {
    public final SQLiteProgram u;

    public d31(SQLiteProgram program) {
        this.u = program;
    }

    @Override
    public final void O(int i, long j) {
        this.u.bindLong(i, j);
    }

    @Override
    public final void S(int i, byte[] bytes) {
        this.u.bindBlob(i, bytes);
    }

    @Override
    public final void close() {
        this.u.close();
    }

    @Override
    public final void f0(double d, int i) {
        this.u.bindDouble(i, d);
    }

    @Override
    public final void i0(int i) {
        this.u.bindNull(i);
    }

    @Override
    public final void x(int i, String str) {
        this.u.bindString(i, str);
    }
}
