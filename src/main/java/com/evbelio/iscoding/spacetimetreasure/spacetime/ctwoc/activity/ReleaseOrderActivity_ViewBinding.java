/*
 * Connects ReleaseOrderActivity to its views: the constructor finds each required view by id and
 * assigns it to the activity's field. It also attaches debouncing click listeners to the currency
 * row and the publish button, and both call onViewClicked. unbind() undoes this by clearing the
 * fields and removing the listeners, and it may run only once per binding.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class ReleaseOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind(); null marks a binding already released.
     */
    private ReleaseOrderActivity target;

    /**
     * Kept so unbind() can remove the click listeners it attached.
     */
    private View view2131624292;
    private View view2131624318;

    @UiThread
    public ReleaseOrderActivity_ViewBinding(ReleaseOrderActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseOrderActivity_ViewBinding(ReleaseOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another view type; the quoted
        // text names the field in that error.
        target.jyBzTv = Utils.findRequiredViewAsType(source, R.id.adveartise_jiaoyi_bz_edit, "field 'jyBzTv'", TextView.class);
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.button_show_status, "field 'toggleButton'", ToggleButton.class);
        target.yjText = Utils.findRequiredViewAsType(source, R.id.yijia_text, "field 'yjText'", TextView.class);
        target.yjEdit = Utils.findRequiredViewAsType(source, R.id.adveartise_yijia_edit, "field 'yjEdit'", EditText.class);
        target.yjTextFuHao = Utils.findRequiredViewAsType(source, R.id.adveartise_yijia_huhao_two, "field 'yjTextFuHao'", TextView.class);
        target.cankaopriceText = Utils.findRequiredViewAsType(source, R.id.cankao_price, "field 'cankaopriceText'", TextView.class);
        target.cankaopriceTextFuHao = Utils.findRequiredViewAsType(source, R.id.cankao_price_fuhao, "field 'cankaopriceTextFuHao'", TextView.class);
        target.yjTishiText = Utils.findRequiredViewAsType(source, R.id.yijia_content_text, "field 'yjTishiText'", TextView.class);
        target.yjPriceText = Utils.findRequiredViewAsType(source, R.id.jiaoyi_price_two_text, "field 'yjPriceText'", TextView.class);
        target.yjPriceTextFuHao = Utils.findRequiredViewAsType(source, R.id.jiaoyi_price_two_huhoa, "field 'yjPriceTextFuHao'", TextView.class);
        target.fbMinpriceEdit = Utils.findRequiredViewAsType(source, R.id.fb_minprice_edit, "field 'fbMinpriceEdit'", EditText.class);
        target.fbMaxpriceEdit = Utils.findRequiredViewAsType(source, R.id.fb_maxprice_edit, "field 'fbMaxpriceEdit'", EditText.class);
        target.fbWriteRemarkEdit = Utils.findRequiredViewAsType(source, R.id.fb_write_remark_edit, "field 'fbWriteRemarkEdit'", EditText.class);
        target.fbJiaoyiPswEdit = Utils.findRequiredViewAsType(source, R.id.fb_jiaoyi_psw_edit, "field 'fbJiaoyiPswEdit'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.bz_line, "method 'onViewClicked'");
        view2131624292 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.confirm_fabu_btn, "method 'onViewClicked'");
        view2131624318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseOrderActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jyBzTv = null;
        target.toggleButton = null;
        target.yjText = null;
        target.yjEdit = null;
        target.yjTextFuHao = null;
        target.cankaopriceText = null;
        target.cankaopriceTextFuHao = null;
        target.yjTishiText = null;
        target.yjPriceText = null;
        target.yjPriceTextFuHao = null;
        target.fbMinpriceEdit = null;
        target.fbMaxpriceEdit = null;
        target.fbWriteRemarkEdit = null;
        target.fbJiaoyiPswEdit = null;

        // Removing the listeners means the views no longer hold the activity through the captured
        // target.
        view2131624292.setOnClickListener(null);
        view2131624292 = null;
        view2131624318.setOnClickListener(null);
        view2131624318 = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
