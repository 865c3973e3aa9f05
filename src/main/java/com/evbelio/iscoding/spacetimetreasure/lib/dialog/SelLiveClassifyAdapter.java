/*
 * Adapts a list of TagMode entries to single-text rows that show each tag name, using the same row
 * layout as the tag-detail adapter. A click on a row's text goes to one optional listener, which
 * SelLiveClassifyDialog uses to pick a tag. With no listener set, the click is dropped.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;

import java.util.List;

public class SelLiveClassifyAdapter extends RecyclerView.Adapter<SelLiveClassifyAdapter.MyViewHolder>{
    Context context;
    List<TagMode> tagList;
    private OnItemClickListener mOnItemClickListener;

    public SelLiveClassifyAdapter(Context context, List<TagMode> tagList) {
        this.context = context;
        this.tagList = tagList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_dialog_selliveclassify, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        TagMode tagMode = tagList.get(position);
        holder.tvInfo.setText(tagMode.getTagName());
        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Asking the holder at click time gives the row's current position even if the
                    // list changed since binding; the dialog uses this index to read tagList.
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

    /**
     * Implementers must supply both methods, but this adapter dispatches only item clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder , int position);
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
