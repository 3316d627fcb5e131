/*
 * Converts WLT tracker data between the back-end signal-path model and the web-client response
 * objects, in both directions. The back-end model is Wlt2Data, holding NE, TP and OCH info objects
 * plus TP, NE and connection lookup maps. transform, transformDetails and transformPortDetails
 * turn a WdmResponse into the route, connection-details and single-port responses. getLayout and
 * the container overloads of getSignalPath rebuild Wlt2Data from an already built response.
 * Card-capability services, legacy pack rules and a TP parameter lookup decide whether each port
 * reports power. transformWLTExportToExcelResponse flattens the paths into power rows with span
 * markers and OTDR fibre endpoints.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTExportToExcelResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WLTLDCircuitPackEnum;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLaneInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLanePowerData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathOCHInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathProtectionLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTDR;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnTPOpticalPower;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTChanDetails;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTDetails;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Tooltip;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2SignalPathAdditionalProtectionContainer;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_DetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathContainer;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathLaneInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathLanePower;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathNE;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathOTU;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathPower;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathTP;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.XLabel;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transformer for WLT2 response
 *
 * Transforms the response from the AppServer into the JSON file that the Web Client needs
 *
 * From wdmResponse to WLT JSON
 */
public class OtnWlt2Transformer 
{
	/**
	 * Pattern of an OTN AID
	 */
	public final static Pattern AIDPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(.*)");
	
	/**
	 * Parameter name compared against each TP parameter of 1830ONE and LM1 ports in
	 * isNonPowerReportingPort; the first parameter with this name decides, and only its network
	 * value false marks the port as not reporting power.
	 */
	public final static int TP_Parameter_onePwrSupported 	= 1727;

	//Initialize sets for OTDR feature 
	private static Set<String> bidirCardsForOTDR = new HashSet<String>();
	/**
	 * Both OTDR pack sets are filled by the static block near the end of the class. isOTDRSuppPack
	 * accepts a pack from either set, while the bidirectional set alone also drives the
	 * LINE-to-SIG port renaming and the OTDR eligibility test.
	 */
	private static Set<String> unidirCardsForOTDR = new HashSet<String>();
	
	// Connect the logger privately to this class
	static final Logger log = LoggerFactory.getLogger(OtnWlt2Transformer.class);
	
	/**
	 * Resolved once from the Spring context when the class is initialized; it is used only for the
	 * 1830ONE and LM1 TP parameter lookup in isNonPowerReportingPort.
	 */
	private static GenericOtnTpUtil otnTpUtil = (GenericOtnTpUtil) OTNSpringWrapper.getBean( "genericOtnTpUtil" );
	
	
	/**
	 * Get the signal path
	 * 
	 * Used by both the cache response and wdmResponse
	 * 
	 * @param layout Source object used to build the Wlt2Data
	 * @return Wlt2Data Signal path source object
	 */
	public static Wlt2Data getLayout(Wlt2_Response layout)
	{
		Wlt2Data data = new Wlt2Data();
		
		// Rebuilds the back-end layout from the four route lists already in the response, the
		// reverse of transform, so a cached response can be turned back into Wlt2Data. Each list
		// goes through getSignalPath(List), which yields an empty list rather than null for null
		// input.
		SignalPathLayoutInfo info = new SignalPathLayoutInfo(
				getSignalPath(layout.serviceAZ),
				getSignalPath(layout.serviceZA),
				getSignalPath(layout.protectAZ),
				getSignalPath(layout.protectZA),
				getAdditionalProtection(layout.getAdditionalProtection()));
		
		data.setSignalPath(info);
		
		return data;
	}
	
	
	/**
	 * Get the signal path
	 * 
	 * @param container container object used to build the signal path
	 * @return Wlt2Data Signal path source object
	 */
	public static Wlt2Data getLayout(Wlt2_SignalPathContainer container)
	{
		Wlt2Data data = new Wlt2Data();
		
		// Only the service A-Z slot is filled; the other three route slots are passed as null, and
		// this constructor takes no additional protection list.
		SignalPathLayoutInfo info = new SignalPathLayoutInfo(
				getSignalPath(container),
				null,
				null,
				null);
		
		data.setSignalPath(info);
		
		return data;
	}


	/**
	 * Build the additional protection layouts. Used by both the cache response and wdmResponse
	 * 
	 * @param additionalProtection additional protection containers
	 * @return List<SignalPathProtectionLayoutInfo> Protection layouts
	 */
	public static List<SignalPathProtectionLayoutInfo> getAdditionalProtection(List<Wlt2SignalPathAdditionalProtectionContainer> additionalProtection)
	{
		// A fresh list is returned in every case, including null or empty input, so callers can
		// hand it straight to the layout constructor.
		List<SignalPathProtectionLayoutInfo> result = new ArrayList<SignalPathProtectionLayoutInfo>();
		
		// Nothing to transfer for a null or empty request
		if(additionalProtection == null || additionalProtection.isEmpty() == true)
		{
			return result;
		}
		
		
		// Transfer each additional protection data to a tier 0 object
		//
		for(Wlt2SignalPathAdditionalProtectionContainer item : additionalProtection)
		{
			// Create the object
			SignalPathProtectionLayoutInfo each = new SignalPathProtectionLayoutInfo();
			
			// Each protection entry keeps its own A-Z and Z-A lists; a null container list inside
			// an entry becomes an empty list, so the entry is kept rather than dropped.
			each.setProtectionAZObjects( getSignalPath(item.getProtectAZ()) );
			each.setProtectionZAObjects( getSignalPath(item.getProtectZA()) );
			
			result.add(each);
			
		} //end for each item
		
		
		return result;
		
	}
	
	
	/**
	 * Build the signal path. Used by both the cache response and wdmResponse
	 * 
	 * @param container Path contents
	 * @return List<Object> Path contents
	 */
	public static List<Object> getSignalPath(List<Wlt2_SignalPathContainer> container)
	{
		List<Object> result = new ArrayList<Object>();
		
		// Handling for null or empty request
		if(container == null || container.size() <= 0)
		{
			return result;
		}
		
		// Iterate over the container
		for(Wlt2_SignalPathContainer item : container)
		{
			// Flattens the containers in order: an NE container contributes one SignalPathNEInfo,
			// an OTU container one SignalPathOCHInfo, and a null container or one flagged as
			// neither contributes nothing.
			List<Object> arr = getSignalPath(item);
			for(Object r : arr)
			{
				result.add(r);
				
			}
			
		} //end for container
		
		
		return result;
	}
	
	
	/**
	 * Build the signal paths from container
	 * 
	 * @param container
	 * @return List<Object>
	 */
	public static List<Object> getSignalPath(Wlt2_SignalPathContainer container)
	{
		List<Object> result = new ArrayList<Object>();
		
		// Handling for null container
		if(container == null)
		{
			return result;
		}
		
		
		// Build the physical items objects: NE and TP
		if(container.isNE == true)
		{
			// Copy the SignalPathNEInfo
			SignalPathNEInfo neinfo = new SignalPathNEInfo();
			
			// Only identity, frequency and state fields are copied back. The power data, error
			// reason and channel count that getSignalPathContainer placed in the container are not
			// restored, so a rebuilt layout carries no power readings.
			neinfo.neName = container.ne.neName;
			neinfo.neId = container.ne.neId;
			neinfo.ncId = container.ne.ncId;
			neinfo.ncName = container.ne.ncName;
			neinfo.frequency = container.ne.frequency;
			neinfo.gridlessFrequency = container.ne.gridlessFrequency;
			neinfo.isBBOX = container.ne.isBBOX;
			// The container stores the model as neModel, while the back-end info names the same
			// value meType.
			neinfo.meType = container.ne.neModel;
			neinfo.isCommunicating = container.ne.isCommunicating;
			
			// Instantiate a new list
			neinfo.setSpTpList(new ArrayList<SignalPathTPInfo>());
			
			
			// Add the NE to the list
			result.add(neinfo);

			
			// Ensure the tp object list
			if(container.ne.tp != null)
			{
				// Copy data for each TP
				for(Wlt2_SignalPathTP item : container.ne.tp)
				{
					// Create the new object to add
					SignalPathTPInfo tpinfo = new SignalPathTPInfo();
					
					// Copy the data from SignalPathContainer
					tpinfo.setPtpName(item.getTpName());
					// TP fields are copied back one for one; only the measurement type below is
					// routed by direction.
					tpinfo.setPtpId(item.getTpId());
					tpinfo.setDirection(item.getDirection());
					tpinfo.setPackName(item.getCardName());
					tpinfo.setCardUsage(item.getCardUsage());
					tpinfo.setNprTlId(item.getNprTlId());
					tpinfo.setCtpId(item.getCtpId());
					tpinfo.setWtdUsageType(item.getWtdUsageType());
					tpinfo.setWtdUsageTypeL(item.getWtdUsageTypeL());
					tpinfo.setPowerManagementType(item.getPowerManagementType());
					tpinfo.setMaxGain(item.getMaxGain());
					tpinfo.setMinGain(item.getMinGain());
					tpinfo.setAdjResult(item.getAdjResult());
					// The measurement type goes to egress for OUT ports and to ingress otherwise
					if (item.getDirection() != null && item.getDirection().equalsIgnoreCase("OUT")) { 						
						// This mirrors the read in getSignalPathContainer, which takes egress for
						// OUT and ingress otherwise, so a round trip keeps the measurement type. A
						// null direction counts as not OUT and goes to ingress.
						tpinfo.setEgressMeasType(item.getWtdMeasurementType());				
						
					} else {
						tpinfo.setIngressMeasType(item.getWtdMeasurementType());				
				}
					
					// Add the TP object
					neinfo.getSpTpList().add(tpinfo);
					
				} //end for item
				
			}//end if
			
		} //end NE copy
		
		
		// Build the OTU object
		else if (container.isLinkOTS == true)
		{
			// Copy the OCH details
			SignalPathOCHInfo ochinfo = new SignalPathOCHInfo();
			
			// The OTU trail id becomes the NC id, matching getSignalPathContainer for OCH info,
			// which fills otuTrailId from getNcId. Connection name, rate, band, wave key and
			// protection fields are not carried back; they are looked up again from the connection
			// map.
			ochinfo.setNcId( container.otu.otuTrailId );
			ochinfo.setOduNcId(container.otu.oduNcId);
			
            ochinfo.setFrequency( container.otu.frequency );
			ochinfo.setCurrentRouteIdList(container.otu.currentRouteIdList);
			ochinfo.setNoOfCarrier(container.otu.noOfCarrier);
			ochinfo.setCPRerouted(container.otu.isCPRerouted);
			ochinfo.setOchpAtTunnelLayer(container.otu.ochpAtTunnelLayer);
			
			result.add(ochinfo);
			
		} //end OTU copy
		
		
		return result;
	}
	

