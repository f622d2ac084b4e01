/*
 * Shows all supported banks in an indexed list with a side index bar, headed by a grid of hot
 * banks, and hands the chosen bank back to the caller. requestApi shows a loading indicator and
 * fetches the list. The response fills the hot-bank header and a flat list of every bank for the
 * indexed adapter. A tap on a list row, a tap on a hot-bank cell, or a result from
 * SearchOpenAccountBankListActivity each go through setResultFinish. That method returns bankId,
 * bankName and abbr with RESULT_OK and closes the screen.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.BankListAdapter;
import com.wellevio.android.sdk.chdeallib.entity.AllBankBean;
import com.wellevio.android.sdk.chdeallib.entity.BankBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描    述：选择银行
 */
public class ChooseBankListActivity extends BaseActivity {

  /**
   * Request code for the search screen. onActivityResult handles only results with this code and
   * RESULT_OK.
   */
  private static final int REQUEST_CODE_TO_SEARCH = 1000;
  private IndexableLayout indexableLayout;
  private BankListAdapter<BankBean> mAdapter;
  /**
   * Flat list of the banks from every group of the response, cleared before each refill and handed
   * to mAdapter.
   */
  private ArrayList<BankBean> bankBeanList = new ArrayList<>();

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {

  }

  @Override
  public void initView(View view) {
    setTitleTxt("选择银行");

    indexableLayout = (IndexableLayout) findViewById(R.id.indexable_layout);
    indexableLayout.setLayoutManager(new LinearLayoutManager(this));
    indexableLayout.setIndexBarVisibility(true);

    // Supplies the bank name as each row's content string.
    mAdapter = new BankListAdapter<BankBean>(ChooseBankListActivity.this) {
      @Override
      public String getContent(RecyclerView.ViewHolder holder, BankBean data) {
        return data.getBankName();
      }
    };

    mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<BankBean>() {
      @Override
      public void onItemClick(View v, int originalPosition, int currentPosition, BankBean entity) {
        // A null entity is ignored, so the screen stays open without a result.
        if (entity != null) {
          String bankId = entity.getBankId();
          String bankName = entity.getBankName();
          String abbr = entity.getAbbr();
          setResultFinish(bankId,bankName,abbr);
        }
      }
    });

    indexableLayout.setAdapter(mAdapter);

