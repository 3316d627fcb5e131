package com.belvevan.oms1350.wdm.appserver.dao.alarms;

import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.AlarmInfoHolder;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.NbiAlarmInfoHolder;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NetworkWideImpactHolder;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface NMLAlarmsBrowserDao {
    
    /**
     * Get the correlated alarms for the given connections and NE.
     * The correlated alarm being returned here is the elementary alarms on the connections
     * 
     * @param connIds a set of connection IDs.
     * @param neName the NE name.
     * @return a list of elementary alarm objects.
     */
    List<AlarmInfoHolder> getElementaryAlarmsOfConnections(Set<Long> connIds, String neName);
    
    /**
     * Get the correlated alarms for the given EXT-TTP IDs and owner NE.
     * The correlated alarm being returned here is the elementary alarms on the EXT-TTP.
     * 
     * @param extTtpIds a set of EXT-TTP IDs.
     * @param ownerNeId the owner NE ID.
     * @return a list of elementary alarm objects.
     */
    List<AlarmInfoHolder> getElementaryAlarmsOfExternalObjects(Set<Long> extTtpIds, String ownerNeId);
    
    /**
     * Get the ASON correlated alarms for the given ASON object IDs and owner NE.
     * 
     * @param asonObjIds a set of ASON object IDs.
     * @param ownerNeId the owner NE ID.
     * @return a list of elementary alarm objects.
     */
    List<AlarmInfoHolder> getElementaryAlarmsOfAsonObjects(Set<Long> asonObjIds, String ownerNeId);
    
    /**
     * Get the equipment alarms as correlated alarm for the input the connections and the profile id
     */
    List<AlarmInfoHolder> getEquipmentAlarmsOfConnections(Set<Long> connIds, Long profileId, String neName);
    
    /**
     * Get all the alarms originating at MUX and non-MUX trails
     * 
     * @return a list of alarm objects.
     */
    List<AlarmInfoHolder> getAllAlarmsAtPhysicalLayer(Map<String, Object> filtersMap);

    /**
     * Get all the alarms originating at the WDM trails.
     * 
     * @return a list of alarm objects.
     */
    List<AlarmInfoHolder> getAllAlarmsAtTrailAndPathLayer(Map<String, Object> filtersMap);
    
    /**
     * Returns the elementary alarms raised on the NE with the given ID, as northbound holders.
     */
    List<NbiAlarmInfoHolder> getAllElementaryAlarms(String neId);

    /**
     * Returns the correlated alarms of the NE with the given ID, as northbound holders.
     */
    List<NbiAlarmInfoHolder> getAllCorrelatedAlarms(String neId);

    /**
     * Returns the physical-layer correlated alarms of the NE with the given ID, as northbound
     * holders.
     */
    List<NbiAlarmInfoHolder> getAllPhysicalCorrelatedAlarms(String neId);

    List<NetworkWideImpactHolder> getNetowrkLevelAlarmsImpact();

    /**
     * Pages through root cause alarms; firistRow is the first row of the page and batchSize the
     * number of rows.
     */
    List<AlarmInfoHolder> getRootCauseAlarms(int firistRow, int batchSize);

    /**
     * Pages through the alarms that are not root causes for the given root ID, with the same
     * paging arguments.
     */
    List<AlarmInfoHolder> getNonRootCauseAlarms(String rootId, int firistRow, int batchSize);

}
