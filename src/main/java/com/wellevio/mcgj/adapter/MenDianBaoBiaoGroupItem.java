package com.wellevio.mcgj.adapter;

import java.util.List;
import java.util.Map;

/**
 * One report group of the store's reports page: its page url, its title and its figure rows.
 */
public class MenDianBaoBiaoGroupItem {
	private String url;
	private String title;
	private List<Map<String, String>> listData;

	public MenDianBaoBiaoGroupItem(String url, String title, List<Map<String, String>> listData) {
		this.url = url;
		this.title = title;
		this.listData = listData;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public List<Map<String, String>> getListData() {
		return listData;
	}
}
