/*
 * Collects string keys for header fields: order data, connection identity and rate, service and
 * protection settings, node models, port ids, restoration and scheduling flags, alarm settings and
 * group data. Every member is a compile-time String constant, so Java copies each value into the
 * classes that read it, and changing one means rebuilding those classes. The constant names often
 * differ from the text they hold, so search by value when tracing a key.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.interfaces;

/**
 * Fields in an interface are implicitly public, static and final, so the explicit modifiers below
 * change nothing.
 */
public interface WdmSonetGLHeaderFields
{
	public static final String  GL_TYPE = "glType";
	public static final String  ORDER_ID = "orderId";
	public static final String  ORDER_NUMBER = "orderNumber";
	/**
	 * VERSION_NUMBER holds "glVerNumber"; some keys carry a "gl" prefix and others do not, so the
	 * prefix cannot be inferred from the name.
	 */
	public static final String  VERSION_NUMBER = "glVerNumber";
	public static final String  ORDER_TYPE = "orderType";  
	public static final String  ORDER_STEP = "orderStep";
	public static final String  STEP_STATE = "stepState";
	public static final String  IMPLEMENTATION_DATE_TIME = "glImplDateTime";
	/**
	 * Keys like this one start with "is", but IS_INCONSISTENT's text is "isInConsistent", with an
	 * upper-case C.
	 */
	public static final String  PERMANENT = "isPermanent";  
  
	public static final String  CONNECTION_ID = "connectionId";
	public static final String  CONNECTION_NAME = "glConnName";
	public static final String  CONNECTION_ALIAS = "glConnAlias";
	/**
	 * The names INTERNAL_RATE_NUMBER and INTERNAL_RATE_STRING hold two distinct keys, "intRate"
	 * and "internalRate"; the service type splits the same way, into "intServiceType" and
	 * "glServiceType".
	 */
	public static final String  INTERNAL_RATE_NUMBER = "intRate";
	public static final String	INTERNAL_RATE_STRING = "internalRate";
	public static final String  CONNECTION_RATE = "glConnRate";
	public static final String  VCG_SERVER_CONNECTION_RATE= "glVcgServerConnRate";
  
	public static final String  SERVICE_TYPE_NUMBER = "intServiceType";
	public static final String  SERVICE_TYPE_STRING = "glServiceType";
	public static final String  PROTECTION_TYPE = "protectionType";
	public static final String  DISPLAY_PROTECTION_TYPE = "displayProtectionType";
	public static final String  PROTECTION_CLASS = "glProtClass";
	public static final String  PROTECTION_ROLE = "glProtRole";
	public static final String  MSP_MODE = "glMspMode";
	/**
	 * CONNECTION_SHAPE holds just "shape" and CONN_DIRECTIONALITY holds "glTransType", two cases
	 * where the text shares little with the name.
	 */
	public static final String  CONNECTION_SHAPE = "shape";
	public static final String  CONN_DIRECTIONALITY = "glTransType";
  
	public static final String	AZ_PATH_TRACE_ID = "glAzPathTraceId";
	public static final String	ZA_PATH_TRACE_ID = "glZaPathTraceId";
  
	public static final String  NE_A_MODEL = "neAModel";
	public static final String  NE_Z_MODEL = "neZModel";
	public static final String  NE_A2_MODEL = "neA2Model";
	public static final String  NE_Z2_MODEL = "neZ2Model";
  
	/**
	 * Port keys come in from/to pairs ending in 1 and 2, and the node model keys above likewise
	 * run A, Z, A2, Z2.
	 */
	public static final String  FROM_PORT_ID1 = "fromPortId1";
	public static final String  TO_PORT_ID1 = "toPortId1";
	public static final String  FROM_PORT_ID2 = "fromPortId2";
	public static final String  TO_PORT_ID2 = "toPortId2";
  
	public static final String  RATE_CATEGORY = "rateCategory";
	public static final String  CONNECTION_CATEGORY = "connectionCategory";
  
	public static final String  CAN_RELOAD_FROM_NE = "canReloadFromNE";
	/**
	 * The text of ASSOCIATE_TAG starts with an upper-case letter, as do "GroupName",
	 * "ServiceState", "AlarmProfileName", "AllowLTUCTPS", "GroupOrder", "BroadcastGrp" and
	 * "ControlledPlaneConnectionType"; case is part of the key under String.equals.
	 */
	public static final String  ASSOCIATE_TAG = "AssociateTag";
	  
	public static final String  CONNECTION_TYPE = "connectionType";
	public static final String  IS_INCONSISTENT = "isInConsistent";
	public static final String  CONN_NAME_FORMAT = "connectionNameFormat";
  
	public static final String  LAYOUT_CATEGORY = "layoutCategory";
	public static final String  HAS_ROUTE_COMPONENT = "hasRouteComponent";
	public static final String  LAYOUT_ROUTE_INFO = "layoutRouteInfo";
	public static final String  CONTROL_PLANE_PATH_INFO = "controlPlanePathInfo";
	public static final String	INDIRECT_SNC_NAME = "indirectSncName";
  
	public static final String	CLIENT_TECHNOLOGY = "clientTechnology";
	public static final String	SERVER_TECHNOLOGY = "serverTechnology";
	public static final String	THIRDPARTY_NAME = "thirdPartyName";
	public static final String	THIRDPARTY_DESC = "thirdPartyDesc";
	  
