/*
 * Shows one of two lists in a dialog, chosen by the constructor used. The TagMode constructor
 * leaves type at 0 and lists tags, while the other constructor lists BzBean details when type is
 * 1. Picking a tag closes the dialog, writes the tag name into the caller's TextView and posts a
 * sticky EventBus event that says whether the first tag was chosen. The BzBean list gets no click
 * handling here, and callers can reach the public bzAdapter after the dialog is shown.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.adapter.BzAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.BzBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelLiveClassifyDialog extends Dialog {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Context context;
    SelLiveClassifyAdapter adapter;
    public BzAdapter bzAdapter;
    List<TagMode> tagList;
    List<BzBean.DetailBean> beanList;
    private TextView textView;
    /**
     * Defaults to 0, so the TagMode constructor always takes the tag branch in initView.
     */
    private int type = 0;

    public SelLiveClassifyDialog(Context context, List<TagMode> tagList, TextView textView) {
        super(context, R.style.dialogAddBack);
        this.context = context;
        this.tagList = tagList;
        this.textView = textView;
    }

    /**
     * Sets only beanList and type. The tag branch needs tagList and textView, which this
     * constructor does not set, so it pairs with type 1.
     */
    public SelLiveClassifyDialog(Context context, List<BzBean.DetailBean> beanList, int type) {
        super(context, R.style.dialogAddBack);
        this.context = context;
        this.beanList = beanList;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selliveclassify);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //type为1时显示BzBean列表
        if (type == 1) {
            bzAdapter = new BzAdapter(context, beanList);
            recyclerView.setAdapter(bzAdapter);
        } else {
            adapter = new SelLiveClassifyAdapter(context, tagList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SelLiveClassifyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    dismiss();
                    textView.setText(tagList.get(position).getTagName());
                    EvenBusCode evenBusCode = new EvenBusCode();
                    // Position 0 maps to RealNameCode and every other position to RealNameCodeNo.
                    // postSticky keeps the latest event of this class in EventBus, so a subscriber
                    // that registers after the dialog closes still receives it.
                    if (position == 0) {
                        evenBusCode.setRealNameCode(EvenBusCode.RealNameCode);
                        EventBus.getDefault().postSticky(evenBusCode);
                    } else {
                        evenBusCode.setRealNameCode(EvenBusCode.RealNameCodeNo);
                        EventBus.getDefault().postSticky(evenBusCode);
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }


    }
}
