package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

/**
 * Describes a node's kind. Each getter may name an external model class to load.
 */
public interface NodeType
{
  // A given node type can associate to an external model
  public String getNEModel();
  
  /**
   * If there is an external class to be loaded, return the name
   * @return classname
   */
  public String getExternalModelName();
 
  /**
   * Get the version of the node type
   */
  public String getVersion();
}
