/*
 * Shows a user's questions as a paged list, using the same flow as the answers screen but with a
 * different request action and adapter. initView stores the activity as context, attaches an empty
 * adapter, requests the first page and listens for scrolling to stop on the last row to request
 * more. Each reply appends rows and moves the dateline cursor forward. A footer marks a request in
 * flight: it is added before a fetch and removed on success, on a failed result and on a network
 * error.
 */
package elvevel.ui.fragment.My;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.MyAskCommentAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

public class MyAskQuizFragment extends MyBaseFragment {

	private static MyAskQuizFragment instance;
	@Bind(R.id.listview)
	ListView listview;
	/**
	 * Set in initView and used for the preferences fallback of uid, so getAskData must not run
	 * before initView.
	 */
	private Context context;
	private MyAskCommentAdapter adapter;
	private List<AskList> askLists;
	private static final String KEY_VIDEO_ID = "uid";
	private String uid;
	/**
	 * Null until the first non-empty page arrives, then the dateline of its last row.
	 */
	private String timepoint;
	@Bind(R.id.lv_nocontent)
	LinearLayout lvNocontent;
	/**
	 * Turns true after the first scroll-triggered fetch and stays true, so only an empty first
	 * page shows lvNocontent and hides the list.
	 */
	private boolean isLoadMore;

	/**
	 * Each call creates a new fragment with uid in its arguments and replaces the static instance.
	 */
	public static MyAskQuizFragment newInstance(String uid) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_VIDEO_ID, uid);

		if (instance == null) {
			synchronized (MyAskQuizFragment.class) {

			}
		}
		instance = new MyAskQuizFragment();

		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public int getLayoutResId() {
		// Sets uid from the arguments as a side effect of returning the layout id.
		Bundle bundle = getArguments();
		if (bundle != null) {
			uid = bundle.getString(KEY_VIDEO_ID);
		}
		return R.layout.fragment_myaskquiz;
	}

	@Override
	public void initView() {
		super.initView();
		timepoint = null;
		context = getActivity();
		adapter = new MyAskCommentAdapter(context, new ArrayList<AskList>());
		listview.setAdapter(adapter);
		getAskData();

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// For 15 rows this fires only when position 14 is visible; while a footer is
				// attached a fetch is pending, so no second request starts.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount()
						- 1
						&& listview.getFooterViewsCount() == 0) {
					listview.addFooterView(addBottomView());

					getAskData();
					isLoadMore = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void getAskData() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mod", "member");
		param.put("act", "getmyquestions");
		param.put("chncode", "ngbj");
		// The cursor is sent with a leading minus sign, e.g. dateline "1700" becomes "-1700".
		if (timepoint != null)
			param.put("timepoint", "-" + timepoint);
		if (TextUtils.isEmpty(uid)) {
			param.put("uid", PrefUtils.getString("uid", context));
		} else
			param.put("uid", uid);

		param.put("devicetype", "2");
		param.put("serial", new UuidUtils(getActivity()).getDeviceUuid());
		param.put("verid", "" + Constant.getVersionName(getActivity()));
		// Signs the map as it stands, so every request parameter has to be put before this call.
		String sig = AppConstants.Signatrue(param);
		param.put("accesstoken", sig);
		VolleryUtils.postBody("https://www.app-host.example/app.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						getResult(response,
								new TypeToken<ResultTO<Ask>>() {
								}.getType(), new HttpCallback<Ask>() {
									@Override
									public void success(Ask askData) {
										askLists = askData.getList();
										adapter.add(askData.getList());
										if (askData != null
												&& askData.getList().size() > 0) {
											// This dateline is the cursor sent with the next page
											// request.
											timepoint = askLists.get(
													askLists.size() - 1)
													.getDateline();

										} else {
											// 没有更多数据
											if (!isLoadMore && lvNocontent != null) {
												// 数据为空
												lvNocontent
														.setVisibility(View.VISIBLE);
												listview.setVisibility(View.GONE);
											}

										}

										if (listview != null
												&& addBottomView() != null) {
											listview.removeFooterView(addBottomView());
										}

									}

									@Override
									public void failed(int code) {
										if (listview != null
												&& addBottomView() != null) {
											listview.removeFooterView(addBottomView());
										}
									}
								});
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only clears the footer, leaving the rows already loaded
						// and the cursor unchanged, so the next scroll retries the same page.
						if (listview != null && addBottomView() != null) {
							listview.removeFooterView(addBottomView());
						}
					}
				}, AppConstants.connec_param(param));
	}

}
