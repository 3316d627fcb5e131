/*
 * Holds two independent ordered lists, one of SegmentEndsList entries and one of
 * ConversionEndsList entries; each list has its own bulk setter, appender and array getter.
 * Setting one list never touches the other.
 */
package com.lucent.oms.xml.routingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Constraints {

	private java.util.List<SegmentEndsList> _segmentEndsList = new java.util.ArrayList<SegmentEndsList>();
	private java.util.List<ConversionEndsList> _conversionEndsList = new java.util.ArrayList<ConversionEndsList>();

	public SegmentEndsList[] getSegmentEndsList() {
		return _segmentEndsList.toArray(new SegmentEndsList[0]);
	}

	/**
	 * Clears, then copies the array's references; a null array throws NullPointerException and
	 * leaves this list empty.
	 */
	public void setSegmentEndsList(SegmentEndsList[] values) {
		_segmentEndsList.clear();
		java.util.Collections.addAll(_segmentEndsList, values);
	}

	public void addSegmentEndsList(SegmentEndsList value) {
		_segmentEndsList.add(value);
	}

	public ConversionEndsList[] getConversionEndsList() {
		return _conversionEndsList.toArray(new ConversionEndsList[0]);
	}

	public void setConversionEndsList(ConversionEndsList[] values) {
		_conversionEndsList.clear();
		java.util.Collections.addAll(_conversionEndsList, values);
	}

	public void addConversionEndsList(ConversionEndsList value) {
		_conversionEndsList.add(value);
	}
}
