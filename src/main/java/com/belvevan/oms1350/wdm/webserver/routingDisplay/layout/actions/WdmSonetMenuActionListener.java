package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import java.util.EventListener;

/**
 * Listener for actions on menu items
 *
 */
public interface WdmSonetMenuActionListener extends EventListener {
  
  /**
   * Invoked when a menu has been executed
   */
  public abstract void menuSelected();
}
