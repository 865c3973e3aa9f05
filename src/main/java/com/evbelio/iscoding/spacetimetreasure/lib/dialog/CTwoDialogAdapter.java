/*
 * Adapts a list of tag detail entries to single-text rows, each showing the entry's unit and
 * cn_name. A click on a row's text goes to one optional listener set through
 * setOnItemClickListener, and with none set the click does nothing. The list is held by reference,
 * so the item count follows whatever the caller's list holds at layout time.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.CtcTagModeBean;

import java.util.List;

public class CTwoDialogAdapter extends RecyclerView.Adapter<CTwoDialogAdapter.MyViewHolder>{
    Context context;
    List<CtcTagModeBean.DetailBean> tagList;
    private OnItemClickListener mOnItemClickListener;

    public CTwoDialogAdapter(Context context, List<CtcTagModeBean.DetailBean> tagList) {
        this.context = context;
        this.tagList = tagList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_dialog_selliveclassify, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CtcTagModeBean.DetailBean tagMode = tagList.get(position);
        // Two tab characters separate the fields; for example, a unit of kg and a name of apple
        // show as kg, two tabs, then apple.
        holder.tvInfo.setText(tagMode.getUnit()+"\t\t"+tagMode.getCn_name());
        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read from the holder at click time rather than taken from
                    // the bind argument, so it stays correct after items are inserted or removed
                    // without a rebind.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;

        public MyViewHolder(View view) {
            super(view);
            tvInfo = (TextView) view.findViewById(R.id.textView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder , int position);
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
