/*
 * Carries one broadcast connection request into bulk processing: it keeps a PGObject and a type,
 * and performOperation passes both, with the item itself, to the controller's broadcast method.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;

public class ManageConnectionBoardCastBulkOperationItem extends BulkOperationItemV2
{
	String type = null;
	OtnConnMgmtControllerBeanImpl beanImpl;
	PGObject pg = null;
	
	public ManageConnectionBoardCastBulkOperationItem(PGObject pg, String type, WdmOperation operation)
	{
		this.pg = pg;
		this.type = type;
	}
	
	public void performOperation()
	{	
		// beanImpl stays null until setOtnConnMgmtController is called, so that call must come
		// first.
		beanImpl.manageConnectionForBoardCast(pg, type, this);
	}

	public void setOtnConnMgmtController(OtnConnMgmtControllerBeanImpl beanImpl)
	{
		this.beanImpl = beanImpl;
	}

}
