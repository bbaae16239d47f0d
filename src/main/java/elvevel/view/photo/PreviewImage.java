/*
 * Reads the picture list once in onCreate and gives the pager an adapter that builds one view per
 * picture on demand and loads its url with Picasso; a tap on any page calls finish.
 */
package elvevel.view.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import wiget.PhotoView;

/**
 * Shows pictures full size, one page each. Extras: "data" (ArrayList of ImageInfo) and "index"
 * (the page to open on). Pictures can be zoomed; a tap closes the screen.
 */
public class PreviewImage extends Activity {
    private ArrayList<ImageInfo> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewimage);
        data = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        // A missing "data" extra gives an empty list, so getCount returns 0 and no page is built.
        if (data == null) {
            data = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // ViewPager clamps the item to the available pages, so an index past the end opens the
        // last picture; without an "index" extra the first one opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PreviewImage.this);
            // An empty or null url leaves the page blank instead of being passed to Picasso.
            if (!TextUtils.isEmpty(data.get(position).url)) {
                Picasso.with(PreviewImage.this).load(data.get(position).url).into(photoView);
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the ViewPager drops are removed from the container; instantiateItem rebuilds
            // them when the user swipes back.
            container.removeView((View) object);
        }
    }
}
