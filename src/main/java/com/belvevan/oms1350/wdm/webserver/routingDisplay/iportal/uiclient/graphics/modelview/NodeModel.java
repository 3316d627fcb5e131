package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelLocationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

import java.awt.Point;

/**
 * Node contract. Screen coordinates can be cached and reverted, which supports tentative moves.
 */
public interface NodeModel extends ComponentModel
{
  /**
   * Returns the lookup type for this type of component
   */
  public static final String LOOKUP_TYPE =
    "iportal.uiclient.graphics.modelview.NodeModel";

  /**
   * Returns the key of this node
   * @return key
   */
  public int getKey();
  
  /**
   * Get the node name
   * @return node name
   */
  public String getName();
  
  /**
   * Set the node name
   * @param name node name to be set
   */
  public void setName(String name);
  
  /**
   * Get node Acronym
   * @return node Acronym
   */
  public String getAcronym();
  
  /**
   * Set node acronym
   * @param acronym the node acronym to be set
   */
  public void setAcronym(String acronym);
  
  /**
   * Returns the type of node
   * @return nodetype
   */
  public NodeType getType();
  
  /**
   * Set the node Type
   * @param nodeType Node Type
   */
  public void setType(NodeType nodeType);
  
  /**
   * Returns the coords of the node
   * @return coords
   */
  public DoublePoint getCoordinates();
  
  /**
   * Returns the coordinates in the screen coords system
   * @return doublepoint
   */
  public DoublePoint getScreenCoords();
  
  /**
   * Sets the coordinates without caching the previous ones.
   */
  public void setScreenCoords(DoublePoint scrCoords);
  
  /**
   * Returns the grid position of the node in the node grid
   * @return point
   */
  public Point getGridPositions();
  
  /**
   * Grid cell of the node, which may be null until set.
   */
  public void setGridPositions(Point gridCoords);
  
  /**
   * Sets the screen coordinates
   * @param scrCoords
   * @param cache flag if the old location is to be cached
   */
  public void setScreenCoords(DoublePoint scrCoords, boolean cache);

  /**
   * Revert to the cached screen coordinates
   */
  public void revertScreenCoords();
  
  /**
   * Returns the label position preference
   * @return
   */
  public LabelLocationEnum getLabelLocation();

  /**
   * Re-declared for node models.
   */
  public void destroy();
}
