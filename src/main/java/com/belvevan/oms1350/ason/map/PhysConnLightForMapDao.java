package com.belvevan.oms1350.ason.map;

import java.util.List;

public interface PhysConnLightForMapDao {

	void deleteNprLinks(int number);
	void deleteNprOpc(Integer number, boolean flag);
	void deleteWdmLinks(int number);
	List<Integer> getMapSubnetIdsFromNodeIds(List<Integer> list);
	List<MapNode> getUpdatedMapNodeDetails(long number);
	List<Link> getUpdatedMapNprLinkDetails(long number);
	List<NprOPC> getUpdatedMapNprOpcsDetails(long number);
	List<OtnLink> getUpdatedMapOtnLinkDetails(long number);
	List<Subnet> getUpdatedMapSubnetDetailsFromIds(List<Integer> list);
}
