/*
 * Abstract base for link models that join an A port and a Z port. Each link starts with integer
 * keys and is later bound to port objects whose keys must match those given at construction. Links
 * form a tree: setParent stores the parent and adds this link to the parent's child list, and
 * getChildrenAsArray returns those children sorted by index through compareTo. Subclasses supply
 * processChildren and getLookupType.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WdmSonetBaseLinkImpl extends ComponentModelImpl implements WdmSonetGLLink, Comparable
{
	// Links all have the concept of A and Z ports
   private int _key;
   /**
    * Port keys are fixed at construction; setAPort and setZPort accept only a port whose key
    * equals them.
    */
   private int _aPortKey;
   private int _zPortKey;
   /**
    * Stay null until setAPort/setZPort succeed, so getAPort/getZPort can return null.
    */
   private WdmSonetPortModel _aPort;
   private WdmSonetPortModel _zPort;

   private int _parentKey;
   private ComponentModel _parent;
   /**
    * Children registered through addChild, kept in insertion order with no duplicate check.
    */
   private List _children =  new ArrayList();

   private int _index;
   private RearrangeStateEnum _rearrangeState;
   private WdmSonet_glEnum_SncStateEnum _linkState;

   private String _serverName;
   private String _serverRate;
   private String _protectionType;
   private String _manualFault;

   private int _objectId;
   
   /**
    * Static, so one logger is shared by every instance of every subclass.
    */
   static Logger log = null;

   /**
    * Only keys and index are stored here; the port and parent objects stay null until the setters
    * below are called.
    */
   public WdmSonetBaseLinkImpl(int key, int aPortKey, int zPortKey, int parentKey, int index)
   {
		_key =key;
		_aPortKey =aPortKey;
		_zPortKey =zPortKey;
	
		_parentKey =parentKey;
		_index =index;
		
        // Only the first construction sets the logger, using that instance's runtime class, so
        // messages from other subclasses appear under that first class's logger name.
        if (log == null)
        {
            log = LoggerFactory.getLogger(this.getClass());
        }
	}

	/**
	 * @return  the _aPortKey
	 * @uml.property  name="_aPortKey"
	 */
	public int getAPortKey()
	{
		return _aPortKey;
	}

	public WdmSonetPortModel getAPort()
	{
		return _aPort;
	}

	/**
	 * @return  the _zPortKey
	 * @uml.property  name="_zPortKey"
	 */
	public int getZPortKey()
	{
		return _zPortKey;
	}

	public WdmSonetPortModel getZPort()
	{
		return _zPort;
	}

	/**
	 * @return  the _parentKey
	 * @uml.property  name="_parentKey"
	 */
	public int getParentKey()
	{
		return _parentKey;
	}

	public ComponentModel getParent()
	{
		return _parent;
	}

	/**
	 * @return  the _index
	 * @uml.property  name="_index"
	 */
	public int getIndex()
	{
		return _index;
	}

	/**
	 * @return  the _rearrangeState
	 * @uml.property  name="_rearrangeState"
	 */
	public RearrangeStateEnum getRearrangeState()
	{
		return _rearrangeState;
	}

	/**
	 * @return  the _linkState
	 * @uml.property  name="_linkState"
	 */
	public WdmSonet_glEnum_SncStateEnum getLinkState()
	{
		return _linkState;
	}

	/**
	 * @return  the _serverName
	 * @uml.property  name="_serverName"
	 */
	public String getServerName()
	{
		return _serverName;
	}

	/**
	 * @return  the _serverRate
	 * @uml.property  name="_serverRate"
	 */
	public String getServerRate()
	{
		return _serverRate;
	}

	/**
	 * @return  the _protectionType
	 * @uml.property  name="_protectionType"
	 */
	public String getStringProtectionType()
	{
		return _protectionType;
	}

	/**
	 * @return  the _manualFault
	 * @uml.property  name="_manualFault"
	 */
	public String getManualFault()
	{
		return _manualFault;
	}

	/**
	 * @return  the _objectId
	 * @uml.property  name="_objectId"
	 */
	public int getObjectId()
	{
		return _objectId;
	}

	/**
	 * @param rearrangeState  the _rearrangeState to set
	 * @uml.property  name="_rearrangeState"
	 */
	public void setRearrangeState(RearrangeStateEnum rearrangeState)
	{
		_rearrangeState = rearrangeState;
	}

	/**
	 * @param linkState  the _linkState to set
	 * @uml.property  name="_linkState"
	 */
	public void setLinkState(WdmSonet_glEnum_SncStateEnum linkState)
	{
		_linkState = linkState;
	}

	/**
	 * @param serverName  the _serverName to set
	 * @uml.property  name="_serverName"
	 */
	public void setServerName(String serverName)
	{
		_serverName = serverName;
	}

	/**
	 * @param serverRate  the _serverRate to set
	 * @uml.property  name="_serverRate"
	 */
	public void setServerRate(String serverRate)
	{
		_serverRate = serverRate;
	}

	/**
	 * @param protectionType  the _protectionType to set
	 * @uml.property  name="_protectionType"
	 */
	public void setStringProtectionType(String protectionType)
	{
		_protectionType = protectionType;
	}

	/**
	 * @param manualFault  the _manualFault to set
	 * @uml.property  name="_manualFault"
	 */
	public void setManualFault(String manualFault)
	{
		_manualFault = manualFault;
	}

	/**
	 * @param objectId  the _objectId to set
	 * @uml.property  name="_objectId"
	 */
	public void setObjectId(int objectId)
	{
		_objectId = objectId;
	}


	/**
	 * Binds the port only if its key equals the A key from the constructor; on a mismatch the
	 * error is logged and the previous _aPort is kept. A null argument throws NullPointerException
	 * at getKey.
	 */
	public void setAPort(WdmSonetPortModel aPort)
	{
	    if (aPort.getKey() != _aPortKey)
	    {
	        log.error("{}: setAPort: input A port key ({}) does not match internal key ({}).", new Object[] {this.getClass().getName(), Integer.valueOf(aPort.getKey()), Integer.valueOf(_aPortKey)});
	        return;
	    }
	    
		_aPort =aPort;
	}

	/**
	 * Same rule as setAPort, checked against the Z key.
	 */
	public void setZPort(WdmSonetPortModel zPort)
	{
	    if (zPort.getKey() != _zPortKey)
	    {
	        log.error("{}: setZPort: input Z port key ({}) does not match internal key ({}).", new Object[] {this.getClass().getName(), Integer.valueOf(zPort.getKey()), Integer.valueOf(_zPortKey)});
	        return;
	    }
	    
		_zPort =zPort;
	}

	/**
	 * The parent must be a WdmSonetBaseLinkImpl, or the cast throws ClassCastException. Each call
	 * appends this link to the parent's children, so calling it twice lists this link twice.
	 */
	public void setParent(ComponentModel parent)
	{
		_parent=parent;
        ((WdmSonetBaseLinkImpl)_parent).addChild(this);
	}

    public void addChild(ComponentModel child)
    {
        _children.add(child);
    }

	public Enumeration getChildren()
	{
		return Collections.enumeration(_children);
	}


    /**
     * Copies the children and sorts them by compareTo, that is, by ascending index; children with
     * indexes 3, 1, 2 come back as 1, 2, 3. Every child must be a WdmSonetBaseLinkImpl, or the
     * cast in compareTo fails during the sort.
     */
    public WdmSonetGLLink[] getChildrenAsArray()
    {
        Enumeration children = getChildren();
        ArrayList childrenList = Collections.list(children);
        WdmSonetGLLink[] childrenArray = new WdmSonetGLLink[childrenList.size()];
        childrenList.toArray(childrenArray);
        Arrays.sort(childrenArray);
        return childrenArray;
    }
    
   public abstract void processChildren();

   /**
    * Hands this link's bound ports to newModel. Because its setters check keys, newModel must
    * carry the same A and Z keys, or the ports are refused and logged. The ports must already be
    * bound here, since a null port throws in the setters.
    */
   public void updateModel(ComponentModel newModel)
   {
       ((WdmSonetBaseLinkImpl)newModel).setAPort(_aPort);
       ((WdmSonetBaseLinkImpl)newModel).setZPort(_zPort);
   }

   
	public abstract String getLookupType();

	/**
	 * Decimal form of the constructor key; compareTo uses it in its error message.
	 */
	public String getKeyString() {
		return String.valueOf(_key);
	}

   /**
    * Orders links only by _index: index 2 against 5 gives -1, and 5 against 2 gives 1. Equal
    * indexes return 0 and also log an error naming both link keys.
    */
   public int compareTo(Object o)
   {
       WdmSonetBaseLinkImpl other = (WdmSonetBaseLinkImpl)o;
       int index = other.getIndex();
       if (_index < index)
       {
           return -1;
       }
       else if (_index > index)
       {
           return 1;
       }
       else
       {
           // points to a bug
           log.error("{}: BaseLinkImpl: Comparing 2 links with same index: link/{} link/{}", new Object[] {this.getClass().getName(), Integer.valueOf(_key), other.getKeyString()});
           return 0;
       }
   }
}
