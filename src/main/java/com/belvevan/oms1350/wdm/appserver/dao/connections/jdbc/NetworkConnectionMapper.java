/*
 * Turns one joined result row into a fully populated NetworkConnection for display. Columns are
 * read by label into scalar fields, and then into four TPData endpoint objects (A1, Z1, A2, Z2)
 * that are attached to the connection. One derived value, the band, is computed rather than
 * copied: it depends on the connection rate read earlier in the same call. That read must
 * therefore come before the band step. The class holds no fields, so nothing carries over from one
 * row to the next.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.RowMapper;

/**
 * Spring's JdbcTemplate calls mapRow once for each row, and each call returns a new object.
 */
public class NetworkConnectionMapper implements RowMapper<NetworkConnection> {
    @Override
    public NetworkConnection mapRow(ResultSet rs, int rowNum) throws SQLException {
        NetworkConnection nc = new NetworkConnection();
      // count all rows in database
        nc.setTotalRecordCount(rs.getInt("cnt"));

        // Every getter here looks up a column by label. JDBC throws SQLException when a label is
        // not in the result set, so the query must select every column named in this method,
        // including cnt. Label lookup is case-insensitive under JDBC.
        nc.setId(rs.getLong("connectionid"));
        nc.setName(rs.getString("connectionName"));
        nc.setAlias(rs.getString("connectionalias"));
        // The band block below reads this value back through getConnRate, so this setter must run
        // before it.
        nc.setConnRate(rs.getInt("connectionRate"));
        nc.setShape(rs.getInt("connectionshape"));
        // Primitive getters return 0 for SQL NULL, so a NULL in any int or long column arrives as
        // 0 and cannot be told apart from a stored zero.
        nc.setDir(rs.getInt("connectiondirection"));
        nc.setConnectionState(rs.getInt("connectionstate"));
        nc.setConnectionCategory(rs.getInt("connectioncategory"));
        nc.setConnectionType(rs.getInt("connectiontype"));
        nc.setContainerType(rs.getString("containerType"));
        nc.setTsCount(rs.getInt("tscount"));
        nc.setCustomerName(rs.getString("customername"));
        nc.setComponentId1(rs.getLong("nccid1"));
        nc.setComponentId2(rs.getLong("nccid2"));
        nc.setDiscrepancy(rs.getInt("discrepancy"));
        nc.setAssociatedsfncid(rs.getLong("associatedsfncid"));
        nc.setAlmState(rs.getString("almState"));
        nc.setOperState(rs.getString("operState"));
        nc.setModificationTime(rs.getLong("modificationtime"));

        //Set Invariant ConnId
        nc.setInvariantConnID(rs.getLong("invariantconnid"));

        // Raw band as stored. It is only passed on unchanged for the rates listed below that are
        // not empty and not "NA".
        String	band_db = rs.getString("band");
        int		ncRate = nc.getConnRate();
        boolean	isRateShowingBand = false;

        // These rates keep a band. Any other rate drops it. For example, rate 40 with band NULL
        // becomes "C", and rate 100 with band "L" becomes null. The same list appears in
        // NetworkConnectionRowMapper, so a change here must be made there too.
        if (ncRate == 30 ||					// rates for which band and spectrum width are shown
            ncRate == 40 || ncRate == 230 || ncRate == 231 || ncRate == 232 || ncRate == 233 ||
            ncRate == 234 || ncRate == 235 || ncRate == 237 ||	ncRate == 239 || ncRate == 242 ||
            ncRate == 244 || ncRate == 246 || ncRate == 249 || ncRate == 251 || ncRate == 299){
            isRateShowingBand = true;
        }

        if (isRateShowingBand) {
            // StringUtils.isEmpty is true for both null and "", so either one falls back to "C".
            if (StringUtils.isEmpty(band_db)) {	//Default band
                band_db = "C";
            }
            else  if ("NA".equals(band_db))	{	//If band set in DB is NA then set it to null
                // Exact, case-sensitive match, so "na" is kept as it is.
                band_db = null;
            }
        }
        else { 									//For rates other than those showing band and spectrum width
            // Any band stored in the database is discarded for these rates.
            band_db = null;
        }
        nc.setBand(band_db);

        nc.setReservedBy(rs.getInt("reservedby"));
        // Unlike the band, the spectrum width is copied for every rate.
        nc.setSpectrumWidth(rs.getLong("spectrumwidth"));

        // The A1 endpoint comes from columns prefixed "a". The chained add calls fill a single
        // TPData.
        TPData tpdata = new TPData();
        tpdata.addNEId(rs.getLong("aneid"))
            .addTpId(rs.getLong("atpid"))
            .addNEName(rs.getString("anename"))
            .addNodeId(rs.getLong("anodeid"))
            .addNodeName(rs.getString("anodename"))
            .addTpName(rs.getString("atpname"))
            .addTpUserLabel(rs.getString("atpuserlabel"))
            .addTpDisplayLabel(rs.getString("atpdisplaylabel"))
            .addNbiInterfaceName(rs.getString("atpinterfacename"))
            .addLayerRate(rs.getInt("atprate"))
            .addFrequency(rs.getString("atpfreq"))
            .addNetworkInterfaceType(rs.getInt("atpnwInterfaceType"))
            .addPtpId(rs.getLong("aptpid"))
            .addTPType(rs.getInt("atptype"))
            .addTpCardName(rs.getString("atpCardName"));
        // NE model and software version are set outside the chain, and only the A1 and Z1
        // endpoints get them.
        tpdata.setNeModel(rs.getString("aneModel"));
        tpdata.setNeSoftwareVersion(rs.getString("aneSoftwareVersion"));
        nc.setA1TPData(tpdata);

        // A new TPData is created before the variable is reused, so A1 and Z1 never share an
        // instance. Z1 reads the same fields from columns prefixed "z".
        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("zneid"))
            .addTpId(rs.getLong("ztpid"))
            .addNEName(rs.getString("znename"))
            .addNodeId(rs.getLong("znodeid"))
            .addNodeName(rs.getString("znodename"))
            .addTpName(rs.getString("ztpname"))
            .addTpUserLabel(rs.getString("ztpuserlabel"))
            .addTpDisplayLabel(rs.getString("ztpdisplaylabel"))
            .addNbiInterfaceName(rs.getString("ztpinterfacename"))
            .addLayerRate(rs.getInt("ztprate"))
            .addFrequency(rs.getString("ztpfreq"))
            .addNetworkInterfaceType(rs.getInt("ztpnwInterfaceType"))
            .addPtpId(rs.getLong("zptpid"))
            .addTPType(rs.getInt("ztptype"))
            .addTpCardName(rs.getString("ztpCardName"));
        tpdata.setNeModel(rs.getString("zneModel"));
        tpdata.setNeSoftwareVersion(rs.getString("zneSoftwareVersion"));
        nc.setZ1TPData(tpdata);

