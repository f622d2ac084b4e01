/*
 * Loads the ticket images already stored for one order, lets the user edit them in four image-grid
 * fragments, and submits the result. initView reads the order number from the launching Intent,
 * and requestApi fetches the existing images. On a non-null result it fills four shared lists with
 * capped entries, and initGridViews then attaches one CommonUploadImageFragment per list under a
 * fixed tag. The save click reads each fragment's selected images and sends their basenames with
 * the order number. On success it returns RESULT_OK to the caller and finishes.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.fragment.CommonUploadImageFragment;
import com.wellevio.android.sdk.chdeallib.entity.MyPicekerBean;
import com.wellevio.android.sdk.chdeallib.entity.SampleImageResult;
import com.wellevio.android.sdk.chdeallib.entity.TicketInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc :  上传票证信息界面
 */
public class UploadTicketActivity extends BaseActivity {
    /**
     * Fragment tags that link initGridViews, which adds each grid, to the save click, which finds
     * the grids again by these same strings.
     */
    public static final String INVOICES_FRAGMENT_TAG = "invoices_fragment_tag";
    public static final String CERTS_FRAGMENT_TAG = "certs_fragment_tag";
    public static final String KEYS_FRAGMENT_TAG = "keys_fragment_tag";
    public static final String EXTRAS_FRAGMENT_TAG = "extras_fragment_tag";
    /**
     * Save button wired in toFindView; it is the only trigger for the submit request.
     */
    private TextView mSaveBtn;

    /**
     * Shared per-section image lists: requestApi fills them, they are handed to the fragments, and
     * the save click refills them from each fragment's selection.
     */
    private ArrayList<UploadImageResult> mInvoicesImageList = new ArrayList<>();
    private ArrayList<UploadImageResult> mCertsImageList = new ArrayList<>();
    private ArrayList<UploadImageResult> mKeysImageList = new ArrayList<>();
    private ArrayList<UploadImageResult> mExtrasImageList = new ArrayList<>();
    /**
     * Order number from the "orderSn" Intent extra; both requests send it under the "orderId" key.
     */
    private String orderSn;

