/*
 * Displays one picture, loaded with Picasso from the URL in the launching Intent's img extra.
 */
package elvevel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

public class BrowsepicActivity  extends FragmentActivity {
    @Bind(R.id.img_big)
    ImageView imgBig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsepic);
        // Binding has to follow setContentView so that img_big exists. It must also precede
        // initView, which loads into imgBig.
        ButterKnife.bind(this);
        initView();
    }

    private void  initView(){
        String imgUrl = getIntent().getStringExtra("img");
        // A missing or empty extra leaves the image view untouched.
        if(!TextUtils.isEmpty(imgUrl)){
            Picasso.with(this).load(imgUrl).into(imgBig);
        }
    }
}
