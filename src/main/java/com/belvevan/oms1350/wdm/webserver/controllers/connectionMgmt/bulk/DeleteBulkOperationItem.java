/*
 * Carries one connection delete into bulk processing: the constructor stores id and type, and
 * performOperation forwards them, with the item itself, to the controller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;

public class DeleteBulkOperationItem extends BulkOperationItemV2
{
	String type = null;
	OtnConnMgmtControllerBeanImpl beanImpl;
	long id = -1;
	
	public DeleteBulkOperationItem(long id, String type)
	{
		this.id = id;
		this.type = type;
	}
	
	
	public void performOperation() 
	{	
		// Runs only after setOtnConnMgmtController has set beanImpl; id 7 is sent as "7".
		beanImpl.deleteConnection(String.valueOf(id), type, this);
	}


	public void setOtnConnMgmtController(OtnConnMgmtControllerBeanImpl beanImpl) 
	{
		this.beanImpl = beanImpl;
	}

}
