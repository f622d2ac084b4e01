/*
 * A two-level car picker. When its view is created it saves the token, fills an alphabet-indexed
 * list with the shop's brands, and on a brand tap loads that brand's series into a popup list.
 * Tapping a series closes the popup and starts an activity through RNManager, with the shop code
 * and series code as props. mFirstDatas and mSecondDatas hold the latest results and are read by
 * position in the click listeners, so each must be the same list its adapter was given. mLoadView
 * shows the brand load state, while a series load shows a loading dialog instead.
 */
package com.lanvitor.tangecheb.brandpicker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.lanvitor.android.rxvm.DataCallback;
import com.lanvitor.android.rxvm.RxVM;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.supportfragment.SupportFragment;
import com.lanvitor.apps.destiny.utils.DensityUtil;
import com.lanvitor.apps.destiny.utils.StatusBarUtil;
import com.lanvitor.segment.LoadDataView;
import com.lanvitor.segment.dialog.DialogHelper;
import com.lanvitor.segment.selector.ListViewPopWindow;
import com.lanvitor.segment.selector.SecondLevelItemClickListener;
import com.lanvitor.segment.toast.ToastHelper;
import com.lanvitor.tangecheb.brandpicker.R;
import com.lanvitor.tangecheb.brandpicker.data.vo.BrandVO;
import com.lanvitor.tangecheb.brandpicker.data.vo.SeriseVO;
import com.lanvitor.tangecheb.brandpicker.ui.adapter.SearchItemAdapter;
import com.lanvitor.tangecheb.brandpicker.ui.adapter.SeriesAdapter;
import com.lanvitor.tangecheb.brandpicker.vm.BrandVM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 品牌车系选择器
 */
