package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;

@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)

public class OtnConnectionRequest {
    public String lineRate;
    /**
     * A primitive long, so a request that leaves it out reads as 0 rather than null; code that
     * needs to tell "absent" apart has to treat 0 as absent.
     */
    public long requestId;
    public long templateId;
    public String eventServerUrl;
    public String eventChannel;
 
    public String connshape;
    public String customerName;
 
    public String connectionname;
    public String connectionalias;
    
    public String connectionalias2;
    public String serviceratetype;
    public String servicerate;
    public String trailrate;
    public String bandwidth;
    
    public String cirrate;
    public String eirrate;
    public String cbs;
    public String ebs;
    
    public String cevlan;
    public String svlan;
    public String xmnAZCBS;
    public String xmnZACBS;
    public String xmnAZCIR;
    public String xmnZACIR;
    public String xmnAZPBS;
    public String xmnZAPBS;
    public String xmnAZPIR;
    public String xmnZAPIR;

    public String protectiontype;
    public String protection;
    public String servicereservation;
    public String reservationExpiryDate;

    public String fec;
    public String encoding;
    public String waveShape;
    public String phaseEncoding;
    
    public String lineModeProfile;
    public String lineModebaudrate;
    public String alienProfile;
 
    public String lopc;
 
	/**
	 * The JSON key "ASONRouted" differs from the field name, so the annotation is what binds it;
	 * getASONRouted and setASONRouted expose the same field.
	 */
	@JsonProperty("ASONRouted")
    public String asonRouted;
    public String allowAsonResources;
 
    public String lBandFreq;
 
    public String subsea;
 
	/**
	 * Maps the capitalised JSON key "Latency" onto this lower-case field.
	 */
	@JsonProperty("Latency")
	public String latency;
	
    public String ntwSliceId;
 
	public String latencyConstraintPolicy;
    public String latencyValue;

    public String minLatencyForRouting;
	
	public String maxLatencyForRouting;
 
    public String broadcast;
    /**
     * Primitive int, so an omitted carrier count reads as 0, never null.
     */
    public int noOfCarrier;
    public String payloadRateSel;
 
    public String aEndCard;
    public String zEndCard;
    public String payloadtype1;
    public String xconnUserInput;
 
    public String createdByAson;
    
	/**
	 * Binds the JSON key "ASEControlMode"; the field name alone would not match it.
	 */
	@JsonProperty("ASEControlMode")
	
	@Schema(
			description = "(Mandatory) for infra connections with rates OTUk and Otsig Trail. It is also applicable for OCH service."
					+ "ASE Control Mode is an SNC parameter."
					)
	public String aseControlMode;
	
	/**
	 * Binds the JSON key "ASEHoldOffTimer". The value is kept as a string, so the 8 to 60 second
	 * range in the schema text is not enforced here.
	 */
	@JsonProperty("ASEHoldOffTimer")
	@Schema(
			description = "Ability to set an hold time before ASE is inserted (for channel replacement)."
					+ "The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.",
					hidden = true
					)
	public String aseHoldOffTimer;
 
    public String serviceConnName; 
    public String diversitygroup;
    public String lockState;
    /**
     * Primitive long with the same rule: an omitted jobId arrives as 0.
     */
    public long jobId;
    public String clientPortType;
    public String brstperiod;
    public String brstintvl;
    public String brstthr;

    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public String importedFromPT;

    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public long demandId;

    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public int designInfoId;

    /**
     * The only private field, so Jackson reaches it through getDiscoveredSncType and
     * setDiscoveredSncType; removing either accessor stops it from being written or read.
     */
    private DiscoveredSncType discoveredSncType;
    
    public String restoration; 

