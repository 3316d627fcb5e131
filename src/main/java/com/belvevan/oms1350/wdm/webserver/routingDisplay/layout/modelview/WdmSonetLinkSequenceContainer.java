/*
 * Groups links into chains by port key. Each link is appended to the first chain ending at its A
 * port, or prepended to the first chain starting at its Z port; otherwise it starts a new chain.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import java.util.ArrayList;
import java.util.Iterator;

public class WdmSonetLinkSequenceContainer {
	private ArrayList linkSequences = new ArrayList();
	private int maxSequenceLength = 0;
	
	public int getMaxSequenceLength()
	{
		Iterator iter = this.linkSequences.iterator();
		while(iter.hasNext())
		{
			WdmSonetLinkSequence item = (WdmSonetLinkSequence)iter.next();
			// The field keeps its value between calls, so the result never goes down.
			maxSequenceLength = (maxSequenceLength > item.size())? maxSequenceLength : item.size();
		}
		return maxSequenceLength;
	}
	
	public void addLink(WdmSonetGLLink link)
	{
		int aTpKey = link.getAPortKey();
		int zTpKey = link.getZPortKey();
		if( linkSequences.size()>0)
		{
			// Chains are scanned in creation order and never merged: adding links 1-2, 3-4 and
			// then 2-3 gives the chains 1-2-3 and 3-4.
			for(int i=0; i<linkSequences.size(); i++)
			{
				WdmSonetLinkSequence linkSequence = (WdmSonetLinkSequence)linkSequences.get(i);
				if( aTpKey == linkSequence.getEndPortKey())
				{
					linkSequence.add(link);
					return;
				}
				else if( zTpKey == linkSequence.getStartPortKey())
				{
					linkSequence.addToFront(link);
					return;
				}
			}
		}
		WdmSonetLinkSequence linkSequence = new WdmSonetLinkSequence();
		linkSequence.add(link);
		linkSequences.add(linkSequence);
	}

	public ArrayList getLinkSequences() {
		return linkSequences;
	}
}