	public static final String  IS_SLTE_SUPPORTED = "isSlteSupported";
	public static final String  IS_OTDR_SUPPORTED = "isOtdrSupported";
	public static final String  OPTICAL_ROUTE_AVAILABLE = "opticalRouteAvailable";
	public static final String  NEEDS_FIBERCUT_MANAGEMENT = "needsFiberCutMgmt";
  
	public static final String  IS_FRAGMENTED_CONNECTION = "isFragmented";
  
	public static final  String  HAS_MANUAL_FAULT = "hasManualFault";
  
	/* Preplan Restoration info */
	public static final String RESTORATION_TRIGGER = "restorationTrigger";
	/**
	 * The preplan restoration keys have names shorter than their text, e.g. IS_ALARM_TRIGGERED_PPR
	 * holds "isAlarmTriggeredPreplanRestoration".
	 */
	public static final String IS_ALARM_TRIGGERED_PPR = "isAlarmTriggeredPreplanRestoration";
	public static final String IS_CONN_SCHEDULED = "isConnSchedulingEnabled";
	public static final String IS_PREPLAN_LICENSED = "isPreplanLicensed";
  
	public static final String NEXT_ORDER_ID = "nextOrderId";
	public static final String PREVIOUS_ORDER_ID = "previousOrderId";
	public static final String SCHEDULE_DATE = "scheduledDate";
  
	public static final String ROUTE_SELECTION_MODE = "routeSelectionMode"; 
	public static final String MIXED_PLANE_INDICATOR = "mixedPlaneIndicator";
  
	public static final String  GRP_NAME = "GroupName";
	  
	public static final String LAYER_RATE_STRING = "layerRateString";
	public static final String  A_NODE_NAME = "aNodeName";
	public static final String SERVICE_STATE = "ServiceState";
  
	public static final String ALARM_REPORTING_ENABLED = "isAlarmReportingEnabled";
	public static final String ALARM_PROFILE_ENABLED = "isAlarmProfileEnabled";
	public static final String ALARM_PROFILE_NAME = "AlarmProfileName";
	  
	public static final String VCG_NAME = "vcgName";
	  
	public static final String ALLOW_LTU_CTPS = "AllowLTUCTPS";
	
	public static final String SDH_CLIENT_ID = "sdhClientId";
	public static final String SDH_CONNECTION_ID = "sdhConnectionId";
	public static final String ODU_TRAIL_STATE = "oduTrailState";
	  
	  /* Fields corresponding to GROUP node */
	public static final String GRP_MAXIMUM_CAPACITY = "maxCapacity";
	public static final String GRP_PROVISIONABLE_CAPACITY = "provCapacity";
	public static final String GRP_LOCKED_CAPACITY = "lockedCapacity";
	  
	public static final String GRP_LAYOUT_A_LCAS_MODE = "layoutALCASmode";
	public static final String GRP_LAYOUT_Z_LCAS_MODE = "layoutZLCASmode";
	  
	/**
	 * GRP_PROTECTION_ASSOCIATION and GRP_PROT_ASSOCIATION below both hold "glProtAss", so either
	 * name reaches the same key, and changing one without the other splits them.
	 */
	public static final String GRP_PROTECTION_ASSOCIATION = "glProtAss";
	public static final String GRP_WORK_CONN = "glWorkConn";
	public static final String GRP_PROT_CONN = "glProtConn";
	public static final String GRP_WORK_ALIAS = "glWorkAlias";
	public static final String GRP_PROT_ALIAS = "glProtAlias";
  
	public static final String GRP_ID = "groupId";
	/**
	 * Same text as GRP_PROTECTION_ASSOCIATION above.
	 */
	public static final String GRP_PROT_ASSOCIATION = "glProtAss";
	public static final String GRP_ORDER = "GroupOrder";
	public static final String GRP_TYPE = "groupType";
	public static final String GRP_TYPE_NAME = "groupTypeName";
  
	public static final String BRDCAST_GRP_NAME = "BroadcastGrp";

	public static final String CONNAGGR_GRP_NAME = "connAggrName";
	  
	public static final String SVRBUNDLE_GRP_NAME = "serverBundleName";

	public static final String XC_RATE = "glXcRate";
	public static final String XC_SHAPE = "glXcShape";

	public static final String CIRCUIT_ID = "glCircuitId";
	public static final String CONNECTION_CLASS = "glConnClass";
	
	public static final String CONTROLPLANE_TYPE = "ControlledPlaneConnectionType";
	public static final String CALL_ID = "callID";
	
	/**
	 * The second-connection keys add a "2" ending to "connectionName", "connectionAlias" and
	 * "orderId", while the first connection's name and alias use "glConnName" and "glConnAlias"
	 * and its order id uses ORDER_ID.
	 */
	public static final String SECOND_CONNECTION_NAME = "connectionName2";
	public static final String SECOND_CONNECTION_ALIAS = "connectionAlias2";
	public static final String SECOND_ORDER_ID = "orderId2";
	
	/**
	 * CHANNEL_PLAN holds "singleFiberChannelPlan", which is longer than its name suggests.
	 */
	public static final String CHANNEL_PLAN = "singleFiberChannelPlan";
}
