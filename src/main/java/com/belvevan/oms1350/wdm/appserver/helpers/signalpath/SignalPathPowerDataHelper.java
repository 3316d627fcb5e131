/*
 * Builds the power view of an optical signal path. getSignalPathPowerData takes per-NE termination
 * point data either straight from the request or by starting commands through GetWLTDTpsHelper and
 * waiting on a shared lock object, then enriches that data. For channel power requests (type 4) it
 * infers power on packs that do not report it, derives coherent drop-port power from the number of
 * distinct frequencies routed through a line port, and adds OSNR data unless the connection is
 * subsea. Other requests get per-lane client port power with thresholds. The result and the
 * accumulated NE error text are wrapped in a SignalPathResponse, and most enrichment steps change
 * the SignalPathNEInfo and SignalPathTPInfo objects in place.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLaneInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLanePowerData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.google.common.collect.Sets;
import com.nokia.nfmt.capability.model.CoherentChannelPowerBasedOnAddDropBlockGroup;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.xos.GetWLTDTpsHelper;
import com.nokia.oms.cmd.xos.data.GetWLTDTpsCmd;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.nml.dao.OtnPxcRteDao;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Helper for Signal Path power data
 */
@Component
public class SignalPathPowerDataHelper extends WdmCorbaBeanPropertiesImpl {
    /**
     * Application properties; in this class only WLT_responseTimeout is read from them, through
     * getResponseTimeout.
     */
    @Autowired
    @Qualifier("otnApp")
    Properties wltProperties;
    public Properties getWltProperties() {
        return wltProperties;
    }
    
    /**
     * Card-type classifier used by isOTCard and by the line-side protection test when the add/drop
     * block port is searched for.
     */
    @Autowired
    @Qualifier("pssCardUtils")
    CardUtils pssCardUtils;


    /**
     * Seconds to wait for power-data commands, or 240 when WLT_responseTimeout is absent or not an
     * integer: "30" gives 30, while "30s" gives 240. getPowerData multiplies the value by 1000 for
     * Object.wait, so 0 waits until notified with no limit. A negative value makes wait throw, and
     * getPowerData logs that and reads the commands at once.
     */
    public int getResponseTimeout() {
        String v = getWltProperties().getProperty("WLT_responseTimeout");
        if (v != null) {
            try {
                return Integer.parseInt(v);
            } catch (Exception e) {
                return 240;
            }
        }
        return 240;
    }


    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;


    @Autowired
    @Qualifier("otnTpUtil")
    private OtnTpUtil otnTpUtil;
    /**
     * Looks up the installedObjectType equipment attribute of a TP, which selects the pluggable
     * whose lane power ranges are used.
     */
    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;
 
    public GenericOtnTpUtil getGenericOtnTpUtil() {
        return genericOtnTpUtil;
    }

    public void setGenericOtnTpUtil(GenericOtnTpUtil genericOtnTpUtil) {
        this.genericOtnTpUtil = genericOtnTpUtil;
    }

	/**
	 * Resolves NetconfNE names to nodes and then to their EML entries in
	 * isInvalidRequestWithNetConfNodesOnly.
	 */
	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

    /**
     * Factory for per-card capability data keyed by NE model, software version and card name; it
     * also supplies the lane power ranges of a pluggable.
     */
    @Autowired
    @Qualifier("guiCtxCardCapabilityFactory")
    CardCapabilityGuiServicesFactoryImpl ccs;
    
    /**
     * Derives power on packs whose capability marks power reporting as inferred, using a
     * neighbouring TP that has values.
     */
    @Autowired
	WLTPowerForNonPowerReportingPack wltForNonPowerReportingPack;
   
    /**
     * Loads NetworkElement records by id, either one id at a time or as a map for a batched OR
     * filter.
     */
    @Autowired
    @Qualifier("otnNeBrowserHelper")
    private NEBrowserHelper otnNeBrowserHelper;

	/**
	 * Connection lookup helper used by isSubSeaConnection; it is not injected, so it is handed
	 * otnConnBrowser before every query.
	 */
	private ConnectionUtils connUtils = new ConnectionUtils();

	public ConnectionUtils getConnUtils() {
		return connUtils;
	}

	public void setConnUtils(ConnectionUtils connUtils) {
		this.connUtils = connUtils;
	}

     /**
      * Source of connection parameter values, TCA profile pluggable attributes and the connection
      * lookups done through connUtils.
      */
     @Autowired
	@Qualifier("otnConnBrowser")	
	private NetworkConnectionBrowser otnConnBrowser;



	private NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
 


    public CardCapabilityGuiServicesFactoryImpl getCcs() {
        return ccs;
    }

    public void setCcs(CardCapabilityGuiServicesFactoryImpl ccs) {
        this.ccs = ccs;
    }

	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

	public WLTPowerForNonPowerReportingPack getWltForNonPowerReportingPack() {
		return wltForNonPowerReportingPack;
	}

	public void setWltForNonPowerReportingPack(WLTPowerForNonPowerReportingPack wltForNonPowerReportingPack) {
		this.wltForNonPowerReportingPack = wltForNonPowerReportingPack;
	}
    /**
     * LOG carries the general request flow, while wltLog (the named logger otn.wlt.log) carries
     * the lane, inferred and coherent power calculations.
     */
    static final Logger LOG                       = LoggerFactory.getLogger(SignalPathPowerDataHelper.class);
    static final Logger wltLog                    = LoggerFactory.getLogger("otn.wlt.log");
    static final List<String> nonCCSLanePowerPacks = Arrays.asList("10AN400", "1CE100" ,"1CE100Q" , "4AN400", "4MX200", "6SE300", "SFM6E", "S6AD600H");
	
	/**
	 * Adds OSNR values to channel power results for connections that are not subsea.
	 */
	@Autowired
    SignalPathOSNRDataHelper signalPathOSNRDataHelper;

    /**
     * Supplies the PXC routes leaving a port; their distinct frequencies give the drop channel
     * count.
     */
    @Autowired
    OtnPxcRteDao otnPxcRteDao;

