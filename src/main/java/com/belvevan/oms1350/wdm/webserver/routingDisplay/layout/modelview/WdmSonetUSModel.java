package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

import java.util.Enumeration;

/**
 * This is the public interface for the unified segment model. Since the
 * unified segment "looks" like a segment, it extends the segment interface
 * and adds access to its LCC and SNCC children.
 *
 */
public interface WdmSonetUSModel extends WdmSonetSegment,
        ComponentModel {

    /**
     * A unique identifier for this class.
     */
    public static final String LOOKUP_TYPE =
            "com.belvevan.oms1350.gui.wdmSonet.adaptor.gl.layout.modelview.WdmSonetUSModel";

    /**
     * Gets the LCC children
     *
     * @return The LCCs
     */
    public WdmSonetLCCModel[] getLCCs();

    /**
     * Gets the count of external LCCs within the unified segment.
     */
    public int getExternalLinkCount();

    /**
     * Gets the SNCC children
     *
     * @return The SNCCs
     */
    public WdmSonetSNCCModel[] getSNCCs();

    /**
     * This method provides the GUI with the children of this viewLink.
     */
    public Enumeration getChildren();

}
