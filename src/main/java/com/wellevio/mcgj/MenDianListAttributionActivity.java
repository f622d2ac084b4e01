/*
 * Lets the user pick sale sources from a list loaded by a presenter, where index 0 is a "select
 * all" row and the rest are real entries. The list arrives in showSaleList, which preselects rows
 * from the "isAllSelect" and comma-separated "saleIDs" extras. Later clicks keep clickedNum and
 * the header row in step. The confirm title button returns either the chosen IDs and names or an
 * all-selected flag as the activity result.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.adapter.MenDianListAttributionAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.MenDianListAttributionPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MenDianListAttributionActivity extends BaseRecyclerViewActivity implements ModelSaleContract.IMenDianListAttributionView {
	public static final int REQUEST_CODE = 8;
	private MenDianListAttributionAdapter mAdapter;
	/**
	 * Count of selected non-header rows, compared with sumNum to decide whether the header row
	 * shows as selected.
	 */
	private int clickedNum = 0;
	/**
	 * Number of real entries, that is, the list size minus the header row; it stays 0 for an empty
	 * list.
	 */
	private int sumNum;
	private List<CommonBean> mData;
	private ModelSaleContract.IMenDianListAttributionPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("选择车源归属", true, "确定", 0, new confirm(), null);
		// Cancel is the default result, so leaving without pressing the confirm button reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		initView();
	}

	private void initView() {

		mData = new ArrayList<>();
		mAdapter = new MenDianListAttributionAdapter(R.layout.item_mendian_list_attribution, mData);
		mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		mAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position 0 is the "select all" entry
				if (position != 0) {
					// The count is adjusted from the state before the toggle further down.
					// Example: with sumNum 3 and two rows selected, tapping the third unselected
					// row makes clickedNum 3, equal to sumNum, so the header becomes selected.
					if (mData.get(position).isSelected()) {
						clickedNum -= 1;
					} else {
						clickedNum += 1;
					}
					if (clickedNum == sumNum) {
						mData.get(0).setSelected(true);
					} else {
						mData.get(0).setSelected(false);
					}
					mData.get(position).setSelected(!mData.get(position).isSelected());
					mAdapter.notifyDataSetChanged();
				} else {
					// Toggling the header copies its new state to every other row.
					mData.get(0).setSelected(!mData.get(0).isSelected());
					for (int i = 1; i < mData.size(); i++) {
						mData.get(i).setSelected(mData.get(0).isSelected());
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(
				new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 0.5f), ContextCompat.getColor(this, R.color.base_sepline_bg)));
		mRecyclerView.setAdapter(mAdapter);

		mPresenter = new MenDianListAttributionPresenterImpl(this);
		// The "type" extra is passed straight to the presenter, and the results come back through
		// showSaleList.
		mPresenter.getSaleList(getIntent().getStringExtra("type"));
	}

	@Override
	public void showSaleList(List<CommonBean> list) {
		String saleIDs = getIntent().getExtras().getString("saleIDs");
		String[] saleIDsArray = new String[0];

		if (list.size() != 0) {
			// The header row at index 0 is not counted.
			sumNum = list.size() - 1;
		}

		if (saleIDs != null) {
			saleIDsArray = saleIDs.split(",");
		}

		// With isAllSelect, every row including the header is selected and clickedNum is set to
		// the full count.
		if (getIntent().getExtras().getBoolean("isAllSelect", false)) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setSelected(true);
				clickedNum = sumNum;
			}
		} else {
			try {
				// Matching is done in order: j only advances on a match, so the saleIDs are
				// expected in the same order as the list. Example: values [header, 5, 7, 9] with
				// saleIDs "7,9" select rows 2 and 3, giving clickedNum 2 against sumNum 3, so the
				// header stays unselected.
				for (int i = 0, j = 0; i < list.size() && j < saleIDsArray.length; i++) {
					if (saleIDsArray[j].equals(String.valueOf(list.get(i).getValue()))) {
						list.get(i).setSelected(true);
						j += 1;
						clickedNum += 1;
					}
				}
				if (clickedNum == sumNum) {
					list.get(0).setSelected(true);
				} else {
					list.get(0).setSelected(false);
				}
			} catch (Exception e) {

			}
		}

		mData.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	private class confirm implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			StringBuilder names = new StringBuilder();
			StringBuilder Ids = new StringBuilder();
			CommonBean commonBean;
			// Row 0 is skipped so only real entries are joined, each followed by a comma that is
			// trimmed below.
			for (int i = 0, j = mData.size(); i < j; i++) {
				commonBean = mData.get(i);
				if (i != 0 && commonBean.isSelected()) {
					names.append(commonBean.getName() + ",");
					Ids.append(commonBean.getValue() + ",");
				}
			}

			if (names.length() != 0) {
				names.deleteCharAt(names.length() - 1);
			}

			if (Ids.length() != 0) {
				Ids.deleteCharAt(Ids.length() - 1);
			}

			if (mData.size() != 0) {
				// When the header is selected, the result carries empty IDs, the placeholder name
				// "车源归属" and isAllSelect true instead of listing every ID.
				if (mData.get(0).isSelected()) {
					setResult(RESULT_OK, new Intent().putExtra("saleIDs", "").putExtra("saleNames", "车源归属").putExtra("isAllSelect", true));
					finish();
				} else {
					// With nothing selected both strings are empty, and the name falls back to the
					// same placeholder.
					setResult(RESULT_OK, new Intent().putExtra("saleIDs", Ids.toString()).putExtra("saleNames", names.toString().equals("") ? "车源归属" : names.toString()));
					finish();
				}
			} else {
				// With no data the activity closes and the earlier RESULT_CANCELED stands.
				finish();
			}
		}
	}
}
