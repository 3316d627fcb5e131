/*
 * Specializes the inventory response for connection listings. It keeps the inherited items list
 * and re-declares its getter and setter so that the OpenAPI schema carries a long description of
 * the attributes a connection item may hold. ClientConnsInfoResponse, ConnectionRouteResponse and
 * LinkConnectionInventoryResponse extend this class, so any change to these accessors reaches them
 * too. The items are typed only as List<? extends Object>. That makes the description
 * documentation for API readers: nothing in this class builds, shapes or checks the item contents.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * The explicit name fixes how the model appears in the generated OpenAPI document, independent of
 * the class name.
 */
@Schema(name = "ConnectionInventoryResponse")
public class ConnectionInventoryResponse extends BaseInventoryResponse {

	/**
	 * A fixed serialization version means that, if instances are Java-serialized, adding fields
	 * does not by itself change the version.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	@Schema(description = "fromPort: Port-shelf-slot of the originating port. \nfromPortId: Port ID of the originating port.\n" +
            "fromNe: NE Name. Here, the NE is the one on which the originating ports are located.\n" +
	       "fromNeId: NE unique ID. Here, the NE is the one on which the originating ports are located.\n" +
            "fromSubNeId: If any Sub NE exists, retrieves its NE ID\n"+
            "fromNode: Node name. Here, the Node is the one on which the originating ports are located.\n" +
            "fromNodeId: Node unique ID. Here, the NE is the one on which the originating ports are located.\n" +
            "fromNeType: NE Type. Here, the NE is the one on which the originating ports are located.\n" +
            "toPort: Port-shelf-slot of the destination port.\n" +
            "toPortId: Port ID of the destination port.\n" +
            "toNe:  NE Name. Here, the NE is the one on which the destination ports are located.\n" +
            "toNeId: NE unique ID. Here, the NE is the one on which the destination ports are located.\n" +
            "toSubNeId: :If any Sub NE exists, retrieves its NE ID.\n"+
            "toNode: Node name. Here, the Node is the one on which the destination ports are located.\n" +
            "toNodeId: Node unique ID. Here, the NE is the one on which the destination ports are located.\n" +
            "toNeType: NE Type. Here, the NE is the one on which the destination ports are located.\n" +
            "serverConnectionName: Name of current server connection\n" +
            "serverConnectionRate: Rate of current server connection (ex: OTS)\n" +
            "directionality: connection direction CD_UNI for unidirectional or CD_BI for bidirectional\n" +
            "linkProtectionType: ProtectionType_unprotected, ProtectionType_mspOnePlusOne\n" +
            "connectionType: Represents the Connection type supported values are OPS, OTS\n" +
            "isVirtualServer: Boolean representing whether the connection is virtual or not\n" +
            "vsClientState: Represents virtual server client state.\n" +
            "vsClientId: Virtual server client ID.\n" +
            "lineModeProfileId: profile id used for OTSig port.\n" +
            "receivedDate: connection creation time.\n" +
            "groupOrderId: identifier for group order.\n" +
            "groupOrderType: type of group order.\n" +
            "groupOrderName: connection grouporder name \n" +
            "connectionName: Connection name\n" +
            "omspConnectionName: OMSP connection name \n" +
            "connectionAlias: Alternate connection name or alias for the connection.\n" +
            "connectionAlias2: Alternate connection name or \n" +
            "layerRate: Enum which represents rate of the connection.\n" +
            "tpPrimaryRate: Port primary rate\n" +
            "effectiveRate: String which represents rate of the connection \n" +
            "protectionType: protection type of the connection\n" +
            "displayProtectionType: protection type of the connection needs to be displayed in display.\n" +
            "protectionRole: Protection role working or protection.\n" +
            "state: Represents connection state\n"+
            "operationalState: Represents operational state ENABLED,NOTMEANINGFUL,DEGRADED\n" +
            "category: Connection category\n" +
            "alarmEnabling: Represents whether alarm is enabled for the connection.\n" +
            "alarmState: alarm state AsNa,AsNone,AsDegraded,AsFailed,LastEnumNotApplicable\n" +
            "alarmSeverity: alarm severity\n" +
            "serverAlmState: alarm state of the server\n" +
            "TCMEnabled: Represents whether TCM is enabled or not Enabled, Disabled or None \n" +
            "TCMASAPEnabled: Represents whether ASAP monitoring is enabled or disabled.\n" +
            "nmlASAPName: Alarm severity assignment profile name.\n" +
            "frequency: frequency which is alloted to the connection.\n" +
            "customerName: Represents the name of the customer for which  \n" +
            "serviceState: Represents the maintenance state of the connection.\n" +
            "provisionableWavekey: Represent Type of keying for the connection(Keyed, Unkeyed, Not Applicable)\n"+
            "a1NeName: NE name of A1 end port.\n"+
            "a1PortName:Port ID of A1 end port\n"+
            "z1NeName:NE name of Z1 end port\n"+
            "z1PortName: Port ID of Z1 end port\n"+
            "a2NeName: NE name of A1 end port\n"+
            "a2PortName: Port ID of A2 end port \n"+
            "z2NeName: NE name of Z2 end port\n"+
            "z2PortName: Port ID of Z2 end port \n"+
            "a1NodeName: Node name of A1 end port \n"+
            "z1NodeName: Node name of Z1 end port\n"+
            "a2NodeName: Node name of A2 end port\n"+
            "z2NodeName: Node name of Z2 end port\n"+
            "aNodeId: Node id of A1 end port\n"+
            "zNodeId: Node id of Z1 end port\n"+
            "a2NodeId: Node id of A2 end port\n"+
            "z2NodeId: Node id of Z2 end port\n"+
            "aNodeType: Node id of A1 node type\n"+
            "zNodeType: Node id of A1 end port \n"+
            "a2NodeType: Node id of A2 end port \n"+
            "z2NodeType: Node id of Z2 end port\n"+
            "aPortId: a node port ID\n"+
            "zPortId: z node port ID\n"+
            "a2PortId: port id of the A2 node\n"+
            "z2PortId: port id of the Z2 node\n"+
            "azConnectionEndPorts: end ports connection\n"+
            "aPortLabel: userlabel or name of A end port \n"+
            "zPortLabel: userlabel or name of Z end port\n"+
            "a1NodeAndPort: A1 node name and port name.\n"+
            "z1NodeAndPort: Z1 node name and port name.\n"+
            "a2NodeAndPort: A2 node name and port name.\n"+
            "z2NodeAndPort: Z2 node name and port name.\n"+
            "nccId: network connection component ID\n"+          
            "omspTrailId: Connection Identifier of the OMSP trail for OMSP connection\n"+
            "pm24hour: performance management 24 hour \n"+
            "pm15min: 15 perfoemance monitoring\n"+
	    "nimEnabled: nim enabled parameter\n"+ 
            "linkUtilProfile: link utilization profile parameter for the connection.\n"+
            "linkUtilRatio: value of link utlization ratio.\n"+
            "currentlinkUtilRatio: value of current link util ratio.\n"+
            "overlaplinkUtilRatio: value of overlap link util ratio.\n"+
            "linkUtilThreshold: link utilization threshold\n"+
            "lowUtilizationThreshold: low utilization threshold value.\n"+
            "highUtilizationThreshold: high utilization threshold value\n"+
            "availableCapacity: remaining capacity in connection.\n"+
            "linkUtilProfileName: link utilization profile name.\n"+
            "isPMSupported: indicates whether connection supports PM\n"+
            "hasRouteComponent: connection has route component.\n"+
            "isOpticalRouteAvailable: optical route available.\n"+
	    "hasOpticalLayer: indicates connection has optical layer.\n"+
	    "connectionDirection: directionality of connection. UNI , BI\n"+
            "TCMPMCollection15m: 15 mins performance monitoring\n"+
            "TCMPMCollection24h: TCM PM collection statistics for 24 hour.\n"+
	    "commissioningStatus: connection commissioning status.\n"+
	    "isRD: indicates connection is for routing display or not.\n"+
	    "thirdPartyName: third party name\n"+
	    "thirdPartyDesc: third party description\n"+
	    "nprTlId: indicates whether its TL connection.\n"+
	    "sdhConnectionId: connection identifier for SDH connection.\n"+
	    "sdhClientId: sdh client ID\n"+
	    "isUsedInSdh: indicates whether connection is used in SDH\n"+
	    "fdn: fdn mapper.\n"+
	    "mismatchType: to indicate whether the connection has transmission or cross connection mismatch.\n"+
	    "clientRouteState: client route state\n"+
            "createdBy: created user.\n"+
            "createdByUser: created by internal user.\n"+
            "modifiedBy: user who modified the connection.\n"+                                                                                            
            "modifiedDate: last connection modified date.\n"+                 	
            "mostRecentNote: notes added on the connection.\n"+	
	    "endpoints: number of end points, could 2 , 3 or 4\n"+
	    "assignedPortAddress: port name of the assigned port.\n"+
	    "assignedPortNeName: NE name of the assigned port.\n"+
	    "isL0: indicates whether connection is in L0.\n"+
	    "isL1: indicates whether L1 is the connection.\n"+
	    "isL0CRRD: indicates whether connection is in current route routing display.\n"+
            "isMainActiveL1CP: indicates whether connection is in main active L1CP\n"+
            "isSpareActiveL1CP: indicates whether connection is in active L1CP.\n"+
            "trailConnectionIdL0CR: trail connection id for L0\n"+
            "timeSlots: guiLabel in timeSlots - GuiLabel is actually a frequency field and if frequency is not avialable for the LC, then look for unit number, if unit number is not available, LC id will be considered as guiLabel. \n"+
            "serverConnId: connection ID of the server\n"+
            "serverConnectionCategory: server connection category\n"+
            "serverProtectionType: server protection type\n"+
            "serverConnectionRate: server rate of the connection\n"+
            "sncConnectionCategory: snc connection category\n"+
            "sncProtectionType: snc protection type\n"+
          	"portSecondaryState: secondary connection state.\n"+
          	"connId: Represents connection ID\n"+
          	"isSlteSupported: is slte supported\n"+
                "isOtdrSupported: does connection supports OTDR\n"+
          	"allowAsonResources: indicates whether ason dsr are allowed.\n"+
          	"hasAsonResources: does connection has ason resources.\n"+
            "switchCapability: switch capability for the connection\n"+      
            "accessCtrlDomain: Domain to which the connection belongs. its space separated domain name list.\n"+
            "externalEML: external eml instance ID\n"+
            "spectrumWidth: spectrum width for connection\n"+
            "lineModeProfile: profile id which was used for this connection.\n"+
            "lineModeProfileDescription: description of the profile used.\n"+
            "linkSpan: indicates link span value\n"+
            "discrepancy: indicates whether connection has param discrepancy\n"+
            "discrepancyString: discrepancy string\n"+
            "isSubseaSupported: indicates whether  connection is subsea.\n"+ 	
            "invariantConnID: invariant connection ID unique for connection in a group order including modify order\n"+
            "reversionGroupName: reversion group name\n"+
            "noofCarrier:Number of Carriers Per OTSIG\n"+
            "serviceConnName: service connection name.\n"+
            "otSigTunnelId: otsig tunnel connection ID.\n"+
            "servicereservation: Indicates whether this connection.\n"+
            "reservationExpiryDate: reservation expiry date.\n"+
            "otutype: OTU type such as OTU4x3 OTU4x4\n"+
            "alienWaveBank: indicates whether connection is alien wave bank.\n"+
            "ASEControlMode: ASE control mode.\n"+
            "resourceRestricted: indicates whether connection is resource restricted.\n"+
	    "connectionShape: Connection share such as simple ,double simple as indicated by ConnectionShape object.\n"+
	    "openSNCP: open SNCP typically for ASON L1 service.\n"+
        "diversityGroupName: name of the diversity group on which connection was bound.\n"+
        "diversityGroupId: ID of the diversity group on which connection was bound.\n"+
        "diversityGroupOperState: Operational state of the diversity group on which connection was bound. UP,DOWN,DEGRADED.\n"+
	    "diversityRule: rule used for diversity group.\n"+
        "guardBand: guard band string assigned for subsea connection.\n"+
        "otcState: open terminal control state.(applicable for alien service)\n"+
        "hasChildren: internal parameter to identify if connection has any clients/servers.\n"+
        "importedFromPT: The connection imported from planning tool.\n"+
        "modificationTime: Indicates the time of the latest modification done to the entity/connection\n"+
        "uptimeOpState:This is the computation based on the Operational State of the connection.\n"+
        "uptimeUas:This is the computation based on the PM KPI parameter Unavailable Seconds.\n"+
        "lockState: This is used to know whether the connection is locked or unlocked state.\n"+
        "servicePowerCost:This is the cost computed for each service in Watt.\n")
	public List<? extends Object> getItems() {
		// Reads the items field declared in the superclass. This compiles only because that field
		// is visible to subclasses with a type assignable to List<? extends Object>. It returns
		// the reference last stored, not a copy.
		return items;
	}
	
	/**
	 * Accepts a list of any element type, so callers may pass maps, model objects or other rows.
	 */
	@Override
	public void setItems(List<? extends Object> items) {
        // The list is stored without copying, so later changes the caller makes to it show up in
        // the response.
        this.items = items;
    }
}
