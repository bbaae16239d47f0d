package elvevel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;

/**
 * Text that is shown folded to a few lines, with the button under it (children
 * {@code expandable_text} and {@code expand_collapse} in the layout) to unfold and fold it again.
 * The button is only shown when the text is longer than the folded lines.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private ImageButton mButton;
    private boolean mCollapsed = true;
    private boolean mRelayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(R.id.expandable_text);
        mButton = (ImageButton) findViewById(R.id.expand_collapse);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mButton.setRotation(mCollapsed ? 0 : 180);
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // measure the whole text first to see whether it needs folding
        mButton.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * New text (also in a recycled list row) starts folded.
     */
    public void setText(CharSequence text) {
        mCollapsed = true;
        mButton.setRotation(0);
        mRelayout = true;
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return mTv.getText();
    }
}
