package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Abstract base class that serves as a factory for GraphicsView delegates that implement graphics layout and drawing
 * functions. Additionally, manages node dragging operations.
 * 
 */
public abstract class GraphicsManager {

    private GraphicsView _graphicsView;
    private GraphicsLayoutManager _layoutManager;
    private BufferedImage _movedNodeBuffer;
    private Point _dragStart;
    private Point _dragEnd;
    private Point _offset; // offset between mouse location and node center.
    private Point _boundaryPadding = new Point(0, 0);
    private boolean _boundaryXmin;
    private boolean _boundaryXmax;
    private boolean _boundaryYmin;
    private boolean _boundaryYmax;
    private NodeView _movingNode; // node that's currently being moved
    private boolean _allowDeselectOnDragEnd;
    private NodeGraphic _nodeGraphic;
    private LabelGraphic _labelGraphic;

    /**
     * Class constructor.
     * 
     * @param graphicsView The associated graphics view that this class manages.
     */
    public GraphicsManager(GraphicsView graphicsView) {
        _graphicsView = graphicsView;
        // The factory methods are called from the constructor, so subclass overrides run before
        // the subclass's own fields are initialized and must not depend on them.
        _layoutManager = createLayoutManager(_graphicsView);
        _nodeGraphic = createNodeGraphic();
        _labelGraphic = createLabelGraphic();
    }

    /**
     * Returns the GraphicView's layout manager delegate.
     * 
     * @return The layout manager.
     * @see GraphicsLayoutManager
     */
    public GraphicsLayoutManager getLayoutManager() {
        return _layoutManager;
    }

    /**
     * Returns the GraphicView's node graphics manager delegate.
     * 
     * @return The node graphic.
     * @see NodeGraphic
     */
    public NodeGraphic getNodeGraphic() {
        return _nodeGraphic;
    }

    /**
     * Returns the GraphicView's label graphics manager delegate.
     * 
     * @return The label graphic.
     * @see LabelGraphic
     */
    public LabelGraphic getLabelGraphic() {
        return _labelGraphic;
    }

    /**
     * Begins the process of moving a node in the GraphicsView. This method should be called when mouseDown happens
     * directly on, or contiguous to, a single selected node, or a multi-selection that exists where a user mouseDowns
     * between nodes. Note: mouse deselection should not be performed on drag end! (e.g. ctrl+nodeA, ctrl+nodeB,
     * mouseDown between nodeA and nodeB)
     * 
     * This method ensures that enough of the rectangular area is redrawn to clear the previous moving node image.
     * 
     * @param nv The node currently being moved.
     * @param p The starting location of mouse drag event.
     * @param allowDeselectOnDragEnd Indicates whether a deselection operation should happen at moving node end.
     */
    public void startNodeDrag(NodeView nv, Point p, boolean allowDeselectOnDragEnd) {

        // initialize
        _movedNodeBuffer = null;
        setMovingNode(nv);

        setP0(p);
        _allowDeselectOnDragEnd = allowDeselectOnDragEnd;

        // capture the offset from the node center.
        Point centerPt = _movingNode.getScreenLocation();
        // Offset is mouse position minus node center; for a press at (105,52) on a node centered
        // at (100,50) it is (5,2).
        _offset = new Point(_dragStart.x - centerPt.x, _dragStart.y - centerPt.y);

        // ensure that drag start is at the node center.
        _dragStart.translate(-_offset.x, -_offset.y);

        // clip the repaint to the region around the moving node.
        _graphicsView.getGraphics();
        // The clip is computed after _dragStart was shifted to the node center, so it surrounds
        // the node itself rather than the mouse.
        Rectangle clip = nv.getClipRegion(_dragStart);
        _graphicsView.getGraphics().setClip(clip);
        _graphicsView.repaint(); // force update
        _graphicsView.getGraphics().setClip(null);
    }

