/*
 * Merges the MenuItemBase and MenuHost contracts without adding any members.
 */
package unnamed;

public interface MenuItemSource extends MenuItemBase, MenuHost {
}
