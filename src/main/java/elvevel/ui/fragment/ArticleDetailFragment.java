/*
 * Fragment that lists up to six articles related to one article id and opens the detail screen
 * when one is tapped. The id travels in the argument bundle built by newInstance and is read back
 * in onCreateView. initView attaches an empty adapter and then posts a signed request.
 * analysisData parses the response through the base class getResult and replaces the adapter's
 * rows. The adapter is the one list that both the display and onItemClick read, so positions
 * always match.
 */
package elvevel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.ArticleDetailActivity;
import elvevel.ui.adapter.ArticleAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;
import elvevel.view.MyNoScrollListView;

@SuppressLint("NewApi")
public class ArticleDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private MyNoScrollListView noListview;
	private static final String KEY_VIDEO_ID = "id";
	private View view;
	private Context context;
	private ArticleAdapter articleAdapter;
	private String aid;

	@SuppressLint("NewApi")
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_articledetail, null);
		// The argument bundle is only set by newInstance, and the key read here must match the one
		// written there.
		aid = getArguments().getString(KEY_VIDEO_ID);
		initView();
		return view;
	}

	/**
	 * Putting the id in the arguments bundle lets the framework restore it when it recreates the
	 * fragment.
	 */
	public static ArticleDetailFragment newInstance(String id) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_VIDEO_ID, id);
		ArticleDetailFragment muvedetailTustFragment = new ArticleDetailFragment();
		muvedetailTustFragment.setArguments(bundle);
		return muvedetailTustFragment;
	}

	@SuppressLint("NewApi")
	private void initView() {
		context = getActivity();
		noListview = (MyNoScrollListView) view.findViewById(R.id.no_listview);
		noListview.setOnItemClickListener(ArticleDetailFragment.this);
		articleAdapter = new ArticleAdapter(context, new ArrayList<RecommendArticleList>());
		noListview.setAdapter(articleAdapter);
		// With a null or empty id no request is sent and the list stays empty.
		if (!TextUtils.isEmpty(aid)) {
			getCorrelationRead(aid);
		}
	}

	/**
	 * 获取相关阅读
	 * 
	 * @param aid
	 */
	private void getCorrelationRead(String aid) {
		// Request parameters are the module and action pair, the article id and a page size of 6,
		// plus the shared common parameters merged in below.
		Map<String, String> map = new HashMap<>();
		map.put("mod", "article");
		map.put("act", "relatearticle");
		map.put("aid", aid);
		map.put("size", "6");
		map.putAll(AppConstants.commenMap(context));
		// The signature is computed from the map as it stands, before accesstoken is added, so any
		// parameter put after this line is not part of its input.
		String shA1 = AppConstants.Signatrue(map);
		map.put("accesstoken", shA1);
		VolleryUtils.postBody("http://www.appserver.example/app.php", new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				analysisData(s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		}, AppConstants.connec_param(map));
	}

	private void analysisData(String s) {
		getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {

		}.getType(), new HttpCallback<RecommendArticle>() {

			@Override
			public void success(RecommendArticle data) {
				// The adapter is cleared only when the new list has items, so an empty result
				// leaves the earlier rows in place.
				if (data != null) {
					if (data.getList().size() > 0) {
						articleAdapter.clear();
						articleAdapter.addItem(data.getList());
					}
				}
			}

			@Override
			public void failed(int status_code) {

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row from the adapter that backs the list, and only the url and aid of a
		// non-null row are passed to the detail screen.
		RecommendArticleList data = (RecommendArticleList) articleAdapter.getItem(position);
		Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
		if (data != null) {
			intent.putExtra("url", data.getUrl());
			intent.putExtra("aid", data.getAid());
			startActivity(intent);
		}
	}
}
