/*
 * Shows a web page in a WebView under a title chosen by the caller, with a back row that closes
 * the screen. The page address and the title choice both come from the launching Intent.
 */
package elvevel.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;

/**
 *  关于我们的引导页
 */

public class AboutOurWebActivity extends Activity implements View.OnClickListener{
    private LinearLayout lvBack;
    private WebView webViews;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutourweb);
        initView();

    }

    public  void initView(){
        lvBack=(LinearLayout) findViewById(R.id.lv_back);
        lvBack.setOnClickListener(this);
        webViews=(WebView)findViewById(R.id.webViews);
        tvTitle=(TextView)findViewById(R.id.tv_title);

        String url = getIntent().getStringExtra("url");
        // The about extra defaults to false, so callers that omit it get the "关于我们" title.
        boolean about = this.getIntent().getBooleanExtra("about", false);
        if(about){
            tvTitle.setText("我要投稿");
        }else{
            tvTitle.setText("关于我们");
        }
        webViews.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
         // Only the back row is registered with this listener, so no other id reaches here.
         if(v.getId()==R.id.lv_back){
              finish();
         }
    }
}
