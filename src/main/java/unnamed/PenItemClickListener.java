/*
 * Click listener for one list row: on click it forwards the row's pen data and the clicked view to
 * the holder's onItemClick function. The not-null checks throw at click time if the holder, item
 * or view is null, rather than passing a null into the callback.
 */
package unnamed;

import android.view.View;

import com.jaldalin.penabstractionservice.nfc.results.PenData;

import kotlin.jvm.functions.Function2;

public final class PenItemClickListener implements View.OnClickListener {
    public final PenListAdapter.PenViewHolder holder;
    public final PenData item;

    public PenItemClickListener(PenListAdapter.PenViewHolder holder, PenData penData) {
        this.holder = holder;
        this.item = penData;
    }

    @Override
    public final void onClick(View view) {
        PenListAdapter.PenViewHolder this$0 = this.holder;
        PenData item = this.item;
        Preconditions2.checkNotNullParameter(this$0, "this$0");
        Preconditions2.checkNotNullParameter(item, "$item");
        Function2<PenData, View, KotlinUnit> itemClick = this$0.onItemClick;
        Preconditions2.checkNotNullExpressionValue(view, "it");
        itemClick.invoke(item, view);
    }
}
