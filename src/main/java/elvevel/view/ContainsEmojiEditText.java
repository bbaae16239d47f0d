package elvevel.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that does not take emoji: typed or pasted emoji are dropped, the rest of the text stays.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // keep the filters set in XML (e.g. maxLength) and add the emoji filter after them
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.appendCodePoint(codePoint);
                }
                i += count;
            }
            // null keeps the input as it is
            return sb;
        }
    }
}
