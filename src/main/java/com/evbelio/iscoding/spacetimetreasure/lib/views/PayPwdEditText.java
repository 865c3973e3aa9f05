/*
 * Draws a row of cells under a transparent numeric EditText that takes the real input. Each text
 * change redraws the cells with one dot per typed digit, and once the text reaches pwdLength it
 * passes the digits to the finish listener. initStyle must run before setFocus, because initStyle
 * creates editText and textViews. The listener may be set before or after initStyle, since the
 * watcher reads the field at each change.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;

/**
 * 支付密码输入框: 一排格子显示"●", 真正的输入在覆盖其上的透明EditText(id lib_pay_pwd_input)里,
 * 输满pwdLength位时回调OnTextFinishListener
 * 用法: initStyle(...) -> setOnTextFinishListener(...) -> setFocus()
 */
public class PayPwdEditText extends RelativeLayout {
    /**
     * Kept so initStyle can create child views and setFocus can fetch the input method service.
     */
    private Context context;
    private EditText editText;
    private TextView[] textViews;
    /**
     * Number of cells and maximum input length; the finish callback fires when the text length
     * equals it.
     */
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化样式
     *
     * @param bgDrawable      整个输入框的背景drawable
     * @param length          密码位数
     * @param splitLineWidth  格子间分割线的宽度(dp)
     * @param splitLineColor  分割线颜色(资源id)
     * @param pwdColor        密码点的颜色(资源id)
     * @param pwdSize         密码点的大小(sp)
     */
    public void initStyle(int bgDrawable, int length, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        // Clears earlier cells and the earlier input box, so a second initStyle call rebuilds the
        // views rather than stacking them; the old text and its watcher are dropped as well.
        removeAllViews();
        this.pwdLength = length;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(bgDrawable);
        // Converts dp to pixels and raises the result to at least 1, so a thin line still shows;
        // for example, 0.3dp at density 2 gives (int) 0.6 = 0, which becomes 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics()));
        textViews = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, pwdColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            textViews[i] = textView;
            // Zero width with weight 1 splits the width left after the fixed-width lines equally
            // among the cells.
            linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Lines go only between cells, so length cells get length - 1 lines; for example, 6
            // cells get 5 lines.
            if (i < length - 1) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitLineColor));
                linearLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 透明的输入框盖在格子上面, 点击任意格子都会让它获得焦点
        editText = new EditText(context);
        editText.setId(R.id.lib_pay_pwd_input);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter caps input at length characters, so the text never exceeds pwdLength
        // and the equality check in afterTextChanged can match exactly.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every cell is redrawn, so deleting a digit also clears its dot; for example,
                // with 6 cells and 2 digits typed, cells 0 and 1 show a dot and cells 2 to 5 are
                // empty.
                for (int i = 0; i < textViews.length; i++) {
                    textViews[i].setText(i < s.length() ? "●" : "");
                }
                // Fires each time the text reaches full length, including after a digit is deleted
                // and typed again; with no listener set, nothing happens.
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        // It is added after the LinearLayout, so it is drawn on top and takes touches over the
        // whole area.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void setFocus() {
        // The box is made focusable in touch mode before requesting focus, so that the request can
        // succeed.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 输入完成的回调
     */
    public interface OnTextFinishListener {
        /**
         * Receives all the entered digits as one string.
         */
        void onFinish(String str);
    }
}
