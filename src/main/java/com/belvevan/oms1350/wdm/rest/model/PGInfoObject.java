/*
 * Holds seven text attributes of a protection group, each with a plain getter and setter. It
 * applies no validation or conversion, and declares no toString, equals or hashCode.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class PGInfoObject 
{
	/**
	 * The explicit null initializers match the Java default. Each getter returns null until its
	 * setter has been called.
	 */
	private String neProtectionGroupName = null;
	private String protectionGroupType = null;
	private String protectionGroupRate = null;
	private String revertiveMode = null;
	private String switchMode = null;
	private String activeTpRefDisplayName = null;
	/**
	 * The time is kept as a String, so no parsing or unit check happens here. Any text, including
	 * empty text, is stored and returned unchanged.
	 */
	private String waitToRestoreTime = null;
	
	public String getNeProtectionGroupName()
	{
		return neProtectionGroupName;
	}
	public void setNeProtectionGroupName(String neProtectionGroupName)
	{
		this.neProtectionGroupName = neProtectionGroupName;
	}
	public String getRevertiveMode()
	{
		return revertiveMode;
	}
	public String getProtectionGroupType()
	{
		return protectionGroupType;
	}
	public void setProtectionGroupType(String protectionGroupType)
	{
		this.protectionGroupType = protectionGroupType;
	}
	public String getProtectionGroupRate()
	{
		return protectionGroupRate;
	}
	public void setProtectionGroupRate(String protectionGroupRate)
	{
		this.protectionGroupRate = protectionGroupRate;
	}
	public void setRevertiveMode(String revertiveMode)
	{
		this.revertiveMode = revertiveMode;
	}
	public String getSwitchMode()
	{
		return switchMode;
	}
	public void setSwitchMode(String switchMode)
	{
		this.switchMode = switchMode;
	}
	public String getActiveTpRefDisplayName()
	{
		return activeTpRefDisplayName;
	}
	public void setActiveTpRefDisplayName(String activeTpRefDisplayName)
	{
		this.activeTpRefDisplayName = activeTpRefDisplayName;
	}
	public String getWaitToRestoreTime()
	{
		return waitToRestoreTime;
	}
	public void setWaitToRestoreTime(String waitToRestoreTime)
	{
		this.waitToRestoreTime = waitToRestoreTime;
	}
}