    /**
     * Any failure while fetching power data, including an interrupted wait, is rethrown as
     * IllegalStateException, so no partial list from that stage reaches the caller. Request type 4
     * runs the channel power chain, where an OSNR failure is only logged and the power data is
     * still returned. Every other type runs the client lane power chain.
     */
    public SignalPathResponse getSignalPathPowerData(SignalPathRequest ctx, 
                  CommandRequestFactory commandRequestFactory, 
                  GetWLTDTpsHelper tpDataHelper 
                  ) {
    LOG.trace("SignalPathPowerDataHelper::BEGIN getSignalPathPowerData");
    List<Object> retObjects = new ArrayList();

	// Collects NE error texts. A text is appended only when it is non-empty and not equal to
	// everything collected so far, so NE texts X, X, Y, X give XYX.
	StringBuilder errorReason = new StringBuilder("");

    try {
        retObjects = getPowerData(ctx, commandRequestFactory, tpDataHelper);
    } catch (InterruptedException e) {
        LOG.error("Exception: {}", e.getStackTrace());
        throw new IllegalStateException("Power data retrieval failed", e);
    } catch (Exception e) {
        LOG.error("Exception: {}", e.getStackTrace());
        throw new IllegalStateException("Power data retrieval failed", e);
    }

    int reqType = ctx.getRequestType();
    LOG.trace("reqType={}" , reqType);
    boolean isDirectionAZ = ctx.getDirectionAZ();
    LOG.trace("isDirectionAZ: {}" , isDirectionAZ);

    // The enrichment steps run one after another on the same objects, so OSNR receives the list
    // after both power steps have updated it.
    if (reqType == 4){
        LOG.trace("This is channel power Request\n");
        for (Object item : retObjects) {
                if (item instanceof SignalPathNEInfo){
                    SignalPathNEInfo neInfo=(SignalPathNEInfo)item;
                    if (neInfo.getErrorReason().length() >0 && !neInfo.getErrorReason().equals(errorReason.toString()) ){
                        errorReason.append(neInfo.getErrorReason());
                        if (LOG.isDebugEnabled())
                            LOG.info("neInfo.name={}::errorReason={}" , neInfo.neName,errorReason);
                    }

                    // Trace-only dump of per-TP power; no data is changed here.
                    if (LOG.isTraceEnabled()) {
                        for (SignalPathTPInfo tp : neInfo.getSpTpList()) {
                            LOG.trace("tp  ={}",tp);
                            if (tp!=null && tp.powerDataInfo!=null){
                                LOG.trace("\n");
                                LOG.trace("neInfo.neName={}" ,neInfo.neName);
                                LOG.trace("\n");
                                LOG.trace("tp.ptpName={}" ,tp.ptpName);
                                LOG.trace("\n");
                                LOG.trace("tp.packname={}" ,tp.packName);
                                LOG.trace("\n");
                                LOG.trace("tp.powerDataInfo.measuredPower={}" , tp.powerDataInfo.measuredPower);
                                LOG.trace("\n");
                                LOG.trace("tp.powerDataInfo.totalPower={}" , tp.powerDataInfo.totalPower);
                            }
                        }
                    }
                }
        }

        // Start WLT Power Access for Power Measured 
        calculateWLTPowerMeasurementForNonPowerReportingPack(retObjects, isDirectionAZ);
        
        // Start Coherent Logic
        int retCode = computeCoherentChannelPowerBasedOnAddDropBlockGroup(retObjects, isDirectionAZ);
        // The coherent result code is only logged. A non-zero code, such as no drop port, no
        // counted channels or a BBOX end NE, leaves the list as it was and does not affect the
        // response.
        wltLog.trace("coherent retCode={}" , retCode);

        // Call OSNR service for non-subsea connections
        try{
         // A subsea connection skips OSNR entirely. An exception from the subsea check or from the
         // OSNR call ends up in the catch below, and the power data is kept.
         if(!isSubSeaConnection(ctx.getConnectionId())){
            // processForOSNRData returns a list that replaces retObjects for the response.
            retObjects = signalPathOSNRDataHelper.processForOSNRData(retObjects, ctx);
            if (LOG.isTraceEnabled()) {
                        for (Object item : retObjects) {
                                if (item instanceof SignalPathNEInfo){
                                    SignalPathNEInfo neInfo=(SignalPathNEInfo)item;
                                    for (SignalPathTPInfo tp : neInfo.getSpTpList()) {
                                        if (tp!=null && tp.powerDataInfo!=null){
                                            LOG.trace("ptpName={}" ,tp.ptpName);
                                            LOG.trace("Direction={}" , tp.getDirection());
                                            LOG.trace("tpOSNRForAmp={}" , tp.powerDataInfo.osnrValBasedOnOATypeNMib);
                                            LOG.trace("tpOSNR={}" , tp.powerDataInfo.tpOsnrValue);
                                            LOG.trace("Cumulative OSNR={}" , tp.powerDataInfo.osnrValue);

                                        }
                                    }
                                }
                        }
            }

         }
        }catch (Exception exp) {
               LOG.error("Exception thrown while doing OSNR calculations."+
               "Caught here to avoid impact on power data returning",exp);
        }
    } else {
          //HL optical power request
          LOG.trace("This is HL power Request\n");
          // Same error-text accumulation as the channel power path, without the trace dump.
          for (Object item : retObjects) {
              if (item instanceof SignalPathNEInfo){
                  SignalPathNEInfo neInfo=(SignalPathNEInfo)item;
                 if (neInfo.getErrorReason().length() >0 && !neInfo.getErrorReason().equals(errorReason.toString()) )
                 errorReason.append(neInfo.getErrorReason());
              }
          }

          // compute lane power for client ports
          retObjects=computeLanePowersForClientPorts(retObjects);
    }

    // Only the object list is carried in the layout; the other layout parts are left null.
    SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(retObjects, null, null, null);

    SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
    // setError is called only when at least one NE contributed non-blank error text.
    if (errorReason.toString() != null && errorReason.toString().trim().length() > 0)
      signalPathResponse.setError(errorReason.toString());
    
    LOG.trace("SignalPathPowerDataHelper::END getSignalPathPowerData errorReason={}", errorReason);

    return signalPathResponse;
  }


  /**
   * Joins the NE ids into one filter such as "n.handle = 11 OR n.handle = 12" so that all
   * NetworkElements are loaded in one lookup. It then fills lane power on each NE's TPs in place
   * and returns the same list.
   */
  private List<Object> computeLanePowersForClientPorts(List<Object> retObjects){


        if(wltLog.isDebugEnabled())
            wltLog.debug("Entered computeLanePowersForClientPorts()\n");

        String neIds = retObjects.stream()
			.filter(obj -> (obj instanceof SignalPathNEInfo))
			.map(neInfo -> "n.handle = "+((SignalPathNEInfo)neInfo).getNeId())
			.collect(Collectors.joining(" OR "));

	    // Map keyed by NE id; an NE missing from this result maps to null in the per-NE step.
	    Map<Long, NetworkElement> neIdNeMap = otnNeBrowserHelper.getNetworkElementsMapByNeIds(neIds);

	    for (Object item : retObjects) {
            if (item instanceof SignalPathNEInfo){
				SignalPathNEInfo neInfo=(SignalPathNEInfo)item;
				getLanePowerForClientPorts(neInfo,neIdNeMap);
            }
		}


        if(wltLog.isDebugEnabled())
            wltLog.debug("Exiting computeLanePowersForClientPorts() \n");

        return retObjects;
    }



    /**
     * A TP gets lane data when its lanePowerPMGroupEnabled is "1" (any case) or the NE model is
     * 1830GX; && binds before ||, so 1830GX NEs qualify whatever the flag says. Other TPs that
     * have power data get hasLanePower=false, and TPs without power data are left untouched. An
     * exception on one TP is logged and the loop goes on with the next TP.
     */
    private void getLanePowerForClientPorts(SignalPathNEInfo ne, Map<Long, NetworkElement> neIdNeMap)
	{
		if(wltLog.isDebugEnabled())
			wltLog.debug("Entered getLanePowerForClientPorts()");

        // Null when the NE id was not returned by the batched lookup; the 1830GX test then throws
        // inside the per-TP try unless the flag alone already matched.
        NetworkElement networkElement = neIdNeMap.get(ne.getNeId());

		if(wltLog.isDebugEnabled())
			wltLog.debug("getLanePowerForClientPorts::NetworkElement is {} ",networkElement);

        List<SignalPathTPInfo> tpInfo = ne.getSpTpList();
		wltLog.debug("getLanePowerForClientPorts::tpInfo is {} ",tpInfo);
        for (SignalPathTPInfo tp : tpInfo) 
        {
            try
            {

				String lanePowerPMGroupEnabled = tp.powerDataInfo != null ? tp.powerDataInfo.lanePowerPMGroupEnabled : null ; 

                if(lanePowerPMGroupEnabled != null && lanePowerPMGroupEnabled.equalsIgnoreCase("1")
                    || NEResolver.is1830GX(networkElement.getNeModel()) )
                {
					wltLog.debug("tp identied as {}  and packName as {}",tp,tp.packName);

					if(tp.powerDataInfo!=null)
					{
						String baseLineLanePower = tp.powerDataInfo.baseLineLanePower;
						String measuredLanePower = tp.powerDataInfo.measuredLanePower; 
						SignalPathLaneInfo laneInfo = getLanePowerInfo(baseLineLanePower, measuredLanePower);

						
						// Thresholds need the TP for its pluggable and direction, and the NE for
						// the 1830GX override.
						laneInfo = updateLanePowerThresholds(laneInfo,tp, networkElement);
						
						tp.powerDataInfo.lanePowerInfo = laneInfo;
						tp.powerDataInfo.hasLanePower = true;
					}
                }
				else 
				{ 
				    if(tp.powerDataInfo != null) {
					   tp.powerDataInfo.hasLanePower = false;
				    }
				}

               
            } 
            catch(Exception e)
            {
                wltLog.error("calculateWLTPowerAtTPs : {} ",e);
            }
        }

		if(wltLog.isDebugEnabled())
			wltLog.debug("Exiting getLanePowerForClientPorts()");
    }

