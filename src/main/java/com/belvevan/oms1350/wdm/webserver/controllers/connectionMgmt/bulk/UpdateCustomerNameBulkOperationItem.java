/*
 * Carries one connection rename into bulk processing: it keeps the connection id, the old and new
 * names and a customer name, and performOperation passes them unchanged, with the item itself, to
 * the controller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;

public class UpdateCustomerNameBulkOperationItem extends BulkOperationItemV2
{
	
	OtnConnMgmtControllerBeanImpl beanImpl = null;	
	long connId = -1;
	String oldConnName;
	String newConnName;
	String custName;
	
	public UpdateCustomerNameBulkOperationItem(long connId, String oldConnName, String newConnName, String custName)
	{
		this.connId = connId;
		this.oldConnName = oldConnName;
		this.newConnName = newConnName;
		this.custName = custName;
	}
	
	public void performOperation()
	{	
		// connId stays a long here, unlike the other connection items in this package, which send
		// their id as text; beanImpl must be set first.
		beanImpl.updateNetworkConnectionNameAndAlias(connId, oldConnName, newConnName, custName, this);
	}
	
	public void setOtnConnMgmtController(OtnConnMgmtControllerBeanImpl beanImpl)
	{
		this.beanImpl = beanImpl;
	}

}
