/*
 * Answers yes-or-no questions about ASON trails, SNCs, network connection categories and request
 * service names, to decide how a modify or remove-protection request on a connection is handled.
 * Request checks compare WdmRequest.getServiceName against fixed operation names, mostly
 * case-insensitively and in one case through the removeProtections list. Trail checks read SNCP
 * switch status, transport network type, SNC test mode and the number of end TpTrans. The
 * open-SNCP test is shared: check3or4EndedAsonSNC calls it to let through three-ended trails whose
 * Z and Z2 ports lie on different logical nodes, as OtnAsonGeneralUtil decides.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.OtnAsonGeneralUtil;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.TpTran;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SNCPSwitchStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SncActiveState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("modifyAndRemoveConnectionUtil")
public class ModifyAndRemoveConnectionUtil
{
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    /**
     * isTrailOpenSNCP uses this to compare the logical nodes of the Z and Z2 end ports.
     */
    @Autowired
    @Qualifier("OtnAsonGeneralUtil")
    protected OtnAsonGeneralUtil otnAsonGeneralUtil;
    final static Logger DEFAULT_LOG = LoggerFactory.getLogger(ModifyAndRemoveConnectionUtil.class);
    static final Logger INTERFACE_LOG = LoggerFactory
            .getLogger("interface.log");

    /**
     * Service names that count as protection removal in the electric-network branch of
     * checkAsonConnForManualOrForcedSNCPSwitch. List.contains needs an exact case match, unlike
     * the equalsIgnoreCase checks elsewhere, and this list includes AutoRemoveProtection, which
     * isModifyConnectionOperation does not accept.
     */
    private static final List<String> removeProtections = new ArrayList<String>(
            Arrays.asList("AutoRemoveProtection", "AutoRemoveProtectionRetainWorking",
                    "AutoRemoveProtectionRetainProtection", "ModifyConnectionRemoveProtection"));
    
    @Autowired
    private NCBrowserJdbcDao browserJdbcDao;

    /**
     * @return the browserJdbcDao
     */
    public NCBrowserJdbcDao getBrowserJdbcDao()
    {
        return browserJdbcDao;
    }

    /**
     * @param browserJdbcDao
     *            the browserJdbcDao to set
     */
    public void setBrowserJdbcDao(NCBrowserJdbcDao browserJdbcDao)
    {
        this.browserJdbcDao = browserJdbcDao;
    }
    /**
     * 
     * Returns true when a trail is in a manual or forced SNCP switched state
     */
    public boolean checkAsonConnForManualOrForcedSNCPSwitch(List<AsonTrail> trailList,
            WdmRequest req)
    {
        DEFAULT_LOG
                .trace("In method checkAsonConnForManualOrForcedSNCPSwitch   :  Check serviceName {}",
                        req.getServiceName());

        // A null or empty list, or a request without a service name, gives false without looking
        // at any trail.
        if (null != trailList && !trailList.isEmpty()
                && req.getServiceName() != null)
        {
            for (AsonTrail trail : trailList)
            {
                DEFAULT_LOG
                        .trace("Trail switch state {} transportNtw {}",
                                trail.getSncpSwitchSt(),
                                trail.getTransportNtw());
                if ((trail.getSncpSwitchSt() == SNCPSwitchStatus.SNCPSwitchStatus_someSwitchForced) || (trail
                        .getSncpSwitchSt() == SNCPSwitchStatus.SNCPSwitchStatus_someSwitchManual))
                {
                    // Example: AutoRemoveProtection on a trail with a forced switch gives true
                    // only when the trail's network is electric, while ModifyConnection, in any
                    // letter case, gives true for any trail with a forced or manual switch.
                    if ((removeProtections.contains(req.getServiceName()) && (trail
                            .getTransportNtw() == TransportNtwType.TransportNtwType_electric)) || (req
                                    .getServiceName().equalsIgnoreCase("ModifyConnection")))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 
     * Returns true when the SNCs of the first trail having SNCs have Test Mode
     * enabled and the request is a modify operation
     */
    public boolean checkTestModeForModifyConnection(List<AsonTrail> trailList,
            WdmRequest req)
    {
        DEFAULT_LOG.trace("Service name : {} ", req.getServiceName());

        if (trailList != null && !trailList.isEmpty()
                && req.getServiceName() != null)
        {

            for (AsonTrail trail : trailList)
            {
                Set<Snc> sncs = trail.getSncs();
                if (sncs != null)
                {
                    // Only the first trail whose SNC set is non-null is examined, and its answer
                    // is returned even when false, so later trails never affect the result.
                    return checkIfSNCisTestmodeEnabled(sncs, req);
                }
            }
        }
        return false;

    }

    /**
     * 
     * Returns true when an SNC has Test Mode enabled and the request is a
     * modify operation
     */
    public boolean checkIfSNCisTestmodeEnabled(Set<Snc> sncs, WdmRequest req)
    {
        for (Snc snc : sncs)
        {
            DEFAULT_LOG.debug("SNC id {}  Test Mode state {}", snc.getId(),
                    snc.getTestMode());

            if (snc.getTestMode() == SncActiveState.SncActiveState_active)
            {
                // One active SNC is enough when the request is a modify operation.
                if (isModifyConnectionOperation(req))
                {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * True for the union of the categories in isConnectionMxP (6, 4, 3) and isConnectionCp (5, 11,
     * 15, 14, 20), so the three lists have to be kept in step.
     */
    public boolean isConnectionCpOrMxP(NetworkConnection nc)
    {
        return (nc.getConnectionCategory() == 6
                || nc.getConnectionCategory() == 4
                || nc.getConnectionCategory() == 3
                || nc.getConnectionCategory() == 5
                || nc.getConnectionCategory() == 11
                || nc.getConnectionCategory() == 15
                || nc.getConnectionCategory() == 14
                || nc.getConnectionCategory() == 20);
    }

    public boolean isConnectionMxP(NetworkConnection nc)
    {
        return (nc.getConnectionCategory() == 6
                || nc.getConnectionCategory() == 4
                || nc.getConnectionCategory() == 3);
    }

    public boolean isConnectionCp(NetworkConnection nc)
    {
        return (nc.getConnectionCategory() == 5
                || nc.getConnectionCategory() == 11
                || nc.getConnectionCategory() == 15
                || nc.getConnectionCategory() == 14
                || nc.getConnectionCategory() == 20);
    }

    /**
     * Case-insensitive match against six modify service names. AutoRemoveProtection is not one of
     * them, though it is in removeProtections. The service name must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    public boolean isModifyConnectionOperation(WdmRequest req)
    {
        boolean check = false;
        if (req.getServiceName()
                .equalsIgnoreCase("ModifyConnectionRemoveProtection")
                || req.getServiceName().equalsIgnoreCase("ModifyConnection")
                || req.getServiceName()
                        .equalsIgnoreCase("ModifyConnectionAddProtection")
                || req.getServiceName().equalsIgnoreCase("AutoAddProtection")
                || req.getServiceName().equalsIgnoreCase(
                        "AutoRemoveProtectionRetainWorking")
                || req.getServiceName().equalsIgnoreCase(
                        "AutoRemoveProtectionRetainProtection"))
        {
            check = true;
        }
        return check;
    }

    /**
     * Accepts the three protection-removal names that isModifyConnectionOperation also accepts,
     * with the same need for a non-null service name.
     */
    public boolean isRemoveProtection(WdmRequest req)
    {

        boolean check = false;
        if (req.getServiceName()
                .equalsIgnoreCase("ModifyConnectionRemoveProtection")
                || req.getServiceName().equalsIgnoreCase(
                        "AutoRemoveProtectionRetainWorking")
                || req.getServiceName().equalsIgnoreCase(
                        "AutoRemoveProtectionRetainProtection"))
        {
            check = true;
        }

        return check;
    }

    /**
     * True when the list holds two or more trails and the request has a service name. The list
     * must not be null, because its size is read for logging first.
     */
    public boolean checkIShapeForModifyConnection(List<AsonTrail> trailList,
            WdmRequest req)
    {

        DEFAULT_LOG.trace(
                "checkIShapeForModifyConnection Trail Size : {}, Service name : {} ",
                trailList.size(), req.getServiceName());

        if (!trailList.isEmpty() && (trailList.size() > 1)
                && req.getServiceName() != null)
        {
            DEFAULT_LOG.trace("I-Shaped SNC");
            return true;
        }
        else
            return false;

    }

    /**
     * Returns true at the first trail with three or more end TpTrans that is not open SNCP.
     * isTrailOpenSNCP needs exactly three ends, so a four-ended trail always gives true. A
     * three-ended trail gives true only when it has no Z2 end or its Z and Z2 ports are on the
     * same logical node.
     */
    public boolean check3or4EndedAsonSNC(List<AsonTrail> trailList,
            WdmRequest req)
    {

        DEFAULT_LOG.trace("check3or4EndedAsonSNC Service name : {} ",
                req.getServiceName());

        if ((trailList != null && !trailList.isEmpty())
                && req.getServiceName() != null)
        {

            for (AsonTrail trail : trailList)
            {

                if (null != trail && null != trail.getEndTptrans()
                        && trail.getEndTptrans().size() >= 3)
                {
                    if(isTrailOpenSNCP(trail)){
                        //open SNCP trails are not blocked
                    }else{
                        DEFAULT_LOG.trace("trail.getEndTptrans().size() {} ",
                                trail.getEndTptrans().size());
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Decides from the first trail with exactly three end TpTrans and returns that trail's
     * open-SNCP result. Trails before it with other end counts are skipped, and the result is
     * false when no trail has three ends.
     */
    public boolean isTrailOpenSNCP(List<AsonTrail> trailList){
        for (AsonTrail trail : trailList)
        {
            if (null != trail && null != trail.getEndTptrans()
                    && trail.getEndTptrans().size() == 3)
                return isTrailOpenSNCP(trail);
            
        }
        return false;
    }


    /**
     * Open SNCP means exactly three end TpTrans, a Z2 end that is present, and Z and Z2 end ports
     * that compareLogicalNodeAreSameForOCS reports as not on the same logical node.
     */
    public boolean isTrailOpenSNCP(AsonTrail trail){
        boolean isTrailOpenSNCP = false;
        if (null != trail && null != trail.getEndTptrans()
                && trail.getEndTptrans().size() == 3)
        {
            TpTran z2TpTran = trail.getZ2endTpTran();
            if(null != z2TpTran)
            {
                // The Z end is read without a null check, so a trail that has a Z2 end needs its Z
                // end, TP and port set as well.
                Port z1Port = trail.getZendTpTran().getTp().getPrt();
                Port z2Port = z2TpTran.getTp().getPrt();
                
                if (!otnAsonGeneralUtil.compareLogicalNodeAreSameForOCS(z1Port, z2Port))
                {
                    isTrailOpenSNCP = true;
                    DEFAULT_LOG.trace("OpenSncp - true");
                }
            }
        }
        
        return isTrailOpenSNCP;
    }
}
