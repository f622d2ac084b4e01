/*
 * Shows a list of reviews in which each review is preceded by a separator row, so the list holds
 * twice as many rows as dataList has entries. Each review is a map of strings keyed "user",
 * "pdate", "car", "processtype", "comment_type", "type", "content", "reply" and "click". getView
 * turns these into labels, an icon, an optional reply block and a reply button. List taps do
 * nothing; the only action is the button, whose click goes to V40CommentActivity.toReplay with the
 * review's map stored as the button's tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.message.V40CommentActivity;

import java.util.List;
import java.util.Map;

/**
 * 评价列表，每条评价前有一行分隔
 */
public class V40CommentAdapter extends BaseAdapter {
    /**
     * infolater
     */
    private LayoutInflater mInflater;
    /**
     * dataList
     */
    private List<Map<String, String>> dataList;
    /**
     * Kept so colors can be read from resources and so the button handler can reach the activity.
     */
    private Context context;

    public V40CommentAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public boolean isEnabled(int position) {
        // No row reacts to list taps; actions go through each row's button.
        return false;
    }

    @Override
    public int getCount() {
        // Two rows per review: for example, 3 reviews give 6 rows.
        return this.dataList.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // position / 2 maps both rows of a pair to the same entry: positions 4 and 5 both return
        // dataList.get(2).
        return this.dataList.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Even positions are separators and odd positions are reviews. (position - 1) / 2 gives
        // the entry index, so position 5 binds dataList.get(2).
        if (position % 2 == 0) {
            convertView = mInflater.inflate(R.layout.v40_base_list_items_sep_10,
                    null);
        } else {
            final int i = (position - 1) / 2;
            final Map item = this.dataList.get(i);
            convertView = mInflater.inflate(R.layout.v40_comment_items,
                    null);
            // The review's map is stored on the row so it can be read back from the view.
            convertView.setTag(item);
            ImageView itemImage = (ImageView) convertView
                    .findViewById(R.id.itemImage);
            TextView itemTitle = (TextView) convertView
                    .findViewById(R.id.itemTitle);
            TextView itemPdate = (TextView) convertView
                    .findViewById(R.id.itemPdate);
            TextView itemContent = (TextView) convertView
                    .findViewById(R.id.itemContent);
            TextView itemCar = (TextView) convertView
                    .findViewById(R.id.itemCar);
            TextView itemStatus = (TextView) convertView
                    .findViewById(R.id.itemStatus);

            RelativeLayout layout_replay = (RelativeLayout) convertView
                    .findViewById(R.id.layout_replay);

            TextView itemReply = (TextView) convertView
                    .findViewById(R.id.itemReply);
            itemTitle.setText((String) item.get("user"));
            itemPdate.setText((String) item.get("pdate"));
            itemCar.setText((String) item.get("car"));
            itemStatus.setText((String) item.get("processtype"));
            // comment_type picks the reply prefix: "0" labels it as the other party's reply, "1"
            // as the user's own, and "2" shows the reply bare; any other value leaves the layout's
            // text. These equals calls throw NullPointerException on a missing key, so every map
            // must hold comment_type, type, reply, processtype and click.
            if (((String) item.get("comment_type")).equals("0"))
                itemReply.setText("对方回复：" + (String) item.get("reply"));
            else if (((String) item.get("comment_type")).equals("1"))
                itemReply.setText("我的回复：" + (String) item.get("reply"));
            else if (((String) item.get("comment_type")).equals("2"))
                itemReply.setText((String) item.get("reply"));

            // type "0" shows the positive icon and label and "1" the neutral ones; every other
            // value, including unexpected ones, is shown as a negative review.
            if (((String) item.get("type")).equals("0")) {
                itemImage.setImageResource(R.drawable.v40_hp_s_icon);
                itemContent.setText("       【好评】" + (String) item.get("content"));
            } else if (((String) item.get("type")).equals("1")) {
                itemImage.setImageResource(R.drawable.v40_zp_s_icon);
                itemContent.setText("       【中评】" + (String) item.get("content"));
            } else {
                itemImage.setImageResource(R.drawable.v40_cp_s_icon);
                itemContent.setText("       【差评】" + (String) item.get("content"));
            }
            // The reply block is shown only when the reply text is non-empty.
            if (!((String) item.get("reply")).equals("")) {
                layout_replay.setVisibility(View.VISIBLE);
            } else {
                layout_replay.setVisibility(View.GONE);
            }
            // Status text turns red unless it equals the completed-deal text. No branch resets the
            // color, which holds up because every review row is freshly inflated.
            if (!((String) item.get("processtype")).equals("交易成功")) {
                itemStatus.setTextColor(context.getResources().getColorStateList(
                        R.color.font_red_penny));
            }
            Button itemReplyButton = (Button) convertView
                    .findViewById(R.id.itemButton);
            itemReplyButton.setTag(item);

            // click "1" hides the button. Otherwise, for comment_type "0" the button offers to
            // edit the review, or is hidden when type is "0". For any other comment type it offers
            // to reply when reply is empty and to edit the reply when it is not.
            if (!this.dataList.get(i).get("click").equals("1")) {
                itemReplyButton.setVisibility(View.VISIBLE);
                if (((String) item.get("comment_type")).equals("0")) {
                    if (!((String) item.get("type")).equals("0")) {
                        itemReplyButton.setText("编辑评价");
                    } else {
                        itemReplyButton.setVisibility(View.GONE);
                    }
                } else {
                    if (((String) item.get("reply")).equals("")) {
                        itemReplyButton.setText("回复评价");
                    } else {
                        itemReplyButton.setText("编辑回复");
                    }
                }
            } else {
                itemReplyButton.setVisibility(View.GONE);
            }
            // The context is cast to V40CommentActivity only when the button is clicked, so a
            // different context fails with ClassCastException at that moment rather than at bind
            // time.
            itemReplyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40CommentActivity) context).toReplay(v);
                }
            });

        }
        return convertView;
    }

}
