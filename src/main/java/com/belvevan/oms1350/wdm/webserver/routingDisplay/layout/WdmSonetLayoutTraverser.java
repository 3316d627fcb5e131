/*
 * Builds a node grid from a component manager as soon as it is created, then hands out the
 * builder's grid, its MultiDimArray form and its offset.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNodeGridBuilder;

import java.awt.Dimension;

public class WdmSonetLayoutTraverser {
    WdmSonetNodeGridBuilder _nodeGridBuilder;

    /**
     * The grid is built right away, so the getters can be used as soon as the constructor returns.
     */
    public WdmSonetLayoutTraverser(WdmSonetGLComponentManager compManager) {
        traverse(compManager);

    }

    /**
     * A repeat call replaces the builder with a new one and builds its grid again.
     */
    void traverse(WdmSonetGLComponentManager compManager) {
        _nodeGridBuilder = new WdmSonetNodeGridBuilder(compManager);
        _nodeGridBuilder.buildGrid();

    }
    
    public Object[][] getNodeGrid() {
    	return _nodeGridBuilder.getNodeGrid();
    }

    public MultiDimArray getNodeGridArray() {
        return _nodeGridBuilder.getNodeGridArray();
    }
    
    public Dimension getGridOffset() {
    	return _nodeGridBuilder.getGridOffset();
    }
}
