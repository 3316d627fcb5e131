package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MenuAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

import javax.swing.Icon;

/**
 * Simple extension of the MenuAction class that adds the GL applet instance this menu item
 * belongs to. Refer to MenuAction for more details
 *
 */
public abstract class WdmSonetGLAction extends MenuAction { 

  /**
   * key for applet
   */
  public static final String GL_APPLET = "GLApplet";

  /**
   * Constructor definition
   *
   * @param id the key for this action
   * @param icon icon for this action
   * @param tip tip for this action
   * @param glApplet applet that launched this action
   */
  public WdmSonetGLAction(String id, Icon icon, String tip, WdmSonetGLApplet glApplet) {
    super( id, icon,tip );
    // The applet is kept as an Action property under GL_APPLET, so getGLApplet reads it back from
    // the same key.
    putValue( GL_APPLET, glApplet );
  }

  /**
   * Constructor definition with applet only (no icon nor tooltip)
   *
   * @param id the key for this action
   * @param glApplet applet that launched this action
   */
  public WdmSonetGLAction(String id, WdmSonetGLApplet glApplet) {
    super( id );
    putValue( GL_APPLET, glApplet );
  }


  /**
   * @return applet object that launched this action
   */
  public WdmSonetGLApplet getGLApplet() {
    // Returns null if nothing was ever stored under GL_APPLET.
    return (WdmSonetGLApplet)getValue( GL_APPLET );
  }
}
