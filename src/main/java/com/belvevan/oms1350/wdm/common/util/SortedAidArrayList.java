package com.belvevan.oms1350.wdm.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of objects kept in the order of their AID (e.g. "1-2-10-3"): the numeric parts of the AID
 * compare as numbers, the other parts as text; objects with the same AID are ordered by rate.
 */
public class SortedAidArrayList {

	private static final class Entry {
		final String aid;
		final short rate;
		final Object value;

		Entry(String aid, short rate, Object value) {
			this.aid = aid;
			this.rate = rate;
			this.value = value;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();

	public void add(String aid, short rate, Object value) {
		// A null AID is stored as "".
		Entry e = new Entry(aid == null ? "" : aid, rate, value);
		int i = 0;
		// Goes past equal entries, so a new entry is placed after entries that compare equal to
		// it. Insertion takes linear time.
		while (i < entries.size() && compare(entries.get(i), e) <= 0) {
			i++;
		}
		entries.add(i, e);
	}

	public Object get(int index) {
		return entries.get(index).value;
	}

	public Object remove(int index) {
		return entries.remove(index).value;
	}

	public int size() {
		return entries.size();
	}

	public <T> T[] toArray(T[] a) {
		List<Object> values = new ArrayList<Object>(entries.size());
		for (Entry e : entries) {
			values.add(e.value);
		}
		return values.toArray(a);
	}

	private static int compare(Entry x, Entry y) {
		int c = compareAid(x.aid, y.aid);
		return c != 0 ? c : Short.compare(x.rate, y.rate);
	}

	private static int compareAid(String a, String b) {
		// Every run of non-alphanumeric characters is a separator, so "1/2" and "1-2" compare
		// equal.
		String[] pa = a.split("[^A-Za-z0-9]+");
		String[] pb = b.split("[^A-Za-z0-9]+");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
			int c;
			// Parts compare as numbers only when both are all digits, so "1-2-10" sorts after
			// "1-2-9". A digit part against a letter part compares as text.
			if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
				c = Long.compare(Long.parseLong(pa[i]), Long.parseLong(pb[i]));
			} else {
				c = pa[i].compareTo(pb[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		// When the leading parts are equal, the shorter AID comes first: "1-2" before "1-2-1".
		return Integer.compare(pa.length, pb.length);
	}
}
