package elvevel.view.recycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Header/footer wrapper that keeps the type of the adapter it wraps.
 */
public class WrapAdapter<T extends RecyclerView.Adapter> extends BaseRecyclerViewAdapter {

    public WrapAdapter(T adapter) {
        super(adapter);
    }

    public T getWrappedAdapter() {
        return (T) mAdapter;
    }

    /**
     * In a grid, headers and footers take a whole row.
     */
    public void adjustSpanSize(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
