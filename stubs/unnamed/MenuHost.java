package unnamed;

/** Stand-in for the menu host type that `MenuItemSource` joins with `MenuItemBase`. */
public interface MenuHost {
}
