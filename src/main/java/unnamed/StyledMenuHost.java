package unnamed;

import android.view.Menu;
import android.view.SubMenu;

/**
 * Styles a menu's titles with one span (ClickActionHandler, kind 1), those of its submenus too.
 */
public final class StyledMenuHost {
    /** The flags that the span is set with. */
    public static final int MODE = 0;
    public final Object titleSpan;

    public StyledMenuHost(Object titleSpan) {
        this.titleSpan = titleSpan;
    }

    public void styleSubMenu(Menu menu) {
        ClickActionHandler styler = new ClickActionHandler(1, this);
        for (int i = 0; i < menu.size(); i++) {
            styler.invoke(menu.getItem(i));
        }
    }
}
