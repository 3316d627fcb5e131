/*
 * Builds the outermost link of a routing display tree and flattens it, with all its nested links,
 * into a list of hash-map updates. The constructor passes null as both parent and top-level link
 * to the superclass, then sets orientation only for unidirectional NCC links.
 * processLinkListForHashMap replaces the held link data and adds this link's map first. It then
 * adds each child's map, directly for simple links and by recursion otherwise. Last come the maps
 * of a synthesized US and LCC pair, when createFakeLCC produces one.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;

import java.util.ArrayList;

public class WdmSonetTopLevelLink extends WdmSonetLink
{    
	/**
	 * Orientation is set only for a CD_UNI NCC link; otherwise it stays as the superclass left it.
	 * For example, index 1 with NCCs flowing in mixed directions gives OE_ZA, while index 0, or
	 * any index when all flow the same way, gives OE_AZ.
	 */
	public WdmSonetTopLevelLink(Link linkData, int index, WdmSonetLinkRequestor requestorInstance, LayoutData_T layoutData)
	{
		super(linkData, null, null, index, requestorInstance, layoutData);

		if ((linkData.getDirectionality() == OmsConnectionDirection_T.CD_UNI) &&
			(linkData.getLinkType() == OmsLinkType_T.NCC))
		{
			boolean someNccsMayBeOrientedZA = !doAllNccsFlowInTheSameDirection();

			if (someNccsMayBeOrientedZA &&
				index == 1)
			{
				_orientation = WdmSonet_glEnum_OrientationEnum.OE_ZA;
			}
			else
			{
				_orientation = WdmSonet_glEnum_OrientationEnum.OE_AZ;
			}
		}
	}

	/**
	 * Returns an empty list unless the link is an NCC, the requestor is not fragmented and
	 * getLinkList is null or empty. In that case it returns [US, LCC] in that order: the US link's
	 * parent is this link, the LCC's parent is the US link, and both have this link as top level.
	 * Both use index 0 and copy this link's rearrange and link state.
	 */
	private ArrayList createFakeLCC()
	{
		ArrayList fakeLCCs = new ArrayList(0);
		if ((_linkData.getLinkType() == OmsLinkType_T.NCC) &&
			(!_requestorInstance.isFragmented()))
		{
			Link linkList[] = getLinkList();
			if ((linkList == null) || (linkList.length == 0))
			{
				Link linkDataForUS = copyLinkData(_linkData);
				linkDataForUS.setLinkType(OmsLinkType_T.US);
				WdmSonetLink fakeUSLink = new WdmSonetLink(linkDataForUS, this, this, 0, _requestorInstance, layoutData);
				fakeUSLink.getLinkData().setRearrangeState(_linkData.getRearrangeState());
				fakeUSLink.getLinkData().setLinkState(_linkData.getLinkState());

				Link linkDataForLCC = copyLinkData(_linkData);
				linkDataForLCC.setLinkType(OmsLinkType_T.LCC);
				linkDataForLCC.setSequenceNumber(1L);
				WdmSonetLink fakeLCCLink = new WdmSonetLink(linkDataForLCC, fakeUSLink, this, 0, _requestorInstance, layoutData);
				fakeLCCLink.getLinkData().setRearrangeState(_linkData.getRearrangeState());
				fakeLCCLink.getLinkData().setLinkState(_linkData.getLinkState());
				linkDataForLCC.setSimple(true);
				
				// If the same-node check fails, the error is logged and the LCC is still returned,
				// just not marked internal.
				try
				{
					if (fakeLCCLink.hasBothPortsOnSameNode())
					{
						fakeLCCLink.getLinkData().setInternal(true);
					}
				}
				catch (Exception ex)
				{
					log.error("GLTopLevelLink: processLinkList: exception while trying to determine "+
							  "if hasBothPortsOnSameNE()",
							  ex);
				}
				
				fakeLCCs.add(fakeUSLink);
				fakeLCCs.add(fakeLCCLink);
			}
		}

		return fakeLCCs;
	}
	
	
	@Override
	public ArrayList processLinkListForHashMap(Link linkListIn) {
		// The field is assigned first, so later calls on this object, including createFakeLCC,
		// work on the passed link.
		_linkData = linkListIn;
		
		ArrayList updatesArrayList = new ArrayList();
		updatesArrayList.add(buildHashMap(_linkData));
		WdmSonetLink glLink = null;
		for (int i=0;i<_linkData.getLinkCount();i++)
		{
			glLink = new WdmSonetLink ((_linkData.getLink(i)),this,this,i, _requestorInstance, layoutData);

			// An ONNRS wrapping a single link: descend to the inner link and carry the route detail down
			if ((glLink.getLinkData().getLinkType() == OmsLinkType_T.ONNRS) && 
			(glLink.getLinkData().getLinkCount() == 1) )
			{
				// The route detail is copied onto the inner link before it is wrapped so that it
				// is not lost. The wrapper gets getTopLevelLink() rather than this as its top
				// level.
				_linkData.getLink(i).getLink(0).setRouteDetail(_linkData.getLink(i).getRouteDetail());
				glLink = new WdmSonetLink((_linkData.getLink(i).getLink(0)),this,this.getTopLevelLink(),i, _requestorInstance, layoutData);

			}

			// ONNUS links are always recursed into, even when marked simple.
			if ((glLink.getLinkData().getSimple()) && (glLink.getLinkData().getLinkType() != OmsLinkType_T.ONNUS))
			{
				updatesArrayList.add(glLink.buildHashMap(glLink.getLinkData()));
			}
			else
			{
				updatesArrayList.addAll(glLink.processLinkListForHashMap(glLink.getLinkData()));
			}
		}

		// The synthesized pair is appended after all real children, and its maps are built from
		// each link's own _linkData.
		ArrayList fakeLCC = createFakeLCC();
		for (int i=0; i<fakeLCC.size(); i++)
		{
			glLink = (WdmSonetLink) fakeLCC.get(i);
			updatesArrayList.add(glLink.buildHashMap(glLink._linkData));
		}
		
		return updatesArrayList;
	}
}
