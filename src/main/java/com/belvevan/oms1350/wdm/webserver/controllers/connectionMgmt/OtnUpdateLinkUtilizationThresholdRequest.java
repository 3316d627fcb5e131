/*
 * Carries a connection id and a link utilization profile name for a threshold update. It is bound
 * from JSON with unknown properties ignored. Its accessors are described for the API schema
 * through the Schema annotations.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema(description = "OtnUpdateLinkUtilizationThresholdRequest")
@JsonIgnoreProperties(ignoreUnknown = true)

public class OtnUpdateLinkUtilizationThresholdRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both fields start as empty strings, so a field missing from the JSON stays "" rather than
     * null.
     */
    private String id = "";
    private String linkUtilProfile = "";
    
    @Schema(description = "otn Id")
    public String getId() {
		return id;
	}

    @Schema(description = "otn Id")
	public void setId(String id) {
		this.id = id;
	}

    @Schema(description = "Link Utilization Profile")
    public String getLinkUtilProfile() {
		return linkUtilProfile;
	}

    @Schema(description = "Link Utilization Profile")
	public void setLinkUtilProfile(String linkUtilProfile) {
		this.linkUtilProfile = linkUtilProfile;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OtnUpdateLinkUtilizationThresholdRequest [id=");
		builder.append(id);
		builder.append(", linkUtilThreshold=");
		builder.append(linkUtilProfile);
		builder.append("]");
		return builder.toString();
	}

}
