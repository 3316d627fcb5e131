/*
 * Contract split into deletions by id and change queries keyed on a long time. The subnet lookups
 * work on id lists, so a caller first maps node ids to subnet ids and then fetches those subnets.
 */
package com.belvevan.oms1350.ason.map;

import java.util.List;

/** Reads and removes the network map objects changed since a time. */
public interface PhysConnLightForMapDao {

	void deleteNprLinks(int linkId);
	/**
	 * One method serves both OPC tables, chosen by the isWDM flag.
	 */
	void deleteNprOpc(Integer aid, boolean isWDM);
	void deleteWdmLinks(int linkId);
	List<Integer> getMapSubnetIdsFromNodeIds(List<Integer> nodes);
	List<MapNode> getUpdatedMapNodeDetails(long sinceThisTime);
	List<Link> getUpdatedMapNprLinkDetails(long sinceThisTime);
	List<NprOPC> getUpdatedMapNprOpcsDetails(long sinceThisTime);
	List<OtnLink> getUpdatedMapOtnLinkDetails(long sinceThisTime);
	List<Subnet> getUpdatedMapSubnetDetailsFromIds(List<Integer> modifiedSubnets);
}
