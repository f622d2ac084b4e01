package com.wellevio.mcgj.activity.message;

import android.content.Intent;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40CommentAddActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40CommentReplyActivity;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;

import java.util.Map;

/**
 * The comment list whose rows V40CommentAdapter draws. A row's button hands its comment (the map in
 * the button's tag) to toReplay: the user's own comment (comment_type "0") opens the deal library's
 * comment screen to edit it, any other comment its reply screen (a new reply while reply is empty,
 * else an edit of it).
 */
public class V40CommentActivity extends V40ObvaVo168Activity {

    public void toReplay(View v) {
        Map<String, String> item = (Map<String, String>) v.getTag();
        Intent intent;
        if ("0".equals(item.get("comment_type"))) {
            intent = new Intent(this, SdkV40CommentAddActivity.class)
                    .putExtra("oid", item.get("oid"))
                    .putExtra("action", "edit")
                    .putExtra("type", Integer.parseInt(item.get("type")))
                    .putExtra("comment", item.get("content"))
                    .putExtra("orderType", item.get("orderType"));
        } else {
            intent = new Intent(this, SdkV40CommentReplyActivity.class)
                    .putExtra("id", item.get("id"))
                    .putExtra("action", "".equals(item.get("reply")) ? "add" : "edit")
                    .putExtra("reply", item.get("reply"));
        }
        startActivity(intent);
    }
}
