/*
 * Carries the list of TCM TP entries sent back for a WDM request; the base class constructor ties
 * the response to that request.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

import java.io.Serializable;
import java.util.List;

public class TCMTPListResponse extends WdmResponseImpl implements Serializable {
    protected static final long serialVersionUID = 20140131L;
    /**
     * Stays null until setItems is called; the list reference is stored and handed back as given.
     */
    List<TCMTPListInfo> items = null; 
    public TCMTPListResponse (WdmRequest request) { super(request);
    };
    public void setItems( List<TCMTPListInfo> l) {
    	items = l;
    }
    
    public List<TCMTPListInfo> getItems() {
    	return items;
    }
}
