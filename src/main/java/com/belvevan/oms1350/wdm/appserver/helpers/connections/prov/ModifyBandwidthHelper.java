/*
 * Validates a request to resize an ODUflex connection, returning an I18N error tag for the first
 * rule broken, or an empty string when the resize may go ahead. validationForOduflexResize loads
 * the connection and its NC group, rejects group members of protection type 10 or 11 whose
 * reliable TPs are in an ODU pool, rejects microotn connections outside an motn_ context, then
 * checks each ODUflex member's ASON trail. Trail checks run in a fixed order: end NE types, NE and
 * GMRE reachability, GMRE version, operational state, SNC routing, protection, TCM, SNC test mode,
 * and finally locked ASON links found by an HQL query.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.naming.BasicGMRENameMapper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms1350.otn.ason.nml.entities.AsonSbnconnends;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdminState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SncActiveState;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("modifyBwHelper")
public class ModifyBandwidthHelper {

	private static Logger mLogger = LoggerFactory.getLogger(ModifyBandwidthHelper.class);
	
	/**
	 * Key under which buildCustomQueryToFetchAsonLinks stores the HQL text inside its
	 * bind-variable map. isAdmnStateOfAsonLinkLocked removes that entry before running the query,
	 * so only real parameters remain.
	 */
	private static final String HQL_QUERY = "customHqlQuery";
	
    /**
     * Lowest GMRE version that both end NEs must report, compared with
     * BasicGMRENameMapper.compareVersion.
     */
    private static final String TARGETVERSION = "14.0";
    
	@Autowired
    @Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    GenericOtnTpUtil otnTpUtil;

	/**
	 * Validates whether the ODUflex connection can be resized.
	 * Returns an I18N error tag, or an empty string when the resize is allowed.
	 */
	public String validationForOduflexResize(String reqConnId, String context,
			Logger log) {

		String resultTag = "";
        // A new helper is created on each call and given the injected browser, and it does the NC
        // and NC-group lookups.
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        util.setConnBrowser(otnConnBrowser);
        // The id must be a decimal long, or Long.parseLong throws NumberFormatException.
        long connId = Long.parseLong(reqConnId);
        NetworkConnection nc = util.getNetworkConnectionsByNcId(connId, log);
        List<NetworkConnection> conns = util.getNetworkConnectionsByNcGroupId(
                                                            nc.getNcGroupId(), log);
        for (NetworkConnection eachConn : conns) {
            // Only group members with protection type 10 or 11 are checked for ODU pool TPs, and
            // all other members are skipped.
            if (eachConn.getProtectionType() != 11 &&
                eachConn.getProtectionType() != 10) {
                continue;
            }
            OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(eachConn.getId());
            List<OtnTp> reliableTps = otnNcUtil.getAllReliableTpsByNc(otnNc);
            for (OtnTp tp : reliableTps) {
                if (tp != null && tp.getNode() != null) {
                    if (tp.getNode().isPSD()) {
                        // The card mode is read from the physical TP. A TP that is itself of type
                        // TptPtp or TptFtp uses its own tpid, and any other TP type uses its
                        // ptpid.
                        long ptpId = -1;
                        if (tp.getTptype() != TPType.TptPtp &&
                                tp.getTptype() != TPType.TptFtp) {
                            ptpId = tp.getPtpid();
                        } else {
                            ptpId = tp.getTpid();
                        }
                        String cardMode = otnTpUtil.getOtnTpParamByTpIdParamName(
                                ptpId, TpParameterNameNumEnum.cardmode.getParamNumValue());
                        // A TP on a PSD node in this card mode is skipped, so the ODU pool test
                        // below does not apply to it.
                        if (cardMode != null && !cardMode.isEmpty() &&
                                cardMode.equalsIgnoreCase(
                                        "otnnid1gbeor10gbeclientotu2oduflexnetworkmode")) {
                            continue;
                        }
                    }
                }
                // Any TP that reaches this test and whose native name is in an ODU pool rejects
                // the resize at once. TPs on non-PSD nodes reach it directly.
                if (otnTpUtil.isTpPartOfOduPool(tp.getTpnativename())) {
                    mLogger.info("LOG: Invalid request: Resize is not supported for this configuration");
                    resultTag = "I18N_OPERATION_INVALID_RESIZE_OPERATION";
                    return resultTag;
                }
            }
        }

		String extEml = nc.getExternalEML();
		mLogger.info("LOG: externalEml= {}", extEml);
		// A connection under the microotn EML is allowed only when the context starts with motn_
		// in any letter case. For example, a null context or "otn_x" gives the mOTN
		// tandem-connection tag.
		if (extEml != null && extEml.equalsIgnoreCase("microotn")
				&& (context == null || (!context.toLowerCase().startsWith("motn_")))) {
			mLogger.info("LOG: Invalid request: connection is a mOTN tandem-connection");
			resultTag = "I18N_OPERATION_INVALID_RESIZE_MOTN_TC";
			return resultTag;
		}

		if (null != conns) {
            for (NetworkConnection eachConn : conns) {
                mLogger.info("NetworkConnection : {}", eachConn);
                // Only members with ODUflex rate and a non-zero SDH connection id are checked
                // against their ASON trail. A trail that is missing or has no SNCs passes without
                // further checks.
                if ("oduflex".equalsIgnoreCase(eachConn.getEffectiveRate())) {
                    if (eachConn.getSdhConnectionId() != 0) {
                        mLogger.info("LOG: for trailid - {}", eachConn.getSdhConnectionId());
                        AsonTrail trail = otnAsonGenericService.get(AsonTrail.class,
                                ((int) eachConn.getSdhConnectionId()));

                        mLogger.info("LOG: trail object - {}", trail);
                        if (null != trail && !trail.getSncs().isEmpty()) {
                            mLogger.info("Check NE and GMRE version and reachability status");
                            // Problems with NE type, reachability or version are reported before
                            // any trail-state rule.
                            resultTag = checkNeAndGmreReachability(trail);
                            if (resultTag != null && !resultTag.isEmpty()) {
                                return resultTag;
                            }

                            // A disabled operational state on the trail blocks the resize.
                            if (trail.getOperationalState().equals(
                                    OperationalState.OperationalState_disabled)) {
                                mLogger.info("LOG: trail in disabled state - ");
                                resultTag = "I18N_OPERATION_INVALID_TRAIL_STATE";
                                return resultTag;
                            }

                            // Any SNC whose routing state is not normal blocks the resize.
                            List<Snc> sncList = trail.getSncs().stream()
                                    .filter(s -> s.getRoutingSt() != RoutingSt.RoutingSt_normal)
                                    .collect(Collectors.toList());
                            mLogger.info("LOG: Sncs which is not normal - {} ", sncList);
                            if (null != sncList && !sncList.isEmpty()) {
                                resultTag = "I18N_OPERATION_INVALID_SNC_STATE";
                                return resultTag;
                            }

                            mLogger.info("AsonTrail :  {}", trail);
                            // A null protection type counts as unprotected.
                            if (trail.getProtType() != null
                                    && (trail.getProtType() != ProtectionPathType.ProtectionPathType_notProtected)) {
                                mLogger.info("Invalid Request: "
                                        + "Resize not possible when ASON Trail is Protected,"
                                        + " Please Remove protection,"
                                        + " Perform Resize and add protection");
                                resultTag = "I18N_OPERATION_INVALID_PROTECTION_TYPE";
                                return resultTag;
                            }

                            // A TCM status of 1 on the connection blocks the resize.
                            if (eachConn.getTcmStatus() == 1) {
                                mLogger.info("Invalid Request: "
                                        + "Resize not possible when TCM is Enabled on ASON Trail,"
                                        + " Please Remove TCM, Perform Resize and Create TCM");
                                resultTag = "I18N_OPERATION_INVALID_TCM_STATUS";
                                return resultTag;
                            }

                            // Any SNC in active test mode blocks the resize.
                            List<Snc> sncs = trail.getSncs().stream()
                                    .filter(s -> s.getTestMode() == SncActiveState.SncActiveState_active)
                                    .toList();
                            if (null != sncs && !sncs.isEmpty()) {
                                mLogger.info("Invalid Request: "
                                        + "Resize not possible when Test Mode is Enabled on ASON SNC,"
                                        + " Please Disable Test Mode, Perform Resize and Enable Test Mode");
                                resultTag = "I18N_OPERATION_INVALID_SNC_TEST_MODE";
                                return resultTag;
                            }

                            // The last rule is that no ASON link on the trail's route may be
                            // locked.
                            if (isAdmnStateOfAsonLinkLocked(trail)) {
                                mLogger.info("Invalid Request: Resize not possible when asonLink in locked state");
                                resultTag = "I18N_OPERATION_INVALID_ASON_LINK_LOCKED";
                                return resultTag;
                            }
                        }
                    }
                }
            }
		}
		// An empty tag here means every rule passed for every group member.
		mLogger.info("result tag : {}", resultTag);
		return resultTag;

	}

	
	/**
	 * Runs the locked-link query for the trail and returns true when at least one Ason_LinkAson
	 * comes back. The loop returns at its first element, so the result only shows whether the list
	 * is non-empty.
	 */
	public boolean isAdmnStateOfAsonLinkLocked(AsonTrail trail) {
		
		Map<String, Object> bindVariablesMap = buildCustomQueryToFetchAsonLinks(trail);
        String hql = (String) bindVariablesMap.get(HQL_QUERY);
        // Removing the query text leaves only trailId and admSt as named parameters.
        bindVariablesMap.remove(HQL_QUERY);
        List<Object> linkAsonList = otnAsonGenericService
                .getDataUsingHql(hql, bindVariablesMap);
        mLogger.trace("linkAsonList size : {}", linkAsonList.size());
        
        if(!linkAsonList.isEmpty()){
        	for (Iterator<Object> it = linkAsonList.iterator(); it.hasNext();) {
	            Ason_LinkAson match = (Ason_LinkAson) it.next();
	            mLogger.debug("getlinkIds, linkIds : {}", match.getId());
	            return true;
        	}
        }
        return false;
	}
	
	/**
	 * Selects the distinct ASON links that are joined through Rouphc rows to the route of the
	 * given trail, filtered by trail id and by locked admin state. The returned map holds both
	 * bind values and, under HQL_QUERY, the query text.
	 */
	private Map<String, Object> buildCustomQueryToFetchAsonLinks(AsonTrail trail) {
        Map<String, Object> bindVariablesMap = new HashMap<>();
        String customHqlQuery = "select distinct connec " +
                  "from Ason_LinkAson as connec, " +
                       "Rouphc as rouphc, " +
                       "AsonTrail as trail " +
                  "where connec.id = rouphc.connec.id " +
                	    "and rouphc.route.routeid = trail.route.routeid " +
                  "and trail.id = :trailId " +
                  "and connec.asonAdmState = :admSt";
        
        bindVariablesMap.put("trailId", trail.getId());
        bindVariablesMap.put("admSt", AdminState.AdminState_locked);
        
        bindVariablesMap.put(HQL_QUERY, customHqlQuery);
        mLogger.trace("buildCustomQueryToFetchAsonLinks - {}", bindVariablesMap);
        return bindVariablesMap;
	}


    /**
     * Returns the OCS tag when the A or Z NE of the end, or the NE of any of the trail's cointos
     * entries, has type NEType_ne1870tts. When either end NE is missing, no check is made and the
     * empty string is returned.
     */
    private String endPointsValidator(AsonTrail trail, AsonSbnconnends sbnConnEnd) {
        if (sbnConnEnd.getaNE() != null && sbnConnEnd.getzNE() != null) {
            mLogger.trace("ANe, ZNe type of sbnconnEnd - {}, {}",
                    sbnConnEnd.getaNE().getNeType(), sbnConnEnd.getzNE().getNeType());
            if (sbnConnEnd.getaNE().getNeType().equals(NEType.NEType_ne1870tts)
                    || sbnConnEnd.getzNE().getNeType().equals(NEType.NEType_ne1870tts)) {
                mLogger.error("Ne type OCS is not applicable for resize"); 
                return "I18N_OPERATION_INVALID_FOR_OCS";
            } else if (null != trail.getCointos()
                    && trail.getCointos().stream().anyMatch(c -> c.getNe() != null &&
                    c.getNe().getNeType().equals(NEType.NEType_ne1870tts))) {
                mLogger.error("sbnConnEnd/transit node type OCS is not applicable for resize");
                return "I18N_OPERATION_INVALID_FOR_OCS";
            }
        }
        return "";
    }

    /**
     * Checks NE types, NE and GMRE reachability and GMRE version of the
     * end point NEs of the trail
     *
     * @param trail
     */
    private String checkNeAndGmreReachability(AsonTrail trail) {
        String resultStr = "";
        mLogger.trace("Enter checkNeAndGmreReachability for trail ID : {}", trail.getId());
        List<AsonSbnconnends> sbnConnEndList = trail.getSbnconnends();
        mLogger.trace("AsonSbnconnends : {}", sbnConnEndList);
        if (sbnConnEndList != null && !sbnConnEndList.isEmpty()) {
            for (AsonSbnconnends sbnConnEnd : sbnConnEndList) {
                // Each end is checked for NE types first, and the first non-empty tag stops the
                // loop and is returned. A null or empty end list gives the empty string.
                resultStr = endPointsValidator(trail, sbnConnEnd);
                mLogger.trace("resultStr after endPointsValidator - {}", resultStr);
                if (!resultStr.isEmpty()) {
                    break;
                } else {
                    // Reachability and version are checked only when both end NEs are present.
                    if (sbnConnEnd.getaNE() != null && sbnConnEnd.getzNE() != null) {
                        resultStr = neVersionAndReachabilityValidator(sbnConnEnd, resultStr);
                        mLogger.trace("resultStr after neVersionAndReachabilityValidator - {}",
                                resultStr);
                        if (!resultStr.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }
        mLogger.info("checkNeAndGmreReachability result tag : {}", resultStr);
        return resultStr;
    }

    /**
     * Returns an error tag when an end point NE or its control plane is not
     * reachable or its GMRE version is too old, otherwise resultStr
     */
    private String neVersionAndReachabilityValidator(AsonSbnconnends sbnConnEnd, String resultStr) {
        // Checks run in this order: NE communication of either end (unreachable, in audit or EML
        // unreachable), then GMRE reachability of either end, then GMRE version. So an unreachable
        // NE is reported even when its version is also too low.
        if (sbnConnEnd.getaNE().isTargetUnreachable() || sbnConnEnd.getaNE().isTargetInAudit()
                || sbnConnEnd.getaNE().isTargetEmlUnreachable()
                || sbnConnEnd.getzNE().isTargetUnreachable() || sbnConnEnd.getzNE().isTargetInAudit()
                || sbnConnEnd.getzNE().isTargetEmlUnreachable()) {
            mLogger.info("Either NE(s) are not reachable or NE is in Audit state or SNA is down."
                    + " Please Check NE status or go to Administer > System Control to check SNA process");
            return "I18N_OPERATION_INVALID_NE_COMM_STATE";
        } else if (sbnConnEnd.getaNE().isGMREUnreachable() || sbnConnEnd.getzNE().isGMREUnreachable()) {
            mLogger.info("Either NE(s) control plane status is not reachable,"
                            + " please check control plane status of the NE(s)");
            return "I18N_OPERATION_INVALID_GMRE_COMM_STATE";
        } else {
            // Both control-plane domain versions must compare at or above TARGETVERSION, and if
            // either is below it the GMRE version tag is returned.
            String aneVersion = sbnConnEnd.getaNE().getControlPlaneDomain().getVersion();
            String zneVersion = sbnConnEnd.getzNE().getControlPlaneDomain().getVersion();
            if (BasicGMRENameMapper.compareVersion(aneVersion, TARGETVERSION) >= 0
                    && BasicGMRENameMapper.compareVersion(zneVersion, TARGETVERSION) >= 0) {
                //no error message returned
            } else {
                mLogger.trace("Version: aEnd - {}", aneVersion);
                mLogger.trace("Version: zEnd - {}", zneVersion);
                mLogger.error("ANe/ZNe GMRE version is less than target version");
                return "I18N_OPERATION_INVALID_GMRE_VERSION";
            }
        }
        // Reached only when every check passes, and returns the caller's resultStr, which
        // checkNeAndGmreReachability always passes as an empty string.
        return resultStr;
    }
}
