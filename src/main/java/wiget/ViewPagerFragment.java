/*
 * Shows a list of picture addresses as black-backed, swipeable full-screen pages. getInstance
 * stores the caller's Bundle as the arguments. onCreateView reads the "imgs" list from it and
 * builds a ViewPager in code, with no layout file. The pager's adapter creates one PhotoView per
 * page, fills it through Picasso and removes it again when the pager drops the page. A tap on any
 * picture pops the top back-stack entry, which closes the viewer when the caller added it with
 * addToBackStack.
 */
package wiget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen picture viewer put over the screen by its callers. Arguments: "imgs" (picture
 * addresses) and "position" (the one to show first). Pictures can be zoomed and paged; a tap closes
 * the viewer.
 */
public class ViewPagerFragment extends Fragment {

    /**
     * The Bundle should hold "imgs" as a String ArrayList and "position" as an int. Nothing is
     * read from it until onCreateView.
     */
    public static ViewPagerFragment getInstance(Bundle bundle) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> imgs = getArguments().getStringArrayList("imgs");
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setBackgroundColor(Color.BLACK);
        // the viewer lies over the page: it takes all touches
        viewPager.setClickable(true);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "imgs" list gives an empty pager, so instantiateItem is never called
                // with a null list.
                return imgs == null ? 0 : imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView itself, because instantiateItem returns
                // the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // A null or empty address leaves that page blank on black instead of being handed
                // to Picasso.
                if (!TextUtils.isEmpty(imgs.get(position))) {
                    Picasso.with(container.getContext()).load(imgs.get(position)).into(photoView);
                }
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFragmentManager().popBackStack();
                    }
                });
                // The pager shows only views added to the container here; returning the view alone
                // would leave the page empty.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view of a page the pager no longer keeps around the current one.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index is clamped to the list. A missing "position" reads
        // as 0, the first picture.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        return viewPager;
    }
}
