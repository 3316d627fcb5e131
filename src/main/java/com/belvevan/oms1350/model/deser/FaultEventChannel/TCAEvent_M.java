package com.belvevan.oms1350.model.deser.FaultEventChannel;

/**
 * Threshold crossing event; commonData and tcaParams start null with the no-argument constructor.
 */
public class TCAEvent_M {

	public CommonEventDetails_M commonData;
	public int connectionId;
	public int oldConnectionId;
	/**
	 * Uses the FaultEventChannel TCAParams_M, with short granularity, not the FMTCASupport one
	 * with strings.
	 */
	public TCAParams_M tcaParams;
	
	
	
	/**
	 * @return the commonData
	 */
	public CommonEventDetails_M getCommonData() {
		return commonData;
	}
	/**
	 * @param commonData the commonData to set
	 */
	public void setCommonData(CommonEventDetails_M commonData) {
		this.commonData = commonData;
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
	 * @return the oldConnectionId
	 */
	public int getOldConnectionId() {
		return oldConnectionId;
	}
	/**
	 * @param oldConnectionId the oldConnectionId to set
	 */
	public void setOldConnectionId(int oldConnectionId) {
		this.oldConnectionId = oldConnectionId;
	}
	/**
	 * @return the tcaParams
	 */
	public TCAParams_M getTcaParams() {
		return tcaParams;
	}
	/**
	 * @param tcaParams the tcaParams to set
	 */
	public void setTcaParams(TCAParams_M tcaParams) {
		this.tcaParams = tcaParams;
	}
	
	
	public TCAEvent_M(CommonEventDetails_M commonData, int connectionId,
			int oldConnectionId, TCAParams_M tcaParams) {
		this.commonData = commonData;
		this.connectionId = connectionId;
		this.oldConnectionId = oldConnectionId;
		this.tcaParams = tcaParams;
	}
	
	public TCAEvent_M() {		
	}
	
	
}