    /**
     * Drags a node from (lastLocation,startPoint) to (currentLocation,endPoint)
     * 
     * @param p Point to move node to.
     */
    public void dragNode(Point p) {

        if (_movingNode == null) {
            return;
        }

        // The caller's Point object is stored and then translated in place, so the caller sees its
        // point change.
        _dragEnd = p;

        // we have to ensure that the drag start/end point always remains at the
        // center of the node.
        _dragEnd.translate(-_offset.x, -_offset.y);

        // Moves of less than 2 pixels on both axes are ignored, and _dragStart is left unchanged
        // so small moves add up until one crosses the threshold.
        if ((Math.abs(_dragEnd.x - _dragStart.x) < 2) && (Math.abs(_dragEnd.y - _dragStart.y) < 2)) {
            return; // threshold before moving graphic.
        }

        // This may clamp _dragEnd to the window, so the pan amounts below are computed from the
        // clamped position.
        setBoundaryFlags(); // set the boundary flags and "fix" _dragEnd.
        Dimension graphicsDim = _graphicsView.getSize();
        Dimension nodeDim = _movingNode.getSize();
        // if there is a boundary condition, pan accordingly.
        if (_boundaryXmin || _boundaryXmax || _boundaryYmin || _boundaryYmax) {
            int panX = 0;
            int panY = 0;

            // Panning starts within one full node width or height of an edge, a wider band than
            // the half-size band that setBoundaryFlags uses for clamping.
            if (_dragEnd.x < nodeDim.width) {
                panX -= (nodeDim.width - _dragEnd.x);
            } else if (_dragEnd.x > graphicsDim.width - nodeDim.width) {
                panX = _dragEnd.x - graphicsDim.width + nodeDim.width;
            }
            if (_dragEnd.y < nodeDim.height) {
                panY = nodeDim.height - _dragEnd.y;
            } else if (_dragEnd.y > graphicsDim.height - nodeDim.height) {
                panY -= (_dragEnd.y - graphicsDim.height + nodeDim.height);
            }

            // By default nothing pans; subclasses receive negative X or positive Y near the low
            // edges and the opposite signs near the high edges.
            setDragOffset(panX, panY);

            // drawing after the pan.
            drawMovingNode(_movingNode, _dragStart, _dragEnd);
            _graphicsView.repaint(); // force update
            
        }

        // normal drawing.
        drawMovingNode(_movingNode, _dragStart, _dragEnd);

        // The next drag step restores the background at this point, so it must match where the
        // node image was last drawn.
        _dragStart = _dragEnd; // save the last drag

    }

    /**
     * Ends the drag node operation.
     * 
     * @param p the last location of moving node
     */
    public void endNodeDrag(Point p) {

        // Unlike dragNode, the point is not shifted to the node center before clamping, so
        // boundary tests here use the raw mouse position.
        _dragEnd = p;

        setBoundaryFlags(); // determine boundary and set the flags. this method "fixes" _dragEnd.

        Dimension graphicsDim = _graphicsView.getSize();

        // This uses the moving node with no null check, so it assumes startNodeDrag has been
        // called for this drag.
        Dimension hNodeDim = _movingNode.getHalfSize();

        // Working on a copy keeps the offset correction below from changing the caller's Point.
        DoublePoint saveP = new DoublePoint(p.x, p.y);

        if (!(_boundaryXmin || _boundaryXmax || _boundaryYmin || _boundaryYmax)) {
            // since point was never fixed by "boundary" we fix it here for display.
            // we have to _subtract_ the offset between the mouse location and the node center.
            saveP.translate(-_offset.x, -_offset.y);
        } else { // keep the node inside the window.
            if (_boundaryXmin) {
                // On a boundary the node is pinned so its edge touches the window edge, and the
                // mouse offset is not applied.
                saveP.x = hNodeDim.width;
            }
            if (_boundaryXmax) {
                saveP.x = graphicsDim.width - hNodeDim.width;
            }
            if (_boundaryYmin) {
                saveP.y = hNodeDim.height;
            }
            if (_boundaryYmax) {
                saveP.y = graphicsDim.height - hNodeDim.height;
            }
        }

        Point origP = _movingNode.getScreenLocation();

        // if node moved by a small amount, don't move it.
        if ((Math.abs(origP.x - saveP.x) > 3) || (Math.abs(origP.y - saveP.y) > 3)) {
            _movingNode.setScreenLocation(saveP);

            // Simple single node selection model: if node moved then deselect it.
            _graphicsView.getSelectionModel().removeSelection(_movingNode);

        } else {
            // Without a real move, the selection is dropped only when the caller allowed it at
            // drag start.
            if (_allowDeselectOnDragEnd) {
                if (_movingNode.isSelected()) {
                    _graphicsView.getSelectionModel().removeSelection(_movingNode);
                }
            }
        }

        // All drag state is reset so the next drag starts clean and dragNode returns early until
        // then.
        _allowDeselectOnDragEnd = false;
        _graphicsView.repaint();
        _movingNode = null;
        _movedNodeBuffer = null;
    }

    /**
     * Draws a node moving from startPoint to endPoint. This method double-buffers the previous drag routine.
     * 
     * @param nv The node view currently being moved.
     * @param startPoint The starting point of node.
     * @param endPoint The ending point of node.
     */
    public void drawMovingNode(NodeView nv, Point startPoint, Point endPoint) {
        Dimension d = nv.getSize();
        Dimension hd = nv.getHalfSize();

        // The saved background is restored before a new one is captured; on the first call there
        // is none, so nothing is restored.
        if ((_movedNodeBuffer != null) && (startPoint != null)) {
            _graphicsView.getGraphics().drawImage(_movedNodeBuffer, startPoint.x - hd.width, startPoint.y - hd.height,
                    null);
        }

        // getSubimage throws if this rectangle leaves the buffer, which is why drag points are
        // clamped by setBoundaryFlags first.
        _movedNodeBuffer = _graphicsView.getBuffer().getSubimage(endPoint.x - hd.width, endPoint.y - hd.height,
                d.width, d.height);
        // The node is painted straight onto the view's graphics over the captured background, not
        // into the buffer.
        nv.paintMoveGraphic(_graphicsView.getGraphics(), endPoint);
    }

