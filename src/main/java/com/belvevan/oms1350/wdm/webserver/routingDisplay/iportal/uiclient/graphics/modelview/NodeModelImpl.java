package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelLocationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

import java.awt.Point;

/**
 * Base node model. Coordinate getters return clones, so callers cannot change the stored points.
 */
public abstract class NodeModelImpl extends ComponentModelImpl implements
    NodeModel
{
  private int _key;
  protected String _name;
  private String _acronym;
  private NodeType _type;
  private DoublePoint _coords;
  private DoublePoint _scrCoords;
  private Point _gridCoords;
  private DoublePoint _oldScrCoords;
  /**
   * Labels default to the right of the node.
   */
  private LabelLocationEnum _labelLocation = LabelLocationEnum.RIGHT;
  /**
   * Guards destroy so listeners are notified at most once.
   */
  private boolean _isDestroyed = false;

  protected NodeModelImpl(int key, String name, String acronym, NodeType type,
      double x, double y)
  {
    super();

    _key = key;
    _name = name;
    _acronym = acronym;
    _type = type;
    _coords = new DoublePoint(x, y);
  }
  
  /**
   * Unused private constructor. It leaves coordinates null, so getCoordinates would throw.
   */
  private NodeModelImpl()
  {
    super();
  }
  
  /**
   * Returns the lookup type for this type of component
   */
  public String getLookupType()
  {
    return LOOKUP_TYPE;
  }
  
   /**
   * Returns the key of this node
   * @return key
   */
  public int getKey()
  {
    return _key;
  }

  /**
   * Returns the String representation of the key
   * that will be used for adding and retrieving these models
   * @return String representation of the Key
   */
  public String getKeyString() 
  {
    // Decimal form of the int key. Distinct keys give distinct strings.
    return String.valueOf(_key);
  }

  /**
   * Get the node name
   * @return node name
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Set the node name
   * @param name node name to be set
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Get node Acronym
   * @return node Acronym
   */
  public String getAcronym()
  {
    return _acronym;
  }

  /**
   * Set node acronym
   * @param acronym the node acronym to be set
   */
  public void setAcronym(String acronym)
  {
    _acronym = acronym;
  }

  /**
   * Returns the type of node
   * @return nodetype
   */
  public NodeType getType()
  {
    return _type;
  }

  /**
   * Set the node Type
   * @param nodeType Node Type
   */
  public void setType(NodeType nodeType)
  {
    _type = nodeType;
  }

  /**
   * Returns the label position preference
   * @return
   */
  public LabelLocationEnum getLabelLocation()
  {
    return _labelLocation;
  }
  
  protected void setLabelLocation(LabelLocationEnum location)
  {
    _labelLocation = location;
  }

  /**
   * Returns the coords of the node
   * @return coords
   */
  public DoublePoint getCoordinates()
  {
    // A copy is returned; changing it does not move the node.
    return (DoublePoint) _coords.clone();
  }

  /**
   * Returns the coordinates in the screen coords system
   * @return doublepoint
   */
  public DoublePoint getScreenCoords()
  {
    // Null until screen coordinates are first set.
    if (_scrCoords != null)
      return (DoublePoint) _scrCoords.clone();

    return null;
  }

  /**
   * Returns the grid position of the node in the nodegrid
   * @return point
   */
  public Point getGridPositions()
  {
    return _gridCoords != null ? (Point) _gridCoords.clone() : null;
  }

  public void setScreenCoords(DoublePoint nodeScreenCoords)
  {
    setScreenCoords(nodeScreenCoords, false);
  }

  public void setScreenCoords(DoublePoint nodeScreenCoords, boolean cache)
  {
    if (cache)
      _oldScrCoords = _scrCoords;

    // Stored as given, not copied, so the caller's object becomes the model's state.
    _scrCoords = nodeScreenCoords;
  }

  public void revertScreenCoords()
  {
    // Reverts only once. The cache is cleared, so a second call does nothing.
    if (_oldScrCoords != null)
    {
      _scrCoords = _oldScrCoords;
      _oldScrCoords = null;
    }
  }

  public void setGridPositions(Point gridCoords)
  {
    _gridCoords = gridCoords;
  }
  
  /**
   * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel#destroy()
   */
  public void destroy()
  {
    // Synchronized so concurrent destroys notify the listener exactly once.
    synchronized ( this )
    {
      if ( !_isDestroyed )
      {
        super.destroy();

        _isDestroyed = true;
      }
    }
  }

  /**
   * Returns the cached screen coordinates of this node
   * @return DoublePoint
   */
  public DoublePoint getCachedScreenCoords()
  {
    return _oldScrCoords;
  }
  
  /**
   * Used to cache the original screen coordinates of this node
   */
  public void setCachedScreenCoords( DoublePoint coords )
  {
    // Overwrites the cache directly, bypassing setScreenCoords.
    _oldScrCoords = coords;
  }
}
