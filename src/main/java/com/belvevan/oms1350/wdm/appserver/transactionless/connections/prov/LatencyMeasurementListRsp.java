/*
 * List response holding LatencyMeasurement rows from the connections JDBC layer. Jackson ignores
 * unknown fields when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.LatencyMeasurement;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Basic response for list operations
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LatencyMeasurementListRsp extends Response implements WdmResponse, Serializable {

    protected static final long serialVersionUID = 2014013431L;

    List<LatencyMeasurement> items = null;

    /**
     * The request is ignored. items is null until setItems runs, so callers of getItems must
     * handle null.
     */
    public LatencyMeasurementListRsp(WdmRequest request) {

    }

    public void setItems(List<LatencyMeasurement> l) {
        // Replaces the whole list by reference. Nothing is merged or copied.
        this.items = l;
    }

    /**
     *
     * @return list of latency measurements
     */
    public List<LatencyMeasurement> getItems() {
        return this.items;
    }


}
