/*
 * Represents one parent-to-child link between two Long ids. Static helpers turn a list of such
 * links into a parent list, a child list, a grouping map, or the distinct ids; asList(List) builds
 * on asSet.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ParentChildTuple {

	private Long parent;
	private Long child;

	// Getters and setters
	public Long getParent() {
		return parent;
	}

	public void setParent(Long parent) {
		this.parent = parent;
	}

	public Long getChild() {
		return child;
	}

	public void setChild(Long child) {
		this.child = child;
	}

	/**
	 * Returns [parent, child] in that order, and any unset id appears as a null entry.
	 */
	public List<Long> asList() {
		List<Long> lst = new ArrayList<Long>();
		lst.add(parent);
		lst.add(child);
		return lst;
	}
	
	// Class utility functions
	public static List<Long> getParentList(List<ParentChildTuple> pcList) {
		// Keeps input order and duplicates. The list must not be null, because stream() is called
		// on it directly.
		return pcList.stream()
				.map(svs -> svs.getParent())
				.collect(Collectors.toList());
	}

	public static List<Long> getChildList(List<ParentChildTuple> pcList) {
		return pcList.stream()
				.map(svs -> svs.getChild())
				.collect(Collectors.toList());
	}
	
	/**
	 * Groups one side of each link under the other, keeping keys in first-seen order and values in
	 * list order, duplicates included. For the links (1,10),(1,11),(2,10), parentIsKey true gives
	 * {1=[10,11], 2=[10]} and false gives {10=[1,2], 11=[1]}. A null or empty list gives an empty
	 * map.
	 */
	public static Map<Long, List<Long>> asMap(boolean parentIsKey, List<ParentChildTuple> pcList) {
		Map<Long, List<Long>> mMap = new LinkedHashMap<Long, List<Long>>();
		if (pcList != null && (pcList == null || pcList.size() != 0)) {
			for (ParentChildTuple pct : pcList) {
				Long key, val;
				if (parentIsKey) {
					key = pct.getParent(); val = pct.getChild();
				}
				else {
					val = pct.getParent(); key = pct.getChild();
				}
				if (mMap.get(key) == null) {
					List<Long> mList = new ArrayList<Long>();
					mMap.put(key, mList);
				}
				mMap.get(key).add(val);
			}
		}
		return mMap;
	}
	
	public static Set<Long> asSet(List<ParentChildTuple> pcList) {
		Set<Long> lSet = new HashSet<Long>();
		if (pcList != null && (pcList == null || pcList.size() != 0)) {
			for (ParentChildTuple pct : pcList) {
				lSet.add(pct.getChild());
				lSet.add(pct.getParent());
			}
			// Id 0 is dropped from the result, so the links (0,5),(5,7) give {5,7}.
			Long x = 0L;
			lSet.remove(x);
		}
		return lSet;
	}

	/**
	 * Holds the same ids as asSet, with 0 excluded, but copied into a list whose order follows
	 * HashSet iteration rather than input order.
	 */
	public static List<Long> asList(List<ParentChildTuple> pcList) {
		List<Long> lList = new ArrayList<Long>();
		Set<Long> idSet = new HashSet<Long>();
		if (pcList != null && (pcList == null || pcList.size() != 0)) {
			idSet = ParentChildTuple.asSet(pcList);
			lList.addAll(idSet);
		}
		return lList;
	}

	@Override
	public String toString() {
		return ("%s: %d %s: %d \n".formatted("Parent", parent, "Child", child));
	}

}
