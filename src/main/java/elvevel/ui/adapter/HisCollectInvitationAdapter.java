/*
 * Backs a ListView with questions or invitations a user has collected, one AskList per row.
 * getView recycles rows through a ViewHolder kept in each row's tag. It fills in the author, first
 * picture, title and formatted time, then makes the row container open AskDetailActivity for that
 * item. add appends to the list the caller passed in, which is kept by reference.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.entity.AskList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

/**
 * 他收藏的邀请
 **/

public class HisCollectInvitationAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list, held without copying; add and every getView read and change this same
     * instance.
     */
    private List<AskList> askLists;
    private LayoutInflater inflater;

    public HisCollectInvitationAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
        inflater = LayoutInflater.from(context);
    }


    /**
     * New items go after the current ones, so rows already shown keep their positions. A null
     * argument throws from addAll.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // If convertView is null, a row is inflated and its holder is saved in the tag. Otherwise
        // the holder is read back from the tag, which assumes every recycled row came from this
        // method.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_myivinvitationlist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AskList data = askLists.get(position);

        viewHolder.tvName.setText(data.getAuthor());//用户名
        // Only pics[0] is loaded, into the round profileImage, with ic_articledefault as the
        // placeholder. A null or empty array leaves that image view as it was.
        if (data.getPics() != null && data.getPics().length > 0) {
            PicassoUtils.getInstance().picassoUrlImg(context, data.getPics()[0], viewHolder.profileImage, R.mipmap.ic_articledefault);
        }
        viewHolder.tvInnivatecontent.setText(data.getTitle());
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));
        // The listener is replaced on every bind, so the final data captured here always matches
        // the current row. The whole AskList goes in as the "data" extra, so it must be
        // Serializable or Parcelable.
        viewHolder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AskDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("tid", data.getId());
                intent.putExtra("uid", data.getUid());
                intent.putExtra("isCollect", true);
                context.startActivity(intent);
            }
        });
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
        @Bind(R.id.lv_item)
        LinearLayout lvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
