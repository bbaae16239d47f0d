/*
 * Shows a list of AskList posts as card rows with the author's avatar and name, send time, reply
 * count, title and at most one badge. The caller's list is edited in place, and each edit is
 * followed by notifyDataSetChanged. add replaces everything, addItem appends a later page, and top
 * puts new items before the existing ones. getView reuses convertView through a tagged ViewHolder,
 * so it sets or resets every view it touches on each bind.
 */
package elvevel.ui.adapter;

import android.content.Context;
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

import elvevel.ui.entity.AskList;
import elvevel.utils.TimestampUtils;

public class CollectionAskAdapter extends BaseAdapter {

    private Context context;
    private List<AskList> infoMore;
    private LayoutInflater inflater;

    public CollectionAskAdapter(Context context, List<AskList> infoMore) {
        this.context = context;
        this.infoMore = infoMore;
        inflater = LayoutInflater.from(context);
    }

    public void addItem(List<AskList> list) {
        infoMore.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts the whole list at index 0 and keeps its order; for example, existing [A, B] plus [C,
     * D] gives [C, D, A, B].
     */
    public void top(List<AskList> list){
        infoMore.addAll(0, list);
        notifyDataSetChanged();

    }

    /**
     * Clears first, so afterwards the list holds only the given items.
     */
    public void add(List<AskList> list) {
        infoMore.clear();
        infoMore.addAll(list);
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the row root's own layout params are not applied and the
            // ListView supplies its defaults.
            convertView = inflater.inflate(R.layout.layout_ivinvitationlist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With an empty list the row is returned without its fields being filled.
        if (infoMore != null && infoMore.size() != 0) {
            if (!TextUtils.isEmpty(infoMore.get(position).getAvatar())) {
                Picasso.with(context)
                        .load(infoMore.get(position).getAvatar())
                        .placeholder(R.mipmap.ic_greylogo)
                        .into(viewHolder.profileImage);
            } else {
                // For a recycled row, cancels any load still pending for this ImageView so an
                // earlier item's avatar cannot land after the grey logo is set.
                Picasso.with(context).cancelRequest(viewHolder.profileImage);
                viewHolder.profileImage.setImageResource(R.mipmap.ic_greylogo);
            }
            viewHolder.tvName.setText(infoMore.get(position).getAuthor());
            viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(infoMore.get(position).getSendtime()));
            // The reply count is followed by a fixed suffix; for example, 12 replies gives
            // '12人回答'.
            viewHolder.tvAnswer.setText(infoMore.get(position).getReplies() + "人回答");
            viewHolder.tvInnivatecontent.setText(infoMore.get(position).getTitle());

            // At most one badge is shown. displayorder "3" shows honored and "1" shows top; only
            // otherwise does digest "1" show essence. A null displayorder shows no badge. A recycled
            // row hides the badges of the item it showed before.
            viewHolder.tvHonored.setVisibility(View.GONE);
            viewHolder.tvTop.setVisibility(View.GONE);
            viewHolder.tvEssense.setVisibility(View.GONE);
            if (infoMore.get(position).getDisplayorder()!=null) {

                if (infoMore.get(position).getDisplayorder().equals("3")) {
                    viewHolder.tvHonored.setVisibility(View.VISIBLE);
                } else if (infoMore.get(position).getDisplayorder().equals("1")) {
                    viewHolder.tvTop.setVisibility(View.VISIBLE);
                } else if (infoMore.get(position).getDigest().equals("1")) {
                    viewHolder.tvEssense.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }


    /**
     * Stored as the row's tag; ButterKnife fills its fields from the row when the holder is
     * constructed.
     */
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
