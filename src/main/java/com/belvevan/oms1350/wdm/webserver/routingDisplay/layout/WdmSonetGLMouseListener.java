package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsMouseListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortViewImpl;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * <code>WdmSonetGLMouseListener</code>
 *
 *
 */
public class WdmSonetGLMouseListener extends GraphicsMouseListener
	{

		/**
		 * a reference to the nodeview that is being dragged.
		 */
		private WdmSonetGLNodeView	_draggedNodeView;

		/**
		 * Also reached through the superclass, which receives the same view.
		 */
		private WdmSonetGLView		_glView;

		/**
		 * @param glView the <code>WdmSonetGLView</code> object for which this class should listen to mouse
		 *            events.
		 */
		public WdmSonetGLMouseListener(WdmSonetGLView glView)
			{
				super(glView);
				_glView = glView;
				_draggedNodeView = null;
			}

		@Override
		public void mousePressed(MouseEvent event)
			{
				// Right button: the popup is enabled even when control or shift cause an early
				// return.
				if ((event.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
					{
						/*
						 * right-click: allow the popup menu and check whether it should apply to the point being pressed.
						 */
						_glView.setPopupDisplayAllowed(true);

						if (event.isControlDown() || event.isShiftDown())
							{
								// ignore those cases
								return;
							}

						Point pt = event.getPoint();

						/*
						 * find the port, node or link at the pressed point.
						 */
						ComponentView cv = _glView.findComponentViewAtPoint(pt);

						// Port views are checked before links, following the lookup order of
						// findComponentViewAtPoint. Out-of-domain ports and links get no popup.
						if (cv instanceof WdmSonetPortView)
							{
								WdmSonetPortView portView = (WdmSonetPortView) cv;
								WdmSonetPortModel port = portView.getPort();
								if (port.isInDomain())
									{
										fireMouseOverComponentViewEvent(event, cv);
										showPopup("port_menu", cv, pt);

									} // if
							} // if the selected component view is a portview
						else if (cv instanceof WdmSonetLCCView)
							{
								WdmSonetLCCView linkView = (WdmSonetLCCView) cv;
								WdmSonetLCCModel link = linkView.getLink();

								if (link.isInDomain())
									{
										fireMouseOverComponentViewEvent(event, cv);
										showPopup("link_menu", cv, pt);

									} // if
							} // if the selected component view is a linkview
					}
				else
					{
						/* else assume that the user is moving a node, so check if a node is being dragged. */
						Point pt = event.getPoint();
						ComponentView cv = _glView.findComponentViewAtPoint(pt);

						if (cv instanceof WdmSonetGLNodeView)
							{
								// A press on anything other than a node leaves any earlier dragged
								// node in place. mouseReleased is what clears it.
								_draggedNodeView = (WdmSonetGLNodeView) cv;
							}
					}
			}

		@Override
		public void mouseDragged(MouseEvent event)
			{
				Point pt = event.getPoint();

				if (_draggedNodeView != null)
					{

						Rectangle2D bounds = _draggedNodeView.getBounds2D();

						/*
						 * offset by size of icon so that node center is at default relative location
						 */
						pt.x -= bounds.getWidth() / 2.0;
						// The pointer is shifted by half the node size, so the node centres on the
						// cursor. Moves that put the top-left at 10 or less on either axis are
						// dropped, which keeps nodes away from the edge.
						pt.y -= bounds.getHeight() / 2.0;
						if (pt.x > 10 && pt.y > 10)
							{
								_draggedNodeView.setScreenLocation(pt);
							}

					} // if a node is being dragged

				// Repaints on every drag, even when no node is held.
				_glView.repaint();
			}

		@Override
		public void mouseReleased(MouseEvent event)
			{
				_draggedNodeView = null;
				// Grows the preferred size once a drag ends, so the scroller can reach a node that
				// was moved.
				_glView.adjustViewSize();
			}

		@Override
		public void mouseMoved(MouseEvent event)
			{
				ComponentView cv = _glView.findComponentViewAtPoint(event.getPoint());

				if (cv instanceof WdmSonetPortViewImpl)
					{
						// Only internal ports get a tooltip, showing their label. Every other case
						// clears it.
						if (((WdmSonetPortViewImpl) cv).getPort().isInternal())
							_glView.setToolTipText(((WdmSonetPortViewImpl) cv).getPortLabel());
						else
							_glView.setToolTipText(null);
					}
				else
					{
						_glView.setToolTipText(null);
					}

				if (cv == null)
					{
						// Hovering selects the component under the pointer, and empty space clears
						// the selection.
						_glView.getSelectionModel().clearSelection();
					}
				else
					{
						_glView.getSelectionModel().setSelection(cv);
					}

				_glView.repaint();
			}

	} // class WdmSonetGLMouseListener
