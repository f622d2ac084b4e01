/*
 * Drives a three-step car picker (brand, then series, then model) for an Activity that also
 * implements ICarBrand.View. doLoadBrand fetches brands, builds a letter index for the side index
 * bar and a code-to-position map, and shows them. selectBrand and selectSeries each fetch the next
 * level asynchronously and slide the new list in, and selectOver returns the chosen event to the
 * caller as the Activity result. mEnterCode is shared by all steps: 3 switches brand loading to
 * the ERP instance with filters from the Intent, and 0 or 3 prepend a placeholder entry with an
 * empty code to each list. Call setEnterCode and setPreInfos before doLoadBrand so the right
 * endpoint is used and previously chosen entries can be scrolled into view.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.BrandApi;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarBrandPresenter implements ICarBrand.Presenter {
    private Context mContext;
    private final ICarBrand.View mView;
    private EmptyLayout mBaseEmptyLayout;
    private BaseIndexBar mCarIndexBar;
    private TextView mTipLetter;
    /**
     * Maps each section letter to the position of the first brand carrying it. The index bar
     * filter scrolls with it, and an existing letter is never overwritten.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    /**
     * Maps brand code to list position, including the placeholder at 0 when one is added; used to
     * scroll back to mPreBrand.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Maps series code to position in the series list, rebuilt on every series load; used to
     * scroll back to mPreSeries.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);
    private int mEnterCode;
    private String mAssessId;
    private String mPreBrand;
    private String mPreSeries;
    private String brandCode;
    private BrandAdapter mAdapterBrand;
    private SeriesAdapter mAdapterSeries;
    private ModelAdapter mAdapterModel;
    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private Brand mCurCarBrand;
    private BrandApi mBrandService;
    /**
     * True until the first selectBrand call. That first call keeps mPreSeries so the previously
     * chosen series can be scrolled to; later calls clear it, since a different brand has its own
     * series.
     */
    private boolean isFirst = true;
    private String mShopCode;
    private String mStatus;
    private String mCityCode;
    private FCLoadingDialog mLoadingDialog;

    public CarBrandPresenter(Context context) {
        mContext = context;
        // The context is cast to ICarBrand.View here and to Activity later, so it must be an
        // Activity implementing that interface or a ClassCastException follows. The presenter
        // registers itself before initDataFromAc pulls adapters and views from the view.
        mView = (ICarBrand.View) mContext;
        mView.setPresenter(this);
        mLoadingDialog = new FCLoadingDialog(context);
        initDataFromAc();
    }

    public void setEnterCode(int enterCode) {
        mEnterCode = enterCode;
    }

    public void setPreInfos(String preBrand, String preSeries, String assessId) {
        mPreBrand = preBrand;
        mPreSeries = preSeries;
        mAssessId = assessId;
    }

    public void resetPreSeries(){
        mPreSeries = "";
    }

    private void initDataFromAc() {
        brandCode = ((Activity) mContext).getIntent().getStringExtra("on_store_plateform_code");
        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();
        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();
        mTipLetter = mView.getTipLetter();
        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty or error layout retries the brand load.
        mBaseEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadBrand();
            }
        });
        mCarIndexBar = mView.getIndexBar();
    }

    @Override
    public void start() {
    }

    private void generateBrandsIndex(List<Brand> data) {
        boolean isExist;

        mBrandCodeIndex.clear();
        for (int i = 0; i < data.size(); i++) {
            Brand d = data.get(i);
            // Each brand name must be a section letter, a space and the display name: "A Audi"
            // gives index 'A' and name "Audi". A name without a space throws
            // ArrayIndexOutOfBoundsException at nn[1], only the second space-separated token is
            // kept, and the placeholder starting with "# " gets section '#'.
            String[] nn = d.getName().split(" ");

            char c = nn[0].charAt(0);

            isExist = mIndex.containsKey(c);
            // The first occurrence wins, so for a list sorted by letter the bar jumps to the start
            // of each letter group.
            if (!isExist) {
                mIndex.put(c, i);
            }

            d.setIndex(c);
            d.setName(nn[1]);

            mBrandCodeIndex.put(d.getCode(), i);
        }

        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    private void generateSeriesCodeIndex(List<Brand> data) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < data.size(); i++) {
            Brand d = data.get(i);

            mSeriesCodeIndex.put(d.getCode(), i);
        }
    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void refreshCurBrand(RefreshCurBrandEvent event) {
        mCurCarBrand = event.mBrand;
    }

    /**
     * Attaches the brand last set by refreshCurBrand (null if it was never called), hands the
     * event back under "car_type" with RESULT_OK, and finishes the Activity.
     */
    public void selectOver(SelectEvent event) {
        Intent intent = new Intent();


        event.setBrand(mCurCarBrand);
        intent.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    public void selectBrand(final BrandEvent event) {
        showLoading();

        if (!isFirst) {
            mPreSeries = "";
        } else {
            isFirst = false;
        }

        final Brand brand = event.getBrand();
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        // The series come back grouped under titles. Each group's items are flattened into one
        // list, and each item keeps its group title.
        mBrandService.getSeriesList(brand.getCode()).enqueue(new Callback<StandRespS<List<BrandItem>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<BrandItem>>> call, Response<StandRespS<List<BrandItem>>> response) {
                hideLoading();

                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    StandRespS<List<BrandItem>> resBody = response.body();
                    List<BrandItem> brandItems = resBody.getData();

                    // Empty or missing data only hides the dialog and leaves the current series
                    // list untouched.
                    if (brandItems == null || brandItems.isEmpty())
                        return;

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);
                    List<Brand> list = new ArrayList<>();
                    // The placeholder with an empty code takes position 0, which shifts every real
                    // series position by one in mSeriesCodeIndex.
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand tempBrand = new Brand();
                        tempBrand.setName("不限车系");
                        tempBrand.setCode("");
                        list.add(0, tempBrand);
                    }

                    for (int i = 0; i < brandItems.size(); i++) {
                        BrandItem brandItem = brandItems.get(i);

                        // This loop variable shadows the selected brand only inside the loop;
                        // setItems below gets the selected brand again.
                        for (Brand brand : brandItem.getItem()) {
                            brand.setTitle(brandItem.getTitle());
                            // Each group gets a digit index from its position: group 0 gives '1'
                            // and group 8 gives '9'. From group 9 on, i + 1 reaches the radix and
                            // Character.forDigit returns the null character.
                            brand.setIndex(Character.forDigit(i + 1, 10));
                            list.add(brand);
                        }
                    }

                    // The selection is cleared before the new items arrive, and the code index is
                    // rebuilt from the same list the adapter shows, so positions match.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(list);
                    mAdapterSeries.setItems(list, brand);
                    mRvSeries.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mPreSeries) && (mSeriesCodeIndex.get(mPreSeries) != null)) {
                        // Scrolls to up to two rows before the remembered series: position 5
                        // scrolls to 3, 1 scrolls to 0, and 0 stays 0.
                        mRvSeries.getLayoutManager().scrollToPosition(mSeriesCodeIndex.get(mPreSeries) == 1 ? mSeriesCodeIndex.get(mPreSeries) - 1 : mSeriesCodeIndex.get(mPreSeries) >= 2 ? mSeriesCodeIndex.get(mPreSeries) -2 : mSeriesCodeIndex.get(mPreSeries));
                    }

                    // Slides the list in from its own width to its resting place over 200 ms.
                    TranslateAnimation ta = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    ta.setDuration(200);
                    mRvSeries.startAnimation(ta);
                } else {
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<BrandItem>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is queued, before any response, so an older model list
        // disappears as soon as a new brand is picked.
        mRvModels.setVisibility(View.GONE);
    }

    public void selectSeries(SeriesEvent event) {
        showLoading();

        Brand brand = event.getSeries();
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        mBrandService.getModelList(brand.getCode()).enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                hideLoading();

                ResponseError error = StandRespS.parseResponse(response);

                if (error == null) {
                    StandRespS<List<Brand>> respBody = response.body();
                    List<Brand> brands = respBody.getData();
                    if (brands == null || brands.isEmpty())
                        return;

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);

                    List<Brand> list = new ArrayList<>();
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand tempBrand = new Brand();
                        tempBrand.setName("不限车型");
                        tempBrand.setCode("");
                        list.add(0, tempBrand);
                    }

                    // Models are added from last to first, so the list shows the server order
                    // reversed. Each index digit still comes from the original position i + 1.
                    for (int i = brands.size() - 1; i >= 0; i--) {
                        Brand brand = brands.get(i);

                        brand.setTitle(brand.getName());
                        brand.setIndex(Character.forDigit(i + 1, 10));
                        list.add(brand);
                    }

                    // Here brand is the selected series again, because the loop variable has gone
                    // out of scope.
                    mAdapterModel.setItems(list, brand);
                    mRvModels.setVisibility(View.VISIBLE);

                    TranslateAnimation ta = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    ta.setDuration(200);
                    mRvModels.startAnimation(ta);
                } else {
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();
        // Enter code 3 queries the ERP instance with store, status, city and assessment filters
        // read from the launching Intent. This overwrites any mAssessId given to setPreInfos.
        if (mEnterCode == 3) {
            mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);

            mShopCode = ((Activity) mContext).getIntent().getStringExtra("store_id");
            mCityCode = ((Activity) mContext).getIntent().getStringExtra("city_code");
            mStatus = ((Activity) mContext).getIntent().getStringExtra("car_status");
            mAssessId = ((Activity) mContext).getIntent().getStringExtra("assess_id");

            mBrandService.getBrandListByCondition(mShopCode, mStatus, mCityCode, mAssessId, false).enqueue(new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError error = StandRespS.parseResponse(response);
                    // non-2xx responses carry no body
                    List<Brand> brands = response.body() != null ? response.body().getData() : null;
                    onResponseBrandCall(error, brands);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    // A network failure shows the error state, whose click handler retries the
                    // load.
                    mBaseEmptyLayout.showError();
                }
            });
        } else {
            mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
            mBrandService.getBrandList().enqueue(new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError error = StandRespS.parseResponse(response);
                    // non-2xx responses carry no body
                    List<Brand> brands = response.body() != null ? response.body().getData() : null;
                    onResponseBrandCall(error, brands);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    mBaseEmptyLayout.showError();
                }
            });
        }
    }

    /**
     * error is null only when the response parsed as successful. brands may still be null or
     * empty, which shows the empty state.
     */
    private void onResponseBrandCall(ResponseError error, List<Brand> brands) {
        if (error == null) {
            if (brands == null || brands.isEmpty()) {
                mBaseEmptyLayout.showEmpty();
                return;
            }

            // The placeholder is inserted into the received list itself, so that list must accept
            // add. It takes position 0 and section '#'.
            if (mEnterCode == 0 || mEnterCode == 3) {
                Brand tempBrand = new Brand();
                tempBrand.setName("# 不限品牌");
                tempBrand.setCode("");
                brands.add(0, tempBrand);
            }

            generateBrandsIndex(brands);
            // Touching a letter on the index bar shows that letter and puts the first brand
            // carrying it at the top. Letters absent from mIndex just hide the tip.
            mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                @Override
                public void filterList(float sideIndexY, int sideIndexHeight, char selectedChar) {
                    Integer position = mIndex.get(selectedChar);

                    if (position == null) {
                        mTipLetter.setVisibility(View.GONE);
                    } else {
                        mTipLetter.setVisibility(View.VISIBLE);
                        mTipLetter.setText(String.valueOf(selectedChar));
                        ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            });

            if (brands.size() == 0) {
                mBaseEmptyLayout.showEmpty();
            } else {
                mAdapterBrand.setItems(brands);
                mBaseEmptyLayout.hide();

                // Uses the same offset rule as the series list: brand position 4 scrolls to 2.
                if (!TextUtils.isEmpty(mPreBrand) && (mBrandCodeIndex.get(mPreBrand) != null)) {
                    mRvBrand.getLayoutManager().scrollToPosition(mBrandCodeIndex.get(mPreBrand) == 1 ? mBrandCodeIndex.get(mPreBrand) - 1 : mBrandCodeIndex.get(mPreBrand) >= 2 ? mBrandCodeIndex.get(mPreBrand) -2 : mBrandCodeIndex.get(mPreBrand));
                }
            }
        } else {
            mBaseEmptyLayout.showError();
        }
    }
}
