/*
 * Stand-in for recyclerview-swipe's pre-1.1 API (com.yanzhenjie.recyclerview.swipe; the served
 * 1.1.4 has another API). Builds each row from onCreateContentView and, inside a
 * SwipeMenuRecyclerView with a menu creator, wraps it with the menus the creator gives for the
 * view type. The holder is made from the wrapped row.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            if (recyclerView.swipeMenuCreator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                recyclerView.swipeMenuCreator.onCreateMenu(left, right, viewType);
                if (!left.items.isEmpty() || !right.items.isEmpty()) {
                    contentView = new SwipeMenuLayout(recyclerView, contentView, left, right);
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
    }
}
