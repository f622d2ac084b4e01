/*
 * Supplies rows for an AdapterView from a list of maps, each map describing one row by its "tag"
 * and "name" entries. A "sep" tag yields a separator row. Any other tag yields a titled row that
 * shows the "name" string with only its bottom line visible. Each row view carries its map as its
 * tag.
 */
package com.wellevio.android.sdk.chdeallib.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import java.util.List;
import java.util.Map;

public class PublishBatchAddSelectModeAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<Map<String, Object>> dataList;

    public PublishBatchAddSelectModeAdapter(Context context, List<Map<String, Object>> dataList){
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Both branches return true, so every row is enabled, separators included; the map must
        // still hold a non-null "tag" or the equals call throws.
        if(dataList.get(position).get("tag").equals("infoTypeList")){
            return true;
        }
        return true;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not used, so no row view is
        // reused.
        View view = null;
        final Map<String,Object> item = dataList.get(position);
        if(item.get("tag").equals("sep")){
            view = mInflater.inflate(R.layout.dealsdk_base_list_items_sep_10, null);
        }else{

            view = mInflater.inflate(R.layout.dealsdk_common_slide_list_items_52dp, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemContent);
            titleText.setText((String) item.get("name"));
            TextView rightLine = (TextView) view.findViewById(R.id.line1);
            TextView bottomLine = (TextView) view.findViewById(R.id.line2);

            rightLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);


        }
        // Attaching the map lets code that holds only the row view read the row's data back
        // through getTag().
        view.setTag(item);
        return view;
    }


    public void setOnCallBackListener(CallBackListener listener) {
        this.callBackListener = listener;

    }

    private CallBackListener callBackListener;

    public interface CallBackListener {
        void callBack(int position);
    }


}