public class BrandPickerFragment extends SupportFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_TOKEN = "token";

    private static final String KEY_SHOPCODE = "shopcode";


    @BindView(R.id.load_view)
    LoadDataView mLoadView;
    @BindView(R.id.lv_index)
    IndexableLayout mLvIndex;

    /**
     * Built in initView, opened by showSecond, and closed on a series tap or in onPause.
     */
    public ListViewPopWindow mSecondPopWindow;

    private SearchItemAdapter mFirstAdapter;
    private SeriesAdapter mSecondAdapter;


    /**
     * Both lists are null until their first non-empty load, and only a successful load replaces
     * them.
     */
    private List<BrandVO> mFirstDatas;
    private List<SeriseVO> mSecondDatas;
    private BrandVO mSelectBrand;

    private BrandVM mBrandVM;
    private DialogHelper mDialogHelper;

    /**
     * Token and shop code travel as arguments, so they survive the fragment being recreated.
     */
    public static Fragment newInstance(String token, String shopCode) {
        BrandPickerFragment brandPickerFragment = new BrandPickerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TOKEN, token);
        args.putString(KEY_SHOPCODE, shopCode);
        brandPickerFragment.setArguments(args);
        return brandPickerFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because requestSeriesData uses it.
        mDialogHelper = new DialogHelper(_mActivity);
    }

    /**
     * Stays null when no arguments are set, and is then passed as null to both BrandVM requests.
     */
    private String shopCode;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.brandpicker_fragment_intent, container, false);
        ButterKnife.bind(this, view);

        RxVM.init(getActivity().getApplication(), new RxVM.OnReloginCallback() {
            @Override
            public void onRelogin(Context context) {
                Toast.makeText(context, "暂无数据", Toast.LENGTH_LONG).show();
            }
        });

        if (getArguments() != null) {
            shopCode = getArguments().getString(KEY_SHOPCODE);
            String token = getArguments().getString(KEY_TOKEN);
            // The token is rewritten on each view creation. A missing token puts null, which
            // removes the key.
            getActivity().getSharedPreferences("token_data", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }


        // Must run before initFirstData so that the brand names are indexed with this mapping.
        Pinyin.init(Pinyin.newConfig()
                .with(new PinyinMapDict() {

                    @Override
                    public Map<String, String[]> mapping() {
                        HashMap<String, String[]> map = new HashMap<>();
                        map.put("长安", new String[]{"CHANG", "AN"});
                        map.put("长城", new String[]{"CHANG", "CHENG"});
                        map.put("长安商用", new String[]{"CHANG", "AN"});
                        return map;
                    }
                }));

        // Order matters: initView creates mBrandVM and both adapters, initListener attaches to
        // those adapters, and initFirstData calls mBrandVM.
        initView();

        initListener();

        initFirstData();


        return view;
    }


    private void initView() {

        mBrandVM = new BrandVM(getActivity());
        mFirstAdapter = new SearchItemAdapter(_mActivity);
        mSecondAdapter = new SeriesAdapter(_mActivity);


        mLvIndex.setOverlayStyle_Center();
        mLvIndex.setLayoutManager(new LinearLayoutManager(_mActivity));
        mLvIndex.setAdapter(mFirstAdapter);
        // Hides the full letter bar, so the bar is not shown with every letter.
        mLvIndex.showAllLetter(false);

        //二级弹框
        int secondHandPopHeight = DensityUtil.getDeviceHeight(_mActivity) - StatusBarUtil.getStatusBarHeight(_mActivity) - DensityUtil.dip2px(_mActivity, 48f);
        // Example: on a 1080×1920 px screen with a 72 px status bar, where 40dp and 48dp come to
        // 120 and 144 px, the popup is 960 px wide and 1704 px tall.
        int secondHandPopWidth = DensityUtil.getDeviceWidth(_mActivity) - DensityUtil.dip2px(_mActivity, 40f);
        mSecondPopWindow = new ListViewPopWindow(_mActivity, secondHandPopWidth, secondHandPopHeight);


    }

    private void initListener() {

        // 设置Adapter点击监听
        mFirstAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<BrandVO>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, BrandVO entity) {
                // originalPosition, not currentPosition, indexes mFirstDatas; -1 and an empty list
                // are skipped.
                if (mFirstDatas.size() > 0 && originalPosition > -1) {
                    mSelectBrand = mFirstDatas.get(originalPosition);
                    // Marks the tapped brand by code before its series load, whether or not that
                    // load succeeds.
                    mFirstAdapter.setSelectionCode(mSelectBrand.value);
                    requestSeriesData(mSelectBrand.value);
                }
            }
        });



        // 二级选择
        mSecondAdapter.setOnItemClickListener(new SecondLevelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //车系点击逻辑处理
                mSecondPopWindow.dismiss();
                // position indexes mSecondDatas, the list last given to mSecondAdapter.
                SeriseVO seriseItem = mSecondDatas.get(position);

                // These props name the route that opens and pass the shop and series codes to it.
                Map<String, Object> map = new HashMap<>();
                map.put("route", "/CarModelList/selectCarModelList");
                map.put("shopcode", shopCode);
                map.put("seriescode", seriseItem.code);
                RNManager.getInstance().setComponentName("tangecheB")
                        .setProps(map)
                        .startActivity(getActivity());

            }
        });

        //   LoadView重试
        mLoadView.setOnRetryListener(new LoadDataView.OnRetryClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-runs the whole brand load with the same shop code.
                initFirstData();
            }
        });

    }


    private void initFirstData() {
        mBrandVM.getCarBrandInfo(shopCode, new DataCallback<List<BrandVO>>(_mActivity, false) {
            @Override
            public void onNext(List<BrandVO> result) {
                // On a null or empty result the no-data view shows and any previous brand list
                // stays.
                if (result == null || result.size() == 0) {
                    mLoadView.showNoData();
                    return;
                }
                mFirstDatas = result;

                mFirstAdapter.setDatas(mFirstDatas);
                mFirstAdapter.notifyDataSetChanged();

                // The load view is hidden only once the adapter holds data.
                mLoadView.hide();

            }

            @Override
            public void onError(String message, @Nullable Throwable e) {
                mLoadView.showError(message);
            }
        });
    }

    /**
     * 车系的入口
     */
    private void requestSeriesData(String brandCode) {
        // The dialog stays up until onComplete hides it.
        mDialogHelper.showLoadingDialog();
        mBrandVM.getCarSeriesInfo(shopCode, brandCode, new DataCallback<List<SeriseVO>>(_mActivity, false) {

            @Override
            public void onNext(List<SeriseVO> result) {
                // On an empty result only a toast shows; the popup stays closed and mSecondDatas
                // keeps the old list.
                if (result == null || result.size() == 0) {
                    ToastHelper.show(R.string.segment_no_data);

                } else {
                    // The adapter is attached on each success, before its data is refreshed and
                    // the popup is shown.
                    mSecondPopWindow.setAdapter(mSecondAdapter);
                    mSecondDatas = result;


                    mSecondAdapter.setData(mSecondDatas);
                    mSecondAdapter.notifyDataSetChanged();

                    showSecond();

                }

            }

            @Override
            public void onError(String message, @Nullable Throwable e) {
                ToastHelper.show(message);
            }

            @Override
            public void onComplete() {
                mDialogHelper.hideLoadingDialog();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the whole host activity, and the item still reaches super.
        if (item.getItemId() == android.R.id.home) {
            _mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Packs the brand and series under the keys brandCode, brandName, seriesCode and seriesName.
     */
    private Intent resultIntent(String brandCode, String getBrandName, String seriesName, String seriesCode) {
        Intent intent = new Intent();
        intent.putExtra("brandCode", brandCode);
        intent.putExtra("brandName", getBrandName);
        intent.putExtra("seriesCode", seriesCode);
        intent.putExtra("seriesName", seriesName);
        return intent;
    }

    public void showSecond() {
        if (mSecondPopWindow != null) {
            mSecondPopWindow.show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes an open popup when the fragment pauses, so it does not stay on screen after the
        // fragment leaves.
        if (null != mSecondPopWindow && mSecondPopWindow.isShow()) {
            mSecondPopWindow.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view model's requests when the view goes, since their callbacks touch the
        // views.
        mBrandVM.unbind();
    }
}
