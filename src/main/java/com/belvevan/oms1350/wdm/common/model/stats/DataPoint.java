package com.belvevan.oms1350.wdm.common.model.stats;

/**
 * A data point of the statistics: a characteristic, a measure of it and an optional group.
 */
public interface DataPoint {

	Object getCharacteristic();

	/** The group of the point, or null if it has none. */
	Object getGroup();

	Object getDatum();

	Object getValue();
}
