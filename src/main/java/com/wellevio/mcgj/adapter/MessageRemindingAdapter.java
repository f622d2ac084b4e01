/*
 * Paged adapter for reminder items that fills each row from an LBean, with load-more support from
 * LoadMoreModule. convert sets the title, creation time and an action label, shows the comment
 * text only for type2 1, and shows up to two count rows read from the item's JSON "param" string
 * for type2 2 and 3.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MessageRemindingBean;

import java.util.List;

public class MessageRemindingAdapter extends BaseQuickAdapter<MessageRemindingBean.LBean, BaseViewHolder> implements LoadMoreModule {


    public MessageRemindingAdapter(int layoutResId, @Nullable List<MessageRemindingBean.LBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRemindingBean.LBean item) {
        // For type2 1 the label depends on the "role" key in param, with role "1" getting one
        // label and any other role another; other types get a third label. Both count rows are
        // hidden first, so a recycled row never keeps counts from an earlier item. For types 1, 2
        // and 3, param must parse as a JSON object.
        helper.setText(R.id.itemTitle, item.getTitle())
                .setText(R.id.itemDate, item.getCreate_time())
                .setText(R.id.button_action,item.getType2()==1?("1".equals(JSONObject.parseObject(item.getParam()).getString("role"))?"去查看":"去回复"):"去完成")
                .setGone(R.id.tv_comment_message,item.getType2()!=1)
                .setText(R.id.tv_comment_message,item.getContent())
                .setGone(R.id.ll_overdue, true)
                .setGone(R.id.ll_today, true);
        // For type2 2 each count row appears only when its key is present, so a param of
        // {"overDue":3} shows only the overdue row, reading "3条". For type2 3 the overdue row is
        // reused for the "overDueClue" count.
        if (item.getType2()==2){
            JSONObject jsonObject = JSONObject.parseObject(item.getParam());
            if(jsonObject.containsKey("todayNotFinish")){
                helper.setGone(R.id.ll_today, false).setText(R.id.tv_today_title, "今日待跟进").setText(R.id.tv_today_num, jsonObject.getString("todayNotFinish")+"条");
            }
            if (jsonObject.containsKey("overDue")){
                helper.setGone(R.id.ll_overdue, false).setText(R.id.tv_overdue_title, "过期未跟进").setText(R.id.tv_overdue_num, jsonObject.getString("overDue")+"条");
            }
        }else if (item.getType2()==3){
            JSONObject jsonObject = JSONObject.parseObject(item.getParam());
            if (jsonObject.containsKey("overDueClue")){
                helper.setGone(R.id.ll_overdue, false).setText(R.id.tv_overdue_title, "新线索未跟进").setText(R.id.tv_overdue_num, jsonObject.getString("overDueClue")+"条");
            }
        }

    }
}
