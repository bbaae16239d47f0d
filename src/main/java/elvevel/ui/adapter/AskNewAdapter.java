/*
 * Lists questions as cards: each AskList becomes a freshly inflated layout_ivinvitationlist row
 * showing avatar, author, time, answer count, subject and at most one status badge. Tapping a card
 * hands the item to AskDetailActivity through static fields in Constant. addItem appends, top
 * prepends and add replaces, all acting on the list given to the constructor and each followed by
 * notifyDataSetChanged.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.Constant;
import elvevel.utils.TimestampUtils;

public class AskNewAdapter extends BaseAdapter {
    private Context context;
    private List<AskList> infoMore;
    private LayoutInflater inflater;

    public AskNewAdapter(Context context, List<AskList> infoMore) {
        this.context = context;
        this.infoMore = infoMore;
        inflater = LayoutInflater.from(context);
    }

    public void addItem(List<AskList> ask){
        infoMore.addAll(ask);
        notifyDataSetChanged();
    }

    /**
     * Prepends ask, so [c] with [a, b] added becomes [a, b, c].
     */
    public void top(List<AskList> ask){
        infoMore.addAll(0,ask);
        notifyDataSetChanged();
    }

    /**
     * Replaces every entry: the list is cleared, then refilled from ask.
     */
    public void add(List<AskList> ask) {
        infoMore.clear();
        infoMore.addAll(ask);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return infoMore.size();
    }

    @Override
    public Object getItem(int position) {
        return infoMore.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so every badge starts at the layout's visibility and
        // only the one chosen below is made VISIBLE.
        convertView = inflater.inflate(R.layout.layout_ivinvitationlist, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        // With an empty list the bare, unfilled row is returned.
        if (infoMore == null || infoMore.size() == 0) {
            return convertView;
        }
        if (!TextUtils.isEmpty(infoMore.get(position).getAvatar())) {
            Picasso.with(context)
                    .load(infoMore.get(position).getAvatar())
                    .placeholder(R.mipmap.ic_greylogo)
                    .into(viewHolder.profileImage);
        }
        viewHolder.tvName.setText(infoMore.get(position).getAuthor());
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(infoMore.get(position).getDateline()));
        // Answer count with a fixed suffix; replies of 5 show "5人回答".
        viewHolder.tvAnswer.setText(infoMore.get(position).getReplies() + "人回答");
        viewHolder.tvInnivatecontent.setText(infoMore.get(position).getSubject());
        viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AskDetailActivity.class);
                // The tapped item travels through the static Constant.infavourite and
                // Constant.askList, set before startActivity; the Intent itself carries only the
                // boolean "ask" extra.
                Constant.infavourite = infoMore.get(position).getInfavorite();
                Constant.askList = infoMore.get(position);
                intent.putExtra("ask", true);
                context.startActivity(intent);
            }
        });
        // At most one badge shows: displayorder "3" gives tvHonored, "1" gives tvTop, and any
        // other non-null value falls through to digest "1" for tvEssense; a null displayorder
        // shows none, whatever the digest.
        if (infoMore.get(position).getDisplayorder() != null) {
            if (infoMore.get(position).getDisplayorder().equals("3")) {
                viewHolder.tvHonored.setVisibility(View.VISIBLE);
            } else if (infoMore.get(position).getDisplayorder().equals("1")) {
                viewHolder.tvTop.setVisibility(View.VISIBLE);
            } else if (infoMore.get(position).getDigest().equals("1")) {
                viewHolder.tvEssense.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        @Bind(R.id.tv_honored)
        TextView tvHonored;
        @Bind(R.id.tv_top)
        TextView tvTop;
        @Bind(R.id.tv_essense)
        TextView tvEssense;
        @Bind(R.id.tv_answer)
        TextView tvAnswer;
        @Bind(R.id.tv_innivatecontent)
        TextView tvInnivatecontent;
        @Bind(R.id.cardview)
        CardView cardview;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
