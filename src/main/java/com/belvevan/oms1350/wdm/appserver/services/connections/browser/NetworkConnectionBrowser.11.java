package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.LinkedHashMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser {               

    //Merges NE data and TP data from the given maps into the four TPs of the NC
    protected void mergeNeDataAndTpDataToNC(NetworkConnection nc,LinkedHashMap<Long,BasicNetworkElement> neMap, LinkedHashMap<Long, TPData> tpDataMap ) {
    	 boolean a2Merged =false;
    	 boolean z1Merged =false;
    	 boolean z2Merged =false;
    	 long neId;
    	 TPData tpd;
    	 neId = nc.getA1TPData().getNeId();
    	 // An NE id of zero or below means the TP has no NE. Such a TP is skipped with no log, and
    	 // the A1 grouping below is skipped too, so Z1, A2 and Z2 fall back to their own passes.
    	 if (neId > 0)	{
    		 
    	 			// An unknown A1 NE is only logged. The flags stay false, so each remaining TP
    	 			// is still tried against neMap on its own.
    	 			if(neMap.get(neId) != null) {
    	 				nc.getA1TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getA1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getA1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getA1TPData().getTpId());
    	 				// A missing TP entry leaves the TP name, label, layer rate and frequency
    	 				// as they were. The NE and node fields above are still set.
    	 				if (tpd != null) {
    	 					nc.getA1TPData().setTpName(tpd.getTpName());
    	 					nc.getA1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getA1TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getA1TPData().setFrequency(tpd.getFrequency());
    	 				}
    	 				// Z1 shares A1's NE, so it reuses the same neMap entry. Z1's TP data is
    	 				// still looked up by its own TP id, since TPs on one NE differ.
    	 				if (neId == nc.getZ1TPData().getNeId()) {
    	 					nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ1TPData().setTpName(tpd.getTpName());
    	 						nc.getZ1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ1TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ1TPData().setFrequency(tpd.getFrequency());
    	 					}
    	 					z1Merged = true; 
    	 				}
    	 				if (neId == nc.getA2TPData().getNeId()) {
    	 					nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getA2TPData().setTpName(tpd.getTpName());
    	 						nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getA2TPData().setFrequency(tpd.getFrequency());	 									 						
    	 					}
    	 					a2Merged = true;
    	 				}
    	 				
    	 				if (neId == nc.getZ2TPData().getNeId()) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate()); 
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 									 												 									 						
    	 					}
    	 					z2Merged = true;
    	 				}

    	 			}
    	 			else
    	 			{
    	 				// The logger is fetched only on this error path. The placeholders take the
    	 				// class name, the missing NE id and the neMap size, for example
    	 				// "NetworkConnectionBrowser.mergeNeDataToNC: A1 neid=42 not in list of NEs
    	 				// - size(0)".
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 }
    	 // Z1 is resolved on its own only when A1 did not already fill it, which happens when A1
    	 // had no valid NE, its NE was missing from neMap, or Z1 sits on a different NE. The flags
    	 // keep each TP from being looked up twice.
    	 if (z1Merged == false) {
    		 neId = nc.getZ1TPData().getNeId();
    		 if (neId > 0)	{
    	 			if(neMap.get(neId) != null) {
    	 				nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getZ1TPData().setTpName(tpd.getTpName());
    	 					nc.getZ1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getZ1TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getZ1TPData().setFrequency(tpd.getFrequency());	 					 				     
    	 				}
    	 				// A2 and Z2 are filled here only if the A1 pass left them untouched and
    	 				// they share Z1's NE, so an NE shared by several TPs is fetched once per
    	 				// group.
    	 				if ((a2Merged == false) && (neId == nc.getA2TPData().getNeId())) {
    	 					nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getA2TPData().setTpName(tpd.getTpName());
    	 						nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getA2TPData().setFrequency(tpd.getFrequency());	 						 												 									 						
    	 					}
    	 					a2Merged = true;
    	 				}
    	 				
    	 				if ((z2Merged == false) && (neId == nc.getZ2TPData().getNeId())) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 	
    	 					}
    	 					z2Merged = true;
    	 				}
    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }
    	 // A2 is handled on its own only when neither the A1 nor the Z1 pass reached it; it can
    	 // still fill Z2 if both share an NE.
    	 if (a2Merged == false) {
    		 neId = nc.getA2TPData().getNeId();
    		 if (neId > 0)	{
    	 			if(neMap.get(neId) != null) {
    	 				nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getA2TPData().setTpName(tpd.getTpName());
    	 					nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getA2TPData().setFrequency(tpd.getFrequency());	 							
    	 				}
    	 				if ((z2Merged == false) && (neId == nc.getZ2TPData().getNeId())) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 					
    	 					}
    	 					z2Merged = true;
    	 				}

    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }
    	 
    	 
    	 // Last pass: Z2 is looked up alone only when no earlier TP on the same NE covered it.
    	 if (z2Merged == false) {
    		 	neId = nc.getZ2TPData().getNeId();
    	 		if (neId > 0) {
    	 			if(neMap.get(neId) != null) {
    	 				nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 				tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getZ2TPData().setTpName(tpd.getTpName());
    	 					nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getZ2TPData().setFrequency(tpd.getFrequency());	 						
    	 				}
    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }

     }    


    
    /**
     * Unlike mergeNeDataAndTpDataToNC, this replaces each TP object in the NC with the map's
     * TPData instead of copying fields into it. Any NE data already set on the old TP object is
     * not carried over. TPs whose id is not in the map keep their current object.
     */
    protected void mergeTpDataToNC(NetworkConnection nc, LinkedHashMap<Long, TPData> tpDataMap) {
    	TPData tpd;
    	// A null NC or an empty map leaves the NC as it is. A null map is not guarded and fails on
    	// isEmpty.
    	if (nc == null || tpDataMap.isEmpty() == true) return;
        tpd = tpDataMap.get(nc.getA1TPData().getTpId());
        if (tpd != null) nc.setA1TPData(tpd);
        tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
        if (tpd != null) nc.setZ1TPData(tpd);
        tpd = tpDataMap.get(nc.getA2TPData().getTpId());
        if (tpd != null) nc.setA2TPData(tpd);
        tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
        if (tpd != null) nc.setZ2TPData(tpd);
     }

    /**
     * Copies connection parameters into the NC. Without params, each field gets a placeholder so
     * the NC never keeps stale values from an earlier merge.
     */
    protected void mergeParamDataToNC(NetworkConnection nc, NCParams ncParams)   {
		 if (ncParams == null) {
		 	// Placeholders are not uniform. Most text fields get "N/A" or "", but
		 	// allowAsonResources gets "false", hasAsonResources gets "no", switchCapability gets
		 	// "0", latency gets "false", and demandId gets -1. Readers of these fields should
		 	// expect those values.
		 	nc.setWaveKeyType("N/A");
		 	nc.setWaveKeyConfig("N/A");
		 	nc.setIsYProtected("N/A");
		 	nc.setAlarmProfileEnabled("N/A");
		 	// The wave key and Y-protection values are also mirrored into extendedParams under
		 	// fixed keys. Both branches must keep these keys in step with the matching setters.
		 	nc.getExtendedParams().put("wavekeyType", "N/A");
        	nc.getExtendedParams().put("wavekeyConfig", "N/A");
        	nc.getExtendedParams().put("isYProtected", "N/A");
        	nc.setEncoding("N/A");
        	nc.setServicereservation("N/A");
        	nc.setReservationExpiryDate("N/A");
		    nc.setOpenSNCP("N/A");
		    nc.setSbnConnParamScId("N/A");
		    nc.setAutoInService("N/A");
		    nc.setAutoInServiceTimer("N/A");
			nc.setNimEnabled("N/A");
			nc.setAllowAsonResources("false");
			nc.setHasAsonResources("no");
		    nc.setSwitchCapability("0");
		    nc.setOpsaWaitToRestoreTime("N/A");
		    nc.setOpsaRevertiveMode("N/A");    
			nc.setExternalEML(""); 
			nc.setSingleFiberChannelPlan("N/A");  
			nc.setBandwidth("");
			nc.setDmStatus("");
			nc.setDmValueProtection("");
			nc.setDmTimestamp("");
			nc.setDmValue("");
			nc.setDmScheme("");	
			nc.setImportedFromPT("");
			nc.setPM15MinTcaProfileName("");
			nc.setPM24HourTcaProfileName("");
			nc.setDemandId(-1L);
			nc.setDesignName("");
			nc.setPlanName("");
			nc.setDesignBranchName("");   
			nc.setPublishedComment("");
			nc.setLatency("false");    
			nc.setScheduledJobs("");    
			nc.setProfileId("");   
			nc.setTestStatus("");    
			nc.setBerMeasurementResult("");    
			nc.setBbeMeasurementResult("");      
			nc.setHasMultipleSncps("");    
			nc.setclearBin("");    
			nc.setLinkSpan("");    
			nc.setReversionGroupName("");    
			nc.setConnectionAlias2("");    
			nc.setNoofCarrier("");    
			nc.setOtutype("");    
			nc.setAlienWaveBank("");    
			nc.setIs5gtributarysize(""); 
			nc.setServiceTesting("");
			nc.setASEControlMode(""); 
			nc.setResourceRestricted("");
			nc.setDiversityRule("");
			nc.setGuardBand("");
			nc.setPm15m("");
			nc.setPm24h("");
			nc.setGridlessFrequency("");
			nc.setFrequencyFineOffset("");
			nc.setHasCascadeLinkToFixedSwitch("");
			nc.setWtrTime("");
			nc.setMultipleOSPFArea("");
			nc.setWavekeyOpaqueLSADistribution("");
			nc.setAzBitRateTx("");
			nc.setZaBitRateTx("");
			nc.setAzEncodingTx("");
			nc.setZaEncodingTx("");
		 }
		 else {		 		 
		 	nc.setWaveKeyType(ncParams.getWaveKeyType());
		 	nc.setWaveKeyConfig(ncParams.getWaveKeyConfig());
		 	nc.setIsYProtected(ncParams.getIsYProtected());
		 	nc.setAlarmProfileEnabled(ncParams.getAlarmprofileenabled());
		 	// Wtocm, signal type, used time slot, fiber sensing, payload rate, FEC and the other
		 	// fields after the ZA encoding are set only in this branch. With null params they keep
		 	// whatever the NC already held.
		 	nc.setWtocm(ncParams.getWtocm());
		 	nc.setSignalType(ncParams.getSignalType());
		 	nc.setUsedTimeSlot(ncParams.getUsedTimeSlot());
		 	nc.getExtendedParams().put("wavekeyType", ncParams.getWaveKeyType());
	    	nc.getExtendedParams().put("wavekeyConfig", ncParams.getWaveKeyConfig());
	    	nc.getExtendedParams().put("isYProtected", ncParams.getIsYProtected());
	    	nc.setEncoding(ncParams.getEncoding());
	    	nc.setServicereservation(ncParams.getServicereservation());
	    	nc.setReservationExpiryDate(ncParams.getReservationExpiryDate());
		    nc.setOpenSNCP(ncParams.getOpenSNCP());
		    nc.setSbnConnParamScId(ncParams.getSbnConnParamScId());
		    nc.setAutoInService(ncParams.getAutoInService());
		    nc.setAutoInServiceTimer(ncParams.getAutoInServiceTimer());
			nc.setNimEnabled(ncParams.getNimEnabled());
			nc.setAllowAsonResources(ncParams.getAllowAsonResources());
			nc.setHasAsonResources(ncParams.getHasAsonResources());
		    nc.setSwitchCapability(ncParams.getSwitchCapability());
		    nc.setOpsaWaitToRestoreTime(ncParams.getOpsawaittorestore());
		    nc.setOpsaRevertiveMode(ncParams.getOpsarevertivemode());
			nc.setExternalEML(ncParams.getExternalEML());
			nc.setSingleFiberChannelPlan(ncParams.getSingleFiberChannelPlan());
			nc.setBandwidth(ncParams.getBandwidth());
			nc.setDmStatus(ncParams.getDmStatus());
			nc.setDmValueProtection(ncParams.getDmValueProtection());
			nc.setDmTimestamp(ncParams.getDmTimestamp());
			nc.setDmValue(ncParams.getDmValue());
			nc.setDmScheme(ncParams.getDmScheme());	
			
			nc.setImportedFromPT(ncParams.getImportedFromPT());
			nc.setPM15MinTcaProfileName(ncParams.getPM15MinTcaProfileName());
			nc.setPM24HourTcaProfileName(ncParams.getPM24HourTcaProfileName());
			nc.setFiberSensing(ncParams.getFiberSensing());
	        nc.setFiberSensingWatchlistedBy(ncParams.getFiberSensingWatchlistedBy());
			// A blank or null demand id becomes -1, matching the null-params placeholder. Any
			// other non-numeric text throws NumberFormatException from parseLong, which stops the
			// merge partway, so later fields stay unset.
			nc.setDemandId(Long.parseLong(StringUtils.defaultIfBlank(ncParams.getDemandId(), "-1")));
			nc.setLatency(ncParams.getLatency());    
			nc.setScheduledJobs(ncParams.getScheduledJobs());    
			nc.setProfileId(ncParams.getProfileId());   
			nc.setTestStatus(ncParams.getTestStatus());    
			nc.setBerMeasurementResult(ncParams.getBerMeasurementResult());    
			nc.setBbeMeasurementResult(ncParams.getBbeMeasurementResult());    
			nc.setHasMultipleSncps(ncParams.getHasMultipleSncps());    
			nc.setclearBin(ncParams.getclearBin());    
			nc.setLinkSpan(ncParams.getLinkSpan());    
			nc.setReversionGroupName(ncParams.getReversionGroupName());    
			nc.setConnectionAlias2(ncParams.getConnectionAlias2());    
			nc.setNoofCarrier(ncParams.getNoofCarrier());    
			nc.setOtutype(ncParams.getOtutype());    
			nc.setAlienWaveBank(ncParams.getAlienWaveBank());    
			nc.setIs5gtributarysize(ncParams.getIs5gtributarysize());
			nc.setServiceTesting(ncParams.getServiceTesting());
			nc.setASEControlMode(ncParams.getASEControlMode());
			nc.setResourceRestricted(ncParams.getResourceRestricted());
			nc.setDiversityRule(ncParams.getDiversityRule());
			nc.setGuardBand(ncParams.getGuardBand());
			nc.setPm15m(ncParams.getPm15minStr());
			nc.setPm24h(ncParams.getPm24hrStr());
			nc.setGridlessFrequency(ncParams.getGridlessFrequency());
			nc.setFrequencyFineOffset(ncParams.getFrequencyFineOffset());
			nc.setHasCascadeLinkToFixedSwitch(ncParams.getHasCascadeLinkToFixedSwitch());
			nc.setWtrTime(ncParams.getWtrTime());
			// The interleaving NC ids go into connectionParams, not extendedParams. The
			// null-params branch writes nothing under this key.
			nc.getConnectionParams().put("NcIdsInNcGroup", ncParams.getAssociatedInterleavingNcId());
			nc.setMultipleOSPFArea(ncParams.getMultipleOSPFArea());
			nc.setWavekeyOpaqueLSADistribution(ncParams.getWavekeyOpaqueLSADistribution());
			nc.setAzBitRateTx(ncParams.getAzBitRateTx());
			nc.setZaBitRateTx(ncParams.getZaBitRateTx());
			nc.setAzEncodingTx(ncParams.getAzEncodingTx());
			nc.setZaEncodingTx(ncParams.getZaEncodingTx());
			nc.setPayloadRate(ncParams.getPayloadRate());
			nc.setFecType(ncParams.getFecType());
			nc.setPhaseEncoding(ncParams.getPhaseEncoding());
			nc.setClOtuType(ncParams.getClOtuType());
			nc.setTxShape(ncParams.getTxShape());
			nc.setAdditionalConfiguration(ncParams.getAdditionalConfiguration());
			nc.setZaProfileId(ncParams.getZaProfileId());
			nc.setZaTxShape(ncParams.getZaTxShape());
			nc.setZaAdditionalConfiguration(ncParams.getZaAdditionalConfiguration());

		 }

	}

}
