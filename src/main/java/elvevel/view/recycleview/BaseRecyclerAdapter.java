package elvevel.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses make and fill the rows and report taps
 * to onRecyclerViewListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mItemLists = new ArrayList<>();
    protected OnRecyclerViewListener onRecyclerViewListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items.
     */
    public void setItemLists(List<T> itemLists) {
        mItemLists = itemLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemLists == null ? 0 : mItemLists.size();
    }

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(int position);
    }
}
