package unnamed;

public interface NamedItem {
    /**
     * Gets the item's name.
     *
     * @return the name
     */
    String getName();
}