	/**
	 * Binds the JSON key "MRNTunnel"; TRUE and FALSE are carried as text, not as a boolean.
	 */
	@JsonProperty("MRNTunnel")
	@Schema(description = "(Mandatory) for ASON routed connections,"
			+ "MRN Tunnel: set MRN Tunnel to TRUE for ASON OTSiG tunnels and ASON Logical Links; set to FALSE for all other types of connections."
			+ "Allowable Values :TRUE,FALSE"
		)
	public String mrnTunnel;
    public String asonOverlay;
    /**
     * Binds the JSON key "ASONConnectionType" onto this field.
     */
    @JsonProperty("ASONConnectionType")
    public String asonConnectionType;
    public String aendworkport;
    
    /**
     * Primitive boolean, so an omitted value reads as false; JSON null cannot be held here.
     */
    public boolean rollBack;
    
    public String omsProtectionMode;
    
    public String opticalImpairmentRouting;
    
    @Schema(hidden = true)
    public String linkspan;
    
    /**
     * The 1 and 2 suffixes pair an NE with its port: fromne1 goes with fromport1 and fromne2 with
     * fromport2.
     */
    public String fromne1;
    public String fromport1;
    public String fromne2;
    public String fromport2;
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String fromPortSelectionLabel;
    
    /**
     * tone1 and toport1 form the first to-side endpoint; tone2 and toport2 form the second.
     */
    public String tone1;
    public String toport1;
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'To side' of the connection")
    public String toPortSelectionLabel;
    
    public String tone2;
    public String toport2;
    
    public String fromPort1XFP;
    public String fromPort2XFP;
    public String toPort1XFP;
    public String toPort2XFP;
    public String otherFromPort1XFP;
    public String otherFromPort2XFP;
    public String otherToPort1XFP;
    public String otherToPort2XFP;
    
    public String fromporttype1;
    public String fromporttype2;
    public String toporttype1;
    public String toporttype2;
    
    public String fromPort1Cpeflag;
    public String fromPort2Cpeflag;
    public String toPort1Cpeflag;
    public String toPort2Cpeflag;
    
    public String fromPort1PluggableModule;
    public String fromPort1PluggableSubType;
    public String toPort1PluggableModule;
    public String toPort1PluggableSubType;
    
    /**
     * Free-form key/value extras for the first from-side NE; each map is null unless the request
     * supplies it.
     */
    public HashMap<String, String> fromne1_AdditionalInfo;
    /**
     * Same for the first to-side NE.
     */
    public HashMap<String, String> tone1_AdditionalInfo;
    /**
     * Same for the second from-side NE.
     */
    public HashMap<String, String> fromne2_AdditionalInfo;
    /**
     * Same for the second to-side NE.
     */
    public HashMap<String, String> tone2_AdditionalInfo;


    /**
     * Placed on the getter, so it documents the public templateId field for the usingTemplate API.
     */
    @Schema(description = "(Mandatory if templatePath is not specified and if provisioning connection using the API data/otn/connection/usingTemplate")
    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * The accessors hand the public field straight through; nothing here generates an id when the
     * value is 0.
     */
    @Schema(description = "Request Id (unique id generated in UI for each request,it can be some random number. it will be used to identify create or modify events. server will generate a unique id if not provided in the request) ")
    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * The getter and setter give direct access to the public field with no checks.
     */
    @Schema(description = "Used for sending the URL with JobId"
    		+ " the value of eventChannel depends on {generatedRequestId}, which is a dynamic and unique ID generated in the UI for each request."
    		+ "Which is used to listen and understand the progress of the connection provisioning / modification operation.")
    public String getEventChannel() {
        return eventChannel;
    }

    public void setEventChannel(String eventChannel) {
        this.eventChannel = eventChannel;
    }

    @Schema(description = "Event Server URL (optional)",hidden = true)
    public String getEventServerUrl() {
        return eventServerUrl;
    }

    public void setEventServerUrl(String eventServerUrl) {
        this.eventServerUrl = eventServerUrl;
    }
    
    @Schema(description = "(Not Mandatory)")
    public String getBrstperiod() {
        return brstperiod;
    }

    public void setBrstperiod(String brstperiod) {
        this.brstperiod = brstperiod;
    }
    @Schema(description = "(Not Mandatory)")
    public String getBrstintvl() {
        return brstintvl;
    }