    /**
     * Plain launch with no result expected; the extra key "orderSn" must match the key initView
     * reads.
     */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    /**
     * Launch that waits for a result; the caller receives RESULT_OK under requestCode after a
     * successful submit.
     */
    public static void start(Activity activity, String orderSn, int requestCode) {
        Intent intent = new Intent(activity, UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: uses the fragment's host Activity for the Intent, and the result goes back
     * through the fragment.
     */
    public static void start(Fragment fragment, String orderSn, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_activity_upload_ticket;
    }

    @Override
    public void initView(View pRootView) {
        // Read before anything else, because requestApi and the save click both put this value
        // into their request maps.
        orderSn = getIntent().getStringExtra("orderSn");
        toFindView();
        setTitleTxt("上传票证信息");
    }

    /**
     * Intentionally empty; loading happens in requestApi.
     */
    @Override
    public void initData() {
    }

    /**
     * Intentionally empty; the only listener is set in toFindView.
     */
    @Override
    public void initListener() {
    }

    /**
     * The save click looks up the four fragments by tag, which initGridViews adds after a
     * successful load; until then the click does nothing.
     */
    private void toFindView() {
        mSaveBtn = findViewById(R.id.id_save_btn);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four tags must resolve. If the load failed or returned null data,
                // initGridViews never ran, so this returns at once.
                if (getSupportFragmentManager().findFragmentByTag(INVOICES_FRAGMENT_TAG) == null
                        || getSupportFragmentManager().findFragmentByTag(CERTS_FRAGMENT_TAG) == null
                        || getSupportFragmentManager().findFragmentByTag(KEYS_FRAGMENT_TAG) == null
                        || getSupportFragmentManager().findFragmentByTag(EXTRAS_FRAGMENT_TAG) == null) {
                    return;
                }
                // Each list is cleared before refilling so repeated save clicks do not pile up
                // entries from earlier clicks.
                mInvoicesImageList.clear();
                CommonUploadImageFragment invoicesFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(INVOICES_FRAGMENT_TAG);
                // The list this returns decides what is sent; the activity keeps no selection
                // state of its own.
                List<UploadImageResult> invoicesImageList = invoicesFragment.getSelectImageData();
                mInvoicesImageList.addAll(invoicesImageList);

                mCertsImageList.clear();
                CommonUploadImageFragment certsFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(CERTS_FRAGMENT_TAG);
                List<UploadImageResult> imageResults = certsFragment.getSelectImageData();
                mCertsImageList.addAll(imageResults);

                mKeysImageList.clear();
                CommonUploadImageFragment keysFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(KEYS_FRAGMENT_TAG);
                List<UploadImageResult> keyResults = keysFragment.getSelectImageData();
                mKeysImageList.addAll(keyResults);

                mExtrasImageList.clear();
                CommonUploadImageFragment extrasFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(EXTRAS_FRAGMENT_TAG);
                List<UploadImageResult> extrasResults = extrasFragment.getSelectImageData();
                mExtrasImageList.addAll(extrasResults);

                // At least one section must hold an image. For example, 0 invoices, 1 cert, 0 keys
                // and 0 extras still submits; four empty sections show a prompt instead.
                if (!mInvoicesImageList.isEmpty() || !mCertsImageList.isEmpty()|| !mKeysImageList.isEmpty() || !mExtrasImageList.isEmpty()) {

                    // Only basenames are sent, one string per image, in the order the fragment
                    // returned them.
                    List<String> invoicesList = new ArrayList<>();
                    for (int i = 0; i < mInvoicesImageList.size(); i++) {
                        invoicesList.add(mInvoicesImageList.get(i).getBasename());
                    }
                    List<String> certsList = new ArrayList<>();
                    for (int i = 0; i < mCertsImageList.size(); i++) {
                        certsList.add(mCertsImageList.get(i).getBasename());
                    }
                    List<String> keysList = new ArrayList<>();
                    for (int i = 0; i < mKeysImageList.size(); i++) {
                        keysList.add(mKeysImageList.get(i).getBasename());
                    }

                    List<String> extrasList = new ArrayList<>();
                    for (int i = 0; i < mExtrasImageList.size(); i++) {
                        extrasList.add(mExtrasImageList.get(i).getBasename());
                    }
                    // The spinner stays up until dismissLoading or onFailure calls
                    // disProgressLoading.
                    showProgressLoading("");
                    // Every section key is always sent, even when its list is empty; fastjson
                    // turns an empty list into "[]" and two names into a two-element JSON array.
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderSn);
                    map.put("invoices", JSON.toJSONString(invoicesList));
                    map.put("certs", JSON.toJSONString(certsList));
                    map.put("keys", JSON.toJSONString(keysList));
                    map.put("extras", JSON.toJSONString(extrasList));

                    // The request runs on the IO scheduler and its callbacks run on the main
                    // thread, so the UI calls in them (toast, finish) are made from the main
                    // thread.
                    NetWorkUtils.getInstance().requestApi()
                        .addTicketInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MVCResponseSubscriber<BaseResponse<MyPicekerBean>>(UploadTicketActivity.this) {
                            // Returns true for every throwable; the message the user sees comes
                            // from the showError call in onFailure.
                            @Override
                            public boolean onInterceptShowError(Throwable e) {
                                return true;
                            }

                            @Override
                            public void onSuccess(BaseResponse<MyPicekerBean> response) {
                                super.onSuccess(response);
                                ToastUtils.showShort("提交成功");
                                // Sets RESULT_OK before finish so callers started through a
                                // requestCode overload can tell that the submit succeeded.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                // The base handling runs first, then the message is shown and the
                                // spinner is removed so the user can retry.
                                super.onFailure(message);
                                showError(message);
                                disProgressLoading();
                            }

                            @Override
                            public void dismissLoading() {
                                // Clears the activity's own progress dialog as well as whatever
                                // the base subscriber dismisses.
                                super.dismissLoading();
                                disProgressLoading();
                            }
                        });
                } else {
                    ToastUtils.showShort("请上传票证信息");
                }
            }
        });
    }

    /**
     * Runs only from the successful load, after the four lists are filled. replace() puts each
     * fragment in its container under its tag, so a later reload swaps out the old grid instead of
     * stacking a second one.
     */
    private void initGridViews() {
        // The numbers passed here (5, 2, 2, 6) equal the size caps applied to the same lists in
        // requestApi.
        CommonUploadImageFragment invoicesFragment = CommonUploadImageFragment.newInstance(5, mInvoicesImageList);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_invoices_layout, invoicesFragment, INVOICES_FRAGMENT_TAG)
                .commit();

        CommonUploadImageFragment certsFragment = CommonUploadImageFragment.newInstance(2, mCertsImageList);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_certs_layout, certsFragment, CERTS_FRAGMENT_TAG)
                .commit();

        CommonUploadImageFragment keysFragment = CommonUploadImageFragment.newInstance(2, mKeysImageList);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.id_keys_layout, keysFragment, KEYS_FRAGMENT_TAG)
            .commit();
        CommonUploadImageFragment extrasFragment = CommonUploadImageFragment.newInstance(6, mExtrasImageList);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_extras_layout, extrasFragment, EXTRAS_FRAGMENT_TAG)
                .commit();
    }
    /**
     * Loads the stored ticket images for orderSn; the grids and the save path depend on its
     * success.
     */
    @Override
    protected void requestApi() {
        // Dismissed from both dismissLoading and onFailure below.
        showProgressLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderSn);
        NetWorkUtils.getInstance().requestApi()
                .getTicketInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<TicketInfoBean>>(this) {
                    // Returns true for every throwable, as in the submit request; onFailure shows
                    // the message.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResponse<TicketInfoBean> response) {
                        super.onSuccess(response);
                        // If the data is null, nothing below runs. The lists stay as they were, no
                        // fragments are added, and the save click keeps returning early.
                        TicketInfoBean ticketInfoBean = response.getData();
                        if (ticketInfoBean != null) {

                            List<TicketInfoBean.TicketImageBean> invoicesList = ticketInfoBean.getInvoices();
                            mInvoicesImageList.clear();
                            // Invoices, certs and keys each start with one sample drawable entry,
                            // and it counts toward the cap. For example, 7 stored invoices give
                            // the sample plus 4 = 5 entries, and 3 stored certs give the sample
                            // plus 1 = 2.
                            mInvoicesImageList.add(new SampleImageResult().setResId(R.drawable.dealsdk_sellcar_fapiao));
                            for (int i = 0; i < invoicesList.size(); i++) {
                                // The size is checked before each add, so the loop stops once the
                                // list reaches its cap and any extra server images are dropped.
                                if (mInvoicesImageList.size() < 5) {
                                    mInvoicesImageList.add(invoicesList.get(i).transformToUploadImageResult());
                                } else {
                                    break;
                                }
                            }
                            List<TicketInfoBean.TicketImageBean> certsList = ticketInfoBean.getCerts();
                            mCertsImageList.clear();
                            mCertsImageList.add(new SampleImageResult().setResId(R.drawable.dealsdk_sellcar_hegezheng));
                            for (int i = 0; i < certsList.size(); i++) {
                                if (mCertsImageList.size() < 2) {
                                    mCertsImageList.add(certsList.get(i).transformToUploadImageResult());
                                } else {
                                    break;
                                }
                            }
                            List<TicketInfoBean.TicketImageBean> keysList = ticketInfoBean.getKeys();
                            mKeysImageList.clear();
                            mKeysImageList.add(new SampleImageResult().setResId(R.drawable.dealsdk_sellcar_keys));
                            for (int i = 0; i < keysList.size(); i++) {
                                if (mKeysImageList.size() < 2) {
                                    mKeysImageList.add(keysList.get(i).transformToUploadImageResult());
                                } else {
                                    break;
                                }
                            }

                            List<TicketInfoBean.TicketImageBean> extrasList = ticketInfoBean.getExtras();
                            mExtrasImageList.clear();
                            // Extras get no sample entry, so all six slots can hold stored images:
                            // 8 stored extras keep the first 6.
                            for (int i = 0; i < extrasList.size(); i++) {
                                if (mExtrasImageList.size() < 6) {
                                    mExtrasImageList.add(extrasList.get(i).transformToUploadImageResult());
                                } else {
                                    break;
                                }
                            }

                            // Called only after all four lists are filled, so each fragment is
                            // created with its final initial data.
                            initGridViews();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the grids are never created, so the screen keeps only the
                        // error and the save button stays inert.
                        super.onFailure(message);
                        showError(message);
                        disProgressLoading();
                    }

                    @Override
                    public void dismissLoading() {
                        // Removes the spinner shown at the start of this request once the base
                        // subscriber dismisses loading.
                        super.dismissLoading();
                        disProgressLoading();
                    }
                });

    }
}
