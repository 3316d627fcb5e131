package com.belvevan.oms1350.wdm.appserver.services.port;

import com.belvevan.oms1350.wdm.common.model.Port;
import com.belvevan.oms1350.wdm.common.model.PortAttributes;

import java.util.List;

/**
 * Return information about port an corresponding attributes
 *
 */
public interface PortBrowser {
    /**
     * Get list of identifiers of ports belonging to a specific CTP(connection)
     *
     * @param connectionId Connection identifier
     * @return List of ports
     */
    List<Port> getPortsByConnectionId(final long connectionId);

    /**
     * Get port attributes by fixed port identifier
     *
     * @param portId Fixed Port identifier
     * @return Port attributes
     */
    PortAttributes getPortAttributesByPortId(final long portId);

    /**
     * Get port attributes by port name and rate
     *
     * @param neId NE identifier
     * @param portName Port name
     * @param portRate Port rate
     * @return Port attributes
     */
    PortAttributes getPortAttributesByNeIdPortNamePortRate(final long neId,
                                                           final String portName,
                                                           final int portRate);

}
