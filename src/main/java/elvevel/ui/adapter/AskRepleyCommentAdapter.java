/*
 * Fills a ListView with AskList replies. Each row shows the thread subject, the replied user's
 * name when there is one, the time and the message in an ExpandableTextView. Tapping a row opens
 * AskDetailActivity for that thread. Rows are reused through the ListView's convertView, with the
 * ViewHolder kept as the view's tag and its fields filled by ButterKnife. The list is held by
 * reference, so add appends to the caller's own list.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UrlInnerAppSkipUtils;
import elvevel.view.ExpandableTextView;

public class AskRepleyCommentAdapter extends BaseAdapter {

    private Context context;
    private List<AskList> askLists;

    public AskRepleyCommentAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
    }

    /**
     * Only appends; this class has no method that replaces or clears the contents.
     */
    public void add(List<AskList> askLists){
        this.askLists.addAll(askLists);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return askLists.size();
    }

    @Override
    public Object getItem(int position) {
        return askLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates and binds only for a new row; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_askrepleycomment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(askLists.get(position).getThiead().getSubject());
        // Both branches set the visibility so a recycled row never keeps the reply label of an
        // earlier item.
        if(!TextUtils.isEmpty(askLists.get(position).getReplyedusername())){
            viewHolder.tvRepleyName.setText(askLists.get(position).getReplyedusername());
            viewHolder.lvRepley.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lvRepley.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText(TimestampUtils.timestamp2DateTime(askLists.get(position).getDateline()));
        viewHolder.expandTextView.setText(askLists.get(position).getMessage());

        // The listener looks up askLists at click time through the captured position, so it opens
        // the tid of whichever item sits there then.
        viewHolder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AskDetailActivity.class);
                intent.putExtra("myRepley",true);
                intent.putExtra("tid",askLists.get(position).getTid());
                context.startActivity(intent);
            }
        });
        CharSequence text = viewHolder.expandTextView.getText();
        UrlInnerAppSkipUtils skipUtils=new UrlInnerAppSkipUtils();
        // Any non-null result of skipUrl replaces the message, even an empty one; only null keeps
        // the plain text.
        if(skipUtils.skipUrl(text,context)!=null){
            viewHolder.expandTextView.setText(skipUtils.skipUrl(text,context));
        }
        return convertView;
    }


    /**
     * The binder class fills these fields on construction; every id must exist in
     * adapter_askrepleycomment or bind throws.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_repleyName)
        TextView tvRepleyName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.expandable_text)
        TextView expandableText;
        @Bind(R.id.expand_collapse)
        ImageButton expandCollapse;
        @Bind(R.id.expand_text_view)
        ExpandableTextView expandTextView;
        @Bind(R.id.lv_item)
        LinearLayout lvItem;
        @Bind(R.id.lv_repley)
        LinearLayout lvRepley;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
