/*
 * Wraps a batch of multi-service connection requests for a route preview, together with an
 * optional map of routing parameters. Unknown JSON keys are ignored, and both values stay null
 * until a setter or deserialization fills them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * This class contains Request Information for OtnPreviewRouteForMultiServicesReq
 */
@Schema(description = "OtnPreviewRouteForMultiServicesReq")
@JsonIgnoreProperties(ignoreUnknown=true)
public class OtnPreviewRouteForMultiServicesReq extends JSONDeserializer implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    @Schema(description = "OtnConnectionRequestForMultiServices")
    private List<OtnConnectionRequestForMultiServices> requestForMultiServices;
    
    /**
     * Per its description, an absent key means the matching diversity rule is not applied, so
     * consumers must treat both a missing map and a missing key as off.
     */
    @Schema(description = "additionalParams: keys are nni_equipment_diversity_for_sncp_enabled and equipment_diversity_enabled."
    		+ " if not passed in, do not apply these diverseRules in routing")
    private Map<String, String> additionalParams;

    /**
     * @return the requestForMultiServices
     */
    public List<OtnConnectionRequestForMultiServices> getRequestForMultiServices()
    {
        return requestForMultiServices;
    }

    /**
     * @param requestForMultiServices the requestForMultiServices to set
     */
    public void setRequestForMultiServices(List<OtnConnectionRequestForMultiServices> requestForMultiServices)
    {
        this.requestForMultiServices = requestForMultiServices;
    }

	/**
	 * Returns the stored map itself; null when the request carried no additionalParams.
	 */
	public Map<String, String> getAdditionalParams() {
		return additionalParams;
	}

	public void setAdditionalParams(Map<String, String> additionalParams) {
		this.additionalParams = additionalParams;
	}


    

}
