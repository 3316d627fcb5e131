package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionObjectLabel;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcOperStateAndDgInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NprNcAttributes;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.common.model.LinkUtilNC;
import com.belvevan.oms1350.wdm.common.model.NMSncData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

  /**
   * Returns diversity group and operational state rows for the given connection ids, or null when
   * the ids must be inserted and the set is null or empty.
   */
  protected List<NcOperStateAndDgInfo> getNcDiversityGroupInfo(Set<Long> ncIdSet, boolean skipInserts) {
    final Logger lg = getDbLogger();
    lg.info("getNcDiversityGroupInfo() enter with skipInserts = {}", skipInserts);
    // When skipInserts is true, a null or empty ncIdSet is not checked, and the view is joined
    // with whatever TOP_TEMP_NUM already holds.
    if (!skipInserts) {
      if (ncIdSet == null || ncIdSet.size() == 0) {
        return null;
      }
      insertInListData(ncIdSet);
    }
    // The inner join on TOP_TEMP_NUM limits the view to the ids inserted above; the empty
    // parameter map is used because the query has no named parameters.
    String query = String.format(" select %s from %s ",
        "  connectionid, diversitygroupid, \n diversitygroupname, almstate, serveralmstate, operationalstate, dgoperationalstate, \n connectionstatelabel, displayprotectiontypelabel, implementationstatuslabel, \n acd, asapname, almprofenabled, categorylabel, tcmenabledlabel, \n connectiontypelabel, auditstatelabel, servicestatelabel, olcstatelabel, capacity ",
        " nc_dg_operstate_view \n inner join  TOP_TEMP_NUM  TTN on (TTN.id = connectionid) ");

    lg.info(" query = {}", query);
    final Map<String, String> valueMap = new HashMap<>();
    List<NcOperStateAndDgInfo> ncDiversityGroupInfo = getNamedJdbcTemplate().query(query, valueMap,
        ncDgInfoMapper);

    // Clearing happens only when this call did the insert. An exception from the query skips the
    // clear and leaves the ids in the table.
    if (!skipInserts) {
      clearInListData();
    }
    if(ncDiversityGroupInfo!=null){
      lg.info("getNcDiversityGroupInfo returns ncDiversityGroupInfo.size={} " , ncDiversityGroupInfo.size());
    }
    return ncDiversityGroupInfo;
  }

  /**
   * Returns an empty NCPmStatus list.
   *
   * @param filter currently unused
   * @return List<NCPmStatus>
   */
  protected List<NCPmStatus> getAllNCPmStatus(String filter) {
    final Logger lg = getDbLogger();
    @SuppressWarnings("unused")
    final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    List<NCPmStatus> ncPms = new ArrayList<>();

    lg.info("Finished NCPmStatus : {} ", ncPms.size());
    return ncPms;
  }

  protected List<NCPmStatus> getAllNCPmStatus() {
    final Logger lg = getDbLogger();
    @SuppressWarnings("unused")
    final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
    List<NCPmStatus> ncPms = new ArrayList<>();
    if (lg.isInfoEnabled()) {
      lg.info("Finished getAllNCPmStatus : {}", ncPms.size());
    }
    return ncPms;
  }

  /**
   * Fills and cleans the temporary id list but returns an empty list; the method returns null for
   * a null or empty set.
   */
  protected List<NCPmStatus> getAllNCPmStatus(Set<Long> ncIdSet) {
    final Logger lg = getDbLogger();
    if (ncIdSet != null && ncIdSet.size() > 0) {
      final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
      lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
      insertInListData(ncIdSet, delegate);
      List<NCPmStatus> ncPms = new ArrayList<>();
      cleanUpInListData(delegate);
      lg.info("Finished getAllNCPmStatus : {}", ncPms.size());
      return ncPms;
    }
    return null;
  }

  /**
   * filter is put into a parameter map but no query is run; the method always returns an empty
   * list.
   */
  protected List<NCPmStatus> getAllNcPmStatus(String filter) {
    final Logger lg = getDbLogger();
    final Map<String, String> valueMap = new HashMap<>();
    valueMap.put("cidlist", filter);
    List<NCPmStatus> ncPms = new ArrayList<>();

    lg.info("Finished NcPmStatus : {} ", ncPms.size());
    return ncPms;
  }

  protected List<NCParams> getAllNCParameters(String filter) {
    final Logger lg = getDbLogger();
    final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
    List<NCParams> ncpList = delegate.query(getNamed().getNamedQuery("getNCParamsforAllNCList", filter), ncParamMapper);
    lg.info("Finished getAllNCParams : {}", ncpList.size());
    return ncpList;
  }

  protected List<NCParams> getAllNCParameters() {
    final Logger lg = getDbLogger();
    final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
    List<NCParams> ncpList = delegate.query(getNamed().getNamedQuery("getNCParamsforAllNCList", null), ncParamMapper);
    lg.info("Finished getAllNCParams : {}", ncpList.size());
    return ncpList;
  }

  /**
   * Returns parameter rows for the given connection ids through the temporary id list, or null
   * when the set is null or empty. The list is cleaned only after the query returns.
   */
  protected List<NCParams> getAllNCParameters(Set<Long> ncIdSet) {
    final Logger lg = getDbLogger();
    if (ncIdSet != null && ncIdSet.size() > 0) {
      final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
      lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
      insertInListData(ncIdSet, delegate);

      List<NCParams> ncpList = delegate.query(getNamed().getNamedQuery("getNCParamsforNCList", null), ncParamMapper);
      cleanUpInListData(delegate);
      lg.info("Finished getAllNCParams : {}", ncpList.size());
      return ncpList;
    }
    return null;
  }

  /**
   * filter is bound as :cidlist and expanded by in_numlist into a table of ids. The nvl defaults
   * (for example 'N/A', '-1' or '0') are the values ncParamMapper receives for missing columns.
   */
  protected List<NCParams> getAllNcParameters(String filter) {
    final Logger lg = getDbLogger();

    String query = String.format(" select distinct %s from %s ",
        " connectionid, nvl(wktype, 'N/A') wktype, \n "
            + "wkconfig, \n "
            + "nvl(ycblprot,'N/A') ycblprot, \n "
            + "case almprofenabled when 'yes' then 'Enabled'\n when 'no' then 'Disabled' \n when 'notset' then 'Not Set'\n end alarmprofileenabled, \n "
            + "wtocm, \n "
            + "signaltype, \n "
            + "timeslotl1, \n "
            + "nvl(Encoding, 'N/A') encoding, \n "
            + "nvl(servicereservation, 'N/A') servicereservation, \n "
            + "nvl(reservationExpiryDate, '') reservationExpiryDate, \n "
            + "nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n "
            + "nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n "
            + "nvl(AINS, 'N/A') autoInService, \n "
            + "nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n "
            + "nvl(nimEnabled , 'N/A') nimEnabled, \n "
            + "nvl(allowAsonResources , 'false') allowAsonResources, \n "
            + "nvl(hasAsonResources , 'no') hasAsonResources, \n "
            + "nvl(SwitchCapability , '0') SwitchCapability, \n "
            + "nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n "
            + "nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n "
            + "nvl(externalEML  , '') externalEML, \n "
            + "nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n "
            + "nvl(bandwidth  , '') bandwidth, \n "
            + "nvl(dmValue  , '-1') dmValue, \n "
            + "nvl(dmValueProtection  , '0') dmValueProtection, \n "
            + "nvl(dmTimestamp  , '0') dmTimestamp, \n "
            + "nvl(dmStatus  , '') dmStatus, \n "
            + "nvl(dmScheme  , '') dmScheme, \n "
            + "nvl(Latency  , '') Latency, \n "
            + "nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n "
            + "nvl(clientReversionmode  , 'N/A') clientReversionmode, \n "
            + "nvl(networkreversionmode  , 'N/A') networkreversionmode, \n "
            + "nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n "
            + "nvl(isEline , 'no') isEline, \n "
            + "nvl(scheduledJobs , '') scheduledJobs, \n "
            + "nvl(profileId , '') profileId, \n "
            + "nvl(BaseProfileId , '') baseProfileId, \n "
            + "nvl(iprofileid , '') iprofileid, \n "
            + "nvl(BaudRate , '') baudRate, \n "
            + "nvl(testStatus , 'ST_NA') testStatus, \n "
            + "nvl(serviceTesting , '') serviceTesting, \n "
            + "nvl(berMeasurementResult , '') berMeasurementResult,  "
            + "nvl(bbeMeasurementResult , '') bbeMeasurementResult,  "
            + "nvl(hasMultipleSncps, '') hasMultipleSncps, \n "
            + "nvl(clearBin , '') clearBin, \n "
            + "nvl(linkspan , '') linkspan, \n "
            + "nvl(reversionGroupName , '') reversionGroupName, \n "
            + "nvl(connectionalias2, '') connectionalias2, \n "
            + "nvl(resourceRestricted, '') resourceRestricted, \n "
            + "nvl(noofcarrier, '') noofcarrier, \n "
            + "nvl(otutype, '') otutype, \n "
            + "nvl(alienWaveBank, '') alienWaveBank, \n "
            + "nvl(ASEControlMode, '') ASEControlMode,\n "
            + "nvl(is5gtributarysize, '') is5gtributarysize, \n "
            + "nvl(diversityRule, '') diversityRule, \n "
            + "nvl(guardBand, '') guardBand, \n "
            + "nvl(pm15m , '') pm15min, \n "
            + "nvl(pm24h , '') pm24hr, \n "
            + "nvl(SpectrumType , '') spectrumType, \n "
            + "nvl(gridlessFrequency , '') gridlessFrequency, \n "
            + "nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n "
            + "nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n "
            + "nvl(wtrTime , '') wtrTime, \n "
            + "nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n "
            + "nvl(importedFromPT, '') importedFromPT, \n "
            + "nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n "
            + "nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n "
            + "nvl(multipleOSPFArea,'') multipleOSPFArea, \n "
            + "nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n "
            + "nvl(azBitRateTx,'') azBitRateTx, \n "
            + "nvl(zaBitRateTx,'') zaBitRateTx, \n "
            + "nvl(azEncodingTx,'') azEncodingTx, \n "
            + "nvl(zaEncodingTx,'') zaEncodingTx, \n "
            +
            "nvl(designInfoId, '-1') designInfoId, \n "
            + "nvl(demandId, '-1') demandId, \n "
            + "nvl(fiberSensing, '') fiberSensing, \n "
            + "nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n "
            + "nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n "
            + "nvl(payloadRate, '') payloadRate, \n "
            + "nvl(fecType, '') fecType, \n "
            + "nvl(phaseEncoding, '') phaseEncoding, \n "
            + "nvl(clOtuType, '') clOtuType, \n "
            + "nvl(txShape, '') txShape,\n "
            + "nvl(additionalConfiguration, '') additionalConfiguration, \n "
            + "nvl(zaProfileId, '') zaProfileId, \n "
            + "nvl(zaTxShape, '') zaTxShape, \n "
            + "nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n ",
        " cparams_view inner join table(in_numlist(:cidlist)) ttn \n on ( ttn.id=connectionid ) ");

    lg.info(" query = {}", query);
    final Map<String, String> valueMap = new HashMap<>();
    valueMap.put("cidlist", filter);
    List<NCParams> ncpList = getNamedJdbcTemplate().query(query, valueMap, ncParamMapper);
    lg.info("Finished NcParameters : {} ", ncpList.size());
    return ncpList;
  }

  private RowMapper<ParentChildTuple> pcMapper = new RowMapper<ParentChildTuple>() {
    @Override
    public ParentChildTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
      ParentChildTuple pct = new ParentChildTuple();
      // returned column aliases are expected to be as follows:
      // parentconnid, childconnid
      pct.setChild(rs.getLong("childconnid"));
      pct.setParent(rs.getLong("parentconnid"));
      return pct;
    }
  };

  private RowMapper<ConnectionObjectLabel> connObjLabelMapper = new RowMapper<ConnectionObjectLabel>() {
    public ConnectionObjectLabel mapRow(ResultSet rs, int rowNum) throws SQLException {
      ConnectionObjectLabel connObjLabel = new ConnectionObjectLabel();
      connObjLabel.setConnectionId(rs.getLong("connectionid"));
      connObjLabel.setLabelList(rs.getString("labellist"));
      return connObjLabel;
    }
  };

  private RowMapper<NMSncData> nmsNameMapper = new RowMapper<NMSncData>() {
    public NMSncData mapRow(ResultSet rs, int rowNum) throws SQLException {
      NMSncData nmsNamedata = new NMSncData();
      nmsNamedata.setConnectionId(rs.getLong("connId"));
      nmsNamedata.setNmsName(rs.getString("nmsName"));
      return nmsNamedata;
    }
  };

  private RowMapper<LinkUtilNC> linkUtilMapper = new RowMapper<LinkUtilNC>() {
    public LinkUtilNC mapRow(ResultSet rs, int rowNum) throws SQLException {
      LinkUtilNC linkUtil = new LinkUtilNC();
      linkUtil.setConnectionId(rs.getLong("CONNECTIONID"));
      linkUtil.setLowUtilizationThreshold(rs.getFloat("LOWUTILIZATIONTHRESHOLD"));
      linkUtil.setHighUtilizationThreshold(rs.getFloat("HIGHUTILIZATIONTHRESHOLD"));
      linkUtil.setLinkUtilRatio(rs.getFloat("UTILIZATIONRATIO"));
      linkUtil.setCurrentlinkUtilRatio(rs.getFloat("CR_UTILIZATIONRATIO"));
      linkUtil.setOverlaplinkUtilRatio(rs.getFloat("OVERLAP_UTILIZATIONRATIO"));
      linkUtil.setAvailableCapacity(rs.getString("AVAILABLECAPACITY"));
      linkUtil.setLinkUtilProfileName(rs.getString("PROFILENAME"));
      return linkUtil;
    }
  };

  private RowMapper<OtnPSEData> pseDataMapper = new RowMapper<OtnPSEData>() {
    public OtnPSEData mapRow(ResultSet rs, int rowNum) throws SQLException {
      OtnPSEData pseData = new OtnPSEData();
      pseData.setActiveUnit(rs.getString("ACTIVEUNIT"));
      pseData.setSwitchReason(rs.getString("SWITCHREASON"));
      pseData.setPosition(rs.getString("POSITION"));
      return pseData;
    }
  };

  private RowMapper<NprNcAttributes> nprPcMapper = new RowMapper<NprNcAttributes>() {
    @Override
    public NprNcAttributes mapRow(ResultSet rs, int rowNum) throws SQLException {
      NprNcAttributes pct = new NprNcAttributes();
      pct.parent = rs.getLong("parentconnid");
      pct.child = rs.getLong("childconnid");
      pct.thirdPartyName = rs.getString("thirdpartyname");
      pct.thirdPartyDesc = rs.getString("thirdpartydesc");
      pct.slteSupported = rs.getLong("sltesupported");
      // flags: 1 when the column holds a value, 0 otherwise
      pct.otdrSupported = rs.getLong("otdrsupported") == 0 ? 0 : 1;
      pct.dfSupported = rs.getLong("otdrDfId") == 0 ? 0 : 1;
      pct.fiberAssoc = Objects.isNull(rs.getObject("fiberassoc")) ? 0 : 1;
      pct.otdrExtrnaleSupported = rs.getLong("otdrNprTlId") == 0 ? 0 : 1;
      // This keeps the raw otdrSummary value; NULL reads as 0.
      pct.otdrSummary = rs.getLong("otdrSummary") == 0 ? 0 : rs.getLong("otdrSummary");
      pct.subseaSupported = rs.getLong("subsea");
      return pct;
    }
  };

  /**
   * Builds parent/child tuples for the clients of connection id. It returns an empty list when no
   * basic connection is found, and only the first match is used.
   */
  protected List<ParentChildTuple> getClientConnectionIdMap(Long id) {
    final Logger lg = LogHolder.getDbLogger();
    List<NetworkConnection> ncs = getBasicNetworkConnections(id);
    List<ParentChildTuple> pcList = new ArrayList<>();
    if (ncs != null && ncs.size() > 0) {
      NetworkConnection nc = ncs.get(0);

      if(nc.getDisplayProtectionType() == 7) { //7 is OMSPROTECTION
        Boolean omsServerOnly = true;
        List<ParentChildTuple> pctList = getServerConnectionIdMapUsingConnServerByOMSPId(id, omsServerOnly);
        List<Long> omsList = new ArrayList<Long>();
        // pctList must not be null here; a parent id of null would throw on unboxing in the
        // comparison below.
        for (int i = 0; i < pctList.size(); i++) {
          Long omsId = pctList.get(i).getParent();
          //skip entries without a parent id
          if (omsId > 0) {
            omsList.add(omsId);
          }
        }
        // getOMSClients runs only when more than one OMS server was found; with zero or one,
        // pcList stays the empty list created above.
        if (omsList != null && omsList.size() > 1) {
          pcList = getOMSClients(omsList);
        }
      } else {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", id);
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        String namedQuery = getNamed().getNamedQuery("getAllClientConnectionIdRel", null);
        lg.debug("getClientConnectionIdMap(): ready to run query = {} \n with params {}", namedQuery, input);
        pcList = getNamedJdbcTemplate().query(namedQuery, input, pcMapper);
      }
      // skipInserts is false here, so each helper below fills and clears the temporary id table on
      // its own and no call relies on an earlier call's table contents.
      boolean skipInserts = false;
      Set<Long> serverIds = new HashSet<>();
      serverIds.add(id); //the connection itself is always looked up as a server
      pcList.forEach(pc -> {
        if (pc.getChild() != null) {
          serverIds.add(pc.getChild());
        }
      });

      List<Long> serverIdList = new ArrayList<>();
      serverIdList.addAll(serverIds);
      // For connections that are not OMS protected and have a connection rate of 40 or 30, every
      // OMSP server found over the collected server ids is added as a child of this connection.
      if (nc.getDisplayProtectionType() != 7 && (nc.getConnRate() == 40 || nc.getConnRate() == 30)) { //7 is OMSPROTECTION
        List<Long> omspIdList = getOMSPServersUsingConnServer(serverIdList);
        for (long omspId : omspIdList) {
          ParentChildTuple pc = new ParentChildTuple();
          pc.setParent(id);
          pc.setChild(omspId);
          pcList.add(pc);
        }
        lg.info("getClientConnectionIdMap() after omspid population pctList= {}", pcList);
      }

      List<ParentChildTuple> extraPctList = getMissingClientsFromServerNcIds(serverIdList, skipInserts);

      Set<Long> extraServerIds = new HashSet<>();
      if (extraPctList != null && extraPctList.size() != 0) {
        pcList.addAll(extraPctList);
        extraPctList.forEach(epc -> {
          if (epc.getChild() != null) {
            extraServerIds.add(epc.getChild());
          }
        });
      }

      List<Long> extraNcIds = extraServerIds.stream().filter(myid -> {
        // Only child ids not already in serverIds go on to the service-client lookup, so servers
        // whose clients were already gathered are not queried a second time.
        return !serverIds.contains(myid);
      }).collect(Collectors.toList());

      // When nothing new turned up and only the connection itself was a server, the connection's
      // own id is used for the service-client lookup, so that step still runs on an empty result.
      if ((extraNcIds == null || extraNcIds.size() == 0) && serverIds.size() == 1) {
        //no new child was found: look up the service clients of the connection itself
        if (extraNcIds == null) {
          extraNcIds = new ArrayList<Long>();
        }
        extraNcIds.add(id);
      }
      lg.info("getClientConnectionIdMap() after omspid population pctList= {}", pcList);
      if (extraNcIds != null && extraNcIds.size() > 0) {
        List<ParentChildTuple> extraServicePctList = getMissingServiceClientsFromServerNcIds(extraNcIds, skipInserts);
        if (extraServicePctList != null && extraServicePctList.size() != 0) {
          pcList.addAll(extraServicePctList);
        }
      }
      lg.info("getClientConnectionIdMap() after extra missing client pcList= {}", pcList);

      // For an OMS protected connection, every tuple is re-parented to the requested id, including
      // those taken from the OMS servers, so callers see a single parent.
      if (nc.getDisplayProtectionType() == 7) { //7 is OMSPROTECTION
        pcList.forEach(pc -> pc.setParent(id));
      }
      lg.info("getClientConnectionIdMap() the final pcList= {}", pcList);
    }
    return pcList;
  }

  /**
   * Retrieves relation objects with parent and child connection IDs from a list of server connectionIDs.
   * The parent is the server connectionID, the child a connection routed over it.
   *
   * @param ncIds        server connectionID list
   * @param skipInserts  true if the id list is already in the temporary table
   * @return List<ParentChildTuple> relation objects,
   *         null if ncIds is null or empty
   */
  protected List<ParentChildTuple> getMissingClientsFromServerNcIds(List<Long> ncIds, boolean skipInserts) {
    final Logger lg = getDbLogger();

    if (null != ncIds && ncIds.size() != 0) {
      String query = "";
      // A single id is bound as a named parameter, which avoids filling and clearing the temporary
      // table; the parent column repeats that id on every row.
      if (ncIds.size() == 1) {
        long ncId = ncIds.get(0);
        query = " select distinct :ncId parentconnid, ncc.connectionid childconnid \n"
                + " from routecomponent rc, nccomponent ncc \n"
                + " where rc.serverid = :ncId \n"
                + " and rc.nccomponentid = ncc.nccomponentid ";
        final Map<String, Long> input = new HashMap<String, Long>();
        input.put("ncId", ncId);
        lg.debug("Executing query: {} ", query);
        List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query, input, pcMapper);
        return pcTuples;
      }
      // With more than one id, the ids are joined through TOP_TEMP_NUM, which must hold exactly
      // these ids while the query runs; when skipInserts is true, the caller has to fill and clear
      // it.
      if (!skipInserts) {
        insertInListData(ncIds);
      }
      query = " select distinct ttn.id parentconnid, ncc.connectionid childconnid \n"
              + " from TOP_TEMP_NUM ttn \n"
              + " inner join routecomponent rc on ( rc.serverid = ttn.id ) \n"
              + " inner join nccomponent ncc on (rc.nccomponentid=ncc.nccomponentid) ";
      final Map<String, Long> input = new HashMap<String, Long>();
      lg.debug("Executing query: {} ", query);
      List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query, input, pcMapper);
      lg.info("List of retrieved objects: length = {}", pcTuples.size());

      // The table is cleared only when this method filled it, so ids that a caller inserted stay
      // available for that caller's later queries.
      if (!skipInserts) {
        clearInListData();
      }

      return pcTuples;
    }
    return null;
  }

  /**
   * Returns client tuples for the given OMS server ids through the temporary id list, or null when
   * the list is null or empty.
   */
  protected List<ParentChildTuple> getOMSClients(List<Long> omsIds) {
    final Logger lg = getDbLogger();
    if (null != omsIds && omsIds.size() != 0) {
      insertInListData(omsIds);
      String namedQuery = getNamed().getNamedQuery("getAllClientConnectionIdsRel", null);
      lg.debug("getOMSClients(): ready to run query = {}", namedQuery);

      final Map<String, Long> input = new HashMap<String, Long>();
      List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(namedQuery, input, pcMapper);
      clearInListData();
      return pcTuples;
    }
    return null;
  }

}
