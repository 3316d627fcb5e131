/*
 * List response for protection switch event data held as PseFmData entries. Unknown JSON
 * properties are ignored when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class ProtectionSwitchListRsp extends Response implements WdmResponse,Serializable {

    protected static final long serialVersionUID = 20140131L;

    List<PseFmData> items = null;

    /**
     * The request is not kept. items stays null until setItems is called.
     */
    public ProtectionSwitchListRsp(WdmRequest request) {
    }

    /**
     *
     * @param l PSE FM Data items
     */
    public void setItems(List<PseFmData> l) {
        // Stores the list by reference, with no copying or null check.
        this.items = l;
    }

    /**
     *
     * @return PSE FM Data
     */
    @Schema(description = "List of Protection Switch Events FM data." +
            "Please refer PseFmData for supported PSE data ")
    public List<PseFmData> getItems() {
        return this.items;
    }
}
