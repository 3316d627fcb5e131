package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data.OtnConnectionPortPreviewResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This is a transformer utility class for port preview REST response/requests
 */
public class PortPreviewResponseTransformer {

	/**
	 * To transform a set of parameters into a new port preview REST query. <br>
	 * If nodeName is null or empty and nodeId is a non-negative number, nodeId is also used as nodeName.
	 * 
	 * @param neName            used only if neither nodeName nor nodeId is given
	 * @param nodeName          (can be null)
	 * @param nodeId            (can be null)
	 * @param tpNativeName      (optional)
	 * @return the TP browser request
	 */
	public static TPBrowserRequest transformToPortPreviewTPBrowserRequest(String neName, String nodeName, 
			String nodeId, String tpNativeName){
		
		// define by nodeId technique, if applicable 
		if (nodeId != null && (nodeName == null || nodeName.length() == 0)) {
			// A nodeId that is not a number is silently ignored. In that case nodeName stays as
			// given and nodeId is still passed on.
			try{
				long id = Long.parseLong(nodeId);
				// only use orig implementation for non-negative id  
				if (id > -1L) {
					// Example: nodeId "42" with no nodeName gives the node name "42". A nodeId of
					// "-5" leaves nodeName empty.
					nodeName = nodeId;
				}
			} catch (Exception ex) {
				// format problem
			}
		}
		
		// else create by normal technique
		return PortPreviewResponseTransformer.transformToNewTPBrowserRequest(
				neName, nodeName, nodeId, tpNativeName);
	}
	
	
	/**
	 * @param neName     (required if nodeName and nodeId are empty)
	 * @param nodeName   (can be null)
	 * @param nodeId   (can be null)
	 * @param tpNativeName (can be null)
	 *
	 * @return TPBrowserRequest
	 */
	public static TPBrowserRequest transformToNewTPBrowserRequest(String neName, String nodeName,
			String nodeId, String tpNativeName) {
		
		TPBrowserRequest filter = new TPBrowserRequest();
		
		// The node query wins over neName whenever either node field is non-blank. Whitespace-only
		// values count as blank here.
		if ((nodeName != null && nodeName.trim().length() > 0) ||
			(nodeId != null && nodeId.trim().length() > 0)) {
			filter.requestType = 5;
			filter.setNodeName(nodeName);
			//-1 forces Node based query
			filter.setNprId(-1L);
			// When nodeId is null or not a number, parsing fails and the -1 set just before is
			// kept.
			try {
				long nprId = Long.parseLong(nodeId);
				filter.setNprId(nprId);
			} catch (Exception e) {
				// set no NPR_ID value (ignore)
			}
			
		} else  if (neName != null && neName.trim().length() > 0) {
			filter.requestType = 4;
			filter.setNeName(neName);
			
		} else {
			// This is thrown when every identifier is null or blank. The message is an i18n key
			// followed by the parameter name, not text meant for users.
			throw new RuntimeException(missingParam("neName"));
		}
		
		// An empty tpNativeName is still copied. Only null leaves the filter's default in place.
		if (tpNativeName != null) {
			filter.tpName = tpNativeName; 
		}

		return filter;
	}

	static String missingParam(String parameterName) {
		StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_1");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	public static OtnConnectionPortPreviewResponse transformToPortPreviewResponse(
			List<EndPointsDetectionData> endPointDetectionData) {
		OtnConnectionPortPreviewResponse resp = new OtnConnectionPortPreviewResponse();
		if (endPointDetectionData == null){
			endPointDetectionData = new ArrayList<>();
		}
		List<EndPointsDetectionData> tunnelInfo = endPointDetectionData
				.stream().filter((EndPointsDetectionData tunnelData)
						->!tunnelData.getClientName().equals("No Egress Infrastructure")).collect(Collectors.toList());
		// The tunnel is reported as existing if at least one entry has a real egress client. An
		// empty or null list gives "Tunnel does not exist".
		if(tunnelInfo.isEmpty()){
			resp.setPortPreviewOutput("Tunnel does not exist");
		}
		else {
			resp.setPortPreviewOutput("Tunnel exists");
		}
		// The full list is returned, including the "No Egress Infrastructure" entries that were
		// excluded from the decision above.
		resp.setEndPointData(endPointDetectionData);
		return resp;
	}

}
