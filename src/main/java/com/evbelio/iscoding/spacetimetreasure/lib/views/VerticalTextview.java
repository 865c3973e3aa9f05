/*
 * A TextSwitcher that cycles through a list of strings, sliding each new one up from below. A
 * Handler message loop advances currentId and reposts itself every textStillTime, while a click on
 * the shown TextView reports currentId modulo the list size. setText must run first because it
 * installs the view factory, and setTextStillTime must run before startAutoScroll because it
 * creates the handler. Detaching from the window removes the pending messages.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 垂直滚动的公告: 每隔textStillTime切换到下一条, 点击回调当前条的下标
 * 用法: setText -> setTextStillTime -> setAnimTime -> setTextList -> startAutoScroll
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Message code for one scroll step; each step reposts it after the delay.
     */
    private static final int FLAG_START_AUTO_SCROLL = 0;

    private Context mContext;
    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = 0xFF000000;

    /**
     * 当前显示的下标
     */
    private int currentId = -1;
    /**
     * Holds a copy of the caller's strings, cleared and refilled by setTextList, so later changes
     * to the caller's list are not seen.
     */
    private ArrayList<String> textList = new ArrayList<>();
    private Handler handler;
    private OnItemClickListener itemClickListener;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 文字大小(sp)、上下左右内边距(px)、颜色, 须在其它方法之前调用
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // TextSwitcher calls makeView for its two children when the factory is set, so size,
        // padding and colour must be assigned before this line.
        setFactory(this);
    }

    /**
     * 进出动画时长
     */
    public void setAnimTime(long animDuration) {
        // 新的一条从下方进入, 旧的一条向上移出
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        in.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        out.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 每条停留的时间
     */
    public void setTextStillTime(final long time) {
        // The handler binds to the looper of the calling thread, which must also be the thread
        // that touches the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FLAG_START_AUTO_SCROLL) {
                    // 还没有数据时空转, 等setTextList
                    if (textList.size() > 0) {
                        // currentId keeps growing and the modulo wraps it; for example, with 3
                        // items, currentId 1, 2 and 3 show items 1, 2 and 0.
                        currentId++;
                        setText(textList.get(currentId % textList.size()));
                    }
                    // The message is reposted even when the list is empty, so the loop keeps
                    // waiting until setTextList supplies data or onDetachedFromWindow removes the
                    // message.
                    handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                }
            }
        };
    }

    /**
     * 设置数据源, 立即显示第一条
     */
    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        // Resets to -1 so that an empty list leaves clicks ignored; a non-empty list starts at 0,
        // shown without animation through setCurrentText.
        currentId = -1;
        if (textList.size() > 0) {
            currentId = 0;
            setCurrentText(textList.get(0));
        }
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        // The first step runs with no delay, so right after setTextList the second item slides in
        // at once, and each later item follows after the still time.
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口后停止滚动
        if (handler != null) {
            // Removing the pending message ends the self-reposting loop; nothing here restarts it
            // on reattach.
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
        }
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until there is data; the modulo maps the growing currentId
                // back to a list index.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
