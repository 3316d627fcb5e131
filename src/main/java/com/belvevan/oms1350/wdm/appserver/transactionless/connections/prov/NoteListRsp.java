/*
 * List response for NoteData entries, with unknown JSON properties ignored when reading it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * List Response for notes
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteListRsp extends Response implements WdmResponse, Serializable {

    protected static final long serialVersionUID = 2014013431L;

    List<NoteData> items = null;

    /**
     * The request is not stored. items is null until setItems assigns a list.
     */
    public NoteListRsp(WdmRequest request) {

    }

    public void setItems(List<NoteData> l) {
        this.items = l;
    }

    public List<NoteData> getItems() {
        return this.items;
    }
}