    findViewById(R.id.search_txt).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(ChooseBankListActivity.this, SearchOpenAccountBankListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TO_SEARCH);
      }
    });
  }

  /**
   * Adds one header section indexed under "★" with the given title. The outer list holds one entry
   * per header item, and each entry is the list of banks shown in that item's grid. Each call adds
   * another header adapter to indexableLayout.
   */
  private void addHeaderView(String title, final List<List<BankBean>> list) {
    IndexableHeaderAdapter<List<BankBean>> headerAdapter = new IndexableHeaderAdapter<List<BankBean>>("★", title, list) {
      private static final int TYPE = 1;

      @Override
      public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(ChooseBankListActivity.this).inflate(R.layout.chdeallib_header_choose_bank_layout, parent, false);
        return new ViewHolder(view);
      }

      @Override
      public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final List<BankBean> header) {
        ViewHolder hotViewHolder = (ViewHolder) holder;
        // Every bind builds a new five-column grid and a new adapter for this header item's banks.
        hotViewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(ChooseBankListActivity.this, 5));
        BaseQuickAdapter<BankBean, BaseViewHolder> hotAdapter = new BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.chdeallib_item_choose_hot_bank_layout, header) {
          @Override
          protected void convert(BaseViewHolder baseViewHolder, BankBean bankBean) {
            baseViewHolder.setText(R.id.pb_name_tv, bankBean.getBankName());
            ImageView carIconIv = (ImageView) baseViewHolder.getView(R.id.car_icon_iv);
            // The icon is loaded only for a non-empty URL. Otherwise the ImageView keeps what it
            // had from inflation or an earlier bind.
            if (!TextUtils.isEmpty(bankBean.getIconUrl())) {
              Picasso.with(ChooseBankListActivity.this).load(bankBean.getIconUrl()).into(carIconIv);
            }
          }
        };
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // i indexes the banks of this header item, not the outer header list.
            BankBean entity = header.get(i);
            if (entity != null) {
              String bankId = entity.getBankId();
              String bankName = entity.getBankName();
              String abbr = entity.getAbbr();
              setResultFinish(bankId,bankName,abbr);
            }
          }
        });
        hotViewHolder.mRecyclerView.setAdapter(hotAdapter);
      }

      @Override
      public int getItemViewType() {
        return TYPE;
      }

      class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        ViewHolder(View itemView) {
          super(itemView);
          mRecyclerView = (RecyclerView) itemView.findViewById(R.id.m_recycler_view);
        }
      }

    };
    indexableLayout.addHeaderAdapter(headerAdapter);
  }

  @Override
  protected void requestApi() {
    // The indicator is hidden again through dismissLoading or onFailure of the subscriber in
    // requestData.
    showProgressLoading("正在加载...");
    requestData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.chdeallib_activity_choose_bank_layout;
  }

  /**
   * 请求银行列表数据
   */
  private void requestData() {
    // The two parameters c and m select the call sent through getBankList.
    Map<String, String> params = new HashMap<>();
    params.put("c", "my");
    params.put("m", "getSupportPubBankListNew");
    // The request runs on an io thread and its callbacks on the main thread, so onSuccess can
    // change views and adapters directly.
    NetWorkUtils.getInstance().uploadStringFile().getBankList(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultStringSCResponseSubscriber(ChooseBankListActivity.this) {
          @Override
          public void onSuccess(String json) {
            try {
              if (!TextUtils.isEmpty(json)) {
                AllBankBean bankBean = new Gson().fromJson(json, AllBankBean.class);
                if (bankBean != null) {
                  List<List<BankBean>> hotList = new ArrayList<>();
                  // The hot banks are wrapped in an outer list of one entry, so the header shows
                  // exactly one grid; 10 hot banks, for example, fill two rows of five.
                  hotList.add(bankBean.getHot());
                  addHeaderView("热门银行", hotList);

                  bankBeanList.clear();
                  List<AllBankBean.BankListBean> bankList = bankBean.getL();
                  // Groups are joined in response order. For example, groups of 3 and 4 banks give
                  // a list of 7, which the indexed adapter then receives in one setDatas call.
                  for (AllBankBean.BankListBean item : bankList) {
                    bankBeanList.addAll(item.getList());
                  }
                  if (mAdapter != null) {
                    mAdapter.setDatas(bankBeanList);
                  }
                }
              }
            } catch (Exception e) {
              // An exception while parsing or filling the lists is only printed; no message is
              // shown to the user for it.
              e.printStackTrace();
            }
          }

          @Override
          public void dismissLoading() {
            super.dismissLoading();
            disProgressLoading();
          }

          @Override
          public void onFailure(String message) {
            super.onFailure(message);
            // The failure message is shown as a toast, and the loading indicator is hidden here as
            // well.
            showToast(message);
            disProgressLoading();
          }

          @Override
          public boolean onInterceptShowError(Throwable e) {
            return true;
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_TO_SEARCH) {
        if (data != null)
        {
          String bankId = data.getStringExtra("bankId");
          // The search screen returns the name under "name", and it is passed on to the caller as
          // "bankName".
          String bankName = data.getStringExtra("name");
          String abbr = data.getStringExtra("abbr");
          setResultFinish(bankId,bankName,abbr);
        }
      }
    }
  }

  /**
   * Any of the three values may be null, for example when a search result lacks an extra; they are
   * put into the intent unchanged.
   */
  private void setResultFinish(String bankId,String bankName,String abbr){
    Intent intent = new Intent();
    intent.putExtra("bankId",bankId);
    intent.putExtra("bankName",bankName);
    intent.putExtra("abbr",abbr);
    setResult(RESULT_OK,intent);
    finish();
  }
}
