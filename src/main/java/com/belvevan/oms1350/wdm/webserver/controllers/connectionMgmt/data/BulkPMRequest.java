/*
 * Holds the JSON body of one bulk performance-monitoring request, bound through getters and
 * setters, with unknown properties ignored rather than rejected. Every setting is a String,
 * numeric codes included, so values such as "0" or "2" and the true/false flags arrive as text;
 * requestId alone is a long. The @Schema annotations only document allowed values for the API
 * description, and no method here validates or converts anything.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The ignoreUnknown setting lets clients send extra fields without a deserialization error.
 */
@Schema(name = "BulkPMRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BulkPMRequest 
{
	private String connectionid;
	private String orderid;
	public String ordernumber;
	private String operation;
	/**
	 * pm15min and pm24hr head two parallel groups of settings, suffixed 15 and 24, with matching
	 * fields and mostly matching code tables.
	 */
	private String pm15min;
	private String pmdata15;
	private String direction15;
	private String tpmonitor15;
	private String reportinfo15;
	private String pm24hr;
	private String pmdata24;
	private String direction24;
	private String tpmonitor24;
	private String reportinfo24;
	/**
	 * The schema spells these values in lower case (enable, disable), while the osnr fields use
	 * capitalised Enable and Disable; every string is stored exactly as received, with no case
	 * folding.
	 */
	private String alarmEnable;
	private String autoInService;
	private String autoInServiceTimer;
	private String a1osnr;
	private String a2osnr;
	private String z1osnr;
	private String z2osnr;
	/**
	 * A primitive, so it reads 0 when the JSON omits it, unlike the String fields, which stay
	 * null.
	 */
	private long requestId;
	private String connectionName;
	public String a1sigosnr;
	public String z1sigosnr;

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	/**
	 * Jackson names properties after the accessors, so this pair maps to "connectionid" even
	 * though the setter's parameter is connId.
	 */
	@Schema(name = "connectionid")
	public String getConnectionid() {
		return connectionid;
	}

	public void setConnectionid(String connId) {
		this.connectionid = connId;
	}

	@Schema(name = "orderid")
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderId) {
		this.orderid = orderId;
	}
	
	@Schema(name = "ordernumber")
	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	@Schema(name = "pm15min", description = "Allowable Values : true,false")
	public String getPm15min() {
		return pm15min;
	}

	public void setPm15min(String pm15min) {
		this.pm15min = pm15min;
	}
	
	/**
	 * The codes 0, 1 and 2 arrive as the strings "0", "1" and "2"; an unlisted code such as "5" is
	 * stored unchanged.
	 */
	@Schema(name = "pmdata15", description = "Allowable Values : 0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)")
	public String getPmdata15() {
		return pmdata15;
	}

	public void setPmdata15(String pmData15) {
		this.pmdata15 = pmData15;
	}

	@Schema(name = "direction15", description = "Allowable Values : 0 (Unidirectional)")
	public String getDirection15() {
		return direction15;
	}

	public void setDirection15(String direction15) {
		this.direction15 = direction15;
	}
	
	@Schema(name = "reportinfo15", description = "Allowable Values : 1 (CSV 2 Hr), 0 (CSV 24Hr), 2 (No Report)")
	public String getReportinfo15() {
		return reportinfo15;
	}

	public void setReportinfo15(String reportInfo) {
		this.reportinfo15 = reportInfo;
	}

	@Schema(name = "tpmonitor15", description = "Allowable Values : 1(All) , 2(End Points only)")
	public String getTpmonitor15() {
		return tpmonitor15;
	}

	public void setTpmonitor15(String tpMonitor15) {
		this.tpmonitor15 = tpMonitor15;
	}
	
	@Schema(name = "pm24hr", description = "Allowable Values : true,false")
	public String getPm24hr() {
		return pm24hr;
	}

	public void setPm24hr(String pm24hr) {
		this.pm24hr = pm24hr;
	}

	@Schema(name = "pmdata24", description = "Allowable Values : 0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)")
	public String getPmdata24() {
		return pmdata24;
	}

	public void setPmdata24(String pmData24) {
		this.pmdata24 = pmData24;
	}
	@Schema(name = "direction24", description = "Allowable Values : 0 (Unidirectional)")
	public String getDirection24() {
		return direction24;
	}

	public void setDirection24(String direction24) {
		this.direction24 = direction24;
	}

	/**
	 * Unlike reportinfo15, the schema offers no 1 here, only 0 and 2.
	 */
	@Schema(name = "reportinfo24", description = "Allowable Values : 0 (CSV 24Hr), 2 (No Report)")
	public String getReportinfo24() {
		return reportinfo24;
	}

	public void setReportinfo24(String reportInfo24) {
		this.reportinfo24 = reportInfo24;
	}
	
	@Schema(name = "tpmonitor24", description = "Allowable Values : 1(All) , 2(End Points only)")
	public String getTpmonitor24() {
		return tpmonitor24;
	}

	public void setTpmonitor24(String tpMonitor24) {
		this.tpmonitor24 = tpMonitor24;
	}
	@Schema(name = "alarmEnable", description = "Allowable Values : NOTSET, enable, disable")
	public String getAlarmEnable() {
		return alarmEnable;
	}

	public void setAlarmEnable(String alarmEnable) {
		this.alarmEnable = alarmEnable;
	}
	/**
	 * The schema gives autoInService only enable or disable, with no NOTSET unlike alarmEnable;
	 * autoInServiceTimer has no documented range and is kept as text.
	 */
	@Schema(name = "autoInService", description = "Allowable Values : enable, disable")
	public String getAutoInService() {
		return autoInService;
	}

	public void setAutoInService(String autoInService) {
		this.autoInService = autoInService;
	}
	
	@Schema(name = "autoInServiceTimer")
	public String getAutoInServiceTimer() {
		return autoInServiceTimer;
	}

	public void setAutoInServiceTimer(String autoInServiceTimer) {
		this.autoInServiceTimer = autoInServiceTimer;
	}
	
	public void setA1osnr(String a1osnr) {
		this.a1osnr = a1osnr;
	}

	@Schema(name = "a1osnr", description = "Allowable Values : NOTSET, Enable, Disable")
	public String getA1osnr() {
		return a1osnr;
	}

	public void setA2osnr(String a2osnr) {
		this.a2osnr = a2osnr;
	}

	@Schema(name = "a2osnr", description = "Allowable Values : NOTSET, Enable, Disable")
	public String getA2osnr() {
		return a2osnr;
	}

	public void setZ1osnr(String z1osnr) {
		this.z1osnr = z1osnr;
	}

	@Schema(name = "z1osnr", description = "Allowable Values : NOTSET,Enable,Disable")
	public String getZ1osnr() {
		return z1osnr;
	}

	public void setZ2osnr(String z2osnr) {
		this.z2osnr = z2osnr;
	}

	@Schema(name = "z2osnr", description = "Allowable Values : NOTSET,Enable,Disable")
	public String getZ2osnr() {
		return z2osnr;
	}
	
	public String getA1sigosnr()
	{
		return a1sigosnr;
	}
	
	@Schema(name = "a1sigosnr", description = "Allowable Values : NOTSET,Enable,Disable")
	public void setA1sigosnr(String a1sigosnr) {
		this.a1sigosnr = a1sigosnr;
	}

	public String getZ1sigosnr()
	{
		return z1sigosnr;
	}
	
	@Schema(name = "z1sigosnr", description = "Allowable Values : NOTSET,Enable,Disable")
	public void setZ1sigosnr(String z1sigosnr) {
		this.z1sigosnr = z1sigosnr;
	}

	/**
	 * The schema lists several operation names, one of them containing spaces; operation is a free
	 * string, so any value, listed or not, is kept.
	 */
	@Schema(name = "operation", description = "Allowable Values : Bulk Modify PM , create, modifyroutepath , modifyroutetrail, addprotectionpath , addprotectiontrail,removeprotectionpath , removeprotectiontrail")
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
