/*
 * Colors part of a string: the constructor stores the text, the keyword and a color resource id;
 * fillColor builds a new spannable from the text and colors the keyword's first match; getResult
 * returns that spannable. getResult is null until fillColor has run.
 */
package elvevel.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 把一段文字里的关键字染色，例如 "回复@张三:" 里的 "@张三:"
 */
public class StringFormatUtil {

    private Context context;
    private String wholeStr;
    private String highlightStr;
    private int color;
    private SpannableStringBuilder spBuilder;

    /**
     * @param wholeStr     整段文字
     * @param highlightStr 要染色的关键字
     * @param color        颜色资源id，如 R.color.actionbar_color
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    /**
     * 给关键字第一次出现的位置染色
     */
    public StringFormatUtil fillColor() {
        spBuilder = new SpannableStringBuilder(wholeStr);
        int start = wholeStr.indexOf(highlightStr);
        if (start >= 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(color));
            // For "回复@ab:你好" and "@ab:" the match starts at 2 and the span covers 2 to 6;
            // exclusive-exclusive means text inserted later at either edge isn't colored. If the
            // keyword isn't found, the text is returned uncolored.
            spBuilder.setSpan(span, start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return spBuilder;
    }
}
