/*
 * Top-level container for one layout: a HeaderData plus five ordered lists of ManagedElement, Tp,
 * Link, Snc and ProtectionGroup entries. Each list follows the same pattern: the array getter
 * returns a copy, the array setter replaces all contents, add appends, and the indexed getter
 * reads one entry; some lists also offer a count and an Enumeration. The lists are independent,
 * and nothing here checks that entries in one list match entries in another.
 */
package com.lucent.oms.xml.LayoutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class LayoutData_T {

	private HeaderData _headerData;
	/**
	 * All five lists are created empty at construction, so before anything is added the array
	 * getters return zero-length arrays and the counts return 0.
	 */
	private java.util.List<ManagedElement> _managedElement = new java.util.ArrayList<ManagedElement>();
	private java.util.List<Tp> _tp = new java.util.ArrayList<Tp>();
	private java.util.List<Link> _link = new java.util.ArrayList<Link>();
	private java.util.List<Snc> _snc = new java.util.ArrayList<Snc>();
	private java.util.List<ProtectionGroup> _protectionGroup = new java.util.ArrayList<ProtectionGroup>();

	public HeaderData getHeaderData() {
		return _headerData;
	}

	public void setHeaderData(HeaderData headerData) {
		_headerData = headerData;
	}

	public ManagedElement[] getManagedElement() {
		return _managedElement.toArray(new ManagedElement[0]);
	}

	public void setManagedElement(ManagedElement[] values) {
		// Replacement is clear-then-copy, so a null array throws from addAll and leaves this list
		// empty.
		_managedElement.clear();
		java.util.Collections.addAll(_managedElement, values);
	}

	public void addManagedElement(ManagedElement value) {
		_managedElement.add(value);
	}

	/**
	 * The list checks the index: 0 to getManagedElementCount() minus one is valid, and anything
	 * else throws IndexOutOfBoundsException.
	 */
	public ManagedElement getManagedElement(int index) {
		return _managedElement.get(index);
	}

	public int getManagedElementCount() {
		return _managedElement.size();
	}

	public Tp[] getTp() {
		return _tp.toArray(new Tp[0]);
	}

	public void setTp(Tp[] values) {
		_tp.clear();
		java.util.Collections.addAll(_tp, values);
	}

	public void addTp(Tp value) {
		_tp.add(value);
	}

	public Tp getTp(int index) {
		return _tp.get(index);
	}

	public int getTpCount() {
		return _tp.size();
	}

	public java.util.Enumeration<Tp> enumerateTp() {
		// The Enumeration walks the live list rather than a copy, so adding or replacing Tp
		// entries mid-walk makes the next nextElement call throw ConcurrentModificationException.
		return java.util.Collections.enumeration(_tp);
	}

	public Link[] getLink() {
		return _link.toArray(new Link[0]);
	}

	public void setLink(Link[] values) {
		_link.clear();
		java.util.Collections.addAll(_link, values);
	}

	public void addLink(Link value) {
		_link.add(value);
	}

	public Link getLink(int index) {
		return _link.get(index);
	}

	public int getLinkCount() {
		return _link.size();
	}

	public java.util.Enumeration<Link> enumerateLink() {
		return java.util.Collections.enumeration(_link);
	}

	public Snc[] getSnc() {
		return _snc.toArray(new Snc[0]);
	}

	public void setSnc(Snc[] values) {
		_snc.clear();
		java.util.Collections.addAll(_snc, values);
	}

	public void addSnc(Snc value) {
		_snc.add(value);
	}

	public Snc getSnc(int index) {
		return _snc.get(index);
	}

	public java.util.Enumeration<Snc> enumerateSnc() {
		return java.util.Collections.enumeration(_snc);
	}

	public ProtectionGroup[] getProtectionGroup() {
		return _protectionGroup.toArray(new ProtectionGroup[0]);
	}

	public void setProtectionGroup(ProtectionGroup[] values) {
		_protectionGroup.clear();
		java.util.Collections.addAll(_protectionGroup, values);
	}

	public void addProtectionGroup(ProtectionGroup value) {
		_protectionGroup.add(value);
	}

	public ProtectionGroup getProtectionGroup(int index) {
		return _protectionGroup.get(index);
	}

	public int getProtectionGroupCount() {
		return _protectionGroup.size();
	}
}
