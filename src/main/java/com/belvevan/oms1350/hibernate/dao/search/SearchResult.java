package com.belvevan.oms1350.hibernate.dao.search;

import java.util.List;

/** One page of the rows a search found, with the number of pages there are in all. */
public class SearchResult<T> {

	private final List<T> content;
	private final int totalPages;

	/**
	 * The list is kept as given, not copied; totalPages counts pages, not rows.
	 */
	public SearchResult(List<T> content, int totalPages) {
		this.content = content;
		this.totalPages = totalPages;
	}

	public List<T> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}
}
