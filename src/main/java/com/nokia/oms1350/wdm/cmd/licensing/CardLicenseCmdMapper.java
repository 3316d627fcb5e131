/*
 * Maps card license get, set and delete commands to adapter request contexts, and maps the
 * adapter's replies back to command responses and job detail text. mapCommand picks the arguments
 * by command verb and stamps a header with the command id. The response mappers copy the first
 * result argument under "RSLT". The job detail methods read a second result argument as a card
 * count, and for partial replies they report the first card's status. LOG and jsonMapper come from
 * the AbstractMapper superclass.
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.adaptor.ifc.data.license.LicenseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("CardLicenseReq.CardLicenseCmdMapper")
@Scope("prototype")
public class CardLicenseCmdMapper extends AbstractMapper{
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

		LOG.debug("Inside mapcommand for {}",command.getCommandVerb());
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		// e.g. command id 57 gives "LicenseManagerWDM-57".
		String requestId =
				String.format("LicenseManagerWDM-%d", command.getCommandEntity().getCommandid());

		// The args stay empty for an unknown verb, or when a set or delete command does not act on
		// a CardLicenseInfoWrapper.
		Object[] args = new Object[0];

		// set operation header
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("LicenseManager");
		operationHeader.setManagerName("EMLIMSNA");
		operationHeader.setOperationName("LicenseOperation");

		// Handle the command differently depending on the desired operation.
		switch (command.getCommandVerb()) {
		case "GetCardLicenseCmd":
			// Get sends only the operation name, with no license list.
			args = new Object[]{"GetCardLicense"};
			break;
		case "SetCardLicenseCmd":
			if (command.getObjectActedUpon() instanceof CardLicenseInfoWrapper) {
				List<LicenseInfo> licInfoToActOn = 
						((CardLicenseInfoWrapper) command.getObjectActedUpon()).getLicenseInfo();
				// Set and delete send the operation name followed by the wrapper's LicenseInfo
				// list.
				args = new Object[] {"SetCardLicense", licInfoToActOn};
			}
			break;
		case "DeleteCardLicenseCmd":
			if (command.getObjectActedUpon() instanceof CardLicenseInfoWrapper) {
				List<LicenseInfo> licInfoToActOn = 
						((CardLicenseInfoWrapper) command.getObjectActedUpon()).getLicenseInfo();
				args = new Object[] {"DeleteCardLicense", licInfoToActOn};
			}
			break;
		default:
			break;
		}

		operationHeader.setRequestId(requestId);
		operCtx.setOperationHeader(operationHeader);
		operCtx.setArgs(args);
		
		//Debug code to print the complete adapter request
		if (LOG.isDebugEnabled()) {
			try {
				LOG.debug("Mapped Command : {} :: {}", command.getCommandVerb(),jsonMapper.writeValueAsString(operCtx));
			} catch(Exception e) {
				LOG.warn("Exception in json conversion of License operation...",e);
			}
		}
		return operCtx;

	}

	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("Inside mapSuccessResponse");
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		// Completion status 1 marks success. Index 0 is read without a check, so a success reply
		// must carry at least one result argument.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("RSLT", response.getOpResultArgs()[0]);
		resp.setActualResponse(resultMap);
		return resp;
	}

	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("Inside mapFailedResponse");
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		// Completion status -2 marks failure; "RSLT" is added only when result arguments exist.
		resp.setCompletionStatus(-2);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		if(ArrayUtils.isNotEmpty(response.getOpResultArgs())) {
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("RSLT", response.getOpResultArgs()[0]);
			resp.setActualResponse(resultMap);
		}
		return resp;
	}

	@Override
	public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		LOG.debug("Inside mapPartialResponse");
		BasicCommandResponse resp = new BasicCommandResponse();
		if(response.getResponseSequenceNumber() == 1){
			LOG.debug("Inside check sequence number");
			resp.setCompletionStatus(0);
		}
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		// As in the failure mapper, "RSLT" is copied only when result arguments exist.
		if(ArrayUtils.isNotEmpty(response.getOpResultArgs())) {
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("RSLT", response.getOpResultArgs()[0]);
			resp.setActualResponse(resultMap);
		}
		return resp;
	}

	public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		LOG.debug("Inside getJobDetailsForSuccessfulResponse");
		String retVal = "";

		if(ArrayUtils.isNotEmpty(response.getOpResultArgs())) {
			String status = null;
			// The card count is taken only when exactly two result arguments are present;
			// otherwise status stays null.
			if(response.getOpResultArgs().length == 2){
				status = (String)response.getOpResultArgs()[1];
			}
			switch (command.getCommandVerb()) {
			case "GetCardLicenseCmd":
				// Assumes the associated object is a CardLicenseInfoWrapper; any other type makes
				// the cast throw ClassCastException.
				retVal = "Received Card License Details from EMLIM:"+((CardLicenseInfoWrapper)command.getAssociatedObject()).getNetAdaptorName();
				break;
			case "SetCardLicenseCmd":
				// e.g. a status of "3" gives "Set Card License for the selected card(s) was
				// successful for 3 card(s)".
				retVal = "Set Card License for the selected card(s) was successful for "+status+" card(s)";	
				break;
			case "DeleteCardLicenseCmd":
				retVal = "Delete Card License for the selected card(s) was successful for "+status+" card(s)";	
				break;
			default:
				break;			
			}
		}
		LOG.debug("Exiting getJobDetailsForSuccessfulResponse {}",retVal);
		return retVal;
	}

	public String getJobDetailsForFailedResponse(AbstractCmd command,
			AsyncOperationResponseContext response) 
	{
		LOG.debug("Inside getJobDetailsForFailedResponse");
		String retVal = "";

		if(ArrayUtils.isNotEmpty(response.getOpResultArgs())) { 
			// Here status defaults to "", so set and delete messages are produced only when a
			// count was supplied. With no result arguments the method returns "".
			String status = "";
			if(response.getOpResultArgs().length == 2){
				status = (String)response.getOpResultArgs()[1];
			}

			switch (command.getCommandVerb()) {
			case "GetCardLicenseCmd":
				retVal = "Failed to fetch Card License Details from EMLIM:"+((CardLicenseInfoWrapper)command.getAssociatedObject()).getNetAdaptorName();
				break;
			case "SetCardLicenseCmd":
				if(status.length()>0)
					retVal = "Failed to Set Card License for the selected card(s), for "+status+" card(s)"; 
				break;
			case "DeleteCardLicenseCmd":
				if(status.length()>0)
					retVal = "Failed to Delete Card License for the selected card(s), for "+status+" card(s)"; 
				break;
			default:
				break;			
			}
		}

		LOG.debug("Exiting getJobDetailsForFailedResponse {}", retVal);
		return retVal;
	}

	@Override
	public String getJobDetailsForPartialResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		LOG.debug("Inside getJobDetailsForPartialResponse");
		String retVal = "";
		Object[] resData = response.getOpResultArgs();
		if(ArrayUtils.isNotEmpty(resData)) {
			// Assumes the first result argument is a List of LicenseInfo whose first entry has at
			// least one card map; only that first card is reported.
			Map<String, String> cardOp = ((List<LicenseInfo>) resData[0]).get(0).getCardInfo().get(0);
			String cardOperation = null;
			String operationStatus = null;
			String errorMsg = null;
			switch (command.getCommandVerb()) {
			case "SetCardLicenseCmd":
				cardOperation = "Apply";
				operationStatus = cardOp.get("OPSTATUS0");
				errorMsg = cardOp.get("MESSAGE0");
				break;
			case "DeleteCardLicenseCmd":
				cardOperation = "Delete";
				operationStatus = cardOp.get("OPSTATUS1");
				errorMsg = cardOp.get("MESSAGE1");
				if(StringUtils.isNotBlank(cardOp.get("RMA"))){
					// For deletes, an RMA that is present is appended to the error text.
					errorMsg= errorMsg+", RMA available :"+cardOp.get("RMA");
				}
				break;
			default:
				break;			
			}

			// Any status other than SUCCESS, including a missing one, produces the failure text.
			// Example: set with OPSTATUS0 "FAILURE", MESSAGE0 "m" and serial "S1" gives "Failed to
			// Apply license on  card with serial number: S1, due to m".
			if (operationStatus != null && "SUCCESS".equalsIgnoreCase(operationStatus)){
				retVal = "Successfully performed "+ cardOperation +" license on card with serial number: "+cardOp.get("SERIALNUM");
			} else {
				retVal = new StringBuilder("Failed to ").append(cardOperation).append(" license on  card with serial number: ").append(cardOp.get("SERIALNUM")).toString();
				if(errorMsg!=null){
					retVal+=", due to "+errorMsg;
				}
			}
		}
		LOG.debug("Exiting getJobDetailsForPartialResponse {}",retVal);
		return retVal;
	}
}