	/**
	 * Perform a transform on the requests response object 
	 * 
	 * @param wdmResponse Response from the back end
	 * @return Wlt2_Response Response to the front end
	 */
	public static Wlt2_Response transform(WdmResponse wdmResponse)
	{
		// Starts from a success state with empty message fields. Only completion status 12 changes
		// that state, and the default case of the switch leaves everything as set here.
		Wlt2_Response rsp = new Wlt2_Response();
		
		// Initialize the messages
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		
		OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		
		OtnI18nMessage lastMessage = null;
		// getMessages must not return null, since its length is read directly. With no messages
		// lastMessage stays null, and a failure then falls back to the fixed text below.
		int len = responseMessages.length;
		
		if(len > 0)
			lastMessage = responseMessages[len -1];
		
		
		// Handle non-success 
		switch (wdmResponse.getReqCompletionStatus())
		{
			default:
				// Already handled this case
				break;
				
			// Status 12 is the only value treated as failure here; the severity becomes E, and the
			// last message, not the first, supplies the text.
			case 12:
				rsp.setMessageSeverity("E");
				rsp.setStatus("FAILURE");
				
				// wdmResponse message
				if (lastMessage == null) 
				{
					rsp.setMessage("Software Failure - incomplete response");
				}
				else
				{
					rsp.setMessage(lastMessage.getMessage() );
				}
				
				break;
				
			
		} //end switch wdmResponse.getReqCompletionStatus()
		
		
		
		// Fill in additional data for the specific response type
		if (wdmResponse instanceof WLTrackerResponse)
		{
			// Only tracker responses carry route data; any other response type returns just the
			// status and message fields.
			WLTrackerResponse wlt = (WLTrackerResponse)wdmResponse;
			
			// Calculate the information for the WLT
			if(wlt.getWlt2Data() != null)
			{
				NetworkConnection conn = wlt.getWlt2Data().getNetworkConnection();
				
				// getNetworkConnection is dereferenced without a check, so Wlt2Data inside a
				// tracker response must carry a connection.
				rsp.connectionName = conn.getName();
				rsp.connectionId = conn.getId();
				rsp.rate = conn.getEffectiveRate();
				rsp.isProtected = false; 
				rsp.protectionType = ""; 
				rsp.isAsonRouted = wlt.isAsonRouted();
				
				// Display protection values 0 and 1 leave the connection unprotected. Any other
				// value marks it protected and uses the enum constant's name, or the generic text
				// Protected when from_int has no constant for that value.
				int dptv = conn.getDisplayProtectionType();
				switch (dptv)
				{
					case 0:
					case 1:
						break;
					default:
						rsp.isProtected = true;
						Wdm_DisplayProtectionType dpt = Wdm_DisplayProtectionType.from_int( dptv );
						if (dpt != null)
						{
							rsp.protectionType = dpt.toString();
						}
						else
						{
							rsp.protectionType = "Protected";
						}
						
						break;
				}
				
				
				// Update the response message
				if (lastMessage != null) 
				{
					// With data present, the last message is shown even on success, so a back-end
					// message reaches the client alongside the routes.
					rsp.setMessage(lastMessage.getMessage() );
				}
				
			} //end if getWlt2Data
			
			
			// Calculate the information for the routes
			rsp.serviceAZ = getServiceSignalPathAZ(wlt.getWlt2Data());
			rsp.serviceZA = getServiceSignalPathZA(wlt.getWlt2Data());
			
			rsp.protectAZ = getProtectionSignalPathAZ(wlt.getWlt2Data());
			rsp.protectZA = getProtectionSignalPathZA(wlt.getWlt2Data());
			
			updateAdditionalProtection(wlt.getWlt2Data(), rsp);
			
			
		} //end if wdmResponse is WLTrackerResponse
		
		
		return rsp;
	}
	
	
	/**
	 * Update the Additional Protection part of the response
	 * 
	 * @param wlt Source data
	 * @param rsp Response to fill
	 */
	public static void updateAdditionalProtection(Wlt2Data wlt, Wlt2_Response rsp)
	{
		
		// Ensure there is data
		if(  wlt == null || wlt.getSignalPath() == null || wlt.getSignalPath().getAdditionalProtectionList() == null ) 
		{
			// Create an empty protection object so the UI has a default entry
			Wlt2SignalPathAdditionalProtectionContainer protContainer = new Wlt2SignalPathAdditionalProtectionContainer();
			rsp.addAdditionalProtection(protContainer);

			return;
		}
		
		// Get the additional protection content
		List<SignalPathProtectionLayoutInfo> additionalProt = wlt.getSignalPath().getAdditionalProtectionList();
		
		
		if (additionalProt != null)
		{
			log.debug("additional protection data is {}", additionalProt);
		}
		
		
		// Get each protection stream
		if(additionalProt != null)
		{
			// Fill each protection into the response
			for (SignalPathProtectionLayoutInfo each : additionalProt)
			{
				// Each protection entry is converted on its own. An exception is logged at debug
				// level and only that entry is left out, so later entries still reach the
				// response, and the result can be shorter than the source list.
				try
				{
					// Compile the content for this protection 
                    List<Wlt2_SignalPathContainer> protectAZ = getSignalPath(each.getProtectionAZObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
					
					log.debug("protAZ={}", protectAZ);
					
                    List<Wlt2_SignalPathContainer> protectZA = getSignalPath(each.getProtectionZAObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
					
					log.debug("protZA={}", protectZA);
					
					// Create the response protection container
					Wlt2SignalPathAdditionalProtectionContainer protContainer = new Wlt2SignalPathAdditionalProtectionContainer();
					
					// Set the paths
					protContainer.setProtectAZ( protectAZ );
					protContainer.setProtectZA( protectZA );
					
					// Fill the protection container with the paths
					rsp.addAdditionalProtection( protContainer );
					
				}
				catch(Exception e)
				{
					log.debug("exception processing additional protection {}", e);
				}
				
			} //end for each additionalProt
			
		} //end if
				
	}
	
	
	/**
	 * Get the layout for the service side route in the A to Z direction
	 * 
	 * Used by both the cache response and wdmResponse
	 * 
	 * @param wlt Source object used to build the Wlt2Data
	 * @return List<Wlt2_SignalPathContainer> Path contents
	 */
	public static List<Wlt2_SignalPathContainer> getServiceSignalPathAZ(Wlt2Data wlt)
	{
		// Resolves the raw path objects against the same Wlt2Data's TP, NE and connection maps. A
		// null Wlt2Data or signal path gives a fresh empty list instead of null.
		if (wlt != null && wlt.getSignalPath() != null)
		{
            return getSignalPath(wlt.getSignalPath().getServiceAZObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
		}
		else
		{
			return new ArrayList<Wlt2_SignalPathContainer>();
		}
	}
	
	
	/**
	 * Get the layout for the service side route in the Z to A direction
	 * 
	 * Used by both the cache response and wdmResponse
	 * 
	 * @param wlt Source object used to build the Wlt2Data
	 * @return List<Wlt2_SignalPathContainer> Path contents
	 */
	public static List<Wlt2_SignalPathContainer> getServiceSignalPathZA(Wlt2Data wlt)
	{
		// Same lookup as the A-Z service variant, over the Z-A service objects.
		if (wlt != null && wlt.getSignalPath() != null)
		{
            return getSignalPath(wlt.getSignalPath().getServiceZAObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
		}
		else
		{
			return new ArrayList<Wlt2_SignalPathContainer>();
		}
	}
	
	
	/**
	 * Get the layout for the protection route in the A to Z direction
	 * 
	 * Used by both the cache response and wdmResponse
	 * 
	 * @param wlt Source object used to build the Wlt2Data
	 * @return List<Wlt2_SignalPathContainer> Path contents
	 */
	public static List<Wlt2_SignalPathContainer> getProtectionSignalPathAZ(Wlt2Data wlt)
	{
		// Same lookup as the service variants, over the protection A-Z objects.
		if (wlt != null && wlt.getSignalPath() != null)
		{
            return getSignalPath(wlt.getSignalPath().getProtectionAZObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
		}
		else
		{
			return new ArrayList<Wlt2_SignalPathContainer>();
		}
	}
	
	
	/**
	 * Get the layout for the protection route in the Z to A direction
	 * 
	 * Used by both the cache response and wdmResponse
	 * 
	 * @param wlt Source object used to build the Wlt2Data
	 * @return List<Wlt2_SignalPathContainer> Path contents
	 */
	public static List<Wlt2_SignalPathContainer> getProtectionSignalPathZA(Wlt2Data wlt)
	{
		// Same lookup as the service variants, over the protection Z-A objects.
		if (wlt != null && wlt.getSignalPath() != null)
		{
            return getSignalPath(wlt.getSignalPath().getProtectionZAObjects(), wlt.getTps(), wlt.getNes(), wlt.getConns());
		}
		else
		{
			return new ArrayList<Wlt2_SignalPathContainer>();
		}
	}
	
	
	/**
	 * Put the raw contents of a signal path into a container for later use by the WLT
	 * 
	 * @param items Path contents
	 * @param tps TPDetailedData map
	 * @param nes NetworkElement map
	 * @param conns NetworkConnection map
	 * @return List<Wlt2_SignalPathContainer> Path contents
	 */
    public static List<Wlt2_SignalPathContainer> getSignalPath(List<Object> items, Map<String,TPDetailedData> tps, Map<String, NetworkElement> nes, Map<String, NetworkConnection> conns)
	{
		List<Wlt2_SignalPathContainer> result = new ArrayList<Wlt2_SignalPathContainer>();
		// lastNE starts empty, so an OCH that comes before any NE on the path gets an empty
		// starting NE.
		String lastNE = "";
		
		// Transfer the items into a container
		if(items != null)
		{
			for(Object item : items)
			{
				// Items that are neither NE nor OCH info are skipped, so the output can be shorter
				// than the input list.
				if (item instanceof SignalPathNEInfo)
				{
					SignalPathNEInfo info = (SignalPathNEInfo)item;
					
					lastNE = info.getNeName();
					Wlt2_SignalPathContainer container = getSignalPathContainer(info, tps, nes);
					
					result.add(container);
					
				} //end if
				
				else if (item instanceof SignalPathOCHInfo)
				{
					SignalPathOCHInfo info = (SignalPathOCHInfo)item;
					
					Wlt2_SignalPathContainer container = getSignalPathContainer(info, conns);
					
					// The OTU's starting NE is the name of the closest NE before it in the list.
					// For example, the sequence NE A, OCH, NE B, OCH gives starting NEs A and B.
					result.add(container);
					
					// Set the starting NE for the OTU
					container.otu.otuStartingNe = lastNE;
					
				} //end if
				
			} //end for
			
		} //end if
		
		
		return result;
		
	}//end getSignalPath
	
	
	
	/**
	 * Put the raw contents of a network element into a container for later use by the WLT
	 * 
	 * @param ne NetworkElement (raw list scanned over)
	 * @param tps TPDetailedData map
	 * @param nes NetworkElement map
	 * 
	 * @return Wlt2_SignalPathContainer Path contents
	 */
	public static Wlt2_SignalPathContainer getSignalPathContainer(SignalPathNEInfo ne, Map<String,TPDetailedData> tps, Map<String, NetworkElement> nes)
	{
		// Create the container to return
		Wlt2_SignalPathContainer container = new Wlt2_SignalPathContainer();
		
		// These flags tell the client which half of the container to read: an NE container has ne
		// filled and otu left unset.
		container.isLinkOTS = false;
		container.isNE = true;
		
		container.ne = new Wlt2_SignalPathNE();
		container.ne.neName = ne.getNeName();
		container.ne.neId = ne.getNeId();
		container.ne.neModel = ne.getMeType();
		container.ne.ncId = ne.getNcId();
		container.ne.ncName = ne.getNcName();
		container.ne.isBBOX = ne.isBBOX();
		container.ne.frequency = ne.getFrequency();
		container.ne.gridlessFrequency = ne.getGridlessFrequency();
		container.ne.errorMsg = ne.errorReason;
		container.ne.numberOfChannels = ne.numberOfChannels;
		
		
		// Update the properties of the NE from the NE object resource
		if (nes != null)
		{
			// The NE map is keyed by NE name. When the name is found, its model replaces the
			// meType copied above and the communication state is computed from it; otherwise
			// isCommunicating is not set here.
			NetworkElement t = nes.get( ne.getNeName() );
			
			if (t != null)
			{
				// Set the communication state
				container.ne.isCommunicating = NEResolver.isCommStateReachable(t);
				container.ne.neModel = t.getNeModel();
			}
			
		}
		
		// The TP list is created before the early return, so an NE without TPs still carries an
		// empty, non-null list.
		container.ne.tp = new ArrayList<Wlt2_SignalPathTP>();
		
		
		// No tp's are found, exit early
		if (ne.getSpTpList() ==  null)
		{
			return container;
			
		}
		
		

		// Create each tp object
		for (SignalPathTPInfo tp : ne.getSpTpList())
		{
			Wlt2_SignalPathTP tpx = new Wlt2_SignalPathTP();
			
			// The short name starts as the full ptp name; it is replaced further down only when
			// the name matches AIDPattern.
			tpx.setTpName( tp.ptpName );
			tpx.setTpId( tp.getPtpId() );
			tpx.setCtpId( tp.getCtpId() );
			tpx.setDirection( tp.direction );
			tpx.setTpShortName(tp.ptpName);

			tpx.setNprTlId( tp.nprTlId );		
			tpx.setCardUsage( tp.getCardUsage());
			// Rate and XFP name default to empty strings, so the client gets strings even when no
			// detailed TP data is found.
			tpx.setXfpName("");
			tpx.setRate("");
			
			// Pass through the WTOCM measurement type indicator
			if( tp.getWtdUsageType() != null && tp.getWtdUsageType().contains("WTOCM")) {
				// Any usage type containing WTOCM sets the flag. The usage type itself is copied
				// only when non-empty, so an empty string is not passed on.
				tpx.setWtocmPowerMeasurementType(true);
			 
			}
			if (tp.getWtdUsageType() != null && tp.getWtdUsageType().length() > 0) {
				tpx.setWtdUsageType(tp.getWtdUsageType());
			}
						
			
	        // Pass through the WTOCM measurement type indicator
	        if( tp.getWtdUsageTypeL() != null && tp.getWtdUsageTypeL().contains("WTOCM")) {
	            tpx.setWtocmPowerMeasurementTypeL(true);
	         
	        }
	        // wtdMeasurementTypeL
	        if (tp.getWtdUsageTypeL() != null && tp.getWtdUsageTypeL().length() > 0) {
	            tpx.setWtdUsageTypeL(tp.getWtdUsageTypeL());
	        }
	        
			// The measurement type comes from egress for OUT ports and from ingress otherwise
			if (tp.direction != null && tp.direction.equalsIgnoreCase("OUT")) { 						
				tpx.setWtdMeasurementType(tp.getEgressMeasType());				
				
			} else {
				tpx.setWtdMeasurementType(tp.getIngressMeasType());				
		}
			
			tpx.setPowerManagementType( tp.getPowerManagementType() );
			
		     // Retrieve ptp detail from TPDetailedData
	        // Ensure a tp exists to process
	        TPDetailedData tpDetailedData = tps.get(String.valueOf(tp.ptpId));
	        
	        // The detailed data map is keyed by the ptp id as a decimal string and must not be
	        // null. When an entry exists, its TP id replaces the ctp id set earlier. The rate
	        // comes from eRate when present, otherwise from the external string of the layer rate,
	        // and otherwise stays empty.
	        if (tpDetailedData != null) {
	            tpx.setCardName(tpDetailedData.cardName);
	            tpx.setCtpId( tpDetailedData.tpId );
	            tpx.setCtpName(tpDetailedData.getTpName());
	             tpx.setXfpName(tpDetailedData.getXfpName());
	            
	            if (tpDetailedData.eRate != null) {
	                tpx.setRate(tpDetailedData.eRate);
	            } else {
	                Wdm_LayerRate lr = Wdm_LayerRate.from_int(tpDetailedData.layerRate);
	                
	                if (lr != null)
	                    tpx.setRate( lr.toExternalString() );
	            }
	            
	            tpx.setMinGain(tpDetailedData.minGain);
	            tpx.setMaxGain(tpDetailedData.maxGain);
	        }
	        
	     // Pass through the adjustment result type
	        if (tp.adjResult != null)
	            tpx.setAdjResult(tp.adjResult);

	        // if card name is empty, derive from the TP name
	        if (tpx.getCardName() == null || tpx.getCardName().trim().length() == 0) {
	            // The fallback card name is the text before the first hyphen: AHPHG-1-3-LINE gives
	            // AHPHG. The card name must be settled here, before the capability checks below,
	            // because those lookups are keyed by it.
	            String card = tp.ptpName.replaceAll("-.*","");
	            tpx.setCardName(card);
	        }

			// Set the power object
			if (tp.getPowerDataInfo() != null)
			{
				Wlt2_SignalPathPower powerx = new Wlt2_SignalPathPower();

				SignalPathPowerDataInfo power = tp.getPowerDataInfo();
				
				// Set the power object data
				powerx.expectedPowerDeviation = power.expectedPowerDeviation;
				// Power values arrive as strings. Each has* flag is set only for a non-blank
				// value, so the client can tell a missing reading from one that is present.
				powerx.expectedPowerMeasure  = power.expectedPower;
				
				
				if( power.measuredPower != null && power.measuredPower.trim().length() > 0 )
				{
					powerx.hasMeasuredPower = true;
				    powerx.measPower  = power.measuredPower;
				    

				}//end if 
			
				if ( power.totalPower != null && power.totalPower.trim().length() > 0 )
				{
				    powerx.hasTotalPower = true;
				    powerx.totalPower = power.totalPower;
				  
				    
				} 
				
				
	            if ( power.totalPowerL != null && power.totalPowerL.trim().length() > 0 )
	            {
	                powerx.hasTotalPowerL = true;
	                powerx.totalPowerL = power.totalPowerL;
	               
	            } 
				
				
				// Wave keys are reported only as a pair. Both must be non-blank; otherwise
				// hasWavekeys stays false and neither key is copied.
				powerx.hasWavekeys = false;
				
				if( power.waveKey1 != null && power.waveKey1.trim().length() > 0) {
				
				    if(power.waveKey2 != null && power.waveKey2.trim().length() > 0) {
				        powerx.hasWavekeys = true;
				    	powerx.wavekey1 = power.waveKey1;
				        powerx.wavekey2 = power.waveKey2;
				       
				    }
				   
				}
				
				// The power object's own management type is emptied. A non-null type in the power
				// data overrides the type already set on the TP.
				powerx.setPowerManagementType("");
				
				if(power.powerManagementType != null) {
					    tpx.setPowerManagementType( power.powerManagementType );
				}
				
				  // Set the default value
                powerx.setPreFecBer("");

                // If the value exists copy it over
                if(power.preFecBer != null) {
                    // FEC BER and OSNR values are copied even when blank, since only null is
                    // checked. Channel id, frequency, gain and insertion loss below need a
                    // non-blank value.
                    powerx.setPreFecBer(power.preFecBer);
                }

                powerx.setPostFecBer("");

                // If the value exists copy it over
                if(power.postFecBer != null) {
                    powerx.setPostFecBer(power.postFecBer);
                }
				
				powerx.setOsnrValue("");
				
				// If the value exists copy it over
				if(power.osnrValue != null) {
				    powerx.setOsnrValue(power.osnrValue);
				}

				
				powerx.setChannelId("");
				
				
				// If the value exists copy it over
				if(power.channelId != null&& power.channelId.trim().length() > 0) {
				    powerx.setChannelId(power.channelId);
				}
				
				
				powerx.setFrequency("");
				
				
				// If the value exists copy it over
				if(power.frequency != null && power.frequency.trim().length() > 0) {
				    powerx.setFrequency(power.frequency);
				}
				
				  powerx.setGain("");
				
				// Copy over the gain value. 
			    if (power.gain != null && power.gain.trim().length() > 0) 
			    {
			    	powerx.setGain(power.gain);
			    }
				
				//Pass through port info insertion loss
                powerx.setPortInfoInsertionLoss("");
                
                if (power.portInfoInsertionLoss != null && power.portInfoInsertionLoss.trim().length() > 0) {
                      powerx.setPortInfoInsertionLoss(power.portInfoInsertionLoss );
                }
                
              //Pass through pluggable power threshold high
                powerx.setPluggableThresholdHigh("");
                
                // A value that parses below 9999 is converted from hundredths to dBm, so 250
                // becomes 2.50. A value of 9999 or more leaves the empty default, and a
                // non-integer is logged and also leaves it empty.
                if (power.pluggableThresholdHigh != null && power.pluggableThresholdHigh.trim().length() > 0) {
                    
                    try {
                        
                        int rawHigh = Integer.parseInt(power.pluggableThresholdHigh.trim());
                        log.debug("raw pluggable threshold high value is {}", rawHigh);
                        
                        if (rawHigh < 9999 )  {    // i.e. if it is valid
                            log.debug("rawHigh={} < 9999, converting pluggable threshold high value to dBm", rawHigh);
                            String dBm = pluggableThresholdToDbm(power.pluggableThresholdHigh);
                            powerx.setPluggableThresholdHigh(dBm);
                            
                        }
                        
                    }  catch (NumberFormatException e) {
                        log.error("Invalid pluggable threshold high value: {}", power.pluggableThresholdHigh);
                       
                    }// end catch
                    
                }// end if
                
                powerx.setPluggableThresholdLow("");
                
                if (power.pluggableThresholdLow != null && power.pluggableThresholdLow.trim().length() > 0) {
                    
                    try {
                        
                        int rawLow = Integer.parseInt(power.pluggableThresholdLow.trim());
                        log.debug("raw pluggable threshold low value is {}", rawLow);
                        
                        // Mirrors the high threshold with the bound reversed: -250 becomes -2.50,
                        // while -9999 or less stays empty.
                        if (rawLow > -9999 )  {    // i.e. if it is valid
                        
                            log.debug("rawLow={} > -9999, convert pluggable threshold low value to dBm", rawLow);
                            String dBm = pluggableThresholdToDbm(power.pluggableThresholdLow);
                            powerx.setPluggableThresholdLow(dBm);
                            
                        }
                        
                    }  catch (NumberFormatException e) {
                        log.error("Invalid pluggable threshold low value: {}", power.pluggableThresholdLow);
                       
                    }// end catch
                    
                }// end if
                
                // lane power Data
                try {
                    // Inferred-power and lane handling share one try block. A failure part way
                    // through keeps whatever flags were already set, and the power object is still
                    // attached below.
                    powerx.setInferredPower(false);
                    
                    if(power.isInferredPower) {
                        powerx.setInferredPower(true);
                        tpx.setInferredPower(true);
                    }    
                
                    
                    // Lane data is built only when the power data reports lane power. A null lane
                    // info still sets hasLanePower but attaches no lane info, and an empty lane
                    // list gives lane info with an empty list.
                    if (power.hasLanePower )  {
                        powerx.setHasLanePower(true);
                        
                        SignalPathLaneInfo splaneInfo = power.lanePowerInfo;
                        
                        List<SignalPathLanePowerData> lanepowerList = (splaneInfo != null ? splaneInfo.getLanePowerList() : null);
                        
                        List<Wlt2_SignalPathLanePower> list = new ArrayList<Wlt2_SignalPathLanePower>();
                        
                        if (lanepowerList != null && lanepowerList.size() >0) {
                        
                            for (SignalPathLanePowerData d : lanepowerList) {
                                
                                list.add(new Wlt2_SignalPathLanePower(d.laneNumber, d.baselineLanePower, d.measuredLanePower, d.minRange, d.maxRange));
                                
                            }
                        }
                        
                        if (splaneInfo != null) {        
                            Wlt2_SignalPathLaneInfo laneInfo = new Wlt2_SignalPathLaneInfo(splaneInfo.baseLineReason,
                                                                                            splaneInfo.baseLineTime,
                                                                                            list);
                            powerx.setSignalPathLaneInfo(laneInfo);  
                        }
                        
                    }// end if(has lane power data)
                    
                    
                    powerx.setInferredMeasuredPower(false);
                    
                    if(power.isInferredMeasuredPower) {
                        powerx.setInferredMeasuredPower(true);
                        tpx.setHasInferredMeasuredPower(true);
                    }  

                } catch (Exception e) {
                    log.debug(e.toString());
                    e.printStackTrace();
                }
                
				// A TP without power data gets no power object; transformPortDetails substitutes
				// an empty one when it reads such a TP.
				tpx.setPower( powerx );    
				
			} // end if (tp.getPowerDataInfo() != null)
			
			// Default value for tpx for hasMeasurablePower 
			tpx.setHasMeasurablePower(true);
			
			
			// Consult the Frontend card capability svc to check whether this port is a non power reporting port
			try {
			    // A port counts as measurable unless the capability rules say it does not report
			    // power. Even then, an inferred reporting mode makes it measurable again with
			    // inferred power. Any exception from these checks is logged and leaves the port
			    // measurable.
			    if (isNonPowerReportingPort(ne, tpx) == true) {
			        tpx.setHasMeasurablePower(false);
			        
			        // Inferred power reporting still counts as measurable
			        if (isPowerReportingModeInferred(ne, tpx) == true) {
			            tpx.setInferredPower(true);
			            tpx.setHasMeasurablePower(true);
			            
			        }        
			        
			    }
			    
			} catch (Exception e) {
			    log.error("OtnWlt2Transformer: CCS failure for {} with cardName = {}", tpx.getTpName(), tpx.getCardName());
			}
			
			
			// Assign the tpShortName
			try 
			{
				// Build the short name from the numeric parts and the rest of the AID

				Matcher matcher = AIDPattern.matcher(tpx.getTpName());
				// The result of find is not checked. groupCount returns the pattern's four groups
				// whether or not find matched, so a non-matching name reaches group(2) and throws
				// IllegalStateException. That exception is caught below, leaving the short name as
				// the full name. A matching name such as AHPHG-1-3-LINE gives 1/3/LINE.
				matcher.find();
				

				// Ensure there is length for all groups
				if(matcher.groupCount() > 3)
				{
					// Create the reassembled response for display of the short name
					StringBuilder reassemble = new StringBuilder(100);
					
					reassemble.append( matcher.group(2) );
					reassemble.append( "/" );
					reassemble.append( matcher.group(3) );
					reassemble.append( "/" );
					reassemble.append( matcher.group(4) );
										
					// Pass along the shortName 
					tpx.setTpShortName( reassemble.toString() );
					
				}
			}
			catch(Exception ee)
			{
				log.warn("OtnWlt2Transformer: Match failed for tp={}", tpx.getTpName() );
			}
			
			// Add the object to the response
			container.ne.tp.add(tpx);
			
		} //end for tp
		
		
		return container;
	}//end getSignalPathContainer
	
	
	/**
	 * Put the raw contents of an OCH into a container for later use by the WLT
	 * 
	 * @param och OCH data (raw list scanned over)
	 * @param conns NetworkConnection map
	 * @return Wlt2_SignalPathContainer Path contents
	 */
    public static Wlt2_SignalPathContainer getSignalPathContainer(SignalPathOCHInfo och, Map<String, NetworkConnection> conns)
	{
		// Create the container to return
		Wlt2_SignalPathContainer container = new Wlt2_SignalPathContainer();
		
		// Only isLinkOTS is set here, and ne stays unset.
		container.isLinkOTS = true;
		
		
		// Create the OTU object
		container.otu = new Wlt2_SignalPathOTU();
		
		container.otu.otuTrailId = och.getNcId();
		
		// Set the default (not found and optional) values
		container.otu.isProtected = false;
		// These defaults stay when the connection map has no entry for the OCH's NC id, so the
		// client still gets empty strings. Frequency, band and category are then left unset.
		container.otu.protectionType = "";
		container.otu.connectionName = "";
		container.otu.rate = "";
		container.otu.provisionableWavekey = "";
		container.otu.oduNcId = och.oduNcId;
		container.otu.isCPRerouted = och.isCPRerouted;
		container.otu.ochpAtTunnelLayer = och.isOchpAtTunnelLayer();
		
		// Set the route
		if(!och.getCurrentRouteViews().isEmpty() || !och.currentRouteIdList.isEmpty())
		{
			// Both route sources are dereferenced without null checks. An explicit id list wins;
			// otherwise the ids of the route views are joined with commas, so views with ids 5, 7
			// and 9 give 5,7,9.
			container.isCurrentRouteOCH = true;
			
			//If the currentRouteIdList attribute is not set then set the route from the currentRouteViews 
			if (!och.currentRouteIdList.isEmpty()) {
					container.otu.currentRouteIdList = och.currentRouteIdList;
					
				}else {
					container.otu.currentRouteIdList = ""; 
					StringBuilder list = null;
					for (CurrentRouteView each : och.getCurrentRouteViews()) {
						if (container.otu.currentRouteIdList.equalsIgnoreCase(""))
							container.otu.currentRouteIdList = each.getId().toString();
						else {
							list = new StringBuilder();
							container.otu.currentRouteIdList =  list.append(container.otu.currentRouteIdList).append(",").append(each.getId()).toString();
						}
					}
			}
			
		}
		
		// Set the number of carriers
		container.otu.noOfCarrier = och.getNoOfCarrier();

		
		// Fill in the data of the connection
		NetworkConnection nc = conns.get( String.valueOf(och.getNcId()) );
		
		// The connection map is keyed by the NC id as a decimal string and must not be null.
		if (nc != null)
		{
			String wkcnfg = nc.getWaveKeyConfig();
			container.otu.connectionName = nc.getName();
			container.otu.rate = nc.getEffectiveRate();
			// Connection category 10 turns an unset wave key configuration into Use NE Value;
			// every other category turns it into N/A.
			if( nc.getConnectionCategory() == 10){
				  container.otu.provisionableWavekey = (wkcnfg != null && !wkcnfg.isEmpty()) ? wkcnfg : "Use NE Value";
			} else{  
				  container.otu.provisionableWavekey = (wkcnfg != null && !wkcnfg.isEmpty()) ? wkcnfg : "N/A";
			}
			
			// When noOfCarrier is not -1, the OCH's own frequency is used if non-blank, otherwise
			// the connection's frequencies. When it is -1, the OCH frequency is used only for a
			// current-route OCH, even if that frequency is blank.
			if(container.otu.noOfCarrier != -1) {
				// Use the OCH frequency when present, otherwise the connection frequency
				container.otu.frequency = (och.getFrequency() != null && !och.getFrequency().trim().isEmpty()) ? och.frequency : nc.getFrequencies();
			} else {
			container.otu.frequency = container.isCurrentRouteOCH ? och.frequency : nc.getFrequencies();
			}
			container.otu.connectionCategory = nc.getConnectionCategory();
			
			if (nc.getBand() != null && !nc.getBand().trim().isEmpty()) {
				container.otu.band = nc.getBand();
			} else {
				// A blank or missing band on the connection is reported as C.
				container.otu.band = "C";
			}
			

			int dptv = nc.getDisplayProtectionType();
			// Same protection rule as in transform: 0 and 1 are unprotected, and other values take
			// the enum name or the text Protected.
			switch (dptv)
            {
				case 0:
                case 1:
                	break;
        		default:
        			container.otu.isProtected = true;
        			Wdm_DisplayProtectionType dpt = Wdm_DisplayProtectionType.from_int( dptv );
        			if (dpt != null)
        			{
        				container.otu.protectionType = dpt.toString();
        			}
        			else
        			{
        				container.otu.protectionType = "Protected";
        			}
        			break;
        			
        	}
            
            container.otu.externalEml = nc.getExternalEML();
            
        } 
						
		
		return container;
	}//end getSignalPathContainer
	
	
	/**
	 * Perform a transform on the requests response object 
	 * 
	 * @param wdmResponse Response from the back end
	 * @return Wlt2_DetailsResponse Response to the front end
	 */
	public static Wlt2_DetailsResponse transformDetails(WdmResponse wdmResponse)
	{
		Wlt2_DetailsResponse rsp = new Wlt2_DetailsResponse();
		
		// Initialize the messages
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		
		OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		
		OtnI18nMessage lastMessage = null;
		int len = responseMessages.length;
		
		if(len > 0)
			lastMessage = responseMessages[len -1];
		
		
		// Handle non-success 
		switch (wdmResponse.getReqCompletionStatus())
		{
			// Same message handling as transform. Here status 12 falls through into default, which
			// only breaks, so the outcome is identical.
			case 12:
				rsp.setMessageSeverity("E");
				rsp.setStatus("FAILURE");
				
				// wdmResponse message
				if (lastMessage == null) 
				{
					rsp.setMessage("Software Failure - incomplete response");
				}
				else
				{
					rsp.setMessage(lastMessage.getMessage() );
				}
				
			default:
				break;
		} //end switch wdmResponse.getReqCompletionStatus()
		
		
		
		// Fill in additional data for the specific response type
		if (wdmResponse instanceof WLTrackerResponse)
		{
			// Details are filled only for tracker responses that carry data; any other response
			// returns the message fields alone.
			WLTrackerResponse wlt = (WLTrackerResponse)wdmResponse;
			
			// Use the form (same as AppServer)
			if(wlt.getWlt2Data() != null)
			{
				NetworkConnection conn = wlt.getWlt2Data().getNetworkConnection();
				// The connection's rate code picks the details shape. Code 30 yields an empty
				// channel-details object, the listed codes yield OTU details filled from the
				// tracker details, and any other code leaves both unset.
				int rate = conn.getConnRate();
				
				switch(rate)
				{
					case 30:
						OtnWLTChanDetails otsDetails  = new OtnWLTChanDetails();
						
						rsp.otsDetails = otsDetails;
						break;
						
					case 231:
					case 232:
					case 233:
					case 230:
					case 251:
					case 242:
					case 244:
					case 249:
					case 241:
					case 239:
					case 100:
					case 234:
						OtnWLTDetails otukDetails = new OtnWLTDetails();
						
						otukDetails.setConnectionName( wlt.getDetails().wltConnectionName );
						String freq = "";
                        if(wlt.getDetails()!=null){
                        	freq = wlt.getDetails().wltConnectionFrequency;
                        	// A null, empty or literal WXYZ frequency in the details falls back to
                        	// the connection's frequencies.
                        	if(freq == null || freq.isEmpty() || "WXYZ".equalsIgnoreCase(freq)){
                        		log.debug("frequency is not available in details. Taking from conn{}", conn);
                        		freq = conn.getFrequencies();
                        	}
                        }
                        // Retrieve the gridless frequency if we get one
                        String gridlessFrequency = conn.getGridlessFrequency();
                    
                        // A non-empty gridless frequency replaces whatever frequency was chosen
                        // above.
                        if (gridlessFrequency != null && gridlessFrequency.length() > 0) {
                            freq = gridlessFrequency;
                        } else {
                        	//If there is no gridless frequency, apply the offset if there is one.
                        	if(conn.getGridtype()!= null && conn.getGridtype().equalsIgnoreCase("1.25GHz") && conn.getFreqOffset() != 0){
                        		// On a 1.25GHz grid, a non-zero offset shifts the frequency by
                        		// 0.125 per step, so 193.1 with offset 3 becomes about 193.475 as
                        		// printed by Float.toString. freq must parse as a float here, or
                        		// NumberFormatException leaves the method.
                        		float freq_float = Float.parseFloat(freq); 
                        		freq_float += (0.125f * (conn.getFreqOffset()));
                        		freq = Float.toString(freq_float);
                        	}
                        	
                            
                        }
                        
						otukDetails.setFrequency( freq);
						otukDetails.setaNeName( wlt.getDetails().wltANeName );
						otukDetails.setaPortName( wlt.getDetails().wltAPortAid );
						otukDetails.setzNeName( wlt.getDetails().wltZNeName );
						otukDetails.setzPortName( wlt.getDetails().wltZPortAid );
						otukDetails.setConnectionType( wlt.getDetails().wltConnectionType );
						otukDetails.setConnectionRate( wlt.getDetails().wltConnectionRate );
						otukDetails.setOrderNumber( wlt.getDetails().wltOrderNumber );
						otukDetails.setConnectionState( wlt.getDetails().wltConnectionState );
						otukDetails.setRouteState( wlt.getDetails().wltRouteState );
						
						// The wave key type comes from the connection's configuration, with Use NE
						// Value as the default, while the four wave key values come from the
						// tracker details.
						otukDetails.setWavekeyType( getWavekeyValue(conn.getWaveKeyConfig()));
						otukDetails.setAzWavekey1(wlt.getDetails().azWltWaveKey1); 
						otukDetails.setAzWavekey2(wlt.getDetails().azWltWaveKey2); 
					    otukDetails.setZaWavekey1(wlt.getDetails().zaWltWaveKey1); 
						otukDetails.setZaWavekey2(wlt.getDetails().zaWltWaveKey2); 
						
						rsp.otukDetails = otukDetails;
						break;
						
					default:
						// no data available
						break;
				}
				
				
			} //end if wlt2Data
			
		} //end details response
			
		
		return rsp;
	}
	
	 /**
	  * A null or empty configuration gives Use NE Value; any other value is returned unchanged.
	  */
	 public static String getWavekeyValue( String wavekey )
	 {
	     return (wavekey != null && !wavekey.isEmpty()) ? wavekey : "Use NE Value";
	 }
	
	/**
	 * Builds the single-port details from the service A-Z path. Message handling matches
	 * transformDetails. The NE info on the path is then converted with the same
	 * getSignalPathContainer used for routes, and its first TP supplies the port, rate, power and
	 * gain fields.
	 */
	public static OtnWltDetailsResponse transformPortDetails(WdmResponse wdmResponse)
	{
		OtnWltDetailsResponse rsp = new OtnWltDetailsResponse();
		
		// Initialize the messages
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		
		OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		
		OtnI18nMessage lastMessage = null;
		int len = responseMessages.length;
		
		if(len > 0)
			lastMessage = responseMessages[len -1];
		
		
		// Handle non-success 
		switch (wdmResponse.getReqCompletionStatus())
		{
			case 12:
				rsp.setMessageSeverity("E");
				rsp.setStatus("FAILURE");
				
				// wdmResponse message
				if (lastMessage == null) 
				{
					rsp.setMessage("Software Failure - incomplete response");
				}
				else
				{
					rsp.setMessage(lastMessage.getMessage() );
				}
				
			default:
				break;
		} //end switch wdmResponse.getReqCompletionStatus()
		
		
		
		// Fill in additional data for the specific response type
		if (wdmResponse instanceof WLTrackerResponse)
		{
			WLTrackerResponse wlt = (WLTrackerResponse)wdmResponse;
			
			// Without data or a signal path, the response carries only the status and message
			// fields.
			if(wlt.getWlt2Data() != null && wlt.getWlt2Data().getSignalPath() != null)
			{
				// Scan the service tp contents
				Wlt2_SignalPathContainer container = new Wlt2_SignalPathContainer();
				List<Object> items = wlt.getWlt2Data().getSignalPath().getServiceAZObjects();
				if(items != null)
				{
                    for(Object item : items)
                    {
                        if (item instanceof SignalPathNEInfo) {
                            SignalPathNEInfo info = (SignalPathNEInfo)item;
                            // Each NE replaces the previous container, so the last NE on the
                            // service A-Z path is the one reported.
                            container = getSignalPathContainer(info, wlt.getWlt2Data().getTps(), wlt.getWlt2Data().getNes());
                        } // end if
                        
                    } // end for
                } // end if
				
				// Copy over the response
				if (container != null)
				{
					Wlt2_SignalPathNE ne = container.ne;
					// Only the first tp is reported; an NE with no tps throws, and a tp without
					// power data reports empty power values.
					Wlt2_SignalPathTP tp = ne.tp.get( 0 );
					Wlt2_SignalPathPower power = tp.getPower();
					if (power == null) power = new Wlt2_SignalPathPower();
				
					
					// Set the data for the details
					rsp.setTpId( String.valueOf(tp.getCtpId()) );
					rsp.setPtpId( String.valueOf(tp.getTpId()) );
					rsp.setNeId( String.valueOf(ne.neId) );
					rsp.setNeName( ne.neName );
					
					// Use the ctpName instead of the tpName
					String ctpName = tp.getCtpName();
					
					if (ctpName != null && !ctpName.isEmpty())
					{
						// A null or empty ctp name falls back to the ptp name.
						rsp.setPortName( ctpName );
					}
					else
					{
						rsp.setPortName( tp.getTpName() );
					}
					
					rsp.setPtpName( tp.getTpName() );
					rsp.setDirection( tp.getDirection() );
					rsp.setChannelId( power.getChannelId() );
					rsp.setFrequency( power.getFrequency() );
					rsp.setTpRate( tp.getRate() );
					rsp.setExpectedPower( power.getExpectedPowerMeasure() );
					rsp.setExpectedPowerDeviation( power.getExpectedPowerDeviation() );
					rsp.setWavekey1( power.getWavekey1());
					rsp.setWavekey2( power.getWavekey2());
					rsp.setMeasuredPower( power.measPower );
					rsp.setWtdType( tp.getWtdUsageType());
					rsp.setMinGain(tp.getMinGain());
					rsp.setMaxGain(tp.getMaxGain());
					rsp.setGain(power.getGain());
                
				} //end if container
			
			} //end if signal path
			
		} //end details port response
			
		
		return rsp;
		
	} 
	
	/**
	 * Converts pluggable threshold value into dBm.
	 * Pluggable threshold is coming as an integer, meaning 100th of a dB.
	 * @param value The pluggable threshold value in 100th of a dB.
	 * @return The pluggable threshold value in dBm, if originally converted correctly.
	 * Otherwise, return value parameter unchanged.
	 */
	private static String pluggableThresholdToDbm(String value) {
		
		// Divides by 100 and rounds to two places with the pattern 0.00, so 1234 gives 12.34 and
		// -5 gives -0.05. The decimal separator follows the default locale. Null, blank or
		// non-numeric input comes back unchanged.
		if (value != null && value.trim().length() != 0) {
			try {
				
				// Obtain numeric value for pluggable threshold
				double raw = Double.parseDouble(value.trim());
				
				// Format with rounding to 2 decimal places
				DecimalFormat df = new DecimalFormat("0.00"); 
				return df.format(raw / 100);
				
			} catch (NumberFormatException e) {
				return value;
			}
		}
		
		return value;
	}

    /**
     * This checks the feature and return if the port is non power reporting port
     * @param ne
     * @param tpx
     * @return
     */
    public static boolean isNonPowerReportingPort(SignalPathNEInfo ne, Wlt2_SignalPathTP tpx) {

 
        // Card capability data decides when the factory returns an object that reports support;
        // otherwise the legacy pack rules decide. The legacy rules return false for 1830ONE and
        // LM1 models, so for those models without capability support, the TP parameter lookup
        // below is what can mark the port.
        CardCapabilityGuiServicesFactory factory = OtnWLTControllerBeanImpl.getCcsFactory();
        CardCapabilityGuiServices cardCapability = factory.create(ne.meType, ne.neSoftwareVersion, tpx.getCardName());

        // Default is not non power reporting 
        boolean result = false;

        if(cardCapability != null && cardCapability.isCardCapabilitySupported() == true) {
            result = cardCapability.isNonPowerReportingPort(tpx.getTpName(), tpx.getDirection());

        }
        else {

            result = isNonPowerPackOfLegacyPacks(tpx.getTpName(), tpx.getDirection(), tpx.getCardName(), ne.meType, tpx.getCardUsage());
        }

        // Check the parameters of 1830 ONE and LM1 TPs
        if ( result == false &&
                (ne.meType != null)&&
                (ne.meType.startsWith("1830ONE")||
                        ne.meType.startsWith("LM1"))) {

            // Check whether this 1830ONE or LM1 Tp supports power reporting
            OtnTp otnTp = otnTpUtil.getPtpByNameAndNeId(tpx.getTpName(), (int) ne.getNeId());

            // The ptp is looked up by name and by the NE id cast to int. Only the first parameter
            // with the matching name is examined, and only the value false, in any case, makes the
            // port non power reporting.
            if (otnTp != null)
            {
                List<OtnTpParameter> tpParams = otnTp.getTpparameters();
                if (tpParams != null && tpParams.size() > 0) {
                    ListIterator<OtnTpParameter> iter = tpParams.listIterator();
                    while(iter.hasNext()) {
                        OtnTpParameter tpparam = iter.next();
                        if (tpparam.getId().getParametername() == TP_Parameter_onePwrSupported) {
                            String pwrSupported = tpparam.getNetworkparametervalue();
                            log.debug("Found pwrSupported parameter {} on tp {} ", pwrSupported, tpx.getTpName());
                            if (pwrSupported!=null && pwrSupported.equalsIgnoreCase("false")) {
                                result = true;
                            }
                            break;
                        }
                    }
                }
            }

        }


        if (log.isTraceEnabled()){
            log.trace("OtnWlt2Transformer.isNonPowerReportingPort() model={}, version={} cardName={} tpName={} direction={} cardUsage={} result={}",
                    String.valueOf(ne.getMeType()), String.valueOf(ne.getNeSoftwareVersion()), 
                    String.valueOf(tpx.getCardName()), String.valueOf(tpx.getTpName()), String.valueOf(tpx.getDirection()), 
                    String.valueOf(tpx.getCardUsage()), String.valueOf(result));
        }

        
        return result;

    }

    /**
     * @param ne
     * @param tpx
     * @return
     */
    public static boolean isPowerReportingModeInferred(SignalPathNEInfo ne, Wlt2_SignalPathTP tpx) {
        
        if(log.isTraceEnabled()) {
            log.trace("Entering OtnWlt2Transformer.isPowerReportingModeInferred");
            log.trace("CCS:: Ne Type ={}, Ne Software Version ={}, Card Name = {}", ne.meType, ne.neSoftwareVersion, tpx.getCardName());
        }
        //To get card capabilities from card object in CCS 
        CardCapabilityGuiServicesFactory factory = OtnWLTControllerBeanImpl.getCcsFactory();
        // Builds a fresh capability object from the same model, software version and card name as
        // isNonPowerReportingPort. A null capability means the mode is not inferred.
        CardCapabilityGuiServices cardCapability = factory.create(ne.meType, ne.neSoftwareVersion, tpx.getCardName());
        
       
        boolean isPowerReportingModeInferred = (cardCapability != null && cardCapability.isPowerReportingModeInferred()) ? true : false;
        
        if(log.isTraceEnabled()) {
            log.trace("Leaving OtnWlt2Transformer.isPowerReportingModeInferred ={}", isPowerReportingModeInferred);
        }

        return isPowerReportingModeInferred;
        
    }


	
	/**
	 * Packs treated as LD packs when checking for non power reporting ports
	 */
	private static ArrayList<String> LDPacks = new ArrayList<String>();
	static{
		// isLDPack compares these names against the text before the first hyphen of a TP name, so
		// a name must begin with one of them exactly.
		LDPacks.add("AHPHG");
		LDPacks.add("AHPLG");
		LDPacks.add("ALPHG");
		
	}
	/**
	 * See if tp is an LD port
	 * @param tpNativeName
	 * @return
	 */
	static boolean isLDPack(String tpNativeName){
		if(tpNativeName == null || tpNativeName.isEmpty())
			return false;
		
		// For example, AHPHG-1-2-SIG splits to AHPHG first, which is in the list, while
		// XAHPHG-1-2-SIG is not.
		String[] tpArray = tpNativeName.split("-");
		return LDPacks.contains(tpArray[0]);			
	}
	
	/**
	 * Returns true when the port does not report power. The flag starts as reports power. The
	 * if-else chain applies only the first matching name rule, and the later independent checks
	 * can only clear the flag. The exception is the MCS1615 rule, which sets the flag either way
	 * and so overrides everything before it. The Adddrop check runs last and clears the flag in
	 * every case it matches.
	 */
	public static boolean isNonPowerPackOfLegacyPacks(String tpNativeName, String direction, String cardName, String model, String cardUsage ){
		//Start as valid and mark invalid in the cases below
		//so that following cases can be checked too
		boolean isValidWLTDTp = true;
		// 1830ONE and LM1 models skip every rule and return false here; their ports are judged by
		// the TP parameter lookup in isNonPowerReportingPort.
		if(model != null && (model.startsWith("1830ONE")||
				model.startsWith("LM1")))
		{
			return !isValidWLTDTp;
		}
		// direction is compared with equals and no null check once a rule's name tests pass, and
		// tpNativeName is read directly. In getSignalPathContainer, an exception raised here is
		// caught and the port stays measurable.
		if(isLDPack(tpNativeName) && tpNativeName.contains("SIG") && direction.equals("IN")){
			log.debug("SIG IN dropped except ALPFGT");
			isValidWLTDTp = false;
		}
		else if(tpNativeName.contains("CWR") && tpNativeName.contains("OMD") && direction.equals("OUT")){
			log.debug("CWR OMD OUT dropped");
			isValidWLTDTp = false;
		}
		else if(tpNativeName.contains("CWR") && tpNativeName.contains("THRU") && direction.equals("IN")){
			log.debug("CWR THRU IN dropped on THRU node");
			isValidWLTDTp = false;
		}
		else if(tpNativeName.contains("CWR") && tpNativeName.contains("SIG") && direction.equals("OUT")){
			log.debug("CWR SIG OUT dropped on SIG node");
			isValidWLTDTp = false;
		}
		else if(tpNativeName.startsWith("MESH") && tpNativeName.contains("SIGOUT")){
			log.debug("MESH4 SIGOUT dropped");
			isValidWLTDTp = false;
		}
		else if(tpNativeName.contains("OPS") && direction.equals("OUT")){
			log.debug("OPS OUT dropped");
			isValidWLTDTp = false;
		}
		//netconf ne mux and olp ports are dropped
		else if(cardName != null && cardName.toLowerCase().startsWith("mux") && "NetconfNE".equals(model)){
			log.debug("NetconfNE mux OUT dropped");
			isValidWLTDTp = false;
		}
		else if(cardName != null && cardName.toLowerCase().startsWith("olp") && "NetconfNE".equals(model)){
			log.debug("NetconfNE olp OUT dropped");
			isValidWLTDTp = false;
		}
		else
			isValidWLTDTp = true;
		
		// DCM ports: OUT and IN on these packs are marked invalid; other DCM ports keep the
		// verdict of the rules above.
		if(tpNativeName.contains("DCM")){
			if((tpNativeName.contains("AHPHG") || tpNativeName.contains("AHPLG") || tpNativeName.contains("ALPHG")||tpNativeName.contains("A2325A"))  && direction.equals("OUT")){				
				isValidWLTDTp = false;
			}
			if((tpNativeName.contains("AHPHG") || tpNativeName.contains("AHPLG") || tpNativeName.contains("ALPHG")|| tpNativeName.contains("A2325A") ) && direction.equals("IN")){
				isValidWLTDTp = false;
			}
		}
		
		// cardName is dereferenced directly from here on. getSignalPathContainer fills it from the
		// TP name before calling, when no card name was set.
		if(cardName.equals("WR20TFML") || cardName.equals("WR20-TFML") || cardName.equals("WR20-TFM") || cardName.equals("WR20TFM")){
			if(tpNativeName.contains("ADD1IN") || tpNativeName.contains("DROP1OUT") || tpNativeName.contains("ADD2IN") ||tpNativeName.contains("DROP2OUT")){
				isValidWLTDTp = false;
			}
		}
		
		if(cardName.equals("OPSFLEX") && direction.equals("OUT")) {			
			isValidWLTDTp = false;
		}
		if(cardName.equals("OPSUM") && direction.equals("OUT")) {			
			isValidWLTDTp = false;
		}
		if(cardName.contains("OPSB") && direction.equals("OUT")) {			
			isValidWLTDTp = false;
		}
		
		//SVAC IN Drop ports are non power reporting ports 
		if(Pattern.compile("SVAC-.*-L[1234]").matcher(tpNativeName).matches() && direction.equals("IN")) {			
			isValidWLTDTp = false;
		}
		
	    //IRDM20 FS ports are non power reporting ports 
        if((cardName.equals("IRDM20") || cardName.equals("IROADM")) && Pattern.compile("IROADM-.*-FS[1234]").matcher(tpNativeName).matches()) {            
            isValidWLTDTp = false;
                       
            
        }   
        //IRDM32 FS ports are non power reporting ports
        if((cardName.equals("IRDM32L") || cardName.equals("IRDM32") || cardName.equals("IRDM32LP"))  && Pattern.compile("-FS[1234567]").matcher(tpNativeName).matches()) {            
            isValidWLTDTp = false;
            log.debug("IRDM32 card FS port are dropped");
            
        }
        
        //MCS1615 card only AD1-AD15 IN ports are supported
        if(cardName.equals("MCS1615")) {            
           
             // Only full names from MCS-...-AD1 to MCS-...-AD15 in the IN direction are kept:
             // MCS-1-2-AD12 IN reports power, while AD16, AD0 or any OUT port is dropped. Because
             // both branches set the flag, this overrides every earlier rule for MCS1615 cards.
             if(Pattern.compile("MCS-.*-AD([1-9]|1[0-5])").matcher(tpNativeName).matches() && direction.equals("IN")) {
                 isValidWLTDTp = true;
             }else {
                isValidWLTDTp = false;
                log.debug("MCS1615 card except AD 1- 15 IN ports are dropped");
           }
            
        }
        //Ports of these packs are non power reporting ports
        if( tpNativeName.contains("SFD") || tpNativeName.contains("SFC") 
            || cardName.equals("MSH4-FSB") || cardName.equals("MSH8-FSM") 
            || (cardName.startsWith("AAR") && tpNativeName.contains("MCS")) || (cardName.startsWith("AAR") && tpNativeName.contains("FSM")) 
            || cardName.equals("MLFSB") || cardName.equals("RA5PB") || tpNativeName.contains("FSM") || tpNativeName.contains("ITL") 
            ||cardName.contains("MCS8") || tpNativeName.contains("PSC") || tpNativeName.contains("RA2P") || tpNativeName.contains("RA5P") 
            || tpNativeName.contains("YCABLE") || tpNativeName.contains("RA2P-96") || tpNativeName.contains("OSCT")) {                     
                            
                // These are substring tests, so any TP name containing one of the tokens anywhere,
                // such as ITL or OSCT, is treated as not reporting power whatever the direction.
                isValidWLTDTp = false;    
                
        } 
        //Dropping Add/Drop configured.
        if((cardUsage != null && cardUsage.equalsIgnoreCase("Adddrop"))) {
        	log.debug("cardUsage is Adddrop dropped");
            // Add/drop card usage is matched in any case and is the final rule.
            isValidWLTDTp = false;
        }
      
        // The flag means the port reports power, so the method returns its negation.
        return !isValidWLTDTp;
	}
	
	/**
	 * Method to transform WdmResponse returned by OtnWLTExportToExcelController to OtnWLTResponse.
	 * This method is created for WLT Import/Export to Excel Feature.
	 * @param wdmResponse
	 * @param messageFactory
	 * @param filter
	 * @return
	 */
	public static OtnWLTResponse transformWLTExportToExcelResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory,
	                                                               WLTrackerFilterParams filter) {
	    
	    // Builds the spreadsheet rows from a map of Wlt2Data keyed by service, protected and
	    // additionalProtection. The filter's direction picks either the A-Z or the Z-A objects of
	    // each entry, never both. The row lists of a path that yields no containers stay unset on
	    // the response.
	    OtnWLTResponse rsp = new OtnWLTResponse();
	    
	    // Initialize the messages
        rsp.setStatus("SUCCESS");
        rsp.setMessageId("");
        rsp.setMessageSeverity("");
        rsp.setMessage("");
        
        OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
        OtnI18nMessage lastMessage = null;
        int len = responseMessages.length;
                
        if(len > 0){
            lastMessage = responseMessages[len -1];
        }
        
        
        // Handle non-success 
        switch (wdmResponse.getReqCompletionStatus())
        {
            
            // Same message handling as transform, with an explicit break after the failure case.
            case 12:
                rsp.setMessageSeverity("E");
                rsp.setStatus("FAILURE");
                
                // wdmResponse message
                if (lastMessage == null) 
                {
                    rsp.setMessage("Software Failure - incomplete response");
                }
                else
                {
                    rsp.setMessage(lastMessage.getMessage() );
                }
                break;
            default:
                break;
        } //end switch wdmResponse.getReqCompletionStatus()
        
        if(wdmResponse instanceof WLTExportToExcelResponse){
            
            WLTExportToExcelResponse response = (WLTExportToExcelResponse) wdmResponse;
            Map<String,Wlt2Data> wlt2DataMap=response.getWlt2tDataMap();
            
            log.debug("Populating OtnWLTResponse Starts");
            
            List<Wlt2_SignalPathContainer> serviceAZ = null;
            List<Wlt2_SignalPathContainer> serviceZA = null;
            List<Wlt2_SignalPathContainer> protectAZ = null;
            List<Wlt2_SignalPathContainer> protectZA = null;
            
            Wlt2Data wlt2Data = null;
            Wlt2Data wlt2Details = null;
                        
            if(wlt2DataMap!=null){
                
                wlt2Data = wlt2DataMap.get("service");
                // The service entry is kept aside for the connection details at the end, since
                // wlt2Data is reused for the other two entries.
                wlt2Details = wlt2Data;
                
                if(wlt2Data!=null){
                    
                    if(Wdm_WltPortDirection.OPD_AZ == filter.getDirection()){
                        serviceAZ = OtnWlt2Transformer.getServiceSignalPathAZ(wlt2Data);
                        if(!serviceAZ.isEmpty()){
                            // Fresh lists are created only when the path has containers.
                            // setPowerData fills the channel and total lists together, and OTDR
                            // endpoints are then attached to the channel rows.
                            rsp.setChannelPowerWorking(new ArrayList<OtnTPOpticalPower>());
                            rsp.setTotalPowerWorking(new ArrayList<OtnTPOpticalPower>());
                            log.debug("set Service Power Data for AZ");
                            setPowerData(rsp.getChannelPowerWorking(), rsp.getTotalPowerWorking(), serviceAZ, messageFactory);                        
                            populateOTDRInfo(rsp.getChannelPowerWorking());
                            
                        }
                    }
                    
                    if(Wdm_WltPortDirection.OPD_ZA == filter.getDirection()){
                        serviceZA = OtnWlt2Transformer.getServiceSignalPathZA(wlt2Data);
                        if(!serviceZA.isEmpty()){
                            rsp.setChannelPowerWorking(new ArrayList<OtnTPOpticalPower>());
                            rsp.setTotalPowerWorking(new ArrayList<OtnTPOpticalPower>());
                            log.debug("set Service Power Data for ZA");
                            setPowerData(rsp.getChannelPowerWorking(), rsp.getTotalPowerWorking(), serviceZA, messageFactory);
                            populateOTDRInfo(rsp.getChannelPowerWorking());
                        }
                    }
                }
                
                wlt2Data = wlt2DataMap.get("protected");
                
                if(wlt2Data!=null){
                    
                    if(Wdm_WltPortDirection.OPD_AZ == filter.getDirection()){
                        // The protected entry is read through its protection objects, not its
                        // service objects.
                        protectAZ = OtnWlt2Transformer.getProtectionSignalPathAZ(wlt2Data);
                        
                        if(!protectAZ.isEmpty()){
                            rsp.setChannelPowerProtected(new ArrayList<OtnTPOpticalPower>());
                            rsp.setTotalPowerProtected(new ArrayList<OtnTPOpticalPower>());
                            log.debug("set Protected Power Data for AZ");
                            setPowerData(rsp.getChannelPowerProtected(), rsp.getTotalPowerProtected(), protectAZ, messageFactory);
                            populateOTDRInfo(rsp.getChannelPowerProtected());
                        }
                    }
                    
                    if(Wdm_WltPortDirection.OPD_ZA == filter.getDirection()){
                        protectZA = OtnWlt2Transformer.getProtectionSignalPathZA(wlt2Data);
                        
                        if(!protectZA.isEmpty()){
                            rsp.setChannelPowerProtected(new ArrayList<OtnTPOpticalPower>());
                            rsp.setTotalPowerProtected(new ArrayList<OtnTPOpticalPower>());
                            log.debug("set Protected Power Data for ZA");
                            setPowerData(rsp.getChannelPowerProtected(), rsp.getTotalPowerProtected(), protectZA, messageFactory);
                            populateOTDRInfo(rsp.getChannelPowerProtected());
                        }
                    }
                }
                
                wlt2Data = wlt2DataMap.get("additionalProtection");
                    
                if(wlt2Data!=null && wlt2Data.getSignalPath() != null){
                    
                    List<SignalPathProtectionLayoutInfo> additionalProtList = wlt2Data.getSignalPath().getAdditionalProtectionList();
                    
                    log.debug("Additional protection list size is {}", additionalProtList != null ? additionalProtList.size() : 0 );

                    if(additionalProtList != null && !additionalProtList.isEmpty() ) {
                    
                        // All additional protection entries append to one pair of lists, and
                        // populateOTDRInfo runs again over the whole accumulated channel list
                        // after each entry.
                        rsp.setAdditionalChannelPowerProtected(new ArrayList<OtnTPOpticalPower>());
                        rsp.setAdditionalTotalPowerProtected(new ArrayList<OtnTPOpticalPower>());
                        
                        for(SignalPathProtectionLayoutInfo layoutInfo : additionalProtList){
                        
                            if(Wdm_WltPortDirection.OPD_AZ == filter.getDirection()){
                                
                                // Each entry's raw objects are resolved against the maps of the
                                // additionalProtection Wlt2Data itself.
                                protectAZ = getSignalPath(layoutInfo.getProtectionAZObjects(), wlt2Data.getTps(), wlt2Data.getNes(), wlt2Data.getConns());                                                            
                                
                                if(!protectAZ.isEmpty()){
                                    log.debug("set Additional Protected Power Data for AZ");
                                    setPowerData(rsp.getAdditionalChannelPowerProtected(), rsp.getAdditionalTotalPowerProtected(), protectAZ, messageFactory);
                                    populateOTDRInfo(rsp.getAdditionalChannelPowerProtected());
                                }
                            }
                            else if(Wdm_WltPortDirection.OPD_ZA == filter.getDirection()){
                                
                                protectZA = getSignalPath(layoutInfo.getProtectionZAObjects(), wlt2Data.getTps(), wlt2Data.getNes(), wlt2Data.getConns());
                                           
                                if(!protectZA.isEmpty()){
                                    log.debug("set Additional Protected Power Data for ZA");
                                    setPowerData(rsp.getAdditionalChannelPowerProtected(), rsp.getAdditionalTotalPowerProtected(), protectZA, messageFactory);
                                    populateOTDRInfo(rsp.getAdditionalChannelPowerProtected());
                                }
                            }
                            
                        }
                    }           
                }
                
            }
            if(wlt2Details!=null && wlt2Details.getNetworkConnection()!=null){            
                
                // The WLT key is the connection id as a string. Without a service entry or
                // connection, both the key and the details stay unset.
                rsp.setWltKey(String.valueOf(wlt2Details.getNetworkConnection().getId()));
                rsp.setOtnWLTDetails(new OtnWLTDetails());
                setOtnWLTDetails(rsp.getOtnWLTDetails(),wlt2Details.getNetworkConnection());                
                
            }
            
            log.debug("Populating OtnWLTResponse Ends");
            
        }
	    
	    return rsp;
	}
    
    /**
     * Walks the containers in path order and skips OTU containers. Before every NE except the
     * first, it inserts a SPAN-n marker row numbered from 1, so three NEs give NE1 rows, SPAN-1,
     * NE2 rows, SPAN-2, then NE3 rows.
     */
    private static void setPowerData(List<OtnTPOpticalPower> channelPower, List<OtnTPOpticalPower> totalPower, List<Wlt2_SignalPathContainer> service, 
                                    WdmI18nMessageFactory messageFactory){
        
        int count = 0;            
        for(Wlt2_SignalPathContainer signalPathContainer : service){
            
            if(signalPathContainer.isNE) {                    
                if(count>0) {                        
                    setSpanData(channelPower,"SPAN-"+count);
                }                
                setSignalPathInfo(channelPower,totalPower,signalPathContainer.ne,messageFactory);
                count++;
            } 
        }
    }
    
    private static void setSpanData(List<OtnTPOpticalPower> channelPower, String span){
        
        // A span marker is a row whose label fields all hold the span name. It has no TP id, power
        // or tooltip set, and the OTDR pairing steps over it.
        OtnTPOpticalPower spanInfo = new OtnTPOpticalPower(); 
        XLabel xLabel = new XLabel();
        xLabel.setNe(span);
        xLabel.setPortName(span);
        xLabel.setDirection(span);
        xLabel.setMeasurementType(span);
        spanInfo.setXlabel(xLabel);            
        channelPower.add(spanInfo);            
   }
   
   private static void setSignalPathInfo(List<OtnTPOpticalPower> channelPower, List<OtnTPOpticalPower> totalPower, Wlt2_SignalPathNE signalPathNE,
                                        WdmI18nMessageFactory messageFactory){
       
       OtnTPOpticalPower tpInfo = null;
       XLabel xLabel = null;
       Tooltip tooltip = null;
       float measPower = 0f;
       float expectedPower = 0f;
       float expectedPowerDeviation = 0f;
       // Each TP becomes one channel row with a label, ids and a tooltip. A TP with total power
       // also lands in the total list as the same row object, so the -30.0 clamp and any OTDR data
       // set later show in both lists.
       String noPowerMessage = messageFactory.otnI18nMessage("WLTNoPower").getMessage();
       //Iterate through each TP one by one
       for(Wlt2_SignalPathTP tp : signalPathNE.tp){
           
           try {
               
               tpInfo =  new OtnTPOpticalPower();
               
               xLabel = new XLabel();
               
               xLabel.setNe(signalPathNE.neName);
               xLabel.setPortName(tp.getTpName());
               xLabel.setDirection(tp.getDirection());
               //Set default measurement type
               if(org.apache.commons.lang.StringUtils.isNotBlank(tp.getWtdMeasurementType())) {
                   // A blank measurement type is labelled NA.
                   xLabel.setMeasurementType(tp.getWtdMeasurementType());
               }else{
                   xLabel.setMeasurementType("NA");
               }
               
               xLabel.setPowerMgmtType(tp.getPowerManagementType());
               
               tpInfo.setXlabel(xLabel);
               // The row's tpId carries the TP's getTpId, which populateOTDRInfo later parses as a
               // long; its ptpId carries getCtpId.
               tpInfo.setTpId(String.valueOf(tp.getTpId()));
               tpInfo.setPtpId(String.valueOf(tp.getCtpId()));
               // The LD flag comes from a prefix match of the TP name against the LD circuit pack
               // constants, and it selects the rows considered for OTDR.
               tpInfo.setIsLD(checkIfLD(tp.getTpName()));
               tooltip = new Tooltip();
               
               Wlt2_SignalPathPower power = tp.getPower();
               
               if(power!=null){
                   
                   // Measured power arrives in hundredths: -250 becomes -2.5 after dividing by 100
                   // and rounding with #.##, and is stored as a string.
                   if(power.isHasMeasuredPower() && org.apache.commons.lang.StringUtils.isNotBlank(power.getMeasPower())){
                       DecimalFormat df = new DecimalFormat("#.##");
                       measPower = Float.parseFloat(power.getMeasPower())/100;
                       measPower =Float.valueOf(df.format(measPower));
                       tpInfo.setMeasPower(String.valueOf(measPower));
                   }
                  
                   if(power.isHasTotalPower()){
                   
                       // A measured value of exactly -30.0 shows the no-power text as total power.
                       // A WRT port whose name contains AD gets the not-supported text instead,
                       // whatever its reading.
                       if(org.apache.commons.lang.StringUtils.isNotBlank(tpInfo.getMeasPower()) && 
                               tpInfo.getMeasPower().equals("-30.0")){
                          tooltip.setTotalPower(noPowerMessage);
                       }
                       else{
                           tooltip.setTotalPower(tpInfo.getMeasPower());
                       }
                       if(xLabel.getPortName().startsWith("WRT") && xLabel.getPortName().indexOf("AD") > -1){
                           String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();
                           tooltip.setTotalPower(notSupportedMessage);
                       }
                       totalPower.add(tpInfo);
                   }
                   
                   // Expected power and deviation are also in hundredths, and a blank value writes
                   // NA into the tooltip. The min and max range is set only when both are present:
                   // expected -500 with deviation 200 gives -7.0 to -3.0.
                   if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerMeasure())) {
                       expectedPower = Float.parseFloat(power.getExpectedPowerMeasure())/100;
                   }
                   else{
                       tooltip.setExpectedPower("NA");
                   }
                   if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerDeviation())){
                       expectedPowerDeviation = Float.parseFloat(power.getExpectedPowerDeviation())/100;                  
                   }
                   else{
                       tooltip.setExpectedPowerDeviation("NA");
                   }
                   //Create Range String
                   if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerMeasure()) && 
                           org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerDeviation())){
                       
                       tpInfo.setMinPower(String.valueOf(expectedPower-expectedPowerDeviation));
                       tpInfo.setMaxPower(String.valueOf(expectedPower+expectedPowerDeviation));
                          
                   }
                   
                   // With a -30.0 reading, an expected pair of -29.9 and 0.1 is shown as -99.0 and
                   // 2.5. Without that reading, the same pair shows the no-power text and NA.
                   if(org.apache.commons.lang.StringUtils.isNotBlank(tpInfo.getMeasPower()) && tpInfo.getMeasPower().equals("-30.0")) {
                       tooltip.setMeasuredPower(noPowerMessage);
                       if(String.valueOf(expectedPower).equals("-29.9") && String.valueOf(expectedPowerDeviation).equals("0.1")){
                           tooltip.setExpectedPower("-99.0");
                           tooltip.setExpectedPowerDeviation("2.5");
                       }
                       else{
                           tooltip.setExpectedPower(String.valueOf(expectedPower));
                           tooltip.setExpectedPowerDeviation(String.valueOf(expectedPowerDeviation)); 
                       }
                   
                   }
                   else{
                       if(power.isHasMeasuredPower() && org.apache.commons.lang.StringUtils.isNotBlank(power.getMeasPower())){
                           tooltip.setMeasuredPower(String.valueOf(measPower));
                       }
                       else{
                           tooltip.setMeasuredPower(noPowerMessage);
                       }
                       
                       if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerMeasure())){
                           tooltip.setExpectedPower(String.valueOf(expectedPower));
                       }
                       
