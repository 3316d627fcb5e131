/*
 * Serves alarm browser queries as the Spring bean OtnRCABrowser. Request methods pass the
 * NMLAlarmBrowserRequest unchanged to the injected NMLAlarmBrowserHelper, always reached through
 * getAlmBrowserHelper, and return the helper's response object as is. No filtering, caching or
 * logging happens here. The helper therefore has to be wired before any query runs.
 */
package com.belvevan.oms1350.wdm.appserver.services.alarms.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.alarms.NMLAlarmBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NetworkWideImpactHolder;

import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OtnRCABrowser")
public class NMLAlarmsBrowserServiceImpl implements NMLAlarmBrowser {
    /**
     * This is the service's only state. It is null until Spring calls the autowired setter, and a
     * query made before then fails with a NullPointerException on the getter's result.
     */
    private NMLAlarmBrowserHelper almBrowserHelper;

    public NMLAlarmBrowserHelper getAlmBrowserHelper() {
        return almBrowserHelper;
    }

    /**
     * Setter injection: Spring supplies the helper bean after construction. The setter can also be
     * called directly to swap in another helper.
     */
    @Autowired
    public void setAlmBrowserHelper(
            NMLAlarmBrowserHelper almBrowserHelper) {
        this.almBrowserHelper = almBrowserHelper;
    }

    public NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getSelfAndServerAlarmsForConnection(req);
    }

    public NMLAlarmBrowserResponse getAllElementaryAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getAllElementaryAlarms(req);
    }
 
    public NMLAlarmBrowserResponse getAllCorrelatedAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getAllCorrelatedAlarms(req);
    }

    public NMLAlarmBrowserResponse getAllAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getAllAlarms(req);
    }
    
    public NMLAlarmBrowserResponse getServerAlarmsForERP(NMLAlarmBrowserRequest req) {
    	return null;
    }

    public NMLAlarmBrowserResponse getL0L1AlarmsForESMService(NMLAlarmBrowserRequest req) {
        return null;
    }

    public NMLAlarmBrowserResponse getFilteredPhysicalAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getFilteredPhysicalAlarms(req);
    }
    
    public NMLAlarmBrowserResponse getFilteredTrailAndPathAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getFilteredTrailAndPathAlarms(req);
    }

    public NMLAlarmBrowserResponse getAsonAlarmsForConnection(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getAsonAlarmsForConnection(req);
    }

    public NMLAlarmBrowserResponse getEqmAlarmsForConnection(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getEqmAlarmsForConnection(req);
    }

    /**
     * Unlike the other queries, this takes no request and skips the helper's own methods. It asks
     * the helper's OTN alarms DAO for the network-level impact list, so both the helper and its
     * DAO must be set.
     */
    public List<NetworkWideImpactHolder> getAlarmsNetworkImpact() {
        return getAlmBrowserHelper().getOtnAlarmsBrowserDao().getNetowrkLevelAlarmsImpact();
    }


    public NMLAlarmBrowserResponse getRootCauseAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getRootCauseAlarms(req);
    }

    public NMLAlarmBrowserResponse getNonRootCauseAlarms(NMLAlarmBrowserRequest req) {
        return getAlmBrowserHelper().getNonRootCauseAlarms(req);
    }
}
