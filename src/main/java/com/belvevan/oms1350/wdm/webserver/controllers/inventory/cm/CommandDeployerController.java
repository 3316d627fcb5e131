/*
 * Serves two GET endpoints under /data/otn that return command-deployer data for a connection
 * order. getCommandDeployerData puts the order id into a request header, calls
 * ConnectionLCService.getCommandDeployer, and copies the status and either the result items or the
 * error messages into a ConnectionInventoryResponse. getCommandDeployerDataForPhy first maps an
 * NPR id to an OTN connection through the connection inventory helper and reads that connection's
 * order id. It then delegates to getCommandDeployerData, or returns an empty list when no
 * connection is found.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.CommandDeployerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller 
@RequestMapping({ "/data/otn"})
@Tag(name = "/data/otn", description = "to get command deployer data")
public class CommandDeployerController
{
	
	// Produces the command-deployer data; the call site casts its answer to
	// CommandDeployerResponse.
	@Autowired
	ConnectionLCService service;
	
	// Reached through the getter by getCommandDeployerDataForPhy to turn an NPR id into a
	// connection and its order id.
	@Autowired
	ConnectionInventoryController connInventoryController;
	
	
	public ConnectionInventoryController getConnInventoryController() {
		return connInventoryController;
	}

	public void setConnInventoryController(ConnectionInventoryController connInventoryController) {
		this.connInventoryController = connInventoryController;
	}

    // Never throws for service failures: every outcome is reported inside the returned response,
    // either as the status from the service or as an error code.
    @Hidden
    @GetMapping(value = "/commandDeployer/{orderId}") 
    @Operation( summary = "to get command deployer data", description = "returns command deployer data")
    public @ResponseBody ConnectionInventoryResponse getCommandDeployerData(
    		HttpSession session, 
    		Locale locale,
    	    @Parameter( description = "orderId can be derived as orderId from '/data/otn/connections' REST call ", required = true ) 
    		@PathVariable int orderId) 
    				throws ServletException, IOException 
    {
        ConnectionInventoryResponse res = new ConnectionInventoryResponse();
        try
        {
            // The order id reaches the service as the header's request id; no fields are set on
            // the NetworkConnection filter here.
            WdmRequest hdr = new WdmRequestImpl();
            hdr.setRequestId(orderId);
            
            NetworkConnection filter = new NetworkConnection();
	            
	        // The cast requires the service to return a CommandDeployerResponse; any other type,
	        // or a null response, raises an exception that the catch below turns into a 501 reply.
	        CommandDeployerResponse wdmResponse = (CommandDeployerResponse) service.getCommandDeployer(hdr, filter);
	        int reqCompletionStatus = wdmResponse.getReqCompletionStatus();
	        // The status is copied before branching so the caller sees it whether the request
	        // succeeded or failed.
	        res.setReqCompletionStatus(reqCompletionStatus); 
	                
	        // 12 = request failed
	        if (reqCompletionStatus != 12)
	        {   
	             res.setItems(wdmResponse.getResult());  
	             
	             res.setCompletionStatus_successful();
	        }
	        else { 
	        	// On status 12 no items are set; the error code is "500" and the service's i18n
	        	// messages become the error parameters.
	        	res.setErrcde("500");
	            OtnI18nMessage[] errMsg = wdmResponse.getMessages(); 
	            res.setErrorParams(errMsg); 
	           
	            res.setCompletionStatus_failed(); 
	        } 
        }
        catch (Exception ex) 
        {   
        	// Any exception gives error code "501" with the exception message as the only error
        	// parameter.
        	ex.printStackTrace();
            res.setErrcde("501");
            res.setErrorParams(new String[] {"Exception thrown : " + ex.getMessage()});
            res.setCompletionStatus_failed();
        }
        return res;
    }

    @Hidden
    @GetMapping(value = "/commandDeployer/npr/{id}") 
    @Operation( summary = "to get command deployer data", description = "returns command deployer data")
    public @ResponseBody ConnectionInventoryResponse getCommandDeployerDataForPhy(
    		HttpSession session, 
    		Locale locale,
    	    @Parameter( description = "orderId can be derived as orderId from '/data/otn/connections' REST call ", required = true ) 
    		@PathVariable int id) 
    				throws ServletException, IOException 
    {
    	// The numeric path id is passed to the helper as a string; a null result or "-1" (compared
    	// ignoring case) is treated as no matching connection.
    	String OtnconnId = getConnInventoryController().getConnInventoryHelper().getOtnConnectionIdFromNprId(String.valueOf(id));
    	String orderIdstr = null;
    	if(OtnconnId != null && !OtnconnId.equalsIgnoreCase("-1")) {
    		ConnectionInventoryResponse connObjects = getConnInventoryController().getConnInventoryHelper().getNetworkConnections(OtnconnId);
    		// The first item of the inventory response is taken as the connection, and its order
    		// id is read as a string.
    		ConnectionObject connObj = (ConnectionObject) connObjects.items.get(0);
    		orderIdstr = connObj.getOrderId();
    	}
    	else {
    		orderIdstr = "-1";
    	}
    	
    	// For example, an order id of "42" becomes 42 and is delegated, while "-1" becomes -1 and
    	// takes the no-records branch.
    	int orderId = Integer.parseInt(orderIdstr);
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		 // Any connection whose order id is "-1" also takes this branch, which answers without
		 // calling the service.
		 if(orderId == -1)
         {
         	// 11 = no records
         	res.setReqCompletionStatus(11);
         	res.setItems(new ArrayList<>());
         	}
         	else 
         	{
    		 // Delegating passes session and locale through and reports errors the same way as the
    		 // order-id endpoint.
    		 res = getCommandDeployerData(session, locale, orderId);
         	}
		return res;
    	 
    }
}
