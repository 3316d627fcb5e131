/*
 * Carries one connection cancel into bulk processing: the constructor stores id and type, and
 * performOperation forwards them, with the item itself, to the controller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;

public class CancelBulkOperationItem extends BulkOperationItemV2
{
	
	OtnConnMgmtControllerBeanImpl beanImpl = null;	
	String type = null;
	long id = -1;
	
	public CancelBulkOperationItem(long id, String type)
	{
		this.id = id;
		this.type = type;
	}
	
	public void setOtnConnMgmtController(OtnConnMgmtControllerBeanImpl beanImpl)
	{
		this.beanImpl = beanImpl;
	}
	
	public void performOperation()
	{	
		// Needs setOtnConnMgmtController first, or beanImpl is still null; id 42 is sent as "42".
		beanImpl.cancelConnection(String.valueOf(id), type, this, null,null,null,null,null);
	}

}