	/**
	 * Each lane's range comes from the capability data for the TP's installed pluggable and
	 * direction; the pluggable is "Auto" when the attribute is null. When no capability data
	 * exists, the range falls back to -5.0 to 4.0. On 1830GX NEs both limits become "-". An
	 * exception is logged, and the lane info is returned with whatever lanes were updated before
	 * it.
	 */
	private SignalPathLaneInfo updateLanePowerThresholds(SignalPathLaneInfo laneInfo, SignalPathTPInfo tp,
			NetworkElement networkElement) {
		wltLog.debug("updateLanePowerThresholds getting thresholds={}", laneInfo);
		String pluggable = "Auto";
		String minRange = "-5.0";
		String maxRange = "4.0";
		try {
			String tpPluggable = genericOtnTpUtil.getSnaEquipmentAttributeValueForTP(tp.ptpId, tp.ptpName, "installedObjectType");
			if(tpPluggable!=null)
				pluggable = tpPluggable;

			SignalPathLanePowerData fromCCS = ccs.getLanePowerInfoForPluggable(pluggable, tp.direction);
		
			List<SignalPathLanePowerData> laneList = laneInfo.getLanePowerList();
			for(SignalPathLanePowerData lane: laneList)
			{
				
				lane.maxRange  = fromCCS != null ? fromCCS.maxRange : maxRange;
				lane.minRange  =  fromCCS != null ? fromCCS.minRange : minRange;	
				if (NEResolver.is1830GX(networkElement.getNeModel())) {
					lane.maxRange = "-";
					lane.minRange = "-";
				wltLog.debug("CHM inside  getting thresholds {} ,  {}"  , lane.maxRange,lane.minRange);
				}

			}

		} catch (Exception e) {
			wltLog.debug("exception getting thresholds={}" ,e );
		}
		

		wltLog.debug("updateLanePowerThresholds getting thresholds={}" ,  laneInfo);
	
		return laneInfo;
	}


    /**
     * Baseline text needs at least three newline-separated lines: reason, time, then one lane per
     * line. Measured text is split on commas or newlines. Each entry is "name=value", or
     * "name:value" when it has no '=', and it is kept only when it splits into exactly two parts,
     * with the name reduced to its digits. So "Lane 2=-3.1 dBm" stores key "2" with "-3.1 dBm".
     * One lane object is made per lane number found on either side, with null for the side that
     * lacks it.
     */
    private SignalPathLaneInfo getLanePowerInfo(String baseLineLanePower, String measuredLanePower) {
		
		if(wltLog.isDebugEnabled())
			wltLog.debug("Entered getBaseLineLanePower()");
		
		SignalPathLaneInfo laneInfo= new SignalPathLaneInfo();
		List<SignalPathLanePowerData> lanePowerList= new ArrayList();
		
		Map<String, String> baseLineLanePowerInfo = new HashMap<String, String>();
		Map<String, String> measuredLanePowerInfo = new HashMap<String, String>();
		
		if(StringUtils.isNotBlank(baseLineLanePower)) {
			wltLog.debug("baseLineLanePower= {}" , baseLineLanePower);
			String[] baseLineLaneData = baseLineLanePower.split("\n");
			
			// With fewer than three lines there is no lane line to read, so reason and time become
			// N/A and no baseline lanes are stored.
			if(baseLineLaneData!=null && baseLineLaneData.length > 2) {
				
				laneInfo.baseLineReason = formatBaseLineParameters(baseLineLaneData[0]);
				laneInfo.baseLineTime = formatBaseLineParameters(baseLineLaneData[1]);

				for(int i = 2; i<baseLineLaneData.length; i++) {
					String v = baseLineLaneData[i];
					String[] lanes = null;

					if( v!=null && v.contains("=")) {
						lanes = v.split("=");
					} else if ( v!=null ) {
						lanes = v.split(":");
					}
					
					if(lanes != null && lanes.length==2) {
						// "L1" and "Lane 1" both give key "1", so a later entry with the same
						// digits overwrites an earlier one.
						String key = lanes[0].replaceAll("[^0-9]", "").trim();
						baseLineLanePowerInfo.put(key, lanes[1]);
					}

				}	
			} else {
				wltLog.debug(" getBaseLineLanePower() 1 setting N/A");
				laneInfo.baseLineReason = "N/A" ;
				laneInfo.baseLineTime="N/A";
			
			}
			wltLog.debug("baseLineLanePowerInfo= {}" ,  baseLineLanePowerInfo);
		} else  {
			wltLog.debug(" getBaseLineLanePower() 2 setting N/A");
			laneInfo.baseLineReason = "N/A" ;
			laneInfo.baseLineTime="N/A";
		}
			
		if(StringUtils.isNotBlank(measuredLanePower)) {
			wltLog.debug("measuredLanePower= {}" , measuredLanePower);
			// Measured text has no header lines, so parsing starts at its first entry.
			String[] measuredLaneData = measuredLanePower.split("[,\n]");
			if(measuredLaneData!=null && measuredLaneData.length > 0) {
				for(int i = 0; i< measuredLaneData.length; i++) 
				{
					String v = measuredLaneData[i];
					String[] lanes = null;

					if( v!=null && v.contains("=")) {
						lanes = v.split("=");
					} else if ( v!=null ) {
						lanes = v.split(":");
					}
					
					if(lanes != null && lanes.length==2) {
						String key = lanes[0].replaceAll("[^0-9]", "").trim();
						measuredLanePowerInfo.put(key, lanes[1]);
					}
				}	
			}
		
			wltLog.debug("measuredLanePowerInfo= {}" ,  measuredLanePowerInfo);
		}
		
		if((baseLineLanePowerInfo != null) || (measuredLanePowerInfo != null)) {
			// Guava's union is a view that yields the baseline keys first and then the
			// measured-only keys, each in HashMap order, so lanes are not sorted numerically.
			Set<String> tempSet = Sets.union(baseLineLanePowerInfo.keySet(), measuredLanePowerInfo.keySet());
			
			for(final String laneNumber : tempSet) {
				SignalPathLanePowerData lanePowerData = new SignalPathLanePowerData();
				lanePowerData.laneNumber = laneNumber.trim();
					
				if(baseLineLanePowerInfo != null) 
					lanePowerData.baselineLanePower = getPowerValue(baseLineLanePowerInfo.get(laneNumber));
				else 
				{
					wltLog.debug(" getBaseLineLanePower() 3 setting N/A");
					lanePowerData.baselineLanePower = "";
					laneInfo.baseLineReason = "N/A" ;
					laneInfo.baseLineTime="N/A";
				}
					
				if(measuredLanePowerInfo != null) {
					wltLog.debug(" measuredLanePowerInfo");
					lanePowerData.measuredLanePower = getPowerValue(measuredLanePowerInfo.get(laneNumber));
				}
					
				lanePowerList.add(lanePowerData);
			}
		}

		laneInfo.lanePowerList = lanePowerList;
		
		if(wltLog.isDebugEnabled())
			wltLog.debug("Exiting getBaseLineLanePower()");
		
		return laneInfo;
	}
	
