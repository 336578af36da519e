package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.jaldalin.app.gb.R;

/**
 * The app's help pages on the web, opened in the browser.
 */
public final class HelpLinks {
    private HelpLinks() {
    }

    /** A help page, whose address is a string resource. */
    public static final class Page {
        private final int urlRes;

        public Page(int urlRes) {
            this.urlRes = urlRes;
        }

        public String url(Context context) {
            return context.getString(urlRes);
        }
    }

    /** Opens url in the browser, for the app of packageName (the browser keeps its pages together). */
    public static void open(Context context, String packageName, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtra(Browser.EXTRA_APPLICATION_ID, packageName));
    }

    /** The intent that opens the app's help page in the browser. */
    public static Intent intent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.help_url)));
    }
}
