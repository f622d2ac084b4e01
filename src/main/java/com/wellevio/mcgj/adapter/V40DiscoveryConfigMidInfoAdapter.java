/*
 * Lists the groups of a model's config, with one more row than there are groups for the closing
 * footer. Each group's row holds a title and a nested ListView, which gets a new ItemsAdapter on
 * every getView. No row at either level is enabled. A group whose title is "" hides its title
 * view. An item whose name is "mname" shows only its value.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * The config of one model, in titled groups: each group a title and its rows of item name and
 * value ("name", "val"); the first group (no title) holds the model's name (row "mname"). A
 * footer row closes the list.
 */
@SuppressLint("InflateParams")
public class V40DiscoveryConfigMidInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<V40SimpeGroupItemHaveTitle> listData;

	public V40DiscoveryConfigMidInfoAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// The extra row is the footer; with three groups the count is 4, and position 3 is the
		// footer.
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The footer position has no group behind it, so it returns null.
		return position < listData.size() ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer is checked before any group is read; without this check, listData.get would
		// go out of range at the last position.
		if (position == listData.size()) {
			return mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}
		View view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
		V40SimpeGroupItemHaveTitle groupItem = listData.get(position);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(groupItem.getTitle());
		// Only an exact "" hides the title; a null title still leaves the view visible, with no
		// text.
		if ("".equals(groupItem.getTitle())) {
			itemContent.setVisibility(View.GONE);
		}
		ListView list1 = (ListView) view.findViewById(R.id.itemList);
		// The inner list gets a new adapter every time the group row is rebuilt, and it reads that
		// group's row list directly.
		list1.setAdapter(new ItemsAdapter(groupItem.getListData()));
		return view;
	}

	/** The rows of one group: the item's name and value; the model's own row shows its name alone. */
	private class ItemsAdapter extends BaseAdapter {
		/**
		 * The group's own row list, read directly by this inner adapter.
		 */
		private final List<Map<String, String>> rows;

		ItemsAdapter(List<Map<String, String>> rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, String> row = rows.get(position);
			View view = mInflater.inflate(R.layout.v40_discovery_config_mid_info_items, null);
			TextView name = (TextView) view.findViewById(R.id.itemName);
			TextView value = (TextView) view.findViewById(R.id.itemValue);
			// The model's own row hides the name label, so only its "val" shows.
			if ("mname".equals(row.get("name"))) {
				name.setVisibility(View.GONE);
			} else {
				name.setText(row.get("name"));
			}
			value.setText(row.get("val"));
			return view;
		}
	}
}