                       if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerDeviation())){
                           tooltip.setExpectedPowerDeviation(String.valueOf(expectedPowerDeviation));
                       }
                       
                       if(org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerMeasure()) && 
                               org.apache.commons.lang.StringUtils.isNotBlank(power.getExpectedPowerDeviation()) && 
                                   String.valueOf(expectedPower).equals("-29.9") && 
                                   String.valueOf(expectedPowerDeviation).equals("0.1")){
                           tooltip.setExpectedPower(noPowerMessage);
                           tooltip.setExpectedPowerDeviation("NA");
                       }
                   }
                   // RA2P ports get the not-supported text for all three tooltip values,
                   // overriding the rules above.
                   if(xLabel.getPortName().startsWith("RA2P")){
                       String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();
                       tooltip.setMeasuredPower(notSupportedMessage);
                       tooltip.setExpectedPower(notSupportedMessage);
                       tooltip.setExpectedPowerDeviation(notSupportedMessage);
                   }
                   
                   // The clamp runs last, after the tooltip took the unclamped value, so a reading
                   // of -35.0 shows -35.0 in the tooltip and -30.0 as the row's measured power.
                   if(org.apache.commons.lang.StringUtils.isNotBlank(tpInfo.getMeasPower()) && 
                           Float.parseFloat(tpInfo.getMeasPower()) < -30.0){
                       tpInfo.setMeasPower("-30.0");
                   }
                   
               }
               // Frequency comes from the NE, so rows without power data still get a tooltip
               // holding only the frequency.
               tooltip.setFrequency(signalPathNE.frequency);
               tpInfo.setTooltip(tooltip);            
               channelPower.add(tpInfo);      
               
               //Log for verification
               if(log.isDebugEnabled()){
                   
                   StringBuilder sb = new StringBuilder();
                   sb.append("\n\t NE Name:").append(xLabel.getNe());
                   sb.append("::Port Name:").append(xLabel.getPortName());
                   sb.append("::Direction:").append(xLabel.getDirection());
                   if(power!=null){
                       sb.append("::Power Data from BackEnd");
                       sb.append(":ExpectedPower:").append(power.getExpectedPowerMeasure());
                       sb.append("::ExpectedPowerDeviation:").append(power.getExpectedPowerDeviation());
                        sb.append("::MeasuredPower:").append(power.getMeasPower());
                   }
                   sb.append("::After Calculated");
                   sb.append(":ExpectedPower:").append(tooltip.getExpectedPower());
                   sb.append("::ExpectedPowerDeviation:").append(tooltip.getExpectedPowerDeviation());
                   sb.append("::MeasuredPower:").append(tooltip.getMeasuredPower());
                   log.debug("Optical Power info {}" , sb.toString());
               }
               
           }catch(Exception excp){
               // An error on one TP is logged and the loop moves on. A TP that throws before its
               // row is added is missing from the channel list, although it may already be in the
               // total list.
               excp.printStackTrace();
               log.error("setSignalPathInfo: Error Optical Power for tp name {}::{}", tp.getTpName(), excp);
           }
       }       
   }
   
   /**
    * Collects, in row order, the TP ids of LD rows whose pack is in either OTDR set, then pairs
    * them in calculateOTDRInfo. The pack is the uppercased text before the first hyphen of the
    * port name. getTpId must hold a decimal number for these rows.
    */
   private static void populateOTDRInfo(List<OtnTPOpticalPower> channelPower) {
       List<Long> otdrList = new ArrayList<>();
       for (OtnTPOpticalPower opticalPower : channelPower) {
           if (opticalPower.getIsLD()) {
               log.debug("populateOTDRInfo: LD -> PortName: {}", opticalPower.getXlabel().getPortName());
               boolean isOTDRSuppPack = isOTDRSuppPack(opticalPower.getXlabel().getPortName());
               if (isOTDRSuppPack) {
                   log.debug("populateOTDRInfo: OTDRSuppPack");
                   otdrList.add(Long.valueOf(opticalPower.getTpId()) );
               }
           }

       }
       
       calculateOTDRInfo(channelPower,otdrList);
   }
   
   /**
    * Reads the ids two at a time, as (0,1), (2,3) and so on; an odd last id has no partner and is
    * skipped. For the first id of a pair, the fibre runs from that row to the row two places
    * later, stepping over the span marker between NEs. For the second id, it runs from the row two
    * places earlier to that row.
    */
   private static void calculateOTDRInfo(List<OtnTPOpticalPower> channelPower, List<Long> otdrList) {
        if (otdrList != null && otdrList.size() > 0) {
            log.debug("setOTDRData for channelPower: otdrList size {} ", otdrList.size());
            int xIndex = 0;
            // Any exception ends the whole pairing; OTDR data set before it stays on the rows.
            try{
            
                for (xIndex = 0; xIndex < otdrList.size()-1; xIndex += 2) {
                    for (int yIndex = 0; yIndex < channelPower.size(); yIndex++) {
                        String tpId = channelPower.get(yIndex).getTpId();
                        
                        if (tpId != null && tpId.equals(String.valueOf(otdrList.get(xIndex)))) {
                            // Each endpoint is NE/port, and the IN port of a bidirectional pack is
                            // renamed from LINE to SIG before the eligibility test.
                            String aPort1 = channelPower.get(yIndex).getXlabel().getNe() + "/"
                                    + getTransformedPortName(channelPower.get(yIndex).getXlabel().getPortName(),
                                            channelPower.get(yIndex).getXlabel().getDirection());
                            String zPort1 = channelPower.get(yIndex + 2).getXlabel().getNe() + "/"
                                    + getTransformedPortName(
                                            channelPower.get(yIndex + 2).getXlabel().getPortName(),
                                            channelPower.get(yIndex + 2).getXlabel().getDirection());
                            // Eliminate currently non supported fibres
                            if (isEligibleForOTDR(aPort1, zPort1)) {
                                OTDR otdr = new OTDR();
                                otdr.setaPort1(aPort1);
                                otdr.setzPort1(zPort1);
                                channelPower.get(yIndex).setOtdr(otdr);
                            }
                        }
                        if (tpId != null && tpId.equals(String.valueOf(otdrList.get(xIndex + 1)))) {

                            String aPort1 = channelPower.get(yIndex - 2).getXlabel().getNe() + "/"
                                    + getTransformedPortName(
                                            channelPower.get(yIndex - 2).getXlabel().getPortName(),
                                            channelPower.get(yIndex - 2).getXlabel().getDirection());
                            String zPort1 = channelPower.get(yIndex).getXlabel().getNe() + "/"
                                    + getTransformedPortName(channelPower.get(yIndex).getXlabel().getPortName(),
                                            channelPower.get(yIndex).getXlabel().getDirection());
                            if (isEligibleForOTDR(aPort1, zPort1)) {
                                OTDR otdr = new OTDR();
                                otdr.setaPort1(aPort1);
                                otdr.setzPort1(zPort1);
                                channelPower.get(yIndex).setOtdr(otdr);
                                // For the second id, the row scan stops at the first eligible
                                // match; the first id's side does not stop the scan.
                                break;
                            }
                        }
                    }
                }
            
          
            } catch (Exception ee) {
                StringBuilder dud = new StringBuilder(200);
                dud.append("Error to get OTDR ");
                dud.append(" ** exception ");
                log.error(dud.toString(), ee);
            }
        }

    }
    
    /**
     * Fills the export details straight from the connection. The connection type is always
     * Bidirectional, and the A and Z names stay unset when the connection has no A1 or Z1 TP data.
     */
    private static void setOtnWLTDetails(OtnWLTDetails otnWLTDetails, NetworkConnection networkConnection) {
        
        otnWLTDetails.setConnectionName(networkConnection.getName());
        otnWLTDetails.setFrequency(networkConnection.getFrequencies());
        
        if (networkConnection.getA1TPData() != null) {
            otnWLTDetails.setaNeName(networkConnection.getA1TPData().getNeName());
            otnWLTDetails.setaPortName(networkConnection.getA1TPData().getTpName());
        }

        if (networkConnection.getZ1TPData() != null) {
            otnWLTDetails.setzNeName(networkConnection.getZ1TPData().getNeName());
            otnWLTDetails.setzPortName(networkConnection.getZ1TPData().getTpName());
        }

        otnWLTDetails.setConnectionType("Bidirectional");
        otnWLTDetails.setConnectionRate(networkConnection.getEffectiveRate());
        otnWLTDetails.setOrderNumber(networkConnection.getOrderNumber());
        otnWLTDetails.setConnectionState(networkConnection.getConnectionStateLabel());
        otnWLTDetails.setRouteState(networkConnection.getClientRouteState());
        otnWLTDetails.setWavekeyType(getWavekeyValue(networkConnection.getWaveKeyConfig()));
        
    }

    /**
     * Checks whether the tp belongs to an LD circuit pack
     */
    private static boolean checkIfLD(String tpName)
    {
        // True when the TP name starts with the name of any LD circuit pack constant; the name
        // must be non-null.
        boolean check = false;
        for (Wdm_WLTLDCircuitPackEnum wltLDCircuitPack : Wdm_WLTLDCircuitPackEnum.values())
        {
            if (tpName.startsWith(wltLDCircuitPack.toString()))
            {
                check = true;
                break;
            }// end if
            
        }// end for
        return check;
    }


    
    static {

        // The bidirectional packs also take part in port renaming and in the eligibility test; the
        // unidirectional ones only make an LD port a candidate for OTDR collection.
        bidirCardsForOTDR.add("AHPHG");
        bidirCardsForOTDR.add("AHPLG");
        bidirCardsForOTDR.add("ALPHG");
        bidirCardsForOTDR.add("A2325A");

        unidirCardsForOTDR.add("ASWG");
        unidirCardsForOTDR.add("ASG");
        unidirCardsForOTDR.add("A4PSWG");
        unidirCardsForOTDR.add("A2P2125");
        unidirCardsForOTDR.add("AM2030A");
        unidirCardsForOTDR.add("AM2032A");
        
        unidirCardsForOTDR.add("AM2125A");
        unidirCardsForOTDR.add("AM2125B");
        unidirCardsForOTDR.add("AM2318A");
        unidirCardsForOTDR.add("AM2625A");
        unidirCardsForOTDR.add("IROADM");
        unidirCardsForOTDR.add("RA2P");
        
        unidirCardsForOTDR.add("AWBEGR");
        unidirCardsForOTDR.add("AWBING");
        unidirCardsForOTDR.add("AWBILA");

    }
    
    /**
     * Checks the elements are in the sets
     * @param ptp
     * @return
     */
    private static boolean isOTDRSuppPack(String ptp) {
 
        // A blank name gives an empty pack name, which is in neither set; AHPHG-1-2-LINE gives
        // AHPHG. Uppercasing makes this test ignore case.
        String packName       = StringUtils.isBlank(ptp) ? "" : ptp.split("-")[0].toUpperCase();
        
        return bidirCardsForOTDR.contains(packName) || unidirCardsForOTDR.contains(packName);
    }
    
    /**
     * For IN ports of bidirectional packs, maps the LINE port name to the SIG port name
     * 
     * @param portName
     * @param direction
     * @return
     */
    private static String getTransformedPortName(String portName, String direction) {
        String portNameToReturn = portName;
        // Unlike isOTDRSuppPack, this pack test is case sensitive. String.replace changes every
        // -LINE, so AHPHG-1-3-LINEIN with direction IN becomes AHPHG-1-3-SIGIN. OUT ports and
        // ports of other packs are returned unchanged.
        if (("IN".equalsIgnoreCase(direction)) && (bidirCardsForOTDR.contains(portName.split("-")[0]))) {
            portNameToReturn = portName.replace("-LINE", "-SIG");
        }
        return portNameToReturn;
    }
    
    /**
     * A fibre is eligible when it goes from a LINEOUT (or bidirectional pack) port
     * to a LINEIN (or bidirectional pack) port.
     * 
     * @param aPort1
     * @param zPort1
     * @return
     */
    private static boolean isEligibleForOTDR(String aPort1, String zPort1) {
        // Compares element 1 of each split label. The A end must end in LINEOUT or belong to a
        // bidirectional pack, and the Z end must end in LINEIN or belong to one. A null or empty
        // element gives false.
        String[] aPort   = OtnWLTTransformer.splitUserLabel(aPort1);
        String[] zPort   = OtnWLTTransformer.splitUserLabel(zPort1);
        if ((aPort[1] !=null) && (aPort[1].length() > 0)  && 
            (zPort[1] !=null) && (zPort[1].length() > 0) ) {
            
             return ((aPort[1].endsWith("LINEOUT") ||  bidirCardsForOTDR.contains(aPort[1].split("-")[0].toUpperCase())) &&
                     (zPort[1].endsWith("LINEIN")  ||  bidirCardsForOTDR.contains(zPort[1].split("-")[0].toUpperCase())));
            
        }
        return false;
    }    
    

    
}
