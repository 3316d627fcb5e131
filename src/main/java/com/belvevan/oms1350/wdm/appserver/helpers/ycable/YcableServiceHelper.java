/*
 * Decides whether a Y-cable panel should be enabled for a connection between two ports, and fills
 * a YCABLEResponse with end-point ports and protection settings. getYCABLEInfo is the entry point:
 * it first checks the port names, then signal ports on a YCABLE card chosen by connection shape,
 * and otherwise falls back to resolveConn for network elements whose model contains "BBOX".
 * resolveConn finds the connection through the TP browser and the OTN connection browser and reads
 * its protectionType and client-port parameters. SNC settings and Y-cable port pairs come from
 * SncBrowser, with numeric codes mapped to display strings. All three browsers are injected by
 * Spring setters and must be set before any lookup runs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.ycable;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.ycable.YCABLEResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class YcableServiceHelper {

	/**
	 * Used only by resolveENEConn; resolveConn and getYCABLEInfo shadow it with the request's own
	 * logger.
	 */
	static final Logger log = LoggerFactory.getLogger(YcableServiceHelper.class);

	/**
	 * Looks up TPs by NE, name and rate, and finds connection ids from TP data.
	 */
	private TPBrowserService tpBrowser = null;
	/**
	 * Fetches full NetworkConnection objects by connection id.
	 */
	private NetworkConnectionBrowser otnConnBrowser = null;
	/**
	 * Supplies SNC parameter maps and working/protection port pairs for a TP id.
	 */
	private SncBrowser sncBrowser;

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	@Autowired
	public void setTpBrowser(@Qualifier("otnTpBrowser") TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	/**
	 * @return the otnConnBrowser
	 */
	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	/**
	 * @param otnConnBrowser
	 *            the otnConnBrowser to set
	 */
	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
	
	public SncBrowser getSncBrowser() {
		return sncBrowser;
	}

	@Autowired
	public void setSncBrowser(SncBrowser sncBrowser) {
		this.sncBrowser = sncBrowser;
	}

	/**
	 * Handles the A side (port1) for shapes matched by isSimpleBi or isAddDropZ, and the Z side
	 * (port2) for isSimpleBi or isAddDropA. Because both sides share one enable flag, once the A
	 * side sets it the Z side reads its client ports even when its own protectionType is not
	 * Y-CABLE.
	 */
	public YCABLEResponse resolveConn(WdmRequest req, TPDetailedData port1, TPDetailedData port2, Wdm_LayerRate rate,
			Wdm_ConnectionShape connShape) {

		Logger log = req.getLogger();
		YCABLEResponse rsp = new YCABLEResponse(req);
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Enable YCABLE Panel: ");

		if (isSimpleBi(connShape) || isAddDropZ(connShape)) {
			// Only NEs whose model string contains "BBOX" are resolved; any other NE leaves the
			// response unchanged.
			if (port1.getNetworkElement() != null && port1.getNetworkElement().getNeModel().indexOf("BBOX") > -1) {

				long neId = port1.getNeId();
				String tpName = port1.getTpName();

				NetworkConnection nc = resolveENEConn(neId, tpName, rate);

				if (nc != null) {

					HashMap<String, String> connParams = nc.getConnectionParams();

					// An empty parameter map skips both scans, so the flag stays false for this
					// side.
					if (connParams.size() > 0) {

						// Stops at the first protectionType key whose value is "Y-CABLE", ignoring
						// case.
						for (Map.Entry<String, String> entry : connParams.entrySet()) {
							if (entry.getKey().equalsIgnoreCase("protectionType")) {
								String value = entry.getValue();
								if (value != null && value.equalsIgnoreCase("Y-CABLE")) {
									rsp.setEnableYCALBE(true);
									break;
								}
							}
						}

						if (rsp.isEnableYCABLE()) {
							for (Map.Entry<String, String> entry : connParams.entrySet()) {
								if (entry.getKey().equalsIgnoreCase("mainClientPort")) {
									String wktp = entry.getValue();
									dbg.append("A End Working Port: ");
									dbg.append(wktp);
									// resolveTp splits "NE-7/1-3-2" into NE name "NE-7" and TP
									// name "1-3-2".
									TPData tpA = resolveTp(wktp);
									rsp.setFromwktp(tpA);
								} else if (entry.getKey().equalsIgnoreCase("spareClientPort")) {
									String prottp = entry.getValue();
									dbg.append("A End Protection Port");
									dbg.append(prottp);
									TPData tpB = resolveTp(prottp);
									rsp.setFromprottp(tpB);
								}
							}
						}
					}
				}
			}
		}

		// Mirrors the A-side block, but stores the ports into the "to" fields of the response.
		if (isSimpleBi(connShape) || isAddDropA(connShape)) {

			if (port2.getNetworkElement() != null && port2.getNetworkElement().getNeModel().indexOf("BBOX") > -1) {

				long neId = port2.getNeId();
				String tpName = port2.getTpName();

				NetworkConnection nc = resolveENEConn(neId, tpName, rate);

				if (nc != null) {

					HashMap<String, String> connParams = nc.getConnectionParams();

					if (connParams.size() > 0) {
						for (Map.Entry<String, String> entry : connParams.entrySet()) {
							if (entry.getKey().equalsIgnoreCase("protectionType")) {
								String value = entry.getValue();
								if (value != null && value.equalsIgnoreCase("Y-CABLE")) {
									rsp.setEnableYCALBE(true);
									break;
								}
							}
						}

						if (rsp.isEnableYCABLE()) {
							for (Map.Entry<String, String> entry : connParams.entrySet()) {
								if (entry.getKey().equalsIgnoreCase("mainClientPort")) {
									String wktp = entry.getValue();
									dbg.append("Z End Working Port: ");
									dbg.append(wktp);
									TPData tpA = resolveTp(wktp);
									rsp.setTowktp(tpA);
								} else if (entry.getKey().equalsIgnoreCase("spareClientPort")) {
									String prottp = entry.getValue();
									TPData tpB = resolveTp(prottp);
									dbg.append("Z End Protection Port: ");
									dbg.append(prottp);
									rsp.setToprottp(tpB);
								}
							}
						}
					}
				}
			}
		}

		// The logged line ends with the final enable flag.
		dbg.append(rsp.isEnableYCABLE());
		if (log.isInfoEnabled()) {
			log.info(dbg.toString());
		}
		return rsp;
	}

	/**
	 * Checks run in a fixed order and the first match returns. A YCABLE-named port returns with
	 * only the flag set, without SNC parameters or end points. If a shape branch's port test
	 * fails, control falls through to the BBOX check further down.
	 */
	public YCABLEResponse getYCABLEInfo(WdmRequest req, TPDetailedData port1, TPDetailedData port2, Wdm_LayerRate connRate, Wdm_ConnectionShape connShape) {

		Logger log = req.getLogger();
		YCABLEResponse rsp = new YCABLEResponse(req);
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Enable YCABLE Panel: ");
		Boolean hasYCABLEPanel = false;

		if (isYCABLEAID(port1) || isYCABLEAID(port2)) {
			hasYCABLEPanel = true;
			rsp.setEnableYCALBE(hasYCABLEPanel); 
	        return rsp;
		} else if (isSimpleBi(connShape) || isSimpleUni(connShape)) {
			if (isSIGPortOnYCABLE(port1) || isSIGPortOnYCABLE(port2)) {
				hasYCABLEPanel = true;
				rsp.setEnableYCALBE(hasYCABLEPanel);
                // When both ports are SIG ports, the SNC parameters come from port1.
                if (isSIGPortOnYCABLE(port1)){
                	rsp = getSncParametersForSig(port1.getTpId(), rsp);
                }
                else if(isSIGPortOnYCABLE(port2)){
                	rsp = getSncParametersForSig(port2.getTpId(), rsp);
                }
				// Queries both ends, so the from and to working/protection ports are both filled
				// when the browser returns data.
				updateYCableEndPoints(port1.getTpId(), port2.getTpId() , rsp);
				return rsp;
			}
		}else if(isAddDropA(connShape)){
			if(isSIGPortOnYCABLE(port2)){ // A -DROP
				// should update the information to the z --drop--end point of the sig.
				hasYCABLEPanel = true;
				rsp.setEnableYCALBE(hasYCABLEPanel);
				rsp = getSncParametersForSig(port2.getTpId(), rsp);
				// -1 tells updateYCableEndPoints to skip the source side, so only the "to" ports
				// are filled.
				updateYCableEndPoints(-1, port2.getTpId() , rsp);
				return rsp;
			}
		}else if(isAddDropZ(connShape)){
			if(isSIGPortOnYCABLE(port1)){
				hasYCABLEPanel = true;
				rsp.setEnableYCALBE(hasYCABLEPanel);
				rsp = getSncParametersForSig(port1.getTpId(), rsp);
				updateYCableEndPoints(port1.getTpId(), -1 , rsp);
				return rsp;
			}
		}
		
		// Reached only when no earlier branch returned, so hasYCABLEPanel is still false here. rsp
		// is replaced by the new response that resolveConn builds.
		if ((port1 != null && port1.getNetworkElement() != null && port1.getNetworkElement().getNeModel() != null && port1
				.getNetworkElement().getNeModel().indexOf("BBOX") > -1)
				|| (port2 != null && port2.getNetworkElement() != null && port2.getNetworkElement().getNeModel() != null && port2
						.getNetworkElement().getNeModel().indexOf("BBOX") > -1)) {
			// resolve the connection and get the yCable details
			rsp = resolveConn(req, port1, port2, connRate, connShape);
			if (rsp.isEnableYCABLE()) {
				hasYCABLEPanel = true;
				// SNC parameters come from port1 when it is on a BBOX NE, otherwise from port2.
				if (port1 != null && port1.getNetworkElement() != null && port1.getNetworkElement().getNeModel().indexOf("BBOX") > -1) {
					rsp = getSncParametersForSig(port1.getTpId(), rsp);
				} else if (port2 != null && port2.getNetworkElement().getNeModel().indexOf("BBOX") > -1) {
					rsp = getSncParametersForSig(port2.getTpId(), rsp);
				}
			}
		}

		dbg.append("hasYCABLEPanel(");
		dbg.append(hasYCABLEPanel);
		dbg.append(")");
		if (log.isInfoEnabled()){
            log.info(dbg.toString());
        }
		return rsp;
	}
	
	/**
	 * A tpId of -1 returns the response unchanged. Otherwise keys 24, 25, 26 and 33 must be
	 * present and numeric, because the mappers call Integer.parseInt, which throws
	 * NumberFormatException on null or non-digit text. Keys 27 and 29 are copied as raw strings.
	 */
	public YCABLEResponse getSncParametersForSig(long tpId, YCABLEResponse resp) {
		Map<Integer, String> sncParams = null;
		
		if (tpId == -1) {
			return resp;
		}
		sncParams = sncBrowser.getSncParametersForXcByTpId(tpId);
		
		if (sncParams.size() > 0) {
			resp.setProtectionMode(getMappedValueForProtnMode(sncParams.get(24)));
			resp.setReversionMode(getMappedValueForReversionMode(sncParams.get(26)));
			resp.setHoldoffTime(sncParams.get(29));
			resp.setWaitToRestore(sncParams.get(27));
			resp.setSwitchMode(getMappedValueForSwitchMode(sncParams.get(25)));
			resp.setSignalDegrade(getMappedValueForSignalDegrade(sncParams.get(33)));

		}
		return resp;
	}
	/**
	 * Each side is skipped when its id is -1. An empty query result leaves that side's ports
	 * unset. Only TP names are set on the created TPData, with no NE name, unlike resolveTp.
	 */
	public void updateYCableEndPoints(long srcTpId,long sinkTpId,YCABLEResponse resp){
		if (srcTpId != -1) {
			// perform query
			HashMap<String, String> queryResp = (HashMap) sncBrowser.getYCablePortFromSncTp(srcTpId);
			if (!queryResp.isEmpty()){
				String working = queryResp.get("workingPort");
				String protection = queryResp.get("protectionPort");
				resp.setFromwktp(createTPData(working));
				resp.setFromprottp(createTPData(protection));
			}			
		}
		
		if (sinkTpId != -1) {
			// perform query
			HashMap<String, String> queryResp = (HashMap) sncBrowser.getYCablePortFromSncTp(sinkTpId);
			// Returning here has the same effect as skipping, since the sink side is the last
			// step.
			if (queryResp.isEmpty()){
				return ;
			}else{
				String working = queryResp.get("workingPort");
				String protection = queryResp.get("protectionPort");
				resp.setTowktp(createTPData(working));
				resp.setToprottp(createTPData(protection));
			}	
		}
	}
	
	/**
	 * Each shape test compares value() to one fixed code (8, 88, 1 or 2 respectively); a null
	 * shape throws NullPointerException.
	 */
	public boolean isSimpleBi(Wdm_ConnectionShape connectionShape){
		if(connectionShape.value()==8){
			return true;
		}
		return false;
	}

	public boolean isSimpleUni(Wdm_ConnectionShape connectionShape){
		if(connectionShape.value()==88){
			return true;
		}
		return false;
	}
	public boolean isAddDropA(Wdm_ConnectionShape connectionShape){
		if(connectionShape.value()==1){
			return true;
		}
		return false;
	}
	public boolean isAddDropZ(Wdm_ConnectionShape connectionShape){
		if(connectionShape.value()==2){
			return true;
		}
		return false;
	}

	/**
	 * Resolution has three steps: TP by NE id, name and rate; connection id from the TP's PTP id
	 * with rate code 20; then the connection by that id. Returns null when either of the first two
	 * lookups finds nothing. The first element of the result list is taken, so an empty list
	 * throws IndexOutOfBoundsException.
	 */
	public NetworkConnection resolveENEConn(long neId, String tpName, Wdm_LayerRate rate) {
		
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Get Conn Parameters for ENE: ");
		dbg.append("ne(").append(neId);
		dbg.append(") tp(").append(tpName);
		dbg.append(") ");
		
		// The layer-rate value is narrowed to short for the browser call.
		TPData tpDetail = getTpBrowser().getTpByNeIdTpNameAndTpRate(neId, tpName, (short)rate.value());
		
		if (tpDetail == null) {
			return null;
		} else {
			Long ncId = getTpBrowser().getNcIdByTpInfo(tpDetail.getPtpId(), neId, tpName, (short)20);
			
			if (ncId == null) {
				
				if (log.isInfoEnabled()){
		            log.info(dbg.toString());
		        }
				log.info("No Connection Found on this ENE");
				return null;
				
			} else {
				dbg.append("Connection Found: ncId=").append(ncId.longValue());
				
				ConnectionBrowserRequest req = new ConnectionBrowserRequest();
				req.setConnectionId(ncId);
				List<NetworkConnection> ncList = getOtnConnBrowser().getNetworkConnection(req).getConnections();
				
				NetworkConnection nc = ncList.get(0); //There may be only one element
				
				if (log.isInfoEnabled()){
		            log.info(dbg.toString());
		        }
				
				return nc;
			}
			
		}
	}

	/**
	 * Splits at the first "/". A name without "/" makes indexOf return -1, and substring(0, -1)
	 * throws StringIndexOutOfBoundsException.
	 */
	private TPData resolveTp(String clientPort) {
		TPData tp = new TPData();
		int index = clientPort.indexOf("/");
		String neName = clientPort.substring(0, index);
		String tpName = clientPort.substring(index + 1);
		tp.setNeName(neName);
		tp.setTpName(tpName);
		return tp;
	}
	
	private TPData createTPData(String tpName) {
		TPData tp = new TPData();
		tp.setTpName(tpName);
		return tp;
	}
	
	/**
	 * True only for a whole TP name equal to "YCABLE", ignoring case; a null port or name gives
	 * false.
	 */
	public boolean isYCABLEAID(TPDetailedData port) {
		
			if(port!=null && port.tpName!=null){
				if (port.tpName.equalsIgnoreCase("YCABLE"))
					return true;
				else
					return false;
			}
			return false;
		}

	/**
	 * The regex must match the whole TP name, so "OPS-1-SIG2" qualifies but "X-OPS-1-SIG" does
	 * not. The card name must then be exactly "YCABLE" (case-sensitive) or empty; a null card name
	 * gives false. The pattern is compiled on every call.
	 */
	public boolean isSIGPortOnYCABLE(TPDetailedData port) {
		if (port != null && port.tpName != null) {
			Pattern pattern = Pattern.compile("OPS-.*-SIG.*");
			Matcher m = pattern.matcher(port.tpName);
			if (!m.matches()) {
				return false;
			} else if (port.cardName != null) {
				if (port.cardName.equals("YCABLE") || port.cardName.length() == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	/**
	 * 3 maps to "Legacy", 4 to "Standard", and any other number to "NA".
	 */
	public String getMappedValueForProtnMode(String value){
		String protnMode = null;
		int intValue =  Integer.parseInt(value);
		if(intValue ==3){
			protnMode ="Legacy";
		}else if(intValue==4){
			protnMode= "Standard";
		}else{
			protnMode="NA";
		}
		return protnMode;
	}
	/**
	 * Codes 0 to 3 map to "na", "uni", "bi" and "uniAps"; any other code returns null.
	 */
	public String getMappedValueForSwitchMode(String value){
		int intValue =  Integer.parseInt(value);
		if(intValue ==0){
			return "na";
		}else if(intValue ==1){
			return "uni";
		}else if(intValue ==2){
			return "bi";
		}else if(intValue ==3){
			return "uniAps";
		}
		return null;
	}
	/**
	 * 1 maps to "Enabled", 2 to "Disabled", and anything else to "NA".
	 */
	public String getMappedValueForReversionMode(String value){
		int intValue=  Integer.parseInt(value);
		if(intValue ==1){
			return "Enabled";
		}else if(intValue ==2){
			return "Disabled";
		}
		return "NA";
	}	
	/**
	 * Codes 0, 1 and 2 map to the three strings below; any other code returns null.
	 */
	public String getMappedValueForSignalDegrade(String value){
		int intValue =  Integer.parseInt(value);
		if(intValue ==0){
			return "na";
		}else if(intValue ==1){
			return "Enabled";
		}else if(intValue ==2){
			return "Disbaled";
		}
		return null;
	}
}
