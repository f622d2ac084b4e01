/*
 * Binds today's task items into rows of icon, title and count. Tapping a row logs its stat point
 * and then either shows a tip dialog or opens a route.
 */
package com.wellevio.mcgj.utils.mainutils.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.OpenVipDialogUtils;
import com.wellevio.mcgj.utils.mainutils.bean.TodayTasksBean;
import com.flyco.roundview.RoundLinearLayout;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;

import java.util.List;

public class V570TodayTaskAdapter extends BaseAdapter<TodayTasksBean.Task1Bean> {

    private Context context;

    public V570TodayTaskAdapter(Context context, List<TodayTasksBean.Task1Bean> data) {
        super(context, R.layout.ch168_item_resale_home_today_renwu, data);

        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final TodayTasksBean.Task1Bean ss) {
        ImageView iv1= (ImageView) holder.getView(R.id.iv1);
        Glide.with(context).load(ss.getIcon()).into(iv1);
        holder.setText(R.id.tv_content1, ss.getTitle());
        holder.setText(R.id.tv_num1, ss.getCount());
        RoundLinearLayout ll_today1 = (RoundLinearLayout) holder.getView(R.id.ll_today1);
        ll_today1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged first, on every tap.
                MobStat.onEvent(ss.getLog_point());
                // A non-null tip bean takes over the tap and url and router are then ignored, so a
                // tip of a type OpenVipDialogUtils does not handle makes the tap only log.
                if (ss.getShowTip()!=null){
                    OpenVipDialogUtils.openDialog(context,ss.getShowTip());

                }else{

                    // url is tried before router; with both empty the tap only logs the event.
                    if (!TextUtils.isEmpty(ss.getUrl())) {
                        Router.start(context,ss.getUrl());
                    } else if (!TextUtils.isEmpty(ss.getRouter())) {
                        Router.start(context,ss.getRouter());
                    }
                }
            }
        });





    }
}
