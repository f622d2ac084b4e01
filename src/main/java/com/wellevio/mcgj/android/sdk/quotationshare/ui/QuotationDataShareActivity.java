/*
 * Opens a share screen for one card. The static starter packs the card and the screen title into
 * the intent. onCreate reads them back and fills the title, the card texts and the optional
 * picture. Each WeChat button calls share, which copies the card into a ShareModel and hands it to
 * the engine, and the back button just finishes.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.mcgj.android.sdk.quotationshare.R;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.squareup.picasso.Picasso;

/**
 * Shares a quotation card: shows the screen's title and the card, and sends the card to a WeChat
 * friend or the friends' circle through the app's share engine. The type and the flag its caller passes are not
 * used: nothing in the tree says what they change.
 */
public class QuotationDataShareActivity extends AppCompatActivity {

    private static final String EXTRA_CARD = "card";
    private static final String EXTRA_TITLE = "title";

    private ShareCardBean mCard;

    public static void startQutationDataActivity(Activity activity, ShareCardBean card, String type, Boolean shuoshuomanjia, String title) {
        Intent intent = new Intent(activity, QuotationDataShareActivity.class);
        // The keys EXTRA_CARD and EXTRA_TITLE must match the ones onCreate reads.
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotationshare_activity_data_share);
        mCard = (ShareCardBean) getIntent().getSerializableExtra(EXTRA_CARD);
        // A missing card becomes an empty one, so the text views and share calls below read null
        // fields instead of failing on a null card.
        if (mCard == null) {
            mCard = new ShareCardBean();
        }

        ((TextView) findViewById(R.id.quotationshare_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.quotationshare_card_title)).setText(mCard.getTitle());
        ((TextView) findViewById(R.id.quotationshare_card_content)).setText(mCard.getContent());
        // With no image url, the picture view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mCard.getImg())) {
            Picasso.with(this).load(mCard.getImg()).into((ImageView) findViewById(R.id.quotationshare_card_img));
        }

        // false sends to a friend chat and true to the friends' circle, matching share's flag.
        findViewById(R.id.quotationshare_wechat_friend).setOnClickListener(view -> share(false));
        findViewById(R.id.quotationshare_wechat_circle).setOnClickListener(view -> share(true));
        findViewById(R.id.quotationshare_back).setOnClickListener(view -> finish());
    }

    private void share(boolean toCircle) {
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(mCard.getTitle());
        shareModel.setSummary(mCard.getContent());
        shareModel.setLinkUrl(mCard.getUrl());
        shareModel.setIconUrl(mCard.getImg());
        // The engine is initialised with this activity on each share, before either share call
        // uses it.
        McgjShareEngine.initShareEngine(this);
        if (toCircle) {
            McgjShareEngine.shareToWeChatCircle(this, shareModel, null);
        } else {
            McgjShareEngine.shareToWeChatFriend(this, shareModel, null);
        }
    }
}
