/*
 * Lets the user pick car series across brands and saves the picks to the server. getData loads the
 * brand list, flattens it into header and item rows in dataList that feed the left RecyclerView
 * and the letter slide bar, and seeds selectList with the series the server already reports as
 * checked. Tapping a brand calls requestSeries, which fills the right drawer with that brand's
 * series grouped under titles, pre-checks those already in selectList and records them in
 * typeList. The drawer's confirm button merges the drawer's checks back into selectList, and the
 * submit button sends selectList through setData.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.adapter.SetPsAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.SettingChooseReportBranchSeriesAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.FindCarSetGetPseriesSucBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetPbPsEvent;
import com.wellevio.mcgj.android.sdk.store.bean.SetPsBean;
import com.wellevio.mcgj.android.sdk.store.view.CarIndexSlideBar;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.store.view.indexablelayout.EntityWrapper;
import com.wellevio.mcgj.android.sdk.store.view.indexablelayout.IndexableAdapter;
import com.wellevio.mcgj.android.sdk.store.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.mcgj.android.sdk.store.view.indexablelayout.IndexableLayout;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetPsActivity extends McgjBaseActivity{
    /**
     * Flattened rows for the left list: each map holds viewType (1 for a letter header, 2 for a
     * brand item), slideBar (the group letter) and data (the letter string or the brand item).
     */
    private List<Map<String, Object>> dataList=new ArrayList<>();
    private SetPsAdapter adapter;
    private TextView tvLetter;
    private RecyclerView listView;
    private CarIndexSlideBar slideBar;
    private DrawerLayout drawerLayout;
    private IndexableHeaderAdapter mHeaderRightAdapter;
    private IndexableLayout indexAbleLayoutRight;
    private SettingChooseReportBranchSeriesAdapter mRightAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView mSumit;
  /**
   * Written by the slide-bar listener and read by the scroll listener, so that scrolling caused by
   * the bar does not move the bar's highlighted letter.
   */
  boolean   isSlideTouched ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ps_layout);
        // initView must run before setLinstener, because the listeners are attached to the
        // adapters and views that initView creates. getData runs last because its callback writes
        // into that adapter, slide bar and submit label.
        initHeader();
        initView();
        setLinstener();
        getData();
    }
    private void initHeader() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("选择车系")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // The back button first closes an open series drawer and only leaves the
                        // screen when no drawer is open.
                        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else {
                            finish();
                        }
                    }
                }).build();
    }
    private void initView() {
        tvLetter = findViewById(R.id.tv_main_car_index_letter);
        slideBar = findViewById(R.id.slidebar_main_car_index);
        listView = findViewById(R.id.listview_main_car_index);
        drawerLayout = findViewById(R.id.drawer_main_layout);
        // A scrim colour of 0 is fully transparent, so the list behind the open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(0);
        indexAbleLayoutRight = findViewById(R.id.index_able_layout_right);
        // The series list shows no sticky headers and no index bar; its group titles are tapped as
        // rows instead (see the title click listener).
        indexAbleLayoutRight.setStickyEnable(false);
        indexAbleLayoutRight.setLayoutManager(new LinearLayoutManager(this));
        indexAbleLayoutRight.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexAbleLayoutRight.setIndexBarVisibility(false);
        mRightAdapter =new SettingChooseReportBranchSeriesAdapter(this);
        indexAbleLayoutRight.setAdapter(mRightAdapter);
        mSumit = findViewById(R.id.bt_sumit);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter is given the dataList object itself, so getData refills it in place and only
        // needs notifyDataSetChanged to refresh.
        adapter = new SetPsAdapter(this,dataList);
        listView.setAdapter(adapter);
    }
    private void getData() {
        showPageLoadingView(null);
        try {
            Map<String, Object> map = new HashMap<>();
            // Asks information/getMajorBrands for the brand groups and the previously chosen
            // series; the loading view is hidden in both callbacks.
            map.put("source", "2");
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getMajorBrands", map,String.class, new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    hidePageLoadingView();
                    SetPsBean bean = new Gson().fromJson(result, SetPsBean.class);
                    // Both row lists are emptied before rebuilding, so a repeated load does not
                    // duplicate rows; selectList is not cleared here and checked entries are
                    // appended to it.
                    transformData.clear();
                    dataList.clear();
                    List<String> list = new ArrayList<>();
                    if (bean != null && bean.getList().size()>0){
                        for (SetPsBean.ListBean listBean:bean.getList()){
                            list.add(listBean.getT());
                            // Header row for the group letter; it comes before the group's items,
                            // so scrolling to the first row with a letter lands on this header.
                            Map<String, Object> topMap = new HashMap<>();
                            topMap.put("viewType", 1);
                            topMap.put("slideBar", listBean.getT());
                            topMap.put("data", listBean.getT());
                            dataList.add(topMap);
                            for (SetPsBean.ListBean.LBean item:listBean.getL()){
                                // One item row per brand in the group, tagged with the same letter
                                // so the slide bar and scroll listener can map it back to its
                                // group.
                                Map<String, Object> map = new HashMap<>();
                                map.put("viewType", 2);
                                map.put("slideBar", listBean.getT());
                                map.put("data", item);
                                dataList.add(map);
                            }
                        }
                    }
                    String[] strings = list.toArray(new String[0]);
                    // With no groups the letter bar is hidden; otherwise it shows one letter per
                    // group in server order.
                    if (null == slideBar || strings.length==0){
                        slideBar.setVisibility(View.GONE);
                    }else {
                        slideBar.setVisibility(View.VISIBLE);
                        slideBar.setLetters(strings);
                        // Selects "*" as the starting highlight; the scroll listener later moves
                        // the highlight to the letter of the first visible header.
                        slideBar.setChoose("*");
                    }
                    if (bean !=null && bean.getChecked_list().size()>0){
                        for (int i = 0;i<bean.getChecked_list().size();i++){
                            // Each checked entry is copied field by field into the drawer's series
                            // type, so selectList holds one type whether an entry came from here
                            // or from the drawer.
                            SetPsBean.CheckedListBean checkedListBean = (SetPsBean.CheckedListBean) bean.getChecked_list().get(i);
                            FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean = new FindCarSetGetPseriesSucBean.ListBeanX.ListBean();
                            listBean.setBid(checkedListBean.getBid());
                            listBean.setIsChecked(checkedListBean.getIsChecked());
                            listBean.setClick(checkedListBean.getClick());
                            listBean.setCode(checkedListBean.getCode());
                            listBean.setName(checkedListBean.getName());
                            listBean.setPsid(checkedListBean.getPsid());
                            listBean.setPic(checkedListBean.getPic());
                            listBean.setLeadPic(checkedListBean.getLeadPic());
                            listBean.setPbid(checkedListBean.getPbid());
                            selectList.add(listBean);
                        }
                    }
                    // The submit label reads "确定(已选N个)" with N the current size of selectList; the
                    // drawer confirm button rewrites it the same way.
                    mSumit.setText("确定"+"(已选"+selectList.size()+"个)");
                    adapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setData() {
        showPageLoadingView(null);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "2");
            // Each selected series becomes one map of type, name, pic (taken from leadPic),
            // main_id (psid) and brand_id (pbid). An empty selection still posts, and main_json is
            // then the JSON text "[]".
            List<Map<String, Object>> list=new ArrayList<>();
            if (selectList!=null && selectList.size()>0){
                for (int i=0;i<selectList.size();i++){
                    FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean = selectList.get(i);
                    Map<String, Object> main_json = new HashMap<>();
                    main_json.put("type", "2");
                    main_json.put("name", listBean.getName());
                    main_json.put("pic", listBean.getLeadPic());
                    main_json.put("main_id", listBean.getPsid());
                    main_json.put("brand_id",  listBean.getPbid());
                    list.add(main_json);
                }
            }
            // The list is sent as a single JSON string field inside the encrypted form, next to
            // the outer type "2".
            map.put("main_json", new Gson().toJson(list));
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/saveMainBrandSeries", map,String.class, new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    hidePageLoadingView();
                    ToastUtils.showShort("设置成功");
                    // After a save, other screens are told through an EventBus SetPbPsEvent, and
                    // this screen closes.
                    EventBus.getDefault().post(new SetPbPsEvent());
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setLinstener() {
        adapter.setOnItemListner(new SetPsAdapter.OnItemListner() {
            @Override
            public void onItemClick(SetPsBean.ListBean.LBean item) {
                // Only brands whose click flag is 1 open the drawer; any other value shows the
                // limit toast and loads nothing.
                if (1==item.getClick()){
                    requestSeries(item);
                    rightTitle.clear();
                    rightTitle.add(item.getName());
                    try {
                        // The old header adapter is removed first, so the drawer shows just one
                        // title row, the name of the brand tapped last; rightTitle holds that
                        // single name.
                        if (mHeaderRightAdapter != null) {
                            indexAbleLayoutRight.removeHeaderAdapter(mHeaderRightAdapter);
                        }
                        // The header is replaced right away, while requestSeries fills the series
                        // list later in its own callback.
                        mHeaderRightAdapter = new IndexableHeaderAdapter<String>(null, null, rightTitle) {
                            @Override
                            public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                                View view = LayoutInflater.from(SetPsActivity.this).inflate(R.layout.dealsdk_header_setting_ps_layout, parent, false);
                                return new BaseViewHolder(view);
                            }
                            @Override
                            public void onBindContentViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, String entity) {
                                TextView mTitleText = (TextView) ((BaseViewHolder) viewHolder).getView(R.id.title_txt);
                                mTitleText.setText(entity);
                            }
                            @Override
                            public int getItemViewType() {
                                // Header rows report view type 1 to the indexable layout.
                                return 1;
                            }
                        };
                        indexAbleLayoutRight.addHeaderAdapter(mHeaderRightAdapter);
                    } catch (Exception e) {

                    }
                }else {
                    ToastUtils.showShort("最多设置5个报价品牌");
                }
            }
        });
        mRightAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                // Tapping a group title sets every selectable series under that title to one state. That
                // state is the flipped checked flag of the entry read from transformData, not each
                // series' own flag. A title with click 0 has no selectable series.
                if (mRightAdapter.getItems() == null) return;
                if (transformData.size() <= currentPosition) return;
                // The position is shifted down by one before reading transformData. The guard
                // above returns when the list has too few entries.
                FindCarSetGetPseriesSucBean.ListBeanX.ListBean dataBean = transformData.get(currentPosition - 1).getData();
                if (dataBean == null) return;
                if (dataBean.getClick()==0){
                    ToastUtils.showShort("该车系已设置过，请勿重复选择");
                }else {
                    for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean item : mRightAdapter.getItems()) {
                        if (TextUtils.equals(item.getLetter(), indexTitle)) {
                            if (item.getClick()==1){
                                if (dataBean.isChecked()== 0){
                                    item.setChecked(1);
                                }else {
                                    item.setChecked(0);
                                }
                            }
                        }
                    }
                    // The title's own flag is flipped only after the loop, so the loop reads the
                    // old value. Example: a title at 0 sets every selectable series under it to 1
                    // and then becomes 1 itself.
                    dataBean.setChecked(dataBean.isChecked() == 0 ? 1 : 0);
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        });
        mRightAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarSetGetPseriesSucBean.ListBeanX.ListBean entity) {
                // A single series toggles only when its click flag is 1; series with click 0 count
                // as already set and only show a toast.
                if (entity.getClick()==1){
                    if (entity.isChecked()== 0){
                        entity.setChecked(1);
                    }else {
                        entity.setChecked(0);
                    }
                    mRightAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort("该车系已设置过，请勿重复选择");
                }

            }
        });
        mSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        findViewById(R.id.determine_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merges the drawer into selectList. Example: selectList {A,B}, this brand has A
                // and C, so typeList is {A}. The user unchecks A and checks C, giving
                // selectNewList {C}. A is missing from it and is removed, giving {B}. C is not in
                // typeList and is added, giving {B,C}.
                List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> selectNewList = new ArrayList<>();
                for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean item : mRightData) {
                    if (item.isChecked() == 1) {
                        selectNewList.add(item);
                    }
                }
                if (typeList.size() > 0) {
                    for (int i = 0; i < typeList.size(); i++) {
                        FindCarSetGetPseriesSucBean.ListBeanX.ListBean temp = typeList.get(i);
                        boolean flag = false;
                        for (int j = 0; j < selectNewList.size(); j++) {
                            if (temp.getPsid().equals(selectNewList.get(j).getPsid())) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            boolean hasFlag = false;
                            int k = 0;
                            // k stays at the index of the first matching psid, so only that one
                            // entry is removed from selectList.
                            for (k = 0; k < selectList.size(); k++) {
                                if (temp.getPsid().equals(selectList.get(k).getPsid())) {
                                    hasFlag = true;
                                    break;
                                }
                            }
                            if (hasFlag) {
                                selectList.remove(k);
                            }
                        }
                    }
                    if (selectNewList.size() > 0) {
                        for (int i = 0; i < selectNewList.size(); i++) {
                            FindCarSetGetPseriesSucBean.ListBeanX.ListBean temp = selectNewList.get(i);
                            boolean isRepeat = false;
                            for (int j = 0; j < typeList.size(); j++) {
                                // Series that were selected before the drawer opened are already
                                // in selectList, so only psids missing from typeList are added.
                                if (temp.getPsid().equals(typeList.get(j).getPsid())) {
                                    isRepeat = true;
                                    break;
                                }
                            }
                            if (!isRepeat) {
                                selectList.add(temp);
                            }
                        }
                    }
                } else {
                    // No series of this brand was selected before, so every checked series is new
                    // and is appended as a whole.
                    if (selectNewList.size() > 0) {
                        selectList.addAll(selectNewList);
                    }
                }
                mSumit.setText("确定" + "(已选" + selectList.size() + "个)");
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        slideBar.setOnTouchLetterChangeListenner((isSlideTouched,letter) -> {
            tvLetter.setText(letter);
            // The lambda parameter hides the field of the same name, so this. is needed to store
            // the touch state for the scroll listener.
            this.isSlideTouched = isSlideTouched;
            if (isSlideTouched){
                tvLetter.setVisibility(View.VISIBLE);
            }else {
                // After release the letter overlay stays visible for 100 ms before it is hidden.
                tvLetter.postDelayed(() -> {
                    tvLetter.setVisibility(View.GONE);
                }, 100);
            }
            // Scrolls the first row tagged with the touched letter, which is its group header, to
            // the top with no offset. A letter with no matching row leaves the list where it is.
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> stringObjectMap = dataList.get(i);
                if (stringObjectMap.containsKey("slideBar")) {
                    if (letter.equals(stringObjectMap.get("slideBar"))) {
                        linearLayoutManager.scrollToPositionWithOffset(i,0);
                        break;
                    }
                }
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the bar is being dragged, the list scroll it causes must not move the
                // highlight back.
                if (isSlideTouched) return;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                if (dataList.size() > 0 && (firstVisibleItem < dataList.size()) && firstVisibleItem >= 0 && lastFirstVisibleItem != firstVisibleItem) {
                    Map<String, Object> stringObjectMap = dataList.get(firstVisibleItem);
                    if (stringObjectMap.containsKey("slideBar")) {
                        // Matches header rows: only they store the Integer 1, as their viewType.
                        // Item rows hold the Integer 2 and non-number values, so they never move
                        // the highlight.
                        if (stringObjectMap.containsValue(1)) {
                            String tag = (String)stringObjectMap.get("slideBar");
                            slideBar.setChoose(tag);
                            // Remembered only for header rows, so the highlight changes only when
                            // a different header becomes the first visible row.
                            lastFirstVisibleItem = firstVisibleItem;
                        }
                    }
                }
            }
        });
    }
    /**
     * Starts at -1 so that the first header seen after the list fills always differs and sets the
     * highlight.
     */
    int lastFirstVisibleItem = -1;
    private final String SLIDEBAR_TAG = "slideBar";
    /**
     * Flat list of every series of the brand shown in the drawer; the drawer confirm button reads
     * the checked flags from it.
     */
    private ArrayList<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> mRightData =new ArrayList<>();
    /**
     * Adapter rows for the drawer, including title rows, as given to the index callback; the title
     * click listener reads title state from it.
     */
    private List<EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> transformData = new ArrayList<>();
    /**
     * Series of the current drawer brand that were already in selectList when the drawer was
     * filled; used to tell removed picks from new ones.
     */
    private List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> typeList = new ArrayList<>();
    /**
     * The selection that setData sends; it collects series across brands.
     */
    private List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> selectList = new ArrayList<>();
    private List<String> rightTitle = new ArrayList<>();
    /**
     * Loads the series of one brand through information/getMajorSeries using its pbid, then fills
     * and opens the right drawer.
     */
    private void requestSeries(SetPsBean.ListBean.LBean temp) {
        showPageLoadingView(null);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("pbid", temp.getPbid());
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getMajorSeries", map,String.class, new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    hidePageLoadingView();
                    FindCarSetGetPseriesSucBean response = new Gson().fromJson(result, FindCarSetGetPseriesSucBean.class);
                    // typeList is rebuilt for each brand, so it only ever holds the current
                    // brand's previously selected series.
                    typeList = new ArrayList<>();
                    if (response != null){
                        mRightData.clear();
                        //遍历结果-品牌
                        if (response.getList() != null) {
                            //遍历结果-品牌-车系
                            for (FindCarSetGetPseriesSucBean.ListBeanX item : response.getList()) {
                                // This local list hides the field of the same name; the field is
                                // reached as SetPsActivity.this.typeList.
                                List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> typeList = item.getList();
                                if (typeList != null) {
                                    for (int j = 0; j < typeList.size(); j++) {
                                        //默认设置未选中的样式
                                        typeList.get(j).setIsChecked(0);
                                        int temPin = 0;
                                        boolean isSelect =  false;
                                        for (int k = 0; k < selectList.size(); k++) {
                                            FindCarSetGetPseriesSucBean.ListBeanX.ListBean selectSeries = typeList.get(j);
                                            if (selectList.get(k).getPsid().equals(selectSeries.getPsid())) {
                                                //设置选中的样式
                                                isSelect = true;
                                                temPin = j;
                                                break;
                                            }
                                        }
                                        if (isSelect) {
                                            typeList.get(temPin).setIsChecked(1);
                                            SetPsActivity.this.typeList.add(typeList.get(temPin));
                                        }
                                        typeList.get(j).setBid(item.getBid());
                                        typeList.get(j).setLetter(item.getName());    //为了方便分类车系,在车系param设置品牌namePin
                                    }
                                }
                                if (typeList != null) {
                                    mRightData.addAll(typeList);
                                }
                            }
                        }
                        // The adapter builds the grouped rows and hands them to onFinished, which
                        // gives the title rows their click and checked state and stores the rows
                        // in transformData.
                        mRightAdapter.setDatas(mRightData, new IndexableAdapter.IndexCallback<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>() {
                            @Override
                            public void onFinished(List<EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> datas) {
                                FindCarSetGetPseriesSucBean.ListBeanX.ListBean tempBrand = null;
                                EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> letterItem = null;
                                for (EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> item : datas){
                                    // A row without data is a group title; it gets a placeholder
                                    // bean with click 0, and the series rows after it then update
                                    // that placeholder.
                                    if (item.getData() ==null){
                                        tempBrand = new FindCarSetGetPseriesSucBean.ListBeanX.ListBean();
                                        tempBrand.setClick(0);
                                        item.setData(tempBrand);
                                        letterItem = item;
                                        continue;
                                    }
                                    if (letterItem != null) {
                                        // A title becomes clickable as soon as one series with the
                                        // same index title has click 1; a title whose series all
                                        // have click 0 stays at 0.
                                        if (TextUtils.equals(letterItem.getIndexTitle(), item.getIndexTitle()) && item.getData()!= null && item.getData().getClick()==1){
                                            tempBrand.setClick(1);
                                        }
                                    }
                                    // Each selectable series first sets the title to checked and
                                    // resets it if the series itself is unchecked. The title
                                    // therefore ends up matching the last selectable series of its
                                    // group: checked series [1,0,1] give 1, and [1,1,0] give 0.
                                    if (tempBrand !=null && tempBrand.getClick()==1 && item.getData() !=null && item.getData().getClick()==1){
                                        tempBrand.setChecked(1);
                                        if (TextUtils.equals(letterItem.getIndexTitle(), item.getIndexTitle()) && item.getData()!= null && item.getData().getClick()==1 && item.getData().isChecked()==0){
                                            tempBrand.setChecked(0);
                                        }
                                    }
                                }
                                // transformData is replaced as a whole, so the title click
                                // listener only sees the rows of the brand loaded last.
                                transformData.clear();
                                transformData.addAll(datas);
                            }
                        });
                        // The drawer is opened only after a non-null response; a failed request
                        // only hides the loading view and passes the error on.
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
