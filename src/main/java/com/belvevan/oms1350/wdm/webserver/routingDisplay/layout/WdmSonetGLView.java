package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

/**
 * <code>WdmSonetGLView</code>
 */
public class WdmSonetGLView extends GraphicsViewImpl
	{

		/**
		 * Used to define the buffer used for double buffering graphics.
		 */
		private BufferedImage	_buffer		= null;

		/**
		 * in order to recognize new dimensions, we need to store the current image dimensions in this dimension.
		 */
		private Dimension			_curDimension	= new Dimension();

		/**
		 * Passed on to the component manager created in createComponentManager.
		 */
		private String			_pageId;

		/**
		 * @param pageId the page id passed on to the component manager
		 */
		public WdmSonetGLView(String pageId)
			{
				_pageId = pageId;
			}

		/**
		 * @return the buffer object used for double buffering
		 */
		@Override
		public BufferedImage getBuffer()
			{
				return (_buffer);
			}

		/**
		 * Looks for a port, then a node, then a link at the given point.
		 *
		 * @param pt the point to test
		 * @return the component view found at the point, or null if none is found.
		 */
		public ComponentView findComponentViewAtPoint(Point pt)
			{
				// Lookup order sets priority. Ports sit on top of nodes, and links are tried only
				// when no port or node is hit.
				ComponentView cv = null;
				cv = findPortViewAtPoint(pt);

				if (cv == null)
					{
						cv = findNodeViewAtPoint(pt);
					}

				if (cv == null)
					{
						cv = findLinkViewAtPoint(pt);
					}

				return cv;
			} // findComponentViewAtPoint

		/**
		 * Paints the components of the JPanel. Override <code>JPanel</code>'s implementation so that drawing can be
		 * double buffered.
		 * @param g the context in which to draw.
		 */
		@Override
		public void paintComponent(Graphics g)
			{

				Graphics2D bufg = null;

				/* create the buffer if there is none yet or the size has changed. */
				if (_buffer == null
							|| (!_curDimension.equals(getSize())))
					{
						// createImage returns null when the component is not displayable, and that
						// would make the getGraphics call below fail.
						_buffer = (BufferedImage) createImage(getWidth(), getHeight());
						_curDimension = getSize();

					} // if

				bufg = (Graphics2D) _buffer.getGraphics();
				bufg.setColor(Color.gray);
				// Clears the buffer to gray each frame before the graphics manager paints.
				bufg.fillRect(0, 0, _curDimension.width, _curDimension.height);

				bufg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);
				bufg.setRenderingHint(RenderingHints.KEY_RENDERING,
							RenderingHints.VALUE_RENDER_QUALITY);

				getGraphicsManager().paintGraphics(bufg);
				bufg.dispose();

				// Only the finished buffer reaches the screen, so partial frames never show.
				g.drawImage(_buffer, 0, 0, null);
			} // paintComponent(Graphics)

		/**
		 * Sets the preferred size of the view so that all node views fit, plus extra room.
		 */
		public void adjustViewSize()
			{
				Enumeration<?> views = ((WdmSonetGLComponentManager)getComponentManager()).getNodeViews();
				if (views != null)
					{
						double maxX = 0;
						double maxY = 0;

						while (views.hasMoreElements())
							{
								WdmSonetGLNodeView nodeView = (WdmSonetGLNodeView) views.nextElement();
								Rectangle2D bounds = nodeView.getBounds2D();

								// Tracks the furthest right and bottom edges, starting from 0, so
								// the size is never negative.
								maxX = Math.max(bounds.getX() + bounds.getWidth(), maxX);
								maxY = Math.max(bounds.getY() + bounds.getHeight(), maxY);
							}

						// Now these are absolute dimensions, so set the "preferred" size, which the scroller will
						// act on, leaving extra room beyond the furthest node
						maxX = maxX + 150.0;
						// Adds a fixed margin of 150 by 90. For example, the furthest node edge at
						// (400,300) gives a preferred size of 550x390.
						maxY = maxY + 90.0;
						this.setPreferredSize(new Dimension((int) maxX, (int) maxY));
						this.revalidate();
					}
			}

		/**
		 * finds the node view in the community at the given point.
		 * @param pt the point to be tested for within a node.
		 * @return the <code>WdmSonetGLNodeView</code> object found at the given point, or null if no node view is found.
		 */
		protected NodeView findNodeViewAtPoint(Point pt)
			{
				if (pt == null)
					{
						return null;
					} // if

				/* return the first node view that contains the point. */
				Enumeration<?> omsEnum = ((WdmSonetGLComponentManager)getComponentManager()).getNodeViews();
				WdmSonetGLNodeView nodeView = null;
				while (omsEnum.hasMoreElements())
					{
						nodeView = (WdmSonetGLNodeView) omsEnum.nextElement();

						if (nodeView.isWithinBounds(pt))
							{
								return nodeView;
							} // if
					} // while

				return null;
			} // findNodeViewAtPoint(Point)

		/**
		 * finds the port view in the community at the given point.
		 *
		 * @param pt the point to be tested for within a port.
		 * @return the <code>WdmSonetPortView</code> object found at the given point, or null if no port view is found.
		 */
		protected WdmSonetPortView findPortViewAtPoint(Point pt)
			{
				if (pt == null)
					{
						return null;
					} // if

				/* return the first port view that contains the point. */
				Enumeration<?> omsEnum = getComponentManager().getComponentViewStore().getComponentViews(WdmSonetPortModel.LOOKUP_TYPE);
				// The class-name key begins with a space, and lookup depends on it matching the
				// stored key exactly.
				WdmSonetPortView portView = null;
				while (omsEnum.hasMoreElements())
					{
						portView = (WdmSonetPortView) omsEnum.nextElement();

						if (portView.isWithinBounds(pt))
							{
								return portView;
							} // if
					} // while

				return null;
			} // findPortViewAtPoint(Point)

		/**
		 * finds the link view in the community at the given point.
		 *
		 * @param pt the point to be tested for within a link.
		 * @return the <code>WdmSonetLCCView</code> object found at the given point, or null if no link view is found.
		 */
		protected WdmSonetLCCView findLinkViewAtPoint(Point pt)
			{
				if (pt == null)
					{
						return null;
					} // if

				/* return the first link view lying close enough to the point. */
				Enumeration<?> omsEnum = getComponentManager().getComponentViewStore().getComponentViews(WdmSonetLCCModel.LOOKUP_TYPE);

				// The first link within 15 pixels is chosen in enumeration order, not the nearest
				// one.
				final double MAX_DIST = 15;
				WdmSonetLCCView linkView = null;
				double linkDist;
				while (omsEnum.hasMoreElements())
					{
						linkView = (WdmSonetLCCView) omsEnum.nextElement();

						linkDist = linkView.distanceOfPointFromLink(pt);
						if ((linkDist) < MAX_DIST)
							{
								return linkView;
							} // if
					} // while

				return null;
			} // findLinkViewAtPoint(Point)
		
		@Override
		protected ComponentManager createComponentManager()
			{
				return new WdmSonetGLComponentManager(_pageId);
			} // createComponentManager()

		/**
		 * overrides <code>GraphicsViewImpl</code>'s implementation to instantiate a WdmSonetGLGraphicsManager.
		 * @return a new WdmSonetGLGraphicsManager(this).
		 */
		@Override
		protected GraphicsManager createGraphicsManager()
			{
				return new WdmSonetGLGraphicsManager(this);
			} // createGraphicsManager()

	} // class WdmSonetGLView
