/*
 * Carries one manage-connection request into bulk processing: the constructor keeps id and type,
 * and performOperation sends them to the controller's manageConnection with the remaining
 * arguments null.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;

public class ManageConnectionBulkOperationItem extends BulkOperationItemV2
{
	String type = null;
	OtnConnMgmtControllerBeanImpl beanImpl;
	long id = -1;
	private WdmOperation operation;

	public ManageConnectionBulkOperationItem(long id, String type,
			WdmOperation operation)
	{
		this.id = id;
		this.type = type;
	}

	public void performOperation()
	{
		// Needs the controller set first; id 15 goes as "15", and type is the fourth argument.
		beanImpl.manageConnection(String.valueOf(id), null, null, type, null,
				null, this);
	}

	public void setOtnConnMgmtController(OtnConnMgmtControllerBeanImpl beanImpl)
	{
		this.beanImpl = beanImpl;
	}

}
