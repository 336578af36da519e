/*
 * Data binding base for a scan list layout with three parallel sections, each made of an icon, a
 * linear layout and a recycler view, plus a progress bar and two buttons. The constructor maps its
 * arguments to fields by position, so their order matters. The three image views, linear layouts
 * and recycler views fill the first, second and third slots in turn, and the two buttons become
 * the primary and secondary buttons.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScanListBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final LinearLayout firstList;
    public final RecyclerView firstRecycler;
    public final ImageView secondIcon;
    public final LinearLayout secondList;
    public final RecyclerView secondRecycler;
    public final ImageView thirdIcon;
    public final LinearLayout thirdList;
    public final RecyclerView thirdRecycler;
    public final ProgressBar progressBar;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Parameter order differs from field order: the primary button, the three icons, the secondary
     * button, the three lists, the progress bar, then the three recyclers.
     */
    public ScanListBinding(Object obj, View view, Button button, ImageView imageView, ImageView imageView2, ImageView imageView3, Button button2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ProgressBar progressBar, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3) {
        super(0, view, obj);
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.firstList = linearLayout;
        this.secondList = linearLayout2;
        this.thirdList = linearLayout3;
        this.progressBar = progressBar;
        this.firstRecycler = recyclerView;
        this.secondRecycler = recyclerView2;
        this.thirdRecycler = recyclerView3;
        this.primaryButton = button;
        this.secondaryButton = button2;
    }
}
