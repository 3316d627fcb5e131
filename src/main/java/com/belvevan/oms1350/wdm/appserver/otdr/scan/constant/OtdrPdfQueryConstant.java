/*
 * Native SQL with named parameters for the PDF report: two queries look up physical or dark-fiber
 * links by a collection bound to :names, and one reads a single connection's OTDR columns from a
 * view.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

public interface OtdrPdfQueryConstant {

    String GET_OTS_LINKS = "SELECT connectid, userlabel,wdmconnectiontype " +
            " FROM snml.CONNEC   WHERE userlabel IN(:names)";
    String GET_DF_LINKS = "SELECT dfid, dfname " +
            " FROM darkfiber  WHERE dfname IN(:names)";

    String GET_CONNECTION_DETAIL = "SELECT connectid, userlabel, aportlabel, aportlabel, a2portlabel, zportlabel, z2portlabel," +
            " otdrfibertype, otdrscanstatus, otdrsummary,otdrsupported FROM otn_otdr_connec_view where connectid = :connectid";
}
