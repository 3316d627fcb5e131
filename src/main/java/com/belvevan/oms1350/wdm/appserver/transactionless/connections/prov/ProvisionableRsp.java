/*
 * Response for a provisioning operation. It holds the affected Provisionable, or rebuilds it from
 * job events added to the response.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Generic Basic response
 *
 *
 */
public class ProvisionableRsp extends WdmResponseImpl {

    protected static final long serialVersionUID = 20140131L;

    /**
     * Null until setConnection is called or a WdmJobEventImpl is added.
     */
    Provisionable conn = null;

    public ProvisionableRsp(WdmRequest request) {
        super(request);
    }


    public void setConnection(Provisionable p) {
        this.conn = p;
    }

    /**
     *
     * @return provisionable
     */
    public Provisionable getConnection() {
        return this.conn;
    }

    /**
     *
     * @return int
     */
    public int getConnectionId() {
        if (this.conn == null) {
            // -1 signals that no connection is known yet.
            return -1;
        }
        return this.conn.intConnectionid();
    }

    @Override
    public void add(OtnJobEvent jobEvent) {
        // The base class records the event before the connection is derived from it.
        super.add(jobEvent);
        // Events of other types leave the current connection unchanged.
        if (jobEvent instanceof WdmJobEventImpl ) {
            WdmJobEventImpl jobEventImpl = (WdmJobEventImpl) jobEvent;
            // Replaces any earlier connection with a new one that holds only the event's
            // connection id and name.
            Provisionable p = new Provisionable();
            p.setConnectionid(jobEventImpl.getConnectionId());
            p.setConnectionname(jobEventImpl.getConnectionName());
            setConnection(p);
        }
    }

}
