/*
 * Turns one IDL OCh trail, its state and a list of network elements into a flat record of public
 * fields for the trail and its two ends.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

import com.lucent.oms.idl.connectionBrowser.OchTrailInfo_T;
import com.lucent.oms.idl.connectionBrowser.TrailState_T;

public class OCHTrailConnObject {
	public int connectionId;
	public int id;
	public String key;
	public String guiLabel;
	public int aNprNodeId;
	public int aNeId;
	public int zNprNodeId;
	public int zNeId;
	public int oduTrailId;
	public String connectionName;
	public String aNodeName;
	public String aPortName;
	public String zNodeName;
	public String zPortName;
	public String clientRouteState;
	public String is3RConfig;

	public OCHTrailConnObject() {
	}

	/** Maps one IDL trail; the node ids and names come from the NE of the list with the trail's NE id. */
	public OCHTrailConnObject(OchTrailInfo_T trail, TrailState_T state, String is3RConfig, List<NetworkElement> nes) {
		this.connectionId = trail.connectionId;
		this.id = trail.trailId;
		// The key is the trail id followed by a fixed suffix, e.g. trailId 42 gives "42ochTrail".
		this.key = "" + trail.trailId + "ochTrail";
		this.guiLabel = trail.trailName;
		this.connectionName = trail.trailName;
		this.oduTrailId = trail.oduTrailId;
		this.aNeId = trail.aNeId;
		this.aPortName = trail.aPortName;
		this.zNeId = trail.zNeId;
		this.zPortName = trail.zPortName;
		this.clientRouteState = state == null ? null : state.name();
		this.is3RConfig = is3RConfig;
		// With a null list, or with no NE matching an end, that end keeps node id 0 and a null
		// node name.
		if (nes != null) {
			// The whole list is scanned without stopping, so when several NEs share an id the last
			// one wins, and one NE fills both ends when aNeId equals zNeId.
			for (NetworkElement ne : nes) {
				if (ne.getNeId() == trail.aNeId) {
					this.aNprNodeId = (int) ne.getNprNodeId();
					this.aNodeName = ne.getNprNodeName();
				}
				if (ne.getNeId() == trail.zNeId) {
					this.zNprNodeId = (int) ne.getNprNodeId();
					this.zNodeName = ne.getNprNodeName();
				}
			}
		}
	}
}
