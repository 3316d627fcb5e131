/*
 * List response that carries OCHTrailConnObject entries for connection list operations. Unknown
 * JSON properties are ignored when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.OCHTrailConnObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Generic Basic response for list of ConnectionList operations
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OCHTrailConnListResponse extends Response implements WdmResponse, Serializable {
    protected static final long serialVersionUID = 20140131L;
    List<OCHTrailConnObject> items = null;

    /**
     * The request parameter is unused, so a fresh instance has null items.
     */
    public OCHTrailConnListResponse(WdmRequest request) {

    }

    /**
     * @param l OCHTrailConnObject items
     */
    public void setItems(List<OCHTrailConnObject> l) {
        // Stores the reference directly. A later change to the caller's list shows up through
        // getItems.
        this.items = l;
    }

    /**
     *
     * @return OchTrailconnObject
     */
    public List<OCHTrailConnObject> getItems() {
        return this.items;
    }

}
