/*
 * Builds an asynchronous get-TP request for a command, with the command id in decimal as the
 * request id in both the operation header and the message header. The TP name is fixed in the code
 * rather than taken from the command. One name object is shared by the descriptive request content
 * and the plain get-TP request, and both go into a single message. No response mapping is
 * overridden, so responses are handled by the base mapper.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_GetTPreq_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTP_Dscrqst_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPrqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;

import java.util.Date;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("LatencyMeasurementMapper")
@Scope("prototype")
public class LatencyMeasurementMapper extends AbstractMapper {

    @Override
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        LOG.debug("LatencyMeasurementMapper.java::: inside mapCommand to call TPmgr_I_getTP");

        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_getTP");

        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        LOG.debug("operationHeader = {}", operationHeader);

        operCtx.setOperationHeader(operationHeader);

        // Sets the args on operCtx before it is returned. The header was already set above.
        buildXosRequest(operCtx, command);
        return operCtx;
    }

    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command) {
        /************************** Construct Message_T ****************************/
        Message_T msg = new Message_T();
        /************************** Construct Header **********************/
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_getTP");
        // Same id as the operation header, so replies correlate with the command.
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);
        TPmgr_I_GetTP_Dscrqst_T message_content
                = new TPmgr_I_GetTP_Dscrqst_T();
        DsTPmgnt_GetTPreq_T req
                = new DsTPmgnt_GetTPreq_T();
        // The CTP, PTP, NC and NE names are constants, so every command queries the same TP.
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        tpName.setCtpName("/odu2=1");
        tpName.setPtpName("11DPM8-1-5-L1");
        tpName.setNcName("EML_101_SNA");
        tpName.setNeName("21");
        req.setTpName(tpName);
        message_content.setReq(req);
        TPmgr_I_GetTPrqst_T tpRqstObj = new TPmgr_I_GetTPrqst_T();
        // Shares the same name object as the descriptive request, so a change to it affects both
        // parts of the message.
        tpRqstObj.setTpName(tpName);
        msg.setTPmgr_I_GetTP_Dscrqst(message_content);
        msg.setTPmgr_I_GetTPrqst(tpRqstObj);
        // The args hold exactly one element, the message carrying both request forms.
        Object[] args = {msg};
        LOG.debug("args = {}", args);
        operCtx.setArgs(args);


    }
}
