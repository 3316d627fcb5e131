/*
 * Adds drop points to an existing broadcast connection through a CORBA request manager, then waits
 * for the asynchronous job outcome. Each input map becomes one BroadcastDropPoint_T. For OT client
 * ports, the TP name is first resolved from the working or protection port name. The whole array
 * is sent in a single addBroadcastDropPoints call, and a HelperConnLCServiceListener matches job
 * events by header refNum and connection id. The returned ProvisionableRsp is marked failed on
 * timeout or on any thrown error.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;
import com.lucent.oms.idl.connectionDefs.BroadcastDropPoint_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extending WdmCorbaBeanPropertiesImpl supplies getWdmCorbaInterface and getI18nMessageFactory,
 * which addLegDropPort relies on for the CORBA connection and its error messages.
 */
public class AddLegDropPortServiceHelper extends WdmCorbaBeanPropertiesImpl {
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(AddLegDropPortServiceHelper.class);
    static int dummyid = 10001;

    /**
     * Input 0 must be a list of string maps with the keys toneid, toNeName, toportId, toportName
     * and ncId; the working and protection port keys are optional. Parsing happens before the try
     * block, so a missing or non-numeric required value throws to the caller instead of producing
     * a failed response.
     */
    public WdmResponse addLegDropPort(WdmRequest req) {
        Logger log = req.getLogger();
        final StringBuilder dbg = new StringBuilder(100);
        dbg.append("AddLeg DropPort list:  ");

        HelperConnLCServiceListener juListener = null;

        if (log.isInfoEnabled()) {
            log.info(toStringService(req));
        }
        long ncId = -1;
        ArrayList<HashMap<String, String>> dropPorts;
        // An input of any other type fails here with ClassCastException.
        ArrayList<HashMap<String, String>> array = (ArrayList<HashMap<String, String>>) req.getInputs().get(0);
        dropPorts = array;
        int size = dropPorts.size();
        DropPortObject dropPo = new DropPortObject();

        ProvisionableRsp drsp = new ProvisionableRsp(req);
        // The array is sized to the input list and each index is filled once by the loop. An empty
        // list sends an empty array with ncId still -1.
        BroadcastDropPoint_T[] dropPointList = new BroadcastDropPoint_T[array.size()];
        for (int i = 0; i < dropPorts.size(); i++) {
            HashMap<String, String> otdest = dropPorts.get(i);
            TPData tp = new TPDetailedData();
            // The values -1 and "" mark an absent working or protection port and are passed into
            // the port references unchanged.
            int toWorkingPortId = -1;
            int toProtPortId = -1;
            String toWorkingPortName = "";
            String toProtPortName = "";
            // The unit is fixed at "1" for both TP lookups below.
            String unit = "1";
            int toneid = Integer.parseInt(otdest.get("toneid").trim());
            String toneName = otdest.get("toNeName");
            int toPortId = Integer.parseInt(otdest.get("toportId").trim());
            String toPortName = otdest.get("toportName");
            if (!StringUtils.isBlank(otdest.get("toWkPortId"))) {
                toWorkingPortId = Integer.parseInt(otdest.get("toWkPortId").trim());
            }
            if (!StringUtils.isBlank(otdest.get("toWkPortName"))) {
                toWorkingPortName = otdest.get("toWkPortName");
            }

            if (!StringUtils.isBlank(otdest.get("toProtPortId"))) {
                toProtPortId = Integer.parseInt(otdest.get("toProtPortId").trim());
            }
            if (!StringUtils.isBlank(otdest.get("toProtPortName"))) {
                toProtPortName = otdest.get("toProtPortName");
            }
            // ncId is overwritten on every pass, so the connection id sent is the one from the
            // last map. Unlike the port ids, this value is parsed without trim().
            ncId = Long.parseLong(otdest.get("ncId"));

            // != compares references, so a working port name taken from the map passes and only
            // the "" literal fails. For a "#OCS" NE name a protection port name is also required.
            if ((toWorkingPortName != "") && (!toneName.contains("#OCS") || !toProtPortName.isEmpty())) {
                // An NE name containing "#OCS" resolves the TP from the protection port name; any
                // other NE uses the working port name. Only the port name is replaced, so toPortId
                // keeps the value from the map.
                if (toneName.contains("#OCS")) {
                    tp = CreateConnectionServiceHelper.getYCtpFromOTClient(unit, toProtPortName, toneName);
                } else {
                    tp = CreateConnectionServiceHelper.getYCtpFromOTClient(unit, toWorkingPortName, toneName);
                }
                toPortName = tp.tpName;
            }

            // Each reference repeats the same name in all five string slots.
            ObjectReference_T neRef = new ObjectReference_T(toneid, toneName, toneName, toneName, toneName, toneName);
            ObjectReference_T tpRef = new ObjectReference_T(toPortId, toPortName, toPortName, toPortName, toPortName, toPortName);
            ObjectReference_T otWorkingPort = new ObjectReference_T(toWorkingPortId, toWorkingPortName, toWorkingPortName, toWorkingPortName, toWorkingPortName, toWorkingPortName);
            ObjectReference_T otProtectionPort = new ObjectReference_T(toProtPortId, toProtPortName, toProtPortName, toProtPortName, toProtPortName, toProtPortName);
            NameAndValueString_T[] additionalInfo = null;
            BroadcastDropPoint_T bdp = new BroadcastDropPoint_T(neRef, tpRef, otWorkingPort, otProtectionPort, additionalInfo);
            dropPointList[i] = bdp;
        }
        String hostip = getWdmCorbaInterface().getLocalHostname();

        try {
            Wdm_RequestManager_I requestManager = new Wdm_RequestManager_I(getWdmCorbaInterface());
            MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip, requestManager.getModuleName(), req.getClientName(), "addLegDropPort");
            // The request id becomes the header refNum, which the listener below uses to recognise
            // this request's job events.
            messageHeader.refNum = req.getRequestId();
            dbg.append("header.refNum(");
            dbg.append(messageHeader.refNum);
            dbg.append(") ");
            Provisionable p = new Provisionable();
            p.setConnectionid(ncId);

            // extract the refnum and match when getting the job events
            juListener = new HelperConnLCServiceListener(drsp, messageHeader.refNum, log);
            // Job events may also be matched by connection id, in addition to refNum.
            juListener.allowMatchOnConnectionId(p.getConnectionid());
            boolean performJobUpdates = true;
            requestManager.getRequestManager_I().addBroadcastDropPoints(messageHeader, ncId, dropPointList, performJobUpdates);
            // The timeout is in milliseconds, which is why the log divides it by 1000; for
            // example, 30000 is logged as "30 secs".
            long tmout = req.getTimeout();
            if (log.isDebugEnabled()) {
                final StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("- corba request successful, ");
                dud.append("awaiting async response ");
                dud.append((tmout / 1000));
                dud.append(" secs");
                log.debug(dud.toString());
            }

            // A false result from waitForResponse is treated as a timeout, and the response is
            // marked failed with the I18N_OPERATION_TIMEOUT message.
            if (!juListener.waitForResponse(tmout)) {
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
                drsp.setResponseFailed(err);
                final StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dbg.append("- job event timeout(");
                dbg.append(tmout / 1000);
                dbg.append("s)  returning: ");
                dbg.append(err.getMessageUnformatted());
                if (log.isErrorEnabled()) {
                    log.error("{}", dbg);
                }
            }

        } catch (Throwable t) {
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            drsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            // GenericCorbaException is logged without a stack trace, while other throwables are
            // logged with one.
            if (t instanceof GenericCorbaException) {
                log.error(dbg.toString());
            } else {
                log.error(dbg.toString(), t);
            }
        }

        // The same drsp instance is returned on every path that reaches this point;
        // setResponseFailed is called on it only in the timeout and exception branches.
        return drsp;

    }

    /**
     * Builds the text logged at info level on entry to addLegDropPort from fixed literals only;
     * nothing is read from req.
     */
    public String toStringService(WdmRequest req) {
        final StringBuilder dud = new StringBuilder(500);

        dud.append(") ");
        dud.append(" connId=");

        dud.append(" ");

        dud.append(") ");

        return dud.toString();
    }

}
