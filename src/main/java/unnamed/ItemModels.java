package unnamed;

/** The models of a list's rows. */
public final class ItemModels {

    /** A row of a list, as an item's binding (ItemBinding) shows it. */
    public static class Entry {
    }
}
