package com.nokia.nfmt.capability.model;

public class CoherentChannelPowerBasedOnAddDropBlockGroup {
	public Object channelPowerBasedOnAddDropPortPattern;
	public Object channelPowerBasedOnPack;
	public Object channelPowerBasedOnPortPattern;
}
