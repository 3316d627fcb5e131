/*
 * Port browser lookups: ports found from a connection id, and attributes of one port found either
 * by its id or by NE id, port name and rate.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.Port;
import com.belvevan.oms1350.wdm.common.model.PortAttributes;

import java.util.List;

public interface PortBrowserDao {

    List<Port> getPortsByConnectionId(long connectionId);

    PortAttributes getPortAttributesByPortId(long portId);

    PortAttributes getPortAttributesByNeIdPortNamePortRate(long neId, String portName, int portRate);
}