    public void setBrstintvl(String brstintvl) {
        this.brstintvl = brstintvl;
    }
    @Schema(description = "(Not Mandatory)")
    public String getBrstthr() {
        return brstthr;
    }

    public void setBrstthr(String brstthr) {
        this.brstthr = brstthr;
    }    
    
    
    /**
     * Internal fields below have hidden schema entries, yet the getters and setters still let
     * Jackson bind them from a request.
     */
    public String getImportedFromPT() {
        return importedFromPT;
    }

    public void setImportedFromPT(String importedFromPT) {
        this.importedFromPT = importedFromPT;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public int getDesignInfoId() {
        return designInfoId;
    }

    public void setDesignInfoId(int designInfoId) {
        this.designInfoId = designInfoId;
    }

    @Schema(description = "(Not Mandatory)")
    public DiscoveredSncType getDiscoveredSncType() {
        return discoveredSncType;
    }

    public void setDiscoveredSncType(DiscoveredSncType discoveredSncType) {
        this.discoveredSncType = discoveredSncType;
    }

    @Schema(description = "(Not Mandatory)")
    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
    
    /**
     * Booleans such as servicereservation, allowAsonResources, lBandFreq and broadcast are held as
     * strings, so "true", "True" and "TRUE" all arrive as given; the caller has to compare them
     * without regard to case.
     */
    @Schema(description = "(Mandatory) Only when reservation connections are to be created"
						+ " , Default:False. Allowable values:True and False")
    public String getServicereservation() {
        return servicereservation;
    }

    public void setServicereservation(String servicereservation) {
        this.servicereservation = servicereservation;
    }


    /**
     * Kept as a plain string; no date format is parsed or checked here.
     */
    @Schema(description = "(Mandatory) Only if ServiceReservation is true. Indicates the expiry date for the service reservation.")
    public String getReservationExpiryDate() {
        return reservationExpiryDate;
    }

    public void setReservationExpiryDate(String reservationExpiryDate) {
        this.reservationExpiryDate = reservationExpiryDate;
    }
    

    @Schema(description = "CreatedBy Ason ;Default System, Allowable Values :system, user",hidden = true)
    public String getCreatedByAson() {
        return createdByAson;
    }

    public void setCreatedByAson(String createdByAson) {
        this.createdByAson = createdByAson;
    } 

    @Schema(description = "(Mandatory) only for foreign connection creation ,Default False. Allowable Values : true,false")
    public String getAllowAsonResources() {
        return allowAsonResources;
    }

    public void setAllowAsonResources(String allowAsonResources) {
        this.allowAsonResources = allowAsonResources;
    }


    /**
     * The lower-case "l" after "get" keeps the accessor tied to the lBandFreq field; renaming it
     * changes the property name Jackson and Swagger derive.
     */
    @Schema(description = "(Mandatory) for connection with Lband frequency.Default False. Allowable Values :true,false")
    public String getlBandFreq() {
        return lBandFreq;
    }

    public void setlBandFreq(String lBandFreq) {
        this.lBandFreq = lBandFreq;
    } 
    
    @Schema(description = "(Mandatory)Only for single step provisioning;"
    		+ "Default OTU4. "
    		+ "Allowable Values:OTU4,OTU4x2,OTU4Half,OTU4Halfx5"
    )
    public String getLineRate() {
        return lineRate;
    }

    public void setLineRate(String lineRate) {
        this.lineRate = lineRate;
    } 

    /**
     * The getter name ASONRouted agrees with the JSON key on the field, so serialisation and
     * deserialisation both use "ASONRouted".
     */
    @Schema(description = "(Mandatory) ASON Routed."
    		+ "True: Control Plane Connection(ASON), False: Managed Plane Connection. Allowable Values :true,false"
    )
    public String getASONRouted() {
        return asonRouted;
    }

    public void setASONRouted(String asonRouted) {
        this.asonRouted = asonRouted;
    } 
    
    @Schema(description = "(Mandatory) only for Point-to-Multipoint (P2M or P2MP) connection (i.e YCable broadcast connection)"
						+ " The default value is false")
	
    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    } 

