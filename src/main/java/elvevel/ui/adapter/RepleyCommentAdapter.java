/*
 * Shows one ListView row per AskList entry and opens the article or question that a tapped row
 * belongs to. getView reuses recycled rows through a ViewHolder stored as the row tag. It fills
 * the header, quoted text, author and time, then rewrites the message text through
 * UrlInnerAppSkipUtils. The entry's type decides which screen a click on lvItem opens.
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
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UrlInnerAppSkipUtils;
import elvevel.view.ExpandableTextView;

public class RepleyCommentAdapter extends BaseAdapter{
    private Context context;
    private List<AskList> askLists;
    /**
     * The caller's list is kept, not copied, so add appends to that same list.
     */
    public RepleyCommentAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
    }

    /**
     * The parameter shadows the field, so this.askLists is needed to reach the adapter's list.
     * notifyDataSetChanged makes the ListView redraw with the new count.
     */
    public void add(List<AskList> askLists) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and tagged with its holder only when no recycled row is offered. A
        // recycled row brings its holder back through getTag, so every view set below must be set
        // on every call or it keeps the previous entry's value.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_repleycomment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null mymessage means a reply to the question, and tvRepleyTitle is emptied.
        // Otherwise the quoted message goes into tvRepleyTitle.
        if (TextUtils.isEmpty(askLists.get(position).getMymessage())){
            // Both branches set all three texts, which keeps a recycled row from showing the
            // previous entry's header or quote.
            viewHolder.tvRepleyMe.setText("回复了我的提问");
            viewHolder.expandTextView.setText(askLists.get(position).getMessage());
            viewHolder.tvRepleyTitle.setText("");
        }
        else {
            viewHolder.tvRepleyMe.setText("回复了我的:");
            viewHolder.expandTextView.setText(askLists.get(position).getMessage());
            viewHolder.tvRepleyTitle.setText(askLists.get(position).getMymessage());
        }
        viewHolder.tvTitle.setText(askLists.get(position).getSubject());
        viewHolder.tvRepleyName.setText(askLists.get(position).getUsername());
        viewHolder.tvTime.setText(TimestampUtils.timestamp2DateTime(askLists.get(position).getDateline()));


        // A new listener replaces the old one on each call, so the position it captures matches
        // the entry now shown in the row.
        viewHolder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries of type aid open ArticleDetailActivity with the article's aid and askurl
                // set. Every other type opens AskDetailActivity with myRepley set. A null type
                // throws here.
                if(askLists.get(position).getType().equals("aid")){
                    Intent intent=new Intent(context,ArticleDetailActivity.class);
                    intent.putExtra("aid",askLists.get(position).getArticle().getAid());
                    intent.putExtra("askurl",true);
                    context.startActivity(intent);
                }
                else {
                    Intent intent=new Intent(context,AskDetailActivity.class);
                    intent.putExtra("myRepley",true);
                    // tid is added only when the thread object exists; without it,
                    // AskDetailActivity starts with myRepley alone.
                    if(askLists.get(position).getThiead()!=null){
                        intent.putExtra("tid",askLists.get(position).getThiead().getTid());
                    }
                    context.startActivity(intent);
                }
            }
        });
        // Reads back the text just set and runs it through skipUrl. A non-empty result replaces
        // the text, while an empty or null result leaves the plain message. skipUrl runs twice,
        // once for the check and once for the value.
        CharSequence sequence=viewHolder.expandTextView.getText();
        UrlInnerAppSkipUtils urlInnerAppSkipUtils=new UrlInnerAppSkipUtils();
        if (!TextUtils.isEmpty(urlInnerAppSkipUtils.skipUrl(sequence,context))){
            viewHolder.expandTextView.setText(urlInnerAppSkipUtils.skipUrl(sequence,context));
        }
        return convertView;
    }
    /**
     * Bound through ButterKnife in the constructor and created only for newly inflated rows, then
     * reused through the row tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_repleyTitle)
        TextView tvRepleyTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.expandable_text)
        TextView expandableText;
        @Bind(R.id.expand_collapse)
        ImageButton expandCollapse;
        @Bind(R.id.expand_text_view)
        ExpandableTextView expandTextView;
        @Bind(R.id.tv_repleyName)
        TextView tvRepleyName;
        @Bind(R.id.lv_item)
        LinearLayout lvItem;
        @Bind(R.id.tv_repleyMe)
        TextView tvRepleyMe;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
