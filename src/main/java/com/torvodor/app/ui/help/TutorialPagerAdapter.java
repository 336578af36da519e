/*
 * Adapts an array of page strings for ViewPager2. Each string is split at its first '|' into a
 * title and a message. A counter shows the page's position plus one over the total. The text views
 * are found by ids from a CoreTutorialElements instance.
 */
package com.torvodor.app.ui.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.app.gb.R;

import unnamed.CoreTutorialElements;

/**
 * A tutorial's pages: each a title and a message ("title|message"), shown in the core tutorial's views.
 */
public final class TutorialPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] pages;
    private final CoreTutorialElements elements = new CoreTutorialElements();

    public TutorialPagerAdapter(String[] pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_tutorial_page, parent, false);
        // An empty anonymous ViewHolder is enough, because binding looks its views up on itemView
        // each time.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each page must contain a '|', or parts[1] below is out of range. The limit of 2 keeps
        // any later '|' inside the message. For example, "Step|Hold it" on page 3 of 5 shows
        // "3/5", "Step" and "Hold it".
        String[] parts = pages[position].split("\\|", 2);
        ((TextView) holder.itemView.findViewById(elements.getTopTextId())).setText((position + 1) + "/" + pages.length);
        ((TextView) holder.itemView.findViewById(elements.getTitleId())).setText(parts[0]);
        ((TextView) holder.itemView.findViewById(elements.getMessageId())).setText(parts[1]);
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }
}
