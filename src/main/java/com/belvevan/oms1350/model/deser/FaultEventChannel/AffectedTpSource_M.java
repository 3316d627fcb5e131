package com.belvevan.oms1350.model.deser.FaultEventChannel;

/**
 * Affected termination point entry of an AlarmEvent_M affectedTPList.
 */
public class AffectedTpSource_M {

	/**
	 * Both strings start empty rather than null when built through the no-argument constructor.
	 */
	public String sourceName = "";
	public String nativeEmsName = "";
	public int sourceId;
	public int connectionId;
	
	
	public AffectedTpSource_M() {
	}
	
	/**
	 * @return the sourceName
	 */
	public String getSourceName() {
		return sourceName;
	}
	/**
	 * @param sourceName the sourceName to set
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	/**
	 * @return the nativeEmsName
	 */
	public String getNativeEmsName() {
		return nativeEmsName;
	}
	/**
	 * @param nativeEmsName the nativeEmsName to set
	 */
	public void setNativeEmsName(String nativeEmsName) {
		this.nativeEmsName = nativeEmsName;
	}
	/**
	 * @return the sourceId
	 */
	public int getSourceId() {
		return sourceId;
	}
	/**
	 * @param sourceId the sourceId to set
	 */
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
	/**
	 * @return the connectionId
	 */
	public int getConnectionId() {
		return connectionId;
	}
	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}
	
	/**
	 * Strings are stored as given, so passing null replaces the empty defaults with null.
	 */
	public AffectedTpSource_M(String sourceName,
			String nativeEmsName,
			int sourceId,
			int connectionId) {
		this.sourceName = sourceName;
		this.nativeEmsName = nativeEmsName;
		this.sourceId = sourceId;
		this.connectionId = connectionId;
	}

	
}
