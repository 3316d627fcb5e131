/*
 * Builds the message that ConnectionInventoryLCServiceProviderImpl unpacks: it adds the request
 * and the context, and copies the request's user label and nad string onto the message.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

public class ConnectionInventoryLCServiceMessage {

	public static OtnChannelListMessage inconsistentConnection(WdmRequest request,
			RequestContext context) {
		OtnChannelListMessage inputList = new OtnChannelListMessage();

		// Order matters: the provider reads the request at index 0 and the context at index 1.
		inputList.add(request);
		inputList.add(context);

		inputList.setUserLabel(request.getUserLabel());
		inputList.setNadString(request.getNadString());

		return inputList;
	}

}
