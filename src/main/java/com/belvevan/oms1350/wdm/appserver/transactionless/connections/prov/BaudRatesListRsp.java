/*
 * Carries baud rates as a plain list of strings. Unlike BaudRatesListResponse, it holds text
 * values rather than BaudRates objects. Unknown JSON properties are ignored when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

/**
 * Baud Rates List Response
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaudRatesListRsp extends Response implements WdmResponse, Serializable {

    protected static final long serialVersionUID = 20171134391L;
    List<String> items = null;

    /**
     * The request is not used. items remains null until setItems is called.
     */
    public BaudRatesListRsp(WdmRequest request) {
    }

    /**
     * @param l setter method
     */
    @Schema(
    		description = "returns list of baudrates")
    public void setItems(List<String> l) {
        // The @Schema description on this setter documents the list for generated API docs.
        this.items = l;
    }

    /**
     * @return list of baud rates
     */
    public List<String> getItems() {
        return this.items;
    }

}
