package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamTableFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@Schema(name = "OtnEndPointResponse")
public class OtnEndPointResponse {
    /**
     * The list of groups of TX parameters.
     */
    public List<OtnEndPointInfoGroup> groups;
    
    /**
     * List of Tx param table rows
     */
    public ArrayList<OtnTxParamTableFormat> txParamTableData;
    
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    public ArrayList<String> hiddenTxFields;

    /**
     * @return the txParamTableData
     */
    @Schema(description = "List of TxParamTableData")
    public ArrayList<OtnTxParamTableFormat> getTxParamTableData() {
        return txParamTableData;
    }

    /**
     * @param txParamTableData the txParamTableData to set
     */
    public void setTxParamTableData(ArrayList<OtnTxParamTableFormat> txParamTableData) {
        this.txParamTableData = txParamTableData;
    }

    /**
     * @return the groups
     */
    @Schema(description = "List of EndPointInfo")
    public List<OtnEndPointInfoGroup> getGroups() {
        return groups;
    }

    /**
     * @param groups the groups to set
     */
    public void setGroups(List<OtnEndPointInfoGroup> groups) {
        this.groups = groups;
    }
    
    /**
     * Gets hidden tx fields
     *
     * @return the hiddenTxFields
     */
    @Schema(description = "List of Hidden Tx Fields")
    public ArrayList<String> getHiddenTxFields() {
        return hiddenTxFields;
    }

    
    /**
     * Sets hidden tx fields
     * @param hiddenTxFields the hiddenTxFields to set
     */
    public void setHiddenTxFields(ArrayList<String> hiddenTxFields) {
        this.hiddenTxFields = hiddenTxFields;
    }

    /**
     * Only groups is printed; txParamTableData and hiddenTxFields never appear in log output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("OtnEndPointResponse : [ ");
        sb.append("TxParams Groups").append(" = ").append(groups);
        sb.append(" ]");

        return sb.toString();
    }

}
