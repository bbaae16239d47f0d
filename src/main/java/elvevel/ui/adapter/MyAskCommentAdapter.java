/*
 * Lists the user's own questions. Each row shows a subject, formatted time and answer count, and a
 * tap on its card opens AskDetailActivity. The list may start as null: getCount then reports 0,
 * and the first add creates an ArrayList. Rows are recycled through a ViewHolder kept in each
 * row's tag.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.TimestampUtils;

/**
 * 我的提问回复列表
 */

public class MyAskCommentAdapter extends BaseAdapter {
    private Context context;
    private List<AskList> askLists;

    public MyAskCommentAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
    }

    /**
     * A null list is replaced by an empty ArrayList before appending, so the adapter works even
     * when it was built with null. A null argument still throws from addAll.
     */
    public void add(List<AskList> askLists) {
        if (this.askLists == null)
            this.askLists = new ArrayList<>();
        this.askLists.addAll(askLists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so the ListView asks for no rows and getView is never reached
        // with a null list.
        return askLists == null ? 0 : askLists.size();
    }

    @Override
    public Object getItem(int position) {
        return askLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // No LayoutInflater is cached here: one is taken from context for each new row.
            // Recycled rows reuse the holder in their tag.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_myaskcomment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.tvTitle.setText(askLists.get(position).getSubject());
        holder.tvTime.setText(TimestampUtils.timestamp2DateTime(askLists.get(position).getDateline()));
        // For example, 5 replies gives "5条回答".
        holder.tvNumrepley.setText("" + askLists.get(position).getReplies() + "条回答");
        // The listener reads askLists at click time, using the final position. The tid passed is
        // whatever occupies that position when the tap happens.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AskDetailActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("tid",askLists.get(position).getTid());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_numrepley)
        TextView tvNumrepley;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.cardview)
        CardView cardview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
