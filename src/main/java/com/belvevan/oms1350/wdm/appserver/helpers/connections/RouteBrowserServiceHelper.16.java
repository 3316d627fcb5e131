package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class RouteBrowserServiceHelper {

	RouteBrowserDao routeBrowserDao;

    /** ASON current route service, used to get the internal topology of an ODUk current route */
	@Autowired
	@Qualifier("asonCurrentRouteWltService")
	AsonCurrentRouteWltService asonWltService;



    private void addMonitoringTPDetails(RouteBrowserResponse routeResp, Map<String, Object> monitoringLink) {
    	
        // No need to check if the monitoring TP already exists, put will just override the previous info
        TPData monTpData = new TPData();
        monTpData.cardName = (String) monitoringLink.get("moncardname");
        monTpData.tpId = (Long) monitoringLink.get("montpid");
        monTpData.neId = (Long) monitoringLink.get("monneid");
        monTpData.neName = (String) monitoringLink.get("monnename");
        monTpData.tpName = (String)monitoringLink.get("montpname");
        monTpData.tpType = 0; // dummy value
        
        // Entries are keyed by tpId, so a repeated monitoring TP replaces the earlier entry.
        routeResp.getTpDataMap().put(monTpData.tpId, monTpData);
	}

    /**
	 * Process WTOCM Links: only rows whose monitoring parameter is "monitoredPort" become links.
	 */
    private void processWTOCMConnectivityLinks(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
	        Long tpId, List<Map<String, Object>> monitoringLinks) {

    	Logger lg = getLogger();
        // A null or empty list adds nothing.
        if (monitoringLinks != null && monitoringLinks.size() > 0) {
            for (Map<String, Object> srcSideMonitoringLink : monitoringLinks) {
            	String monParamName = (String)srcSideMonitoringLink.get("monparamname");
            	
            	if (monParamName == null) {
            		lg.error("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", srcSideMonitoringLink);
            		continue;
            	}
            		
            	// The match is case-insensitive. Rows with any other parameter name are ignored
            	// without logging.
            	if (monParamName.equalsIgnoreCase("monitoredPort")) {
            		// this WTOCM needs to be added to the RC List, may need to add SRC/SINK tp info to the RouteResponse
            		this.createWTOCMLink(srcSideMonitoringLink, rc, routeResp, holder, tpId);
            	}
            }
        }
    }

    /**
	 * Creates the WTOCM link for a monitoring row.
	 * @param ldTpId The LD tpid, whose card name is used for a missing source TP
	 */
    private void createWTOCMLink(Map<String, Object> srcSideMonitoringLink, RouteComponent rc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder, Long ldTpId) {
    	
    	Logger lg = getLogger();
    	
		lg.debug("Enter: createWTOCMLink: {}", srcSideMonitoringLink);
        
		// need to create a parent rc link = WTOCM
        Ptp2PtpRouteComponent wtocmLink = new Ptp2PtpRouteComponent();
        // The new link refers back to the rc it monitors through its child id.
        wtocmLink.addChildRouteComponentId(rc.getRcid());

		RouteComponent wtocmRc = new RouteComponent();
        wtocmRc.ANeId = (Long) srcSideMonitoringLink.get("monneid");
        wtocmRc.sinkTpid = (Long) srcSideMonitoringLink.get("montpid");
        wtocmRc.srcTpid = (Long) srcSideMonitoringLink.get("ldtpid");
        wtocmRc.sinkPtpId = (Long) srcSideMonitoringLink.get("montpid");
        wtocmRc.srcPtpId = (Long) srcSideMonitoringLink.get("ldtpid");

        // SRC and SINK tp info is only added if not already in the tpDataMap
        TPData srcTpData = routeResp.getTpDataMap().get(wtocmRc.srcTpid);
        // A WTOCM link is only built when the LD source tp is already in the tpDataMap. Otherwise
        // the method returns before adding anything.
        if (srcTpData == null) {

			// option to skip wtocm if not related to the transmission of this connection...
        	boolean skipWtocmLinkIfNotRelatedToTransmissionOfThisConnection = true;

        	if (skipWtocmLinkIfNotRelatedToTransmissionOfThisConnection) {
        		lg.debug("Not adding link, as the monitored port is not part of the tranmsission path. PtpId = {}", wtocmRc.sinkTpid);
        		return;
        	}
        	
        	srcTpData = new TPData();

    		// This relies on ldTpId already having an entry in the tpDataMap.
    		srcTpData.cardName = routeResp.getTpDataMap().get(ldTpId).cardName;
	        srcTpData.tpId = wtocmRc.srcTpid;
	        srcTpData.neId = wtocmRc.ANeId;
	        
	        srcTpData.neName = (String) srcSideMonitoringLink.get("monnename");
	        srcTpData.tpName = (String)srcSideMonitoringLink.get("ldtpname");
	        srcTpData.tpType = 0; // dummy value
	        
	        routeResp.getTpDataMap().put(srcTpData.tpId, srcTpData);
        } 

        TPData sinkTpData = routeResp.getTpDataMap().get(wtocmRc.sinkTpid);
        if (sinkTpData == null) {
        	sinkTpData = new TPData();

        	sinkTpData.cardName = (String) srcSideMonitoringLink.get("moncardname");
	        sinkTpData.tpId = wtocmRc.sinkTpid;
	        sinkTpData.neId = wtocmRc.ANeId;
	        
	        sinkTpData.neName = (String) srcSideMonitoringLink.get("monnename");
	        sinkTpData.tpName = (String) srcSideMonitoringLink.get("montpname");
	        sinkTpData.tpType = 0; // dummy value
	        
	        routeResp.getTpDataMap().put(sinkTpData.tpId, sinkTpData);
        } 

        wtocmRc.routeProtectionType = rc.routeProtectionType;
        wtocmRc.protectionHierarchy = rc.protectionHierarchy;
        wtocmRc.connectionHierarchy = rc.connectionHierarchy;
        wtocmRc.connectionRateHierarchy = rc.connectionRateHierarchy;
        wtocmRc.frequencyHierarchy = rc.frequencyHierarchy;
        wtocmRc.frequency = rc.frequency;
        
        wtocmRc.connectionId = rc.connectionId;
        wtocmRc.segmentIdHierarchy = rc.segmentIdHierarchy;
        // Monitoring links are always given direction 1, whatever the direction of the rc.
        wtocmRc.nccDirection = 1;
        wtocmRc.direction = 1;
        wtocmLink.setPtpLinkRouteComponent(wtocmRc);
        
        holder.addPtpRouteComponent(wtocmLink);
        
        lg.debug("Added WTOCM Link: {}", wtocmLink);
    }

    public boolean validateOTS4ended(TPData a1Port, TPData z1Port, TPData a2Port, TPData z2Port) {
    	boolean rtnVal = false;
		// Returns true only when a2 differs from z1 and a1 differs from z2, which is how four
		// distinct OTS ends are told apart from a loop.
		if (a2Port.getTpId() != z1Port.getTpId() && a1Port.getTpId() != z2Port.getTpId()) {
			rtnVal = true;
		}
    	return rtnVal;
    }

    /*
	 * Creates the MON OCM and IRODAM links for the end points of the shared spectrum OTS
	 * server connection of the rc, when the connection is interleaved.
	 */
	public boolean processOTSLinkForMonOcm(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		Logger lg = getLogger();
		
		lg.debug("Processing OTS Link Route Component: {}", rc);
		
		Long srcNeid = rc.srcNeid;
		Long sinkNeid = rc.sinkNeid;
		
		Long serverid = rc.serverId;

		boolean isOMSProcessed = false;
		String interNcId = "";
		// The rc's own connection must be in connDetails, or this dereference fails.
		HashMap<String, String> connParams = (routeResp.getConnDetails().get(rc.connectionId)).getConnectionParams();
		if (connParams != null) {
			interNcId = connParams.get("NcIdsInNcGroup");
		}

		boolean isSharedSpectrum = false;
		boolean isInterleavingNcIdSet = false;
		// Interleaving is flagged either by a non-empty NcIdsInNcGroup parameter or by the first
		// starting connection having display protection type 7.
		if (interNcId != null && !interNcId.isEmpty() && interNcId.length() > 0) {
			isInterleavingNcIdSet = true;
		} else if (routeResp.getStartingConnectionIds() != null && routeResp.getConnDetails() != null) {
			// Takes element 0, so the starting-connection list must be non-empty when it is
			// present.
			Long startingConnId = routeResp.getStartingConnectionIds().get(0);
			if (startingConnId > 0) {
				NetworkConnection ntwConn = routeResp.getConnDetails().get(startingConnId);
				if (ntwConn != null && ntwConn.getDisplayProtectionType() == 7) {
					isInterleavingNcIdSet = true;
				}
			}
		}

		NetworkConnection physicalConn = new NetworkConnection();
		// With no positive server id, physicalConn stays an empty connection. Shared spectrum then
		// stays false and nothing is processed.
		if (serverid > 0) {
			physicalConn = routeResp.getConnDetails().get(serverid);
			String spectrum = physicalConn.getSpectrumType();
			if (spectrum != null && spectrum.equalsIgnoreCase("SharedSpectrum")) {
				isSharedSpectrum = true;
			}
		}

		if (isInterleavingNcIdSet && isSharedSpectrum) {
			List<String> processedOTSRoutesList = routeResp.getProcessedOTSRoutes();
			boolean otsAlreadyProcessed = false;
			// Servers are tracked as strings in the response, so the MON OCM links and TP entries
			// for one OTS server are added once, even when several rcs share it. The IRODAM links
			// below are still created for every rc.
			if (processedOTSRoutesList.contains(serverid.toString())) {
				otsAlreadyProcessed = true;
			}
			RouteDataDO rdata = new RouteDataDO();
			TPData a1Port = this.populatePortWithNeInfo(physicalConn.getA1TPData(), routeResp.getNetworkElements());
     		TPData z1Port = this.populatePortWithNeInfo(physicalConn.getZ1TPData(), routeResp.getNetworkElements());
            TPData a2Port = this.populatePortWithNeInfo(physicalConn.getA2TPData(), routeResp.getNetworkElements());
            TPData z2Port = this.populatePortWithNeInfo(physicalConn.getZ2TPData(), routeResp.getNetworkElements());

			// The second pair must be valid. The four ports must be distinct, or else form an
			// internal loop that passes the three-ended check.
			if (isValidTpData(a2Port) && isValidTpData(z2Port)
					&& (validateOTS4ended(a1Port, z1Port, a2Port, z2Port) //a2/z1 and a1/z2 are different ports
					|| (isInternalOTSLinks(a1Port, z1Port) //Internal Loop with Two ends or 3 ended OTS
							&& validateOTS3ended(a1Port, z1Port, a2Port, z2Port)))) {
				List<Long> tpidsSet =  new ArrayList<Long>();
				if (!otsAlreadyProcessed) {
					processedOTSRoutesList.add(serverid.toString());
					ArrayList<TPData> tpDatas = new ArrayList<TPData>();
					tpDatas.add(a1Port);
					routeResp.getTpDataMap().put(a1Port.tpId, a1Port);
					tpDatas.add(z1Port);
					routeResp.getTpDataMap().put(z1Port.tpId, z1Port);
					tpDatas.add(a2Port);
					routeResp.getTpDataMap().put(a2Port.tpId, a2Port);
					tpDatas.add(z2Port);
					routeResp.getTpDataMap().put(z2Port.tpId, z2Port);
					HashSet<Long> tpidSet = new HashSet<Long>();
					for (TPData tp : tpDatas) {
						tpidsSet.add(tp.getTpId());
						if (tp.getCardName() == null) {
							tpidSet.add(tp.getTpId());
						}
					}
					// The card-name lookup is only made for TPs whose card name is null. It then
					// fills both null and empty names from the result, so a missing map entry
					// leaves the name null.
					if (!tpidSet.isEmpty()) {
						Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);
						for (TPData tpdata : tpDatas) {
							if (tpdata.getCardName() == null || "".equalsIgnoreCase(tpdata.getCardName())) {
								String crdName = cardNameTpIdMap.get(tpdata.getTpId());
								tpdata.setCardName(crdName);
							}
						}
					}
				} else {
					// Even when the OTS was already processed, all four tp ids are still needed
					// for the parameter query below.
					tpidsSet.add(a1Port.tpId);
					tpidsSet.add(z1Port.tpId);
					tpidsSet.add(a2Port.tpId);
					tpidsSet.add(z2Port.tpId);
				}

				this.populateRdataSrcPort(rdata, a1Port);
				this.populateRdataSinkPort(rdata, z1Port);
				this.populateRouteDataFromRouteComponent(rdata, rc);
				isOMSProcessed = true;

				// MON OCM links are only created the first time this OTS server is seen.
				if (!otsAlreadyProcessed) {
					this.createLinkMonOcm(rdata, rc, routeResp, holder);
				}
				List<OtsParams> otsParams = routeBrowserDao.getTpsWithParameterValues(tpidsSet);

				boolean srcOmsMatchs = false;
				boolean sinkOmsMatchs = false;
				boolean a2srcOmsMatchs = false;
				boolean z2sinkOmsMatchs = false;

				// the last token of each OTS port parameter value is matched against the rc source/sink tp names
				for (OtsParams param : otsParams) {
					String paramValue = "";
					// The value takes its last space-separated token after '/' becomes '-'. For
					// example, "OTS 1/2/3" gives "1-2-3". A single-token value leaves paramValue
					// empty, and contains("") is always true, so that port counts as matching.
					String[] values = param.getParamValue().replace('/', '-').split(" ");
					if (values.length > 1) {
						paramValue = values[values.length - 1];
					}
					// Each parameter row sets at most one flag, tested in the order a1, z1, a2,
					// z2. If a tp id repeats across ports, only the first matching branch is
					// taken.
					if (param.getTpId() != null && param.getTpId() == a1Port.tpId) {
						if (rc.srcTpName.contains(paramValue)) {
							srcOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == z1Port.tpId) {
						if (rc.sinkTpName.contains(paramValue)) {
							sinkOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == a2Port.tpId) {
						if (rc.srcTpName.contains(paramValue)) {
							a2srcOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == z2Port.tpId) {
						if (rc.sinkTpName.contains(paramValue)) {
							z2sinkOmsMatchs = true;
						}
					}
				}

				// IRODAM links are only added when the rc runs between the same NEs as the first
				// port pair.
				if (srcNeid.equals(rdata.srcNeid) && sinkNeid.equals(rdata.sinkNeid)) {
					if (srcOmsMatchs) {
						RouteDataDO srcIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(srcIrodamData, rc);
						this.populateRouteDataDoSrcFromSrc(srcIrodamData, rc);
						this.createLinkIRODAM_OTS(srcIrodamData, rc, rdata, false, routeResp, holder);
					}
					if (sinkOmsMatchs) {
						RouteDataDO sinkIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(sinkIrodamData, rc);
						this.populateRouteDataDoSinkFromSink(sinkIrodamData, rc);
						this.createLinkIRODAM_OTS(sinkIrodamData, rc, rdata, true, routeResp, holder);
					}
				}

				//processing for the second pair of ports
				RouteDataDO rdata2 = (RouteDataDO)ObjectUtils.clone(rdata);
				rdata2.nccomponenttype = 2;

				// reverse orientation, unless a1 and z2 are on the same NE
				this.populateRdataSrcPort(rdata2, z2Port);
				this.populateRdataSinkPort(rdata2, a2Port);
				if (a1Port.getNeId() == z2Port.getNeId()) {
					this.populateRdataSrcPort(rdata2, a2Port);
					this.populateRdataSinkPort(rdata2, z2Port);
				}

				if (!otsAlreadyProcessed) {
					this.createLinkMonOcm(rdata2, rc, routeResp, holder);
				}
				if (srcNeid.equals(rdata2.srcNeid) && sinkNeid.equals(rdata2.sinkNeid)) {
					if (a2srcOmsMatchs) {
						RouteDataDO srcIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(srcIrodamData, rc);
						this.populateRouteDataDoSrcFromSrc(srcIrodamData, rc);
						this.createLinkIRODAM_OTS(srcIrodamData, rc, rdata2, false, routeResp, holder);
					}
					if (z2sinkOmsMatchs) {
						RouteDataDO sinkIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(sinkIrodamData, rc);
						this.populateRouteDataDoSinkFromSink(sinkIrodamData, rc);
						this.createLinkIRODAM_OTS(sinkIrodamData, rc, rdata2, true, routeResp, holder);
					}
				}
			}
		}
		return isOMSProcessed;
	}

	/**
	 * Creates the MON OCM link between the source and sink ports of the route data
	 * @param routeD
	 * @param rc
	 */
    private void createLinkMonOcm(RouteDataDO routeD, RouteComponent rc, RouteBrowserResponse routeResp, FlatRouteDataHolder holder) {
    	
    	Logger lg = getLogger();

        Ptp2PtpRouteComponent monLink = new Ptp2PtpRouteComponent();
        monLink.addChildRouteComponentId(rc.getRcid());
        
		RouteComponent routeData = new RouteComponent();

        this.populateRouteComponentSrcFromSrc(routeData, routeD);
        this.populateRouteComponentSinkFromSink(routeData, routeD);
        this.populateRouteComponentsFromRouteData(routeData, routeD);
        
        routeData.protectionHierarchy = rc.protectionHierarchy;
        routeData.routeProtectionType = rc.routeProtectionType;
        routeData.connectionHierarchy = rc.connectionHierarchy;
        routeData.connectionRateHierarchy = rc.connectionRateHierarchy;
        routeData.frequencyHierarchy = rc.frequencyHierarchy;
        routeData.frequency = rc.frequency;
        
        routeData.connectionId = rc.connectionId;
        routeData.segmentIdHierarchy = rc.segmentIdHierarchy;
        routeData.nccDirection = 1;
        routeData.direction = 1;
        monLink.setPtpLinkRouteComponent(routeData);
        
        holder.addPtpRouteComponent(monLink);
        
        lg.debug("Added MON OCM Link: {}", monLink);
    }
    
	/**
	 * Creates the IRODAM link between the rc side and the OTS port of sinkrc
	 * @param routeD
	 * @param rc
	 * @param sinkrc 
	 * @param issrc
	 */
    private void createLinkIRODAM_OTS(RouteDataDO routeD, RouteComponent rc, RouteDataDO sinkrc, boolean issrc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder) {

		Logger lg = getLogger();

		Ptp2PtpRouteComponent monLink = new Ptp2PtpRouteComponent();
        monLink.addChildRouteComponentId(rc.getRcid());
        

        RouteComponent routeData = new RouteComponent();
        
        this.populateRouteComponentsFromRouteData(routeData, routeD);
        // When issrc is true, the link runs from the sink side of sinkrc to the rc sink. Otherwise
        // it runs from the rc source to the source side of sinkrc.
        if (issrc) {
            this.populateRouteComponentSinkFromSink(routeData, routeD);
            this.populateRouteComponentSrcFromSink(routeData, sinkrc);
        } else {
            this.populateRouteComponentSrcFromSrc(routeData, routeD);
            this.populateRouteComponentSinkFromSrc(routeData, sinkrc);
        }
        routeData.protectionHierarchy = rc.protectionHierarchy;
        routeData.routeProtectionType = rc.routeProtectionType;
        routeData.connectionHierarchy = rc.connectionHierarchy;
        routeData.connectionRateHierarchy = rc.connectionRateHierarchy;
        routeData.frequencyHierarchy = rc.frequencyHierarchy;
        routeData.frequency = rc.frequency;
        routeData.connectionId = rc.connectionId;
        routeData.segmentIdHierarchy = rc.segmentIdHierarchy;
        routeData.nccDirection = 1;
        routeData.direction = 1;
        monLink.setPtpLinkRouteComponent(routeData);
        holder.addPtpRouteComponent(monLink);
        lg.debug("Added MON OCM Link: {}", monLink);
    }

    /**
     * The tracer from LogHolder is used when there is one. Otherwise the class logger is used, so
     * the result is never null.
     */
    private Logger getLogger() {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        return lg;
    }
 

    protected boolean isPhotonicXCComponent(RouteComponent rc, RouteBrowserResponse routeResp) {
    	Logger lg = getLogger();
    	
        // Since && binds tighter than ||, this reads as (snccid != 0 and srcTpRate == 230) or
        // isFakeLinkForCR. A fake CR link qualifies whatever its rate.
        if(rc.snccid != 0 && rc.srcTpRate == 230 || rc.isFakeLinkForCR) {
            // Both rc TPs must already be in the tpDataMap, or the getTpName call fails.
            String rcSrcTpName = routeResp.getTpDataMap().get(rc.srcTpid).getTpName();
            String rcSinkTpName = routeResp.getTpDataMap().get(rc.sinkTpid).getTpName();
            lg.debug("RC TP Loc: {} <---> {}", rcSrcTpName, rcSinkTpName);
            if (isTPFromSamePack(rcSrcTpName, rcSinkTpName)) {
                lg.debug("OCH XC RC TPs are from Same Pack... RC Won't be exploded...");
                return false;
            } 
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares every dash-separated token except the first and the last. For example, "1-2-3-4"
     * and "9-2-3-5" match, because tokens 2 and 3 are equal. "1-2-3-4" and "1-2-7-4" do not.
     */
    private boolean isTPFromSamePack(String tpName1, String tpName2) {
    	Logger lg = getLogger();

 		StringBuilder buf = new StringBuilder(500);
 		buf.append(this.getClass().getSimpleName());
 		buf.append(".isTPFromSamePack(");
 		buf.append(tpName1);
 		buf.append(",");
 		buf.append(tpName2);
 		buf.append(") ");
 		if ((tpName1 == null || tpName2 == null) && lg.isTraceEnabled()) {
            lg.trace("{} - false, null input Tp(s)", buf.toString());
 		}

        String[] tpName1Toks = new String[0];
        String[] tpName2Toks = new String[0];
        if (tpName1 != null) {
        	tpName1Toks = tpName1.split("-");
        } 
        if (tpName2 != null) {
        	tpName2Toks = tpName2.split("-");
        }

        int tokenLen = tpName1Toks.length;
        if (tpName2Toks.length > tokenLen) {
        	tokenLen = tpName2Toks.length;
        }

        // the tokens between the first and the last one (shelf/slot) have to match
        if (tokenLen > 2) {
           int i = 1;
           while (i < tokenLen-1) {
        	   // Token counts can differ. A name that runs out of tokens before tokenLen-1 counts
        	   // as a mismatch.
        	   if (tpName1Toks.length > i && tpName2Toks.length > i && tpName1Toks[i].equalsIgnoreCase(tpName2Toks[i])) {
        		   i++;
        	   } else {
                   if (lg.isTraceEnabled()) {
                       lg.trace("{} - false, shelf and slot do not match", buf.toString());
                   }
        		   return false;
        	   }
           }

           if (lg.isTraceEnabled()) {
               lg.trace("{} - yeh, these ports are on the same ", buf.toString());
           }
           return true;
        }

        if (lg.isTraceEnabled()) {
            lg.trace("{} - false, could not find shelf/slot on TPs ", buf.toString());
        }


        return false;
    }


    /*
     * check if the RC has a corresponding server route, by its serverId or its asonServerid
     */
    private boolean isLCRouteComponentWithServerRoute(RouteComponent mainRC, RouteBrowserResponse routeResp) {
        // Either the serverId or the asonServerid having a route in connRouteMap is enough.
        if ((mainRC.serverId != null && routeResp.getConnRouteMap().get(mainRC.serverId) != null)
                || (mainRC.asonServerid != null && routeResp.getConnRouteMap().get(mainRC.asonServerid) != null)) {
            return true;
        }
        return false;
    }

    private boolean isAsonRouteComponentWithServerRoute(RouteComponent mainRC, RouteBrowserResponse routeResp, Long rcConnectionId) {

        // an RC without server id but with a valid ASON tcc id, while ASON tcc ids are known
        int asonMapLength = routeResp.getAsonTccAsonIdMap().size();
        // This needs a known ASON map, no server id (null or 0), and an asontccid other than -1
        // and 0. The route lookup is keyed by that absent server id.
        if (asonMapLength > 0 
                && (mainRC.serverId == null || mainRC.serverId == 0)
                && mainRC.asontccid != -1 && mainRC.asontccid != 0
                && routeResp.getConnRouteMap().get(mainRC.serverId) == null) {
            return true;
        }
        return false;
    }

	/**
	 * Keys {1, 2} become "(1, 2)". An empty map gives "()".
	 */
	public String getPortIdSetAsString(Map map) {
		return new ArrayList(map.keySet()).toString()
				.replace("[", "(").replace("]", ")");
	}


    public SignalPathResponse transformOtuTrailCurrentRoute(Integer oduNcId,String currentRouteIdList,SignalPathResponse spResp){
   		// The response object is passed through to the ASON service, and its result is returned.
   		return asonWltService.getInternalTopologyOnCurrentRouteForODUk(oduNcId, currentRouteIdList, spResp);
    }

	
	
}
