/*
 * Runs applyLayoutAlgorithm on the full-route string, then returns an empty array in every case;
 * rdAttributes is not read.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor;

import java.util.HashMap;

public class RoutingDisplayAdaptorWithFullRouteData extends RoutingDisplayObjectCreationService 
{
	@Override
	public Object[] getRoutingDisplayDataToRender(String dataFromFullroute, HashMap<String, String> rdAttributes) throws Exception 
	{
		applyLayoutAlgorithm(dataFromFullroute);
		return new Object[0];
	}
	
	public void applyLayoutAlgorithm(String dataFromFullroute) 
	{
	}
	
}
