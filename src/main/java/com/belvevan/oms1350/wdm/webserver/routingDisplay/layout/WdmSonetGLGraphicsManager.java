/*
 * Paints the layout view's graphics. It holds the port, link and cross-connection drawing
 * delegates and supplies the node and label delegates and the layout manager through factory
 * overrides of GraphicsManager. paintGraphics reads four view enumerations from the view's
 * component manager and paints them in a fixed order: node views, link views, SNCC views, then
 * port views. Each later group is drawn over the earlier ones.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LabelGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.NodeGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetLCCGraphicImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetLabelGraphicImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetNodeGraphicImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetPortGraphicImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetSNCCGraphicImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCView;

import java.awt.Graphics;
import java.util.Enumeration;

/**
 * Graphics manager of the layout view: holds the drawing delegates of nodes, labels, ports, links
 * and cross-connections, and paints nodes first, then links and cross-connections, then ports on
 * top.
 */
public class WdmSonetGLGraphicsManager extends GraphicsManager {

	/**
	 * Kept with its concrete type; paintGraphics reads the component manager from it on every
	 * paint.
	 */
	private final WdmSonetGLView _glView;
	/**
	 * The three delegates are created once per manager, together with it, and the getters below
	 * always return these same instances.
	 */
	private final WdmSonetPortGraphicImpl _portGraphic = new WdmSonetPortGraphicImpl();
	private final WdmSonetLCCGraphicImpl _linkGraphic = new WdmSonetLCCGraphicImpl();
	private final WdmSonetSNCCGraphicImpl _snccGraphic = new WdmSonetSNCCGraphicImpl();

	public WdmSonetGLGraphicsManager(WdmSonetGLView view) {
		super(view);
		_glView = view;
	}

	public WdmSonetPortGraphicImpl getPortGraphic() {
		return _portGraphic;
	}

	public WdmSonetLCCGraphicImpl getLinkGraphic() {
		return _linkGraphic;
	}

	public WdmSonetSNCCGraphicImpl getSNCCGraphic() {
		return _snccGraphic;
	}

	@Override
	public void paintGraphics(Graphics g) {
		// The cast requires the view's component manager to be a WdmSonetGLComponentManager; any
		// other type throws ClassCastException on every paint.
		WdmSonetGLComponentManager manager = (WdmSonetGLComponentManager) _glView.getComponentManager();
		// Nodes are painted first, so the links, cross-connections and ports painted after them
		// appear on top; changing the order of these loops changes what overlaps what.
		for (Enumeration<?> e = manager.getNodeViews(); e.hasMoreElements();) {
			((NodeView) e.nextElement()).paintGraphic(g);
		}
		// Link views are cast to WdmSonetLCCView, so the enumeration must hold only that type.
		for (Enumeration<?> e = manager.getLinkViews(); e.hasMoreElements();) {
			((WdmSonetLCCView) e.nextElement()).paintGraphic(g);
		}
		// Cross-connection views are painted after links and before ports.
		for (Enumeration<?> e = manager.getSNCCViews(); e.hasMoreElements();) {
			((WdmSonetSNCCView) e.nextElement()).paintGraphic(g);
		}
		// Ports are painted last, so they lie over all nodes, links and cross-connections painted
		// before them.
		for (Enumeration<?> e = manager.getPortViews(); e.hasMoreElements();) {
			((WdmSonetPortView) e.nextElement()).paintGraphic(g);
		}
	}

	/**
	 * Returns a WdmSonetGLLayoutManager; the cast throws ClassCastException for any view that is
	 * not a WdmSonetGLView.
	 */
	@Override
	protected GraphicsLayoutManager createLayoutManager(GraphicsView graphicsView) {
		return new WdmSonetGLLayoutManager((WdmSonetGLView) graphicsView);
	}

	/**
	 * Returns a new node delegate on each call; no instance is kept here.
	 */
	@Override
	protected NodeGraphic createNodeGraphic() {
		return new WdmSonetNodeGraphicImpl();
	}

	/**
	 * Returns a new label delegate on each call, the same way as createNodeGraphic.
	 */
	@Override
	protected LabelGraphic createLabelGraphic() {
		return new WdmSonetLabelGraphicImpl();
	}
}
