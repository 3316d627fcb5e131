package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import java.util.EventListener;

/**
 * This interface extends EventListener and allows other objects to listen for graphics selection changes.
 * 
 */
public interface GraphicsSelectionListener extends EventListener {

    /**
     * Called whenever a selection or deselection occurs.
     * 
     * @param e
     *            The GraphicsSelectionEvent that describes the selection or deselection that occurs.
     */
    void valueChanged(GraphicsSelectionEvent e);
}
