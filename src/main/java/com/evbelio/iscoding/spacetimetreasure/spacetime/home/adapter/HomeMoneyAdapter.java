/*
 * Fills the home screen's currency rows: a logo, the unit and cn_name, the 24h change as a signed
 * percent on a rise or fall button background, and the latest price both in the trade currency and
 * in yuan. setData replaces the backing list and refreshes the view; until it is called the list
 * is null and the row count is zero. Binding reads every value from the DetailBean at the row's
 * position and parses the change string as a double. It picks a price format by whether the value
 * is zero and whether the trade currency unit is PEC. Row taps go to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.image.GlideManager;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeMoneyBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页货币适配器
 */

public class HomeMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private String bz = "";
    /**
     * This is null until setData is called, and getItemCount treats null as empty.
     */
    private List<HomeMoneyBean.DetailBean> data;

    public HomeMoneyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
        notifyDataSetChanged();
    }

    public List<HomeMoneyBean.DetailBean> getData() {
        return data;
    }

    /**
     * The list is held by reference, and the whole view is refreshed rather than single rows.
     */
    public void setData(List<HomeMoneyBean.DetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_money, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        final ViewHolder holders = (ViewHolder) holder;
        GlideManager.getsInstance().loadImageView(mContext, data.get(position).getLogo_path(), holders.ivHomeMoneyType);
        holders.tv_home_money_type.setText(data.get(position).getUnit() + "/" + data.get(position).getCn_name());
        // The 24h change is a fraction: scaled to a percent, then rounded to 2 places, so 0.0345
        // shows 3.45%.
        double bfs = GetInt.round(GetInt.mul(Double.parseDouble(data.get(position).getTrade().getH24Change()), 100) + "", 2);
        String stu = "";
        // Zero counts as a rise and gets the "+" sign. A negative value needs no added sign
        // because bfs already prints its minus, so "-0.012" shows -1.2%.
        if (Double.parseDouble(data.get(position).getTrade().getH24Change()) >= 0) {
            holders.btn_home_price.setBackgroundResource(R.mipmap.btn_redriseandfall_nor);
            stu = "+";
        } else {
            holders.btn_home_price.setBackgroundResource(R.mipmap.btn_greenriseandfall_nor);
        }
        holders.btn_home_price.setText(stu + bfs + "%");
        // The price prefix is the first character of the trade currency unit, so that unit must be
        // non-empty or substring throws.
        String name = data.get(position).getTrade_currency().getUnit().substring(0, 1);
        // A zero price skips formatting and prints the raw double, giving the prefix followed by
        // 0.0.
        if (data.get(position).getTrade().getNewPrice() == 0) {
            holders.tv_home_price.setText(name + data.get(position).getTrade().getNewPrice());
        } else {
            if (data.get(position).getTrade_currency().getUnit().equals("PEC")) {//PEC 被写死
                holders.tv_home_price.setText(name + GetInt.totalMoney(data.get(position).getTrade().getNewPrice()));
            } else {
                // new BigDecimal(double) keeps the exact binary value, so scaling is what trims
                // the long tail; written plain, so 1E-8 shows as 0.00000001.
                BigDecimal bigDecimal = new BigDecimal(data.get(position).getTrade().getNewPrice());
                // The price is rounded half-up to 8 places, so 0.123456789 shows as 0.12345679.
                holders.tv_home_price.setText(name + bigDecimal.setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        }

        // As with the coin price, a zero value prints the raw double, so the row reads ¥0.0.
        if (data.get(position).getTrade().getRmbPrice() == 0) {
            holders.tv_rmb_price.setText("\u00a5" + data.get(position).getTrade().getRmbPrice());
        } else {
            if (data.get(position).getTrade_currency().getUnit().equals("PEC")) {//PEC 被写死
                holders.tv_rmb_price.setText("\u00a5" + FormatterUtils.Format(GetInt.totalMoney(data.get(position).getTrade().getRmbPrice())));
            } else {
                BigDecimal bigDecimal = new BigDecimal(data.get(position).getTrade().getRmbPrice());
                // Non-PEC yuan prices are rounded half-up to 6 places before FormatterUtils
                // formats the string, so 6.1234567 becomes 6.123457.
                holders.tv_rmb_price.setText("\u00a5" + FormatterUtils.Format(bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP) + ""));
            }
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holders.homeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows the row if items moved after binding.
                    int position = holders.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holders, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The fields are package-private so that ButterKnife.bind can fill them through
     * HomeMoneyAdapter$ViewHolder_ViewBinding. That binding throws if any listed id is missing
     * from the inflated item_home_money layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_money_type)
        ImageView ivHomeMoneyType;
        @BindView(R.id.tv_home_bz_price)
        TextView tv_home_price;
        @BindView(R.id.tv_home_rmb_price)
        TextView tv_rmb_price;
        @BindView(R.id.btn_home_price)
        Button btn_home_price;
        @BindView(R.id.tv_home_money_type)
        TextView tv_home_money_type;
        @BindView(R.id.home_rel)
        RelativeLayout homeRel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 暴露接口
     */
    private HomeMoneyAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Passing null turns off click delivery, because the click handler checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 自定接口属性，一定的要加Item的方法，因为RecyclerView没有提供
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * This adapter only calls onItemClick, but implementers must still provide this method.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

}
