/*
 * Implements the port inventory lookups by delegating to PortBrowser and wrapping its results in
 * REST response objects. Connection queries return the browser's port list as is.
 * Physical-connection queries first translate the id through the connection inventory controller's
 * helper and then reuse the connection query. Attribute queries wrap one PortAttributes in a
 * single-item list.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.port;

import com.belvevan.oms1350.wdm.appserver.services.port.PortBrowser;
import com.belvevan.oms1350.wdm.common.model.Port;
import com.belvevan.oms1350.wdm.common.model.PortAttributes;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortAttributesInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortInventoryResponse;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PortInventoryServiceImpl extends BaseInventoryHelper implements PortInventoryService {
    @Autowired
    private final PortBrowser portBrowser;
    @Autowired
    ConnectionInventoryController connInventoryController;

    public ConnectionInventoryController getConnInventoryController() {
        return connInventoryController;
    }

    /**
     * This is the only constructor, so Spring supplies portBrowser here. connInventoryController
     * is injected into its field afterwards, so it is not available inside the constructor.
     */
    public PortInventoryServiceImpl(PortBrowser portBrowser) {
        this.portBrowser = portBrowser;
    }

    @Override
    public PortInventoryResponse getPortsByConnectionId(long connectionId) {
        List<Port> portList = portBrowser.getPortsByConnectionId(connectionId);
        PortInventoryResponse result = new PortInventoryResponse();
        result.setItems(portList);
        return result;
    }

    @Override
    public PortInventoryResponse getPortsByNprConnectionId(long nprId) {
        // The id round-trips through text. nprId 42 is passed as "42", and the helper's connection
        // id string, say "1001", is parsed back to 1001. A null or non-numeric result makes
        // Long.parseLong throw NumberFormatException.
        String otnConnId = getConnInventoryController().getConnInventoryHelper().getOtnConnectionIdFromNprId(String.valueOf(nprId));
        return getPortsByConnectionId(Long.parseLong(otnConnId));
    }

    @Override
    public  PortAttributesInventoryResponse getPortAttributesByNeIdPortNamePortRate(long neId, String portName,int portRate) {
        PortAttributes portAttributes = portBrowser.getPortAttributesByNeIdPortNamePortRate(neId,portName,portRate);
        return createPortAttributesInventoryResponse(portAttributes);
    }

    @Override
    public PortAttributesInventoryResponse getPortAttributesByPortId(long portId) {

        PortAttributes portAttributes = portBrowser.getPortAttributesByPortId(portId);

        return createPortAttributesInventoryResponse(portAttributes);
    }

    /**
     * Shared by both attribute lookups so that they return the same response shape.
     */
    private  PortAttributesInventoryResponse createPortAttributesInventoryResponse(PortAttributes portAttributes){
        PortAttributesInventoryResponse result = new PortAttributesInventoryResponse();
        // Collections.singletonList gives an immutable one-element list, so items always holds
        // exactly one entry, which is null when portAttributes is null.
        result.setItems(Collections.singletonList(portAttributes));

        return result;
    }
}
