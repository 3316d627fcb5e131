/*
 * Converts a WdmResponse into the REST ConnectionInventoryResponse. The first method handles
 * failure statuses itself and hands inconsistent-connection responses to the overload, which turns
 * each NetworkConnection into a ConnectionObject. Any other response type becomes a failed
 * "software failure" response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm.WdmInconsistentConnResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnConnListAsyncTransformer {

	public static ConnectionInventoryResponse transformToConnectionInventoryResponse (WdmResponse wdmResponse, Locale locale) {
	
		Logger log = LoggerFactory.getLogger(OtnConnListAsyncTransformer.class);
		
		ConnectionInventoryResponse rsp = new ConnectionInventoryResponse ();
		
		// The last message, if any, supplies the error text for a failed response. Since the array
		// length is read directly, the message array must not be null.
		OtnI18nMessage []responseMessages = wdmResponse.getMessages();
		OtnI18nMessage lastMessage = null;
		
		int len = responseMessages.length;
		if (len > 0)
			lastMessage = responseMessages [len -1];
		
		switch (wdmResponse.getReqCompletionStatus()) {
		
		
		// Statuses 12 and 13 return a failed response with empty data and items, so callers can
		// size the items list without a null check.
		case 12:
		case 13:
			if (lastMessage != null)
				rsp.setErrcde (lastMessage.getMessage(locale));
			
			rsp.setCompletionStatus_failed ();
			rsp.setData (new Object[]{});
			rsp.setItems (new ArrayList<>());
			return rsp;

		default:
			

			if (wdmResponse instanceof WdmInconsistentConnResponse) {
				// The cast selects the overload at compile time; without it this call would
				// resolve back to this same method.
				return transformToConnectionInventoryResponse ((WdmInconsistentConnResponse)wdmResponse, locale);
			}
			

			
			StringBuilder err = new StringBuilder (200);
			err.append ("transformtoConnectionInventoryResponse: class(");
			err.append (wdmResponse.getClass());
			err.append (") - unknown expected class - returning software failure");
			
			log.error ("{}", err);
			
			rsp.setCompletionStatus_failed();
			rsp.setErrcde ("software failure");
			
			return rsp;
		}
	}
	
	public static ConnectionInventoryResponse transformToConnectionInventoryResponse (WdmInconsistentConnResponse wdmResponse, Locale locale)
	{
		String listType= "AllNetwork";
		
		// No network-element map is supplied, so the helper receives null NEs for every
		// connection.
		Map<Long,BasicNetworkElement> nes = null;
		SupplementalConnectionData supplData = new SupplementalConnectionData ();
		supplData.setNes (nes);
		
		List<NetworkConnection> networkConnections = wdmResponse.getConnections();
		// A null connection list yields an empty items list; otherwise items keep the order of the
		// connections.
		if (networkConnections == null)
			networkConnections = new ArrayList<>();
		
		ConnectionObjectHelper hlpr = new ConnectionObjectHelper ();
		ArrayList<ConnectionObject> listObjs = new ArrayList<ConnectionObject>();
		
		for (NetworkConnection conn : networkConnections) {
			
			ConnectionObject connectionObj = hlpr.transformConnectionData (conn, supplData);
			
			listObjs.add(connectionObj);
		}
		
		// Only items are set; completion status and errcde stay at the response's defaults.
		ConnectionInventoryResponse rsp = new ConnectionInventoryResponse ();
		
		
		rsp.setItems(listObjs);
		
		return rsp;
	}

}
