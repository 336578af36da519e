package unnamed;

/**
 * How a dialog is made.
 */
public final class DialogSpec {
    private DialogSpec() {
    }

    /** The dialog's options: what runs, with the dialog, once it shows. */
    public static final class Options {
        public SingleArgFunction onShowCallback;
    }
}
