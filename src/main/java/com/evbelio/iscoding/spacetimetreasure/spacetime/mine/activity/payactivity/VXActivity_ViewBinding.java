/*
 * Connects VXActivity's three bound views and its confirm button to the layout, which the
 * @BindView and @OnClick annotations require. The constructors look up required views by id and
 * route confirm clicks through a debouncing listener to onViewClicked. unbind nulls those fields,
 * detaches the listener, and throws if called twice.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class VXActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VXActivity target;

    private View btnVxConfirm;

    @UiThread
    public VXActivity_ViewBinding(VXActivity target) {
        // The window's decor view is the root for every lookup, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VXActivity_ViewBinding(VXActivity target, View source) {
        super(target, source);

        this.target = target;

        target.vxNameTv = Utils.findRequiredViewAsType(source, R.id.vx_name_tv, "field 'vxNameTv'", TextView.class);
        target.etVxUser = Utils.findRequiredViewAsType(source, R.id.et_vx_user, "field 'etVxUser'", EditText.class);
        target.addPhotos = Utils.findRequiredViewAsType(source, R.id.add_info_photos, "field 'addPhotos'", BGASortableNinePhotoLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_vx_confirm, "method 'onViewClicked'");
        btnVxConfirm = view;
        // The debouncing listener drops rapid repeat clicks, so one tap triggers onViewClicked at
        // most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VXActivity target = this.target;
        // A cleared target marks the binding as already released, so a second unbind call fails
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vxNameTv = null;
        target.etVxUser = null;
        target.addPhotos = null;

        btnVxConfirm.setOnClickListener(null);
        btnVxConfirm = null;

        super.unbind();
    }
}
