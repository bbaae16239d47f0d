/*
 * Binds SystemOf messages to rows of message text and formatted time, caching the two TextViews in
 * a ViewHolder stored as the row's tag.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.niaogebiji.R;

import java.util.List;

import elvevel.ui.entity.SystemOf;
import elvevel.utils.TimestampUtils;

/**
 * 系统消息列表：消息内容和时间
 */
public class SystemOfAnnouncementAdapter extends BaseAdapter {
    private Context context;
    private List<SystemOf> list;

    public SystemOfAnnouncementAdapter(Context context, List<SystemOf> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成调用者的整份列表（调用者先把新的一页追加到自己的列表里再传进来）
     */
    public void add(List<SystemOf> list) {
        // The list is swapped by reference, not merged. Passing null shows an empty list because
        // getCount treats null as zero.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a new holder. A recycled row already carries its holder
        // in the tag, which saves the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_systemofannouncement, parent, false);
            holder = new ViewHolder();
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvMessage.setText(list.get(position).getMessage());
        // dateline is formatted for display by TimestampUtils.
        holder.tvTime.setText(TimestampUtils.timestamp2DateTime(list.get(position).getDateline()));
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvMessage;
        TextView tvTime;
    }
}
