package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * WdmSonetGLToolBarPopupMenuAction displays a popup menu
 * that allows invocation of different actions
 * It keeps a reference to the GL applet which in turn
 * allows any class to access generic components of the GL applet
 */
public class WdmSonetGLToolBarPopupMenuAction extends WdmSonetGLMenuAction {

  /**
   * This x offset is negative, so the menu opens to the left of its anchor by default; subclasses
   * override the getters to change the position.
   */
  public static final int DEFAULT_X_COORDINATE_FOR_MENU = -100 ;
  public static final int DEFAULT_Y_COORDINATE_FOR_MENU = 20 ;
  /**
   * The applet is held in a field here, not as an Action property, because this class does not
   * extend WdmSonetGLAction.
   */
  private WdmSonetGLApplet _glApplet = null;

  /**
   * Constructor 
   * @param id id key for action
   * @param icon icon for menu action
   * @param tip tool tip text for menu action
   * @param glApplet reference to the applet for which this menu action was launched
   */
  public WdmSonetGLToolBarPopupMenuAction(String id, 
                                  Icon icon, 
                                  String tip,
                                  WdmSonetGLApplet glApplet) {
    super(id, icon, tip);
    _glApplet = glApplet;
  }

  /**
   * Flag for debugging
   */
  private boolean _debugOn = false;


  /**
   * Activate debugging
   */
  public void setDebug(boolean state)  {_debugOn = state;}


  /**
   * Query if debugging is enabled
   */
  public boolean isDebugEnabled()       {return _debugOn;}


  /**
   * Debug hook; does nothing
   */
  private void debug(String msg) {
  }


  /**
   * Implements SwingAction
   */
  public void safeActionPerformed(ActionEvent event) {
  }


  /**
   * @return applet reference for this action was invoked
   */
  public WdmSonetGLApplet getGLApplet() {
    return _glApplet;
  }

  /**
   * invoked to get the x coordinate to use to display the menu
   * @return the x coordinate of display the menu
   */
  protected int getXCoordinateForMenu() {
    return DEFAULT_X_COORDINATE_FOR_MENU;
  }

  /**
   * invoked to get the y coordinate to use to display the menu
   * @return the y coordinate of display the menu
   */
  protected int getYCoordinateForMenu() {
    return DEFAULT_Y_COORDINATE_FOR_MENU;
  }
}
