package com.belvevan.oms1350.wdm.common.model.stats;

/**
 * A data point that may hold nested data points below it.
 */
public interface HierarchicalDataPoint extends DataPoint {
}
