/*
 * Lists the replies made to the current user, one page at a time. initView resets the cursor,
 * attaches an empty adapter and loads the first page; the scroll listener loads more when
 * scrolling stops on the last row. The last dateline of each page becomes timepoint for the next
 * request. isLoadMore tells the callback whether an empty reply means there is no data at all or
 * only that no more items came. newInstance hands out one shared object, so its fields outlive
 * each view.
 */
package elvevel.ui.fragment.My;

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
import java.util.Map;

import elvevel.ui.adapter.RepleyCommentAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

/**
 * 回复我的：别人对我的提问、回答和评论的回复
 */
public class RepleyCommentFragment extends MyBaseFragment {
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.lv_nocontent)
	LinearLayout lvNocontent;
	private static RepleyCommentFragment instance;
	private RepleyCommentAdapter adapter;
	/**
	 * Null before the first page; after that, the dateline of the last loaded item.
	 */
	private String timepoint;
	private boolean isLoadMore;

	public static RepleyCommentFragment newInstance() {
		if (instance == null) {
			synchronized (RepleyCommentFragment.class) {
				instance = new RepleyCommentFragment();
			}
		}
		return instance;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_myaskquiz;
	}

	@Override
	public void initView() {
		super.initView();
		// Cleared because the shared instance can be reused with a new view; otherwise the first
		// request would start after data from the old view.
		timepoint = null;
		adapter = new RepleyCommentAdapter(getActivity(), new ArrayList<AskList>());
		listview.setAdapter(adapter);
		getRepleyData();

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only when idle on the last row, with no footer attached and a cursor set.
				// While a request is pending the footer is attached, which keeps a second request
				// from starting.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& listview.getFooterViewsCount() == 0 && timepoint != null) {
					listview.addFooterView(addBottomView());
					getRepleyData();
					isLoadMore = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void getRepleyData() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mod", "member");
		param.put("act", "getmyreplies");
		if (timepoint != null)
			param.put("timepoint", "-" + timepoint);
		param.put("uid", PrefUtils.getString("uid", getActivity()));
		param.putAll(AppConstants.commenMap(getActivity()));
		String sig = AppConstants.Signatrue(param);
		param.put("accesstoken", sig);

		VolleryUtils.postBody("http://www.app-host.example/app.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						getResult(response, new TypeToken<ResultTO<Ask>>() {
						}.getType(), new HttpCallback<Ask>() {
							@Override
							public void success(Ask askData) {
								if (askData != null && askData.getList() != null
										&& askData.getList().size() > 0) {
									adapter.add(askData.getList());
									// The cursor moves to the last item's dateline, so the next
									// page continues after it.
									timepoint = askData.getList()
											.get(askData.getList().size() - 1).getDateline();
								} else if (!isLoadMore) {
									// 数据为空
									if (lvNocontent != null && listview != null) {
										lvNocontent.setVisibility(View.VISIBLE);
										listview.setVisibility(View.GONE);
									}
								}
								// Removes the cached footer instance, which lets the scroll
								// listener start the next load.
								if (listview != null && addBottomView() != null) {
									listview.removeFooterView(addBottomView());
								}
								isLoadMore = false;
							}

							@Override
							public void failed(int code) {
								if (listview != null && addBottomView() != null) {
									listview.removeFooterView(addBottomView());
								}
								// Reset on failure too, so a later empty first page can still show
								// the no-content view.
								isLoadMore = false;
							}
						});
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, AppConstants.connec_param(param));
	}

}
