package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LabelGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.NodeGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelDisplayStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelLocationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for the NodeView base class.
 */
public abstract class NodeViewImpl extends ComponentViewImpl implements NodeView
{

	public static final String LABEL_DELIMITER = ":";

	GraphicsLayoutManager layoutManager;

	private GraphicsView _graphicsView;

	private LabelLocationEnum _labelLocation = LabelLocationEnum.RIGHT;

	private NodeGraphic _nodeGraphic;

	private LabelGraphic _labelGraphic;

	/**
	 * The logger is static and set by the first instance constructed, so every subclass shares the
	 * logger named after whichever concrete class was created first.
	 */
	protected static Logger log = null;

	/**
	 * Constructor
	 */
	public NodeViewImpl(NodeModel node, GraphicsView graphicsView)
	{
		// The superclass is built first, so getNode() and getModel() are usable for the rest of
		// this constructor.
		super(node, graphicsView);

		// create logger for the derived class
		if (log == null)
		{
			log = LoggerFactory.getLogger(this.getClass());
		}

		// set the node view as visible
		setVisible(true);

		_graphicsView = graphicsView;
		// The node graphic, label graphic and layout manager are taken once from the view's
		// graphics manager, so later changes to the manager do not reach this view.
		GraphicsManager manager = _graphicsView.getGraphicsManager();

		_nodeGraphic = manager.getNodeGraphic();
		_labelGraphic = manager.getLabelGraphic();

		layoutManager = manager.getLayoutManager();

		// take the initial label location from the node model
		_labelLocation = getNode().getLabelLocation();

		if (log.isDebugEnabled())
		{
			log.debug("{}:Ctor:Initialized with screen coords for node: /Key:{}/SC:{}", getClass().getName(),
					getNode().getKey(), getNode().getScreenCoords());
		}

	}

	/**
	 * Gets model that this view controller is associated with.
	 * 
	 * @return the model or null, if no model.
	 */
	public NodeModel getNode()
	{
		return (NodeModel) getModel();
	}

	/**
	 * Returns a point (integer) representing the screen location of the model's node. The coordinates represent the
	 * top-left corner of the node's bounding rectangle.
	 * 
	 * @return the point object. A null is returned, if the screen coordinates are not defined.
	 */
	public Point getScreenLocation()
	{
		DoublePoint dpt = getNode().getScreenCoords();

		if (dpt == null)
		{
			return null;
		}

		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative coordinates,
		// e.g. 10.4 gives 10 and 10.6 gives 11. For negative values it rounds toward zero instead,
		// so -0.7 gives 0.
		Point pt = new Point((int) (dpt.x + 0.5), (int) (dpt.y + 0.5));

		return (pt);
	}

	/**
	 * Returns a double-point object representing the screen location of the node's bounding rectangle.
	 * 
	 * @return the point object. A null is returned, if the screen coordinates are not defined.
	 */
	public DoublePoint getScreenLocationAsDoublePoint()
	{
		return (getNode().getScreenCoords());
	}

	/**
	 * Sets the screen location of the model's associated node.
	 * 
	 * @param scrCoords the new screen location point object. The coordinates represent the top-left corner of the
	 *        node's bounding rectangle.
	 */
	public void setScreenLocation(DoublePoint scrCoords)
	{
		getNode().setScreenCoords(scrCoords);
	}

	/**
	 * Returns the grid location associated with the model's node.
	 * 
	 * @return the point in the grid upon which the node lies.
	 */
	public Point getGridLocation()
	{
		return (getNode().getGridPositions());
	}

	/**
	 * Sets the grid location of the node.
	 * 
	 * @param gridCoords the new grid location.
	 */
	public void setGridLocation(Point gridCoords)
	{
		getNode().setGridPositions(gridCoords);
	}

	/**
	 * Indicates whether a point lies within the bounds of the model's associated node.
	 * 
	 * @param pt the pt to be checked
	 * @return true if the pt lies within the bounds of the node, false otherwise
	 */
	public abstract boolean isWithinBounds(Point pt);

