/*
 * Each instance is one port-label menu item whose identifier names a port alias mode. The
 * constructor pushes the saved preference into the applet, falling back to DEFAULT when none is
 * stored, and marks the item as selected or unselected. Triggering the item stores its mode on the
 * applet, refreshes its own icon, relabels every port view, recalculates the layout and repaints.
 * Because the mode lives on the applet, menuSelected re-reads it so each item's icon matches the
 * current mode when the menu opens.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_PortAliasModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.IconStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLUserPreferences;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortViewImpl;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Icon;

/**
 * WdmSonetPortAliasModeAction allows for the selection of
 * the port alias mode
 */
public class WdmSonetPortAliasModeAction extends WdmSonetGLAction implements
		WdmSonetMenuActionListener {

	public static final String PORT_ALIAS_MODE_ID = "PortAliasMode";
	/**
	 * These identifiers are what isThisItemSelected and setPortAliasMode compare against
	 * getIdentifier to link an item to a mode.
	 */
	public static final String PORTLABEL_NATIVENAME_ID = "portNativeName_id";
	public static final String PORTLABEL_RELATIVENAME_ID = "portRelativeName_id";
	public static final String PORTLABEL_USERLABEL_ID = "portUserLabel_id";

	public static final String MENUITEM_NATIVE_NAME = "portNativeName_menu_id";
	public static final String MENUITEM_RELATIVE_NAME = "portRelativeName_menu_id";
	public static final String MENUITEM_USER_LABEL = "portUserLabel_menu_id";

	public WdmSonetPortAliasModeAction(final String id, final Icon icon, final String tooltip,
			final WdmSonetGLApplet applet) {
		
		super(id, icon, tooltip, applet);

		final WdmSonet_glEnum_PortAliasModeEnum initialMode = WdmSonetGLUserPreferences.getPortAliasMode();
		// The flags are set before setToolbarToCurrentMode runs, so this item shows selection with
		// an icon and stays enabled when selected.
		this.setShowSelectedItemUsingIcon(true);
		this.setShowSelectedItemByDisabling(false);

		// The mode must be on the applet before the next line, because setToolbarToCurrentMode
		// reads it from there.
		applet.setPortAliasMode(initialMode == null ? WdmSonet_glEnum_PortAliasModeEnum.DEFAULT
				: initialMode);
		this.setToolbarToCurrentMode();
	}

	public WdmSonetPortAliasModeAction(final String id, final WdmSonetGLApplet applet) {
		this(id, null, null, applet);
	}

	int _dbgLevel = 1;

	private void debug(final String txt) {
	}

	public void safeActionPerformed(final ActionEvent e) {
		this.setPortAliasMode();
	}

	/**
	 * Cycles USER_LABEL to NATIVE_NAME to RELATIVE_NAME and back to USER_LABEL; any other current
	 * value, including null, yields USER_LABEL.
	 */
	protected WdmSonet_glEnum_PortAliasModeEnum getToggledValue() {
		if (WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL.equals(this
				.getGLApplet().getPortAliasMode())) {
			return WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME;
		} else if (WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME
				.equals(this.getGLApplet().getPortAliasMode())) {
			return WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME;
		}

		return WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL;

	}

	/**
	 * Both default to true, but the constructor turns disabling off.
	 */
	boolean _showSelectedItemUsingIcon = true;
	boolean _showSelectedItemByDisabling = true;

	/**
	 * Indicate to display the icon of selected item or not
	 * 
	 * @param b
	 */
	protected void setShowSelectedItemUsingIcon(boolean b) {

		this._showSelectedItemUsingIcon = b;

	}

	/**
	 * Indicate to disable the selected item or not
	 * 
	 * @param b
	 */
	protected void setShowSelectedItemByDisabling(boolean b) {
		this._showSelectedItemByDisabling = b;

	}

	/**
	 * Update the icon and enabled state of this item to reflect the current mode
	 */
	protected void setToolbarToCurrentMode() {

		WdmSonet_glEnum_PortAliasModeEnum currentMode = this.getGLApplet()
				.getPortAliasMode();
		IconStore icons = IconStore.getInstance();
		boolean isSelected = this.isThisItemSelected(currentMode,
				this.getIdentifier());

		// Without braces the else belongs to the inner if, so icons change only while the icon
		// flag is set.
		if (this._showSelectedItemUsingIcon)
			if (isSelected)
				this.setIcon(icons.getIcon("SELECTED_MENU_ITEM"));
			else
				this.setIcon(icons.getIcon("UNSELECTED_MENU_ITEM"));

		// When enabled, this greys out the selected item so the active mode cannot be chosen
		// again.
		if (this._showSelectedItemByDisabling) {
			if (isSelected) {
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
			}
		}
		// The tooltip is cleared on every refresh.
		this.setTooltip(null);

	}

	/**
	 * @param currentMode
	 * @param myId
	 * @return true if currentMode equals enum corresponding to the myId
	 */
	protected boolean isThisItemSelected(
			WdmSonet_glEnum_PortAliasModeEnum currentMode, String myId) {
		// A null mode falls back to the applet's mode; a null mode there or a null id returns
		// false. Example: mode RELATIVE_NAME with id portRelativeName_id gives true, with
		// portNativeName_id gives false.
		boolean selected = false;

		if (currentMode == null) {
			currentMode = this.getGLApplet().getPortAliasMode();
			if (currentMode == null)
				return false;
		}

		if (myId == null)
			return false;

		if (currentMode
				.equals(WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME)
				&& myId.equals(WdmSonetPortAliasModeAction.PORTLABEL_NATIVENAME_ID))
			selected = true;
		else if (currentMode
				.equals(WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME)
				&& myId.equals(WdmSonetPortAliasModeAction.PORTLABEL_RELATIVENAME_ID))
			selected = true;
		else if (currentMode
				.equals(WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL)
				&& myId.equals(WdmSonetPortAliasModeAction.PORTLABEL_USERLABEL_ID))
			selected = true;

		return selected;
	}

	protected void setPortAliasMode() {

		WdmSonetGLApplet applet = this.getGLApplet();
		WdmSonet_glEnum_PortAliasModeEnum mode = applet.getPortAliasMode();
		String id = this.getIdentifier();

		/*
		 * switch the port alias modes
		 */
		if (id.equals(WdmSonetPortAliasModeAction.PORTLABEL_NATIVENAME_ID))
			mode = WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME;

		// The identifiers are distinct, so at most one of these ifs applies; an unmatched id keeps
		// the current mode.
		if (id.equals(WdmSonetPortAliasModeAction.PORTLABEL_RELATIVENAME_ID))
			mode = WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME;

		if (id.equals(WdmSonetPortAliasModeAction.PORTLABEL_USERLABEL_ID))
			mode = WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL;

		/*
		 * store the port alias mode
		 */
		applet.setPortAliasMode(mode);

		/*
		 * sensitize the correct toolbar button
		 */
		this.setToolbarToCurrentMode();

		/*
		 * change the port labels
		 */
		this.updatePortLabelsToCurrentMode();

		/*
		 * calculate the new layout and repaint the applet
		 */
		((WdmSonetGLLayoutManager) applet.getView().getGraphicsManager()
				.getLayoutManager()).calculateLayout();
		applet.repaint();

	}

	protected void updatePortLabelsToCurrentMode() {

		this.updatePortViewsToCurrentMode();

	}

	/**
	 * Refresh the label of every port view
	 */
	protected void updatePortViewsToCurrentMode() {
		this.getGLApplet().getPortAliasMode();

		// The cast below requires every view under the port lookup type to be a
		// WdmSonetPortViewImpl.
		Enumeration portViews = this.getGLApplet().getView().getComponentManager()
				.getComponentViewStore().getComponentViews(
						WdmSonetPortModel.LOOKUP_TYPE);

		for (; portViews.hasMoreElements();) {
			WdmSonetPortViewImpl portView = (WdmSonetPortViewImpl) portViews
					.nextElement();
			
			portView.updateLabel();

		}

	}
	
	/**
	 * After menu has been selected
	 */
	@Override
	public void menuSelected() {
		// Another item may have changed the mode since this one was last drawn, so the icon is
		// refreshed each time the menu opens.
		this.setToolbarToCurrentMode();
	}
}
