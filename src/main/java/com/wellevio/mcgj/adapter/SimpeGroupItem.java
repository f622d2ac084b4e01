package com.wellevio.mcgj.adapter;

import java.util.List;
import java.util.Map;

/**
 * One group of a grouped pick list: its title (empty hides the title row) and its rows.
 */
public class SimpeGroupItem {
	private String title;
	private List<Map<String, String>> listData;

	public SimpeGroupItem(String title, List<Map<String, String>> listData) {
		this.title = title;
		this.listData = listData;
	}

	public String getTitle() {
		return title;
	}

	public List<Map<String, String>> getListData() {
		return listData;
	}

	public void setListData(List<Map<String, String>> listData) {
		this.listData = listData;
	}
}
