/*
 * Shows the game rule layout and closes the screen when the head_back view is tapped.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;

public class WinTreasureGameRuleActivity extends BaseActivity {
    /**
     * initData dereferences this view, so it must be bound before initData runs.
     */
    @BindView(R.id.head_back) ImageView head_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_treasure_game_rule;
    }
    @Override
    public void initData() {
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
