/*
 * Toolbar popup action for the port label menu, which places its menu at a fixed offset of -150,
 * 20. It loads its toolbar icon on demand from an applet-relative image path.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class WdmSonetPortLabelPopupMenuAction extends
		WdmSonetGLToolBarPopupMenuAction {

	 public static final String PORTLABEL_MENU_ID = "portLabel_menu";
	 public static final int PORTLABEL_MENU_X_COOR = -150;

	public WdmSonetPortLabelPopupMenuAction(final String id, final Icon icon,
			final String tooltip, final WdmSonetGLApplet glApplet) {
		super(id, icon, tooltip, glApplet);

	}

	protected int getXCoordinateForMenu() {

		return WdmSonetPortLabelPopupMenuAction.PORTLABEL_MENU_X_COOR;
	}

	protected int getYCoordinateForMenu() {

		return 20;
	}

	public Icon getIcon() {
		// The cast requires any icon already set to be an ImageIcon.
		ImageIcon icon = (ImageIcon) super.getIcon();
		// A missing icon, a missing image or a zero width counts as not loaded.
		if (icon == null || icon.getImage() == null
				|| icon.getIconWidth() == 0) {
			URL url = AppletUtils.createURL(this.getGLApplet(),
					"/osm/images/core/toolbar_icons/PortLabel.gif");
			icon = new ImageIcon(url);
			// Storing the loaded icon lets later calls return it without loading the image again.
			this.setIcon(icon);
		}

		return icon;
	}

}
