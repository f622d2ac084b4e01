/*
 * Runs a three-step car picker and returns the chosen model to the calling screen. Brands are
 * loaded into the first list when the screen opens; tapping a brand opens the second panel and
 * loads that brand's series, and tapping a series opens the third panel and loads its models, with
 * every request sending infoType as "mode". Each list is backed by one shared ArrayList that the
 * network callbacks clear and refill in place before telling the adapter. Picking a real model
 * sets an OK result with brand, series and model ids, name and price, then finishes. The trailing
 * custom entry instead goes through CustomActivity, and the typed name comes back with mid "0".
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.bean.MenDianPBBean;
import com.wellevio.mcgj.bean.MenDianPMBean;
import com.wellevio.mcgj.bean.MenDianPSBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.SlideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers read the result extras "pbid", "psid", "mid", "mname" and "configPrice", which are set
 * by both the direct model pick and the custom-name path.
 */
public class MenDianChoiceCarPickActivity extends V40ObvaVo168Activity {
    private static final String TAG = "MenDianChoiceCarPickAct";

    private View layout_1;
    private View layout_2;
    private View layout_3;
    private TextView title1;
    private TextView title2;
    private TextView title3;

    private ListView list1;
    private ListView list2;
    private ListView list3;

    /**
     * These lists are handed to their adapters by reference, so they are only ever cleared and
     * refilled, never reassigned. A new list object would leave the adapters showing the old rows.
     */
    private List<MenDianPBBean.DataBean.ListBean> pbListData = new ArrayList<>();
    private List<MenDianPSBean.DataBean.ListBean> psListData = new ArrayList<>();
    private List<MenDianPMBean.DataBean> pmListData = new ArrayList<>();

    /**
     * The current selection in each step. The brand is set by a brand click, the series by a
     * series click and the model by a model click. The brand and series must still be set when the
     * custom-name result returns.
     */
    private MenDianPBBean.DataBean.ListBean pbListBean;
    private MenDianPSBean.DataBean.ListBean psListBean;
    private MenDianPMBean.DataBean pmDataBean;

    private View progressBar;
    private int mIsShowUsed = 0;//是否展示二手车标志位
    /**
     * Sent as the "mode" parameter on all three requests. It reads 0 when the extra is absent.
     */
    private int infoType;

