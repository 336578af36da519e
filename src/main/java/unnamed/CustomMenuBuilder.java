/*
 * Makes this menu builder create its submenus as CustomSubMenu instances.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class CustomMenuBuilder extends MenuBuilder {
    public CustomMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        // Adds the parent item first, then attaches the submenu to it and copies the item's title
        // into the submenu header.
        MenuItemImpl item = (MenuItemImpl) add(i, i2, i3, charSequence);
        SubMenuBuilder subMenu = new CustomSubMenu(getContext(), this, item);
        item.setSubMenu(subMenu);
        subMenu.setHeaderTitle(item.getTitle());
        return subMenu;
    }
}
