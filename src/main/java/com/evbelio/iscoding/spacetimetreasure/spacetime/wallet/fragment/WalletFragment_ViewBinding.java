/*
 * Connects WalletFragment's total text view to its layout after the base class bindings, and
 * clears that reference again on unbind.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutFragment_ViewBinding;

public class WalletFragment_ViewBinding extends BaseRecyclerNoLayoutFragment_ViewBinding {
    private WalletFragment target;

    @UiThread
    public WalletFragment_ViewBinding(WalletFragment target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup: a layout without tv_wallet_people_money makes binding throw instead
        // of leaving the field null.
        target.tvWalletPeopleMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_people_money, "field 'tvWalletPeopleMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletFragment target = this.target;
        // A second unbind throws, because target is cleared the first time; the field is nulled
        // before the base bindings are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletPeopleMoney = null;

        super.unbind();
    }
}
