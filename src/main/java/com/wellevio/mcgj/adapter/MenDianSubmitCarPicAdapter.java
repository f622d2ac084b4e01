/*
 * Shows car photo submissions held in a SparseArray as a list with two row types. Type 0 rows use
 * a fixed layout with no data, and type 1 rows show a title, a date with a dot, and a nested grid
 * of images. Each bind of a type 1 row builds a new MendianSubmitCarPicGridViewAdapter for that
 * entry's images. Taps on the grid go back to the hosting activity through IClickItem, which the
 * constructor gets by casting the context.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.view.MyGridView;
import com.squareup.picasso.Picasso;

public class MenDianSubmitCarPicAdapter extends BaseAdapter {
	private Picasso mPicasso;
	private Context mContext;
	/**
	 * Rows are read by position with valueAt, so row order follows the SparseArray's ascending key
	 * order.
	 */
	private SparseArray<SubmitCarPicBean> mData;

	private LayoutInflater mInflater;
    private IClickItem mIClickItem;

	public MenDianSubmitCarPicAdapter(Context pContext, SparseArray<SubmitCarPicBean> pData, Picasso
	        pPicasso) {
		mInflater = LayoutInflater.from(pContext);

		mData = pData;
		mPicasso = pPicasso;
		mContext = pContext;
        // The context must be a MenDianSubmitCarPicListActivity, or this cast throws
        // ClassCastException.
        mIClickItem = (MenDianSubmitCarPicListActivity) mContext;
	}

	public void setData(SparseArray<SubmitCarPicBean> pData) {
		mData = pData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		// Looks up by key, while getView and getItemViewType read by index with valueAt.
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		// Each entry's list item type has to be 0 or 1 to fit these two view types.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the array size fall back to BaseAdapter's default type, which is 0.
		return position < mData.size() ? mData.valueAt(position).getListItemType() : super
		        .getItemViewType(position);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		int type = getItemViewType(i);
		ViewHolderTwo holderTwo;
		if (type == 0) {
			if (view == null) {
				// Type 0 rows need no binding, so a recycled view is reused as it is.
				view = mInflater.inflate(R.layout.mendian_submit_pic_list_item_one, null);
			}
		} else if (type == 1) {
			if (view == null) {
				view = mInflater.inflate(R.layout.mendian_submit_pic_list_item_two, null);
				holderTwo = new ViewHolderTwo();
                holderTwo.mTextView_title = (TextView) view.findViewById(R.id.id_layout_submit_pic_list_two_title);
				holderTwo.mTextView_date = (TextView) view.findViewById(R.id.id_layout_submit_pic_list_two_date);
				holderTwo.mMyGridView = (MyGridView) view.findViewById(R.id.gv_imgs);
				holderTwo.mView_dot = view.findViewById(R.id.id_layout_submit_pic_list_two_dot);
				view.setTag(holderTwo);
			} else {
				// Recycled type 1 views carry their holder in the tag, which avoids repeating the
				// findViewById lookups.
				holderTwo = (ViewHolderTwo) view.getTag();
			}
			final SubmitCarPicBean spb = mData.valueAt(i);
			// The date and its dot marker are shown or hidden together.
			if (!TextUtils.isEmpty(spb.getDate())) {
				holderTwo.mTextView_date.setText(spb.getDate());
				holderTwo.mTextView_date.setVisibility(View.VISIBLE);
				holderTwo.mView_dot.setVisibility(View.VISIBLE);
			} else {
				holderTwo.mTextView_date.setVisibility(View.GONE);
				holderTwo.mView_dot.setVisibility(View.GONE);
			}

            if (TextUtils.isEmpty(spb.getTitle())) {
                holderTwo.mTextView_title.setVisibility(View.GONE);
            } else {
                holderTwo.mTextView_title.setText(spb.getTitle());
                holderTwo.mTextView_title.setVisibility(View.VISIBLE);
            }

			// With null images, the grid keeps whatever adapter a recycled view already had.
			if (spb.getImages() != null) {
				holderTwo.mMyGridView
				        .setAdapter(new MendianSubmitCarPicGridViewAdapter(spb.getImages(), mContext, mInflater, mPicasso));
			}
			//车架照片点击查看大图
			holderTwo.mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener is set again on every bind so it captures this row's entry; the
                    // grid position and id pass through unchanged.
                    mIClickItem.toBrowseImg(view, i, l, spb);
				}
			});
		}

		return view;
	}

	/**
	 * Holds the views of type 1 rows; type 0 rows have no holder.
	 */
	static class ViewHolderTwo {
		TextView mTextView_date;
		View mTextView_num_bg;
		MyGridView mMyGridView;
		View mView_dot;
        TextView mTextView_title;
	}

    public interface IClickItem {
       void toBrowseImg(View view, int i, long l, SubmitCarPicBean spb);
    }
}
