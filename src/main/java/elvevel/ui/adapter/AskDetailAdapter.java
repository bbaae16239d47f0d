/*
 * Feeds a list widget with question rows: each AskList becomes a freshly inflated item_commentview
 * row showing avatar, author, time and message, plus a nested block of Commentslist replies that
 * addCommentItem builds one view at a time. Taps fan out three ways: avatars open
 * SeeUserMessageActivity, row and reply taps go to an OnClickGetNameListener (the one set through
 * setonClick, else the Context), and links inside a message are re-wrapped as MyURLSpan, which
 * picks a screen from the URL's mod query parameter. Three mutators change the shared list and
 * call notifyDataSetChanged so the widget redraws.
 */
package elvevel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.callback.OnClickGetNameListener;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.Commentslist;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class AskDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so the mutators below change the list the caller
     * passed in.
     */
    private List<AskList> askLists;
    private LayoutInflater inflater;
    /**
     * Stays null until setonClick is called; taps then fall back to casting the Context.
     */
    private OnClickGetNameListener listener;

    public AskDetailAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends askList after the current entries and refreshes the widget.
     */
    public void add(List<AskList> askList) {
        askLists.addAll(askList);
        notifyDataSetChanged();
    }

    /**
     * Inserts askList at index 0, ahead of existing entries, so [c, d] with [a, b] added becomes
     * [a, b, c, d].
     */
    public void addItem(List<AskList> askList) {
        askLists.addAll(0, askList);
        notifyDataSetChanged();
    }

    /**
     * Replaces every entry; because the list is cleared first, calling this twice with the same
     * data leaves one copy, not two.
     */
    public void item(List<AskList> askList) {
        askLists.clear();
        askLists.addAll(askList);
        notifyDataSetChanged();
    }

    public void setonClick(OnClickGetNameListener iBack) {
        this.listener = iBack;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return askLists == null ? 0 : askLists.size();
    }

    @Override
    public Object getItem(int position) {
        return askLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever addItem prepends entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and does not reuse convertView, so the reply container
        // starts without views appended by earlier calls and all visibilities begin as the layout
        // declares them.
        convertView = inflater.inflate(R.layout.item_commentview, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        final AskList askList = askLists.get(position);
        // An empty avatar URL skips loading, leaving profileImage as the layout shows it.
        if (!TextUtils.isEmpty(askList.getAvatar())) {
            Picasso.with(context)
                    .load(askList.getAvatar())
                    .placeholder(R.mipmap.ic_greylogo)
                    .into(viewHolder.profileImage);
        }
        viewHolder.tvName.setText(askList.getAuthor());
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(askList.getDateline()));
        viewHolder.tvComment.setText(askList.getMessage());
        // The TextView may return a Spannable rather than the plain message, depending on how it
        // is configured; only in that case are its URLSpans rewritten.
        CharSequence text = viewHolder.tvComment.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) viewHolder.tvComment.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps the text but clearSpans drops every span, so only the MyURLSpan
            // ranges re-added below survive; a link spanning 10 to 30 in sp spans 10 to 30 in
            // style.
            style.clearSpans();
            // replace plain URL spans with in-app link handling
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text inserted at its end but
                // not at its start.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.tvComment.setText(style);
        }
        // Opens the author's profile screen with author, avatar and uid as extras.
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeeUserMessageActivity.class);
                intent.putExtra("author", askList.getAuthor());
                intent.putExtra("avatar", askList.getAvatar());
                intent.putExtra("uid", askList.getUid());
                context.startActivity(intent);
            }
        });
        viewHolder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener set by setonClick gets the tap; without one, the hosting Context
                // must implement OnClickGetNameListener, else the cast throws.
                final OnClickGetNameListener listener = AskDetailAdapter.this.listener != null ? AskDetailAdapter.this.listener : (OnClickGetNameListener) context;
                // The name passed is read back from tvName, i.e. the author set above, together
                // with this row's pid.
                listener.onClickItem(viewHolder.tvName.getText().toString(), askList.getPid());

            }
        });
        // The reply block shows only for a non-null, non-empty comment list; otherwise it is GONE
        // and takes no space.
        if (askList.getCommentslist() != null && askList.getCommentslist().size() > 0) {
            viewHolder.lvCommentitem.setVisibility(View.VISIBLE);
            addCommentItem(askList.getCommentslist(), viewHolder.lvCommentitem);
        } else {
            viewHolder.lvCommentitem.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inflates one item_commentviewitem view per reply and appends it to lvCommentitem in list
     * order, never removing existing children. Each reply gets the same tap routing as its parent
     * row: the avatar opens the profile screen, and the reply area sends the reply's author and
     * pid to the listener.
     */
    private void addCommentItem(final List<Commentslist> data, final LinearLayout lvCommentitem) {
        for (int i = 0; i < data.size(); i++) {
            // Held in a final local so the click listeners created below can refer to this reply.
            final Commentslist commentslist = data.get(i);
            @SuppressLint("InflateParams") final View view = LayoutInflater.from(context).inflate(R.layout.item_commentviewitem, null);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.profile_image);
            LinearLayout lvItemrepley = (LinearLayout) view.findViewById(R.id.lv_itemrepley);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
            final TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
            LinearLayout lvCommentcomment = (LinearLayout) view.findViewById(R.id.lv_commentcomment);
            TextView tvCommentName = (TextView) view.findViewById(R.id.tv_commentName);
            // PicassoUtils loads the reply avatar with the same grey placeholder as the parent
            // row.
            PicassoUtils.getInstance().picassoUrlImg(context, data.get(i).getAvatar(), circleImageView, R.mipmap.ic_greylogo);
            tvName.setText(data.get(i).getAuthor());
            // getCommented() is dereferenced for every reply, so each must carry a non-null
            // object; an empty author hides the @-name views, while author X shows "@X:" before
            // the message.
            if (TextUtils.isEmpty(data.get(i).getCommented().getAuthor())) {
                tvComment.setText(data.get(i).getMessage());
                lvCommentcomment.setVisibility(View.GONE);
                tvCommentName.setVisibility(View.GONE);
            } else {
                tvCommentName.setVisibility(View.VISIBLE);
                lvCommentcomment.setVisibility(View.VISIBLE);
                tvComment.setText( data.get(i).getMessage());
                tvCommentName.setText("@" + data.get(i).getCommented().getAuthor() + ":");
            }
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.get(i).getDateline()));
            lvItemrepley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same fallback as the parent row: without setonClick, the Context must
                    // implement OnClickGetNameListener.
                    final OnClickGetNameListener listener = AskDetailAdapter.this.listener != null ? AskDetailAdapter.this.listener : (OnClickGetNameListener) context;
                    listener.onClickItem(tvName.getText().toString(), commentslist.getPid());
                }
            });
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SeeUserMessageActivity.class);
                    intent.putExtra("author", commentslist.getAuthor());
                    intent.putExtra("avatar", commentslist.getAvatar());
                    intent.putExtra("uid", commentslist.getUid());
                    context.startActivity(intent);
                }
            });
            lvCommentitem.addView(view);
        }
    }

    /**
     * Clickable link that keeps the original URL and, when tapped, opens an in-app screen chosen
     * from it.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // mod=activity opens ActivityDetailNewActivity with tid, mod=article opens
            // ArticleDetailActivity with aid and askurl=true, and anything else, including no mod,
            // opens CommentsWebViewActivity; every branch also passes the full url. For
            // "...?mod=article&aid=42" the extra aid is "42".
            String mod = Uri.parse(url).getQueryParameter("mod");
            if (mod != null&&mod.equals("activity")){
                String tid = Uri.parse(url).getQueryParameter("tid");
                Intent intent = new Intent(context, ActivityDetailNewActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }else if (mod != null&&mod.equals("article")){
                String aid = Uri.parse(url).getQueryParameter("aid");
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("aid", aid);
                intent.putExtra("url",url);
                intent.putExtra("askurl",true);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, CommentsWebViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Holds one row's views; the constructor fills them through ButterKnife, so it must be given a
     * view inflated from item_commentview.
     */
    static class ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.lv_commentitem)
        LinearLayout lvCommentitem;
        @Bind(R.id.lv_item)
        LinearLayout lvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
