/*
 * Lays out picked pictures as a grid of square tiles, which refresh() builds again from scratch
 * whenever the list or the grid size changes. elements holds the pictures in display order, and
 * itemViews holds the ImageViews built for them at the same indices, so after a refresh
 * itemViews.get(i) shows elements.get(i). An add tile follows the last picture only while fewer
 * than maxRows * maxRowsItemCount pictures are held. Listeners hear about added pictures once
 * their views exist, about taps through the element's tag, and about removals through the removed
 * index.
 */
package multi_imageselector.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid of picked pictures: at most maxRows rows of maxRowsItemCount square pictures, followed by an
 * "add" tile while there is room. A tap on a picture reports it, a long press removes it.
 */
public class DragLinearView extends LinearLayout {
    /**
     * Capacity is maxRows * maxRowsItemCount; the defaults allow 3 pictures.
     */
    private int maxRows = 1;
    private int maxRowsItemCount = 3;
    private final LinkedList<ImageTagElement> elements = new LinkedList<>();
    /**
     * Only picture tiles are kept here, never the add tile.
     */
    private final List<ImageView> itemViews = new ArrayList<>();
    private OnAddClickListener onAddClickListener;
    private OnItemViewListener onItemViewListener;

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        // Pictures already held are not trimmed when the capacity shrinks; refresh still draws all
        // of them, just without the add tile.
        refresh();
    }

    public void setMaxRowsItemCount(int maxRowsItemCount) {
        this.maxRowsItemCount = maxRowsItemCount;
        refresh();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    /**
     * Adds the pictures after those shown (after clearing them first if clear is true), as many as
     * there is room for.
     */
    public void addMutilItemView(LinkedList<ImageTagElement> list, boolean clear) {
        if (clear) {
            elements.clear();
        }
        // start marks the first new index, so onAddItem is only called for pictures added by this
        // call.
        int start = elements.size();
        for (ImageTagElement element : list) {
            // Pictures past the capacity are dropped: with capacity 3, 1 picture held and 4 given,
            // only the first 2 are added.
            if (elements.size() >= maxRows * maxRowsItemCount) {
                break;
            }
            elements.add(element);
        }
        // refresh must run before the callbacks, because it rebuilds itemViews and the loop below
        // indexes it by element position.
        refresh();
        if (onItemViewListener != null) {
            for (int i = start; i < elements.size(); i++) {
                onItemViewListener.onAddItem(itemViews.get(i), elements.get(i).tag);
            }
        }
    }

    /**
     * onDeleteView gets the index the picture had before removal, and it is called only after the
     * grid is rebuilt.
     */
    private void removeItem(int position) {
        elements.remove(position);
        refresh();
        if (onItemViewListener != null) {
            onItemViewListener.onDeleteView(true, position);
        }
    }

    private void refresh() {
        removeAllViews();
        itemViews.clear();
        // One extra slot for the add tile while there is room: 2 pictures with capacity 3 give 3
        // tiles, and 3 pictures give 3 tiles with no add tile.
        int count = elements.size() < maxRows * maxRowsItemCount ? elements.size() + 1 : elements.size();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts every maxRowsItemCount tiles; because the weight sum equals that
            // count and each tile has weight 1, tiles keep the same width even in a last row that
            // is not full.
            if (i % maxRowsItemCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(maxRowsItemCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Each tile measures its height with its width spec, so the height follows the
            // weighted width.
            ImageView imageView = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square tiles
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(margin, margin, margin, margin);
            row.addView(imageView, params);
            if (i < elements.size()) {
                // The index is fixed when the grid is built; every removal builds the grid again,
                // so the long press keeps matching the picture's current index.
                final int position = i;
                final ImageTagElement element = elements.get(i);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(element.bitmap);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemViewListener != null) {
                            onItemViewListener.onItemClick(v, element.tag);
                        }
                    }
                });
                imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        removeItem(position);
                        return true;
                    }
                });
                itemViews.add(imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.mipmap.addpic);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAddClickListener != null) {
                            onAddClickListener.onAddClick();
                        }
                    }
                });
            }
        }
    }

    public static class ImageTagElement {
        public Bitmap bitmap;
        public Object tag;

        public ImageTagElement(Bitmap bitmap, Object tag) {
            this.bitmap = bitmap;
            this.tag = tag;
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemViewListener {
        void onAddItem(ImageView addView, Object tag);

        void onItemClick(View v, Object tag);

        void onDeleteView(boolean isDelete, int position);
    }
}
