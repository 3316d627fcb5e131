/*
 * One row of the transmission parameter table: parameter key, GUI label, current value, type and
 * editor arguments. It also holds midCols, a list whose first entry is exposed as the provisioning
 * layer.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;

@Schema(
        name="OtnTxParamTableFormat"
)
public class OtnTxParamTableFormat {
    public String parameter;
    public String name;
    public String currentValue;
    public String type;
    public OtnTxParamEditorArgs editorArgs;
    /**
     * Starts as an empty list, so getProvisioningLayer can call size() without a null check as
     * long as the public field is not set to null.
     */
    public ArrayList<String> midCols = new ArrayList<>();

    @Schema(
            description = "Transmission parameter name"
    )
    public String getParameter() {
        return this.parameter;
    }

    @Schema(
            description = "Transmission parameter value"
    )
    public String getCurrentValue() {
        return this.currentValue;
    }

    @Schema(
            description = "Type"
    )
    public String getType() {
        return this.type;
    }

    public OtnTxParamEditorArgs getEditorArgs() {
        return this.editorArgs;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEditorArgs(OtnTxParamEditorArgs editorArgs) {
        this.editorArgs = editorArgs;
    }

    @Schema(
            description = "Gui Label"
    )
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Schema(
            description = "Provisioning Layer"
    )
    public String getProvisioningLayer() {
        // Returns the first entry, or null while the list is empty.
        if (midCols.size() != 0) {
            return midCols.get(0);
        }
        return null;
    }

    public void setProvisioningLayer(String layer) {
        // Appends rather than replaces. After setProvisioningLayer("A") and then
        // setProvisioningLayer("B"), the getter still returns "A".
        midCols.add(layer);
    }

    @Override
    public String toString() {
        // Only the first midCols entry is printed, through getProvisioningLayer.
        return "OtnTxParamTableFormat : [ " + "Parameter = " + parameter + ", Current Value = " + currentValue + ", Type = "
                + type + ", midCols : [ " + getProvisioningLayer() + " ], Editor Args = " + editorArgs + "]";
    }

}
