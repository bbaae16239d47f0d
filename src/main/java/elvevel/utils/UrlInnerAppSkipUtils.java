/*
 * Rewrites the links in styled text so that tapping one opens a screen of this app. skipUrl copies
 * the text, strips every span from the copy and puts back a MyURLSpan holding the same URL over
 * each original URLSpan's range. A tap reads the URL's query and starts ActivityDetailNewActivity,
 * ArticleDetailActivity or WebViewActivity using the Context saved by the most recent skipUrl
 * call.
 */
package elvevel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.webview.WebViewActivity;

public class UrlInnerAppSkipUtils {

    /**
     * Every span made by this instance reads this field, so a later skipUrl call with another
     * Context changes where earlier spans start their activities.
     */
    private Context context;

    /**
     * Returns null when text is not Spannable, e.g. a plain String.
     */
    public SpannableStringBuilder skipUrl(CharSequence text, Context context) {

        SpannableStringBuilder sp = null;
        this.context = context;
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp1 = (Spannable) text;
            URLSpan[] urls = sp1.getSpans(0, end, URLSpan.class);
            sp = new SpannableStringBuilder(text);
            // clearSpans removes all styling, not just links; only the link ranges get a span
            // back.
            sp.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // EXCLUSIVE_INCLUSIVE lets text inserted at a link's end join the link, but not
                // text inserted at its start.
                sp.setSpan(myURLSpan, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return sp;
    }

    //点击后在应用内打开链接的Span
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            // mod=activity opens ActivityDetailNewActivity with tid. mod=article opens
            // ArticleDetailActivity with aid. Anything else, including no mod, opens
            // WebViewActivity. A missing tid or aid is passed as null. Opaque URIs such as mailto:
            // have no query, so they count as no mod.
            String mod = Uri.parse(url).isHierarchical() ? Uri.parse(url).getQueryParameter("mod") : null;
            if (mod != null && mod.equals("activity")) {
                String tid = Uri.parse(url).getQueryParameter("tid");
                Intent intent = new Intent(context, ActivityDetailNewActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else if (mod != null && mod.equals("article")) {
                String aid = Uri.parse(url).getQueryParameter("aid");
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("aid", aid);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        }

    }
}
