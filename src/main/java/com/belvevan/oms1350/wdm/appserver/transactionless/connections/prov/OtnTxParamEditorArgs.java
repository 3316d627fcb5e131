/*
 * Editing constraints for one transmission parameter row: the allowed option values, a spinner
 * configuration and a maximum length. An instance can be built empty or handed a JSON string
 * through JSONDeserializer. containsOption checks a candidate value against the options.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;

@Schema(
        name="OtnTxParamEditorArgs"
)
public class OtnTxParamEditorArgs extends JSONDeserializer {
    public ArrayList<String> options;
    public SpinnerConfig spinnerConfig;
    /**
     * An int field, so it reads 0 whenever no maximum has been set.
     */
    public int maxlength;

    public OtnTxParamEditorArgs() {
    }

    /**
     * Passes the JSON text to the JSONDeserializer constructor.
     */
    public OtnTxParamEditorArgs(String jsonString) {
        super(jsonString);
    }

    @Schema(
            description = "(Not Mandatory) Possible Values"
    )
    public ArrayList<String> getOptions() {
        return this.options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    @Schema(
            description = "(Not Mandatory) Maximum Length"
    )
    public int getMaxlength() {
        return this.maxlength;
    }

    public void setMaxlength(int maxlength) {
        this.maxlength = maxlength;
    }

    /**
     * @param value The value to be tested.
     * @return Returns true if the given value is a possible value of the options
     */
    public boolean containsOption(String value) {
        // An empty option list accepts nothing.
        if (options != null && options.isEmpty()) {
            return false;
        }
        // A null list also returns false. For example, with options ["A","B"], containsOption("B")
        // is true and containsOption("C") is false.
        return options != null ? options.contains(value) : false;
    }

    public SpinnerConfig getSpinnerConfig() {
        return spinnerConfig;
    }

    public void setSpinnerConfig(SpinnerConfig spinnerConfig) {
        this.spinnerConfig = spinnerConfig;
    }

    @Override
    public String toString() {
        // Prints options and maxlength only. spinnerConfig is left out.
        return "OtnTxParamEditorArgs : [ " + "options = " + options + ", maxlength = " + maxlength + " ]";
    }
}