        // A2 and Z2 read a smaller set than A1 and Z1. They get no TP user label, card name, NE
        // model or software version, so those stay at TPData's defaults.
        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("a2neid"))
            .addTpId(rs.getLong("a2tpid"))
            .addNEName(rs.getString("a2nename"))
            .addNodeId(rs.getLong("a2nodeid"))
            .addNodeName(rs.getString("a2nodename"))
            .addTpName(rs.getString("a2tpname"))
            .addTpDisplayLabel(rs.getString("a2tpdisplaylabel"))
            .addNbiInterfaceName(rs.getString("a2tpinterfacename"))
            .addLayerRate(rs.getInt("a2tprate"))
            .addFrequency(rs.getString("a2tpfreq"))
            .addNetworkInterfaceType(rs.getInt("a2tpnwInterfaceType"))
            .addPtpId(rs.getLong("a2ptpid"))
            .addTPType(rs.getInt("a2tptype"));
        nc.setA2TPData(tpdata);

        // Z2 mirrors A2, using columns prefixed "z2".
        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("z2neid"))
            .addTpId(rs.getLong("z2tpid"))
            .addNEName(rs.getString("z2nename"))
            .addNodeId(rs.getLong("z2nodeid"))
            .addNodeName(rs.getString("z2nodename"))
            .addTpName(rs.getString("z2tpname"))
            .addTpDisplayLabel(rs.getString("z2tpdisplaylabel"))
            .addNbiInterfaceName(rs.getString("z2tpinterfacename"))
            .addLayerRate(rs.getInt("z2tprate"))
            .addFrequency(rs.getString("z2tpfreq"))
            .addNetworkInterfaceType(rs.getInt("z2tpnwInterfaceType"))
            .addPtpId(rs.getLong("z2ptpid"))
            .addTPType(rs.getInt("z2tptype"));
        nc.setZ2TPData(tpdata);

        nc.setEffectiveRate(rs.getString("effectiverate"));
        nc.setProtectionType(rs.getInt("protectiontype"));
        nc.setDisplayProtectionType(rs.getInt("displayprotectiontype"));
        nc.setProtectionRole(rs.getInt("protectionrole"));
        nc.setNprTlId(rs.getLong("nprTlId"));
        nc.setSdhClientId(rs.getLong("sdhclientid"));
        nc.setSdhConnectionId(rs.getLong("sdhconnectionid"));
        nc.setSvcState(rs.getInt("servicestate"));
        nc.setObjectType(rs.getString("objecttype"));
        nc.setCreatedBy(rs.getInt("createdby"));
        nc.setTcmStatus(rs.getInt("tcmstatus"));
        nc.setOmspTrailId(rs.getLong("omsptrailid"));
        nc.setConnectionLevel(rs.getInt("connectionlevel"));
        nc.setAsapId(rs.getLong("asapid"));
        nc.setOrderId(rs.getLong("orderid"));
        nc.setOrderNumber(rs.getString("ordernumber"));
        nc.setOrderState(rs.getInt("orderstate"));
        nc.setOrderType(rs.getInt("orderType"));
        nc.setOrderStackId(rs.getLong("orderstackid"));
        nc.setReceivedDate(rs.getLong("receiveddate"));
        nc.setNcGroupId(rs.getLong("ncgroupid"));
        nc.setNcGroupName(rs.getString("ncgroupname"));
        nc.setNcGroupType(rs.getInt("ncgrouptype"));
        nc.setGroupState(rs.getInt("groupstate"));
        nc.setGroupEntityType(rs.getInt("groupentitytype"));
        nc.setGroupClass(rs.getInt("groupclass"));
        nc.setLineGranularity(rs.getLong("linegranularity"));
        nc.setOlcState(rs.getString("olcstate"));
        nc.setAssociatednprtlid(rs.getInt("associatednprtlid"));
        nc.setGridtype(rs.getString("gridtype"));
        nc.setFreqOffset(rs.getInt("freqoffset"));
        // getFloat returns 0.0 when the ratio is NULL.
        nc.setLinkUtilRatio(rs.getFloat("UTILIZATIONRATIO"));
        nc.setLockState(rs.getInt("lockstate"));
        //OSPF area data
        nc.setFromospfareaid(rs.getString("fromospfareaid"));
        // Each OSPF side is a pair: the area id is read as a string and its index as a long.
        nc.setFromospfareaindex(rs.getLong("fromospfareaindex"));
        nc.setToospfareaid(rs.getString("toospfareaid"));
        nc.setToospfareaindex(rs.getLong("toospfareaindex"));


        // The count from cnt travels with every mapped row.
        return nc;
    }
}
