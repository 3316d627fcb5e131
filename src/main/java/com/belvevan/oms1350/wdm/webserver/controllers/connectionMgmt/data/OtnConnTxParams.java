package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamEditorArgs;
import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;

/**
 * class for Tx Params
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnConnTxParams")
public class OtnConnTxParams extends JSONDeserializer {

    /**
     * @return the disabled
     */
    @Schema(name = "Disabled",description = "(Not Mandatory)")
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * @param disabled the disabled to set
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * @return the editorArgs
     */
    @Schema(name = "Editor Arguments - has options for possible values, maxlength",description = "(Not Mandatory)")
    public OtnTxParamEditorArgs getEditorArgs() {
        return editorArgs;
    }

    /**
     * @param editorArgs1 the editorArgs to set
     */
    public void setEditorArgs(OtnTxParamEditorArgs editorArgs1) {
        editorArgs = editorArgs1;
    }

    /**
     * A no-argument constructor is needed for bean-style creation, for example by Jackson.
     */
    public OtnConnTxParams(){};

    /**
     * Fills the object from a JSON string through the JSONDeserializer superclass.
     */
    public OtnConnTxParams(String json){
        super(json);
    }
	/**
	 * @return the parameter
	 */
    @Schema(name = "Parameter label",description = "(Not Mandatory)")
	public String getParameter() {
		return parameter;
	}
	/**
	 * @param parameterLabel the parameter label to set
	 */
	public void setParameter(String parameterLabel) {
		parameter = parameterLabel;
	}
	/**
	 * @return the value
	 */
	@Schema(name = "Parameter Value",description = "(Not Mandatory)")
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return the currentValue
	 */
	@Schema(name = "Current value",description = "(Not Mandatory)")
	public String getCurrentValue() {
		return currentValue;
	}
	/**
	 * @param currentValue the currentValue to set
	 */
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	/**
	 * @return the discA
	 */
	@Schema(name = "Disc A",description = "(Not Mandatory)")
	public String getDiscA() {
		return discA;
	}
	/**
	 * @param discA the discA to set
	 */
	public void setDiscA(String discA) {
		this.discA = discA;
	}
	/**
	 * @return the discZ
	 */
	@Schema(name = "Disc Z",description = "(Not Mandatory)")
	public String getDiscZ() {
		return discZ;
	}
	/**
	 * @param discZ the discZ to set
	 */
	public void setDiscZ(String discZ) {
		this.discZ = discZ;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	@Schema(name = "Parameter Name",description = "(Not Mandatory)")
	public String getName() {
		return name;
	}
	/**
	 * @return the type
	 */
	@Schema(name = "Type",description = "(Not Mandatory) Allowable Values : " + "String,Enumeration,Boolean")
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the discrepancy
	 */
	@Schema(name = "Mark Discrepancy",description = "(Not Mandatory)")
	public String getDiscrepancy() {
		return discrepancy;
	}
	/**
	 * @param discrepancy the discrepancy to set
	 */
	public void setDiscrepancy(String discrepancy) {
		this.discrepancy = discrepancy;
	}
	/**
	 * @return the hexValue
	 */
	public String getHexValue() {
		return hexValue;
	}
	/**
	 * @param hexValue the hexValue to set
	 */
	public void setHexValue(String hexValue) {
		this.hexValue = hexValue;
	}

    /**
     * The provisioning layer is the first entry of midCols. The result is null when the list is
     * empty.
     */
    public String getProvisioningLayer() {
        if (midCols.size() != 0) {
            return midCols.get(0);
        }
        return null;
    }

    /**
     * This appends to midCols and does not replace anything. Once midCols is non-empty, later
     * calls do not change what getProvisioningLayer returns, because that always reads index 0.
     */
    public void setProvisioningLayer(String pLayer) {
        midCols.add(pLayer);
    }



    /**
     * Converts to the model object. currentValue, the value after refresh, becomes the new value,
     * and value, the value first loaded, becomes the old value. Swapping them would reverse the
     * recorded change.
     */
    public OtnTxParam toOtnTxParams() {
        OtnTxParam t = new OtnTxParam();
        t.setLabel(getParameter());
        t.setName(getName());
        t.setValue(getCurrentValue());
        t.setOldValue(getValue());
        t.setProvisioningLayer(getProvisioningLayer());
        return t;
    }

	public String parameter; // label displayed in the UI
	public String name; // id to reference the parameter
	public String value; // value displyed on first load on the UI
	public String currentValue; // value displayed after refresh
	public String discA;
	public String discZ;
	public String type; // type of value to be allowed in the UI
	public OtnTxParamEditorArgs editorArgs;
	public String discrepancy; // mark the discrepancy
	public boolean disabled;
	public String hexValue;
	/**
	 * Initialised to an empty list so the provisioning-layer accessors never see null, unless
	 * midCols is assigned null directly.
	 */
	public ArrayList<String> midCols = new ArrayList<String>();


	@Override
	public String toString() {
        // midCols and the provisioning layer are not included in this output.
        return "OtnConnTxParams [parameter=" + parameter + ", name=" + name + ", value=" + value + ", currentValue="
                + currentValue + ", discA=" + discA + ", discZ=" + discZ + ", type=" + type + ", editorArgs="
                + editorArgs + ", disabled=" + disabled + ", hexValue=" + hexValue + "]";
    }
}