	/**
	 * "-3.1 dBm" becomes "-3.1"; null stays null for a lane that is missing on that side.
	 */
	private String getPowerValue(String value) {
		
		if(value == null)
			return null;
		else 
			return value.replace("dBm", "").trim();
	}
  

	/**
	 * Returns the trimmed text after the first colon, so "Reason: Manual" gives "Manual". Text
	 * with no colon, a leading colon or a colon as its last character is returned unchanged, as is
	 * null or empty input.
	 */
	private String formatBaseLineParameters(String value) {

		if(value!=null && !value.isEmpty()) {
			int index = value.indexOf(":");
			if(index>0 && value.length()!=(index+1)) {
				value=value.substring(index+1);
				return value.trim();
				} else {
					return value;
				}
		} else {
		     return value;
		}

	}




    /**
     * Uses the same batched NE lookup as the lane path, then walks each NE's TPs to fill inferred
     * power on non-power-reporting packs.
     */
    private void calculateWLTPowerMeasurementForNonPowerReportingPack(List<Object> retObjects, boolean isDirectionAZ){

        if(wltLog.isDebugEnabled()){
            wltLog.debug("Entered calculateWLTPowerMeasurementForNonPowerReportingPack()\n");
            wltLog.debug("Calculating WLT Power Measurement Data for non-power packs\n");
        }
        
        String neIds = retObjects.stream()
			.filter(obj -> (obj instanceof SignalPathNEInfo))
			.map(neInfo -> "n.handle = "+((SignalPathNEInfo)neInfo).getNeId())
			.collect(Collectors.joining(" OR "));

	    Map<Long, NetworkElement> neIdNeMap = otnNeBrowserHelper.getNetworkElementsMapByNeIds(neIds);


        for (Object item : retObjects) 
        {
            if (item instanceof SignalPathNEInfo)
            {
                SignalPathNEInfo neInfo=(SignalPathNEInfo)item;
                calculateWLTPowerAtTPs(neInfo, neIdNeMap,isDirectionAZ);
            }
        }

        if(wltLog.isDebugEnabled())
            wltLog.debug("Exiting calculateWLTPowerMeasurementForNonPowerReportingPack() \n");
    }


    /**
     * TPs are walked in list order, while previousTp remembers the last TP that holds measured or
     * expected power. For an inferred-mode pack with such a predecessor, the input TP's power is
     * derived from that predecessor. The TP that follows in the list is taken as the pack's output
     * and derived from the input, so the loop never visits that output TP on its own. Without a
     * predecessor, getPower handles the pack. Exceptions on a TP are logged and the walk
     * continues.
     */
    private void calculateWLTPowerAtTPs(SignalPathNEInfo ne, Map<Long, NetworkElement> neIdNeMap, boolean isDirectionAZ){

        if(wltLog.isDebugEnabled())
            wltLog.debug("Entered calculateWLTPowerAtTPs()");

        NetworkElement networkElement = neIdNeMap.get(ne.getNeId());

        if(wltLog.isDebugEnabled())
            wltLog.debug("calculateWLTPowerAtTPs::NetworkElement is {} ",networkElement);

        ListIterator<SignalPathTPInfo> tpInfo = ne.getSpTpList().listIterator();
        SignalPathTPInfo previousTp = null;
        while(tpInfo.hasNext())
        {
            SignalPathTPInfo currentTp = tpInfo.next();

            String currentPackName = currentTp.packName;
            // This trace output is gated by the wltLog debug level but written through LOG.
            if(wltLog.isDebugEnabled())
            {
                LOG.trace("currentPort's PTP Name : {} ",currentTp.ptpName);
                LOG.trace("currentPackName : {} ",currentPackName);
                LOG.trace("neModel = {} , neSWVersion = {} , cardName = {}", networkElement.getNeModel(), networkElement.getSwVersion(), currentPackName);
            }

            try
            {
                // This local ccs is the capability object for the current card and hides the
                // factory field of the same name.
                CardCapabilityGuiServices ccs = getCardCapabilityServices(networkElement.getNeModel(), networkElement.getSwVersion(), currentPackName);

                /**
                 * inferred_mode => true then it is a non-power reporting pack
                 */
                if(ccs!= null && ccs.isPowerReportingModeInferred())
                {
                    if(wltLog.isDebugEnabled())
                    {
                        wltLog.debug("The non-power reporting pack name is {} ",currentPackName);
                        wltLog.debug("Previous Tp = {} ",previousTp);
                    }
                    //checking whether previous tp is a power reporting port which has power values populated
                    if(previousTp != null && previousTp.powerDataInfo != null && doesTpHasWLTPowerValues(previousTp))
                    {
                        if(wltLog.isDebugEnabled())
                            wltLog.debug("Power Reporting Port is read first in the tp list");

                        SignalPathTPInfo nonPowerTpIn= currentTp;
                        nonPowerTpIn = wltForNonPowerReportingPack.calculateWLTPowerUsingPreviousPort(networkElement, previousTp, nonPowerTpIn,isDirectionAZ);
                        
                        SignalPathTPInfo nonPowerTpOut = new SignalPathTPInfo();
                        // Taking the next TP advances the shared iterator, so that TP is treated
                        // as the pack's output and is not examined as a pack of its own; if no TP
                        // follows, a freshly constructed TPInfo outside the list is used.
                        if(tpInfo.hasNext())
                            nonPowerTpOut = tpInfo.next();
                        
                        nonPowerTpOut = wltForNonPowerReportingPack.calculateWLTPowerUsingPreviousPort(networkElement, nonPowerTpIn , nonPowerTpOut,isDirectionAZ);
                        
                        currentTp = nonPowerTpOut;
                    }
                    else
                    {
                        if(wltLog.isDebugEnabled())
                            wltLog.debug("Non-power reporting port is read first in the tp list");

                        // getPower receives the live iterator, so any TPs it consumes are skipped
                        // by this loop; the TP it returns becomes the candidate for previousTp.
                        currentTp = wltForNonPowerReportingPack.getPower(networkElement, tpInfo, currentTp, isDirectionAZ);
                    }
                }
            }
            catch(Exception e)
            {
                wltLog.error("calculateWLTPowerAtTPs : {} ",e);
            }

            if(wltLog.isDebugEnabled())
                wltLog.debug("Current Tp = {} ",currentTp);

            //check if currentPort has actual or inferred power values
            if(currentTp != null && currentTp.powerDataInfo != null && doesTpHasWLTPowerValues(currentTp))
            {
                // Only a TP with measured or expected power, actual or inferred, becomes the
                // reference for the next inferred pack; a TP without values leaves the earlier
                // reference in place.
                previousTp = currentTp;
            }
        }

        if(wltLog.isDebugEnabled())
            wltLog.debug("Exiting calculateWLTPowerAtTPs()");
    }

