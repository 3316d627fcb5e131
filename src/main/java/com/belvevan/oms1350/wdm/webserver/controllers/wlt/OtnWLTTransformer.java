/*
 * Converts between the web layer and the wavelength-tracker model in both directions. Request
 * strings and request objects become WLTrackerFilterParams for the tracker. WLTrackerResponse
 * results are flattened into UI response objects that carry a status, a severity and a message,
 * plus power rows, tooltips and detail blocks. In transformToOtnWLTResponse the channel-power rows
 * are built first, and a second pass then pairs line rows by their position in the list to attach
 * OTDR endpoints. The only shared state is two static card-type sets, filled once in the static
 * initializer and read by the OTDR checks and the port-name rewrite.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerDetails;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerMeasurements;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltViewModifyDetailsDataInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTDR;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTSTooltip;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTSXLabel;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnChanOpticalPower;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnTPOpticalPower;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTAdjustRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTChanDetails;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTDetails;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPort;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTOTSResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Tooltip;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.XLabel;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and no instance state, so callers use the methods without creating an
 * object.
 */
public class OtnWLTTransformer {

	/**
	 * Used only to log a failed OTDR pairing pass and to warn when an LD-port lookup finds no LD
	 * rows.
	 */
	static final Logger log = LoggerFactory.getLogger(OtnWLTTransformer.class);
	private static Set<String> bidirCardsForOTDR = new HashSet<String>(); // Valid card types for OTDR process
	private static Set<String> unidirCardsForOTDR = new HashSet<String>(); // Valid card types for OTDR process
	
