/*
 * Carries one OTN 3R port pair on a network element as a Jackson and OpenAPI data object: element
 * and port ids, the names of two ports, rate, band, card, profile and lower and upper limits for
 * each port. Several string setters ignore null, so an earlier value survives a null argument.
 * create() first fills most fields with "" or -1. equals(Otn3RPort) treats two objects as the same
 * pair when they share neId and hold the same two port ids in either order.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Jackson skips JSON properties that have no matching member instead of failing, so incoming
 * bodies may carry extra fields.
 */
@Schema(name="Otn3RPort")
@JsonIgnoreProperties(ignoreUnknown = true)

public class Otn3RPort
{
	public String className;
    public String label;
    public String guiLabel;
    public String key;
    public long id;
    public long neId;
    public String neName;
    
    public long port1id;
    public String port1Name;
    public long port2id;
    public String port2Name;
    public String rate;
    public String band;
    
    public String cardName;
    
    public String profileid;
    public String port1LowerLimit;
    public String port1UpperLimit;
    public String port2LowerLimit;
    public String port2UpperLimit;
    
    @Schema (description = "ClassName:shall be obtaind from '/data/npr/nes' REST call as 'className'")
    public String getClassName() {
		return className;
	}
	/**
	 * A null argument is ignored and the current value kept. The label, guiLabel, key, neName,
	 * port name and rate setters use the same guard.
	 */
	public void setClassName(String className) {
		if(className!=null)
		this.className = className;
	}
	
	@Schema (description = "label:available from fromport1_AdditionalInfo"
			+ "/toport1_AdditionalInfo in '/data/otn/Connection'(connectioncreation) REST request data"
			+ " example:11DPM12-4-14-C2")
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		if(label!=null)
		this.label = label;
	}
	@Schema (description = "GuiLabel:shall be obtaind from '/data/npr/nes' REST call as 'guiLabel'")
	public String getGuiLabel() {
		return guiLabel;
	}
	public void setGuiLabel(String guiLabel) {
		if(guiLabel!=null)
		this.guiLabel = guiLabel;
	}
	
	@Schema (description = "Key:shall be obtaind from '/data/npr/nes' REST call  as 'key'")
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		if(key!=null)
		this.key = key;
	}
	
	@Schema (description = "Id:shall be obtaind from '/data/npr/nes' REST call as 'id'")
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	@Schema (description = "NeId:available from fromport1_AdditionalInfo"
			+ "/toport1_AdditionalInfo in '/data/otn/Connection'(connectioncreation) REST request data as 'neId'")
	public long getNeId() {
		return neId;
	}
	public void setNeId(long neId) {
		this.neId = neId;
	}
	
	@Schema (description ="NeName:available from fromport1_AdditionalInfo"
			+ "/toport1_AdditionalInfo in '/data/otn/Connection'(connectioncreation) REST request data as 'neName'")
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		if(neName!=null)
		this.neName = neName;
	}
	
	@Hidden  
	@Schema (description = "Port1 Id")
	public long getPort1Id() {
		return port1id;
	}
	public void setPort1Id(long port1Id) {
		this.port1id = port1Id;
	}
	@Schema(description="Port1 Name")
	public String getPort1Name() {
		return port1Name;
	}
	public void setPort1Name(String port1Name) {
		if(port1Name!=null)
		this.port1Name = port1Name;
	}
	@Hidden 
	@Schema(description = "Port2 Id")
	public long getPort2Id() {
		return port2id;
	}
	public void setPort2Id(long port2Id) {
		this.port2id = port2Id;
	}
	@Schema(description="Port2 Name")
	public String getPort2Name() {
		return port2Name;
	}
	public void setPort2Name(String port2Name) {
		if(port2Name!=null)
		this.port2Name = port2Name;
	}
	@Schema(description = "Rate: ODU0-ODU4,ODU2E,ODU3E2,OTU1-OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,OC48_STS48_RS_STM16")
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		if(rate!=null)
			this.rate = rate;
	}
	@Schema(description = "C,L")
	public String getBand() {
		return band;
	}
	
	/**
	 * Unlike the guarded setters, this setter and those below it store null as given, so a later
	 * null clears a value that create() set.
	 */
	public void setBand(String band) {
		this.band = band;
	}
	
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getProfileid() {
		return profileid;
	}
	public void setProfileid(String profileid) {
		this.profileid = profileid;
	}
	public String getPort1LowerLimit() {
		return port1LowerLimit;
	}
	public void setPort1LowerLimit(String port1LowerLimit) {
		this.port1LowerLimit = port1LowerLimit;
	}
	public String getPort1UpperLimit() {
		return port1UpperLimit;
	}
	public void setPort1UpperLimit(String port1UpperLimit) {
		this.port1UpperLimit = port1UpperLimit;
	}
	public String getPort2LowerLimit() {
		return port2LowerLimit;
	}
	public void setPort2LowerLimit(String port2LowerLimit) {
		this.port2LowerLimit = port2LowerLimit;
	}
	public String getPort2UpperLimit() {
		return port2UpperLimit;
	}
	public void setPort2UpperLimit(String port2UpperLimit) {
		this.port2UpperLimit = port2UpperLimit;
	}
	
	
	
	/**
	 * Builds a port with placeholders: empty strings for text and -1 for ids, so unset ids differ
	 * from the 0 a plain constructor leaves. cardName is not set here and stays null.
	 */
	public static Otn3RPort create()
	   {
		   Otn3RPort tp = new Otn3RPort();
		   tp.setClassName("");
		   tp.setLabel("");
		   tp.setGuiLabel("");
		   tp.setKey("");
		   tp.setNeId(-1L);
		   tp.setNeName("");
		   tp.setId(-1L);   
			
		   tp.setPort1Id(-1L);
		   tp.setPort1Name("");  
		   tp.setRate("");
			
		   tp.setPort2Id(-1L);
		   tp.setPort2Name("");
		   tp.setBand("");
		   
		   tp.setProfileid("");
		   tp.setPort1LowerLimit("");
		   tp.setPort1UpperLimit("");
		   tp.setPort2LowerLimit("");
		   tp.setPort2UpperLimit("");
		   
		   return tp;
	   }
	
	
/**
 * The parameter is Otn3RPort, not Object, so this overloads Object.equals. Collection lookups and
 * calls through an Object reference still use identity equality.
 */
public boolean equals(Otn3RPort port) {
		
		if (port ==  null) 
		    return false;
		
		// Ports on different network elements never match, whatever their port ids.
		if ( this.getNeId() != port.getNeId()) 
		    return false;
		
		// Same ids in the same order match. Two objects from create() with neId still -1 match
		// here, since every port id is -1.
		if ((this.getPort2Id() == port.getPort2Id()) && (this.getPort1Id() == port.getPort1Id()))
		    return true;
		
		// The swapped order also matches: port1=5, port2=9 equals port1=9, port2=5 when neId
		// agrees.
		if ((this.getPort2Id() == port.getPort1Id()) && (this.getPort1Id() == port.getPort2Id()))
		    return true;
		
		return false;
	}
}
