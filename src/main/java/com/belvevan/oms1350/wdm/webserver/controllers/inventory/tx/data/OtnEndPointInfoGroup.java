/*
 * JSON model for one named group of endpoint parameter entries, with public fields mirrored by
 * getters and setters for Jackson and Swagger.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * Unknown JSON keys are dropped during deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnEndPointInfoGroup")
public class OtnEndPointInfoGroup {
	public List<OtnEndPointInfo> paramList;
	public String groupname;

	/**
	 * @return the paramList
	 */
	@Schema(description = "List of End Point Information")
	public List<OtnEndPointInfo> getParamList() {
		return paramList;
	}

	/**
	 * @param paramList the paramList to set
	 */
	public void setParamList(List<OtnEndPointInfo> paramList) {
		this.paramList = paramList;
	}

	/**
	 * @return the groupname
	 */
	@Schema(description = "Group Name")
	public String getGroupname() {
		return groupname;
	}

	/**
	 * @param groupname the groupname to set
	 */
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	/**
	 * Used for logging; a null name or list prints as "null" through StringBuilder.append.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		// Example output: "OtnEndPointInfoGroup : [ Group Name = g1, TxParams List = [...] ]".
		sb.append( "OtnEndPointInfoGroup : [ ");
		sb.append("Group Name").append(" = ").append( groupname ).append( ", " );
		sb.append("TxParams List").append(" = ").append( paramList );
		sb.append( " ]" );

		return sb.toString();
	}

}
