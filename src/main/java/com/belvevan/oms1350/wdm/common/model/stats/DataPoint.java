package com.belvevan.oms1350.wdm.common.model.stats;

/**
 * The statistics data point as the model and the REST layer name it; its members are those of the
 * service layer's data point, which it stands for.
 */
public interface DataPoint extends com.belvevan.oms1350.wdm.appserver.services.stats.DataPoint {
}