    /**
     * Paints all graphics associated with this object.
     * 
     * @param g The graphics context.
     */
    public abstract void paintGraphics(Graphics g);

    /**
     * Creates a layout manager delegate of the correct class type.
     * 
     * @param graphicsView The associated graphics view this class manages.
     * @return The layout manager.
     */
    protected abstract GraphicsLayoutManager createLayoutManager(GraphicsView graphicsView);

    /**
     * Creates a node graphic delegate of the correct class type.
     * 
     * @return The node graphic.
     */
    protected abstract NodeGraphic createNodeGraphic();

    /**
     * Creates a label graphic delegate of the correct class type.
     * 
     * @return The label graphic.
     */
    protected abstract LabelGraphic createLabelGraphic();

    /**
     * Returns the node view that is moving.
     * 
     * @return The moving node view.
     */
    protected NodeView getMovingNode() {
        return _movingNode;
    }

    /**
     * Sets the moving node to the given view object.
     * 
     * @param nv The node view to be set to the moving node.
     */
    protected void setMovingNode(NodeView nv) {
        _movingNode = nv;
    }

    /**
     * Called with the pan amounts when a drag reaches the window boundary. Does nothing by default.
     * 
     * @param x The horizontal pan amount.
     * @param y The vertical pan amount.
     */
    protected void setDragOffset(int x, int y) {
    }

    /**
     * Returns the drag offset.
     * 
     * @return The drag offset.
     */
    protected Point getDragOffset() {
        return _offset;
    }

    /**
     * Returns the drag start point.
     * 
     * @return The drag start point.
     */
    protected Point getP0() {
        // This returns the live Point, and dragNode and startNodeDrag change it in place.
        return _dragStart;
    }

    /**
     * Sets the drag start point.
     * 
     * @param p The point to be set to the drag start point.
     */
    protected void setP0(Point p) {
        _dragStart = p;
    }

    /**
     * Returns the drag end point.
     * 
     * @return The drag end point.
     */
    protected Point getP1() {
        return _dragEnd;
    }

    /**
     * Sets the drag end point.
     * 
     * @param p The point to be set to the drag end point.
     */
    protected void setP1(Point p) {
        _dragEnd = p;
    }

    /**
     * Returns true if this boundary is xmin.
     * 
     * @return True if this boundary is xmin.
     */
    protected boolean isBoundaryXmin() {
        return _boundaryXmin;
    }

    /**
     * Returns true if this boundary is xmax.
     * 
     * @return True if this boundary is xmax.
     */
    protected boolean isBoundaryXmax() {
        return _boundaryXmax;
    }

    /**
     * Returns true if this boundary is ymin.
     * 
     * @return True if this boundary is ymin.
     */
    protected boolean isBoundaryYmin() {
        return _boundaryYmin;
    }

    /**
     * Returns true if a boundary is ymax.
     * 
     * @return True if a boundary is ymax.
     */
    protected boolean isBoundaryYmax() {
        return _boundaryYmax;
    }

    /**
     * Returns true if deselection on drag ends is allowed.
     * 
     * @return True if deselection on drag ends is allowed.
     */
    protected boolean isAllowDeselectOnDragEnd() {
        return _allowDeselectOnDragEnd;
    }

    /**
     * Sets the boundary padding from the given point.
     * 
     * @param p The point to be set to the boundary padding.
     */
    protected void setBoundaryPadding(Point p) {
        _boundaryPadding = p;
    }

    /**
     * Determines if a drag is at the edge of the window, and sets the matching boundary flags if so (xmin, xmax,
     * ymin, ymax).
     */
    protected void setBoundaryFlags() {

        // Without a moving node the flags keep their last values.
        if (_movingNode == null) {
            return;
        }

        _boundaryXmin = false;
        _boundaryXmax = false;
        _boundaryYmin = false;
        _boundaryYmax = false;

        Dimension gDim = _graphicsView.getSize();
        Dimension hNodeDim = _movingNode.getHalfSize();

        // The low edges include padding in the test, but the clamp goes to the half size only, so
        // with padding the node can stop inside the padded band.
        if (_dragEnd.x < (hNodeDim.width + _boundaryPadding.x)) {
            _dragEnd.x = hNodeDim.width;
            _boundaryXmin = true;
        }
        // A node wider than the window trips both the min and the max tests; the max clamp runs
        // last and wins.
        if (_dragEnd.x > (gDim.width - hNodeDim.width)) {
            _dragEnd.x = gDim.width - hNodeDim.width;
            _boundaryXmax = true;
        }
        if (_dragEnd.y < (hNodeDim.height + _boundaryPadding.y)) {
            _dragEnd.y = hNodeDim.height;
            _boundaryYmin = true;
        }
        if (_dragEnd.y > (gDim.height - hNodeDim.height)) {
            _dragEnd.y = gDim.height - hNodeDim.height;
            _boundaryYmax = true;
        }
    }
}
