/*
 * Lists the rooms of one currency's treasure game and opens a room screen for the row tapped.
 * initData creates the loading dialog and the adapter that getRoomList later uses, so it has to
 * run before the first onResume. Each resume posts the currency_id extra to HOME_ROOM_URL. A 200
 * reply puts both the parsed bean and its room list into the adapter, and the click handler later
 * reads the round from that bean and the other extras from the tapped row.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.adapter.WinTreasureGameAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.bean.WinTreasureGameBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 夺宝 房间列表
 * 由首页轮播进入, extra: currency_id. 点击房间进入WinTreasureGameRoomActivity
 */

public class WinTreasureGameFlashActivity extends BaseActivity {

    @BindView(R.id.game_room_list)
    ListView roomList;
    @BindView(R.id.game_rule_tv)
    TextView ruleTv;

    /**
     * Used three ways: as the title bar text, as the adapter's constructor argument and as the
     * "title" extra of the room screen.
     */
    private String title = "夺宝";
    private WinTreasureGameAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_treasure_game_flash;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        adapter = new WinTreasureGameAdapter(mContext, title);
        roomList.setAdapter(adapter);
        roomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The round belongs to the whole list, the rest to the room tapped; the room
                // screen reads these extras as given here.
                WinTreasureGameBean.DetailBean.DataBean.RoomListBean room = adapter.getData().get(position);
                Intent intent = new Intent(mContext, WinTreasureGameRoomActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("num", room.getRatio());
                intent.putExtra("pos", room.getRoom_no());
                // The adapter receives its bean just before its rows, in the same 200 branch, so
                // any row that can be tapped came with the bean read here.
                intent.putExtra("round", adapter.getWinTreasureGameBean().getDetail().getData().getRound());
                intent.putExtra("max", room.getMax());
                intent.putExtra("id", room.getId());
                startActivity(intent);
            }
        });
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WinTreasureGameRuleActivity.class);
            }
        });
    }

    /**
     * Reloaded on every resume, so the fill of each room is current after returning from a room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRoomList();
    }

    //房间列表
    private void getRoomList() {
        // A resume during a pending load reuses this dialog: it is closed and shown again, and
        // whichever reply arrives first closes it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // Read from the launching intent on every load; without the extra, the map gets a null
        // value.
        params.put("currency_id", getIntent().getStringExtra("currency_id"));
        NetUtils.getInstance().post(mContext, UrlConstant.HOME_ROOM_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                // Only 200 and 400 are handled; any other code just closes the dialog and leaves
                // the current rows in place.
                switch (code) {
                    case 200:
                        WinTreasureGameBean bean = gson.fromJson(successStr, WinTreasureGameBean.class);
                        // Gson yields null for an empty body, and in that case the list stays
                        // unchanged.
                        if (bean != null) {
                            adapter.setWinTreasureGameBean(bean);
                            adapter.setData(bean.getDetail().getData().getRoom_list());
                        }
                        break;
                    case 400:
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        // The server's error text sits in detail and is shown as a short toast.
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                        break;
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failed request only closes the dialog, and the rows from the last good load
                // stay.
                loadingDialog.dismiss();
            }
        });
    }
}
