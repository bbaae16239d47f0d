/*
 * Lists search-history strings, each with a delete icon. Deleting a row removes it from the shared
 * list, saves the whole remaining list as JSON under "HISTORY", refreshes the view, and tells the
 * ClearSearchHistoryCallBack whether anything is left. clear swaps in another list instead of
 * emptying the old one.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.niaogebiji.R;

import java.util.List;

import elvevel.ui.callback.ClearSearchHistoryCallBack;
import elvevel.utils.PrefUtils;

import utils.JsonUtils;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, so a row removed here is removed from the caller's list too.
     */
    private List<String> list;
    private ClearSearchHistoryCallBack callBack;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(ClearSearchHistoryCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only the reference is replaced, and the old list is left as it was. Passing null shows zero
     * rows.
     */
    public void clear(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so clear(null) is allowed.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_searchhistory, parent, false);
        }
        TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
        ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);
        tvItem.setText(list.get(position));
        //删除一条历史
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one bound when this listener was set, and the listener is
                // replaced on every bind.
                list.remove(position);
                // The full list is rewritten each time, so the stored history matches what is
                // shown.
                PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(list), context);
                notifyDataSetChanged();
                // Passes true only when the last entry was just removed. For example, one item
                // left and then deleted gives noHistory(true).
                if (callBack != null)
                    callBack.noHistory(list.size() == 0);
            }
        });
        return view;
    }
}
