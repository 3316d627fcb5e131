/*
 * Public fields: two port-name patterns and a list of pack names for coherent channel power.
 */
package com.nokia.nfmt.capability.model;

import java.util.List;

public class CoherentChannelPowerBasedOnAddDropBlockGroup {
	public String channelPowerBasedOnAddDropPortPattern;
	public List<String> channelPowerBasedOnPack;
	public String channelPowerBasedOnPortPattern;
}
