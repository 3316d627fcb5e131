/*
 * Represents a full template instance as exchanged with the API: its parameter groups, routing
 * constraints, catalog info, transmission-parameter table, discrepancies, hidden transmission
 * field names and modifiable transmission parameter groups. Apart from find, every method only
 * reads or assigns one public field, with Schema descriptions for the API docs. find searches the
 * groups in data in list order, delegating to OtnTemplateParameterGroup.find, and returns the
 * first parameter whose name matches.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class OtnTemplateInstance {
	protected static final Logger log = LoggerFactory.getLogger("OtnTemplateInstance");
	/**
	 * Groups sit directly under data here, not under data.template as in OtnAddTemplateInstance.
	 */
	public OtnTemplateGroups data;
	public List<OtnRoutingConstraints> constraints;
	public OtnTemplateInfo info;
	public List<OtnConnTxParams> txParamTableData;
	public List<OtnConnTxParams> discrepancies;
	public List<String> hiddenTxFields;
	/**
	 * Typed as ArrayList rather than List, so callers of the setter must pass an ArrayList.
	 */
	public ArrayList<OtnTransmissionParamsGroup> modifyParamGroup;
	
	public List<String> getHiddenTxFields() {
		return hiddenTxFields;
	}

	public void setHiddenTxFields(List<String> hiddenTxFields) {
		this.hiddenTxFields = hiddenTxFields;
	}

	@Schema(description ="contains miscellaneous transmission parameters that can be modified. Example:FEC type , Transmission Mode, etc")
	public ArrayList<OtnTransmissionParamsGroup> getModifyParamGroup() { return modifyParamGroup; }
    public void setModifyParamGroup(ArrayList<OtnTransmissionParamsGroup> modifyParamGroup) {
		this.modifyParamGroup = modifyParamGroup;
	}
    @Schema(description ="contains the discrepancy related information for transmission parameters")
	public List<OtnConnTxParams> getDiscrepancies() {
		return discrepancies;
	}
	
	public void setDiscrepancies(List<OtnConnTxParams> discrepancies) {
		this.discrepancies = discrepancies;
	}
	
	@Schema(description ="contains information about the transmission parameters")
	public List<OtnConnTxParams> getTxParamTableData() {
		return txParamTableData;
	}
	public void setTxParamTableData(List<OtnConnTxParams> txParamTableData) {
		this.txParamTableData = txParamTableData;
	}
    public void setData(OtnTemplateGroups l) {
		this.data = l;
	}
    @Schema(description ="contains all the connection related information")
	public OtnTemplateGroups getData() {
		return data;
	}
	public void setConstraints(List<OtnRoutingConstraints> l) {
		this.constraints = l;
	}
	@Schema(description ="contains information about the routing constraints of the connections")
	public List<OtnRoutingConstraints> getConstraints() {
		return constraints;
	}
	public void setInfo(OtnTemplateInfo l) {
		this.info = l;
	}
	@Schema(description ="contains the template information by which connection is being created")
	public OtnTemplateInfo getInfo() {
		return info;
	}
	// This is a helper to find a parameter with particular name
	public OtnTemplateParameter find(String key) {
		// Returns null when data or key is null or no group holds the name. If both
		// connectionParams and odukParams, in that order, hold "servicerate", the one in
		// connectionParams is returned because it is checked first and the loop stops there.
		log.debug("TRCSG in OtnTemplateParameter find  key is {}", key);
		if (data != null && key != null) {
			for (OtnTemplateParameterGroup g : data.groups) {
				OtnTemplateParameter p = g.find(key);
				if (p != null) {
					log.debug("TRCSG in OtnTemplateInstance.java p is {}" , p);
					return p;
				}
			}
		}
		return null;
	}
	
}
