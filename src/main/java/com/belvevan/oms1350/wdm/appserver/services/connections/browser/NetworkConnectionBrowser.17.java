package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc.TPBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NoteListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMStatus;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.dao.jdbc.NotesJdbcDao;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser {

    private ConnectionBrowserDAO connBrowserDao;
    private TPBrowserJdbcDao otnTpBrowserDao;
    private TPBrowserHelper otnTpBrowserHelper;
    private NotesJdbcDao otnNoteDao;
    private NoteListServiceHelper otnNoteHelper;

    public TPBrowserJdbcDao getOtnTpBrowserDao() {
        return otnTpBrowserDao;
    }

    public void setOtnTpBrowserDao(TPBrowserJdbcDao otnTpBrowserDao) {
        this.otnTpBrowserDao = otnTpBrowserDao;
    }

    public TPBrowserHelper getOtnTpBrowserHelper() {
        return otnTpBrowserHelper;
    }

    public void setOtnTpBrowserHelper(TPBrowserHelper otnTpBrowserHelper) {
        this.otnTpBrowserHelper = otnTpBrowserHelper;
    }

    public NotesJdbcDao getOtnNoteDao() {
        return otnNoteDao;
    }

    public void setOtnNoteDao(NotesJdbcDao otnNoteDao) {
        this.otnNoteDao = otnNoteDao;
    }

    public NoteListServiceHelper getOtnNoteHelper() {
        return otnNoteHelper;
    }

    public void setOtnNoteHelper(NoteListServiceHelper otnNoteHelper) {
        this.otnNoteHelper = otnNoteHelper;
    }

    /**
     * Builds the ORDER BY column list from the comma-separated "sort" value of the filter. Returns
     * "" for a null filter or when no "sort" value is given. Each recognised name adds one column
     * followed by ", ", so a non-empty result always ends in a trailing comma and space that the
     * caller must handle. Names that match no branch add nothing.
     */
    public String getSortingColumns(NamedFilter filter) {

        Logger lg = this.getGenericServiceLogger();
        lg.debug("getSortingColumns() begin. Req= {}", filter);

        // If there's no request, we don't have anything to do
        if (filter == null) {
            return "";

        }
        StringBuilder toBeSortedColumns = new StringBuilder();

        // 1. Check that request has "sort"
        final String sortCondition = filter.getFilterValueString("sort");
        if ((sortCondition != null) && (!sortCondition.isEmpty())) {
            String[] columnNames = sortCondition.split(",");
            // Empty segments are skipped, so "guiLabel,,state" gives the same result as
            // "guiLabel,state".
            for (final String columnName : columnNames) {
                // Most branches use a case-sensitive contains(), so a prefixed name such as
                // "-guiLabel" still matches. Only the first matching branch applies, so moving a
                // branch above another with an overlapping substring changes which column is
                // picked.
                if (!columnName.isEmpty()) {
                    // 2. Based on requested column name, select sorting column from the corresponding table
                    if (columnName.contains(("guiLabel"))) {
                        toBeSortedColumns.append(" NC.CONNECTIONNAME, ");

                    } else if (columnName.contains(("effectiveRate"))) {
                        toBeSortedColumns.append(" NC.EFFECTIVERATE, ");
                    } else if (columnName.equalsIgnoreCase(("connectionAlias"))
                            || columnName.equalsIgnoreCase(("-connectionAlias"))) {
                        toBeSortedColumns.append(" NC.CONNECTIONALIAS, ");
                    } else if (columnName.contains(("createdByUser"))) {
                        toBeSortedColumns.append(" NC.CREATIONUSER, ");
                    } else if (columnName.contains(("receivedDate"))) {
                        toBeSortedColumns.append(" NC.CREATIONTIME, ");
                    } else if (columnName.contains(("modifiedBy"))) {
                        toBeSortedColumns.append(" NC.MODIFICATIONUSER, ");
                    } else if (columnName.contains(("modifiedDate"))) {
                        toBeSortedColumns.append(" NC.MODIFICATIONTIME, ");
                    } else if (columnName.contains(("uptimeOpstate"))) {
                        // NVL maps a missing uptime to -1, so rows without a value sort together
                        // at the low end instead of wherever the database puts nulls. The alias
                        // lets the ORDER BY refer to the computed column.
                        toBeSortedColumns.append(" NVL(NCU.UPTIME_OPSTATE_MS, -1) AS UPTIME_OPSTATE_MS, ");
                    } else if (columnName.contains(("uptimeUas"))) {
                        toBeSortedColumns.append(" NVL(NCU.UPTIME_UAS_MS, -1) AS UPTIME_UAS_MS, ");
                    } else if (columnName.contains(("state"))) {
                        toBeSortedColumns.append(" NDOV.CONNECTIONSTATELABEL, ");
                    } else if (columnName.contains(("displayProtectionType"))) {
                        toBeSortedColumns.append(" NDOV.DISPLAYPROTECTIONTYPELABEL, ");
                    } else if (columnName.contains(("alarmState"))) {
                        toBeSortedColumns.append(" NDOV.ALMSTATE, ");
                    } else if (columnName.contains(("operationalState"))) {
                        toBeSortedColumns.append(" NDOV.OPERATIONALSTATE, ");
                    } else if (columnName.contains(("stepState"))) {
                        toBeSortedColumns.append(" NDOV.IMPLEMENTATIONSTATUSLABEL, ");
                    } else if (columnName.contains(("discrepancyString"))) {
                        toBeSortedColumns.append(" NDOV.AUDITSTATELABEL, ");
                    } else if (columnName.contains(("connectionType"))) {
                        toBeSortedColumns.append(" NDOV.CONNECTIONTYPELABEL, ");
                    } else if (columnName.contains(("serviceState"))) {
                        toBeSortedColumns.append(" NDOV.SERVICESTATELABEL, ");
                    } else if (columnName.contains(("diversityGroupOperState"))) {
                        toBeSortedColumns.append(" NDOV.DGOPERATIONALSTATE, ");
                    } else if (columnName.contains(("olcState"))) {
                        toBeSortedColumns.append(" NDOV.OLCSTATELABEL, ");
                    } else if (columnName.contains(("serverAlmState"))) {
                        toBeSortedColumns.append(" NDOV.SERVERALMSTATE, ");
                    } else if (columnName.contains(("a1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.FROMNE1, ");
                    } else if (columnName.contains(("a1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.FROMNE1, ");
                    } else if (columnName.contains(("z1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.TONE1, ");
                    } else if (columnName.contains(("z1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.TONE1, ");
                    } else if (columnName.contains(("a1PortName"))) {
                        toBeSortedColumns.append(" NCCV.FROMTP1, ");
                    } else if (columnName.contains(("z1PortName"))) {
                        toBeSortedColumns.append(" NCCV.TOTP1, ");
                    } else if (columnName.contains(("nmlASAPName"))) {
                        toBeSortedColumns.append(" OTNNCV.ASAPNAME, ");
                    } else if (columnName.contains(("accessCtrlDomain"))) {
                        toBeSortedColumns.append(" NCCV.ACD, ");
                    } else if (columnName.contains(("diversityGroupName"))) {
                        toBeSortedColumns.append(" NDOV.DIVERSITYGROUPNAME, ");
                    } else if (columnName.contains(("category"))) {
                        toBeSortedColumns.append(" NDOV.CATEGORYLABEL, ");
                    } else if (columnName.contains(("TCMEnabled"))) {
                        toBeSortedColumns.append(" NDOV.TCMENABLEDLABEL, ");
                    } else if (columnName.contains(("asap"))) {
                        toBeSortedColumns.append(" OTNNCV.ALMPROFENABLED, ");

                    } else if (columnName.contains(("lockState"))) {
                        toBeSortedColumns.append(" NDOV.LOCKSTATELABEL, ");

                    } else if (columnName.contains(("capacity"))) {
                        toBeSortedColumns.append(" NDOV.CAPACITY, ");
                    } else if (columnName.contains(("connectionAlias2"))) {
                        toBeSortedColumns.append(" NDOV.ALIAS2, ");
                    } else if (columnName.contains(("reversionGroupName"))) {
                        toBeSortedColumns.append(" NDOV.REVERSIONCGROUP, ");
                    } else if (columnName.contains(("scheduledJobs"))) {
                        toBeSortedColumns.append(" NDOV.SCHEDULEDJOBS, ");
                    }
                    else if (columnName.contains(("lineModeProfile"))) {
                        toBeSortedColumns.append(" NDOV.LINEMODEPROFILE, ");
                    } else if (columnName.contains(("provisionableWavekey"))) {
                        toBeSortedColumns.append(" OTNNCV.WAVEKEYCONFIG, ");
                    }

                    else if (columnName.contains(("orderNumber"))) {
                        toBeSortedColumns.append(" NCORDERV.ORDERNUMBER, ");
                    } else if (columnName.contains(("orderType"))) {
                        toBeSortedColumns.append(" NCORDERV.ORDERTYPELABEL, ");
                    }

                    else if (columnName.contains(("labelName"))) {
                        toBeSortedColumns.append(" NCOLV.LABELLIST, ");
                    }

                    //SERVICE COST
                    else if (columnName.contains(("serviceCost"))) {
                        toBeSortedColumns.append(" NC.SERVICECOST, ");
                    }
                }
            } // end for
        }
        if (lg.isDebugEnabled()) {
            lg.debug("getSortingColumns() exit. Return {}", toBeSortedColumns.toString());
        }
        return toBeSortedColumns.toString();
    }

    /**
     * Appends a TCM status condition to filterStr, joined with " AND " when filterStr already
     * holds text. An empty list returns filterStr unchanged. A null entry stands for "no status
     * stored" and is matched with IS NULL. For ["0", null, "1"] the added text is "( nc.tcmstatus
     * is null  or nc.tcmstatus in (0,1)) ". For [null] alone it is "( nc.tcmstatus is null ) ".
     * For ["1","2"] it is " ( nc.tcmstatus in (1,2) ) ".
     */
    private String applyFilterOnTcmStatus(String filterStr, List<String> filterQueryTcmEnabledList) {
        List<String> filterQueryTcmEnabledNonNullList = null;
        if (filterQueryTcmEnabledList.size() > 0) {
            if (filterStr.length() > 0) {
                filterStr += " AND ";
            }
            // This opens a parenthesis that only the two branches reached with a non-null filtered
            // list close. The list stays null when there was no null entry, and that is how the
            // plain IN branch below is chosen.
            if (filterQueryTcmEnabledList.contains(null)) {
                filterStr += "( nc.tcmstatus is null ";

                filterQueryTcmEnabledNonNullList = filterQueryTcmEnabledList.stream().filter(str -> str != null)
                        .collect(Collectors.toList());

            }

            if (filterQueryTcmEnabledNonNullList == null) {
                final String filterValue = String.join(",", filterQueryTcmEnabledList);

                filterStr += (" ( nc.tcmstatus in (" + filterValue + ") ) \n");
            } else if ((filterQueryTcmEnabledNonNullList != null) && (filterQueryTcmEnabledNonNullList.size() > 0)) {
                final String filterValue = String.join(",", filterQueryTcmEnabledNonNullList);

                filterStr += " or nc.tcmstatus in (" + filterValue + ")) \n";

            } else {
                filterStr += ") \n";

            }

        }
        return filterStr;

    }

    /**
     * Maps each comma-separated TCM status name to the numeric codes stored in the tcmstatus
     * column. A name that from_str does not recognise gives -1, which appears to match no stored
     * code. TCM_STATUS_NA adds both 0 and null, so rows with no status match as well;
     * applyFilterOnTcmStatus relies on that null entry. tcmEnabled must not be null.
     */
    private List<String> getTcmStatus(String tcmEnabled) {
        final String tcmStatusValues[] = tcmEnabled.split(",");
        final List<String> filterQueryList = new ArrayList<>();
        for (int i = 0; i < tcmStatusValues.length; i++) {
            final Wdm_TCMStatus tcmStatus = Wdm_TCMStatus.from_str(tcmStatusValues[i]);
            if (tcmStatus == null) {
                filterQueryList.add(String.valueOf(-1));
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_NA)) {
                filterQueryList.add(String.valueOf(0));
                filterQueryList.add(null);
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_ENABLED)) {
                filterQueryList.add(String.valueOf(1));
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_NONE)) {
                filterQueryList.add(String.valueOf(2));
            }
        }
        return filterQueryList;

    }

    /**
     * Returns true only when one comma-separated entry equals connType, ignoring case. Partial
     * matches do not count: "OCH" does not match "OCH_X". connTypes must not be null.
     */
    public boolean isThisConnTypeSet(String connTypes, String connType) {
        boolean itIs = false;
        String[] connTypeList = connTypes.split(",");
        for (String ct : connTypeList) {
            if (ct.equalsIgnoreCase(connType)) {
                itIs = true;
                break;
            }
        }
        return itIs;

    }

    @Override
    public NetworkConnectionBrowserResponse getNetworkConnectionByInvariantConnId(Long invariantConnId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getConnectionByInvariantConnId().  invariantConnId is {}: ", invariantConnId);

        NetworkConnection nc = connBrowserDao.getNetworkConnectionByInvariantConnId(invariantConnId);

        List<NetworkConnection> ncList = new ArrayList<>();
        ncList.add(nc);

        // An empty request is passed so the response is built with default request settings.
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getConnectionByInvariantConnId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    @Override
    public NetworkConnectionBrowserResponse getNetworkConnectionByConnId(Long connId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getConnectionByConnId().  ConnId is {}: ", connId);

        NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(connId);

        List<NetworkConnection> ncList = new ArrayList<>();
        // A missing connection leaves the list empty, so the response is populated with no
        // connections.
        if (nc != null) {
            ncList.add(nc);
        }

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getConnectionByInvariantConnId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    public NetworkConnectionBrowserResponse getPrimaryNetworkConnectionForId(Long connectionId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getPrimaryNetworkConnectionForId(). connectionId is {}: ", connectionId);

        NetworkConnection nc = connBrowserDao.getPrimaryNetworkConnectionForId(connectionId);

        List<NetworkConnection> ncList = new ArrayList<>();
        ncList.add(nc);

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getPrimaryNetworkConnectionForId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    public CmDataBrowserResponse getCmData(CmDataBrowserRequest req) {
        Logger lg = getGenericServiceLogger();
        lg.info("getCmData() called with req:  {}", req);

        // The helper is given the configured maximum row count, which caps how many rows the
        // response can hold.
        CmDataBrowserResponse resp = this.getConnHelper().getCmData(req, this.getMaxRows());
        lg.info("Exit getCmData");
        return resp;

    }

    @Override
    public List<NetworkConnection> retrieveRouteTopoData(Long connId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter retrieveRouteTopoData().  ConnectionId is {}: ", connId);

        List<NetworkConnection> resp = connBrowserDao.retrieveRouteTopoData(connId);
        return resp;
    }

    public NetworkConnection getNcbyNprTlId(long nprTlId) {

        Logger lg = LogHolder.getTracer();
        // LogHolder may supply no tracer here, so a named logger is created instead so the debug
        // call below always has a logger.
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service getNcbyNprTlId ");
        }

        lg.debug("Enter getNcbyNprTlId().  nprTlId is {}: ", nprTlId);

        NetworkConnection resp = connBrowserDao.getNcByNprTlId(nprTlId);
        return resp;

    }

    public NetworkConnection getNetworkConnectionByTlId(long tlId) {

        Logger lg = LogHolder.getTracer();
        // Same logger fallback as in getNcbyNprTlId. The logger is not used afterwards in this
        // method.
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service getNetworkConnectionByTlId ");
        }

        NetworkConnection ncId = connBrowserDao.getNcByTlId(tlId);

        return ncId;
    }

    public List<NbiPhysicalConnFromConnec> getTlFromAsonConnecView(long tlId) {
        List<NbiPhysicalConnFromConnec> asonConnList = connBrowserDao.getTlFromAsonConnecView(tlId);
        return asonConnList;

    }

    /**
     * Builds an SQL condition from the "operationalstate" and "olcState" values of the filter.
     * filter must not be null. Returns "" when neither value is given.
     */
    public String constructMoreFilter(NamedFilter filter) {
        StringBuilder filterStr = new StringBuilder("");
        final String opstateFilter = "alarminfo.operationalstate in ( ";
        final String olcStateFilterMaintenance = "olc.olcstate is not null ";
        final String olcstateFilterInService = "olc.olcstate is null ";
        String olcStateFilter = null;
        final String opstateFilterForNull = "alarminfo.operationalstate is null or ";
        StringBuilder opstatesetInt = new StringBuilder("");
        String str = filter.getFilterValueString("operationalstate");
        if (StringUtils.isNotBlank(str)) {
            String[] opstateval = str.split(",");
            for (int i = 0; i < opstateval.length; i++) {
                // The state names are matched ignoring case and mapped to codes: down=1, up=0,
                // degraded=2. Any other name is ignored.
                if (opstateval[i].equalsIgnoreCase("down")) {
                    opstatesetInt.append("1,");
                } else if (opstateval[i].equalsIgnoreCase("up")) {
                    opstatesetInt.append("0,");
                    // "up" also matches rows with no stored state, so a null check is placed in
                    // front of the IN clause. For "down,up" the result is
                    // "alarminfo.operationalstate is null or alarminfo.operationalstate in (
                    // 1,0)".
                    filterStr.append(opstateFilterForNull);
                } else if (opstateval[i].equalsIgnoreCase("degraded")) {
                    opstatesetInt.append("2,");
                }
            }
            // This removes the comma left after the last code, so "1,0," becomes "1,0".
            if (opstatesetInt.toString().endsWith(",")) {
                opstatesetInt = new StringBuilder(opstatesetInt.substring(0, opstatesetInt.length() - 1));
            }
            filterStr.append(opstateFilter + opstatesetInt + ")");

        }

        str = filter.getFilterValueString("olcState");
        if (StringUtils.isNotBlank(str)) {
            // Only a single value equal to the Maintenance or InService state text is recognised.
            // A list or any other value adds no olcState condition. Maintenance means a row exists
            // in olc, and InService means none does.
            if (str.equalsIgnoreCase(OlcState.OlcState_Maintenance.toString())) {
                olcStateFilter = olcStateFilterMaintenance;
            } else if (str.equalsIgnoreCase(OlcState.OlcState_InService.toString())) {
                olcStateFilter = olcstateFilterInService;
            }
        }

        if (olcStateFilter != null) {
            // trim() keeps a whitespace-only string from counting as an earlier condition, so "
            // and " is added only after a real operational state clause.
            if (filterStr.toString().trim().length() > 0) {
                filterStr.append(" and " + olcStateFilter);
            } else {
                filterStr = new StringBuilder(olcStateFilter);
            }

        }

        return filterStr.toString();

    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Collection retrievals
    //
    ////////////////////////////////////////////////////////////////////////////////

    public NetworkConnectionBrowserResponse getNetworkConnectionsByScId(String scId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter getNetworkConnectionsByScId(). scId= {}", scId);

        List<Long> ncIdList = connBrowserDao.getNcIdsByScId(scId);

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getNetworkConnetionsByScId() populateResp with  ncIdList = {}", ncIdList);
        this.populateNcBrowserResp(resp, req, ncIdList, false);
        return resp;
    }

    public String getNcNameFromLCCID(int lccid) {
    	String connName = connBrowserDao.getNcNameFromLCCID(lccid);
    	return connName;
    }
    
    public Map<Long, String> getNcNameMapFromLCCIDs(List<Long> lccids) {
	    Map<Long, String> lccIdNcNameMap = connBrowserDao.getNcNameMapFromLCCIDs(lccids);
	    return lccIdNcNameMap;
    }

	@Override
	public List<AlarmedNetworkConnectionLite> getNetworkConnectionsWithUpdatedAlarmState(long sinceThisTime) {
		// Returns only the connections whose alarm state changed after sinceThisTime. The unit and
		// how the bound is compared are decided by the DAO.
		return connBrowserDao.getConnectionsWithUpdatedAlarmState(sinceThisTime);
	}

	@Override
	public List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long sinceThisTime) {
		return connBrowserDao.getOtnPSEDataWithUpdatedPseState(sinceThisTime);
	}

	@Override
	public List<LinkUtilization> getUpdatedLinkUtilizationDetails(long sinceThisTime) {
		return connBrowserDao.getUpdatedLinkUtilizationDetails(sinceThisTime);
	}

	public Map<Long, String> getNetworkConnectionsWithDmNeeded(long sinceThisTime) {
		return connBrowserDao.getNetworkConnectionsWithDmNeeded(sinceThisTime);
	}

}
