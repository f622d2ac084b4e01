package com.wellevio.mcgj.adapter;

import java.util.List;
import java.util.Map;

/**
 * One titled group of the V40 grouped lists: its title and its rows.
 */
public class V40SimpeGroupItemHaveTitle {
	private String title;
	private List<Map<String, String>> listData;

	public V40SimpeGroupItemHaveTitle(String title, List<Map<String, String>> listData) {
		this.title = title;
		this.listData = listData;
	}

	public String getTitle() {
		return title;
	}

	public List<Map<String, String>> getListData() {
		return listData;
	}
}