    /**
     * Kept as a string; none of the listed structures is checked in this class.
     */
    @Schema(description = "(Mandatory)OtuStructure to create OtSig Tunnel Connections,"
    		+ "required only for OtSig Tunnel Connections."
    		+ " Allowable Values :1xOTU4, 2xOTU4, 1xOTUC4, 3xOTU4, 4xOTU4, 5xOTU4, 6xOTUTC1,"
    		+ " 2xOTUTC1&1xOTUTC4, 1xOTUTC4&2xOTUTC1, 1xOTUTC1&1xOTUTC4&1xOTUTC1, 4xOTUTC1,"
    		+ " 1xOTUC3, 1xOTU4&1xOTUTC4, 1xOTU4&1xOTUC4, 1xOTUC4&1xOTU4, 1xOTUTC4&1xOTU4,"
    		+ " 3xOTUTC1, 5xOTUTC1, 1xOTUTC4, 1xOTUTC1&1xOTUTC4, 1xOTUTC4&1xOTUTC1, 8xOTU4,"
    		+ " 2xOTUC4, 1xOTUC4&4xOTU4, 4xOTU4&1xOTUC4, 3xOTU4&1xOTUC4&1xOTU4, 2xOTU4&1xOTUC4&3xOTU4,"
    		+ " 1xOTU4&1xOTUC4&3xOTU4, 10xOTU4, 2xOTUC4&2xOTU4, 1xOTUC4&1xOTU4&1xOTUC4&1xOTU4,"
    		+ " 1xOTUC4&2xOTU4&1xOTUC4, 1xOTU4&2xOTUC4&1xOTU4, 1xOTU4&1xOTUC4&1xOTU4&1xOTUC4, 2xOTU4&2xOTUC4,"
    		+ " 1xOTUC4&6xOTU4, 1xOTU4&1xOTUC4&5xOTU4, 2xOTU4&1xOTUC4&4xOTU4, 3xOTU4&1xOTUC4&3xOTU4, 4xOTU4&1xOTUC4&2xOTU4,"
    		+ " 5xOTU4&1xOTUC4&1xOTU4, 6xOTU4&1xOTUC4, 10xOTUTC1, 2xOTUTC4&2xOTUTC1, 1xOTUTC4&1xOTUTC1&1xOTUTC4&1xOTUTC1,"
    		+ " 1xOTUTC4&2xOTUTC1&1xOTUTC4, 1xOTUTC1&2xOTUTC4&1xOTUTC1, 1xOTUTC1&1xOTUTC4&1xOTUTC1&1xOTUTC4, 2xOTUTC1&2xOTUTC4,"
    		+ " 1xOTUTC4&6xOTUTC1, 1xOTUTC1&1xOTUTC4&5xOTUTC1, 2xOTUTC1&1xOTUTC4&4xOTUTC1, 3xOTUTC1&1xOTUTC4&3xOTUTC1,"
    		+ " 4xOTUTC1&1xOTUTC4&2xOTUTC1, 5xOTUTC1&1xOTUTC4&1xOTUTC1, 6xOTUTC1&1xOTUTC4, 8xOTUTC1, 2xOTUTC4, 1xOTUTC4&OTUTC1,"
    		+ " 1xOTUTC1&1xOTUTC4&3xOTUTC1, 2xOTUTC1&1xOTUTC4&2xOTUTC1, 3xOTUTC1&1xOTUTC4&1xOTUTC1, 4xOTUTC1&1xOTUTC4,"
    		+ " 6xOTU4, 2xOTU4&1xOTUC4, 1xOTU4&1xOTUC4&1xOTU4, 1xOTUC4&2xOTU4, 7xOTU4, 1xOTUC4&3xOTU4, 2xOTU4&1xOTUC4&1xOTU4,"
    		+ " 2xOTU4&1xOTUC4&1xOTU4, 3xOTU4&1xOTUC4, 9xOTUTC1, 2xOTUTC4&1xOTUTC1, 1xOTUTC4&1xOTUTC1&1xOTUTC4, 2xOTUC4&2xOTU4,"
    		+ " 1xOTUC4&1xOTU4&1xOTUC4&1xOTU4, 1xOTUTC1&2xOTUTC4, 1xOTUTC4&5xOTUTC1, 1xOTUTC1&1xOTUTC4&4xOTUTC1,"
    		+ " 2xOTUTC1&1xOTUTC4&3xOTUTC1, 3xOTUTC1&1xOTUTC4&2xOTUTC1, 4xOTUTC1&1xOTUTC4&1xOTUTC1, 5xOTUTC1&1xOTUTC4,"
    		+ " 11xOTUTC1, 2xOTUTC4&3xOTUTC1, 3xOTUTC1&2xOTUTC4, 2xOTUTC1&2xOTUTC4&1xOTUTC1, 1xOTUTC1&2xOTUTC4&2xOTUTC1,"
    		+ " 1xOTUTC4&1xOTUTC1&1xOTUTC4&2xOTUTC1, 1xOTUTC4&2xOTUTC1&1xOTUTC1&1xOTUTC4, 1xOTUTC4&7xOTUTC1,"
    		+ " 1xOTUTC1&1xOTUTC4&6xOTUTC1, 1xOTUTC1&1xOTUTC4&1xOTUTC1&1xOTUTC4, 2xOTUTC1&1xOTUTC4&5xOTUTC1,"
    		+ " 3xOTUTC1&1xOTUTC4&5xOTUTC1, 4xOTUTC1&1xOTUTC4&3xOTUTC1, 5xOTUTC1&1xOTUTC4&2xOTUTC1, 6xOTUTC1&1xOTUTC4&1xOTUTC1,"
    		+ " 7xOTUTC1&1xOTUTC4, 7xOTUTC1&1xOTUTC4, 7xOTUTC1, 1xOTUTC4&3xOTUTC1, 3xOTUTC1&1xOTUTC4,"
    		+ " 2xOTUTC1&1xOTUTC4&1xOTUTC1, 1xOTUTC1&1xOTUTC4&2xOTUTC1, 12xOTUTC1, 3xOTUTC4, 2xOTUTC4&4xOTUTC1,"
    		+ " 4xOTUTC1&2xOTUTC4, 2xOTUTC1&2xOTUTC4&2xOTUTC1, 1xOTUTC1&2xOTUTC4&3xOTUTC1, 3xOTUTC1&2xOTUTC4&1xOTUTC1,"
    		+ " 1xOTUTC4&2xOTUTC1&1xOTUTC4&2xOTUTC1, 1xOTUTC4&1xOTUTC1&1xOTUTC4&3xOTUTC1, 1xOTUTC4&3xOTUTC1&1xOTUTC4&1xOTUTC1,"
    		+ " 2xOTUTC1&1xOTUTC4&2xOTUTC1&1xOTUTC4, 1xOTUTC1&1xOTUTC4&3xOTUTC1&1xOTUTC4, 3xOTUTC1&1xOTUTC4&1xOTUTC1&1xOTUTC4,"
    		+ " 1xOTUTC4&8xOTUTC1, 1xOTUTC1&1xOTUTC4&7xOTUTC1, 2xOTUTC1&1xOTUTC4&6xOTUTC1, 3xOTUTC1&1xOTUTC4&5xOTUTC1,"
    		+ " 4xOTUTC1&1xOTUTC4&4xOTUTC1, 5xOTUTC1&1xOTUTC4&3xOTUTC1, 6xOTUTC1&1xOTUTC4&2xOTUTC1,"
    		+ " 7xOTUTC1&1xOTUTC4&1xOTUTC1, 8xOTUTC1&1xOTUTC4")
    public String getPayloadtype1() {
        return payloadtype1;
    }

