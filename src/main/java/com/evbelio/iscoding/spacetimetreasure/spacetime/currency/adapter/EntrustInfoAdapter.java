/*
 * Fills a ListView with depth rows from one combined list: type 0 rows are drawn in green and
 * scaled against maxSell, and type 1 rows in red and scaled against maxBuy. Each row shows price,
 * amount, a rank label and a coloured bar whose width grows with the row's amount. Rank labels are
 * computed as if the first sellList.size() positions hold the type 0 rows, which count down to 1,
 * and the type 1 rows after them count up from 1. Views are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean.EntrustInfoBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Collections;
import java.util.List;

public class EntrustInfoAdapter extends BaseAdapter {
    private Context context;
    private List<EntrustInfoBean.Detail.SellBean> list;
    private List<EntrustInfoBean.Detail.SellBean> buyList;
    private List<EntrustInfoBean.Detail.SellBean> sellList;
    private double maxBuy = 0;
    private double maxSell = 0;

    public EntrustInfoAdapter(Context context, List<EntrustInfoBean.Detail.SellBean> list, double maxBuy, double maxSell, List<EntrustInfoBean.Detail.SellBean> buyList, List<EntrustInfoBean.Detail.SellBean> sellList) {
        this.context = context;
        this.list = list;
        this.maxBuy = maxBuy;
        this.maxSell = maxSell;
        this.buyList = buyList;
        this.sellList = sellList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and bound only the first time; recycled views reuse the ViewHolder
        // stored in their tag and skip the lookup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_entrust_info, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (list.get(i).getType() == 0) {
            Collections.reverse(sellList);
            viewHolder.price.setTextColor(Color.parseColor("#02AA3D"));
            viewHolder.name.setTextColor(Color.parseColor("#02AA3D"));
            viewHolder.bgText.setBackgroundColor(Color.parseColor("#02AA3D"));
            // Labels count down: with 5 sell entries, row 0 shows "5" and row 4 shows "1".
            viewHolder.name.setText(sellList.size() - i + "");
            if (maxSell != 0) {
                int width = 0;
                try {
                    // If barWidth throws, width stays 0 and the bar is laid out at 0 dp.
                    width = (int) barWidth(i, maxSell);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // When maxSell is 0 this block is skipped, so a recycled row keeps the bar size it
                // had before.
                AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) viewHolder.bgText.getLayoutParams();
                params.width = dip2px(context, width);
                // The height is fixed at 21 dp; only the width follows the amount.
                params.height = dip2px(context, 21);
                viewHolder.bgText.setLayoutParams(params);
            }
        } else if (list.get(i).getType() == 1) {
            viewHolder.price.setTextColor(Color.parseColor("#EF2C0C"));
            viewHolder.name.setTextColor(Color.parseColor("#EF2C0C"));
            viewHolder.bgText.setBackgroundColor(Color.parseColor("#EF2C0C"));
            if (sellList.size() == 0) {
                viewHolder.name.setText(i + 1 + "");
            } else {
                // Type 1 rows come after the sell rows, so with 5 sell entries row 5 shows "1" and
                // row 6 shows "2".
                viewHolder.name.setText(i - sellList.size() + 1 + "");
            }
            // A zero maximum would make barWidth divide by zero, so the bar is left unsized.
            if (maxBuy != 0) {
                int width = 0;
                try {
                    width = (int) barWidth(i, maxBuy);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) viewHolder.bgText.getLayoutParams();
                params.width = dip2px(context, width);
                params.height = dip2px(context, 21);
                viewHolder.bgText.setLayoutParams(params);
            }
        }
        // Price and amount are set for every row. A type other than 0 or 1 keeps the colours and
        // label of whatever row the view last showed.
        viewHolder.price.setText(list.get(i).getPrice() + "");
        viewHolder.num.setText(list.get(i).getNum() + "");
        return view;
    }

    // Bar width in dp: 60 * (20% + 80% * num / max)
    public  double barWidth(int pos,double max) throws IllegalAccessException {
        // The row's num string is parsed as a double, so a non-numeric value throws
        // NumberFormatException. For num "5" and max 10, the steps give 0.5, 40, 60 and 0.6, and
        // the result is 36 dp. A num of 0 gives 12 dp, and a num equal to max gives 60 dp.
        double a = GetInt.div((Double.parseDouble(list.get(pos).getNum())),max,6);
        double c = GetInt.mul(a,80);
        double d = GetInt.add(c,20);
        double e = GetInt.div(d, 100,6);
        return GetInt.mul(60,e);
    }
    private int dip2px(Context context, float dpValue) {
        // Converts dp to pixels with the display density and truncates the result; at density 2,
        // 21 dp becomes 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
    /**
     * ButterKnife.bind fills these package-private fields through the
     * EntrustInfoAdapter$ViewHolder_ViewBinding class, so the fields cannot be private.
     */
    static class ViewHolder {
        @BindView(R.id.item_entrust_info_line)
        AutoLinearLayout linearLayout;
        @BindView(R.id.item_entrust_info_name)
        TextView name;
        @BindView(R.id.item_entrust_info_price)
        TextView price;
        @BindView(R.id.item_entrust_info_num)
        TextView num;
        @BindView(R.id.item_entrust_info_bg)
        TextView bgText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
