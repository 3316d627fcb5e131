package com.belvevan.oms1350.wdm.common.model;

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
}
