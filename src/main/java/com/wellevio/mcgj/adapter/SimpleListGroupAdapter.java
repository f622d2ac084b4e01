/*
 * Builds a list of titled groups, each row holding its own nested ListView filled by
 * SimpleListAdapter from the group's data, with one footer row after them. Outer rows are
 * disabled, so only taps inside the nested lists react. Those taps go to the host activity's
 * clickListItem with the tapped row's tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;

import java.util.List;
import java.util.Map;

public class SimpleListGroupAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData = null;
	
	public SimpleListGroupAdapter(Context context, List<SimpeGroupItem> mly) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = mly;
	}
	
	@Override
	public int getCount() {
		// The extra row is the footer at position listData.size(); with three groups there are
		// four rows, and position 3 is the footer.
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public boolean isEnabled(int position) {
		// Disabling every outer row keeps group rows from taking selection and leaves clicks to
		// the nested lists.
		return false;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh view and ignores convertView, so the nested adapters are
		// rebuilt on every bind.
		View view = null;
		
		if (position == listData.size()) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			//列表
			view = mInflater.inflate(R.layout.base_list_items_list_tag,null);
			final SimpeGroupItem gi = listData.get(position);
			//标题
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(gi.getTitle());
			// The title must be non-null; an empty title hides the header text view.
			if (gi.getTitle().equals("")) {
				itemContent.setVisibility(View.GONE);
			}
			//子列表
			SimpleListAdapter sla = new SimpleListAdapter(context, gi.getListData());
			
			ListView list1 = (ListView)view.findViewById(R.id.itemList);
			list1.setAdapter(sla);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		return view;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        	// Each nested row view must carry a Map tag, and the context must be a
        	// ObvaVo168BaseActivity.
        	@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();
        	//点击列表项
        	((ObvaVo168BaseActivity)context).clickListItem(tag);
        }
    }
}
