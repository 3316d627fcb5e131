/*
 * Carries a list of CPB log entries as a serializable WDM response.
 */
package com.nokia.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.nokia.oms1350.wdm.common.model.CpbLogs;

import java.io.Serializable;
import java.util.List;

/**
 * Response class for CPB commands
 */

public class CpbLogListRsp extends Response implements WdmResponse,Serializable {

    /**
     * Fixed serial version so serialized responses stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 18122917L;
    
    /**
     * list of items 
     */
    List<CpbLogs> items = null;

    /**
     * Returns the stored list itself, or null until setItems is called.
     */
    public List<CpbLogs> getItems() {
        return items;
    }

   
    public void setItems( List<CpbLogs> items ) {
        this.items = items;
    }
}
