/*
 * Ordered list of column formats, indexed from zero in insertion order, that an exporter fills and
 * hands to its sheet export calls.
 */
package com.belvevan.oms1350.commonUi.webserver.util;

import java.util.LinkedList;
import java.util.List;

public class UiXlsColumns {
	private List<UiXlsColumnsFormat> cols;
	
	public UiXlsColumns() {
		cols = new LinkedList<UiXlsColumnsFormat>();
	}

	public void add(UiXlsColumnsFormat col) {
		cols.add(col);
	}

	public UiXlsColumnsFormat get(int col) {
		// A linked list walks to the index, and an index outside 0..size()-1 throws
		// IndexOutOfBoundsException.
		return cols.get(col);
	}

	@Override
	public String toString() {
		return "UiXlsColumns [cols=" + cols + "]";
	}

	public int size() {
		return cols.size();
	}
}