	static {
		// Cards in this set pass every OTDR test: the pack check, either end of the A/Z
		// eligibility check, and the rename of IN ports from "-LINE" to "-SIG" in
		// getTransformedPortName.
		bidirCardsForOTDR.add("AHPHG");
		bidirCardsForOTDR.add("AHPLG");
		bidirCardsForOTDR.add("ALPHG");		
		bidirCardsForOTDR.add("A2325A");
		
		// Cards in this set count only in isOTDRSuppPack, which decides whether an LD row joins
		// the pairing list. isEligibleForOTDR does not look them up, so ports on these cards pass
		// only through their LINEOUT or LINEIN name suffix.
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
	 * Builds the filter for a tracker query on one connection end. connId must parse as an int, or
	 * Integer.parseInt throws NumberFormatException before the filter is returned. currentData is
	 * stored as given, and the direction string is mapped through Wdm_WltPortDirection.from_str.
	 */
	public static WLTrackerFilterParams transformToWLTackerFilter(String connId
			                                                         ,String tpId
			                                                         ,String end
			                                                         ,String direction 
			                                                         ,String band // optional - may be null
			                                                         ,boolean isCurrentRoute
                                                                     ,Object[] currentData
                                                                             ,WdmOperation wdmOperation) {
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setConnectionId(Integer.parseInt(connId));
		filter.setTpId(tpId);
		filter.setEnd(end);
		filter.setCurrentRoute(isCurrentRoute);
	    filter.setCurrentData(currentData);

		Wdm_WltPortDirection portDir = Wdm_WltPortDirection.from_str(direction);
		filter.setDirection(portDir);		
		// The match ignores case, so both "L" and "l" select L band. A null band or any other
		// value leaves the filter at its default.
		if (band != null && band.equalsIgnoreCase("L")) {
			filter.setLBand(true);
		}
		return filter;
	}
	
	/**
	 * Copies each web-layer LD port into a tracker LD port field by field and keeps the list
	 * order. This is the reverse of transformTPOtnWLTLDPort, except that adjStatus is not carried
	 * back. The for-each loop throws NullPointerException when getLdPorts() returns null, and an
	 * empty list gives an empty port list.
	 */
	public static WLTrackerFilterParams transformToWLTPowerAdjustFilter(OtnWLTAdjustRequest req) {
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setWltKey(req.getWltKey());
		List<OtnWLTLDPort> ldPortList = req.getLdPorts();
		List<WLTrackerLDPort> portList = new ArrayList<WLTrackerLDPort>();
		for (OtnWLTLDPort ldPort : ldPortList) {
			WLTrackerLDPort port = new WLTrackerLDPort();
			port.setId(ldPort.getId());
			port.setKey(ldPort.getKey());
			port.setClassName(ldPort.getClassName());
			port.setGuiLabel(ldPort.getGuiLabel());
			port.setNeName(ldPort.getNeName());
			port.setPortDirection(ldPort.getPortDirection());
			port.setPowerMgmt(ldPort.getPowerMgmt());
			port.setLabel(ldPort.getLabel());
			port.setPortId(ldPort.getPortId());
			port.setPortName(ldPort.getPortName());
			port.setNeId(ldPort.getNeId());
			port.setPtpId(ldPort.getPtpId());
			
			portList.add(port);
		}
		filter.setPortList(portList);
		return filter;
	
	}
	
	/**
	 * Builds the filter for reading or modifying the details of one TP under a tracker key. Only
	 * the fields the request actually supplies are set on WLTrackerDetails.
	 */
	public static WLTrackerFilterParams transformToWltDetailsFilter(OtnWltDetailsRequest req) {
	
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setWltKey(req.getWltKey());
		
		WLTrackerDetails details = new WLTrackerDetails();
		// Both portId and neId are required and must be numeric strings; a null or non-numeric
		// value makes Long.parseLong throw. ptpId is parsed only when it is present.
		details.setPortId(Long.parseLong(req.getPortId()));
		details.setPortName(req.getPortName());
		details.setNeId(Long.parseLong(req.getNeId()));
		details.setNeName(req.getNeName());
		details.setDirection(req.getDirection());
		details.setTpRate(req.getTpRate());
		if (req.getPtpId() != null) {
			details.setPtpId(Long.parseLong(req.getPtpId()));
		}
		if (req.getPtpName() != null) {
			details.setPtpName(req.getPtpName());
		}
		// The expected power and its deviation are set only as a pair, and so are maxGain and
		// minGain. A request that sends only one value of a pair leaves both of its details fields
		// unset.
		if (req.getExpectedPower() != null && req.getExpectedPowerDeviation() != null) {
			details.setExpectedPower(req.getExpectedPower());
			details.setExpectedPowerDeviation(req.getExpectedPowerDeviation());
		}
		if (req.getMaxGain() != null && req.getMinGain() != null) {
			details.setMaxGain(req.getMaxGain());
			details.setMinGain(req.getMinGain());
		}
        if (req.getGain() != null) {
        	details.setGain(req.getGain());
        }
		// The comparison is exact and case-sensitive, so "TRUE" or "True" leaves the modify flag
		// false. This differs from the band test, which ignores case.
		if (req.getIsCTPModify() != null && req.getIsCTPModify().equals("true")) {
			details.setCTPModify(true);
		}
		if (req.getIsPTPModify() != null && req.getIsPTPModify().equals("true")) {
			details.setPTPModify(true);
		}
		
		filter.setWltDetails(details);
		
		return filter;
	}
	
	/**
	 * Wraps an existing tracker key with no other criteria.
	 */
	public static WLTrackerFilterParams transformToWLTFilter(String wltKey) {
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setWltKey(wltKey);
		return filter;
	}
	
	/**
	 * Builds the key from the connection id and the direction. For connId "42" the key is
	 * "conn(42)." followed by the direction's toString(). connId is not parsed here, so any string
	 * goes into the key as it is.
	 */
	public static WLTrackerFilterParams transformToWLTFilter(String connId, String direction) {
		StringBuilder key = new StringBuilder(100);
		Wdm_WltPortDirection dir = Wdm_WltPortDirection.from_str(direction);
		key.append("conn(").append(connId).append(")").append('.').append(dir.toString());
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setWltKey(key.toString());
		return filter;
	}
	
	/**
	 * Builds the same key as transformToWLTFilter(connId, direction) and also sets the numeric
	 * connection id and the direction. A non-numeric connId therefore throws here, although the
	 * key-only variant accepts it.
	 */
	public static WLTrackerFilterParams transformToWltLDFilter(String connId, String direction) {
		StringBuilder key = new StringBuilder(100);
		Wdm_WltPortDirection dir = Wdm_WltPortDirection.from_str(direction);
		key.append("conn(").append(connId).append(")").append('.').append(dir.toString());
		WLTrackerFilterParams filter = new WLTrackerFilterParams();
		filter.setWltKey(key.toString());
		filter.setConnectionId(Integer.parseInt(connId));	
		Wdm_WltPortDirection portDir = Wdm_WltPortDirection.from_str(direction);
		filter.setDirection(portDir);
		return filter;	
	}

	/**
	 * Maps a generic WDM response to a connection response. It starts from SUCCESS with empty
	 * strings and then overwrites them from the last message and the completion status.
	 */
	public static OtnConnectionResponse transformToOtnConnectionlResponse(WdmResponse wdmResponse, Locale locale) {
		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		// getMessages() must not return null. Only the last message is used; when there are
		// several, the earlier ones are ignored.
		OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		OtnI18nMessage lastMessage = null;
		int len = responseMessages.length;
		if (len != 0) {
			lastMessage = responseMessages[len - 1];
		}
		if (lastMessage != null) {
			rsp.setMessage(lastMessage.getMessage(locale));
			rsp.setMessageId(lastMessage.getMessageId());
		}
		else {
		    rsp.setMessage("");
		}
		if (lastMessage != null) {
			rsp.setMessageId(lastMessage.getMessageId());
		}
		
		// Only when there is no usable last message does a sync-switch response supply its own
		// plain message text. A null text leaves the message empty.
		if (lastMessage == null) {
			if (wdmResponse instanceof OtnSyncSwitchResponse) {
		        OtnSyncSwitchResponse response = (OtnSyncSwitchResponse)wdmResponse;
		        String message = response.getMessage();
		        if (message != null) {
		            rsp.setMessage(message);
		        }
			}
		}
		// Code 11 sets severity "I", and code 12 sets severity "E" and FAILURE. Any other code
		// keeps SUCCESS with an empty severity, so code 13 is not treated as a failure here,
		// unlike in transformToOtnWLTResponse.
		switch (wdmResponse.getReqCompletionStatus()) {
		case 11:
			rsp.setMessageSeverity("I");
			break;
		case 12:
			rsp.setMessageSeverity("E");
			rsp.setStatus("FAILURE");
			break;
		default:
			break;
		}	
		return rsp;
	}
	
	/**
	 * Builds the per-connection power view: four row lists for channel and total power on the
	 * working and protected paths, plus a connection details block. On failure it returns early
	 * with empty lists and null details.
	 */
	public static OtnWLTResponse transformToOtnWLTResponse(WLTrackerResponse wltResponse, WdmI18nMessageFactory messageFactory, Locale locale) {
		OtnWLTResponse rsp = new OtnWLTResponse();
	
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		rsp.setWltKey("");
		// One empty list instance is shared by all four list fields. The shared list remains only
		// on the early failure return, because the success path replaces all four with their own
		// lists.
		ArrayList<OtnTPOpticalPower> emptylist = new ArrayList<OtnTPOpticalPower>();
		rsp.setChannelPowerWorking(emptylist);
		rsp.setChannelPowerProtected(emptylist);
		rsp.setTotalPowerWorking(emptylist);
		rsp.setTotalPowerProtected(emptylist);
		rsp.setOtnWLTDetails(null);			
		
		OtnI18nMessage[] responseMessages = wltResponse.getMessages();
        int len = responseMessages.length;
        OtnI18nMessage lastMessage = null;
		if (len > 0) {
			lastMessage = responseMessages[len - 1];
            if (lastMessage != null) {
                rsp.setMessage(lastMessage.getMessage(locale));
                rsp.setMessageId(lastMessage.getMessageId());
            }
		}
		// Codes 12 and 13 both return at once with FAILURE and severity "E", so no measurements
		// are read. Code 11 sets severity "I" and continues, and other codes continue with an
		// empty severity.
		switch (wltResponse.getReqCompletionStatus()) {
		case 11:
			rsp.setMessageSeverity("I");
			break;
		case 12:
		case 13:
			rsp.setMessageSeverity("E");
			rsp.setStatus("FAILURE");
			return rsp;
		default:
			break;
		}
		
		WdmWltOpticalPowerMeasurements wltMeasurements = wltResponse.getPowerMeasurements();
		// A null measurement object is replaced with a new empty one so that the getters below run
		// on its defaults.
		if (wltMeasurements == null) {
			wltMeasurements = new WdmWltOpticalPowerMeasurements();
		}
		
		ArrayList<OtnTPOpticalPower> arr = new ArrayList<OtnTPOpticalPower>();
		ArrayList<OtnTPOpticalPower> arr1 = new ArrayList<OtnTPOpticalPower>();
		ArrayList<OtnTPOpticalPower> arr2 = new ArrayList<OtnTPOpticalPower>();
        ArrayList<OtnTPOpticalPower> arr3 = new ArrayList<OtnTPOpticalPower>();
		 
		List<WdmWltOpticalPowerInfo> channelPowerWorkingList = wltMeasurements.getChannelPowerWorking();
		List<WdmWltOpticalPowerInfo> channelPowerProtList = wltMeasurements.getChannelPowerProtected();
		List<WdmWltOpticalPowerInfo> totalPowerWorkingList = wltMeasurements.getTotalPowerWorking();
		List<WdmWltOpticalPowerInfo> totalPowerProtList = wltMeasurements.getTotalPowerProtected();
        
		// Each working channel row gets a label from the measured TP. Rows that are not span rows
		// also get power values, a tooltip and ids. LD rows on supported packs are noted for the
		// OTDR pass that follows.
		if (channelPowerWorkingList != null && channelPowerWorkingList.size()>0) {
		
			ArrayList<Long> otdrList = new ArrayList<Long>();

			for (WdmWltOpticalPowerInfo tp : channelPowerWorkingList) {
			
				OtnTPOpticalPower tpInfo = new OtnTPOpticalPower();
		
				XLabel xlabel = new XLabel();
				xlabel.setNe(tp.getMeasuredTP().getNeName());
				xlabel.setPortName(tp.getMeasuredTP().getTpName());
				xlabel.setDirection(tp.getDirection());
				xlabel.setMeasurementType(tp.getMeasureType());
				xlabel.setPowerMgmtType(tp.getPowerMgmtType());
				tpInfo.setXlabel(xlabel);
				Tooltip tooltip = new Tooltip();
    			// The no-power text is resolved through the message factory for each row, whether
    			// or not the row needs it.
    			String noPowerMessage = messageFactory.otnI18nMessage("WLTNoPower").getMessage();
					// Rows whose direction contains "SPAN-" keep only their label. They get no
					// power, tooltip or tpId, and because their tpId is null the OTDR pass below
					// skips them.
					if (tp.getDirection().indexOf("SPAN-") == -1) {
              			tpInfo.setMeasPower(String.valueOf(tp.wltMeasuredPower));		
              			// Min and max are computed only when both strings are non-empty. For
              			// expected "-5.0" and deviation "2.0", min is "-7.0" and max is "-3.0". A
              			// non-numeric string makes Float.parseFloat throw, and this loop does not
              			// catch that.
              			if (tp.wltExpectedPower != null && tp.wltExpectedPower.length()>0 && tp.wltExpectedPowerDeviation !=null && tp.wltExpectedPowerDeviation.length() > 0) {
	                		float expectedPower = Float.parseFloat(tp.wltExpectedPower);
	                		float expectedPowerDeviation = Float.parseFloat(tp.wltExpectedPowerDeviation);
	                		float minPower = expectedPower-expectedPowerDeviation;
	                		float maxPower = expectedPower+expectedPowerDeviation;
	                		tpInfo.setMinPower(String.valueOf(minPower));
	                		tpInfo.setMaxPower(String.valueOf(maxPower));
              			}
              			// This test matches the exact text "-30.0". A reading below -30, such as
              			// -35.2, does not match, so it goes to the else branch and its tooltip
              			// shows the raw value.
              			if (tpInfo.getMeasPower()!= null && tpInfo.getMeasPower().equals("-30.0")) {
                  				tooltip.setMeasuredPower(noPowerMessage);
                    		
                  				// When the expected pair is exactly "-29.9" and "0.1", the tooltip
                  				// shows "-99.0" and "2.5" instead. When only one of the pair is
                  				// null, neither expected field is set on the tooltip.
                  				if (tp.wltExpectedPower != null && tp.wltExpectedPower.equals("-29.9") && tp.wltExpectedPowerDeviation != null && tp.wltExpectedPowerDeviation.equals("0.1")) {
                    				tooltip.setExpectedPower("-99.0");
                    				tooltip.setExpectedPowerDeviation("2.5");  
                  				}
                  				else if (tp.wltExpectedPower != null && tp.wltExpectedPowerDeviation != null) {
                  					tooltip.setExpectedPower(tp.wltExpectedPower);
                  					tooltip.setExpectedPowerDeviation(tp.wltExpectedPowerDeviation);
                  				}
                  				else if (tp.wltExpectedPower == null && tp.wltExpectedPowerDeviation == null) {
                  					tooltip.setExpectedPower("NA");
                  					tooltip.setExpectedPowerDeviation("NA");
                  				}
                    	}
              			else {
              				// With a real reading, the tooltip copies the measured and expected
              				// values. The pair "-29.9" and "0.1" is then replaced by the no-power
              				// text with an empty deviation.
              				tooltip.setMeasuredPower(String.valueOf(tp.wltMeasuredPower));
              				tooltip.setExpectedPower(tp.wltExpectedPower);
              				tooltip.setExpectedPowerDeviation(tp.wltExpectedPowerDeviation);
              				
              				if (tp.wltExpectedPower != null && tp.wltExpectedPower.equals("-29.9") && tp.wltExpectedPowerDeviation != null && tp.wltExpectedPowerDeviation.equals("0.1")) {
                        		tooltip.setExpectedPower(noPowerMessage);
                        		tooltip.setExpectedPowerDeviation("");
                        	}
              			}
              		
              			// power values are not supported on RA2P ports
              			if (xlabel.getPortName().startsWith("RA2P")) {
							// This runs after the branches above, so it overwrites all three
							// tooltip values for any port whose name starts with "RA2P".
							String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();
							tooltip.setMeasuredPower(notSupportedMessage);
							tooltip.setExpectedPower(notSupportedMessage);
							tooltip.setExpectedPowerDeviation(notSupportedMessage);
              			}
              			tooltip.setFrequency(wltMeasurements.getDetail().wltConnectionFrequency);
              			tpInfo.setTooltip(tooltip);
              			tpInfo.setTpId(String.valueOf(tp.getMeasuredTP().getTpId()));
              			tpInfo.setPtpId(String.valueOf(tp.getMeasuredTP().getPtpId()));
              			tpInfo.setIsLD(tp.getIsLD());			
              			// otdrList keeps the tpIds of LD rows on OTDR-capable packs in list order.
              			// The pairing pass reads them two at a time, so their order matters.
              			if (tpInfo.getIsLD() && isOTDRSuppPack(xlabel.getPortName())) {
              				otdrList.add(tp.getMeasuredTP().getTpId()); 
              			}             			
            		  	
              			// The clamp runs after the tooltip is filled. A reading of -35.2 therefore
              			// shows "-35.2" in the tooltip while the bar value becomes "-30.0".
              			if (Float.parseFloat(tpInfo.getMeasPower()) < -30) {
              				tpInfo.setMeasPower("-30.0");
              			}
				}
				arr.add(tpInfo);
			}
			
			// Pairs the noted LD tpIds to attach OTDR endpoints. The A and Z rows are found by
			// their position in arr, two rows apart.
			if (otdrList != null && otdrList.size() > 0) {
				try {
					// i moves in steps of 2 and stops before the last element. With three ids,
					// only the first two form a pair and the third is ignored.
					for (int i = 0; i < otdrList.size() - 1; i+=2) {
						for (int j = 0; j < arr.size(); j++) {
							String tpId = arr.get(j).getTpId();
							
							// For the first id of a pair, row j is the A end and row j+2 is the Z
							// end. There is no break here, so the scan goes on and can also match
							// the second id later in the list.
							if (tpId != null && tpId.equals(String.valueOf(otdrList.get(i)))) {
								String aPort1 = arr.get(j).getXlabel().getNe() + "/" + getTransformedPortName(arr.get(j).getXlabel().getPortName(), arr.get(j).getXlabel().getDirection());
								// The name is cut at its last "-". For example,
								// "NE1/P-1-LINEOUT-2" becomes "NE1/P-1-LINEOUT". If the name has
								// no "-", lastIndexOf returns -1 and subSequence throws.
								int index = 	aPort1.lastIndexOf("-");
								aPort1 = (String) aPort1.subSequence(0, index);		
								
								String zPort1 = arr.get(j+2).getXlabel().getNe() + "/" + getTransformedPortName(arr.get(j+2).getXlabel().getPortName(), arr.get(j+2).getXlabel().getDirection());
								index = 		zPort1.lastIndexOf("-");
								zPort1 = (String) zPort1.subSequence(0, index);
								
								if (isEligibleForOTDR(aPort1, zPort1)) {
									OTDR otdr = new OTDR();
									otdr.setaPort1(aPort1);					           
							        otdr.setzPort1(zPort1);
							        
							        arr.get(j).setOtdr(otdr);
								}
							}
							
							// For the second id, row j-2 is the A end and row j is the Z end. For
							// ids [101, 205] with "205" at j=7, rows 5 and 7 are used. The scan
							// for this pair stops once an OTDR is set.
							if (tpId != null && tpId.equals(String.valueOf(otdrList.get(i+1)))) {
								String aPort1 = arr.get(j-2).getXlabel().getNe() + "/" + getTransformedPortName(arr.get(j-2).getXlabel().getPortName(), arr.get(j-2).getXlabel().getDirection());
								int index= aPort1.lastIndexOf("-");
								aPort1 = (String) aPort1.subSequence(0, index);	
								
								String zPort1 = arr.get(j).getXlabel().getNe() + "/" + getTransformedPortName(arr.get(j).getXlabel().getPortName(), arr.get(j).getXlabel().getDirection());
								index = zPort1.lastIndexOf("-");
								zPort1 = (String) zPort1.subSequence(0, index);
								
								if (isEligibleForOTDR(aPort1, zPort1)) {
									OTDR otdr = new OTDR();
									otdr.setaPort1(aPort1);					           
							        otdr.setzPort1(zPort1);
							        
							        arr.get(j).setOtdr(otdr);
									break;	
								}
							}
						}
					}
				}
				catch (Exception ee) {
					// Any exception, such as a j+2 or j-2 index past either end of the list, ends
					// pairing for this list. It is logged, and any OTDR entries already set stay
					// on their rows.
					StringBuilder dud = new StringBuilder(200);
					dud.append("Error to get OTDR ").append(" ** exception ");
					log.error(dud.toString(),ee);
				}
			}		
		}
		
		// Repeats the working-path logic line for line for the protected path, writing into arr1.
		// A change to one block has to be made in the other as well.
		if (channelPowerProtList != null && channelPowerProtList.size() > 0) {
			
			ArrayList<Long> otdrList = new ArrayList<Long>();

			for (WdmWltOpticalPowerInfo tp : channelPowerProtList) {
			
				OtnTPOpticalPower tpInfo = new OtnTPOpticalPower();
		
				XLabel aLabel = new XLabel();
				aLabel.setNe(tp.getMeasuredTP().getNeName());
				aLabel.setPortName(tp.getMeasuredTP().getTpName());					
				aLabel.setDirection(tp.getDirection());
				aLabel.setMeasurementType(tp.getMeasureType());	
				aLabel.setPowerMgmtType(tp.getPowerMgmtType());	
			    tpInfo.setXlabel(aLabel);
			
				Tooltip t = new Tooltip();
					String noPowerMessage = messageFactory.otnI18nMessage("WLTNoPower").getMessage();
					if (tp.getDirection().indexOf("SPAN-") == -1) {
              		tpInfo.setMeasPower(String.valueOf(tp.wltMeasuredPower));
              	
              		if (tp.wltExpectedPower != null && tp.wltExpectedPower.length()>0 && tp.wltExpectedPowerDeviation !=null && tp.wltExpectedPowerDeviation.length() > 0) {
                		float expectedPower = Float.parseFloat(tp.wltExpectedPower);
                		float expectedPowerDeviation = Float.parseFloat(tp.wltExpectedPowerDeviation);
                		float minPower = expectedPower-expectedPowerDeviation;
                		float maxPower = expectedPower+expectedPowerDeviation;
                		tpInfo.setMinPower(String.valueOf(minPower));
                		tpInfo.setMaxPower(String.valueOf(maxPower));
              		}              		
              		if (tpInfo.getMeasPower()!= null && tpInfo.getMeasPower().equals("-30.0")) {
                  			t.setMeasuredPower(noPowerMessage);
                    		
                  			if (tp.wltExpectedPower != null && tp.wltExpectedPower.equals("-29.9") && tp.wltExpectedPowerDeviation != null && tp.wltExpectedPowerDeviation.equals("0.1")) {
                    			t.setExpectedPower("-99.0");
                    			t.setExpectedPowerDeviation("2.5");  
                  			}
                  			else if (tp.wltExpectedPower != null && tp.wltExpectedPowerDeviation != null) {
                  				t.setExpectedPower(tp.wltExpectedPower);
                  				t.setExpectedPowerDeviation(tp.wltExpectedPowerDeviation);
                  			}
                  			else if (tp.wltExpectedPower == null && tp.wltExpectedPowerDeviation == null) {
                  				t.setExpectedPower("NA");
                  				t.setExpectedPowerDeviation("NA");
                  			}
                    	}
              			else {
              				t.setMeasuredPower(String.valueOf(tp.wltMeasuredPower));
              				t.setExpectedPower(tp.wltExpectedPower);
              				t.setExpectedPowerDeviation(tp.wltExpectedPowerDeviation);
              				if (tp.wltExpectedPower != null && tp.wltExpectedPower.equals("-29.9") && tp.wltExpectedPowerDeviation != null && tp.wltExpectedPowerDeviation.equals("0.1")) {
                        		t.setExpectedPower(noPowerMessage);
                        		t.setExpectedPowerDeviation("");
                        	}
              			}
              			// power values are not supported on RA2P ports
              			if (aLabel.getPortName().startsWith("RA2P")) {
							String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();
							t.setMeasuredPower(notSupportedMessage);
							t.setExpectedPower(notSupportedMessage);
							t.setExpectedPowerDeviation(notSupportedMessage);
              			}
              			t.setFrequency(wltMeasurements.getDetail().wltConnectionFrequency);
              			tpInfo.setTooltip(t);
              			tpInfo.setTpId(String.valueOf(tp.getMeasuredTP().getTpId()));
              			tpInfo.setPtpId(String.valueOf(tp.getMeasuredTP().getPtpId()));
              			tpInfo.setIsLD(tp.getIsLD());
              			if (tpInfo.getIsLD() && isOTDRSuppPack(aLabel.getPortName())) {
              				otdrList.add(tp.getMeasuredTP().getTpId());
              			}
              			
              			
              			if (Float.parseFloat(tpInfo.getMeasPower()) < -30) {
              				tpInfo.setMeasPower("-30.0");
              			}
				}
				arr1.add(tpInfo);
			}
			
			// Pairs the protected LD rows with the same A = j / Z = j+2 and A = j-2 / Z = j rules
			// as the working pass, using only arr1.
			if (otdrList != null && otdrList.size() > 0) {
				try {
					for (int i = 0; i < otdrList.size() - 1; i+=2) {
						
						for (int j = 0; j < arr1.size(); j++) {
							String tpId = arr1.get(j).getTpId();
							if (tpId != null && tpId.equals(String.valueOf(otdrList.get(i)))) {
								String aPort1 = arr1.get(j).getXlabel().getNe() + "/"
										 + getTransformedPortName(arr1.get(j).getXlabel().getPortName(), arr1.get(j).getXlabel().getDirection());
								int index = 	aPort1.lastIndexOf("-");
								aPort1 = (String) aPort1.subSequence(0, index);		
								
								String zPort1 = arr1.get(j+2).getXlabel().getNe() + "/" 
										 + getTransformedPortName(arr1.get(j+2).getXlabel().getPortName(), arr1.get(j+2).getXlabel().getDirection());
								index = 		zPort1.lastIndexOf("-");
								zPort1 = (String) zPort1.subSequence(0, index);
								
								if (isEligibleForOTDR(aPort1, zPort1)) {
									OTDR otdr = new OTDR();
									otdr.setaPort1(aPort1);					           
							        otdr.setzPort1(zPort1);
							        
							        arr1.get(j).setOtdr(otdr);
								}
							}
							
							if (tpId != null && tpId.equals(String.valueOf(otdrList.get(i+1)))) {
								String aPort1 = arr1.get(j-2).getXlabel().getNe() + "/"
										 + getTransformedPortName(arr1.get(j-2).getXlabel().getPortName(), arr1.get(j-2).getXlabel().getDirection());
								int index= aPort1.lastIndexOf("-");
								aPort1 = (String) aPort1.subSequence(0, index);	
								
								String zPort1 = arr1.get(j).getXlabel().getNe() + "/"
										 + getTransformedPortName(arr1.get(j).getXlabel().getPortName(), arr1.get(j).getXlabel().getDirection());
								index = zPort1.lastIndexOf("-");
								zPort1 = (String) zPort1.subSequence(0, index);
								
								if (isEligibleForOTDR(aPort1, zPort1)) {
									OTDR otdr = new OTDR();
									otdr.setaPort1(aPort1);					           
							        otdr.setzPort1(zPort1);
							        
							        arr1.get(j).setOtdr(otdr);
									break;	
								}
							}
						}
					}
				}
				catch (Exception ee) {
					StringBuilder dud = new StringBuilder(200);
					dud.append("Error to get OTDR ").append(" ** exception ");
					log.error(dud.toString(),ee);
				}
			}		
		}
		
		// Total-power rows get no min or max, no ptpId, no LD flag and no OTDR. Only the measured
		// value and its tooltip are filled, and span rows again keep only their label.
		if (totalPowerWorkingList != null && totalPowerWorkingList.size() > 0) {
			for (WdmWltOpticalPowerInfo tp : totalPowerWorkingList) {
			
				OtnTPOpticalPower tpInfo = new OtnTPOpticalPower();
		
				XLabel aLabel = new XLabel();
				aLabel.setNe(tp.getMeasuredTP().getNeName());
				aLabel.setPortName(tp.getMeasuredTP().getTpName());					
				aLabel.setDirection(tp.getDirection());
				aLabel.setMeasurementType(tp.getMeasureType());	
				aLabel.setPowerMgmtType(tp.getPowerMgmtType());	
			    tpInfo.setXlabel(aLabel);
			
			    Tooltip tooltip = new Tooltip();					
			    if (tp.getDirection().indexOf("SPAN-") == -1) {
					tpInfo.setMeasPower(String.valueOf(tp.wltMeasuredPower));
						
					if (tpInfo.getMeasPower()!= null && tpInfo.getMeasPower().equals("-30.0")) {
						String noPowerMessage = messageFactory.otnI18nMessage("WLTNoPower").getMessage();
	                	tooltip.setTotalPower(noPowerMessage);
				    }
                    else {
                    	tooltip.setTotalPower(String.valueOf(tp.wltMeasuredPower));
                    }
                	// Ports whose name starts with "WRT" and contains "AD" show the not-supported
                	// text in place of their total power. The numeric bar value is still set.
                	if (aLabel.getPortName().startsWith("WRT") && aLabel.getPortName().indexOf("AD") > -1) {	                		
                		String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();	                		
                		tooltip.setTotalPower(notSupportedMessage);
                	}
						 				
					tpInfo.setTooltip(tooltip);
	               	tpInfo.setTpId(String.valueOf(tp.getMeasuredTP().getTpId()));
	               	
					// The clamp runs after the tooltip is set, as for channel rows, so the tooltip
					// keeps the raw value below -30.
					if (Float.parseFloat(tpInfo.getMeasPower()) < -30) {
						tpInfo.setMeasPower("-30.0");
					}
					
				}
				arr2.add(tpInfo);
			}
		}
		// Mirrors the working total-power block for the protected path and fills arr3.
		if (totalPowerProtList != null && totalPowerProtList.size() > 0) {
			for (WdmWltOpticalPowerInfo tp : totalPowerProtList) {
			
				OtnTPOpticalPower tpInfo = new OtnTPOpticalPower();
		
				XLabel aLabel = new XLabel();
				aLabel.setNe(tp.getMeasuredTP().getNeName());
				aLabel.setPortName(tp.getMeasuredTP().getTpName());					
				aLabel.setDirection(tp.getDirection());
				aLabel.setMeasurementType(tp.getMeasureType());	
				aLabel.setPowerMgmtType(tp.getPowerMgmtType());	
			    tpInfo.setXlabel(aLabel);
			
			    Tooltip tooltip = new Tooltip();					
			    if (tp.getDirection().indexOf("SPAN-") == -1) {
					tpInfo.setMeasPower(String.valueOf(tp.wltMeasuredPower));
						
					if (tpInfo.getMeasPower()!= null && tpInfo.getMeasPower().equals("-30.0")) {
						String noPowerMessage = messageFactory.otnI18nMessage("WLTNoPower").getMessage();
	                	tooltip.setTotalPower(noPowerMessage);
				    }
                    else {
                    	tooltip.setTotalPower(String.valueOf(tp.wltMeasuredPower));
                    }
                	if (aLabel.getPortName().startsWith("WRT") && aLabel.getPortName().indexOf("AD") > -1) {	                		
                		String notSupportedMessage = messageFactory.otnI18nMessage("WLTPowerNotSupported").getMessage();	                		
                		tooltip.setTotalPower(notSupportedMessage);
                	}
						 				
					tpInfo.setTooltip(tooltip);
	               	tpInfo.setTpId(String.valueOf(tp.getMeasuredTP().getTpId()));
	               	
					if (Float.parseFloat(tpInfo.getMeasPower()) < -30) {
						tpInfo.setMeasPower("-30.0");
					}
					
				}
				arr3.add(tpInfo);
			}
		}
		
		
		OtnWLTDetails wltDetailInfo = new OtnWLTDetails();
		
		// getDetail() is read here and below without a null check, so this path expects the
		// measurement object to carry its detail.
		String wltAPortAid = wltMeasurements.getDetail().wltAPortAid;
		String wltZPortAid = wltMeasurements.getDetail().wltZPortAid;
		
		String a1PortName = "";
		String z1PortName = "";
		
		if (wltMeasurements.getConnection() != null && wltMeasurements.getConnection().getA1TPData() != null) {
			a1PortName = wltMeasurements.getConnection().getA1TPData().getTpName();
		}
		if (wltMeasurements.getConnection() != null && wltMeasurements.getConnection().getZ1TPData() != null) {
			z1PortName = wltMeasurements.getConnection().getZ1TPData().getTpName();
		}
		
		// A null or whitespace-only port aid falls back to the TP name of the connection's A1 end,
		// and the same applies to Z1 below. That name is "" when the connection or its TP data is
		// missing.
		if (wltAPortAid == null || wltAPortAid.trim().length() == 0) {
			wltAPortAid = a1PortName;
		}
		
		if (wltZPortAid == null || wltZPortAid.trim().length() == 0) {
			wltZPortAid = z1PortName;
		}
		
		wltDetailInfo.setConnectionName(wltMeasurements.getDetail().wltConnectionName);
		wltDetailInfo.setFrequency(wltMeasurements.getDetail().wltConnectionFrequency);
		wltDetailInfo.setaNeName(wltMeasurements.getDetail().wltANeName);
		wltDetailInfo.setaPortName(wltAPortAid);
		wltDetailInfo.setzNeName(wltMeasurements.getDetail().wltZNeName);
		wltDetailInfo.setzPortName(wltZPortAid);
		wltDetailInfo.setConnectionType(wltMeasurements.getDetail().wltConnectionType);
		wltDetailInfo.setDirection(wltMeasurements.getDetail().wltDirection);
        wltDetailInfo.setConnectionRate(wltMeasurements.getDetail().wltConnectionRate);
        wltDetailInfo.setOrderNumber(wltMeasurements.getDetail().wltOrderNumber);
        wltDetailInfo.setConnectionState(wltMeasurements.getDetail().wltConnectionState);
        wltDetailInfo.setRouteState(wltMeasurements.getDetail().wltRouteState);
        wltDetailInfo.setWavekeyType(wltMeasurements.getDetail().wltWaveKeyType);
        wltDetailInfo.setWavekey1(wltMeasurements.getDetail().wltWaveKey1);
        wltDetailInfo.setWavekey2(wltMeasurements.getDetail().wltWaveKey2);
        wltDetailInfo.setLastRefresh(wltMeasurements.getDetail().wltLastRefreshDateTime);
        wltDetailInfo.setLastRefreshMillis(wltMeasurements.getDetail().wltLastRefreshDateTimeMillis);
		
		// The four lists built above replace the shared empty list that was set at the start.
		rsp.setWltKey(wltMeasurements.getKey());
		rsp.setChannelPowerWorking(arr);
		rsp.setChannelPowerProtected(arr1);
		rsp.setTotalPowerWorking(arr2);
		rsp.setTotalPowerProtected(arr3);
		rsp.setOtnWLTDetails(wltDetailInfo);
		
		return rsp;
	}
	
	/**
	 * Builds the per-OTS channel view: one row per channel, with power bounds and a tooltip, plus
	 * an OTS details block. The isExport flag removes channels that have no usable power.
	 */
	public static OtnWLTOTSResponse transformToOtnWLTOTSResponse(WLTrackerResponse wltResponse, WdmI18nMessageFactory messageFactory, Locale locale, String isExport) {
		OtnWLTOTSResponse rsp = new OtnWLTOTSResponse();
		
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		rsp.setWltKey("");
		ArrayList<OtnChanOpticalPower> emptylist = new ArrayList<OtnChanOpticalPower>();
		rsp.setChanPowerList(emptylist);
		rsp.setOtnWLTChanDetails(null);						
		
        WdmWltOpticalPowerMeasurements powerMeasurements = wltResponse.getPowerMeasurements();
		
		if (powerMeasurements == null) {
			powerMeasurements = new WdmWltOpticalPowerMeasurements();
		}
		
		OtnWLTChanDetails otsDetail = null;
		
		// The details block is built only when a detail object exists. Otherwise otsDetail stays
		// null and the response carries null details.
		if (powerMeasurements.getDetail() != null) {
			otsDetail = new OtnWLTChanDetails();
	    	otsDetail.setOtsConnectionName(powerMeasurements.getDetail().wltOTSConnectionName);
		    otsDetail.setNearEndNEName(powerMeasurements.getDetail().wltNearEndNEName);
	    	otsDetail.setNearEndPortAIDA1(powerMeasurements.getDetail().wltNearEndPortAIDA1);
	    	otsDetail.setNearEndPortAIDA2(powerMeasurements.getDetail().wltNearEndPortAIDA2);
	    	otsDetail.setFarEndNEName(powerMeasurements.getDetail().wltFarEndNEName);
	    	otsDetail.setFarEndPortAIDZ1(powerMeasurements.getDetail().wltFarEndPortAIDZ1);
	    	otsDetail.setFarEndPortAIDZ2(powerMeasurements.getDetail().wltFarEndPortAIDZ2);
	        otsDetail.setInterfaceDirection(powerMeasurements.getDetail().wltInterfaceDirection);
	        otsDetail.setConnectionRate(powerMeasurements.getDetail().wltConnectionRate);
	        otsDetail.setOrderNumber(powerMeasurements.getDetail().wltOrderNumber);
	        otsDetail.setConnectionState(powerMeasurements.getDetail().wltConnectionState);
	        otsDetail.setNumberOfChannels(powerMeasurements.getDetail().wltNumberOfChannels);
	    	otsDetail.setNumberOfChannelsProvisioned(powerMeasurements.getDetail().wltNumberOfChannelsProvisioned);
	     	otsDetail.setDirection(powerMeasurements.getDetail().wltDirection);
	     	otsDetail.setPwrMgmtType(powerMeasurements.getDetail().wltPwrMgmtType);
	     	otsDetail.setCommissioningStatus(powerMeasurements.getDetail().wltCommissioningStatus);
	        otsDetail.setLastRefresh(powerMeasurements.getDetail().wltLastRefresh);
	        otsDetail.setLastRefreshMillis(powerMeasurements.getDetail().wltLastRefreshMillis);
		}
		OtnI18nMessage[] responseMessages = wltResponse.getMessages();
        int len = responseMessages.length;
        OtnI18nMessage lastMessage = null;
		if (len > 0) {
			lastMessage = responseMessages[len - 1];
            if (lastMessage != null) {
                  rsp.setMessage(lastMessage.getMessage(locale));
                  rsp.setMessageId(lastMessage.getMessageId());
            }
		}
		
		// Code 12 returns FAILURE together with the details block but with an empty channel list.
		// Code 13 is not handled specially here and continues like a success.
		switch (wltResponse.getReqCompletionStatus()) {
		case 11:
			rsp.setMessageSeverity("I");
			break;
		case 12:
			rsp.setMessageSeverity("E");
			rsp.setOtnWLTChanDetails(otsDetail);
			rsp.setStatus("FAILURE");
			return rsp;
		default:
			break;
		}
		
		
				
		ArrayList<OtnChanOpticalPower> arr = new ArrayList<OtnChanOpticalPower>();
		
	    boolean export;
		
		// isExport must not be null. The comparison ignores case, so "TRUE" also turns on export
		// filtering.
		if (isExport.equalsIgnoreCase("true")) {
	    	export = true;
	    }
		else {
			export = false;
		}
		
		List<WdmWltOpticalPowerInfo> channelPowerList = powerMeasurements.getChannelPowerList();
		
		if (channelPowerList != null && channelPowerList.size() > 0) {
			for (WdmWltOpticalPowerInfo chan : channelPowerList) {
			
				OtnChanOpticalPower chanInfo = new OtnChanOpticalPower();
		
				OTSXLabel xlabel = new OTSXLabel();
				xlabel.setChannelId(chan.getWltChannelId());
				xlabel.setFrequency(chan.getWltFrequency());
				xlabel.setWaveKey1(chan.getWltWaveKey1());
				xlabel.setWaveKey2(chan.getWltWaveKey2());
			    chanInfo.setXlabel(xlabel);
			
				chanInfo.setMeasPower(String.valueOf(chan.getMeasuredPower()));
				chanInfo.setConnectionId(chan.wltConnectionId);
				chanInfo.setConnectionName(chan.wltConnectionNameForBar);
				chanInfo.isActiveCurrentChannel = chan.isActiveCurrentChannel;
				chanInfo.fromNeName = chan.wltBarANeName;
				chanInfo.toNeName = chan.wltBarZNeName;
				chanInfo.isODUProtection = chan.isODUProtection;
				chanInfo.isInferredPower = chan.isInferredPower;
                chanInfo.provisionableWavekey = chan.wltWaveKeyConfiguration;
                chanInfo.connectionRate = chan.wltConnectionRate;
				
				OTSTooltip tooltip = null;
				// The bounds are computed only when both strings are non-empty. For expected
				// "-2.0" and deviation "1.5", min is "-3.5" and max is "-0.5".
				if (chan.wltExpectedPower != null && chan.wltExpectedPower.length() > 0  && chan.wltExpectedPowerDeviation != null && chan.wltExpectedPowerDeviation.length() > 0) {
						float expectedPower = Float.parseFloat(chan.wltExpectedPower);
					    float expectedPowerDeviation = Float.parseFloat(chan.wltExpectedPowerDeviation);
						float minPower = 0;
						float maxPower = 0;
						// The exact pair "-99.0" and "2.5" gets fixed bounds of -4.0 and 1.0
						// instead of -101.5 and -96.5.
						if (chan.wltExpectedPower.equals("-99.0") && chan.wltExpectedPowerDeviation.equals("2.5")) {
							minPower = (float) -4.0;
							maxPower = (float) 1.0;
						}
						else {
							minPower = expectedPower-expectedPowerDeviation;
							maxPower = expectedPower+expectedPowerDeviation;
						}
					
                        chanInfo.setMinPower(String.valueOf(minPower));
                        chanInfo.setMaxPower(String.valueOf(maxPower));
						
                }
				// An empty attribute string is not stored, so the channel keeps a null attribute
				// and gets the full tooltip below.
				if (chan.wltChannelAttr != null && chan.wltChannelAttr.length() > 0) {
					chanInfo.setChannelAttr(chan.wltChannelAttr);							
		
				}
				
				// The attribute selects the tooltip: "notsupported" (in any case) gets message
				// keys as literal strings, and null gets the full values. Any other attribute,
				// such as "unavailable", leaves the tooltip null.
				if (chanInfo.getChannelAttr() != null && chanInfo.getChannelAttr().equalsIgnoreCase("notsupported")) {
              	   	tooltip = new OTSTooltip();
              		tooltip.setMeasuredPower("WLTPowerNotSupported");
              		tooltip.setExpectedPower("WLTPowerNotSupported");
              		tooltip.setExpectedPowerDeviation("WLTPowerNotSupported");
              	} 
				else if (chanInfo.getChannelAttr() == null) {
                  	tooltip = new OTSTooltip();
                  	// The exact text "-30.0" is shown as the key "WLTPowerOutOfRangeLow". Unlike
                  	// the connection view, this method does not clamp channel values below -30.
                  	if (chanInfo.getMeasPower().equals("-30.0")) {
                  		tooltip.setMeasuredPower("WLTPowerOutOfRangeLow");
                 	}
              		else {
                  		tooltip.setMeasuredPower(String.valueOf(chan.getMeasuredPower()));
                 	}                     		
              		tooltip.setExpectedPower(chan.wltExpectedPower);
              		tooltip.setExpectedPowerDeviation(chan.wltExpectedPowerDeviation);
              		tooltip.setTargetPSD(chan.wltTargetPSD);
              		tooltip.setChannelType(chan.wltChannelType);
              		tooltip.setMeasuredPSD(chan.wltMeasuredPSD);
                }
				// The connection name and the inferred flag are copied only onto a tooltip that
				// was created, so channels with a null tooltip carry no tooltip at all.
				if (tooltip != null) {
				    tooltip.connectionName = chan.wltConnectionNameForBar;
					tooltip.isInferredPower = chan.isInferredPower;
				}
              	chanInfo.setTooltip(tooltip);
				
	      	    // When exporting, channels marked notsupported, unavailable or unprovisioned (in
	      	    // any case) are left out. Without export, every channel is kept in list order.
	      	    if (export) {
	      	    	if (chanInfo.getChannelAttr() == null) {
	      	    		arr.add(chanInfo);
	      	    	}
	      	    	else if (chanInfo.getChannelAttr() != null && !chanInfo.getChannelAttr().equalsIgnoreCase("notsupported")
	      	    			&& !chanInfo.getChannelAttr().equalsIgnoreCase("unavailable")
	      	    			&& !chanInfo.getChannelAttr().equalsIgnoreCase("unprovisioned")) {
	      	    		arr.add(chanInfo);
	      	    	}
	      	    }
				else arr.add(chanInfo);
			}
		}
		rsp.setWltKey(powerMeasurements.getKey());
		rsp.setChanPowerList(arr);
		rsp.setOtnWLTChanDetails(otsDetail);
		
		return rsp;
	}
	
	/**
	 * Builds the view/modify details for one TP. The tpId comes from the request filter, and the
	 * remaining fields come from the tracker's details data.
	 */
	public static OtnWltDetailsResponse transformToOtnWltDetailsResponse(WLTrackerResponse wltResponse, WdmI18nMessageFactory messageFactory,  WLTrackerFilterParams filter, Locale locale) {
		OtnWltDetailsResponse rsp = new OtnWltDetailsResponse();
		
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		
		OtnI18nMessage[] responseMessages = wltResponse.getMessages();
        int len = responseMessages.length;
        OtnI18nMessage lastMessage = null;
		if (len > 0) {
			lastMessage = responseMessages[len - 1];
            if (lastMessage != null) {
                  rsp.setMessage(lastMessage.getMessage(locale));
                  rsp.setMessageId(lastMessage.getMessageId());
            }
		}
		
		// Unlike the other mappings, any code other than 11 or 12 still sets severity "I".
		switch (wltResponse.getReqCompletionStatus()) {
			case 11:
			rsp.setMessageSeverity("I");
			break;
			case 12:
				rsp.setMessageSeverity("E");
				rsp.setStatus("FAILURE");
			break;
			default:
				rsp.setMessageSeverity("I");
			break;
		}
		WdmWltViewModifyDetailsDataInfo details = wltResponse.getDetailsDataInfo();
		if (details == null) {
			// A null details object is replaced with a new empty one, so every field below is
			// copied from its default values.
			details = new WdmWltViewModifyDetailsDataInfo();
		}
		
		// The tpId is echoed from the filter, not read from the details. String.valueOf gives
		// "null" when the filter has no tpId.
		rsp.setTpId(String.valueOf(filter.getTpId()));
		rsp.setPtpId(details.wltViewModifyDetailsPtpId);
		rsp.setPtpName(details.wltViewModifyDetailsPtpName);
		rsp.setNeId(details.wltViewModifyDetailsNeId);
		rsp.setNeName(details.wltViewModifyDetailsNeName);
		rsp.setPortName(details.wltViewModifyDetailsPortAid);
		rsp.setDirection(details.wltViewModifyDetailsDirection);
		rsp.setTpRate(details.wltViewModifyDetailsTpRate);
		rsp.setChannelId(details.wltViewModifyDetailsChannelId);
		rsp.setFrequency(details.wltViewModifyDetailsFrequency);
		rsp.setExpectedPower(details.wltViewModifyDetailsExpectedPower);
		rsp.setExpectedPowerDeviation(details.wltViewModifyDetailsExpectedPowerDeviation);
		rsp.setWavekey1(details.wltViewModifyDetailsWaveKey1);
		rsp.setWavekey2(details.wltViewModifyDetailsWaveKey2);
		rsp.setMeasuredPower(details.wltViewModifyDetailsMeasuredPower);
        // The value is parsed and compared with -0.3f, so "-0.3" and "-0.30" both become the key
        // "WLTNoPower". A non-numeric value makes Float.parseFloat throw.
        if (rsp.getMeasuredPower() != null && Float.compare(Float.parseFloat(rsp.getMeasuredPower()), -0.3f) == 0) {
            rsp.setMeasuredPower("WLTNoPower");
        }
		rsp.setConnectionName(details.wltViewModifyDetailsConnectionName);
		rsp.setWtdType(details.wltViewModifyDetailsWTDUsageType);
		rsp.setGain(details.wltViewModifyDetailsGain);
		rsp.setMinGain(details.wltViewModifyDetailsMinGain);
		rsp.setMaxGain(details.wltViewModifyDetailsMaxGain);
		
		return rsp;
	}
		
	/**
	 * Lists the LD rows of both channel paths as adjustable ports, for use in a later power-adjust
	 * request.
	 */
	public static OtnWLTLDPortResponse transformToOtnWLTLDPortResponse(WLTrackerResponse wltResponse, Locale locale) {
		OtnWLTLDPortResponse rsp = new OtnWLTLDPortResponse();
		
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		
		OtnI18nMessage[] responseMessages = wltResponse.getMessages();
        int len = responseMessages.length;
        OtnI18nMessage lastMessage = null;
		if (len > 0) {
			lastMessage = responseMessages[len - 1];
            if (lastMessage != null) {
                  rsp.setMessage(lastMessage.getMessage(locale));
                  rsp.setMessageId(lastMessage.getMessageId());
            }
		}
		switch (wltResponse.getReqCompletionStatus()) {
		case 11:
			rsp.setMessageSeverity("I");
			break;
		case 12:
			rsp.setMessageSeverity("E");
			rsp.setStatus("FAILURE");
		break;
		default:
			rsp.setMessageSeverity("I");
		break;
		}
		
		WdmWltOpticalPowerMeasurements powerMeasurements = wltResponse.getPowerMeasurements();
		if (powerMeasurements == null) {
			powerMeasurements = new WdmWltOpticalPowerMeasurements();
		}
		
		ArrayList<OtnWLTLDPort> arr = new ArrayList<OtnWLTLDPort>();

		List<WdmWltOpticalPowerInfo> channelPowerWorkingList = powerMeasurements.getChannelPowerWorking();
		List<WdmWltOpticalPowerInfo> channelPowerProtList = powerMeasurements.getChannelPowerProtected();
		// A single counter runs across both paths, so the ids continue from working to protected.
		// With two LD rows on working and one on protected, the ids are 1, 2 and 3.
		int count = 0;
		
		if (channelPowerWorkingList != null && channelPowerWorkingList.size()>0) {
		
			for (WdmWltOpticalPowerInfo tp : channelPowerWorkingList) {
				if (tp.getIsLD()) {
					count++;
					OtnWLTLDPort ldPort = transformTPOtnWLTLDPort(tp, count);
					arr.add(ldPort);
				}	
			}
		}
		
		if (channelPowerProtList != null && channelPowerProtList.size()>0) {
			
			for (WdmWltOpticalPowerInfo tp : channelPowerProtList) {
				if (tp.getIsLD()) {
					count++;
					OtnWLTLDPort ldPort = transformTPOtnWLTLDPort(tp, count);
					arr.add(ldPort);
				}	
			}
		}
		rsp.setItems(arr);
		// An empty result is still returned as SUCCESS; it is only logged as a warning with the
		// service name.
		if (arr.size() == 0) {
			log.warn("transformToOtnWLTLDPortResponse() - no LD ports found !!! - service {} ", wltResponse.getServiceName());
		}
		return rsp;
	}
	
	/**
	 * Maps one LD measurement row to an adjustable port, with count as its display id and the
	 * adjust status starting at "Initial".
	 */
	private static OtnWLTLDPort transformTPOtnWLTLDPort(WdmWltOpticalPowerInfo wltTpInfo, int count) {
		
		String direction = wltTpInfo.getDirection();
		String tpDir = "";
		
		// Only "OUT" (in any case) maps to Egress; every other direction, including a span
		// direction, maps to Ingress. A null direction throws.
		if (direction.equalsIgnoreCase("OUT")) {
			tpDir = "Egress";
		}
		else {
			tpDir = "Ingress";
		}
		
		String tpName = wltTpInfo.getMeasuredTP().getTpName();
		long tpId = wltTpInfo.getMeasuredTP().getTpId();
		
		OtnWLTLDPort ldPort = new OtnWLTLDPort();
		ldPort.setClassName("powerMeasurementPoint");
		ldPort.setLabel(ldPort.getClassName());
		ldPort.setGuiLabel(tpName);
		ldPort.setId(count);
		// The key joins the TP name and its id, for example "P-1/77" for TP name "P-1" and id 77.
		ldPort.setKey(tpName+"/"+wltTpInfo.getMeasuredTP().getTpId());					
		ldPort.setPortId(tpId);
		ldPort.setPortName(tpName);	
		ldPort.setPortDirection(tpDir);
		ldPort.setNeId(wltTpInfo.getMeasuredTP().getNeId());
		ldPort.setAdjStatus("Initial");
		ldPort.setNeName(wltTpInfo.getMeasuredTP().getNeName());
		ldPort.setPowerMgmt(wltTpInfo.getPowerMgmtType());
        ldPort.setPtpId(wltTpInfo.getMeasuredTP().getPtpId());

		return ldPort;
							
	}
	
	/**
	 * Tests the card prefix, which is the text before the first "-" in upper case, against both
	 * sets. For "ahphg-1-2" the prefix is "AHPHG", which gives true. A blank name gives "" and
	 * therefore false.
	 */
	private static boolean isOTDRSuppPack(String ptp) {
		String packName = ""; 
		
		packName = StringUtils.isBlank(ptp) ? "" : ptp.split("-")[0].toUpperCase();
		return bidirCardsForOTDR.contains(packName) || unidirCardsForOTDR.contains(packName);
	}
	
	/**
	 * Splits "NE/TP" at the last "/" that comes before one trailing suffix (/CLONE, /WDM, /SRC, /1
	 * or /2). The suffix stays on the TP part, because both parts are cut from the original label.
	 */
	public static String[] splitUserLabel(String userLabel) {
		String tmp = userLabel;
		if (userLabel.endsWith("/CLONE"))
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/CLONE"));
		if (userLabel.endsWith("/WDM"))
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/WDM"));
		if (userLabel.endsWith("/SRC"))
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/SRC"));
		if (userLabel.endsWith("/1"))
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/1"));
		if (userLabel.endsWith("/2"))
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/2"));
		
		// For "NE1/P-1/WDM", tmp is "NE1/P-1" and the last "/" is at index 3. This gives "NE1" and
		// "P-1/WDM". A null label throws before this point.
		if (tmp.indexOf("/") >= 0) {
			int index = tmp.lastIndexOf('/');
			String neName = userLabel.substring(0, index);
			String tpName = userLabel.substring(index + 1, userLabel.length());
			String[] neNameTpName = {neName, tpName};
			return neNameTpName;
		}
		// A label with no "/" before its suffix comes back whole as the NE part, with an empty TP
		// part.
		String[] neNameTpName = {userLabel, ""};	
		return neNameTpName;
		
	}
	
	/**
	 * To check whether the OTDR(Optical Time Domain Reflectometer) button should be enabled, this method checks whether 
	 * both A & Z ports are from supported packs & port direction - A & Z ports should be in different directions
	 *
	 * @return true if it's valid port, otherwise false
	 */
	private static boolean isEligibleForOTDR(String aPort1, String zPort1) {
		
		// Both labels must split into a non-empty TP part. The A port passes with a "LINEOUT"
		// suffix or a bidirectional card prefix, and the Z port with a "LINEIN" suffix or a
		// bidirectional card prefix.
		String[] aPort = splitUserLabel(aPort1);
		String[] zPort = splitUserLabel(zPort1);
		boolean valid = false;
		String aPtpName = "";
		String zPtpName = "";
		
		if (aPort[1] != null && aPort[1].length() > 0) { 
			aPtpName = aPort[1];
		}
		if (zPort[1] != null && zPort[1].length() > 0) {
			zPtpName = zPort[1];
		}
		
		// If either TP part is empty, valid stays false and no card lookup is done.
		if (aPtpName.length() > 0 && zPtpName.length() > 0) {
			// Check if the A port belongs to the packs supporting OTDR and its direction
			valid = (aPtpName.endsWith("LINEOUT") || (bidirCardsForOTDR.contains(aPtpName.split("-")[0].toUpperCase())));
				// Check if Z port is belonging to the packs supporting OTDR and its different direction from its A port
			valid = valid && (zPtpName.endsWith("LINEIN") || bidirCardsForOTDR.contains(zPtpName.split("-")[0].toUpperCase()));
		}
		return valid;
	}
	
	/**
	 * Get transformed port names as specifically for bidirectional packs
	 */
	private static String getTransformedPortName(String portName, String direction) {
		// Only IN ports on bidirectional cards are rewritten, so "AHPHG-1-LINEIN" with direction
		// "IN" becomes "AHPHG-1-SIGIN". The card match here is case-sensitive, unlike
		// isOTDRSuppPack.
		String portNameToReturn = portName;
		if ("IN".equalsIgnoreCase(direction) && bidirCardsForOTDR.contains(portName.split("-")[0])) {
			portNameToReturn = portName.replace("-LINE", "-SIG");
		}
		return portNameToReturn;
	}
}
