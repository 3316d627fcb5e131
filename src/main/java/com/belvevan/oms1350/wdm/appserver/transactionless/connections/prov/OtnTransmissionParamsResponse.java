/*
 * Serializable holder for transmission parameter data with three lists: parameter groups, table
 * rows (OtnTxParamTableFormat) and the names of hidden fields. It does not extend Response.
 * OtnTxParamWdmResponseWrapper carries it inside a WdmResponseImpl.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnTransmissionParamsResponse implements Serializable {
    protected static final long serialVersionUID = 290776290776L;
    /**
     * All three lists are public fields as well as bean properties, and each starts as null.
     */
    public ArrayList<OtnTransmissionParamsGroup> groups;
    public ArrayList<OtnTxParamTableFormat> txParamTableFormat;
    public ArrayList<String> hiddenTxFields;

    public ArrayList<OtnTxParamTableFormat> getTxParamTableFormat() {
        return txParamTableFormat;
    }

    public void setTxParamTableFormat(ArrayList<OtnTxParamTableFormat> txParamTableFormat) {
        this.txParamTableFormat = txParamTableFormat;
    }

    public ArrayList<OtnTransmissionParamsGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<OtnTransmissionParamsGroup> groups) {
        this.groups = groups;
    }

    public ArrayList<String> getHiddenTxFields() {
        return hiddenTxFields;
    }

    public void setHiddenTxFields(ArrayList<String> hiddenTxFields) {
        this.hiddenTxFields = hiddenTxFields;
    }

    @Override
    public String toString() {
        // The text includes only the groups and table rows. hiddenTxFields is not printed.
        return "OtnTransmissionParamsResponse : [ " + " [TxParams Groups = " + groups + "]," + "[TxParamTableFormat = "
                + txParamTableFormat + "]";
    }

}