	/**
	 * Returns the area to repaint for this node when it is drawn at the given point.
	 */
	public abstract Rectangle getClipRegion(Point pt);

	/**
	 * Returns the label of the tool-tip that is popped up when the user holds the mouse over this node
	 * 
	 * @return the text representing the tool-tip label
	 */

	public String getPopupLabel()
	{
		// The base class has no tool-tip text, and subclasses override this to supply one.
		return "";
	}

	/**
	 * This reads the model directly and not the cached _labelLocation field, which is only set in
	 * the constructor.
	 */
	public LabelLocationEnum getLabelLocation()
	{
		return getNode().getLabelLocation();
	}

	/**
	 * Updates the model with the info for the node view represented by this controller.
	 * 
	 * @param model to be updated
	 */
	public void updateModel(ComponentModel model)
	{ // preserve the cached coordinate values if they were in use
		// The given model must be a NodeModelImpl, and so must this view's own node, or the casts
		// throw ClassCastException.
		NodeModelImpl node = (NodeModelImpl) model;
		// The cached coordinates are copied before the screen coordinates are set, so the cached
		// values are still in place on the target model when setScreenCoords runs with false.
		node.setCachedScreenCoords(((NodeModelImpl) getNode()).getCachedScreenCoords());
		node.setScreenCoords(getNode().getScreenCoords(), false);
		
		super.updateModel(model);
		// modelChanged() runs last so subclasses see the model after the superclass has finished
		// updating it.
		modelChanged();
	}

	public abstract void modelChanged();

	/**
	 * Performs clean up tasks.
	 */
	public void destroy()
	{
		// Holding the view's lock keeps the teardown steps together for any code that synchronizes
		// on this view.
		synchronized (this)
		{// don't allow any further paints
			setVisible(false);

			getNode().destroy();
			// After this, paintGraphic throws NullPointerException because it reads _graphicsView,
			// so paint calls must check visibility before painting.
			_graphicsView = null;

			super.destroy();
		}
	}

	// ------------------------------------------- Paint methods ---------------------------------------------------------
	/**
	 * Paints the graphical representation of the model's associated node.
	 * 
	 * @param g the graphics handle.
	 */
	public void paintGraphic(Graphics g)
	{

		_nodeGraphic.paintGraphic(g, this);

		// The label is drawn after the node so it sits on top. It is skipped only when the view's
		// display state is NO_LABEL.
		if (_graphicsView.getLabelDisplayState() != LabelDisplayStateEnum.NO_LABEL)
		{
			_labelGraphic.paintGraphic(g, this);
		}
	}

	/**
	 * Paints the graphical representation of the model's associated node.
	 * 
	 * @param g the graphics handle.
	 * @param offset The amount the current location of the graphic is offset relative to its original.
	 */
	public void paintGraphic(Graphics g, Point offset)
	{
		_nodeGraphic.paintGraphic(g, this, offset);

		if (_graphicsView.getLabelDisplayState() != LabelDisplayStateEnum.NO_LABEL)
		{
			_labelGraphic.paintGraphic(g, this, offset);
		}
	}

	/**
	 * Paints the node graphics move representation of the model's associated node.
	 * 
	 * @param g the graphics handle.
	 */
	public void paintMoveGraphic(Graphics g)
	{
		// The move graphic draws only the node, never the label.
		_nodeGraphic.paintMoveGraphic(g, this);
	}

	/**
	 * Paints the node graphics move representation of the model's associated node.
	 * 
	 * @param g the graphics handle.
	 * @param offset - offset can be null
	 */
	public void paintMoveGraphic(Graphics g, Point offset)
	{
		_nodeGraphic.paintMoveGraphic(g, this, offset);
	}

	/**
	 * gets the NodeGraphic object associated with this view.
	 * 
	 * @return NodeGraphic
	 */
	protected NodeGraphic getNodeGraphic()
	{
		return _nodeGraphic;
	}
	
	/**
	 * gets the LabelGraphic object associated with this view.
	 * 
	 * @return LabelGraphic
	 */
	protected LabelGraphic getLabelGraphic()
	{
		return _labelGraphic;
	}

}
