package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities;

import java.awt.geom.Point2D;

/**
 * A point with double coordinates on the routing display.
 */
public class DoublePoint extends Point2D.Double {

	private static final long serialVersionUID = 1L;

	public DoublePoint(double x, double y) {
		super(x, y);
	}

	/**
	 * Whole-pixel offsets widen to double and add to the coordinates.
	 */
	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}
}
