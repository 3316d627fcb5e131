package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;

import java.awt.Dimension;

/**
 * Grid container that holds ports at discrete grid locations.
 *
 */
public interface WdmSonetIGridContainer {

	/**
	 * Returns a grid container for graphical location of a port on Node
	 * Views.
	 * @return The grid.
	 */
	MultiDimArray getGrid();

	/**
	 * Store grid container for graphical location of a port on Node Views.
	 * @param grid : The grid.
	 */
	void setGrid(final MultiDimArray grid) ;

	/**
	 * Return the view dimensions for the node.
	 * @return Dimension
	 */
	Dimension getDimensions();

	/**
	 * Nice way to print the grid.
	 * @return String
	 */
	String printGrid();
}
