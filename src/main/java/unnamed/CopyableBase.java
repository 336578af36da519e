/*
 * Generic subclass of yw1 whose copy constructor passes the source object to yw1's copy
 * constructor.
 */
package unnamed;

public class CopyableBase<T> extends yw1 {

    public CopyableBase() {}
    public CopyableBase(CopyableBase<T> copyable) {
        super(copyable);
    }
}
