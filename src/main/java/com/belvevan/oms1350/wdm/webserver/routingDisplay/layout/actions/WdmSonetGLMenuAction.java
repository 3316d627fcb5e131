package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;

/**
 * Menu command abstraction template. Manages listeners for generation of menu action events
 *
 */

class WdmSonetGLMenuAction extends MenuAction {

  /**
   * Listeners
   */
  private EventListenerList _listeners;
  
  
  /**
   * Constructor 
   *
   */
  public WdmSonetGLMenuAction(String name, Icon icon, String tip) {
    super(name, icon, tip);
  }


  /**
   * Implements SwingAction
   */
  public void safeActionPerformed(ActionEvent event) {
  }


  /**
   * Adds a listener for this component
   *
   * @param listener menu action listener being added
   */
  public void addActionListener(WdmSonetMenuActionListener listener) { 
    // The listener list is created lazily on the first add, so remove and notify must accept a
    // null list.
    if (_listeners == null) {
      _listeners = new EventListenerList();
    }
    _listeners.add(WdmSonetMenuActionListener.class, listener);
  }


  /**
   * Removes a  listener from this component
   *
   * @param listener menu action listener being removed
   */
  public void removeActionListener(WdmSonetMenuActionListener listener) {
    if (_listeners != null) {
      _listeners.remove(WdmSonetMenuActionListener.class, listener);
    }
  }


  /**
   * Dispatches an event to all currently registered action listeners
   */
  protected void notifyActionListeners() {
    if (_listeners != null) {
      Object listeners[] = _listeners.getListenerList();
      int i;
      // EventListenerList keeps type and listener pairs in one flat array, type at even indexes
      // and listener right after it; the loop steps back by 2, so listeners are told in reverse
      // order of adding.
      for (i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == WdmSonetMenuActionListener.class) {
          ((WdmSonetMenuActionListener)listeners[i + 1]).menuSelected();
        }
      }
    }
  }

}
