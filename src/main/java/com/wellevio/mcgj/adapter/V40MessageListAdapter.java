/*
 * Renders message rows from maps tagged "yaoqing" or "info". "yaoqing" rows are invitations with
 * accept and reject buttons. A tap first marks an unread row as read on the server, then submits
 * the choice; on success it writes a status text into the map and refreshes, which swaps the
 * buttons for a status label. "info" rows show a title, content, time, an unread dot and an
 * optional tags label. Server calls go through NetCommonUtils.post, with "c" and "m" parameters
 * naming the action.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.utils.MvcDefaultAnotherAjaxCallBackString;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class V40MessageListAdapter extends BaseAdapter {

    /**
     * infolater
     */
    private LayoutInflater mInflater;
    /**
     * dataList
     */
    private List<Map<String, String>> dataList;
    /**
     * Needed to build the request callbacks inside the button handlers.
     */
    private Context context;

    public V40MessageListAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map item = this.dataList.get(position);
        String tag = (String) item.get("tag");
        // Only the "yaoqing" and "info" tags build a row view here.
        if ("yaoqing".equals(tag)) {
            // Captured at bind time so both button handlers submit this entry's id.
            final String id = (String) item.get("id");
            convertView = mInflater.inflate(R.layout.v40_message_yaoqing_items, null);
            TextView title = convertView.findViewById(R.id.tvTitle);
            TextView itemDot = (TextView) convertView.findViewById(R.id.itemdot);
            QMUIRoundButton tvStatus = convertView.findViewById(R.id.tvStatus);
            TextView content = convertView.findViewById(R.id.tvContent);
            TextView date = convertView.findViewById(R.id.tvDate);
            LinearLayout llBottoms = convertView.findViewById(R.id.llBottoms);
            QMUIRoundButton btnReject = convertView.findViewById(R.id.btnReject);
            QMUIRoundButton btnAgree = convertView.findViewById(R.id.btnAgree);


            title.setText((String) item.get("title"));
            content.setText((String) item.get("content"));
            date.setText((String) item.get("time"));

            // isRead must be present in the map, because equals is called on the value and a
            // missing key throws NullPointerException.
            if(((String) item.get("isRead")).equals("0")){
                itemDot.setVisibility(View.VISIBLE);
            }else {
                itemDot.setVisibility(View.GONE);
            }

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Marks the entry read at most once. The map is set to "1" locally so later
                    // taps skip this call, and the update is sent with no callback, so its result
                    // is ignored. The dot itself disappears only when the list next redraws.
                    if(TextUtils.equals((CharSequence) item.get("isRead"),"0")){
                        item.put("isRead","1");
                        Map<String, Object> param1 = new HashMap<>();
                        param1.put("c", "newMessage");
                        param1.put("m", "updateIsRead");
                        param1.put("id", item.get("id"));
                        param1.put("msgType", item.get("msgType"));
                        NetCommonUtils.post("", param1,null);
                    }

                    // Submits the invitation decision; value "1" means accept here, and the reject
                    // button sends "2".
                    Map<String, Object> param = new HashMap<>();
                    param.put("c", "newMessage");
                    param.put("m", "actionSubmit");
                    param.put("id", id);
                    param.put("value", "1");
                    NetCommonUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(context){
                        @Override
                        public void hitLoading() {

                        }

                        @Override
                        public void success(String s) {
                            LogUtils.v("XiaoHu",s);
                            item.put("statusMsg", "已接受");
                            V40MessageListAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(TextUtils.equals((CharSequence) item.get("isRead"),"0")){
                        item.put("isRead","1");
                        Map<String, Object> param1 = new HashMap<>();
                        param1.put("c", "newMessage");
                        param1.put("m", "updateIsRead");
                        param1.put("id", item.get("id"));
                        param1.put("msgType", item.get("msgType"));
                        NetCommonUtils.post("", param1,null);
                    }

                    // Same sequence as the accept button, but with value "2" and the rejected
                    // status written on success.
                    Map<String, Object> param = new HashMap<>();
                    param.put("c", "newMessage");
                    param.put("m", "actionSubmit");
                    param.put("id", id);
                    param.put("value", "2");
                    NetCommonUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(context){
                        @Override
                        public void hitLoading() {

                        }


                        @Override
                        public void success(String s) {
                            LogUtils.v("XiaoHu",s);
                            item.put("statusMsg", "已拒绝");
                            V40MessageListAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });


            // Once statusMsg is non-empty, whether it came with the data or from a successful tap,
            // the buttons are hidden and the status is shown, so this row cannot submit a second
            // decision.
            if (!TextUtils.isEmpty((String) item.get("statusMsg"))) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText((String) item.get("statusMsg"));
                llBottoms.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.GONE);
                llBottoms.setVisibility(View.VISIBLE);
            }

            convertView.setTag(item);

        } else if ("info".equals(tag)) {
            // "info" rows are read-only: they show text, an unread dot and a tags label, and have
            // no buttons.
            convertView = mInflater.inflate(R.layout.v40_message_jiaoyi_items, null);
            TextView itemTitle = (TextView) convertView
                    .findViewById(R.id.itemTitle);
            TextView itemContent = (TextView) convertView
                    .findViewById(R.id.itemContent);
            TextView itemPdate = (TextView) convertView
                    .findViewById(R.id.itemPdate);

            TextView tags = (TextView) convertView.findViewById(R.id.tags);
            itemTitle.setText((String) item.get("title"));
            itemContent.setText((String) item.get("content"));
            itemPdate.setText((String) item.get("time"));

            TextView itemdot = convertView.findViewById(R.id.itemdot);


            // As with invitation rows, isRead must be present here or equals throws
            // NullPointerException.
            if (((String) item.get("isRead")).equals("0")) {
                itemdot.setVisibility(View.VISIBLE);
            } else {
                itemdot.setVisibility(View.GONE);
            }
            // The tags label appears only when the "tags" value is non-empty.
            if (!TextUtils.isEmpty((CharSequence) item.get("tags"))) {
                tags.setText((CharSequence) item.get("tags"));
                tags.setVisibility(View.VISIBLE);
            } else {
                tags.setVisibility(View.GONE);
            }
            convertView.setTag(item);
        }

        return convertView;
    }

}
