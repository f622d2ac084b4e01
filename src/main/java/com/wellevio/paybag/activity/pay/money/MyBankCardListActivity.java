/*
 * Shows the user's saved bank cards as an overlapping vertical stack with an add button at the
 * end, and routes taps to the card detail or add-card screen. onCreate keeps the user details from
 * the launch extras for the add screen. initView wires the RecyclerView, its spacing, the adapter
 * and the click handler before calling loadData. loadData posts a GetMyBankCardList request and
 * rebuilds mData in place as one row per card followed by an add row. Pull-to-refresh reruns
 * loadData, and so does a RESULT_OK return from the add screen (request 1) or the detail screen
 * (request 2).
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ViewUtils;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBankCardListActivity extends V40ObvaVo168Activity {
    private RecyclerView mRecyclerView;
    private BaseRefreshLayout mBaseRefreshLayout;
    private BaseAdapter<Map<String, String>> mBaseAdapter;

    private String userName = "";
    /**
     * Rows read by both the adapter and the item decoration: "list" rows for cards, ending with an
     * "add" row after each fully parsed reply.
     */
    private List<Map<String, String>> mData = new ArrayList<>();
    private String isMember = "";
    private String idCardNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_card_list_pay_bag);

        // These three extras are used only by toAdd, which passes them on to the add-card screen.
        userName = getIntent().getExtras().getString("userName");
        isMember = getIntent().getExtras().getString("isMember");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");

        showBackButton();
        showTitle("银行卡");

        showLoadingDialog("1");
        initView();

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lst_data);
        mRecyclerView.setVisibility(View.VISIBLE);
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // 使用线性布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Cards overlap: every row except the last two gets a -30dp bottom offset, the last card
        // gets 20dp to separate it from the add row, and the add row gets none. With three cards
        // (size 4), positions 0 and 1 get -30dp, position 2 gets 20dp and position 3 nothing.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Positions are compared with mData.size(), so the decoration relies on the add
                // row being last; with no cards the only row is the add row and no offset applies.
                if (parent.getChildPosition(view) == mData.size() - 2) {
                    outRect.bottom = ViewUtils.dip2px(MyBankCardListActivity.this, 20);
                } else if (parent.getChildPosition(view) != mData.size() - 1) {
                    outRect.bottom = ViewUtils.dip2px(MyBankCardListActivity.this, -30);
                }
            }
        });

        mBaseAdapter = new BaseAdapter<Map<String, String>>(this, R.layout.my_bank_card_list_items_pay_bag, mData, true) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item) {
                ImageView btn_add = holder.getView(R.id.addBtn);
                LinearLayout layout_card = holder.getView(R.id.layout_card);

                // Every row uses the same layout; the tag decides whether the card block or the
                // add button shows, and both visibilities are set each time because RecyclerView
                // reuses views.
                if (item.get("tag").equals("add")) {
                    layout_card.setVisibility(View.GONE);
                    btn_add.setVisibility(View.VISIBLE);
                    btn_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toAdd();
                        }
                    });
                } else {
                    layout_card.setVisibility(View.VISIBLE);
                    btn_add.setVisibility(View.GONE);

                    // isDeep "1" picks the first card background; any other value, including the
                    // empty string optString gives for a missing field, picks the second.
                    if (item.get("isDeep").equals("1")) {
                        layout_card.setBackgroundResource(R.drawable.bank_card_bg_pay_bag);
                    } else {
                        layout_card.setBackgroundResource(R.drawable.bank_card_bg2_pay_bag);
                    }
                    ImageView itemImg = holder.getView(R.id.itemImg);
                    // With no icon URL, any pending Picasso load for this view is cancelled and
                    // the image cleared, so a reused view does not show another card's icon.
                    if (!TextUtils.isEmpty(item.get("iconUrl"))) {
                        Picasso.with(MyBankCardListActivity.this).load(item.get("iconUrl")).into(itemImg);
                    } else {
                        Picasso.with(MyBankCardListActivity.this).cancelRequest(itemImg);
                        itemImg.setImageDrawable(null);
                    }

                    // Moves the icon above its sibling views so it is drawn over the card block.
                    itemImg.bringToFront();

                    TextView itemTitle = holder.getView(R.id.itemTitle);
                    itemTitle.setText(item.get("bankName"));
                    TextView itemType = holder.getView(R.id.itemType);
                    itemType.setText(item.get("cardType"));
                    TextView itemNumber = holder.getView(R.id.itemNumber);
                    // Only the last four characters are shown: "6222021234567890" becomes
                    // "****7890". Numbers of four characters or fewer do not set the text.
                    if (item.get("bankCard").length() > 4) {
                        itemNumber.setText("****" + item.get("bankCard").substring(item.get("bankCard").length() - 4, item.get("bankCard").length()));
                    }
                }
            }

        };

        mRecyclerView.setAdapter(mBaseAdapter);

        // Opens the detail screen under request code 2 with the row's card fields; a RESULT_OK
        // return reloads the list.
        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<Map<String, String>>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Map<String, String> item, int position) {

                Intent result = new Intent(MyBankCardListActivity.this, MyBankCardDetailActivity.class);//接收方的 Class
                result.putExtra("id", item.get("id"));
                result.putExtra("bankName", item.get("bankName"));
                result.putExtra("bankCard", item.get("bankCard"));
                result.putExtra("iconUrl", item.get("iconUrl"));
                result.putExtra("cardType", item.get("cardType"));
                result.putExtra("isDeep", item.get("isDeep"));
                startActivityForResult(result, 2);

            }
        });

        // The first load starts last, after the adapter and listeners are in place, so its
        // notifyDataSetChanged reaches the attached adapter.
        loadData();
    }

    private void loadData() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetMyBankCardList");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MyBankCardListActivity.this) {

            @Override
            public void success(String t) {
                try {
                    JSONObject resultInfo = new JSONObject(t);
                    // For this call "l" is the card array itself, not an object holding lists.
                    // Without it getJSONArray throws before the list is cleared, so the cards shown stay.
                    JSONArray itemList = resultInfo.getJSONArray("l");

                    // Cleared only once the array is found, then refilled in place; if a later
                    // item fails, the catch still notifies the adapter, which then shows the rows
                    // added so far without the add row.
                    mData.clear();

                    for (int i = 0; i < itemList.length(); i++) {
                        JSONObject item = itemList.getJSONObject(i);
                        Map<String, String> obj = new HashMap<>();
                        obj.put("tag", "list");
                        obj.put("id", item.optString("id"));
                        obj.put("bankName", item.optString("bankName"));
                        obj.put("iconUrl", item.optString("iconUrl"));
                        obj.put("bankCard", item.optString("bankCard"));
                        obj.put("cardType", item.optString("cardType"));
                        obj.put("isDeep", item.optString("isDeep"));
                        mData.add(obj);
                    }

                    // The add row goes after all cards, which is what the decoration's size-based
                    // positions expect.
                    Map<String, String> obj = new HashMap<>();
                    obj.put("tag", "add");
                    mData.add(obj);
                    mBaseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mBaseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hitLoading() {
                // hitLoading and onFailure both stop the refresh spinner and hide the loading
                // dialog; onFailure also shows a network-failure toast.
                if (mBaseRefreshLayout != null) {
                    mBaseRefreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int code, String msg) {
                if (mBaseRefreshLayout != null) {
                    mBaseRefreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });

    }

    /**
     * Request code 1 marks the add-card launch; the add screen receives the user details that came
     * in this screen's launch extras.
     */
    public void toAdd() {

        Intent result = new Intent(MyBankCardListActivity.this, MyAddBankCardActivity.class);
        result.putExtra("userName", userName);
        result.putExtra("isMember", isMember);
        result.putExtra("idCardNumber", idCardNumber);

        startActivityForResult(result, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload in the same way, and only when the child screen returned
        // RESULT_OK (-1).
        if (resultCode == -1) {
            if (requestCode == 1) {
                loadData();
            } else if (requestCode == 2) {
                loadData();
            }
        }

    }


}
