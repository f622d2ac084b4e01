/*
 * Shows a bottom dialog that lists caller-supplied strings as centred rows, plus a cancel button.
 * setItems stores the strings and the click listener and returns the dialog for chaining. onCreate
 * inflates the layout, binds the inner adapter and wires the clicks. Tapping a row passes its
 * index to the listener and dismisses the dialog; cancel only dismisses.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;

public class BaseActionDialog extends DialogFromBottom {

    /**
     * May be null, in which case the adapter reports zero rows.
     */
    private String[] mList;
    private ListView mListView;
    private DialogAdapter mAdapter = new DialogAdapter();
    private OnItemClickListener mOnItemClickListener;


    public BaseActionDialog(Context context) {
        super(context, R.style.AppTheme_BottomSheet_BaseActionDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_action, null);
        setContentView(view);



        mListView = view.findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called before dismiss, with the row's index into the array given
                // to setItems.
                mOnItemClickListener.click(position);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Call this before the dialog is first shown: the adapter reads mList, and only onCreate calls
     * notifyDataSetChanged.
     */
    public BaseActionDialog setItems(String[] list, OnItemClickListener onItemClickListener) {
        this.mList = list;
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }


    private class DialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.length;
        }

        @Override
        public String getItem(int position) {
            return mList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            TextView textView;
            // Rows are built in code rather than inflated: each is a white TextView 48dp high with
            // 17sp text. The holder is cached in the tag, so a recycled row only needs its text
            // replaced.
            if (convertView == null) {
                textView = new TextView(getContext());
                convertView = textView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(getContext(),R.color.font_black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setBackgroundColor(Color.WHITE);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getContext(), 48.0f)));
                holder = new ViewHolder(textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(mList[position]);
            return convertView;
        }

    }


    class ViewHolder {
        public ViewHolder(TextView mTextView) {
            this.mTextView = mTextView;
        }

        TextView mTextView;

    }

    public interface OnItemClickListener {
        void click(int position);
    }


}
