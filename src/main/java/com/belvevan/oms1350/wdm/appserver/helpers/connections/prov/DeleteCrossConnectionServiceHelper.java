/*
 * Deletes one cross connection (SNC) over CORBA and waits for the asynchronous job result.
 * deleteCrossConnection first names the connection in the response. It takes the request's xcName,
 * or looks the SNC up through the injected SncBrowser and joins its endpoint port labels. It then
 * builds a message header and a listener bound to the request id, issues deleteSncs with a single
 * object reference, and blocks for up to the request timeout. A timeout or any throwable marks the
 * response failed with an i18n message, and a listener that was created is closed after the try
 * block.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class DeleteCrossConnectionServiceHelper extends
    WdmCorbaBeanPropertiesImpl {

  static final Logger DEFAULT_LOG = LoggerFactory
      .getLogger(DeleteCrossConnectionServiceHelper.class);

  /**
   * Injected through the setter with qualifier "otnSncBrowser". Within this class only
   * updateResponseWithSncName uses it, to find an SNC's name.
   */
  private SncBrowser crossConnectionBrowser;

  public WdmResponse deleteCrossConnection(WdmRequest req,
      ConnFilterParams deleteRequest) {

    Logger log = req.getLogger();
    ProvisionableRsp drsp = new ProvisionableRsp(req);
    String hostip = getWdmCorbaInterface().getLocalHostname();
    HelperConnLCServiceListener juListener = null;

    if (log.isInfoEnabled()) {
      log.info(toStringService(req, deleteRequest));
    }

    StringBuilder dbg = new StringBuilder(100);
    dbg.append("Delete Cross Connection:  ");

    try {
      // Inside the try, so a failure while deriving the name is written into the response.
      updateResponseWithSncName(drsp, deleteRequest);

      Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(
          getWdmCorbaInterface());

      String idlMethodName = "deleteSncs";

      MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
          wfm.getModuleName(), req.getClientName(), idlMethodName);
      // The listener below receives hdr.refNum, so the request id must be copied in before it is
      // created.
      hdr.refNum = req.getRequestId();

      juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

      // This only logs; the deletion still goes ahead.
      if (deleteRequest.getConnectionname() != null) {
        DEFAULT_LOG
            .info("This Cross Connection is correlated SNC, can not delete.");
      }

      // A null or empty SNC id sends -1 in the reference. A non-numeric id throws
      // NumberFormatException, and the catch block turns that into a failed response.
      int sncId = -1;
      String sncIdAsStr = deleteRequest.getSncId();
      if ((sncIdAsStr != null) && (sncIdAsStr.length() > 0)) {
        sncId = Integer.parseInt(sncIdAsStr);
      }

      String neName = "";
      neName = deleteRequest.getNeName();
      CmdOriginator_T cmdOriginator = new CmdOriginator_T(0,
          OriginatorType_T.OT_SNC, neName, OriginatorInterface_T.OI_USER);
      ObjectReference_T[] sncList = new ObjectReference_T[1];
      sncList[0] = new ObjectReference_T(sncId, "", "", "", "", "");
      boolean performJobUpdates = true;
      CreatedBy_T createdBy = CreatedBy_T.CB_USER;

      // The request carries one SNC reference. The outcome comes later through juListener, not
      // from this call.
      wfm.getRequestManager_I().deleteSncs(hdr, sncList, cmdOriginator,
          createdBy, false, performJobUpdates);

      // The timeout is in milliseconds, as the division for the log shows: 120000 is reported as
      // 120 secs.
      long tmout = req.getTimeout();
      if (log.isDebugEnabled()) {
        StringBuilder dud = new StringBuilder(500);
        dud.append(dbg.toString());
        dud.append("- corba request successful, ");
        dud.append("awaiting async response ");
        dud.append(tmout / 1000);
        dud.append(" secs");
        log.debug(dud.toString());
      }

      // go for timed wait on the job listener event.
      if (juListener.waitForResponse(tmout) == false) {
        OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(
            "I18N_OPERATION_TIMEOUT");

        drsp.setResponseFailed(err);

        StringBuilder dud = new StringBuilder(500);
        dud.append(dbg.toString());
        dbg.append("- job event timeout(");
        dbg.append(tmout / 1000);
        dbg.append("s)  returning: ");
        dbg.append(err.getMessageUnformatted());

        if (log.isErrorEnabled()) {
          log.error("{}", dbg.toString());
        }

      }
    } catch (Throwable t) {

      // Every throwable becomes a failed response rather than propagating, including failures from
      // the name lookup. A GenericCorbaException is logged without its stack trace and any other
      // throwable with it.
      OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
      drsp.setResponseFailed(err);

      dbg.append(" ** exception failed: ");
      dbg.append(err.getMessage());
      if (t instanceof GenericCorbaException) {
        log.error(dbg.toString());
      } else {
        log.error(dbg.toString(), t);
      }
    }

    // Still null when the failure came before the listener was built, for example in the name
    // lookup or while building the header.
    if (juListener != null) {
      juListener.close();
    }

    return drsp;
  }

  /**
   * Returns false only when the rate contains "OCH", case-sensitive. The rate is read only when
   * rate, NE name and shape are all non-null. Otherwise it stays "" and the result is true, so
   * rate "OCH" with a null shape still counts as valid.
   */
  private boolean isValidForDeletion(ConnFilterParams deleteRequest) {
    boolean isValid = true;

    String neName = "";
    String xcRate = "";
    String xcShape = "";
    String fromPortID1 = "";
    String fromPortID2 = "";
    String toPortID1 = "";
    String toPortID2 = "";

    if ((deleteRequest.getXcRate() != null)
        && (deleteRequest.getNeName() != null)
        && (deleteRequest.getXcShape() != null)) {
      xcRate = deleteRequest.getXcRate();
      neName = deleteRequest.getNeName();
      xcShape = deleteRequest.getXcShape();
    }

    if (deleteRequest.getFromPortId() != null) {
      fromPortID1 = deleteRequest.getFromPortId();
    }
    if (deleteRequest.getFromPortId2() != null) {
      fromPortID2 = deleteRequest.getFromPortId2();
    }

    if (deleteRequest.getToPortId() != null) {
      toPortID1 = deleteRequest.getToPortId();
    }
    if (deleteRequest.getToPortId2() != null) {
      toPortID2 = deleteRequest.getToPortId2();
    }

    // check whether OCH Cross Connections
    if ((xcRate != null) && (xcRate.contains("OCH"))) {
      isValid = false;
      String s = xcShape + " Cross Connection between [" + fromPortID1 + ","
          + fromPortID2 + "] and [" + toPortID1 + "," + toPortID2 + "] on "
          + neName
          + " could not be Deleted because OCH Cross Connections on " + neName
          + " cannot be deleted.";
    } else {
      isValid = true;
    }

    // return condition
    return isValid;
  }

  /**
   * StringBuilder.append writes a null field as "null", so absent filter values show up as that
   * text in the log.
   */
  public String toStringService(WdmRequest req, ConnFilterParams filter) {

    StringBuilder dud = new StringBuilder(500);

    dud.append(") ");
    dud.append(" name=");
    dud.append(filter.getNeName());
    dud.append(" sncId=");
    dud.append(filter.getSncId());
    dud.append(" fromPortID1=");
    dud.append(filter.getFromPortId());
    dud.append(" fromPortID2=");
    dud.append(filter.getFromPortId2());
    dud.append(" toPortID1=");
    dud.append(filter.getToPortId());
    dud.append(" getToPortId2=");
    dud.append(filter.getToPortId2());
    dud.append(" ConnectionName =");
    dud.append(filter.getConnectionname());
    dud.append(" xcShape =");
    dud.append(filter.getXcShape());
    dud.append(" xcRate =");
    dud.append(filter.getXcRate());
    dud.append(" xcName =");
    dud.append(filter.getXcName());

    dud.append(" ");

    dud.append(") ");
    return dud.toString();
  }

  public SncBrowser getCrossConnectionBrowser() {
    return crossConnectionBrowser;
  }

  @Autowired
  @Qualifier("otnSncBrowser")
  public void setCrossConnectionBrowser(SncBrowser crossConnectionBrowser) {
    this.crossConnectionBrowser = crossConnectionBrowser;
  }

  /**
   * A fresh Provisionable is attached first, so the response carries a connection even when the
   * lookup finds nothing. A non-blank xcName is used as it stands. Otherwise the SNC is fetched by
   * its sncid filter and its endpoint labels become the name.
   */
  public void updateResponseWithSncName(ProvisionableRsp drsp, ConnFilterParams filter) {
    Provisionable provisionable = new Provisionable();
    drsp.setConnection(provisionable);

    if (filter.getXcName() != null && filter.getXcName().trim().length() > 0) {
      provisionable.setConnectionname(filter.getXcName());
    } else {
      // Need to derive the SNC name from the SNC data
      // Use the SncBrowser to retrieve this information
      SncBrowser snc = this.getCrossConnectionBrowser();
      SncBrowserRequest sncReq = new SncBrowserRequest();
      NamedFilter namedFilter = new NamedFilter();

      namedFilter.addFilter("sncid", filter.getSncId());
      sncReq.setNamedFilter(namedFilter);
      SncBrowserResponse rsp = snc.getSncs(sncReq);
      // With no SNC found the connection is left without a name.
      if (rsp.getSncMap().isEmpty()) {
        return;
      }
      // Only the first value is used; if several SNCs match, which one comes first depends on the
      // map's iteration order.
      OtnSnc otnSnc = rsp.getSncMap().values().iterator().next();

      String a1tpdata = "";
      String z1tpdata = "";
      String a2tpdata = "";
      String z2tpdata = "";

      // A missing endpoint leaves "", which the pattern below treats as empty and skips.
      if (otnSnc.getA1TPData() != null) {
        a1tpdata = otnSnc.getA1TPData().getNEPortDisplayLabel();
      }
      if (otnSnc.getZ1TPData() != null) {
        z1tpdata = otnSnc.getZ1TPData().getNEPortDisplayLabel();
      }
      if (otnSnc.getA2TPData() != null) {
        a2tpdata = otnSnc.getA2TPData().getNEPortDisplayLabel();
      }
      if (otnSnc.getZ2TPData() != null) {
        z2tpdata = otnSnc.getZ2TPData().getNEPortDisplayLabel();
      }

      // Matches labels that are blank, "null", or only a "/" between such parts
      Pattern regexP = Pattern.compile("^(null|NULL|\\s*)?(\\/)?(null|NULL|\\s*)?$");

      StringBuilder updConnName = new StringBuilder(500);
      // regexP.toString() gives back the pattern source, and String.matches must match the whole
      // label. Labels that count as empty are dropped, and a space goes before every kept label
      // except a1. For example, a1 "NE1/1-1", z1 "null", a2 "/", z2 "NE2/2" give "NE1/1-1 NE2/2",
      // while an empty a1 with z1 "X" gives " X".
      if (!a1tpdata.matches(regexP.toString())) {
        updConnName.append(a1tpdata);
      }
      if (!z1tpdata.matches(regexP.toString())) {
        updConnName.append(" ");
        updConnName.append(z1tpdata);
      }
      if (!a2tpdata.matches(regexP.toString())) {
        updConnName.append(" ");
        updConnName.append(a2tpdata);
      }
      if (!z2tpdata.matches(regexP.toString())) {
        updConnName.append(" ");
        updConnName.append(z2tpdata);
      }
      provisionable.setConnectionname(updConnName.toString());
    }
  }

}
