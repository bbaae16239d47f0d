/*
 * Shows the home-screen search history as single text rows, backed by an ArrayList the adapter
 * shares with its caller. addItem appends to that list and clear empties it, each followed by a
 * refresh.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页搜索历史记录
 */
public class SearchHomeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;

    public SearchHomeAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void addItem(List<String> list) {
        // Appends without removing duplicates, so adding an entry that is already shown lists it
        // twice.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when none is recycled, and its text is reset on every bind.
            view = LayoutInflater.from(context).inflate(R.layout.layout_searchitem, parent, false);
        }
        TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
        tvItem.setText(list.get(position));
        return view;
    }
}