    /**
     * True when either measured or expected power is set. powerDataInfo is dereferenced here, so
     * callers check it for null first.
     */
    private boolean doesTpHasWLTPowerValues(SignalPathTPInfo tp)
    {
        if(wltLog.isDebugEnabled())
            wltLog.debug("Entered doesTpHasWLTPowerValues()");

        boolean hasWLTPowerValues=false;
        hasWLTPowerValues = (tp.powerDataInfo.measuredPower != null || tp.powerDataInfo.expectedPower != null);

        if(wltLog.isDebugEnabled())
        {
            wltLog.debug("doesTpHasWLTPowerValues:: {} ",hasWLTPowerValues);
            wltLog.debug("Leaving doesTpHasWLTPowerValues()");
        }

        return hasWLTPowerValues;
    }

    /**
     * Delegates to the capability factory; callers treat a null result as no capability data for
     * the card.
     */
    private CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neSoftwareVersion, String cardName){
        return ccs.create(neModel, neSoftwareVersion, cardName);
    }

    /**
     * When isInvalidRequestWithNetConfNodesOnly returns false, the request's own objects are
     * returned and no command is sent. Otherwise PSD profiles are set on the request NEs first, so
     * the commands can carry them. The helper then builds and starts the commands, and this thread
     * waits on the shared object until it is notified or the timeout elapses, then reads each
     * command's NE result.
     */
    private List<Object> getPowerData(SignalPathRequest req, CommandRequestFactory commandRequestFactory,
                GetWLTDTpsHelper tpDataHelper) throws InterruptedException {
    LOG.trace("SignalPathPowerDataHelper::Entering getPowerData for {}", req);
    List<Object> retObjects = new ArrayList<Object>();

    if (!isInvalidRequestWithNetConfNodesOnly(req)) {
        return req.getSignalPathObjects();
    }

    setApplicableProfileForPSDNEs(req);

    // The same object is handed to both helper calls and then waited on below.
    Object semaphore = new Object();
    CmdRequest cmdRequest = tpDataHelper.getTPData(req, semaphore, commandRequestFactory);
    tpDataHelper.getTPDataExecute(req, semaphore, cmdRequest);

    // fetch value of WLT response timeout

    int timeout = getResponseTimeout();
    LOG.trace("getPowerData::Waiting for response.....timeout={}", timeout);

    try {
        synchronized (semaphore) {
        // Any exception here, an interrupt included, is only logged, and the results are then read
        // in whatever state the commands are in.
        semaphore.wait(timeout * 1000);
        }
    } catch (Exception e) {
        LOG.error("getPowerData::Caught Interruption for semaphore: ");
    }

    LOG.trace("getPowerData::responses is coming.....");

    for (CmdGroup grp : cmdRequest.getCommandGroups()) {
        for (Cmd cmd : grp.getCommands()) {
        // A command without its acted-upon object contributes nothing; every other command
        // contributes its NE info, whatever its state.
        GetWLTDTpsCmd getWLTDTpsCmd = (GetWLTDTpsCmd) cmd.getObjectActedUpon();
        if (getWLTDTpsCmd == null) {
            LOG.error("getPowerData::NULL getWLTDTpsCmd ");
            continue;
        }
        retObjects.add(getWLTDTpsCmd.getSignalPathNEInfo());
        LOG.trace("getPowerData::getWLTDTpsCmd cmd successfuly added {} ", getWLTDTpsCmd);

        if (getWLTDTpsCmd.isCommandCompleted())
            LOG.trace("getPowerData::getWLTDTpsCmd cmd successfuly completed {} ", getWLTDTpsCmd);
        else if (getWLTDTpsCmd.isCommandFailed())
            LOG.error("getPowerData::getWLTDTpsCmd cmd failed {} ", getWLTDTpsCmd);
        else {
            // A command that is neither completed nor failed after the wait counts as timed out.
            // Its NE gets "<neName> power data command timeout" as error reason, which later feeds
            // the response error.
            LOG.error("getPowerData::getWLTDTpsCmd cmd timeout {} ", getWLTDTpsCmd);
            getWLTDTpsCmd.getSignalPathNEInfo().
            setErrorReason(getWLTDTpsCmd.getSignalPathNEInfo().neName + " power data command timeout");
        }
        }
    }

    // keep request order: non-communicating NEs as requested, others from command responses
    List<Object> retObjectsFinal = new ArrayList<Object>();
    // Rebuilds the list in request order. A non-communicating NE is kept as requested. A
    // communicating NE is replaced by every command result with the same seq, and vanishes if none
    // matches. Objects that are not SignalPathNEInfo are dropped.
    for(Object obj: req.getSignalPathObjects())
    {
        if( obj instanceof SignalPathNEInfo) {
        SignalPathNEInfo signalPathNEInfo=(SignalPathNEInfo)obj;
        if (!signalPathNEInfo.isCommunicating) {
            retObjectsFinal.add(signalPathNEInfo);
        } else {
            for(Object objCmd: retObjects)
            {
            if(objCmd instanceof SignalPathNEInfo){
                 SignalPathNEInfo signalPathNEInfoCmd=(SignalPathNEInfo)objCmd;
                 if(signalPathNEInfoCmd.seq == signalPathNEInfo.seq)
                 retObjectsFinal.add(signalPathNEInfoCmd);
            }
            }
        }
        }
    }
    return retObjectsFinal;
    }

	/**
	 * Only NEs whose meType is 1830PSD (any case) get an applicable profile, and each such NE
	 * triggers its own lookups for the request's connection id.
	 */
	private void setApplicableProfileForPSDNEs(SignalPathRequest req) {
		wltLog.debug("Entering SignalPathPowerDataHelper::setApplicableProfileForPSDNEs() method with the req = {}",req);
		if(req == null || req.getSignalPathObjects() == null)
			return;
		
		long connectionId = req.getConnectionId();
		
		for(Object obj: req.getSignalPathObjects())
		{
            if(obj instanceof SignalPathNEInfo) {
                SignalPathNEInfo signalPathNEInfo=(SignalPathNEInfo)obj;
				if (signalPathNEInfo != null && signalPathNEInfo.meType != null && 
                    signalPathNEInfo.meType.equalsIgnoreCase("1830PSD")) {
                    
                    String applicableProfile = getPluggableValuesForPSDCalculation(connectionId);
                    signalPathNEInfo.setApplicableProfile(applicableProfile);
                    wltLog.debug("setApplicableProfileForPSDNEs: neName={} meType={} applicableProfile={}",
                            signalPathNEInfo.getNeName(), signalPathNEInfo.meType, applicableProfile);
                }
            }	    
			    
		}
		wltLog.debug("Exiting SignalPathPowerDataHelper::setApplicableProfileForPSDNEs() method ");
	}

	/**
	 * The connection parameter that holds the TCA profile, and the prefixes a usable value starts
	 * with; any value starting "OPR:OPT:" or "OPT:OPR:" also starts with "OPR:" or "OPT:".
	 */
	private static final String PSD_TCA_PARAM_NAME = "PM15MINUTETCAPROFILENAME";
	private static final String PSD_PREFIX_OPR_OPT = "OPR:OPT:";
	private static final String PSD_PREFIX_OPT_OPR = "OPT:OPR:";
	private static final String PSD_PREFIX_OPR = "OPR:";
	private static final String PSD_PREFIX_OPT = "OPT:";

	/**
	 * Returns "8" whenever a step yields nothing: a blank or failed parameter lookup, a value
	 * without a recognised prefix or profile name, or a blank or failed pluggable lookup. Lookup
	 * exceptions are logged and treated like a blank result.
	 */
	private String getPluggableValuesForPSDCalculation(long connectionId) {
		wltLog.debug("Entering SignalPathPowerDataHelper::getPluggableValuesForPSDCalculation() with connectionId = {}",connectionId);
		
		// 1. Get param named PM15MINUTETCAPROFILENAME from connection parameters service for this connection id
		String tcaProfileParam = null;
		try {
			tcaProfileParam = getOtnConnBrowser().getNetworkConnectionParamValueByNcIdAndParamName(connectionId, PSD_TCA_PARAM_NAME);
			wltLog.debug("Fetched TCA profile param '{}' for connectionId={}", tcaProfileParam, connectionId);
		} catch (Exception e) {
			wltLog.error("getPluggableValuesForPSDCalculation: failed to get TCA profile param for connectionId={}", connectionId, e);
		}

		if (StringUtils.isBlank(tcaProfileParam)) {
			wltLog.debug("getPluggableValuesForPSDCalculation: no TCA profile param, returning 8");
			return "8";
		}

		String LOCAL_TCA_PROFILE_NAME = parseTCAProfileName(tcaProfileParam.trim());
		wltLog.debug("profileName parsed from TCA profile param '{}' is '{}'", tcaProfileParam, LOCAL_TCA_PROFILE_NAME);

		if (LOCAL_TCA_PROFILE_NAME == null || LOCAL_TCA_PROFILE_NAME.isEmpty()) {
			wltLog.debug("getPluggableValuesForPSDCalculation: could not parse profile name from '{}', returning 8", tcaProfileParam);
			return "8";
		}
		
		String pluggable = null;
		// 2. Get Pluggable Info from TCA Profile based on the TCA profile name obtained in step 1
        try {
            pluggable = getOtnConnBrowser().getTCAProfilePluggableAttributeValue(LOCAL_TCA_PROFILE_NAME);
            wltLog.debug("pluggable value fetched for profileName='{}' is '{}'", LOCAL_TCA_PROFILE_NAME, pluggable);
        } catch (Exception e) {
            wltLog.error("getPluggableValuesForPSDCalculation: failed to get TCA profile pluggable for profileName={}", LOCAL_TCA_PROFILE_NAME, e);
        }
		
		if (StringUtils.isBlank(pluggable)) {
			wltLog.debug("getPluggableValuesForPSDCalculation: no pluggable value for profileName={}, returning 8", LOCAL_TCA_PROFILE_NAME);
			return "8";
		}
		
		// 3. Depending on pluggable info fetched in step 2 return corresponding applicable profile
		//          if Pluggable = 0 then return "2"
		//          if Pluggable = 1 then return "0"
		//          else return default "8"
		String p = pluggable.trim();
		if ("0".equals(p)) {
			return "2";
		} else if ("1".equals(p)) {
			return "0";
		}

		wltLog.debug("getPluggableValuesForPSDCalculation: unknown pluggable value '{}', returning 8", pluggable);
		return "8";
	}

	/**
	 * Null when the value does not start with OPR: or OPT:. Otherwise it returns the trimmed text
	 * after the last colon: "OPR:OPT:ProfA" gives "ProfA", while "OPT:" gives an empty name, which
	 * the caller also maps to "8".
	 */
	private String parseTCAProfileName(String tcaProfileParam) {
		if (tcaProfileParam == null)
			return null;
		if (!(tcaProfileParam.startsWith(PSD_PREFIX_OPR_OPT) 
				|| tcaProfileParam.startsWith(PSD_PREFIX_OPT_OPR) 
				|| tcaProfileParam.startsWith(PSD_PREFIX_OPR)
				|| tcaProfileParam.startsWith(PSD_PREFIX_OPT))) {
			return null;
		}
		int idx = tcaProfileParam.lastIndexOf(':');
		if (idx < 0 || idx >= tcaProfileParam.length() - 1) {
			return "";
		}
		return tcaProfileParam.substring(idx + 1).trim();
	}

	/**
	 * Returns true, meaning the power data has to be fetched by command, as soon as one NE has a
	 * meType other than NetconfNE or is a NetconfNE whose EML NE type is PSI-CL. An empty request,
	 * or one where every NE is a plain NetconfNE, gives false. An NE with a null meType is not
	 * counted as non-NetconfNE and goes through the node lookup below.
	 */
	private boolean isInvalidRequestWithNetConfNodesOnly(SignalPathRequest req) {
		boolean isNeNotNetConf = false;
		for (Object obj : req.getSignalPathObjects()) {

			if (!(obj instanceof SignalPathNEInfo)) {
				continue;
			}

			SignalPathNEInfo signalPathNEInfo = (SignalPathNEInfo) obj;

			if (signalPathNEInfo != null && signalPathNEInfo.meType != null
					&& !signalPathNEInfo.meType.equalsIgnoreCase("NetconfNE")) {
				isNeNotNetConf = true;
				break;
			}

			// Each NetconfNE is looked up by name in the node tables; a missing node or EML entry
			// throws here and aborts the whole power fetch, which the caller logs and rethrows as a
			// failed power data retrieval.
			Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otnNodeUtil.getOtnNodeByName(signalPathNEInfo.getNeName()).getNprcomponentneid().intValue());
			if (asonNe.getEmlNeType().equalsIgnoreCase("PSI-CL")) {
				isNeNotNetConf = true;
				break;
			}
		}

		return isNeNotNetConf;
	}

 
	/**
	 * A connection id of 0 or an unknown connection is not subsea. An OTU-rate connection is
	 * subsea only when its own grid type is 1.25GHz or 0.1GHz, and an OCH-rate connection never
	 * is. With any other rate, null included, the connection is subsea when some connection in its
	 * NC group has one of those grid types.
	 */
	private boolean isSubSeaConnection(long connectionId) {
			LOG.debug("Enter isSubSeaConnection for the connectionId {} " , connectionId);
			NetworkConnection oduNc = null;
			if (connectionId != 0) {
					getConnUtils().setOtnConnBrowser(getOtnConnBrowser());
					oduNc = getConnUtils().getNetworkConnectionsByNcIds(connectionId);
					if (null != oduNc) {
					LOG.debug("odNc.getId {} " ,oduNc.getId());
					if (oduNc.getEffectiveRate()!=null && oduNc.getEffectiveRate().contains("OTU")){
					if ((oduNc.getGridtype()!=null) && 
					((oduNc.getGridtype().equals("1.25GHz")) || 
					(oduNc.getGridtype().equals("0.1GHz")))) {
						LOG.debug("isSubSeaConnection : yes ");
									return true;
					}
				} else {
					if (oduNc.getEffectiveRate()!=null && oduNc.getEffectiveRate().contains("OCH")) {
					// for MVAC/Alien OCH services returning false
					LOG.debug("returning false for alien OCH services including MVAC");
                        return false;
                    }
					// The group members decide for non-OTU, non-OCH rates; an empty group gives
					// false.
					List<NetworkConnection> connections = getConnUtils().getNetworkConnectionsByNcGroupIds(oduNc.getNcGroupId());
					LOG.debug("ncGroupdId() {} " , oduNc.getNcGroupId());
					if (connections.size() > 0) {
						for (NetworkConnection networkConnection : connections) {
							if ((networkConnection.getGridtype()!=null) && 
								((networkConnection.getGridtype().equals("1.25GHz")) || 
								(networkConnection.getGridtype().equals("0.1GHz")))) {
								LOG.debug("isSubSeaConnection : yes "); 
										return true;
							}
						}
					}
				}

					}
			}
		return false;
	}

    /**
	 * Method to do all the coherent channel inferred data calculations
	 * 
	 * @param retObjects signal path objects
	 * @param isDirectionAZ direction of the signal path
	 * @return 0 on success, otherwise a non-zero reason code
	 */

	private int computeCoherentChannelPowerBasedOnAddDropBlockGroup(List<Object> retObjects, boolean isDirectionAZ) {
        // Only the drop-side end of the path is examined: with AZ direction the last object and
        // the one before it, otherwise the first and the second. Return codes: 1 when there are
        // fewer than two objects; 2 when the end NE is BBOX or its single TP is not an IN port on
        // an OT card; 3 when the neighbour is not an NE; 6 when the end TP of a multi-TP NE is not
        // such a port; 7 when no drop channel is counted; 9 when the end object is not an NE.
        wltLog.debug("coherent Entered computeCoherentChannelPowerBasedOnAddDropBlockGroup() with retObjects.size={} isDirectionAZ={}" , retObjects.size() ,isDirectionAZ);
		SignalPathTPInfo OT_Drop_Port = null;
		SignalPathNEInfo focus_SignalPathNeInfo = null;
		int NumberOfDropChannels = 0;
		int retCode = 0;
		if (retObjects.size() < 2)
			return 1;
		

		int indexNE = 0;
		int indexNE2 = 0;

		if (isDirectionAZ) {
				indexNE = retObjects.size() - 1;
				indexNE2 = retObjects.size() - 2;
		} else {
				indexNE = 0;
				indexNE2 = 1;
		}

		SignalPathNEInfo currentNEInfo = null;

		Object obj = retObjects.get(indexNE);
		if (obj instanceof SignalPathNEInfo) {
				currentNEInfo = (SignalPathNEInfo) obj;
				// BBOX NE is not considered here; return without raising an error
				if (currentNEInfo.isBBOX())
				{
					return 2;
				}

        // With one TP the end NE holds only the drop port, so channels are counted on the
        // neighbouring NE's TPs and the count is stored on that neighbour.
        if( currentNEInfo.getSpTpList().size()==1 ) 
        {
            // single TP: it is the drop port, the channel count is taken from the neighbouring NE
            if(currentNEInfo.getSpTpList().get(0).direction.equalsIgnoreCase("IN") && isOTCard(currentNEInfo.getSpTpList().get(0).packName)) {
                OT_Drop_Port = currentNEInfo.getSpTpList().get(0);
                
                //get the previous NE
                if( retObjects.size()<2 ) return 4;
                obj = retObjects.get(indexNE2);
                if (obj instanceof SignalPathNEInfo)
                    currentNEInfo = (SignalPathNEInfo) obj;
                else return 3;
                focus_SignalPathNeInfo = currentNEInfo;// NE
                
            } else {
                return 2;
            }
        }
        else
        {
			
			
				int indexTP = 0;
				focus_SignalPathNeInfo = currentNEInfo;// NE

				// The drop port is the last TP for AZ and the first otherwise, which is the end of
				// the list nearest the path end.
				if (isDirectionAZ)
						indexTP = currentNEInfo.getSpTpList().size() - 1;
				else
						indexTP = 0;

				SignalPathTPInfo focusTp = currentNEInfo.getSpTpList().get(indexTP);

				if (focusTp.direction.equalsIgnoreCase("IN") && isOTCard(focusTp.packName))
				{
					OT_Drop_Port = focusTp;  
				} else {
                    return 6;
				}
		}
        
        if(OT_Drop_Port!=null && focus_SignalPathNeInfo!=null) {
            NumberOfDropChannels = calculateNumberOfDropChannels(OT_Drop_Port, focus_SignalPathNeInfo, isDirectionAZ);
            // Only a count of one or more stores the channel count and rewrites the drop port's
            // measured power; 4 channels, for example, put it 602 below totalPower.
            if (NumberOfDropChannels >= 1) {

                focus_SignalPathNeInfo.setNumberOfChannels(NumberOfDropChannels);
                computeInferredMeasuredPower(focus_SignalPathNeInfo, OT_Drop_Port);
                wltLog.debug("OT_Drop_Port after the power computation = {}", OT_Drop_Port);
                return retCode;
            } else return 7;
        }
		}
     return 9;
	 }

	/**
	 * Loads the NE by id and returns the add/drop block capability of the ADB port's card. It
	 * returns null when the card has no capability data or the capability call throws.
	 */
	private CoherentChannelPowerBasedOnAddDropBlockGroup getLDPortPattern(SignalPathTPInfo ADB_Port, long neId) {
		wltLog.debug("coherent Entered getLDPortPattern()");
		CoherentChannelPowerBasedOnAddDropBlockGroup coherentChannelPowerBasedOnAddDropBlockGroup= null;
        // The first record for the id is used; this lookup is outside the try, so its exceptions
        // are not caught here.
        NetworkElement networkElement = otnNeBrowserHelper.getNetworkElementsByNeId(neId).get(0);
		try
		{
			CardCapabilityGuiServices ccs = getCardCapabilityServices(networkElement.getNeModel(), networkElement.getSwVersion(),ADB_Port.packName);
			if(ccs != null)
				coherentChannelPowerBasedOnAddDropBlockGroup=ccs.getCoherentChannelPowerBasedOnAddDropBlockGroup();
		} catch(Exception e) {
			wltLog.error("getLDPortPattern : {} ",e);
		}
		wltLog.debug("coherent Exiting getLDPortPattern() with {}" , coherentChannelPowerBasedOnAddDropBlockGroup);
        return coherentChannelPowerBasedOnAddDropBlockGroup;
	}

    /**
     * A pack counts as an OT card when any of the CardUtils transponder, switchponder, muxponder,
     * uplink, I/O, L2 or add-card tests accepts it.
     */
    private boolean isOTCard(String cardType) {
        return pssCardUtils.isPureL0Transponder(cardType) || pssCardUtils.isPureTransponderCard(cardType) || pssCardUtils.isSwitchponderCard(cardType) || pssCardUtils.isMuxponderCard(cardType) || pssCardUtils.checkIfCardIsUplink(cardType) || 
               pssCardUtils.isPhnUplink(cardType) || pssCardUtils.isAdd3Card(cardType)|| pssCardUtils.isPss8xIOCard(cardType)  || pssCardUtils.isPss24xIOCard(cardType) || pssCardUtils.isPss12xIOCard(cardType) || pssCardUtils.is1830ONEWdmPack(cardType) || 
			  pssCardUtils.isOcsL2Card(cardType) || pssCardUtils.isPssL2Card(cardType) || pssCardUtils.isTransponderWithLogicalLink(cardType)|| pssCardUtils.isAdd4Card(cardType);
    }

	/**
	 * Counts distinct frequencies, not routes: three routes leaving the port on frequencies A, A
	 * and B give a set of size 2.
	 */
	private Set<String> FrequencyCountAtPort(long ptpId){
		wltLog.debug("coherent Entering FrequencyCountAtPort-inputTpId={}" , ptpId);
		List<OtnPxcRteFlat> OtnPxcRteFlatList = otnPxcRteDao.getPxcRtesPassingthroughOutPtpId(ptpId);
		Set <String> UniqueFrequencyList= new HashSet<>();
		for (OtnPxcRteFlat otnPxcRteFlat: OtnPxcRteFlatList){
			UniqueFrequencyList.add(otnPxcRteFlat.getFrequency());
		}
		return UniqueFrequencyList;
}


    /**
     * Walks the NE's TPs starting from the drop end. For AZ the list is read backwards; for ZA a
     * reversed copy is read backwards, which is the original order from the front. The first TP
     * that is not the drop port, not a -VA port, not a VAC pack and not a line-side protection
     * pack becomes the add/drop block port, and later TPs are tested as line port candidates. The
     * result is 0 when no pattern exists, when the ADB port name fails a defined add/drop port
     * pattern, or when no candidate matches.
     */
    private int calculateNumberOfDropChannels(SignalPathTPInfo OT_Drop_Port,SignalPathNEInfo focus_SignalPathNeInfo,boolean isDirectionAZ) {

    if (OT_Drop_Port.powerDataInfo!=null )
    wltLog.debug("coherent #1. OT_Drop_Port = {} totalPower = {}" , OT_Drop_Port.ptpName , OT_Drop_Port.powerDataInfo.totalPower);
    int NumberOfDropChannels= 0, notApplicable=0;
	SignalPathTPInfo ADB_Port = null , LD_port_to_check = null;
	CoherentChannelPowerBasedOnAddDropBlockGroup LDPortPattern = null;
	Pattern portPattern = null;

    List<SignalPathTPInfo> spTpList;
    if(isDirectionAZ)
        spTpList=focus_SignalPathNeInfo.getSpTpList();
    else
    {
        // Reversing a copy leaves the NE's own TP order intact for later steps and for the
        // response.
        spTpList=cloneSignalPathTPInfoList(focus_SignalPathNeInfo.getSpTpList());
        Collections.reverse(spTpList);
    }

	// The iterator starts past the last element, so previous() visits the list from its end.
	ListIterator<SignalPathTPInfo> tpInfoListIterator = spTpList.listIterator(spTpList.size());
	while(tpInfoListIterator.hasPrevious())
	{
		SignalPathTPInfo tpInfoObj = tpInfoListIterator.previous();
		if (ADB_Port==null) {
			if(tpInfoObj.ptpName.equals(OT_Drop_Port.ptpName) 
			   || tpInfoObj.ptpName.contains("-VA")  
			   || tpInfoObj.packName.contains("VAC") 
			   || (pssCardUtils.isLineSideProtectionPack(tpInfoObj.packName)) 
			    ) 
			{
			   continue;
			}else  {   
				ADB_Port = tpInfoObj;
				wltLog.debug("coherent #2. ADB_Port = {} packname = {}" , ADB_Port.ptpName , ADB_Port.packName);
                // get LDPortPattern
                LDPortPattern = getLDPortPattern(ADB_Port, focus_SignalPathNeInfo.getNeId());
				if (LDPortPattern!=null ) 
				{
					// lets be ready with the pattern to match, we need the adb_port , so wait till found
					portPattern = Pattern.compile(LDPortPattern.channelPowerBasedOnPortPattern);
                    // Reduces to this: when an add/drop port pattern is defined and the ADB port
                    // name does not fully match it, no channels are counted.
                    if ((LDPortPattern.channelPowerBasedOnAddDropPortPattern!=null) &&
                     (LDPortPattern.channelPowerBasedOnAddDropPortPattern==null 
                    || (!Pattern.matches(LDPortPattern.channelPowerBasedOnAddDropPortPattern, tpInfoObj.ptpName)))) return notApplicable;
				}else  return notApplicable;
                    // Once fixed, the ADB port is never itself tested as a line port.
                    continue;
            }  
			
		} 
        
        if (LDPortPattern!=null )
        {
            List<String> channelPowerBasedOnPack =LDPortPattern.channelPowerBasedOnPack; //pack names of the target
            wltLog.debug("tpInfoObj.ptpName = {} tpInfoObj.packName = {} channelPowerBasedOnPack = {}, channelPowerBasedOnPortPattern = {}", tpInfoObj.ptpName,tpInfoObj.packName,channelPowerBasedOnPack,LDPortPattern.channelPowerBasedOnPortPattern );
            
            // A candidate needs both a pack listed in channelPowerBasedOnPack and a name that
            // fully matches the port pattern; the first such TP decides the count.
            if (((channelPowerBasedOnPack!=null) && channelPowerBasedOnPack.contains(tpInfoObj.packName)) && (portPattern.matcher(tpInfoObj.ptpName).matches()))
            { 
                LD_port_to_check = tpInfoObj;
                wltLog.debug("coherent #3. LD_port_to_check = {}" , LD_port_to_check.ptpName);
                Set <String> freqSet = FrequencyCountAtPort(LD_port_to_check.ptpId);
                wltLog.debug("coherent #4. NumberOfDropChannels = {}" , freqSet.size());
                return freqSet.size();
            } else 
            wltLog.debug("tpInfoObj.ptpName = {} tpInfoObj.packName = {} not match" , tpInfoObj.ptpName,tpInfoObj.packName);
        } 

	}
    return NumberOfDropChannels;
    }

	/**
	 * Replaces measuredPower with the total power spread over the NE's channel count and flags it
	 * as inferred. A non-integer totalPower is logged and leaves both measuredPower and the flag
	 * unchanged.
	 */
	private void computeInferredMeasuredPower(SignalPathNEInfo currentNEInfo,SignalPathTPInfo ldPortToCheck) {
        wltLog.debug("Entering computeInferredMeasuredPower() method with NE = {} and TP = {}",currentNEInfo,ldPortToCheck);
        try {
            ldPortToCheck.powerDataInfo.measuredPower = getWLTPower(ldPortToCheck.powerDataInfo.totalPower,currentNEInfo.getNumberOfChannels());
            ldPortToCheck.powerDataInfo.isInferredMeasuredPower = true;
           
        } catch (Exception e) {
            wltLog.error("Exception occurred while computing the inferred measured power {} ",e);
		} 
        wltLog.debug("Leaving computeInferredMeasuredPower() method with the computed measured power = {}",ldPortToCheck.powerDataInfo.measuredPower);
	}

    /**
     * Integer arithmetic on the reported total: it subtracts round(1000·log10(n)), so totalPower
     * "-500" with 4 channels gives -500 - 602 = "-1102", and 1 channel leaves the value unchanged.
     * Blank input gives null, and a decimal string makes parseInt throw, which the caller catches.
     */
    private String getWLTPower(String totalPower, long numberOfChannels)
    {
        wltLog.debug("Entering getWLTPower() method with the totalPower = {} and numberOfChannels = {}",totalPower,numberOfChannels);
       
        if(StringUtils.isBlank(totalPower))
             return null;
        return String.valueOf(Integer.parseInt(totalPower) - (int)Math.round(10 * Math.log10(numberOfChannels)*100));

    }
    
    /**
     * Each element is rebuilt through the SignalPathTPInfo copy constructor into a new list, so
     * reordering the result does not change the order of the source list.
     */
    private List<SignalPathTPInfo> cloneSignalPathTPInfoList(List<SignalPathTPInfo> spTpList)
    {
        List<SignalPathTPInfo> spTpListReturn=new ArrayList<SignalPathTPInfo>();
        if(spTpList.size()>0)
        {
         for(int i=0;i<spTpList.size();i++ )
         {
             
             SignalPathTPInfo signalPathTpInfo = spTpList.get(i);
             SignalPathTPInfo newSignalPathTpInfo = new SignalPathTPInfo(signalPathTpInfo);
             spTpListReturn.add(newSignalPathTpInfo);
         }
        }

        return spTpListReturn;

    }

}