    public void setPayloadtype1(String payloadtype1) {
        this.payloadtype1 = payloadtype1;
    } 

  /**
   * The length limit in the schema text is not enforced here.
   */
  @Schema(description = "(Not Mandatory)User can enter any character in the field with a maximum of 9 Chinese characters or 55 ASCII characters")

  public String getXconnUserInput() {
      return xconnUserInput;
  }

  public void setXconnUserInput(String xconnUserInput) {
      this.xconnUserInput = xconnUserInput;
  }
  
    @Schema(description = "(Not Mandatory) Service connection name,Applicable for Tunnel Provisioning via WSRC if it is a switched out request")
    public String getServiceConnName() {
        return serviceConnName;
    }

    public void setServiceConnName(String serviceConnName) {
        this.serviceConnName = serviceConnName;
    }

    @Schema(description = "(Mandatory)This attribute used for grouping Two or more services" )
    public String getDiversitygroup() {
        return diversitygroup;
    }

    public void setDiversitygroup(String diversitygroup) {
    	this.diversitygroup = diversitygroup;
    }

    /**
     * The getter and setter use "rollBack" after "get" and "set"; keep that spelling so the
     * property name still lines up with the field.
     */
    @Schema(description = "(Not Mandatory)Indicates whether the operation should be rolled back in case of failure."
    		+ " This field shall be displayed for service and infrastructure connections. For OTSiG Tunnel connections,"
    		+ "this field is disabled."
    		+ " Allowable values: True, False ")
    public boolean getrollBack() {
        return rollBack;
    }

