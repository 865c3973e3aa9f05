/*
 * Shows a list of BzBean.DetailBean entries in a RecyclerView, one inflated row per entry that
 * displays its unit, and passes taps on that text to a listener the caller registers. The
 * constructor keeps the caller's list itself rather than a copy, and both binding and the item
 * count read it directly. Taps do nothing until setOnItemClickListener has been called.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.BzBean;

import java.util.List;

/**
 * @describe bz选择适配器
 */

public class BzAdapter extends RecyclerView.Adapter<BzAdapter.MyViewHolder> {
    Context context;
    List<BzBean.DetailBean> beanList;

    /**
     * The list must not be null, because getItemCount calls size on it straight away.
     */
    public BzAdapter(Context context, List<BzBean.DetailBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_selliveclassify, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The row's text comes from the entry's unit field, looked up by the bound position.
        final BzBean.DetailBean currency = beanList.get(position);
        holder.tvInfo.setText(currency.getUnit());


        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the tap happens instead of using the bind-time
                    // parameter, so it follows any moves made since binding, and it can be
                    // RecyclerView.NO_POSITION (-1) if the row is being removed.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;

        public MyViewHolder(View view) {
            super(view);
            tvInfo = view.findViewById(R.id.textView);
        }
    }

    //Item的单击和长按的监听
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int pos);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos);
    }
}
