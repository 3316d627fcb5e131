/*
 * List response for LineModeProfileData entries. It has a no-argument constructor and a
 * request-taking constructor, and both leave the list null.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * List Response for line mode profiles
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LineModeProfileListRsp extends Response implements WdmResponse, Serializable {

    protected static final long serialVersionUID = 2014013431L;

    /**
     * Builds an empty response without a request. items stays null until setItems is called.
     */
    public LineModeProfileListRsp() {

    }

    List<LineModeProfileData> items = null;

    /**
     * The request is discarded, so this behaves the same as the no-argument constructor.
     */
    public LineModeProfileListRsp(WdmRequest request) {

    }

    public void setItems(List<LineModeProfileData> l) {
        this.items = l;
    }

    public List<LineModeProfileData> getItems() {
        return this.items;
    }
}
