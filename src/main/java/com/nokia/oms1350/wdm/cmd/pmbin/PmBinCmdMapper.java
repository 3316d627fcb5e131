/*
 * Turns a PM bin clear command into an asynchronous ClearPmBin request, and turns its responses
 * into command results and job detail text. mapCommand puts the wrapper's PmBinReqData into the
 * first argument slot, with a request id tied to the command id. Partial responses after the first
 * carry a map from NE name to TP to status text. Each such map is summarized into one message and
 * appended to the wrapper's neVsTpRespMapList, which ClearPmBinCmd reads on timeout. Success and
 * failure details are the first result argument, cast to a String.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;

import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component("PmBinCmdMapper")
public class PmBinCmdMapper extends AbstractMapper{

    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        LOG.debug("PmBinCmdMapper.java::: inside mapCommand");

        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("OTNPM");
        operationHeader.setManagerName("EMLIMSNA");
        operationHeader.setOperationName("ClearPmBin");

        PmBinReqDataWrapper cngPwdReqData = (PmBinReqDataWrapper)command.getAssociatedObject();

        // Example: command id 42 gives the request id "ClearPmBin-42", while the response objects
        // below use just "42".
        String requestId = String.format("ClearPmBin-%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        LOG.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);

        // Four slots are allocated but only index 0 is filled; the rest stay null.
        Object[] argsData = new Object[4];
        argsData[0] = cngPwdReqData.getPmBinReqData();
        operCtx.setArgs(argsData);
        operCtx.setArgs(argsData);
        return operCtx;

    }
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {

        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        // Failed responses are reported with completion status -2, while success and partial
        // responses are reported with 1.
        resp.setCompletionStatus(-2);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        return resp;
    }
    @Override
    public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        LOG.debug("PmBinCmdMapper.java ::: inside mapPartialResponse");

        BasicCommandResponse resp = new BasicCommandResponse();

        if(response.getResponseSequenceNumber() == 1){
            LOG.debug("PmBinCmdMapper.java ::: inside chk sequence number");
            resp.setCompletionStatus(0);
        }
        resp.setCmdVerb(command.getCommandVerb());
        // This setter runs after the sequence-number check, so every partial response ends with
        // completion status 1.
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        return resp;
    }

    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        LOG.debug("PmBinCmdMapper.java ::: inside mapSuccessResponse");
        BasicCommandResponse resp = new BasicCommandResponse();

        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        return resp;
    }

    public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
            AsyncOperationResponseContext response) {
        LOG.debug("PmBinCmdMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        Object[] resData = response.getOpResultArgs();

        // Expects at least one result argument whose first element is a String or null; any other
        // type throws ClassCastException.
        String retVal = (String) resData[0];
        LOG.debug("PmBinCmdMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",retVal);
        return retVal;
    }

    public String getJobDetailsForFailedResponse(AbstractCmd command,
            AsyncOperationResponseContext response) {
        LOG.debug("PmBinCmdMapper.java ::: inside getJobDetailsForFailedResponse");
        Object[] resData = response.getOpResultArgs();
        String retVal = (String) resData[0];
        LOG.debug("PmBinCmdMapper.java ::: exiting getJobDetailsForFailedResponse {}",retVal);
        return retVal;
    }

    @Override
    public String getJobDetailsForPartialResponse(AbstractCmd command,
            AsyncOperationResponseContext response) {
        LOG.debug("PmBinCmdMapper.java ::: inside getJobDetailsForPartialResponse");
        Object[] resData = response.getOpResultArgs();
        String retVal = null;
        PmBinReqDataWrapper reqData = (PmBinReqDataWrapper)command.getAssociatedObject();
        // Sequence number 1 is treated as the acknowledgement: it carries no status map and adds
        // nothing to the response list.
        if(response.getResponseSequenceNumber() == 1){
            LOG.debug("PmBinCmdMapper.java ::: chk sequence number in getJobDetailsForPartialResponse");
            retVal = "Successfully recieved acknowledgement from SNA";
        }else {
            // Later responses must carry a map from NE label to a map of TP id to status text; the
            // cast is unchecked.
            Map<String, Map<String, String>> res = (Map<String, Map<String, String>>) resData[0];
            Set<String> neLabels = res.keySet();
            for (String neLabel : neLabels) {
            	Map<String, String> tpVsStatus = res.get(neLabel);
                Set<String> tpIds = res.get(neLabel).keySet();
                // retVal is overwritten for each TP, so only the message for the last TP in the
                // maps' iteration order is returned; an empty map leaves it null.
                for (String tpId : tpIds) {
                	
                	// The "Partial" prefix is checked first; then any status that contains "SUCCESS",
                	// in any case, counts as success. A null status throws here.
                	if(tpVsStatus.get(tpId).startsWith("Partial")){
                		// Example: "Partial x" takes this branch, "op success" takes the next one
                		// because the check ignores case, and "Timeout" falls through to the
                		// failure text.
                		retVal = "Pm Bin Cleared for TP: " + tpId + " of NE: " + neLabel
                				+ " but failure occured while setting the SNMP values with error reason: " + tpVsStatus.get(tpId);
                	}
                	else if (tpVsStatus.get(tpId).toUpperCase().contains("SUCCESS")) {
                		retVal = "Operation Completed Successfully for TP: " + tpId + " of NE: " + neLabel;
                    }
                	else {
                		retVal = "Operation Failed for TP: " + tpId + " of NE: " + neLabel
                				+ " with error reason: " + tpVsStatus.get(tpId);
                	}
                }
            }
            // The whole map is appended as one entry, so the timeout pass in ClearPmBinCmd treats
            // every NE in it as having responded.
            reqData.getNeVsTpRespMapList().add(res);
        }
        LOG.debug("PmBinCmdMapper.java ::: exiting getJobDetailsForPartialResponse {}",retVal);
        return retVal;
    }

}
