/*
 * Carries a list of BaudRates model objects back to the client. Jackson ignores unknown JSON
 * properties when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.BaudRates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Baud Rate list response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaudRatesListResponse extends Response implements WdmResponse, Serializable {

    protected static final long serialVersionUID = 2090909091L;

    List<BaudRates> baudRates = null;

    /**
     * The request argument is ignored, and the list stays null until setItems is called.
     */
    public BaudRatesListResponse(WdmRequest request) {

    }

    /**
     *
     * @param l baud rates
     */
    public void setItems(List<BaudRates> l) {
        // Stores the caller's list reference directly. Passing null makes getItems return null
        // again.
        this.baudRates = l;
    }

    public List<BaudRates> getItems() {
        return this.baudRates;
    }

}
