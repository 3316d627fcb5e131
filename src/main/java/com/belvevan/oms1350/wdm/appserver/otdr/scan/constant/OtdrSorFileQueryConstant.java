/*
 * Native SQL with named parameters for SOR file handling: it resolves NE labels and time zones,
 * finds the OTS connection for a port, finds OTDR ports through termination-point parameters, and
 * inserts or updates a connection's row in the scan summary table.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

public interface OtdrSorFileQueryConstant {
    String GET_NE_USER_LABEL = "SELECT  userLabel from neinfo where neid = :neId";

    /**
     * The bound :name is compared against all four port label columns, so a connection is found
     * whichever of its ends or second ports the label belongs to.
     */
    String GET_OTS_CONNECTION_DETAILS = "SELECT connectid, userlabel, otdrscanstatus, otdrsupported," +
            " aportlabel, aportlabel, a2portlabel, zportlabel, z2portlabel, otdrextassocsupported, otdrsummary" +
            " from OTN_OTDR_CONNEC_VIEW WHERE  :name in (aportlabel,a2portlabel,zportlabel,z2portlabel)";

    /**
     * The subquery finds termination points whose parameter value equals :ptpName, excluding
     * :connectedPort; the outer query keeps only those on the given NE and returns their aid.
     */
    String GET_OTDR_PORT = " SELECT aid FROM sna_tp WHERE neid = :neId and tpid IN (SELECT tpid " +
            "FROM sna_tpparameters WHERE parametervalue = :ptpName AND aid != :connectedPort)";

    String GET_OTDR_PORT_BY_CONNECTED_OTDR_PORT = " SELECT aid FROM sna_tp WHERE neid = :neId and " +
            "tpid IN (SELECT tpid FROM sna_tpparameters WHERE parametervalue = :connectedPort)";
    
    String UPDATE_MANUAL_SCAN_STATUS = "UPDATE OTDR_SCAN_SUMMARY  " +
            "set OTDRSTATUS = :status where CONNECTID = :connectionId";

    String GET_ASSOCIATED_LD_LINE_PORT = "SELECT parametervalue FROM sna_tpparameters " +
            "WHERE parametername = 'associatedLDLinePort' AND tpid IN (SELECT " +
            "tpid from sna_tp WHERE neid = :neId  and aid = :portName)";
    String UPDATE_MANUAL_SCAN_INPOGRESS = "UPDATE OTDR_SCAN_SUMMARY  set otdrstatus = :status " +
            "where CONNECTID = :connectionId";
    String INSERT_MANUAL_SCAN_STATUS = "INSERT into OTDR_SCAN_SUMMARY(CONNECTID,OTDRSTATUS) " +
            "values (:connectionId,:status)";

    String GET_NE_UTC_TIME = "SELECT TIMEZONE from SNML.NE where NEID  = :neId";
}
