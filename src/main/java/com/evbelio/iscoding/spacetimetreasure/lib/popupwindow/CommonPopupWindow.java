/*
 * Builds a focusable popup from a layout resource: Builder collects the layout id, size in px,
 * background level, optional animation style and a ViewInterface callback, and create() inflates
 * the layout, applies them and hands the inflated view to the callback for binding. When the
 * context is an Activity, create() sets that activity window's alpha to the chosen level and the
 * overridden dismiss() returns it to 1.0. The alpha change happens in create(), not when the popup
 * is shown, so a created popup should be shown and later dismissed to undo it.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow, 用Builder创建:
 * new CommonPopupWindow.Builder(context).setView(layoutResId).setWidthAndHeight(w, h)
 * .setBackGroundLevel(0.5f).setAnimationStyle(style).setViewOnclickListener(listener).create()
 * create时把布局inflate出来交给ViewInterface.getChildView做绑定; 背景变暗到dismiss时恢复
 */
public class CommonPopupWindow extends PopupWindow {
    private Context context;

    private CommonPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so the activity window returns to full opacity once the popup
        // is gone, undoing the level applied in create.
        setWindowAlpha(1.0f);
    }

    /**
     * 设置所在activity窗口的透明度
     */
    private void setWindowAlpha(float level) {
        // Contexts that are not an Activity have no window reachable here, so the background level
        // is ignored for them.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = level;
            window.setAttributes(params);
        }
    }

    /**
     * 布局inflate后的回调, 在这里findViewById并设置监听
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        /**
         * Width and height stay 0 when setWidthAndHeight is never called, and create passes them
         * to the popup unchanged.
         */
        private int width;
        private int height;
        /**
         * 1.0f means the window alpha is left as is unless setBackGroundLevel is called.
         */
        private float bgLevel = 1.0f;
        /**
         * -1 marks that no animation was chosen, so create leaves the popup's default animation in
         * place.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 弹窗的布局
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * 弹窗的宽高(px)
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 背景变暗的程度, 0.0f-1.0f
         */
        public Builder setBackGroundLevel(float level) {
            this.bgLevel = level;
            return this;
        }

        /**
         * 弹出的动画
         */
        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // Inflating with a null parent drops the root's layout width and height, which is why
            // the popup size comes from setWidthAndHeight instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // 可获得焦点(输入框能弹出软键盘), 点外面关闭
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Set together with outside-touchable; the transparent drawable adds no visible
            // background of its own.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            if (listener != null) {
                // Called before the popup is returned, with the very view set as content, so
                // listeners set here act on what is shown.
                listener.getChildView(view, layoutResId);
            }
            // The dimming is applied now, while the popup is still unshown; with the default 1.0f
            // nothing changes.
            popupWindow.setWindowAlpha(bgLevel);
            return popupWindow;
        }
    }
}
