/*
 * Carries one connection change as an OtnEvent: the connection id and name, the channel and source
 * it travels on, a lookup key, and the ConnectionEvent_M it was built from. Callers normally build
 * it through create, which passes the model event to setConnectionEvent_M so that the id, name and
 * key are all derived from it in one step.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.nokia.nfmt.events.model.ConnectionEvent_M;

public class ConnEvent implements OtnEvent {
    
    public Long connectionId; 

    public String connectionName; 
    
    public String channelName; 
    
    public String source; 
    
    /**
     * Starts empty and changes only when a non-null ConnectionEvent_M is set or setKey is called.
     */
    private String key = "";
    private ConnectionEvent_M cometConnectionEvent = null;
    
    
    
    /**
     * getSource.
     * @return String
     */
    public String getSource() {
        return source;
    }

    /**
     * setSource.
     * @param source String
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * getChannelName.
     * @return String
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * setChannelName.
     * @param channelName String
     */
    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }
    
  /**
   * @return the connectionId
   */
  public Long getConnectionId() {
    return connectionId;
  }

  /**
   * @param connectionId the connectionId to set
   */
  public void setConnectionId(final Long connectionId) {
    this.connectionId = connectionId;
  }

  
  /**
   * @return the connectionName
   */
  public String getConnectionName() {
    return connectionName;
  }

  /**
   * @param connectionName the connectin Name to set
   */
  public void setConnectionName(final String connectionName) {
    this.connectionName = connectionName;
  }
  
  /** 
   * toString.
   * @return String 
   */
  @Override
  public String toString() {

    // Only the id and name appear here; the channel, source and key are left out.
    String str = "\n\t Connectionid=%d\n\tConnectionName = %s \n".formatted(connectionId, connectionName);

    return str;

  }
  
    public String getKey() {
    	return key;
    }
    public void setKey(final String key) {
    	this.key = key;
    }
    
    public ConnectionEvent_M getConnectionEvent_M() {
    	return cometConnectionEvent;
    }
    
    /**
     * Overwrites the name and id with the event's new values and builds the key as name/id, so
     * name NC1 and id 42 give NC1/42, while a null name gives null/42. A null event clears the
     * stored event but leaves the earlier id, name and key as they were.
     */
    public void setConnectionEvent_M(final ConnectionEvent_M connectionEvent) {
    	this.cometConnectionEvent = connectionEvent;
    	if (connectionEvent != null) {
    		setConnectionName(connectionEvent.newConnectionName);
    		setConnectionId(connectionEvent.newConnectionId);
    		setKey(connectionEvent.newConnectionName + "/" + connectionEvent.newConnectionId);	
    	}
    	 
    }

	public static ConnEvent create(final ConnectionEvent_M connectionEvent) {
		ConnEvent connEvent = new ConnEvent();
		connEvent.setConnectionEvent_M(connectionEvent);
		return connEvent;
		
	}
  
}
