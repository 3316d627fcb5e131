/*
 * Maps a result row to a NetworkConnection with fewer columns than NetworkConnectionMapper, and it
 * accepts some columns that a query may leave out. Required columns are read by label, and the
 * band is derived from the connection rate with the same rule as in NetworkConnectionMapper. Each
 * endpoint carries only ids, name, display label, layer rate and frequency. Line granularity and
 * the two OPSA values are read only when the result-set metadata shows those columns. The two
 * helper methods that search the metadata differ in which metadata name they match and whether
 * case matters.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.RowMapper;

public class NetworkConnectionRowMapper implements RowMapper<NetworkConnection> {

    @Override
    public NetworkConnection mapRow(ResultSet rs, int rowNum) throws SQLException {
        NetworkConnection nc = new NetworkConnection();
        
        // count all rows in database
        nc.setTotalRecordCount(rs.getInt("cnt"));

        // A missing label in any unconditional read throws SQLException, so only the columns
        // checked at the end of mapRow may be left out of a query.
        nc.setId(rs.getLong("connectionid"));
        nc.setName(rs.getString("connectionName"));
        nc.setAlias(rs.getString("connectionalias"));
        // The band logic reads this value back, so it must be set first.
        nc.setConnRate(rs.getInt("connectionRate"));
        nc.setShape(rs.getInt("connectionshape"));
        nc.setDir(rs.getInt("connectiondirection"));
        nc.setConnectionState(rs.getInt("connectionstate"));
        nc.setConnectionCategory(rs.getInt("connectioncategory"));
        nc.setConnectionType(rs.getInt("connectiontype"));
        nc.setContainerType(rs.getString("containerType"));
        nc.setGridtype(rs.getString("gridtype"));
        nc.setAssociatednprtlid(rs.getInt("associatednprtlid"));
        nc.setTsCount(rs.getInt("tscount"));
        nc.setCustomerName(rs.getString("customername"));
        nc.setComponentId1(rs.getLong("nccid1"));
        nc.setComponentId2(rs.getLong("nccid2"));
        nc.setModificationTime(rs.getLong("modificationtime"));

        //Set Invariant ConnId
        nc.setInvariantConnID(rs.getLong("invariantconnid"));
        nc.setLockState(rs.getInt("lockstate"));

        String	band_db = rs.getString("band");
        int		ncRate = nc.getConnRate();
        boolean	isRateShowingBand = false;

        // Same list and same outcomes as NetworkConnectionMapper. For example, rate 299 with band
        // "" becomes "C", while rate 10 always gets a null band.
        if (ncRate == 30 ||					// rates for which band and spectrum width are shown
            ncRate == 40 || ncRate == 230 || ncRate == 231 || ncRate == 232 || ncRate == 233 ||
            ncRate == 234 || ncRate == 235 || ncRate == 237 ||	ncRate == 239 || ncRate == 242 ||
            ncRate == 244 || ncRate == 246 || ncRate == 249 || ncRate == 251 || ncRate == 299){
            isRateShowingBand = true;
        }

        if (isRateShowingBand) {
            // True for both null and "".
            if (StringUtils.isEmpty(band_db)) {	//Default band
                band_db = "C";
            }
            else  if ("NA".equals(band_db))	{	//If band set in DB is NA then set it to null
                band_db = null;
            }
        } else { 									//For rates other than those showing band and spectrum width
            band_db = null;
        }
        nc.setBand(band_db);

        nc.setReservedBy(rs.getInt("reservedby"));
        nc.setSpectrumWidth(rs.getLong("spectrumwidth"));

        // Each endpoint gets six values only. Names, node, PTP and type fields stay at TPData's
        // defaults.
        TPData tpdata = new TPData();
        tpdata.addNEId(rs.getLong("aneid"))
            .addTpId(rs.getLong("atpid"))
            .addTpName(rs.getString("atpname"))
            .addTpDisplayLabel(rs.getString("atpdisplaylabel"))
            .addLayerRate(rs.getInt("atprate"))
            .addFrequency(rs.getString("atpfreq"));
        nc.setA1TPData(tpdata);

        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("zneid"))
            .addTpId(rs.getLong("ztpid"))
            .addTpName(rs.getString("ztpname"))
            .addTpDisplayLabel(rs.getString("ztpdisplaylabel"))
            .addLayerRate(rs.getInt("ztprate"))
            .addFrequency(rs.getString("ztpfreq"));
        nc.setZ1TPData(tpdata);

        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("a2neid"))
                .addTpId(rs.getLong("a2tpid"))
                .addTpName(rs.getString("a2tpname"))
                .addTpDisplayLabel(rs.getString("a2tpdisplaylabel"))
                .addLayerRate(rs.getInt("a2tprate"))
                .addFrequency(rs.getString("a2tpfreq"));
            nc.setA2TPData(tpdata);

        tpdata = new TPData();
        tpdata.addNEId(rs.getLong("z2neid"))
            .addTpId(rs.getLong("z2tpid"))
            .addTpName(rs.getString("z2tpname"))
            .addTpDisplayLabel(rs.getString("z2tpdisplaylabel"))
            .addLayerRate(rs.getInt("z2tprate"))
            .addFrequency(rs.getString("z2tpfreq"));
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


        // Exact, case-sensitive match on the column label. A label reported as "LINEGRANULARITY"
        // would not match, and lineGranularity would then keep its default.
        if(columnExistsInResultSet(rs, "linegranularity")){
            nc.setLineGranularity(rs.getLong("linegranularity"));
        }
        // Holds the OPSA revertive mode first and then the wait-to-restore time.
        String opsaRevValue;
        // Case-insensitive match on the column name. For example, "OPSAREVERTIVEMODE" is found.
        if(isColumnExistsInResultSet(rs, "opsaRevertiveMode")) {
        	opsaRevValue = rs.getString("opsaRevertiveMode");
        	// wasNull refers to the last getter called, so it must follow getString on this column
        	// directly. A SQL NULL becomes "", not null.
        	if(rs.wasNull())
        	{
        		opsaRevValue ="";
        	}
        	// When the column is absent the setter is never called, so the field keeps whatever
        	// default NetworkConnection gives it.
        	nc.setOpsaRevertiveMode(opsaRevValue);
        }
        if(isColumnExistsInResultSet(rs, "opsaWaitToRestoreTime")) {
        	opsaRevValue = rs.getString("opsaWaitToRestoreTime");
        	if(rs.wasNull())
        	{
        		opsaRevValue ="";
        	}
        	nc.setOpsaWaitToRestoreTime(opsaRevValue);
        }

        // Read without a check, so every query must supply olcstate. The direct field assignment
        // compiles only because that field is visible from this package.
        nc.olcState = rs.getString("olcstate");

        return nc;
    }
    
    /**
     * Scans the metadata columns from 1 to the column count and stops at the first label that
     * equals columnName exactly.
     */
    public boolean columnExistsInResultSet(ResultSet rs, String columnName){
        boolean exists = false;
        try {
              ResultSetMetaData meta = rs.getMetaData();
              // JDBC column indexes start at 1
              for (int i = 1; i <= meta.getColumnCount(); i++) {
                   // getColumnLabel returns the name given in an AS clause when there is one, so a
                   // query's aliases are what match here.
                   if (meta.getColumnLabel(i).equals(columnName)) {
                        exists = true;
                        break;
                   }
              }
        } catch (SQLException e) {
              // ignore exception
        }
        // Any SQLException while reading metadata is swallowed, and the method then returns false,
        // as if the column were absent.
        return exists;
    }
    
    /**
     * 
     *    Returns <code>true</code> if the resultset contains the column, 
     *    otherwise false. Note: this method differs from
     *    <code>columnExistsInResultSet</code> in that it matches the columnName
     *    case-insensitively against ResultSetMetaData#getColumnName(int) instead 
     *    of ResultSetMetaData#getColumnLabel(int)
     * 
     */
    public boolean isColumnExistsInResultSet(ResultSet rs, String columnName){
        boolean exists = false;
        try {
              ResultSetMetaData meta = rs.getMetaData();
              for (int i = 1; i <= meta.getColumnCount(); i++) {
                   // getColumnName can differ from the AS label that columnExistsInResultSet
                   // compares against.
                   if (meta.getColumnName(i).equalsIgnoreCase(columnName)) {
                        exists = true;
                        break;
                   }
              }
        } catch (SQLException e) {
              // ignore exception
        }
        return exists;
    }
}
