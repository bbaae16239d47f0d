package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

/** J5: put an article on the study list and take it off again. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends HomeTestBase {

    @Test
    public void likeIconAddsAndRemovesTheFavourite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The uid in the prefs is what the page sends. It matches the uid that favid() asks about,
        // so both sides look at the same user's list.
        PrefUtils.putString("uid", "2", app);
        // The receiver only appends, so the list's size tells the first broadcast apart from the
        // second one awaited later.
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.all.broadcast.LOGIN_ACTION"));

        // The "aid" extra of the intent the feed row would start is the id used for every server
        // check below.
        Intent intent = Articles.tapFeedRow("3", 0);
        String aid = intent.getStringExtra("aid");
        ArticleDetailActivity article = Articles.open(intent);
        // The test needs a clean start: if the article were already a favourite, the first tap
        // would remove it instead.
        assertEquals("0", favid(aid));

        Articles.click(article.findViewById(R.id.img_like));
        Idle.until("the LOGIN_ACTION broadcast", () -> broadcasts.size() == 1);
        // The add is confirmed by a broadcast carrying collections=true, not by a toast.
        assertTrue(broadcasts.get(0).getBooleanExtra("collections", false));
        // Any favid other than "0" means the server recorded the add.
        assertTrue(!"0".equals(favid(aid)));

        Articles.click(article.findViewById(R.id.img_like));
        // The removal is confirmed by its toast text instead of a broadcast.
        Idle.until("the removal's answer", () -> "已移出学习清单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", favid(aid));

        // opened as a banner, a push or a link opens it: no list item to mark
        Constant.recommendArticleList = null;
        article = Articles.open(intent);
        // Clearing the recorded toasts keeps the wait at the end from matching the removal toast
        // left over from the first pass.
        ShadowToast.reset();
        Articles.click(article.findViewById(R.id.img_like));
        // The receiver registered at the start is still listening, so this second add brings the
        // count to 2.
        Idle.until("the second LOGIN_ACTION broadcast", () -> broadcasts.size() == 2);
        Articles.click(article.findViewById(R.id.img_like));
        Idle.until("the removal's answer", () -> "已移出学习清单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", favid(aid));
    }

    /** the server's infavorite answer for user 2 */
    private static String favid(String aid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "infavorite");
        map.put("uid", "2");
        map.put("idtype", "aid");
        map.put("id", aid);
        // The common parameters go in before signing.
        map.putAll(AppConstants.commenMap(app));
        // The accesstoken is computed from the map as it stands, so every other key must already
        // be in it.
        map.put("accesstoken", AppConstants.Signatrue(map));
        // A one-element array lets the anonymous listener hand its answer back despite Java's
        // effectively-final rule for captured locals.
        final String[] answer = new String[1];
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                answer[0] = s;
            }
        }, null, AppConstants.connec_param(map));
        // Polls until the listener has stored the body, since the request answers asynchronously.
        Idle.until("infavorite", () -> answer[0] != null);
        // Reads return_data.list[0].favid. A JSONException is thrown if the answer lacks that
        // shape, which fails the test.
        return new JSONObject(answer[0]).getJSONObject("return_data").getJSONArray("list").getJSONObject(0).getString("favid");
    }
}
