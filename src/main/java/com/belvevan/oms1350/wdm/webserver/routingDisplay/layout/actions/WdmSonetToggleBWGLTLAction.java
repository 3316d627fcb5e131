package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class WdmSonetToggleBWGLTLAction extends WdmSonetGLAction {
    /**
     * ID constant for tool bar button/menu item
     */
    public static final String GLTLTOGGLE_MENU_ID = "GLTLToggleMenu";

    /**
     * The GLApplet.
     */
    private WdmSonetGLApplet _applet = null;

    /**
     * Constructor
     * @param id Identifier for action
     * @param icon Icon for action
     * @param tooltip Tooltip for action
     * @param applet ptr to Applet.
     */
    public WdmSonetToggleBWGLTLAction(String id, Icon icon, String tooltip, WdmSonetGLApplet applet) {
        super(id, icon, tooltip, applet);
        _applet = applet;
        // The action is created hidden and must be made visible elsewhere.
        setVisible(false);
    }

    /**
     * Implementation of the actionPerformed(ActionEvent) method of the
     * ActionListener interface.
     * @param e ActionEvent that occurred.
     */
    public void safeActionPerformed(ActionEvent e) {
        // Sends a fixed command asking the GLlayout component to enable TL; no state is kept here.
        this.getGLApplet().getCommsManager().setHTMLDisplay("componentId$EQ$GLlayout$AND$command$EQ$enableTL");
        return;
    }

    public Icon getIcon() {
        ImageIcon icon = (ImageIcon) super.getIcon();
        // A missing or zero-width icon is replaced by a fallback image and stored with setIcon, so
        // later calls return the cached replacement.
        if (icon == null
            || icon.getImage() == null
            || icon.getIconWidth() == 0) {
            // there was a problem with the icon
            URL url = AppletUtils.createURL(_applet,
                "/osm/images/core/toolbar_icons/AlternateViewDropDown.gif");
            icon = new ImageIcon(url);
            this.setIcon(icon);
        }
        return icon;
    }
}
