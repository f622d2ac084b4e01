package com.wellevio.mcgj.adapter;

import java.util.List;
import java.util.Map;

/**
 * One titled group of a list (the register province list's letter groups): its title and its rows.
 */
public class CommonItemHaveTitle {
	private String title;
	private List<Map<String, String>> listData;

	public CommonItemHaveTitle(String title, List<Map<String, String>> listData) {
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
