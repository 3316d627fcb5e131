/*
 * Keeps an ordered chain of links, tracking the port key where the chain starts, the port key
 * where it ends and an orientation. add appends a link and moves the end key to its Z port;
 * addToFront prepends a link and moves the start key to its A port. The sequence container relies
 * on these two keys to decide which chain a new link extends.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;

import java.util.ArrayList;
import java.util.Iterator;

public class WdmSonetLinkSequence extends ArrayList {
	private int startPortKey;
	private int endPortKey;
	/**
	 * Stays OE_NA until an LCC or SNCC model is added at either end, then holds the orientation of
	 * the most recently added such link.
	 */
	private WdmSonet_glEnum_OrientationEnum orientation = WdmSonet_glEnum_OrientationEnum.OE_NA;
	public WdmSonetLinkSequence() {
	}
	
	public int getStartPortKey() {
		return startPortKey;
	}
	public void setEndPortKey(int endPortKey) {
		this.endPortKey = endPortKey;
	}
	public void setStartPortKey(int startPortKey) {
		this.startPortKey = startPortKey;
	}
	public int getEndPortKey() {
		return endPortKey;
	}
	public WdmSonet_glEnum_OrientationEnum getOrientation()
	{
		return orientation;
	}
	public void setOrientation(WdmSonet_glEnum_OrientationEnum orientation)
	{
		this.orientation = orientation;
	}
	public WdmSonetGLLink[] getLinks()
	{
		WdmSonetGLLink[] links = new WdmSonetGLLink[this.size()] ;
		this.toArray(links);
		return links;
	}
	/**
	 * Objects that are not links are still stored, but they leave both keys and the orientation
	 * unchanged.
	 */
	public boolean add(Object o) {
		boolean result = super.add(o);
		 if( o instanceof WdmSonetGLLink)
		 {
			 WdmSonetGLLink link = (WdmSonetGLLink)o;
			 // Only the first link sets the start key: adding 1-2 and then 2-5 gives start 1 and
			 // end 5.
			 if( size()==1)
				 startPortKey = link.getAPortKey();
			 endPortKey = link.getZPortKey();
			 if(link instanceof WdmSonetLCCModelImpl)
			 {
				 WdmSonetLCCModelImpl lccModel = (WdmSonetLCCModelImpl)link;
				 orientation = lccModel.getOrientation();
			 }
			 if( link instanceof WdmSonetSNCCModelImpl)
			 {
				 WdmSonetSNCCModelImpl snccModel = (WdmSonetSNCCModelImpl)link; 
				 orientation = snccModel.getOrientation();
			 }
		 }
		return result;
	}
	
	public void addToFront(Object o)
	{
		super.add(0,o);
		 if( o instanceof WdmSonetGLLink)
		 {
			 WdmSonetGLLink link = (WdmSonetGLLink)o;
			 startPortKey = link.getAPortKey();
			 // Mirrors add: prepending 3-4 to an empty sequence sets start 3 and end 4, while
			 // prepending to a non-empty one changes only the start.
			 if( size()==1)
				 endPortKey = link.getZPortKey();
			 if(link instanceof WdmSonetLCCModelImpl)
			 {
				 WdmSonetLCCModelImpl lccModel = (WdmSonetLCCModelImpl)link;
				 orientation = lccModel.getOrientation();
			 }
			 if( link instanceof WdmSonetSNCCModelImpl)
			 {
				 WdmSonetSNCCModelImpl snccModel = (WdmSonetSNCCModelImpl)link; 
				 orientation = snccModel.getOrientation();
			 }
		 }
	}
	public String toString()
	{
		StringBuilder tmpBuffer = new StringBuilder("LinkSequence: "+startPortKey+","+endPortKey+"; ");
		Iterator iter = this.iterator();
		while(iter.hasNext())
		{
			WdmSonetGLLink link = (WdmSonetGLLink)iter.next();
			tmpBuffer.append(link.getAPortKey()).append("-").append(link.getZPortKey()).append(" , ");
		}
		return tmpBuffer.toString();
	}
}
