/*
 * Fills a list with one row per room taken from the list given to setData. Each row shows the room
 * number, a percentage label, a bar whose width comes from that percentage, and colors chosen by
 * its range. Both setters call notifyDataSetChanged so the list redraws. getView reuses the
 * ViewHolder kept in a recycled row's tag. len scales a given length by the same ratio string that
 * drives the bar.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.bean.WinTreasureGameBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class WinTreasureGameAdapter extends BaseAdapter {
    private Context context;


    private WinTreasureGameBean winTreasureGameBean;
    private List<WinTreasureGameBean.DetailBean.DataBean.RoomListBean> data;
    private String title;

    public WinTreasureGameAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public WinTreasureGameBean getWinTreasureGameBean() {
        return winTreasureGameBean;
    }

    public void setWinTreasureGameBean(WinTreasureGameBean winTreasureGameBean) {
        this.winTreasureGameBean = winTreasureGameBean;
        notifyDataSetChanged();
    }

    public List<WinTreasureGameBean.DetailBean.DataBean.RoomListBean> getData() {
        return data;
    }

    public void setData(List<WinTreasureGameBean.DetailBean.DataBean.RoomListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // With no list set yet the adapter reports zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so only a new row is inflated
        // and bound.
        if (view == null) {
            // Inflating with a null parent drops the layout_ parameters on the row's root element.
            view = LayoutInflater.from(context).inflate(R.layout.itme_win_treasure_game, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Appending "" turns the value into text, so setText cannot read an int as a string
        // resource id.
        viewHolder.tvWinTreasureNumber.setText(data.get(i).getRoom_no() + "");

        // The ratio string is parsed twice: as a double for the label and the color bands, and as
        // a float used directly as the bar width in dp, so "62.5" gives a 62.5dp bar. Text that is
        // not a number throws NumberFormatException here.
        double ratio = Double.valueOf(data.get(i).getRatio());
        float widths = Float.valueOf(data.get(i).getRatio());

        // The cast expects numBgTv to sit inside an AutoRelativeLayout. The bar height is fixed at
        // 15dp.
        AutoRelativeLayout.LayoutParams lp = (AutoRelativeLayout.LayoutParams) viewHolder.numBgTv.getLayoutParams();
        lp.width = dip2px(context, widths);
        lp.height = dip2px(context, 15);
        viewHolder.numBgTv.setLayoutParams(lp);
        // When GetInt.fractionalPart returns 0, the int cast prints 50.0 as "50%". Otherwise the double
        // form, such as "62.5%", is shown.
        if (GetInt.fractionalPart(ratio) == 0.0) {
            viewHolder.numTv.setText((int) ratio + "%");
        } else {
            viewHolder.numTv.setText(ratio + "%");
        }
        // Bands: 0 to 50 is green, above 50 up to 80 is yellow, and anything else is red,
        // including negative values. For example, 50 is green, 50.5 is yellow and 80.5 is red.
        if (ratio <= 50 && ratio >= 0.0) {
            viewHolder.bgLine.setBackgroundResource(R.mipmap.btn_lvse_nor);
            viewHolder.numBgTv.setBackgroundResource(R.drawable.shape_room_green);
        } else if (ratio > 50 && ratio <= 80) {
            viewHolder.bgLine.setBackgroundResource(R.mipmap.btn_huangse_nor);
            viewHolder.numBgTv.setBackgroundResource(R.drawable.shape_room_yeollw);
        } else {
            viewHolder.bgLine.setBackgroundResource(R.mipmap.btn_hongse_nor);
            viewHolder.numBgTv.setBackgroundResource(R.drawable.shape_room_red);
        }

        return view;
    }

    /**
     * Passes maxLeng and the room's parsed ratio to GetInt.mul, then passes that product, 100 and
     * 2 to GetInt.div, and logs both values before returning the second.
     */
    public double len(int i, double maxLeng) throws IllegalAccessException {
        double leng = GetInt.mul(maxLeng, Double.parseDouble(data.get(i).getRatio()));

        double lastLeng = GetInt.div(leng, 100, 2);
        Log.e("aa", "房间长度" + leng + "\n" + "最后的长度" + lastLeng);
        return lastLeng;

    }

    /**
     * Converts dp to pixels using the screen density. The int cast truncates, so 15dp at density
     * 1.5 gives 22.5, stored as 22.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        @BindView(R.id.tv_win_treasure_number)
        TextView tvWinTreasureNumber;
        @BindView(R.id.item_room_line)
        AutoRelativeLayout bgLine;
        @BindView(R.id.number_tv)
        TextView numTv;
        @BindView(R.id.btn_win_treasure_people_number)
        TextView numBgTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