    private SlideBar mSlideBar;
    private TextView mFloatLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData must fill infoType before requestApi1 reads it, and
        // initListener must attach list1's adapter before the brand response casts
        // list1.getAdapter() to ArrayAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_car_brand);
        showBackButton();
        initData();
        initView();
        initListener();
        requestApi1();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsShowUsed = intent.getIntExtra("isShowUsed", 0);
            infoType = intent.getExtras().getInt("infoType");
        }
    }

    private void initView() {
        layout_1 = findViewById(R.id.layout_1);
        title1 = (TextView) findViewById(R.id.title1);
        list1 = (ListView) findViewById(R.id.list1);
        // The item layout draws its own separator (line1), which the adapters hide on the last
        // row, so the built-in divider is switched off.
        list1.setDividerHeight(0);

        layout_2 = findViewById(R.id.layout_2);
        title2 = (TextView) findViewById(R.id.title2);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);

        layout_3 = findViewById(R.id.layout_3);
        title3 = (TextView) findViewById(R.id.title3);
        list3 = (ListView) findViewById(R.id.list3);
        list3.setDividerHeight(0);

        title1.setText("品牌");
        title2.setText("车系");
        title3.setText("车型");

        progressBar = findViewById(R.id.progressBar);

        mSlideBar = (SlideBar) findViewById(R.id.id_slideBar);
        mFloatLetter = (TextView) findViewById(R.id.id_float_letter);
        // Shows the letter index bar beside the brand list, with "#" added as an extra letter
        // entry.
        mSlideBar.setVisibility(View.VISIBLE);
        mSlideBar.setOtherLetter("#");
        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(14);
        // While a letter is touched, the floating label shows that letter. After release the label
        // is hidden 100 ms later. The brand list then jumps to the first brand whose classified
        // title equals the letter. Only the first row of each letter group carries that title, so
        // the jump lands at the start of the group. With no match, the list stays put.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, final String s) {
                mFloatLetter.setText(s);
                if (isTouched) {
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // Any exception during the lookup is swallowed, so touching the bar can never stop
                // the screen; the list just does not move.
                try {
                    int size = pbListData.size();
                    for (int i = 0; i < size; i++) {
                        if (s.equals(pbListData.get(i).getClassifiedTitle())) {
                            list1.setSelection(i);
                            return;
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initListener() {
        // Resource id 0 is never used because getView is overridden and inflates the row itself.
        // The adapter wraps pbListData directly.
        list1.setAdapter(new ArrayAdapter<MenDianPBBean.DataBean.ListBean>(this, 0, pbListData) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                ViewHolder holder;
                // Recycled rows keep their view references in a ViewHolder tag, so findViewById
                // only runs when a row is first inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MenDianChoiceCarPickActivity.this).inflate(R.layout.list_item_choice_car_pick_layout, null);
                    holder = new ViewHolder();
                    holder.item_headline = (TextView) convertView.findViewById(R.id.item_headline);
                    holder.item_classified_title = (TextView) convertView.findViewById(R.id.item_classified_title);
                    holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
                    holder.line1 = convertView.findViewById(R.id.line1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                MenDianPBBean.DataBean.ListBean item = getItem(position);
                if (item != null) {
                    // The headline row is shown only when set. For brands, requestApi1 sets it to
                    // null on the first row of each letter group.
                    if (TextUtils.isEmpty(item.getHeadLineTitle())) {
                        holder.item_headline.setVisibility(View.GONE);
                    } else {
                        holder.item_headline.setVisibility(View.VISIBLE);
                        holder.item_headline.setText(item.getHeadLineTitle());
                    }

                    // The classified title works as a section header. It is present only on the
                    // first row of each letter group, so other rows hide it.
                    if (TextUtils.isEmpty(item.getClassifiedTitle())) {
                        holder.item_classified_title.setVisibility(View.GONE);
                    } else {
                        holder.item_classified_title.setVisibility(View.VISIBLE);
                        holder.item_classified_title.setText(item.getClassifiedTitle());
                    }

                    holder.item_content.setText(item.getName());
                    // The separator is hidden on the last row only. For example, with 3 brands,
                    // position 2 hides line1.
                    if (position == pbListData.size() - 1) {
                        holder.line1.setVisibility(View.GONE);
                    } else {
                        holder.line1.setVisibility(View.VISIBLE);
                    }
                }

                return convertView;
            }

            class ViewHolder {
                TextView item_headline;
                TextView item_classified_title;
                TextView item_content;
                View line1;
            }
        });

        // Hiding the model panel first clears models left over from the previous brand.
        // initLayout2 creates the series adapter only if its panel was closed. The tapped brand is
        // remembered for the final result before its series are requested.
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                hideModelLayout();
                initLayout2();
                pbListBean = pbListData.get(position);
                requestApi2(pbListBean.getPbid(), pbListBean.getName());
            }
        });

        // Scroll state 1 (touch scroll) and 2 (fling) close and clear the series and model panels;
        // 0 (idle) is ignored. Because the panels are now GONE, the next brand tap makes
        // initLayout2 and initLayout3 build fresh adapters.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 2 || scrollState == 1) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        hideSeriesLayout();
                    }

                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Scrolling the series list closes only the model panel, so the chosen brand's series stay
        // visible.
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 2 || scrollState == 1) {
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Does nothing when the panel is already gone. Otherwise it clears the data and notifies the
     * adapter before hiding, so a reopened panel starts empty. The cast relies on initLayout2
     * having set an ArrayAdapter when it showed layout_2.
     */
    private void hideSeriesLayout() {
        if (layout_2.getVisibility() == View.VISIBLE) {
            psListData.clear();
            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
            layout_2.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as hideSeriesLayout, but for the model panel, whose adapter is set by
     * initLayout3.
     */
    private void hideModelLayout() {
        if (layout_3.getVisibility() == View.VISIBLE) {
            pmListData.clear();
            ((ArrayAdapter) list3.getAdapter()).notifyDataSetChanged();
            layout_3.setVisibility(View.GONE);
        }
    }

    /**
     * If the series panel is gone, this shows it and attaches a new adapter over psListData plus a
     * click listener. If it is already visible, nothing changes: the existing adapter stays, and
     * requestApi2 refills the same list.
     */
    private void initLayout2() {
        boolean isChoiceNewBrand = layout_2.getVisibility() == View.GONE;
        if (isChoiceNewBrand) {
            layout_2.setVisibility(View.VISIBLE);
            list2.setAdapter(new ArrayAdapter<MenDianPSBean.DataBean.ListBean>(this, 0, psListData) {
                @Override
                @NonNull
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(MenDianChoiceCarPickActivity.this).inflate(R.layout.list_item_choice_car_pick_layout, null);
                        holder = new ViewHolder();
                        holder.item_headline = (TextView) convertView.findViewById(R.id.item_headline);
                        holder.item_classified_title = (TextView) convertView.findViewById(R.id.item_classified_title);
                        holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
                        holder.line1 = convertView.findViewById(R.id.line1);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    MenDianPSBean.DataBean.ListBean item = getItem(position);
                    if (item != null) {
                        if (TextUtils.isEmpty(item.getHeadLineTitle())) {
                            holder.item_headline.setVisibility(View.GONE);
                        } else {
                            holder.item_headline.setVisibility(View.VISIBLE);
                            holder.item_headline.setText(item.getHeadLineTitle());
                        }

                        if (TextUtils.isEmpty(item.getClassifiedTitle())) {
                            holder.item_classified_title.setVisibility(View.GONE);
                        } else {
                            holder.item_classified_title.setVisibility(View.VISIBLE);
                            holder.item_classified_title.setText(item.getClassifiedTitle());
                        }
                        // Series rows show the series name. Headline and classified title are set
                        // by requestApi2 on each group's first row.
                        holder.item_content.setText(item.getPsname());

                        if (position == psListData.size() - 1) {
                            holder.line1.setVisibility(View.GONE);
                        } else {
                            holder.line1.setVisibility(View.VISIBLE);
                        }
                    }


                    return convertView;
                }

                class ViewHolder {
                    TextView item_headline;
                    TextView item_classified_title;
                    TextView item_content;
                    View line1;
                }
            });

            // Opens the model panel if needed, remembers the tapped series for the result, and
            // loads that series' models by its psid.
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    initLayout3();
                    psListBean = psListData.get(position);
                    requestApi3(psListBean.getPsid());
                }
            });
        }
    }

    /**
     * Mirrors initLayout2 for the model panel. The adapter and listener are attached only when the
     * panel goes from GONE to VISIBLE.
     */
    private void initLayout3() {
        boolean isChoiceNewBrand = layout_3.getVisibility() == View.GONE;
        if (isChoiceNewBrand) {
            layout_3.setVisibility(View.VISIBLE);
            list3.setAdapter(new ArrayAdapter<MenDianPMBean.DataBean>(this, 0, pmListData) {
                @Override
                @NonNull
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(MenDianChoiceCarPickActivity.this).inflate(R.layout.list_item_choice_car_pick_layout, null);
                        holder = new ViewHolder();
                        holder.item_headline = (TextView) convertView.findViewById(R.id.item_headline);
                        holder.item_classified_title = (TextView) convertView.findViewById(R.id.item_classified_title);
                        holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
                        holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
                        holder.line1 = convertView.findViewById(R.id.line1);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // Model rows never show a headline or section title, so both are hidden on
                    // every bind, including on recycled rows.
                    holder.item_headline.setVisibility(View.GONE);
                    holder.item_classified_title.setVisibility(View.GONE);

                    MenDianPMBean.DataBean dataBean = pmListData.get(position);
                    holder.item_content.setText(dataBean.getName());
                    // The price is hidden when empty or exactly "0", which covers the custom
                    // entry. Otherwise the 万 suffix is appended, for example "12.5" shows as
                    // "12.5万".
                    if (TextUtils.isEmpty(dataBean.getPrice()) || TextUtils.equals("0", dataBean.getPrice())) {
                        holder.item_price.setVisibility(View.GONE);
                    } else {
                        holder.item_price.setVisibility(View.VISIBLE);
                        holder.item_price.setText(dataBean.getPrice() + "万");
                    }

                    return convertView;
                }

                class ViewHolder {
                    TextView item_headline;
                    TextView item_classified_title;
                    TextView item_content;
                    TextView item_price;
                    View line1;
                }
            });

            list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Returns early unless a brand, series and model are all selected. An empty
                    // mid marks the custom entry appended in requestApi3, whose mid is null; it
                    // opens CustomActivity under request code 1 with title, hint and count extras.
                    // Any other model ends the picker at once.
                    pmDataBean = pmListData.get(position);
                    if (pbListBean == null || psListBean == null || pmDataBean == null) return;
                    if (TextUtils.isEmpty(pmDataBean.getMid())) {
                        Intent intent = new Intent(MenDianChoiceCarPickActivity.this, CustomActivity.class);
                        intent.putExtra("title", "车型名称");
                        intent.putExtra("hint", "请输入自定义车型名称");
                        intent.putExtra("count", 15);
                        startActivityForResult(intent, 1);
                    } else {
                        // The extra keys here match those built in onActivityResult, so callers
                        // read one format whichever path was taken.
                        Intent intent = new Intent();
                        intent.putExtra("pbid", pbListBean.getPbid());
                        intent.putExtra("psid", psListBean.getPsid());
                        intent.putExtra("mid", pmDataBean.getMid());
                        intent.putExtra("mname", pmDataBean.getName());
                        intent.putExtra("configPrice", pmDataBean.getPrice());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Only an OK result for request code 1 is handled. The same result keys are built from the
     * brand and series remembered when CustomActivity was opened. mid and configPrice are fixed to
     * "0", and the model name comes from the returned "content" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1 && psListData != null && pbListData != null) {
            Intent intent = new Intent();
            intent.putExtra("psid", psListBean.getPsid());
            intent.putExtra("pbid", pbListBean.getPbid());
            intent.putExtra("mid", "0");
            intent.putExtra("mname", data.getExtras().getString("content"));
            intent.putExtra("configPrice", "0");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Loads the brand list for the current mode. The progress bar is hidden when the request
     * either succeeds or fails.
     */
    private void requestApi1() {
        // The parameter map from NetUtils is extended with "mode", which is infoType as a string.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("mode", infoType + "");
        NetUtils.get("info/pbrandByMode", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // The response "error" field decides the branch. 1 stores "msg" as the logout
                    // reason and logs out, 0 parses the brand data, and any other value shows
                    // "msg" in a dialog. A missing field throws JSONException, which is only
                    // printed, so the list stays unchanged.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // The same text is parsed again with Gson into typed beans once the error
                        // code is known to be 0.
                        MenDianPBBean menDianPBBean = new Gson().fromJson(t, MenDianPBBean.class);
                        if (menDianPBBean != null) {
                            pbListData.clear();
                            // Flattens the letter groups into one list. The first row of each
                            // group gets the group's letter t as its section title and a null
                            // headline. For example, groups A:[x, y] and B:[z] become [x(A), y,
                            // z(B)].
                            for (MenDianPBBean.DataBean pbDataBean : menDianPBBean.getData()) {
                                int tempCount = 0;
                                for (MenDianPBBean.DataBean.ListBean pbListBean : pbDataBean.getList()) {
                                    if (tempCount == 0) {
                                        pbListBean.setHeadLineTitle(null);//设置头分类
                                        pbListBean.setClassifiedTitle(pbDataBean.getT());//设置首字母分类
                                    }
                                    pbListData.add(pbListBean);
                                    tempCount++;
                                }
                            }
                            ((ArrayAdapter) list1.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a network failure the spinner is hidden and a toast is shown; the current lists
            // are left as they were.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Loads the series of one brand. pbName is used as the headline so the brand's name shows
     * above the first row of each series group.
     */
    private void requestApi2(final String pbid, final String pbName) {
        // Unlike the brand request, this shows the spinner first, since a tap can start it at any
        // time.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("pbid", pbid);
        paramsMap.put("mode", infoType + "");
        NetUtils.get("info/pseriesByMode", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // Uses the same error-code branches as requestApi1: 1 logs out, 0 parses, and
                    // anything else shows a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        MenDianPSBean menDianPSBean = new Gson().fromJson(t, MenDianPSBean.class);
                        if (menDianPSBean != null) {
                            psListData.clear();
                            // Groups are flattened as for brands, but the first row of each group
                            // also gets pbName as its headline. For example, brand "N" with groups
                            // A:[a1] and B:[b1, b2] gives [a1(N, A), b1(N, B), b2].
                            for (MenDianPSBean.DataBean psDataBean : menDianPSBean.getData()) {
                                int tempCount = 0;
                                for (MenDianPSBean.DataBean.ListBean psListBean : psDataBean.getList()) {
                                    if (tempCount == 0) {
                                        psListBean.setHeadLineTitle(pbName);//设置头分类
                                        psListBean.setClassifiedTitle(psDataBean.getT());//设置首字母分类
                                    }
                                    psListData.add(psListBean);
                                    tempCount++;
                                }
                            }
                            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure handling matches the other requests: hide the spinner and show a toast.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Loads the models of one series and always ends the list with a custom entry.
     */
    private void requestApi3(String psid) {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("psid", psid);
        paramsMap.put("mode", infoType + "");
        NetUtils.get("info/modelByMode", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // Uses the same error-code branches as requestApi1.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        MenDianPMBean menDianPMBean = new Gson().fromJson(t, MenDianPMBean.class);
                        if (menDianPMBean != null) {
                            pmListData.clear();
                            // Only the first element of the response data is copied in, and its
                            // entries are appended to the list. Empty data leaves just the custom
                            // entry.
                            if (!menDianPMBean.getData().isEmpty()) {
                                pmListData.addAll((Collection) menDianPMBean.getData().get(0));
                            }
                            // The custom entry keeps a null mid, so TextUtils.isEmpty is true for
                            // it. Its click therefore goes to CustomActivity instead of returning
                            // a model. Its missing price keeps the price label hidden.
                            MenDianPMBean.DataBean customBean = new MenDianPMBean.DataBean();
                            customBean.setMid(null);
                            customBean.setName("自定义");
                            pmListData.add(customBean);
                            ((ArrayAdapter) list3.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failure hides the spinner and shows a toast, leaving the model list as it
            // was.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

}
