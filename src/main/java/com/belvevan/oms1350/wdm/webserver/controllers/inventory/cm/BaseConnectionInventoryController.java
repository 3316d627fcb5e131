/*
 * Base class for the connection inventory controllers. Spring injects four collaborators through
 * setter methods, two of them chosen by bean name with @Qualifier. The fields are private, so
 * subclasses can reach them only through the getters. Nothing here checks for null, so a getter
 * returns null if its setter was never called, as happens when the class is built outside Spring.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class BaseConnectionInventoryController extends BaseInventoryController
{
    private ConnectionInventoryHelper connInventoryHelper;
    private ConnectionStructureInventoryHelper connStructureInventoryHelper;
    private ProtectionGroupInventoryHelper pgInventoryHelper;
    private GenericService otnAsonGenericService;

    /**
     * The qualifier picks the bean named connectionInventoryHelper when several
     * ConnectionInventoryHelper beans exist.
     */
    @Autowired
    @Qualifier("connectionInventoryHelper")
    public void setConnInventoryHelper(ConnectionInventoryHelper cih)
    {
        connInventoryHelper = cih;
    }

    public ConnectionInventoryHelper getConnInventoryHelper()
    {
        return this.connInventoryHelper;
    }

    @Autowired
    public void setConnStructureInventoryHelper(ConnectionStructureInventoryHelper h)
    {
        connStructureInventoryHelper = h;
    }

    public ConnectionStructureInventoryHelper getConnStructureInventoryHelper()
    {
        return connStructureInventoryHelper;
    }

    @Autowired
    public void setPgInventoryHelper(ProtectionGroupInventoryHelper h)
    {
        this.pgInventoryHelper = h;
    }

    public ProtectionGroupInventoryHelper getPgInventoryHelper()
    {
        return this.pgInventoryHelper;
    }

    /**
     * The qualifier selects the GenericService bean named otnAsonGenericService, and the setter
     * stores it under that field whatever the parameter is called.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    public void setOtnAsonGenericService(GenericService asonAlarmContext)
    {
        this.otnAsonGenericService = asonAlarmContext;
    }

    public GenericService getOtnAsonGenericService() {
        return this.otnAsonGenericService;
    }
}
