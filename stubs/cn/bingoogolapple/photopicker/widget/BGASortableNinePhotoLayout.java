// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker), written from the app's
// calls: a grid, three to a row, of square photo cells (local paths or http URLs, loaded with
// Glide) followed by a "+" cell while there is room. Taps go to the Delegate: the "+" cell, a
// photo, and a photo's "×" corner (shown when editable). Dragging to sort is not done here.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int GAP_DP = 4;

    private ArrayList<String> mData = new ArrayList<>();
    private int mMaxItemCount = 9;
    private boolean mEditable = true;
    private boolean mPlusEnable = true;
    private boolean mSortable = true;
    private Delegate mDelegate;
    private final int mGap;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = dp(GAP_DP);
        refresh();
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        refresh();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        refresh();
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        refresh();
    }

    /**
     * Kept only: the cells cannot be dragged here.
     */
    public void setSortable(boolean sortable) {
        mSortable = sortable;
    }

    public void setData(ArrayList<String> data) {
        mData = new ArrayList<>(data);
        refresh();
    }

    public void addMoreData(ArrayList<String> data) {
        mData.addAll(data);
        refresh();
    }

    public void removeItem(int position) {
        mData.remove(position);
        refresh();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the cells again from the data and the settings.
     */
    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            addView(photoCell(i));
        }
        if (mEditable && mPlusEnable && mData.size() < mMaxItemCount) {
            TextView plus = new TextView(getContext());
            plus.setText("+");
            plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            plus.setTextColor(Color.GRAY);
            plus.setGravity(Gravity.CENTER);
            plus.setBackgroundColor(Color.parseColor("#EEEEEE"));
            plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), mData);
                    }
                }
            });
            addView(plus);
        }
    }

    private View photoCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView photo = new ImageView(getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.parseColor("#EEEEEE"));
        Glide.with(getContext()).load(mData.get(position)).into(photo);
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                }
            }
        });
        cell.addView(photo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mEditable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(0, rows - 1) * mGap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + mGap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
