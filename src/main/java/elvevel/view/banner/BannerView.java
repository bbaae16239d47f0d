/*
 * Shows a list of articles as ViewPager pages built in code, each an image with a one-line title
 * strip; tapping a page starts ArticleDetailActivity with that article's fields. A Runnable that
 * reschedules itself turns one page every INTERVAL milliseconds while the view is attached to a
 * window, wrapping from the last page to the first. fillView sizes the banner and adds it as a
 * header of a WrapAdapter, and refreshData swaps in a new list and rebuilds all pages.
 */
package elvevel.view.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.view.recycleview.WrapAdapter;

/**
 * Banner at the top of an article list: the articles' pictures with their titles, paged by hand
 * or every few seconds by itself; a tap opens the article.
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final BannerAdapter adapter = new BannerAdapter();
    private List<RecommendArticleList> list = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * Reposts itself after every run, so the one post in onAttachedToWindow keeps it going until
     * onDetachedFromWindow removes it; with one page or none it only reposts. Example: with 3
     * pages and page 2 showing, (2 + 1) % 3 = 0, so it goes back to the first page.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the list and puts the banner in front of the rows of wrapAdapter.
     */
    public void fillView(List<RecommendArticleList> list, WrapAdapter<?> wrapAdapter) {
        // The height is half the screen width, so on a 1080 px wide screen the banner is 540 px
        // high. RecyclerView.LayoutParams is used because the banner becomes a row of the wrapped
        // list.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels / 2));
        refreshData(list);
        wrapAdapter.addHeader(this);
    }

    public void refreshData(List<RecommendArticleList> list) {
        // The list is kept by reference, not copied; a null list counts as zero pages.
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the timer here and stopping it in onDetachedFromWindow means the banner neither
        // turns pages nor keeps a pending Runnable while it is detached.
        handler.postDelayed(nextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void openArticle(RecommendArticleList data) {
        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
        intent.putExtra("url", data.getUrl());
        intent.putExtra("aid", data.getAid());
        intent.putExtra("infavorite", data.getInfavorite());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("pic", data.getPic());
        intent.putExtra("shareUrl", data.getShareurl());
        intent.putExtra("summary", data.getSummary());
        // The cast makes Java choose the Serializable overload of putExtra.
        intent.putExtra("catarr", (Serializable) data.getCatarr());
        intent.putExtra("recommendArticleList", data);
        getContext().startActivity(intent);
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt when the data changes
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final RecommendArticleList data = list.get(position);
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(data.getPic())) {
                Picasso.with(context).load(data.getPic()).into(imageView);
            }
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            TextView title = new TextView(context);
            title.setText(data.getTitle());
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(0x66000000);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // 8 dp turned into pixels: at density 2 that is 16 px at the sides and 8 px above and
            // below.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openArticle(data);
                }
            });
            // instantiateItem must add the page to the container itself and return it;
            // isViewFromObject then matches that same object.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, so pages outside the ViewPager's kept
            // range do not pile up.
            container.removeView((View) object);
        }
    }
}
