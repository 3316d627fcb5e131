/*
 * Holds one routing constraint exchanged as JSON through the connection-management API, such as
 * including or excluding a port, 3R port, trail, node or physical link, for the service or
 * protection route. Every property is a public field with matching accessors, and the Schema
 * annotations on the accessors document each property for the API. The type string drives the
 * behaviour: the isObjectType checks classify it ignoring case, while equals and hashCode use
 * type, role and col4 plus one identifying key chosen by type. Unknown JSON properties are
 * skipped, and the String constructor hands raw JSON to the JSONDeserializer superclass.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Objects;

/**
 * Jackson skips properties in incoming JSON that have no matching member here, instead of failing
 * the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OTNRoutingConstraints")
public class OtnRoutingConstraints extends JSONDeserializer implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields are public as well as wrapped by accessors, so callers may write them directly; both
	 * paths change the same storage and no setter validates anything.
	 */
	public String id;
	public String pk;
	public String connid;
	public String lccid;
	public String name;
	public String type;
	/**
	 * Holds the Include or Exclude kind, published under the name ConstraintType through the
	 * annotation on getCol4, and it is part of equals and hashCode.
	 */
	public String col4;
	public String role;
	/**
	 * The int fields aneid, zneid, lcnumber and dct read 0 when never set, so an explicit 0 cannot
	 * be told apart from an absent value.
	 */
	public int aneid;
	public String aendName;
	public int zneid;
	public String zendName;
	public int lcnumber;
	public int dct;
	/**
	 * Stored apart from dct: setting one never updates the other, so they can disagree.
	 */
	public String dctAsString;
	public String timeslot;
	public String servername;
	public String lcprotection;
	public String layerrate;
	public String frequency;
	public String routeid;
	public String portname1;
	public String portid1;
	public String portname2;
	public String portid2;
	public String nodeId;
	public String nodeName;
	public int regenIndex = 0;
	public String connectionAvailability;
	/**
	 * Kept separately from frequency; neither setter touches the other field.
	 */
	public String frequencyWithOffset;
	public String logicalLinkConnId;
	public String serverId;
	
	
	
	public void setId(String value) {
		id = value;
	};
	@Schema(description = "(Mandatory) 1. Routing Constarints ID - For Linkconnection constraints,the REST call /data/otn/connections/networkConnections?rate={connectionRate)&nprNodeId={nodeId}, shall give the networkconnections.\n\n 2. When the user wants a trail/link constraint,'/data/otn/connections/{id generated from networkconnection REST}/linkConnections?lcId={id generated from networkconnection REST}&lcRate=undefined&rcLink=RC&trailName={guiLabel from networkconnection REST}.' \n2.1 User shall get the lccid and the ID is a combination of {id generated from networkconnection REST call} and {lccid} generated from second call.\n\n3. For Trail,LOPC and Physicallink constraints, the ID is the constraint id generated from networkconnection REST.\n\n 4. For 3R constraints, id is neId+port1id+port2id from REST oms1350/data/otn/connection/3RPorts?rate={connRate}&nprNodeId={nodeId}&neName={neName}")
	public String getId() {
		return id;
	};
 
	public void setConnid(String value) {
		connid = value;
	};
	@Schema(description = "(Mandatory) createModifyConnection:-  same as 'id' value \nretreiveConnection:-  same as lccId")
	public String getConnid() {
		return connid;
	};
 
	public void setName(String value) {
		name = value;
	};
	@Schema(description = "(Not Mandatory) Constraint name generated from Linkconnection REST for LC constraints and networkConnection REST for other cases")
	public String getName() {
		return name;
	};
 
	public void setType(String value) {
		type = value;
	};
	@Schema(description = "(Mandatory) Type, Allowable Values : Port,3RPort,Trail,Logical Link,Node,Infrastructure,Physical Link,Link")
	public String getType() {
		return type;
	};
	@Schema(description = "(Not Mandatory) Object Type, Allowable Values : Port,3RPort,Trail,Link")
	public String getObjectType() {
		return getType();
	};
	
	@Schema(description = "(Mandatory) Object Type 3R ")
	public boolean isObjectType3R(){
		// A null type yields false instead of throwing, and the match ignores case, so "3rport"
		// also counts as a 3R port.
		if(getType() != null && getType().equalsIgnoreCase("3RPort")){
			return true;
		}else{
			return false;
		}
	}
	public boolean isObjectTypeNode(){
		if(getType() != null && getType().equalsIgnoreCase("Node")){
			return true;
		}else{
			return false;
		}
	}
	public boolean isObjectTypeLink(){
		// Matches "PhysLink" in any case, but equals and hashCode compare "PhysLink" exactly, so a
		// type of "physlink" passes here yet is identified by id rather than connid there.
		if(getType() != null && getType().equalsIgnoreCase("PhysLink")){
			return true;
		}else{
			return false;
		}
	}
	public void setCol4(String value) {
		col4 = value;
	};
	@Schema(name="ConstraintType", description = "(Mandatory) Allowable Values : Include/Exclude")
	public String getCol4() {
		return col4;
	};
 
	public void setRole(String value) {
		role = value;
	};
	@Schema(name="Role", description = "(Mandatory) Allowable Values : Service,Protection")
	public String getRole() {
		return role;
	};
 
	public void setAneid(int value) {
		aneid = value;
	};
	@Schema(description = "(Not Mandatory) A NE Id - retrieved from 'a1NeId' attribute of the LinkConnection REST where applicable")
	public int getAneid() {
		return aneid;
	};
 
	public void setAendName(String value) {
		aendName = value;
	};
	@Schema(description = "(Not Mandatory) A end Name - retrieved from 'a1NodeName' attribute of the constraint list REST")
	public String getAendName() {
		return aendName;
	};
 
	public void setZneid(int value) {
		zneid = value;
	};
	@Schema(description = "(Not Mandatory) Z NE id - retrieved from 'Z1NeId' attribute of the LinkConnection REST where applicable")
	public int getZneid() {
		return zneid;
	};
 
	public void setZendName(String value) {
		zendName = value;
	};
	@Schema(description = "(Not Mandatory) Z end Name - retrieved from 'z1NodeName' attribute of the constraint list REST")
	public String getZendName() {
		return zendName;
	};
 
	
	public void setLayerrate(String value) {
		layerrate = value;
	};
	@Schema(description = "(Not Mandatory) Layer Rate - retrieved from 'layerRate' attribute of the LinkConnection REST where applicable  and 'rate' attribute of the 3RPorts REST where applicable")
	public String getLayerrate() {
		return layerrate;
	};
	
 
	public void setServername(String value) {
		servername = value;
	};
	@Schema(description = "(Not Mandatory) Server Name - retrieved from 'serverName' attribute of the LinkConnection REST where applicable")
	public String getServername() {
		return servername;
	};
 
	public void setFrequency(String value) {
		frequency = value;
	};
	@Schema(description = "(Not Mandatory) Frequency - retrieved from 'Frequency' attribute of the LinkConnection REST where applicable")
	public String getFrequency() {
		return frequency;
	};
	
	public String getFrequencyWithOffset() {
		return frequencyWithOffset;
	}
	public void setFrequencyWithOffset(String frequencyWithOffset) {
		this.frequencyWithOffset = frequencyWithOffset;
	}
	
	public void setLcnumber(int value) {
		lcnumber = value;
	};
	@Schema(description = "(Not Mandatory) LC number - retrieved from 'unitNum' attribute of the LinkConnection REST where applicable")
	public int getLcnumber() {
		return lcnumber;
	};
 
	public void setTimeslot(String value) {
		timeslot = value;
	};
	@Schema(description = "(Not Mandatory) Time slot  - retrieved from 'timeslotklm' attribute of the LinkConnection REST where applicable")
	public String getTimeslot() {
		return timeslot;
	};
 
	public void setDct(int value) {
		dct = value;
	};
	@Schema(description = "(Not Mandatory) Direction Component - retrieved from 'dct' attribute of the LinkConnection REST where applicable")
	public int getDct() {
		return dct;
	};
	public String getDctAsString() {
		return dctAsString;
	}
	public void setDctAsString(String dctAsString) {
		this.dctAsString = dctAsString;
	}
	
	public void setLcprotection(String value) {
		lcprotection = value;
	};
	@Schema(description = "(Not Mandatory) LC protection - retrieved from 'protectionType' attribute of the LinkConnection REST where applicable")
	public String getLcprotection() {
		return lcprotection;
	};
 
	public void setLccid(String value) {
		lccid = value;
	};
	@Schema(description = "(Not Mandatory) LC Componenet id - retrieved from 'lccid' attribute of the LinkConnection REST where applicable")
	public String getLccid() {
		return lccid;
	};
 
	public void setPk(String value) {
		pk = value;
	};
	@Schema(description = "(Mandatory) 1. For createModifyConnection REST call:-   Key(same as id attribute) \n\n2. For retrieveConnection REST call:- ObjectType+2.(Reuse or Remove or Add)+connid+serverName    \n Example: ObjectType/2/connid/serverName")
	 
	public String getPk() {
		return pk;
	};
 
	public void setRouteid(String value) {
		routeid = value;
	};
	@Schema(description = "(Not Mandatory) Route Id")
	public String getRouteid() {
		return routeid;
	};
 
	public void setRegenIndex(int value) {
		regenIndex = value;
	};
	@Schema(description = "(Not Mandatory) Regeneration Index")
	public int getRegenIndex() {
		return regenIndex;
	};
	public void setPortname1(String value) {
		portname1 = value;
	};
	@Schema(description = "(Not Mandatory) Port Name1 - retrieved from 'port1Name' attribute of 3R REST where applicable")
	public String getPortname1() {
		return portname1;
	};
 
	public void setPortname2(String value) {
		portname2 = value;
	};
	@Schema(description = "(Not Mandatory) port name 2 - retrieved from 'port2Name' attribute of 3R REST where applicable")
	public String getPortname2() {
		return portname2;
	};
 
	public void setPortid1(String value) {
		portid1 = value;
	};
	@Schema(description = "(Not Mandatory) Port Id1 - retrieved from 'portid1' attribute of 3R REST where applicable")
	public String getPortid1() {
		return portid1;
	};
 
	public void setPortid2(String value) {
		portid2 = value;
	};
	@Schema(description = "(Not Mandatory) Port Id2 - retrieved from 'portid2' attribute of 3R REST where applicable")
	public String getPortid2() {
		return portid2;
	};
 
	@Schema(description = "(Not Mandatory) Connection Availability - retrieved from state attribute of the LinkConnection REST where applicable")
	
	public void setNodeId(String value) {
		nodeId = value;
	};
	@Schema(description = "(Mandatory) If Node is added as Constraint - retrieved from 'nodeId' attribute of Node REST where applicable")	
	public String getNodeId() {
		return nodeId;
	};
	public void setNodeName(String value) {
		nodeName = value;
	};
	@Schema(description = "(Not Mandatory) nodeName - retrieved from 'nodeName' attribute of Node REST where applicable")	
	public String getNodeName() {
		return nodeName;
	};
	
	public String getLogicalLinkConnId() {
		return logicalLinkConnId;
	}
	@Schema(description = "(Not Mandatory) logicalLinkConnId - optional parameter indicated the logical link id of a virtual server in the id parameter.  This value is used to recover the link if virtual server is recreated")
	public void setLogicalLinkConnId(String logicalLinkConnId) {
		this.logicalLinkConnId = logicalLinkConnId;
	}
	public String getServerId() {
		return serverId;
	}
	@Schema(description = "(Not Mandatory) logicalLinkConnId - optional parameter indicated the logical link id of a virtual server in the id parameter.  This value is used to recover the link if virtual server is recreated")	
	
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getConnectionAvailability() {
		return connectionAvailability;
	}

	public void setConnectionAvailability(String connectionAvailability) {
		this.connectionAvailability = connectionAvailability;
	}

	/**
	 * Reacts only when name equals "name" ignoring case, setting the name property; any other name
	 * is ignored, and a null name throws NullPointerException from equalsIgnoreCase.
	 */
	public void sample(String name, String value){
		if (name.equalsIgnoreCase("name")){
			 setName(value);
		}
	}
	
	
	public OtnRoutingConstraints() {
	}

	/**
	 * Only passes the raw JSON string to the JSONDeserializer constructor; this body sets no field
	 * itself.
	 */
	public OtnRoutingConstraints(String json) {
		super(json);
	}

	@Override
	public String toString() {
		// Leaves out nodeId, nodeName, dctAsString, frequencyWithOffset, logicalLinkConnId and
		// serverId, so two Node constraints that differ only by nodeId print alike while equals
		// tells them apart.
		return "OtnRoutingConstraints [id=" + id + ", pk=" + pk + ", connid="
				+ connid + ", lccid=" + lccid + ", name=" + name + ", type="
				+ type + ", col4=" + col4 + ", role=" + role + ", aneid="
				+ aneid + ", aendName=" + aendName + ", zneid=" + zneid
				+ ", zendName=" + zendName + ", lcnumber=" + lcnumber + ", dct="
				+ dct + ", timeslot=" + timeslot + ", servername=" + servername
				+ ", lcprotection=" + lcprotection + ", layerrate="
				+ layerrate + ", frequency=" + frequency + ", routeid="
				+ routeid + ", portname1=" + portname1 + ", portid1=" + portid1
				+ ", portname2=" + portname2 + ", portid2=" + portid2
				+ ", regenIndex="+ regenIndex + ", connectionAvailability=" + connectionAvailability + "]";
	}
	@Override
	public boolean equals(Object otnRoutingConstraints)
	{
	// The instanceof test also rejects null, so equals(null) returns false; subclass instances are
	// accepted.
	if(!(otnRoutingConstraints instanceof OtnRoutingConstraints))
	{
	return false;
	}
		OtnRoutingConstraints cons = (OtnRoutingConstraints) otnRoutingConstraints;
		// Null values on either side are compared null-safely. Type is compared case-sensitively
		// here, unlike the isObjectType checks.
		if(Objects.equals(type, cons.getType()) && Objects.equals(role, cons.getRole()) && Objects.equals(col4, cons.getCol4())){
			// For "Node", identity is nodeId alone and id is ignored, so two node constraints with
			// different ids but the same nodeId are equal.
			if("Node".equals(type)){
				// When the nodeIds differ, control falls through to the final false even though
				// type, role and col4 matched.
				if(Objects.equals(getNodeId(), cons.getNodeId())){
					return true;
				}
			} else if ("PhysLink".equals(type)){
				if(Objects.equals(getConnid(), cons.getConnid())){
					return true;
				}
			}else if(Objects.equals(id, cons.getId())){
				return true;
			}
		}
	
	return false;
	}
	 @Override
 public int hashCode(){
	 // The four hashes are summed, so only the key is multiplied by the prime; swapping values
	 // between type, role and col4 gives the same hash.
	 final int prime = 31;
	 int result=1;
	 // The key is the same field equals compares: nodeId for Node, connid for PhysLink, else id.
	 String key = "Node".equals(type) ? nodeId : ("PhysLink".equals(type) ? connid : id);
	 // With result starting at 1, the hash is 31 plus the key hash plus the other three hashes,
	 // and int overflow simply wraps. For example, Node constraints with ids "a" and "b" but the
	 // same nodeId "7" both use key "7", so they get the same hash, which keeps hashCode
	 // consistent with equals.
	 result = prime * result + ((key==null)?0:key.hashCode())
			 +((type==null)?0:type.hashCode())
			 +((role==null)?0:role.hashCode())
			 +((col4==null)?0:col4.hashCode());
	 return result;
 }
}
