/*
 * Shows a list of tag entries in a vertically scrolling list inside a styled dialog, with a cancel
 * label that only closes it. The list passed to the constructor goes unchanged to a
 * CTwoDialogAdapter built in initView. initView runs from onCreate, so the views and the adapter
 * exist only once the dialog has been shown.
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
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.CtcTagModeBean;

import java.util.List;

public class CTwoDialog extends Dialog {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Context context;
    /**
     * Null until onCreate has run on the first show, so a caller that wants item clicks must
     * attach its listener after that.
     */
    public CTwoDialogAdapter adapter;
    List<CtcTagModeBean.DetailBean> tagList;

    public CTwoDialog(Context context, List<CtcTagModeBean.DetailBean> tagList) {
        super(context, R.style.dialogSignOut);
        this.context = context;
        this.tagList = tagList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selliveclassify);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout it has just set.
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
        adapter = new CTwoDialogAdapter(context, tagList);
        recyclerView.setAdapter(adapter);
    }
}
