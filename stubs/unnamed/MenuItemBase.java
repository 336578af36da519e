package unnamed;

/** Stand-in for the menu item type that `MenuItemSource` joins with `MenuHost` (neither declares members there). */
public interface MenuItemBase {
}