    public void setrollBack(boolean rollBack) {
        this.rollBack = rollBack;
    }
    
    /**
     * The numeric shape codes are passed as a string, for example "8" for SIMPLE; nothing here
     * converts or checks them.
     */
    @Schema(description = "(Mandatory)Connection Shape. Allowable Values : 1 (ADD_DROP_A) ,2 (ADD_DROP_Z) ,5 (DOUBLE_ADD_DROP) ,8 (SIMPLE), 9 (DOUBLE_SIMPLE)")
    public String getConnshape() {
        return connshape;
    }

    public void setConnshape(String connshape) {
        this.connshape = connshape;
    }

    @Schema(description = "(Not Mandatory)This field shall be displayed for service and infrastructure connections"
    		+" For auto-discovered connections the customer name shall be blank ")
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Schema(description = "(Not Mandatory)The name or identifier of the connection. "
    		+ "User can enter any character in the connection name field. "
    		+ "If no name is provided, the system will automatically assign a unique name to the connection.")
    public String getConnectionname() {
        return connectionname;
    }

    public void setConnectionname(String connectionname) {
        this.connectionname = connectionname;
    }

    /**
     * The fallback to the connection name is not applied in this class; if the request leaves it
     * out, the field stays null.
     */
    @Schema(description = "(Not Mandatory)User can enter any character in the connection Alias field."
    		+ " If no name is provided,the system shall set the Connection Alias to the same value as the Connection name.")
    public String getConnectionalias() {
        return connectionalias;
    }

    public void setConnectionalias(String connectionalias) {
        this.connectionalias = connectionalias;
    }
    
    @Schema(description = "(Not Mandatory)parameter")
    public String getConnectionalias2() {
        return connectionalias2;
    }

    public void setConnectionalias2(String connectionalias2) {
    	this.connectionalias2 = connectionalias2;
    }

    /**
     * Kept as a string; the listed rates are not checked here.
     */
    @Schema(description = "(Mandatory) It depends on the user requirements, as specified by the client and"
    		+ " the service rate type."
    		+ "Allowable values: ODU0, ODU1, ODU2, ODU3, ODU4, ODU2E, ODU3E2, OTU1, OTU2, OTU3, OTU4, OTU2E, OTU3E, ODUflex, OCH, "
    		+ "OMS, OTL4_4, OTU4X2, OTU4Half, OTU4Halfx5, OTSIGTunnel, OMSBAND,"
    		+ " OC192_STS192_RS_STM64, OC48_STS48_RS_STM16.")
    public String getTrailrate() {
        return trailrate;
    }

    public void setTrailrate(String trailrate) {
        this.trailrate = trailrate;
    }
    
  
}
