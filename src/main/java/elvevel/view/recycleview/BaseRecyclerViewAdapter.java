/*
 * Wraps an inner adapter in one position space: header views first, then the inner rows, then
 * footer views, split by the header count and the inner item count. getItemViewType marks headers
 * and footers as offsets above TYPE_HEADER and TYPE_FOOTER, and onCreateViewHolder turns those
 * offsets back into the stored View. Any other view type goes to the inner adapter, and binding
 * only reaches the inner adapter for its own rows, shifted down by the header count.
 */
package elvevel.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before its rows and footer views after them.
 */
public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header and footer types are offsets from these bases, so they only stay apart from the inner
     * adapter's types while those types stay below 100000 and there are fewer than 100000 headers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    protected RecyclerView.Adapter mAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    public BaseRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void addHeader(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    protected boolean isHeaderOrFooter(int position) {
        // With 2 headers and 5 inner rows, positions 0 to 1 and 7 onward count as header or
        // footer.
        return position < mHeaderViews.size() || position >= mHeaderViews.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        int innerPosition = position - mHeaderViews.size();
        if (innerPosition < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(innerPosition);
        }
        // The footer index is the position minus the headers minus the inner count: with 2 headers
        // and 5 rows, position 8 gives TYPE_FOOTER + 1, the second footer.
        return TYPE_FOOTER + innerPosition - mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers hold fixed views, so nothing is bound for them.
        if (!isHeaderOrFooter(position)) {
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // a header inflated without a parent has no size of its own: full width
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
