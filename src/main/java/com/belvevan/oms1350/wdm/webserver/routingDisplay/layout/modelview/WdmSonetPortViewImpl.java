/*
 * Draws a single port of a node and keeps it attached to that node. The port registers as a
 * location listener of its node view. When the node moves, fixScreenLocation adds the stored
 * offset to the node's screen location, rebuilds the ellipse used for hit tests and passes the
 * move on to the label view. The label text follows the applet's port alias mode, the colors
 * follow the port's alarm severities, and painting is delegated to a port graphic shared through
 * the graphics manager.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_PortAliasModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.AlarmSeverityColorMapper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.LabelView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLGraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetPortGraphicImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetPortViewImpl extends ComponentViewImpl implements
		WdmSonetPortView, LocationListener {
	/**
	 * Key under which the port's label view is stored and looked up.
	 */
	public static final String PORT_LABEL = "PortLabel";
	private WdmSonetGLNodeView _nodeView;
	private WdmSonetLCCView[] _linkViews;
	private Point _offset; // Offset from nodeView
	private WdmSonetPortGraphicImpl _portGraphic;
	/**
	 * Stays null until setScreenLocation runs, and until then isWithinBounds returns false.
	 */
	private Ellipse2D.Double _ellipse;
	private boolean _centerPortLabel;

	/**
	 * The static getters return these instances directly, so every caller shares the same
	 * Dimension objects.
	 */
	private static final Dimension GRAPHIC_SIZE = new Dimension(21, 21);
	// The port graphics for ports inside the ends of the equipment
	// should be smaller/narrower.
	private static final Dimension GRAPHIC_SIZE_INTERNAL_PORT = new Dimension(8, 8);

	protected static Logger log = null;

	/**
	 * The graphics view's manager must be a WdmSonetGLGraphicsManager or the cast throws.
	 * Registering with the node view is what makes fixScreenLocation run when the node moves.
	 */
	public WdmSonetPortViewImpl(WdmSonetPortModel model,
			GraphicsView graphicsView, WdmSonetGLNodeView nodeView) {

		super(model, graphicsView);
		if (log == null) {
			log = LoggerFactory.getLogger(this.getClass());
		}
		_nodeView = nodeView;
		_nodeView.addLocationListener(this);
		WdmSonetGLGraphicsManager manager = (WdmSonetGLGraphicsManager) graphicsView
				.getGraphicsManager();
		_portGraphic = manager.getPortGraphic();

		updateLabel();
	}

	public WdmSonetPortModel getPort() {
		return (WdmSonetPortModel) getModel();
	}

	public WdmSonetGLNodeView getNodeView() {
		return _nodeView;
	}

	public WdmSonetLCCView[] getLinkViews() {
		return _linkViews;
	}

	public void setLinkViews(WdmSonetLCCView[] linkViews) {
		_linkViews = linkViews;
	}

	public boolean hasLinkViews() {
		return (_linkViews != null) && (_linkViews.length > 0);
	}

	public String getPopupLabel() {
		return "Port address:" + getPortLabelText();
	}

	/**
	 * Internal ports never get a label view, so getLabelSize returns null for them.
	 */
	public void updateLabel() {
		// Hide port labels for ports that are inside the ends of an equipment.
		if (!getPort().isInternal()) {
			updateTextView();
		}
	}

	/**
	 * The old label view is unregistered before it is replaced, so it no longer receives location
	 * updates from this port.
	 */
	protected void updateTextView() {
		LabelView labelView = getLabelView(PORT_LABEL);
		if (labelView != null) {
			removeLocationListener(labelView);
		}
		labelView = new LabelView(getPortLabel(), this);
		setLabelView(PORT_LABEL, labelView);
		addLocationListener(labelView);
	}

	public String getPortLabel() {
		if (getPort().isShowLabel()) {
			return getPortLabelText();
		} else {
			// A hidden label still gets a single space as its text.
			return " ";
		}
	}

	/**
	 * Picks the user label, the relative name or the native name by alias mode and appends the
	 * line number when there is one. For example, user label "X" with line number "3" gives "X 3".
	 * With debug logging enabled, the port key is appended too.
	 */
	public String getPortLabelText() {
		String lineNumberText = getPort().getLineNumber();
		String portLabelText;

		// Fall back to the native name if the alias mode cannot be obtained
		WdmSonet_glEnum_PortAliasModeEnum mode;
		try {
			mode = WdmSonetGLUtils.instance().getGLApplet().getPortAliasMode();
		} catch (Exception e) {
			// Any exception while reading the mode falls back to native names.
			mode = WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME;
		}

		if (WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL.equals(mode)) {
			if (lineNumberText != null) {
				portLabelText = getPort().getUserLabel() + " "
						+ lineNumberText;
			} else {
				portLabelText = getPort().getUserLabel();
			}
		} else if (WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME.equals(mode)) {
			if (lineNumberText != null) {
				portLabelText = getPort().getRelativeName() + " "
						+ lineNumberText;
			} else {
				portLabelText = getPort().getRelativeName();
			}
		} else {
			if (lineNumberText != null) {
				portLabelText = getPort().getNativeName() + " "
						+ lineNumberText;
			} else {
				portLabelText = getPort().getNativeName();
			}
		}

		// Debug mode. Put port key at the end
		if (log.isDebugEnabled()) {
			portLabelText = portLabelText + " " + getPort().getKey();
		}
		return portLabelText;
	}

	/*
	 * The Port Label is not centered if the port has an external link,
	 * unless centering has been requested explicitly.
	 */
	public boolean isPortLabelCentered() {
		// Centered unless at least one link view is external and centering has not been set: with
		// an external link, setPortLabelCentered(true) makes this return true.
		if (hasExternalLinkViews() && !_centerPortLabel) {
			return false;
		} else {
			return true;
		}
	}

	public void setPortLabelCentered(boolean flag) {
		_centerPortLabel = flag;

	}

	/**
	 * Checked in order: a port deleted during rearrangement is gray; an out-of-domain port uses
	 * the darker severity color passed through getOutOfDomainColor; otherwise it uses the darker
	 * severity color. getSelectedColor returns the same color without darkening.
	 */
	public Color getColor() {
		// Gray if the port is deleted during a rearrangement.
		if (getPort().getRearrangeState() == RearrangeStateEnum.RSTATE_DELETED) {
			return Color.GRAY;
		} else if (!getPort().isInDomain())
			return getOutOfDomainColor(AlarmSeverityColorMapper.getColor(
					getPort().getAlarmSeverity()).darker());
		else
			return AlarmSeverityColorMapper.getColor(getPort()
					.getAlarmSeverity()).darker();

	}

	public Color getSelectedColor() {
		return AlarmSeverityColorMapper.getColor(getPort().getAlarmSeverity());
	}

	public Color getParentColor() {
		return AlarmSeverityColorMapper.getColor(
				getPort().getParentAlarmSeverity()).darker();
	}

	public Color getParentSelectedColor() {
		return AlarmSeverityColorMapper.getColor(getPort()
				.getParentAlarmSeverity());
	}

	public boolean hasParentPort() {
		// A parent severity of AS_NA counts as having no parent port.
		return !(getPort().getParentAlarmSeverity() == AlarmSeverityEnum.AS_NA);
	}

	public Point getScreenLocation() {
		return getPort().getScreenCoords();
	}

	public void setScreenLocation(Point pt) {
		getPort().setScreenCoords(pt);
		// The hit-test ellipse uses the point as its top-left corner and is sized by
		// getGraphicsSize, so internal ports get the smaller 8x8 area.
		_ellipse = new Ellipse2D.Double(pt.x, pt.y, getGraphicsSize().width,
				getGraphicsSize().height);
	}

	public Point getGridLocation() {
		return getPort().getGridPositions();
	}

	public void setGridLocation(Point pt) {
		getPort().setGridPositions(pt);
	}

	public void setPortLabelOffset() {
		_portGraphic.calculatePortLabelOffset(this);
	}

	public Point getOffsetLocation() {
		return _offset;
	}

	public void setOffsetLocation(Point pt) {
		_offset = pt;
		// Every offset placement from the offset locator therefore also recomputes the label
		// position through the shared port graphic.
		setPortLabelOffset();
	}

	public Ellipse2D.Double getEllipse() {
		return _ellipse;
	}

	// Repositions the port relative to its node view when the node view moves.
	public void fixScreenLocation(ComponentView componentView) {
		// Location events from any other component are ignored.
		if (componentView != _nodeView)
			return;

		Point pt = _nodeView.getScreenLocation();
		if ((pt != null) && (_offset != null)) {
			// For a node at (200,100) and an offset of (79,19), the port moves to (279,119).
			// Listeners such as the label view are then notified.
			pt.translate(_offset.x, _offset.y);
			setScreenLocation(pt);
			notifyLocationListeners();
		} else {
			log.error("{}: fixScreenLocation: Unable to set port view location because either node loc or offset null: nodeLoc/{} offset/{}",
					getClass().getName(), pt, _offset);
			// When the node location or the offset is missing, the port falls back to (0,0).
			setScreenLocation(new Point(0, 0)); // Assign it a default location
		}
	}

	public Dimension getLabelSize() {
		LabelView labelView = getLabelView(PORT_LABEL);
		Dimension labelSize = null;
		if (labelView != null) {
			labelSize = labelView.getSize();

			final int MAX_GUI_CHARS = 17;
			final int TYPICAL_CHAR_WIDTH = 5;
			final int MAX_LABEL_SIZE = MAX_GUI_CHARS * TYPICAL_CHAR_WIDTH;
			// The width is capped at 17 characters of 5 pixels each, which is 85, while the height
			// is kept as it is.
			if (labelSize.width > MAX_LABEL_SIZE) {
				labelSize.width = MAX_LABEL_SIZE;
			}
		}
		return labelSize;
	}

	public Dimension getSize() {
		// The size reported for the component is the graphic's size; the label's size is not
		// included.
		return getGraphicsSize();
	}

	public boolean isWithinBounds(Point pt) {
		if ((_ellipse != null) && (_ellipse.contains(pt.x, pt.y))) {
			return true;
		} else {
			return false;
		}
	}

	public Dimension getGraphicsSize() {
		if (getPort().isInternal()) {
			return getStandardInternalPortSize();
		} else {
			return getStandardExternalPortSize();
		}
	}

	public void paintGraphic(Graphics g) {
		_portGraphic.paintGraphic(g, this);
	}

	public void paintGraphic(Graphics g, Point topLeft) {
		_portGraphic.paintGraphic(g, this, topLeft);
	}

	private boolean hasExternalLinkViews() {
		if (_linkViews == null) {
			return false;
		} else {
			// Returns true as soon as any attached link is external; a null or empty array gives
			// false.
			for (int i = 0; i < _linkViews.length; i++) {
				if (_linkViews[i].getLink().isExternal()) {
					return true;
				}
			}
			return false;
		}
	}

	public static Dimension getStandardExternalPortSize() {
		return GRAPHIC_SIZE;
	}

	public static Dimension getStandardInternalPortSize() {
		return GRAPHIC_SIZE_INTERNAL_PORT;
	}
}
