/*
 * Carousel adapter that shows one logo image per list entry and opens the treasure game screen for
 * the tapped entry. setList replaces the data and refreshes the pager, and getRealDataCount
 * reports the list's size. instantiateRealItem inflates a page, loads the entry's do_logo through
 * GlideManager and adds the page to the container.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.image.GlideManager;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeBallBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity.WinTreasureGameFlashActivity;

import java.util.List;

/**
 * Description: 轮播适配器
 */
public class ImagePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private Context context;
    /**
     * Null until setList is called; until then getRealDataCount reports 0.
     */
    private List<HomeBallBean.DetailBean.DataBean> list;

    public ImagePagerAdapter(Context context, CarouselViewPager viewPager) {
        super(viewPager);
        this.context = context;

    }


    public List<HomeBallBean.DetailBean.DataBean> getList() {
        return list;
    }

    public void setList(List<HomeBallBean.DetailBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateRealItem(final ViewGroup container, final int position) {
        View convertView = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the page is attached by container.addView below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_viewpager, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        GlideManager.getsInstance().loadImageView(context, list.get(position).getDo_logo(), viewHolder.image);
        // The view is added to the container and also returned as the page's key object.
        container.addView(convertView);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entry is read from list when tapped, not when the page is built. Its
                // currency_id is passed to the game screen as a string through + "".
                Intent intent = new Intent(context, WinTreasureGameFlashActivity.class);
                intent.putExtra("currency_id", list.get(position).getCurrency_id() + "");
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    @Override
    public int getRealDataCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder {
        @BindView(R.id.iv)
        ImageView image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
