package com.belvevan.oms1350.wdm.webserver.controllers.port;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortAttributesInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortInventoryResponse;

public interface PortInventoryService {

    /**This method returns all the Ports involved in any infra or service connection and is a bulk API.
    *
    * @param connectionId (required)
    * @return PortInventoryResponse
    **/
    PortInventoryResponse getPortsByConnectionId(long connectionId);

    /**This method returns all the Ports involved in the connection and is a bulk API. This is for physical connection
     *
     * @param nprId (required)
     * @return PortInventoryResponse
     **/
    PortInventoryResponse getPortsByNprConnectionId(long nprId);

    /**This method returns the port attributes by just knowing the neId, portName, portRate
     *
     * @param neId portName portRate(Required)
     * @return PortAttributesInventoryResponse
     **/
    PortAttributesInventoryResponse getPortAttributesByNeIdPortNamePortRate
            (long neId,String portName, int layerRate);

    /**
     * Returns the attributes of one port, looked up by its id.
     */
    PortAttributesInventoryResponse getPortAttributesByPortId(long portId);
}
