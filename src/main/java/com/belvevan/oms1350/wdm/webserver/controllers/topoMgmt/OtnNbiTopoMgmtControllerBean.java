package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;

import java.util.Map;

/**
 * Service-facing contract behind the topology controller. Methods return a response object, not an
 * exception, so callers read the status in the NbiTopoResponse to detect failure.
 */
public interface OtnNbiTopoMgmtControllerBean {
	/**
	 * Retrieves the topological links matching the given filters.
	 * 
	 * @param includeInternalLinks 'all' or 'external'
	 * @param filterParams filter names mapped to their values
	 * @return the topological links as an NbiTopoResponse
	 */
	
	public NbiTopoResponse getAllTopologicalLinks(String includeInternalLinks, Map<String, String> filterParams);
	
	/**
	 * Retrieves the details of an internal (tlType=internal) or external (tlType=external) link.
	 * 
	 * @param tlType 'internal' or 'external'
	 * @param tlId the id of the topological link
	 * @return the link details as an NbiTopoResponse
	 */
	
	
	public NbiTopoResponse getTopologicalLinkDetails(String tlType,String tlId);
	
	/**
	 * Retrieves an external link by its NPR topological link id.
	 * 
	 * @param nprTlId the NPR topological link id
	 * @return the link details as an NbiTopoResponse
	 */
	
	public NbiTopoResponse getTopologicalLinkbyNprTlid(String nprTlId);
}
