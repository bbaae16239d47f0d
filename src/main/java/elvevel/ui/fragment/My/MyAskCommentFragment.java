/*
 * Shows a user's answers as a paged list. initView attaches an empty adapter, fetches the first
 * page and installs a scroll listener; when scrolling stops on the last row, the listener adds a
 * footer and fetches the next page. Each request is signed and posted. A successful reply appends
 * its rows and keeps the last row's dateline as the cursor for the next page. Every reply path,
 * success or failure, removes the footer again, which re-enables the scroll trigger.
 */
package elvevel.ui.fragment.My;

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

import elvevel.ui.adapter.AskRepleyCommentAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

public class MyAskCommentFragment extends MyBaseFragment {

	private static MyAskCommentFragment instance;
	private AskRepleyCommentAdapter adapter;
	private List<AskList> askLists;
	private static final String KEY_VIDEO_ID = "uid";
	private String uid;
	/**
	 * Paging cursor: null before the first page, then the dateline of the last row received.
	 */
	private String timepoint;
	/**
	 * Becomes true once the first scroll-triggered fetch starts and is never reset, so the
	 * empty-state view only replaces the list when the first page is empty.
	 */
	private boolean isLoadMore;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.lv_nocontent)
	LinearLayout lvNocontent;

	/**
	 * Always builds a new fragment, puts uid under the "uid" argument key and overwrites the
	 * static instance field with it.
	 */
	public static MyAskCommentFragment newInstance(String uid) {
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(KEY_VIDEO_ID, uid);
		}
		if (instance == null) {
			synchronized (MyAskCommentFragment.class) {

			}
		}
		instance = new MyAskCommentFragment();

		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public int getLayoutResId() {
		// Reads uid as a side effect; getAskData relies on the field set here.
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
		adapter = new AskRepleyCommentAdapter(getActivity(), new ArrayList<AskList>());
		listview.setAdapter(adapter);
		getAskData();

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With 20 rows, the last visible position must be 19. The footer stays attached
				// while a fetch is running, so the footer count check stops a second idle event
				// from sending a duplicate request.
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
		param.put("act", "getmyanswers");
		param.put("chncode", "ngbj");
		// A dateline of "1700" is sent as "-1700"; the first page sends no timepoint at all.
		if (timepoint != null)
			param.put("timepoint", "-" + timepoint);
		// A null or empty uid argument falls back to the uid stored in preferences.
		if (TextUtils.isEmpty(uid)) {
			param.put("uid", PrefUtils.getString("uid", getActivity()));
		} else
			param.put("uid", uid);
		param.put("devicetype", "2");
		param.put("serial", new UuidUtils(getActivity()).getDeviceUuid());
		param.put("verid", "" + Constant.getVersionName(getActivity()));
		// The signature is computed from the entries present at this point, so a parameter added
		// after this line is not part of its input.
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

										// Removing the footer here, in failed and in
										// onErrorResponse re-enables the scroll trigger for the
										// next page.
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
						if (listview != null && addBottomView() != null) {
							listview.removeFooterView(addBottomView());
						}
					}
				}, AppConstants.connec_param(param));
	}

}
