package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Base of the mouse listeners of a graphics view.
 */
public class GraphicsMouseListener extends MouseAdapter {

	/**
	 * Fixed at construction. Subclasses reach it through getGraphicsView().
	 */
	private GraphicsView _graphicsView;

	/**
	 * The view is stored as given, and a null view is not rejected here.
	 */
	public GraphicsMouseListener(GraphicsView graphicsView) {
		_graphicsView = graphicsView;
	}

	protected GraphicsView getGraphicsView() {
		return _graphicsView;
	}

	/**
	 * Tells of the component view under the mouse. The views keep no mouse-over listeners
	 * (GraphicsViewImpl ignores their registration), so there is nobody to tell yet.
	 */
	protected void fireMouseOverComponentViewEvent(MouseEvent event, ComponentView cv) {
	}

	/**
	 * Shows the named popup menu for the component view at the point, when the view allows
	 * popups. No menu is defined under these names (the menu manager holds none), so nothing is
	 * shown yet.
	 */
	protected void showPopup(String menuName, ComponentView cv, Point pt) {
	}
}
