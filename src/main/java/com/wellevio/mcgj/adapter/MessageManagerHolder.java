/*
 * View holder for one message row that looks up all of the row's sub-views once, in the
 * constructor, so binding can fill and show or hide them without repeated lookups. The single item
 * layout holds every variant: a date line, a first-open block, three left-side layouts and one
 * right-side layout. The adapter makes one of these visible per item. The fields are public and
 * set only here; findViewById returns null for an id the inflated layout lacks, and that field
 * then stays null.
 */
package com.wellevio.mcgj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class MessageManagerHolder extends RecyclerView.ViewHolder {


    public TextView tvDate;
    public ImageView ivCover;
    public TextView tvTitle;
    public TextView tvMsgRight;
    public TextView tvMsgLeft;
    public TextView tvNewCustomer;
    public TextView tvFollowCustomer;
    public TextView tvPreOrder;
    public TextView tvTakeCar;
    public TextView tvTitleText;
    public TextView tvEnterText;
    /**
     * Tapping this block opens the data report screen, wired up at bind time.
     */
    public LinearLayout llEnterReport;
    public LinearLayout firstOpenLayout;
    /**
     * leftLayout1 is filled with generated text lines at bind time, leftLayout2 shows a cover
     * image with a title, and leftLayout3 shows the four report counters.
     */
    public LinearLayout leftLayout1;
    public RelativeLayout leftLayout2;
    public RelativeLayout leftLayout3;
    public LinearLayout rightLayout;

    public MessageManagerHolder(View itemView){
        super(itemView);
        tvDate = (TextView)itemView.findViewById(R.id.msg_item_date);
        ivCover = (ImageView) itemView.findViewById(R.id.msg_item_img);
        tvTitle = (TextView)itemView.findViewById(R.id.msg_item_title);
        tvMsgRight = (TextView)itemView.findViewById(R.id.msg_item_right);
        tvMsgLeft = (TextView)itemView.findViewById(R.id.msg_item_left);
        tvNewCustomer = (TextView)itemView.findViewById(R.id.id_new_customer);
        tvFollowCustomer = (TextView)itemView.findViewById(R.id.id_follow_customer);
        tvPreOrder = (TextView)itemView.findViewById(R.id.id_pre_order);
        tvTakeCar = (TextView)itemView.findViewById(R.id.id_take_car);
        tvTitleText = (TextView)itemView.findViewById(R.id.id_title);
        tvEnterText = (TextView)itemView.findViewById(R.id.id_enter_title);
        llEnterReport = (LinearLayout)itemView.findViewById(R.id.id_ll_enter_report);
        firstOpenLayout = (LinearLayout)itemView.findViewById(R.id.first_open_layout);
        leftLayout1 = (LinearLayout)itemView.findViewById(R.id.left_layout_type1);
        leftLayout2 = (RelativeLayout)itemView.findViewById(R.id.left_layout_type2);
        leftLayout3 = (RelativeLayout)itemView.findViewById(R.id.left_layout_type3);
        rightLayout = (LinearLayout)itemView.findViewById(R.id.right_layout);

    }
}
