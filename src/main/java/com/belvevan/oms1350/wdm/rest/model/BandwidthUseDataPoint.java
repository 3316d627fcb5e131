/*
 * Adapts one BandwidthUseData record to the data-point getters, and each getter reads through
 * bandwidthUseData, so it must be set before any of them is called or a NullPointerException
 * follows.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class BandwidthUseDataPoint extends BaseDataPointObject{
    private static final long serialVersionUID = 1L;
	@JsonIgnore
	BandwidthUseData bandwidthUseData;

    @Override
    public Object getCharacteristic() {
        return getBandwidthUseData().getId();
    }
    
    @Override
    public Object getGroup() {
        // Every instance reports this fixed group, so all points of this type share one group.
        return "BandwidthUseByConnId";
    }

    @Override
    public Object getDatum() {
        return getBandwidthUseData().getEffectiveRate();
    }

    @Override
    public Object getValue() {
        return getBandwidthUseData().getChannelCount();
    }
    public Object getContext() {
        return getBandwidthUseData();
    }
    @JsonIgnore
    public BandwidthUseData getBandwidthUseData() {
        return bandwidthUseData;
    }

    public void setBandwidthUseData(BandwidthUseData bandwidthUseData) {
        this.bandwidthUseData = bandwidthUseData;
    } 
}
