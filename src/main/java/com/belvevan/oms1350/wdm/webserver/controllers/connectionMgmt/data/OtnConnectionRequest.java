/*
 * Holds one OTN connection request, for creating or modifying a connection, as a mutable bean.
 * Jackson fills it from a JSON body, and Swagger Schema annotations describe it for the generated
 * API model. Nearly every setting is a public String with a plain getter and setter, so values
 * arrive exactly as the client sent them. Nothing in the class validates, parses or cross-checks
 * them; the only defaults are Java's field defaults plus an empty LinkedHashMap and -1 for the
 * connection and order ids. Some accessor pairs share one field with another pair, so writes
 * through either name land in the same slot. toString joins a long list of fields in three chunks
 * for logging.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class-level Schema gives the model its name in the generated API docs. ignoreUnknown makes
 * Jackson skip any JSON key that has no matching field or setter, instead of failing the whole
 * request. Clients can therefore send extra attributes safely, but a misspelled key is dropped
 * silently and its field keeps its default, usually null.
 */
@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)

public class OtnConnectionRequest {
    /**
     * Line rate for single-step provisioning, stored as raw text. The getter's Schema names OTU4
     * as the default, but nothing here assigns it, so a request without the key keeps null.
     */
    public String lineRate;
    /**
     * A primitive long, so an omitted key leaves 0 rather than null. Through this field alone,
     * "not sent" and an explicit 0 look the same to any code that reads it.
     */
    public long requestId;
    /**
     * Also a primitive long defaulting to 0. When a template is chosen by path instead,
     * templatePathwithName carries it and this id stays 0.
     */
    public long templateId;
    /**
     * Both event fields are copied as given. Nothing here builds the channel from a request id or
     * checks that the URL is well formed.
     */
    public String eventServerUrl;
    public String eventChannel;
 
    /**
     * Holds a numeric shape code as text, for example "8" for the value the Schema calls SIMPLE.
     * String comparison treats "8" and "08" as different values.
     */
    public String connshape;
    public String customerName;
 
    /**
     * Name and alias may each be null. Copying the name into the alias when the alias is missing,
     * as the getter's Schema describes, is not done in this class.
     */
    public String connectionname;
    public String connectionalias;
    
    public String connectionalias2;
    /**
     * Service rate type, service rate and trail rate are independent free-text fields. The allowed
     * combinations listed on their getters are documentation only; the setters accept any text,
     * including a rate that does not fit the chosen type.
     */
    public String serviceratetype;
    public String servicerate;
    public String trailrate;
    /**
     * Bandwidth is decimal text such as "1.25" or "162.5". Keeping it as a String avoids any
     * floating-point rounding before whatever code consumes it.
     */
    public String bandwidth;
    
    /**
     * Rate and burst settings are kept as Strings, whether numeric like "100" or token-like like
     * "CBS16". This class never parses them, so an out-of-list value passes through untouched.
     */
    public String cirrate;
    public String eirrate;
    public String cbs;
    public String ebs;
    
    /**
     * cevlan keeps list-and-range text such as "1,5,10-99" verbatim, without expanding the ranges.
     * svlan holds a single number as text.
     */
    public String cevlan;
    public String svlan;
    /**
     * The AZ and ZA variants are separate fields for the two directions. Setting one direction
     * never fills the other, so a symmetric request must send both.
     */
    public String xmnAZCBS;
    public String xmnZACBS;
    public String xmnAZCIR;
    public String xmnZACIR;
    public String xmnAZPBS;
    public String xmnZAPBS;
    public String xmnAZPIR;
    public String xmnZAPIR;

    /**
     * protectiontype holds a code such as "9" or "11", while protection holds a true/false string.
     * The two are set independently, and no code here keeps them consistent with each other.
     */
    public String protectiontype;
    public String protection;
    /**
     * The expiry date is plain text with no date parsing, so its format is whatever the client
     * sent. It is stored even when servicereservation is not true.
     */
    public String servicereservation;
    public String reservationExpiryDate;

    /**
     * encoding is also reachable through the encodingMode accessors further down, which read and
     * write this same field.
     */
    public String fec;
    public String encoding;
    public String waveShape;
    public String phaseEncoding;
    
    /**
     * Profile ids are numbers held as Strings, for example "100000". Leading zeros or surrounding
     * spaces in the JSON survive unchanged.
     */
    public String lineModeProfile;
    public String lineModebaudrate;
    public String alienProfile;
 
    /**
     * A boolean-like flag kept as the text "true" or "false", not as a Java boolean. JSON true
     * sent here is therefore stored as text rather than rejected.
     */
    public String lopc;
 
	/**
	 * JsonProperty maps the JSON key ASONRouted onto the field asonRouted. The accessors are named
	 * getASONRouted and setASONRouted, so the JSON key, the field and the accessors differ only in
	 * case.
	 */
	@JsonProperty("ASONRouted")
    public String asonRouted;
    public String allowAsonResources;
 
    /**
     * The field starts with a lower-case l, so its accessors are getlBandFreq and setlBandFreq,
     * not the usual capitalised form.
     */
    public String lBandFreq;
 
    public String subsea;
 
	/**
	 * The JSON key is Latency with a capital L, while the field and its accessors use latency.
	 */
	@JsonProperty("Latency")
	public String latency;
	
    public String ntwSliceId;
 
	/**
	 * Latency routing limits are all text. latencyValue holds either a true/false word or a
	 * number, depending on latencyConstraintPolicy, so it can only be read together with that
	 * policy field.
	 */
	public String latencyConstraintPolicy;
    public String latencyValue;

    public String minLatencyForRouting;
	
	public String maxLatencyForRouting;
 
    /**
     * broadcast is a text flag. noOfCarrier, next to it, is a primitive int, so an omitted key
     * leaves 0 even though its getter documents only 1 and 2; nothing here substitutes 1.
     */
    public String broadcast;
    public int noOfCarrier;
    /**
     * Kept as text. toString prints it without surrounding quotes, unlike its String neighbours.
     */
    public String payloadRateSel;
 
    /**
     * The accessors keep the lower-case a and z after get/set (getaEndCard, setzEndCard), and both
     * getters carry hidden Schemas.
     */
    public String aEndCard;
    public String zEndCard;
    /**
     * Holds one OTU structure token from the very long list on its getter, such as "2xOTU4". The
     * setter accepts anything, including tokens that are not on that list.
     */
    public String payloadtype1;
    public String xconnUserInput;
 
    public String createdByAson;
    
	/**
	 * The JSON key is ASEControlMode. This field and getASEControlMode both carry Schema
	 * annotations, and the getter's annotation is marked hidden.
	 */
	@JsonProperty("ASEControlMode")
	
	@Schema(
			description = "(Mandatory) for infra connections with rates OTUk and Otsig Trail. It is also applicable for OCH service."
					+ "ASE Control Mode is an SNC parameter."
					)
	public String aseControlMode;
	
	/**
	 * The field-level Schema here is hidden, while the getter's Schema is not. The value is text
	 * such as "8", and the 8-60 second range in the description is not enforced.
	 */
	@JsonProperty("ASEHoldOffTimer")
	@Schema(
			description = "Ability to set an hold time before ASE is inserted (for channel replacement)."
					+ "The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.",
					hidden = true
					)
	public String aseHoldOffTimer;
 
    /**
     * Plain text fields with ordinary accessors. jobId is a primitive long, so it reads 0 until it
     * is set.
     */
    public String serviceConnName; 
    public String diversitygroup;
    public String lockState;
    public long jobId;
    public String clientPortType;
    public String brstperiod;
    public String brstintvl;
    public String brstthr;

    /**
     * Schema hidden only keeps these three out of the published API model. Jackson still binds
     * them from JSON like any other public field, so a client that sends them will have them set.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public String importedFromPT;

    /**
     * Primitive long, 0 when absent.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public long demandId;

    /**
     * Primitive int, 0 when absent. toString prints it inside quotes even though it is a number.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)",hidden = true)
    public int designInfoId;

    /**
     * Private, so Jackson reaches it only through getDiscoveredSncType and setDiscoveredSncType.
     * The JSON value must name a DiscoveredSncType constant. Under Jackson's default settings an
     * unknown constant name fails deserialization; ignoreUnknown does not cover it, because it
     * applies only to unknown keys.
     */
    private DiscoveredSncType discoveredSncType;
    
    public String restoration; 

	/**
	 * The JSON key is MRNTunnel. The field's Schema is visible, while getMRNTunnel's own Schema is
	 * hidden.
	 */
	@JsonProperty("MRNTunnel")
	@Schema(description = "(Mandatory) for ASON routed connections,"
			+ "MRN Tunnel: set MRN Tunnel to TRUE for ASON OTSiG tunnels and ASON Logical Links; set to FALSE for all other types of connections."
			+ "Allowable Values :TRUE,FALSE"
		)
	public String mrnTunnel;
    /**
     * asonOverlay uses ordinary naming. asonConnectionType below is bound under the JSON key
     * ASONConnectionType, which is also how its accessors are spelled.
     */
    public String asonOverlay;
    @JsonProperty("ASONConnectionType")
    public String asonConnectionType;
    /**
     * Holds "porta" or "portb" as text, per its getter.
     */
    public String aendworkport;
    
    /**
     * A primitive boolean defaulting to false, with accessors getrollBack and setrollBack. Being a
     * real boolean, it expects JSON true/false rather than the text flags used by most other
     * switches in this request.
     */
    public boolean rollBack;
    
    /**
     * The Schema for this property is attached to setOmsProtectionMode rather than to its getter.
     * The same holds for opticalImpairmentRouting below.
     */
    public String omsProtectionMode;
    
    public String opticalImpairmentRouting;
    
    /**
     * The field is spelled linkspan, while its accessors are getLinkSpan and setLinkSpan. The
     * field-level Schema is hidden and the getter's is not.
     */
    @Schema(hidden = true)
    public String linkspan;
    
    /**
     * From-side endpoints. ne1/port1 form the first pair, and ne2/port2 the second pair used by
     * connections with more than two ends. Node names and native port names such as
     * shelf-slot-port are stored unresolved.
     */
    public String fromne1;
    public String fromport1;
    public String fromne2;
    public String fromport2;
    /**
     * The drop-port label carries a Schema on the field and on getFromPortSelectionLabel alike.
     */
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String fromPortSelectionLabel;
    
    /**
     * To-side endpoints mirror the from side: tone1/toport1 form the first pair, tone2/toport2 the
     * second.
     */
    public String tone1;
    public String toport1;
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'To side' of the connection")
    public String toPortSelectionLabel;
    
    public String tone2;
    public String toport2;
    
    /**
     * Pluggable-module text per endpoint. The other* variants hold a custom module name for when
     * the chosen type is "other". Each is its own field with its own accessors.
     */
    public String fromPort1XFP;
    public String fromPort2XFP;
    public String toPort1XFP;
    public String toPort2XFP;
    public String otherFromPort1XFP;
    public String otherFromPort2XFP;
    public String otherToPort1XFP;
    public String otherToPort2XFP;
    
    /**
     * Port types are "Terminated" or "UnTerminated" per their getters. The Terminated default the
     * Schema mentions is not assigned here, so an omitted value stays null.
     */
    public String fromporttype1;
    public String fromporttype2;
    public String toporttype1;
    public String toporttype2;
    
    /**
     * CPE flags are text such as "True" or "False", one per endpoint.
     */
    public String fromPort1Cpeflag;
    public String fromPort2Cpeflag;
    public String toPort1Cpeflag;
    public String toPort2Cpeflag;
    
    /**
     * Module and sub-type exist only for from port 1 and to port 1. There are no port-2
     * counterparts in this class.
     */
    public String fromPort1PluggableModule;
    public String fromPort1PluggableSubType;
    public String toPort1PluggableModule;
    public String toPort1PluggableSubType;
    
    /**
     * Declared as HashMap<String, String>, but their accessors use the raw HashMap type. Code that
     * goes through the getters gets an unchecked map, while direct field access keeps the generic
     * type.
     */
    public HashMap<String, String> fromne1_AdditionalInfo;
    public HashMap<String, String> tone1_AdditionalInfo;
    public HashMap<String, String> fromne2_AdditionalInfo;
    public HashMap<String, String> tone2_AdditionalInfo;


    @Schema(description = "(Mandatory if templatePath is not specified and if provisioning connection using the API data/otn/connection/usingTemplate")
    public long getTemplateId() {
        // Returns the stored id as is. A value of 0 means no template id was sent.
        return templateId;
    }

    public void setTemplateId(long templateId) {
        // No check that the id exists; any long, including negatives, is stored.
        this.templateId = templateId;
    }

    @Schema(description = "Request Id (unique id generated in UI for each request,it can be some random number. it will be used to identify create or modify events. server will generate a unique id if not provided in the request) ")
    public long getRequestId() {
        // No id is generated in this class. A request that omitted it reports 0 here, and any
        // replacement id has to be assigned through setRequestId.
        return requestId;
    }

    public void setRequestId(long requestId) {
        // Overwrites the id without checking for collisions with other requests.
        this.requestId = requestId;
    }

    @Schema(description = "Used for sending the URL with JobId"
    		+ " the value of eventChannel depends on {generatedRequestId}, which is a dynamic and unique ID generated in the UI for each request."
    		+ "Which is used to listen and understand the progress of the connection provisioning / modification operation.")
    public String getEventChannel() {
        // Returned exactly as stored. The request-id suffix the Schema describes must already be
        // part of the text.
        return eventChannel;
    }

    public void setEventChannel(String eventChannel) {
        this.eventChannel = eventChannel;
    }

    @Schema(description = "Event Server URL (optional)",hidden = true)
    public String getEventServerUrl() {
        // The getter's Schema is hidden, so this value is absent from the documented API, although
        // Jackson still reads it.
        return eventServerUrl;
    }

    public void setEventServerUrl(String eventServerUrl) {
        this.eventServerUrl = eventServerUrl;
    }
    
    @Schema(description = "(Not Mandatory)")
    public String getBrstperiod() {
        // The three brst* accessors are plain pass-throughs with "(Not Mandatory)" Schemas. Null
        // is returned whenever the key was missing.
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
    
    
    public String getImportedFromPT() {
        // These accessors carry no Schema; the hidden Schema on the field is what governs
        // documentation for this value.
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
        // Returns null until a value is set, because the field has no initializer.
        return discoveredSncType;
    }

    public void setDiscoveredSncType(DiscoveredSncType discoveredSncType) {
        this.discoveredSncType = discoveredSncType;
    }

    @Schema(description = "(Not Mandatory)")
    public long getJobId() {
        // Returns 0 for a request that never set a job id.
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
    
    @Schema(description = "(Mandatory) Only when reservation connections are to be created"
						+ " , Default:False. Allowable values:True and False")
    public String getServicereservation() {
        // Text such as "True" or "False". The comparison that decides whether a reservation is
        // requested is not made here.
        return servicereservation;
    }

    public void setServicereservation(String servicereservation) {
        this.servicereservation = servicereservation;
    }


    @Schema(description = "(Mandatory) Only if ServiceReservation is true. Indicates the expiry date for the service reservation.")
    public String getReservationExpiryDate() {
        // Returned as sent, with no date parsing. A malformed date is only detected, if at all, by
        // code that consumes it.
        return reservationExpiryDate;
    }

    public void setReservationExpiryDate(String reservationExpiryDate) {
        this.reservationExpiryDate = reservationExpiryDate;
    }
    

    @Schema(description = "CreatedBy Ason ;Default System, Allowable Values :system, user",hidden = true)
    public String getCreatedByAson() {
        // The getter's Schema is hidden; the value is still read from JSON when present.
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


    @Schema(description = "(Mandatory) for connection with Lband frequency.Default False. Allowable Values :true,false")
    public String getlBandFreq() {
        // Getter for lBandFreq; the lower-case l after get keeps the field's first letter as is.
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
        // Returns null when absent; the OTU4 default listed in the Schema is not applied here.
        return lineRate;
    }

    public void setLineRate(String lineRate) {
        this.lineRate = lineRate;
    } 

    @Schema(description = "(Mandatory) ASON Routed."
    		+ "True: Control Plane Connection(ASON), False: Managed Plane Connection. Allowable Values :true,false"
    )
    public String getASONRouted() {
        // Paired with setASONRouted. Both read and write asonRouted, which is bound under the JSON
        // key ASONRouted.
        return asonRouted;
    }

    public void setASONRouted(String asonRouted) {
        this.asonRouted = asonRouted;
    } 
    
    @Schema(description = "(Mandatory) only for Point-to-Multipoint (P2M or P2MP) connection (i.e YCable broadcast connection)"
						+ " The default value is false")
	
    public String getBroadcast() {
        // A text flag. The Schema's "default false" is documentation only, so the getter returns
        // null when the key is missing.
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    } 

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
        // The allowed-values text above is one long concatenated literal used only for the docs.
        return payloadtype1;
    }

    public void setPayloadtype1(String payloadtype1) {
        this.payloadtype1 = payloadtype1;
    } 

  @Schema(description = "(Not Mandatory)User can enter any character in the field with a maximum of 9 Chinese characters or 55 ASCII characters")

  public String getXconnUserInput() {
      // The 9 Chinese / 55 ASCII character limit in the Schema is not checked, so longer input is
      // stored in full.
      return xconnUserInput;
  }

  public void setXconnUserInput(String xconnUserInput) {
      this.xconnUserInput = xconnUserInput;
  }
  
    @Schema(description = "(Not Mandatory) Service connection name,Applicable for Tunnel Provisioning via WSRC if it is a switched out request")
    public String getServiceConnName() {
        // Returned as sent. A null value means no switched-out service name was given.
        return serviceConnName;
    }

    public void setServiceConnName(String serviceConnName) {
        this.serviceConnName = serviceConnName;
    }

    @Schema(description = "(Mandatory)This attribute used for grouping Two or more services" )
    public String getDiversitygroup() {
        // The Schema calls this mandatory, but a null is accepted and returned without complaint.
        return diversitygroup;
    }

    public void setDiversitygroup(String diversitygroup) {
    	this.diversitygroup = diversitygroup;
    }

    @Schema(description = "(Not Mandatory)Indicates whether the operation should be rolled back in case of failure."
    		+ " This field shall be displayed for service and infrastructure connections. For OTSiG Tunnel connections,"
    		+ "this field is disabled."
    		+ " Allowable values: True, False ")
    public boolean getrollBack() {
        // Reads the boolean rollBack. A request that never mentions it reports false.
        return rollBack;
    }

    public void setrollBack(boolean rollBack) {
        this.rollBack = rollBack;
    }
    
    @Schema(description = "(Mandatory)Connection Shape. Allowable Values : 1 (ADD_DROP_A) ,2 (ADD_DROP_Z) ,5 (DOUBLE_ADD_DROP) ,8 (SIMPLE), 9 (DOUBLE_SIMPLE)")
    public String getConnshape() {
        // Returns the shape code text, for example "5" for the value the Schema calls
        // DOUBLE_ADD_DROP.
        return connshape;
    }

    public void setConnshape(String connshape) {
        this.connshape = connshape;
    }

    @Schema(description = "(Not Mandatory)This field shall be displayed for service and infrastructure connections"
    		+" For auto-discovered connections the customer name shall be blank ")
    public String getCustomerName() {
        // May be null or empty. Blank names for auto-discovered connections are a rule for
        // callers, not enforced here.
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Schema(description = "(Not Mandatory)The name or identifier of the connection. "
    		+ "User can enter any character in the connection name field. "
    		+ "If no name is provided, the system will automatically assign a unique name to the connection.")
    public String getConnectionname() {
        // Null when the client leaves naming to the system; no name is generated in this class.
        return connectionname;
    }

    public void setConnectionname(String connectionname) {
        this.connectionname = connectionname;
    }

    @Schema(description = "(Not Mandatory)User can enter any character in the connection Alias field."
    		+ " If no name is provided,the system shall set the Connection Alias to the same value as the Connection name.")
    public String getConnectionalias() {
        // Not defaulted to connectionname here; a null alias stays null.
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

    @Schema(description = "(Mandatory) It depends on the user requirements, as specified by the client and"
    		+ " the service rate type."
    		+ "Allowable values: ODU0, ODU1, ODU2, ODU3, ODU4, ODU2E, ODU3E2, OTU1, OTU2, OTU3, OTU4, OTU2E, OTU3E, ODUflex, OCH, "
    		+ "OMS, OTL4_4, OTU4X2, OTU4Half, OTU4Halfx5, OTSIGTunnel, OMSBAND,"
    		+ " OC192_STS192_RS_STM64, OC48_STS48_RS_STM16.")
    public String getTrailrate() {
        // One of the rate tokens listed above, as text. No check ties it to servicerate or
        // serviceratetype.
        return trailrate;
    }

    public void setTrailrate(String trailrate) {
        this.trailrate = trailrate;
    }

    @Schema(description = "(Mandatory) service rate is applicable only in the case of service provisioning.\n\n"
            + "1. If the Service Rate Type is Optical or MultiLayer Optical, "
            + "Service Rates are ODU0, ODU1, ODU2E, ODU2, ODU1f, ODU3, ODU4, ODUflex, OMS, and OCH.\n\n"
            + "2. If the Service Rate Type is Ethernet or  MultiLayer Ethernet, "
            + "Service Rates (serviceRate(containerType)) are 1GBE(ODU0, OPTSG, ODUflex), 1GBEConv(ODU0, OPTSG, ODUflex), 10GBE(ODU2, ODU2E), "
            + "25GBE(ODUflex), 40GBE(ODU3), 100GBE(ODU4, ODUTC1), 40GbeMLD(ODUflex, "
            + "ODUTC4), 400GBE(ODUflex, ODUTC4), Flexible Rate Client(ODUflex, ODUTC4) "
            + "and Fast Ethernet(ODU0, OPTSG, ODUflex).\n\n"
            + "3. If the Service Rate Type is SDH or MultiLayer SDH, Service Rates "
            + "(serviceRate(containerType)) are STM-256(ODU3), STM-64(ODU2), STM-"
            + "64MS(ODU2), ENCRYPTED_STM-64(ODU2), STM-16(ODU1), STM-"
            + "16MS(ODU1), STM-4(ODU0), and STM-1(ODU0).\n\n"
            + "4. If the Service Rate Type is SONET or MultiLayer SONET, Service "
            + "Rates (serviceRate(containerType)) are OC-768(ODU3), OC-192(ODU2) ,ENCRYPTED_OC-192(ODU2), "
            + "OC-48(ODU1), OC-12(ODU0), and OC-3(ODU0).\n\n"
            + "5. If the Service Rate Type is CBR or MultiLayer CBR, Service Rates "
            + "(serviceRate(containerType)) are CBR25G(ODU1, OPTSG), CBR10G3(ODU2E)\n\n"
            + "6. If the Service Rate Type is Data or MultiLayer Data, Service Rates "
            + "(serviceRate(containerType)) are FC100(ODU0, OPTSG), "
                    + "FC200(ODU1, OPTSG), FC400(ODU1, ODUflex), FC800(ODUflex, ODU2, ODU2E), "
            + "FC1200(ODUflex, ODU2, ODU2E), FC1600(ODUflex, ODU2, ODU3, ODU4), "
            + "FC1600NOPM(ODUflex, ODUTC4), FC3200(ODUflex, ODUTC4), "
            + "ENCRYPTED_32GFC(ODUflex, ODUTC4), ENCRYPTED_8GFC(ODUflex, ODUTC4), "
            + "ENCRYPTED_16GFC(ODUflex, ODUTC4), ENCRYPTED_16GFCNOPM(ODUflex, ODUTC4), "
            + "HDSDI(ODU1, OPTSG), HDSDI_subrate(NA, ODU0, ODU1, ODU2E, ODU2, ODU1f, "
            + "ODU3, ODU3E2 ODU4, ODUflex, OPTSG, ODUTC1, ODUTC4, ODUTC8, Use "
            + "NE Value), "
            + "HDSDI_Nominal(NA, ODU0, ODU1, ODU2E, ODU2, ODU1f, ODU3, ODU3E2 "
            + "ODU4, ODUflex, OPTSG, ODUTC1, ODUTC4, ODUTC8, Use NE Value), "
            + "SDSDI(ODU1, OPTSG), DVBASI(NA, ODU0, ODU1, ODU2E, ODU2, ODU1f, ODU3, "
            + "ODU3E2 ODU4, ODUflex, OPTSG, ODUTC1, ODUTC4, ODUTC8, Use NE Value), "
            + "DDR(ODUflex, ODUTC4), 3GSDI(ODUflex, ODUTC4), 3GSDI_Subrate(NA, ODU0, "
            + "ODU1, ODU2E, ODU2, ODU1f, ODU3, ODU3E2 ODU4, ODUflex, OPTSG, ODUTC1, "
            + "ODUTC4, ODUTC8, Use NE Value), 3GSDI_Nominal(NA, ODU0, ODU1, ODU2E, "
            + "ODU2, ODU1f, ODU3, ODU3E2 ODU4, ODUflex, OPTSG, ODUTC1, ODUTC4, "
            + "ODUTC8, Use NE Value), DVBVIDEO(OPTSG), SDI-3G(OPTSG), "
            + "HDSDINTSC(OPTSG), 3GSDINTSC(OPTSG), FICON1G(OPTSG), FICON2G(OPTSG) and FICON4G(OPTSG)\n\n"
            + "7. If the Service Rate Type is Subrate Ethernet, Service Rates are 100Mbs and 1GBE\n")

    public String getServicerate() {
        // The large table above, from service rate type to rate and container, is documentation
        // only; the stored text may be any rate.
        return servicerate;
    }

    public void setServicerate(String s) {
        // The parameter is named s, as in several setters below; the value is stored unchanged.
        this.servicerate = s;
    }

    @Schema(description = "(Mandatory)Service Rate Type. Allowable Values :Ethernet,SONET,SDH,Optical,CBR,Data,Trail,SubrateEthernet")
    public String getServiceratetype() {
        // Type tokens such as "Ethernet" or "SDH" are stored exactly as given, with no case
        // normalisation, so "ethernet" is kept lower-case.
        return serviceratetype;
    }

    public void setServiceratetype(String s) {
        this.serviceratetype = s;
    }

    @Schema(description = "(Mandatory) for protected connections, Protection Type [9- unprotected/11- protected],Allowable Values :9,11 ")
    public String getProtectiontype() {
        // Holds "9" or "11" as text, never as an int, so numeric comparisons need parsing by the
        // caller.
        return protectiontype;
    }

    public void setProtectiontype(String s) {
        this.protectiontype = s;
    }

    @Schema(description = "(Mandatory)only for protected connections. Default value will be false. Allowable values true and false")
    public String getProtection() {
        // A true/false text flag, independent of protectiontype above.
        return protection;
    }

    public void setProtection(String s) {
        this.protection = s;
    }

    @Schema(description = "(Mandatory) Forward Error Correction:Applicable only for Infra (Non-OtSig) and Alien Services."
	    + " Allowable Values: UseNEValue, RSFEC,EFEC, EFEC2,AFEC, SDFEC, NOFEC. In shared payload "
	    + "we have selected as UseNEValue")
    public String getFec() {
        // FEC token text, for example "RSFEC" or "UseNEValue".
        return fec;
    }

    public void setFec(String s) {
        this.fec = s;
    }

    @Schema(description = "(Mandatory) Logical Optical Physical Connection:Applicable only"
    + " to Logical Link connections where ports are unterminated and service ports are terminated. The default value is false."
        + " Allowable values are true or false.")
    public String getLopc() {
        // A true/false text flag; null when absent, not the false default the Schema mentions.
        return lopc;
    }

    public void setLopc(String s) {
        this.lopc = s;
    }

    @Schema(description = "(Mandatory) only for Ason routed connections. Allowable Values : norestore,SBR,GR")
    public String getRestoration() {
        // One of norestore, SBR or GR as text.
        return restoration;
    }

    public void setRestoration(String s) {
        this.restoration = s;
    }

    @Schema(description = "(Mandatory) only for ason routed connections.True: ASON-Logical Link Connection, False: for all other type of connections."
            + " Allowable Values :true,false", hidden = true)
    public String getMRNTunnel() {
        // The getter's Schema is hidden, while the field's Schema is visible in the model.
        return mrnTunnel;
    }

    public void setMRNTunnel(String s) {
        this.mrnTunnel = s;
    }

    @Schema(description = "(Mandatory) only for ASON Overlay connections")
    public String getAsonOverlay() {
        // Free text with no listed values.
        return asonOverlay;
    }

    public void setAsonOverlay(String asonOverlay) {
        this.asonOverlay = asonOverlay;
    }

    @Schema(description = "(Mandatory) only for ASON tunnel connections,ASON Connection Type. If the connection "
        + "type is ASON Routed and the rate is OTSiG Tunnel, the Tunnel Type will be MRN Terminated by default. If the rate"
        + " is ODU4, the Tunnel Type may be either MRN Unterminated or MRN Terminated."
        + "Allowable Values: noTunnel, MRN UntermTunnel,MRN TermTunnel")
    public String getASONConnectionType() {
        // Tunnel-type text such as "noTunnel". The choice of MRN Terminated for OTSiG tunnels
        // described above is not made here.
        return asonConnectionType;
    }

    public void setASONConnectionType(String s) {
        this.asonConnectionType = s;
    }

    @Schema(description = "(Mandatory) for only L2 services, Committed Information Rate. Allowable Values :0,1,2,3,4,5,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getCirrate() {
        // Numeric text from the listed steps, for example "100". A value between steps, such as
        // "12", is still stored.
        return cirrate;
    }

    public void setCirrate(String s) {
        this.cirrate = s;
    }

    @Schema(description = "(Mandatory) for only L2 services, Error Information Rate. Allowable Values :0,1,2,3,4,5,,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getEirrate() {
        // Same list as cirrate; any text is stored.
        return eirrate;
    }

    public void setEirrate(String s) {
        this.eirrate = s;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, Committed Burst Size. Allowable Values :CBS16,CBS32,CBS64,CBS128,CBS256,CBS512,CBS1024,CBS2048,CBS4096,CBS8192,CBS16384")
    public String getCbs() {
        // Burst token text such as "CBS64", stored unchecked.
        return cbs;
    }

    public void setCbs(String s) {
        this.cbs = s;
    }

    @Schema(description = "(Mandatory) for only L2 services, Error Burst Size. Allowable Values : CBS16,CBS32,CBS64,CBS128,CBS256,CBS512,CBS1024,CBS2048,CBS4096,CBS8192,CBS16384")
    public String getEbs() {
        // Burst token text, stored unchecked.
        return ebs;
    }

    public void setEbs(String s) {
        this.ebs = s;
    }

    @Schema(description = "(Mandatory)Carrier ethernet VLAN, for SubRate Provisioning."
			+ "Note:A 100 character string. user shall enter all, none, or a comma-separated list and/or range of values, e.g., '1,5,10-99'")
    public String getCevlan() {
        // Kept verbatim; "1,5,10-99" is not expanded into individual VLAN ids.
        return cevlan;
    }

    public void setCevlan(String s) {
        this.cevlan = s;
    }

    @Schema(description = "(Mandatory)Service VLAN, for SubRate Provisioning. Allowable Values : Integer from 1-4095")
    public String getSvlan() {
        // Numeric text. The 1-4095 range is not checked, so "0" or "5000" pass through.
        return svlan;
    }

    public void setSvlan(String s) {
        this.svlan = s;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, AZ Committed Burst Size. Allowable Values :CBS16,CBS32,CBS64,CBS128,CBS256,CBS512,CBS1024,CBS2048,CBS4096,CBS8192,CBS16384")
    public String getXmnAZCBS() {
        // The AZ and ZA burst and rate accessors below are plain pass-throughs; each direction
        // must be set on its own.
        return xmnAZCBS;
    }

    public void setXmnAZCBS(String xmnAZCBS) {
        this.xmnAZCBS = xmnAZCBS;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, ZA Committed Burst Size. Allowable Values :CBS16,CBS32,CBS64,CBS128,CBS256,CBS512,CBS1024,CBS2048,CBS4096,CBS8192,CBS16384")
    public String getXmnZACBS() {
        return xmnZACBS;
    }

    public void setXmnZACBS(String xmnZACBS) {
        this.xmnZACBS = xmnZACBS;
    }

    @Schema(description = "(Mandatory) and applicable for L2 services, AZ Committed Information Rate. Allowable Values :0,1,2,3,4,5,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getXmnAZCIR() {
        return xmnAZCIR;
    }

    public void setXmnAZCIR(String xmnAZCIR) {
        this.xmnAZCIR = xmnAZCIR;
    }

    @Schema(description = "(Mandatory) and applicable for L2 services, ZA Committed Information Rate. Allowable Values :0,1,2,3,4,5,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getXmnZACIR() {
        return xmnZACIR;
    }

    public void setXmnZACIR(String xmnZACIR) {
        this.xmnZACIR = xmnZACIR;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, AZ Peak Burst Size. Allowable Values :16,32,64,128,256,512,1024,2048,4096,8192,16384")
    public String getXmnAZPBS() {
        // Peak burst sizes use bare numbers such as "64", unlike the CBS-prefixed tokens of the
        // committed burst fields.
        return xmnAZPBS;
    }

    public void setXmnAZPBS(String xmnAZPBS) {
        this.xmnAZPBS = xmnAZPBS;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, ZA Peak Burst Size. Allowable Values :16,32,64,128,256,512,1024,2048,4096,8192,16384")
    public String getXmnZAPBS() {
        return xmnZAPBS;
    }

    public void setXmnZAPBS(String xmnZAPBS) {
        this.xmnZAPBS = xmnZAPBS;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, AZ Peak Information Rate, Allowable Values :0,1,2,3,4,5,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getXmnAZPIR() {
        return xmnAZPIR;
    }

    public void setXmnAZPIR(String xmnAZPIR) {
        this.xmnAZPIR = xmnAZPIR;
    }

    @Schema(description = "(Mandatory) only for subrate Ethernet templates, ZA Peak Information Rate. Allowable Values :0,1,2,3,4,5,6,7,8,9,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95,100,150,200,250,300,350,400,450,500,550,600,650,700,750,800,850,900,950,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,9500,10000")
    public String getXmnZAPIR() {
        return xmnZAPIR;
    }

    public void setXmnZAPIR(String xmnZAPIR) {
        this.xmnZAPIR = xmnZAPIR;
    }

    @Schema(description = "(Mandatory) for protected connections, A-end work port is required. Allowable Values : porta,portb")
    public String getAendworkport() {
        // "porta" or "portb" as text.
        return aendworkport;
    }

    public void setAendworkport(String s) {
        this.aendworkport = s;
    }

    public String getOmsProtectionMode() {
        // Plain getter; the Schema for this property sits on setOmsProtectionMode.
        return omsProtectionMode;
    }

    @Schema(description = "(Mandatory) when OMSP Protection is selected. Allowable Values : None, Enforced, BestEffort")
    public void setOmsProtectionMode(String omsProtectionMode) {
        // The Schema annotation is on this setter instead of the getter.
        this.omsProtectionMode = omsProtectionMode;
    }

    public String getOpticalImpairmentRouting() {
        // Plain getter; the Schema sits on setOpticalImpairmentRouting.
        return opticalImpairmentRouting;
    }

    @Schema(description = "(Not Mandatory) Applicable for ason routed connections which can be either infrastructure connections or NNI services. Allowable Values : 0,1,2")
    public void setOpticalImpairmentRouting(String opticalImpairmentRouting) {
        this.opticalImpairmentRouting = opticalImpairmentRouting;
    }

    @Schema(description = "(Mandatory) Only for Infra (Non-OtSig) and Alien Service. Allowable Values : Absolute,Differential,Use Ne Value")
    public String getPhaseEncoding() {
        // Phase-encoding token text, stored unchecked.
        return phaseEncoding;
    }

    public void setPhaseEncoding(String phaseEncoding) {
        this.phaseEncoding = phaseEncoding;
    }

    @Schema(description = "(Mandatory) Only for Infra (Non-OtSig). Allowable values:8QAM,16QAM,QPSK,SP-QPSk,Use NE Value")
    public String getEncoding() {
        // Reads the same field that getEncodingMode reads.
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    // Alias of the encoding field under the encodingMode property name.
    @Schema(description = "(Mandatory) This is applicable to infrastructure connection,AsonRouted connections and Logical links. If neither the From Port nor the To Port supports the Encoding parameter, the initial value of the Encoding parameter shall be Use NE Values\"\n"
        + "+                       + \"The Encoding parameter shall appear on the Service Definition Panel of the Modify Route page if the connection rate is OTU4x2 or OTU4 and at least one connection endpoint on\"\n" +
        "+                       + \"a D5X500/D5X500L/D5X500Q, 4UC400, 2UC400/2UC400E, 2UX200, DA2C4(E) or S2AD200H/S2AD200R card.Allowable Values : 8QAM,16QAM,QPSK,SP-QPSK,Use Ne Value")
    public String getEncodingMode() {
        // Returns the encoding field, so getEncoding and getEncodingMode always agree. Either
        // getter shows the most recent write made through setEncoding or setEncodingMode.
        return encoding;
    }

    public void setEncodingMode(String encodingMode) {
        // Overwrites encoding. If a JSON body carries both encoding and encodingMode, whichever
        // one Jackson applies last decides the stored value.
        this.encoding = encodingMode;
    }

    @Schema(description = "(Mandatory) Only for Infra (Non-OtSig) and Alien Service. Allowable Values : Single,Super,Alien")
    public String getWaveShape() {
        // Wave-shape token text such as "Single".
        return waveShape;
    }

    public void setWaveShape(String waveShape) {
        this.waveShape = waveShape;
    }


    @Schema(description = "(Mandatory) for tunnel creation, Line Mode Profile. "
        + "Allowable Values :1,2,3,4,5,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,"
        + "25,26,27,28,29,31,32,33,34,38,39,40,41,42,43,52,54,55,56,61,63,66,69,71,73,74,75 "
        + "and Range for GX profile is 100000 to 100461")
    public String getLineModeProfile() {
        // Profile id text. The GX range mentioned, 100000 to 100461, is not checked.
        return lineModeProfile;
    }

    public void setLineModeProfile(String profileId) {
        // The parameter is named profileId but is stored into lineModeProfile.
        this.lineModeProfile = profileId;
    }

    @Schema(description = "(Mandatory) for Tunnel. Applicable for Baudrate "
        + "Flexible Profile Provisioning where, the user can customize the Baudrate value according to a "
        + "specific range of values")
    public String getLineModebaudrate() {
        // Baud rate text; the range that applies is not known to this class.
        return lineModebaudrate;
    }

    public void setLineModebaudrate(String lineModebaudrate) {
        this.lineModebaudrate = lineModebaudrate;
    }

    @Schema(description = "(Mandatory) for creation of alien OCH services.Default:None. "
        + "Allowable values:512,513,514,515,517,522,523,524,525,526,527,528")
    public String getAlienProfile() {
        // Profile number text such as "512". Null means no alien profile was sent; the Schema's
        // "None" default is not assigned.
        return alienProfile;
    }

    public void setAlienProfile(String alienProfile) {
        this.alienProfile = alienProfile;
    }

    @Schema(description = "(Mandatory) Only if LatencyConstraintPolicy is selected, that is True. "
            + "Allowable range :0 to 10000000")
    public String getMinLatencyForRouting() {
        // Microsecond bounds held as text, for example "0" up to "10000000". The min and max
        // fields are not compared with each other here.
        return minLatencyForRouting;
    }

    public void setMinLatencyForRouting(String minLatencyForRouting) {
        this.minLatencyForRouting = minLatencyForRouting;
    }

    @Schema(description = "(Mandatory) Only if LatencyConstraintPolicy is selected,that is True.Latency value "
            + "should be whole number, which represents Microseconds")
    public String getMaxLatencyForRouting() {
        // Whole-number microseconds as text. No check that it is at least minLatencyForRouting.
        return maxLatencyForRouting;
    }

    public void setMaxLatencyForRouting(String maxLatencyForRouting) {
        this.maxLatencyForRouting = maxLatencyForRouting;
    }

    @Schema(description = "(Mandatory) for Flexible Rate Client Provision. Allowable Values :1.25,2.5,3.75,5,6.25,7.5,8.75,10,11.25,12.5,13.75,15,16.25,17.5,18.75,20,21.25,22.5,23.75,25,26.25,27.5,28.75,30,31.25,32.5,33.75,35,36.25,37.5,38.75,40,41.25,42.5,43.75,45,46.25,47.5,48.75,50,51.25,52.5,53.75,55,56.25,57.5,58.75,60,61.25,62.5,63.75,65,66.25,67.5,68.75,70,71.25,72.5,73.75,75,76.25,77.5,78.75,80,81.25,82.5,83.75,85,86.25,87.5,88.75,90,91.25,92.5,93.75,95,96.25,97.5,98.75,100,112.5,125,150,162.5")
    public String getBandwidth() {
        // Decimal text such as "1.25"; no rounding or list check.
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    @Schema(description = "(Mandatory) for SubSea Connections")
    public String getSubsea() {
        // Free text for subsea connections.
        return subsea;
    }

    public void setSubsea(String subsea) {
        this.subsea = subsea;
    }

    @Schema(description = "(Not Mandatory)Latency Default :false ,can be set to true. Allowable values: true, false.")
    public String getLatency() {
        // Reads latency, bound under the JSON key Latency.
        return latency;
    }
    public void setLatency(String latency) {
        this.latency = latency;
    }
    
    @Schema(description = "(Mandatory) for Ason Routed Connections. Allowable Values :true,false")
    public String getOpenSNCP() {
        // Reads openSNCP, which is declared much further down with the JSON key OpenSNCP. Java
        // allows an instance field to be used before its declaration appears.
        return openSNCP;
    }
    public void setOpenSNCP(String opensncp) {
        // The parameter is spelled opensncp, all lower case.
        this.openSNCP = opensncp;
    }

    @Schema(description = "(Not Mandatory) Network Slice Id ,a 64 character string")
    public String getNtwSliceId() {
        // Free text. The 64-character limit in the Schema is not enforced.
        return ntwSliceId;
    }

    public void setNtwSliceId(String ntwSliceId) {
        this.ntwSliceId = ntwSliceId;
    }

    @Schema(description = "(Not Mandatory)LatencyConstraintPolicy. Allowable Values : minLatency,maxTargetLatency")
    public String getLatencyConstraintPolicy() {
        // Either "minLatency" or "maxTargetLatency", which decides how latencyValue is read.
        return latencyConstraintPolicy;
    }
    public void setLatencyConstraintPolicy(String latencyConstraintPolicy) {
        this.latencyConstraintPolicy = latencyConstraintPolicy;
    }

    
    @Schema(description = "(Mandatory) Only if LatencyConstraintPolicy parameter is selected,i.e True. Allowable values:True or False for minLatency and Integer value for maxTargetLatency  ")
    public String getLatencyValue() {
        // A true/false word when the policy is minLatency, or an integer as text when it is
        // maxTargetLatency.
        return latencyValue;
    }
    public void setLatencyValue(String latencyValue) {
        this.latencyValue = latencyValue;
    }

    @Schema(description = "For ASON Routed Connection in submarine network the default value <<Use NE Value>> only apply as GMRE manages them automatically, the system will so ignore any user value modification, Allowable Values : Use NE Value,ASE Disabled,Auto ASE Fail,Auto ASE Failure and Restore",hidden=true)
    public String getASEControlMode() {
        // The getter's Schema is hidden. The submarine-network rule it describes is applied
        // elsewhere, if anywhere.
        return aseControlMode;
    }

    public void setASEControlMode(String ASEControlMode) {
        // The parameter is capitalised ASEControlMode; it is stored into aseControlMode.
        this.aseControlMode = ASEControlMode;
    }

    @Schema(description = "(Not Mandatory) Ability to set an hold time before ASE is inserted (for channel replacement).The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.")
    public String getASEHoldOffTimer() {
        // Text such as "8"; the 8-60 range is not checked.
        return aseHoldOffTimer;
    }

    public void setASEHoldOffTimer(String ASEHoldOffTimer) {
        this.aseHoldOffTimer = ASEHoldOffTimer;
    }

    @Schema(description = "(Not Mandatory)This parameter is set on the OTSiG ports which means it applies to the creation of OTSIG tunnels. Allowable values:Amplified,Use NE value,Unamplified")
    public String getLinkSpan() {
        // Returns linkspan; the capital S exists only in the accessor names.
        return linkspan;
    }

    public void setLinkSpan(String linkspan) {
        this.linkspan = linkspan;
    }

    /**
     * Starts as an empty LinkedHashMap, so getAdditionalInfo on a fresh request never returns null
     * and keys keep their insertion order. setAdditionalInfo replaces the map outright, and
     * passing null removes that guarantee.
     */
    private Map<String, String> additionalInfo = new LinkedHashMap<>();

    /**
     * Per-port details as OtnConnectionPortTP objects. Each one is null unless the client supplies
     * it.
     */
    public OtnConnectionPortTP fromport1_AdditionalInfo;
    public OtnConnectionPortTP fromport2_AdditionalInfo;
    public OtnConnectionPortTP toport1_AdditionalInfo;
    public OtnConnectionPortTP toport2_AdditionalInfo;

    /**
     * Timeslot lists as comma-separated text, one field per port number. They are not split or
     * counted here.
     */
    public String port1timeslot;
    public String port2timeslot;
    public String port3timeslot;
    public String port4timeslot;
    /**
     * The field's Schema is hidden, as is the getter's. Jackson still binds the value.
     */
    @Schema(hidden=true)
    public String transmissionmode;
    /**
     * Routing mode code as text: "0", "1" or "4" per the getter.
     */
    public String routing;
    /**
     * Order step code as text, for example "8".
     */
    public String orderstep;
    public String routedisplay;
    public String containerrate;
    public String signalType;
    /**
     * Client selector text, one general field and one per end. Each end is set independently.
     */
    public String clientSel;
    public String a1ClientSel;
    public String z1ClientSel;
    public String a2ClientSel;
    public String z2ClientSel;
    /**
     * The JSON key is LOSPropagation, and the accessors are getLOSPropagation and
     * setLOSPropagation.
     */
    @JsonProperty("LOSPropagation")
    @Schema(description = "(Not Mandatory)LOS Propagation, Allowable Values : AendOnly (A End Laser On),ZendOnly (Z End Laser On),BothAZ (Both A and Z End Laser On),NeitherAZ (Both A and Z End Laser Off),UseNEValue ")
    public String losPropagation;
    /**
     * A legacy parameter; its getter's Schema is hidden.
     */
    public String xmnActualBitRate;
    /**
     * The field Schema is hidden. The accessors are getSSFDelayTimer and setSSFDelayTimer, and the
     * setter returns the stored value.
     */
    @Schema(hidden=true)
    public String ssfDelayTimer;
    
    /**
     * Polarization text. setPolarization returns the stored value.
     */
    public String polarization;
    public String odukAZSrcTrace;
    public String odukZASrcTrace;
    public String odukTraceMismatchDectMode;
    public String odukTraceMismatchAction;
    public String xmnAZClientClassificationMode;
    public String xmnZAClientClassificationMode;
    /**
     * The JSON key is ProvisionedBitRate. Values such as "11049" are kept as text, with no
     * conversion to a decimal rate.
     */
    @JsonProperty("ProvisionedBitRate")
    @Schema(description = "(Not Mandatory)Provisioned Bit Rate. Allowable Values : UseNEValue, 10.709(10709),11.049(11049), 11.096(11096)")
    public String provisionedBitRate;
    /**
     * The JSON key is ProvisionedBitRateDsr.
     */
    @JsonProperty("ProvisionedBitRateDsr")
    public String provisionedBitRateDsr;
    public String fecEnable;
    public String asymInterwk;
    /**
     * The JSON key is Odu4InterworkingMode.
     */
    @JsonProperty("Odu4InterworkingMode")
    public String odu4InterworkingMode;
    public String encryptionState;
    public String encryptionNextKey;
    public String encryptionWKAT;
    public String encryptionSwitchOverToNextKey;
    public String payloadType;

    /**
     * The JSON key is PayloadTypeMismatchResponse.
     */
    @JsonProperty("PayloadTypeMismatchResponse")
    public String payloadTypeMismatchResponse;

    /**
     * The accessors are spelled getmappingMode and setmappingMode, with a lower-case m after
     * get/set, while the field is mappingmode.
     */
    @Schema(description = "(Not Mandatory) Mapping Mode.Allowable Values : UseNEValue,Async,BitSync")
    public String mappingmode;

    /**
     * The JSON key is EncapsulationMode.
     */
    @JsonProperty("EncapsulationMode")
    public String encapsulationMode;

    /**
     * Free-text settings with ordinary accessors. timeSlotL1 expects ampersand-separated timeslots
     * rather than commas.
     */
    public String apsEnable;
    public String ssmSupport;
    public String outQl;
    public String timeSlotL1;
    public String spectrumWidth;
    public String guardBand;
    /**
     * The JSON key is CsfDelayTimer; the accessors are getCSFDelayTimer and setCSFDelayTimer, and
     * the setter returns the stored value.
     */
    @JsonProperty("CsfDelayTimer")
    @Schema(hidden=true)
    public String csfDelayTimer;

    /**
     * The JSON key is ClientPortHoldoffTimer.
     */
    @JsonProperty("ClientPortHoldoffTimer")
    public String clientPortHoldoffTimer;
    /**
     * The JSON key is CSFHoldOff, and the field Schema is hidden.
     */
    @JsonProperty("CSFHoldOff")
    @Schema(hidden=true)
    public String csfHoldoff;
    /**
     * The JSON key is SSFHoldOff, and the field Schema is hidden.
     */
    @JsonProperty("SSFHoldOff")
    @Schema(hidden=true)
    public String ssfHoldoff;

    /**
     * Null when absent rather than an empty list, so callers must check before iterating.
     */
    public List<OtnConnTxParams> txParamData;
    /**
     * ASON restoration settings held as text, each with a plain getter and setter below.
     */
    public String tcmLevel;
    public String waitForServerRestoration;
    public String preferredRestorationMode;
    public String reversionMode;
    public String maxlatency;
    public String defaultsetuppriority;
    public String defaultpriority;
    /**
     * Colour profile names as text. The Schema defaults NoColor and AllColors are not assigned
     * here.
     */
    public String includecolorprofile;
    public String excludecolorprofile;
    public String scId;
    public String softRevertiveSncpMode;
    public String softRevertiveSncpTimeout;
    public String pathAlarmMoveMaxAttempt;
    public String pathAlarmMoveHoldOffTime;
    public String maxRestorationAttempts;
    public String maxSpareRestorationAttempts;
    public String disableGmreOpticalFeasibility;
    /**
     * The JSON key matches the field name. The accessors carry no Schema of their own.
     */
    @JsonProperty("optimizeMode")
    @Schema(description = "(Not Mandatory) This Parameter supports Automatic Route Optimization.Allowable values:Disabled,Violations Only,3R Only,Always Optimize.Default value is:Disabled")
    public String optimizeMode;
    /**
     * Holds one total in seconds as text. Converting days, hours, minutes and seconds into this
     * total happens outside this class; for example, 5 minutes arrives as "300".
     */
    @JsonProperty("optimizeTimerTotalSeconds")
    @Schema(description = "(Not Mandatory) This Parameter supports Automatic Route Optimization.This Attribute will get enabled only if optimizeMode values are 'Violations Only' and '3R Only'.optimizeTimerDays, optimizeTimerHours, optimizeTimerMinutes, optimizeTimerSeconds are get converted to optimizeTimerTotalSeconds.Optimize Timer should be between 5 minutes to 28 days.")
    public String optimizeTimerTotalSeconds;
    /**
     * Diversity rule text. Its "Most disjoint" default is not assigned here.
     */
    @JsonProperty("diversityMode")
    @Schema(description = "(Not Mandatory) This Parameter supports the diversity rule for ASON routed protected service. Possible values are SRG diverse, Link diverse and Most disjoint(default)")
    public String diversityMode;
    /**
     * The JSON key zaLineModeProfile binds to zaProfileId, while the accessors follow the field
     * name (getZaProfileId).
     */
    @JsonProperty("zaLineModeProfile")
    @Schema(description = "Profile id to configure in Z to A direction. Applicable only for Custom Expert Profiles. Recommended to be compatible with profile id. Range 10000 - 20000")
    public String zaProfileId;

    /**
     * Private, so it is reachable only through its accessors. toString still prints it.
     */
    private String autoReversionWithSRGViolation;

    /**
     * The JSON key sncpLegDiversity binds to sncpDiversityMode. The setter is spelled
     * setsncpDiversityMode, with a lower-case s.
     */
    @JsonProperty("sncpLegDiversity")
    public String sncpDiversityMode;

    /**
     * Client-side protection settings, all numeric or word codes held as text, such as "1" for one
     * protection type.
     */
    public String clientprotectiontype;
    public String clientSwitchMode;
    public String clientholdofftime;
    public String clientprotectedMethod;
    public String clientprotectingMethod;
    public String clientsignaldegrade;
    public String clientwaittime;
    public String clientrevertivemode;
    /**
     * Network-side counterparts of the client protection fields. They are set independently, so no
     * client value is copied across.
     */
    public String nwkprotectiontype;
    public String nwkSwitchMode;
    public String nwkholdofftime;
    public String nwkprotectedMethod;
    public String nwkprotectingMethod;
    public String nwksignaldegrade;
    public String nwkwaittime;
    public String nwkrevertivemode;
    /**
     * Protection type for ASON sub-networks. The accessors are spelled getasonsubntwkprttype and
     * setasonsubntwkprttype.
     */
    public String asonsubntwkprttype;

    /**
     * The JSON key is OpenSNCP; getOpenSNCP and setOpenSNCP, declared earlier, read and write this
     * field.
     */
    @JsonProperty("OpenSNCP")
    public String openSNCP;

    /**
     * Performance-monitoring settings for the 15-minute and 24-hour periods. Each getter's Schema
     * is hidden, but the values are still bound.
     */
    public String pm15min;
    public String pmdata15;
    public String direction15;
    public String tpmonitor15;
    public String reportinfo15;
    public String pm24hr;
    public String pmdata24;
    public String direction24;
    public String tpmonitor24;
    public String reportinfo24;
    public String nimEnabled;
    public String linkUtilProfile;
    public String alarmEnable;
    public String autoInService;
    public String autoInServiceTimer;
    public String portAdminState;
    /**
     * OSNR switches per end as text: "NOTSET", "Enable" or "Disable".
     */
    public String a1osnr;
    public String a2osnr;
    public String z1osnr;
    public String z2osnr;
    public String a1sigosnr;
    public String z1sigosnr;
    public String routingeffort;

    /**
     * Routing and frequency settings as text. routefrequency2 and routefrequencyforsubsea are
     * separate fields, not derived from routefrequency.
     */
    public String physicalLinkDiversity;
    public String diversityRule;
    public String routefrequency;
    public String routefrequency2;
    public String ordersensitive;
    public String sysAssignFreq;
    public String offsetFreqForRouting;
    public String effectiveFreqForRouting;
    public String routefrequencyforsubsea;
    /**
     * Routing constraint and destination-leg lists. Each has two setters, so either setter name
     * replaces the whole list.
     */
    public List<OtnRoutingConstraints> otnRoutingConstraints;
    public List<OtnDestinationLegs> otnDestinationLegs;
    /**
     * Wave-key settings for the AZ and ZA directions, each stored independently.
     */
    public String wavekeyConfig;
    public String wavekeytype;
    public String azwavekeypref;
    public String zawavekeypref;
    public String wavekeyassignment;
    public String azwavekeypair;
    public String zawavekeypair;
    public String azwavekeyrekey;
    public String zawavekeyrekey;
    public String hassdx;
    /**
     * Up to four frequencies, each with its own AZ and ZA wave-key pair text.
     */
    public String freq1;
    public String freq1azwavekeypair;
    public String freq1zawavekeypair;
    public String freq2;
    public String freq2azwavekeypair;
    public String freq2zawavekeypair;
    public String freq3;
    public String freq3azwavekeypair;
    public String freq3zawavekeypair;
    public String freq4;
    public String freq4azwavekeypair;
    public String freq4zawavekeypair;
    public String allowUncommissioned;
    public String provisionwavekey;


    @Schema(hidden = true)
    public Map<String, String> getAdditionalInfo() {
        // Returns the stored map itself, not a copy, so changes a caller makes to it change this
        // request.
        return additionalInfo;
    }

    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        // Replaces the map reference. Passing null makes later getAdditionalInfo calls return
        // null.
        this.additionalInfo = additionalInfo;
    }
    
    @Schema(description = "Node name of From NE1(Not Mandatory)")
    public HashMap getTone1_AdditionalInfo() {
        // The raw HashMap return type means the compiler does not check key or value types for
        // callers.
        return tone1_AdditionalInfo;
    }

    public void setTone1_AdditionalInfo(HashMap tone1_AdditionalInfo) {
        // Accepts a raw HashMap, so a map with non-String entries can be stored without a
        // compile-time warning at the call site.
        this.tone1_AdditionalInfo = tone1_AdditionalInfo;
    }
    @Schema(description = "Node name of to NE2 (Not Mandatory)")
    public HashMap getTone2_AdditionalInfo() {
        return tone2_AdditionalInfo;
    }

    public void setTone2_AdditionalInfo(HashMap tone2_AdditionalInfo) {
        this.tone2_AdditionalInfo = tone2_AdditionalInfo;
    }
    @Schema(description = "Node name of From NE1(Not Mandatory)")
    public HashMap getFromne1_AdditionalInfo() {
        return fromne1_AdditionalInfo;
    }

    public void setFromne1_AdditionalInfo(HashMap fromne1_AdditionalInfo) {
        this.fromne1_AdditionalInfo = fromne1_AdditionalInfo;
    }
    @Schema(description = "Node name of From NE2(Not Mandatory)")
    public HashMap getFromne2_AdditionalInfo() {
        return fromne2_AdditionalInfo;
    }

    public void setFromne2_AdditionalInfo(HashMap fromne2_AdditionalInfo) {
        this.fromne2_AdditionalInfo = fromne2_AdditionalInfo;
    }

    @Schema(description = "(Mandatory)Node name of From NE1 ,that can be retrieved from '/data/npr/nodes' as 'guiLabel' field")
    public String getFromne1() {
        // Returns the node's GUI label as sent; no lookup turns it into a node id.
        return fromne1;
    }
    @Schema(description = "(Mandatory) for connections with more than 2 endpoints eg. 4-ended connections, the Nodename of From NE2, that can be retrieved from '/data/npr/nodes' as 'guiLabel' field")
    public String getFromne2() {
        // Null for two-ended connections, where only the first from-pair is used.
        return fromne2;
    }

    public void setFromne1(String fromne1) {
        this.fromne1 = fromne1;
    }

    public void setFromne2(String fromne2) {
        this.fromne2 = fromne2;
    }

    @Schema(description = "(Mandatory)Nativename of the From port1  in format (shelf)-(slot)-(port)")
    public String getFromport1() {
        // Native port name text such as shelf-slot-port, not parsed into parts.
        return fromport1;
    }
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String getFromPortSelectionLabel() {
        // The label is returned exactly as stored.
        return fromPortSelectionLabel;
    }

    public void setFromPortSelectionLabel(String fromPortSelectionLabel) {
        this.fromPortSelectionLabel = fromPortSelectionLabel;
    }
    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of From port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getFromport2() {
        // Null unless the connection has more than two ends.
        return fromport2;
    }

    public void setFromport1(String fromport1) {
        this.fromport1 = fromport1;
    }

    public void setFromport2(String fromport2) {
        this.fromport2 = fromport2;
    }

    @Schema(description = "(Mandatory)To NE1,The node name can be retrieved from '/data/npr/nodes' from 'guiLabel' field")
    public String getTone1() {
        // The to-side node label as sent.
        return tone1;
    }

    @Schema(description = "(Not Mandatory) A Label to select the drop ports from the 'To side' of the connection")
    public String getToPortSelectionLabel() {
        // Returned as stored; may be null.
        return toPortSelectionLabel;
    }

    public void setToPortSelectionLabel(String toPortSelectionLabel) {
        this.toPortSelectionLabel = toPortSelectionLabel;
    }


    @Schema(description = "(Mandatory) for connections with more than 2 endpoints eg. 4-ended connections, the To NE2,The node name can be retrieved from '/data/npr/nodes' from 'guiLabel' field")
    public String getTone2() {
        // Null for two-ended connections.
        return tone2;
    }

    public void setTone1(String tone1) {
        this.tone1 = tone1;
    }

    public void setTone2(String tone2) {
        this.tone2 = tone2;
    }

    @Schema(description = "(Mandatory)Nativename of the To port1  in format (shelf)-(slot)-(port)")
    public String getToport1() {
        // Native name text for to port 1.
        return toport1;
    }

    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of To port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getToport2() {
        return toport2;
    }

    public void setToport1(String toport1) {
        this.toport1 = toport1;
    }

    public void setToport2(String toport2) {
        this.toport2 = toport2;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, From Port1 XFP-Pluggable moduleSample: SR12G7TU,SR10G155TU,FIXED,USER")
    public String getFromPort1XFP() {
        // Module text, with samples such as "FIXED" or "USER" in the Schema; stored unchecked.
        return fromPort1XFP;
    }

    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of From port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getFromPort2XFP() {
        return fromPort2XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, To Port1 XFP-Pluggable module")
    public String getToPort1XFP() {
        return toPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, To Port2 XFP-Pluggable moduleSample: SR12G7TU,SR10G155TU,FIXED,USER")
    public String getToPort2XFP() {
        return toPort2XFP;
    }

    public void setFromPort1XFP(String fromPort1XFP) {
        this.fromPort1XFP = fromPort1XFP;
    }

    public void setFromPort2XFP(String fromPort2XFP) {
        this.fromPort2XFP = fromPort2XFP;
    }

    public void setToPort1XFP(String toPort1XFP) {
        this.toPort1XFP = toPort1XFP;
    }

    public void setToPort2XFP(String toPort2XFP) {
        this.toPort2XFP = toPort2XFP;
    }

    @Schema(description = "(Mandatory) From Port1-- Additional information:Mandatory for Channelized Services and it can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate' Mandatory")
    public OtnConnectionPortTP getFromport1_AdditionalInfo() {
        // Port details object for from port 1, or null when not supplied.
        return fromport1_AdditionalInfo;
    }
    @Schema(description = "From Port2 -- Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate'")
    public OtnConnectionPortTP getFromport2_AdditionalInfo() {
        return fromport2_AdditionalInfo;
    }

    public void setFromport1_AdditionalInfo(OtnConnectionPortTP fromport1_AdditionalInfo) {
        this.fromport1_AdditionalInfo = fromport1_AdditionalInfo;
    }

    public void setFromport2_AdditionalInfo(OtnConnectionPortTP fromport2_AdditionalInfo) {
        this.fromport2_AdditionalInfo = fromport2_AdditionalInfo;
    }

	@Schema(description = "To port1--Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate' toport1_AdditionalInfo")
    public OtnConnectionPortTP getToport1_AdditionalInfo() {
        // Port details object for to port 1, or null.
        return toport1_AdditionalInfo;
    }

	@Schema(description = "To Port2--Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate'")
    public OtnConnectionPortTP getToport2_AdditionalInfo() {
        return toport2_AdditionalInfo;
    }

    public void setToport1_AdditionalInfo(OtnConnectionPortTP s) {
        // Parameters named s store the given OtnConnectionPortTP reference directly.
        this.toport1_AdditionalInfo = s;
    }

    public void setToport2_AdditionalInfo(OtnConnectionPortTP s) {
        this.toport2_AdditionalInfo = s;
    }

		@Schema(description = "(Mandatory) for channelized services: provide timeslots for port1, "
            + "with values separated by commas")
    public String getPort1timeslot() {
        // Comma-separated timeslots for port 1, for example "1,2,3". They are not split or
        // validated here.
        return port1timeslot;
    }

    public void setPort1timeslot(String port1timeslot) {
        this.port1timeslot = port1timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port2, "
            + "with values separated by commas")
    public String getPort2timeslot() {
        return port2timeslot;
    }

    public void setPort2timeslot(String port2timeslot) {
        this.port2timeslot = port2timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port3, "
            + "with values separated by commas")
    public String getPort3timeslot() {
        return port3timeslot;
    }

    public void setPort3timeslot(String port3timeslot) {
        this.port3timeslot = port3timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port4, "
            + "with values separated by commas")
    public String getPort4timeslot() {
        return port4timeslot;
    }

    public void setPort4timeslot(String port4timeslot) {
        this.port4timeslot = port4timeslot;
    }

    /**
     * The Terminated default in the Schema text is not assigned, so an unsent type reads null.
     */
    @Schema(description = "(Mandatory), the From Port 1 Type will have a default value of Terminated."
            + " Allowable Values :Terminated, UnTerminated")
    public String getFromporttype1() {
        return fromporttype1;
    }

    public void setFromporttype1(String fromporttype1) {
        this.fromporttype1 = fromporttype1;
    }

    @Schema(description = "(Mandatory), the From Port 2 Type will have a default value of Terminated. "
            + "Allowable Values :Terminated, UnTerminated")
    public String getFromporttype2() {
        return fromporttype2;
    }

    public void setFromporttype2(String fromporttype2) {
        this.fromporttype2 = fromporttype2;
    }

    @Schema(description = "(Mandatory), the To Port 1 Type will have a default value of Terminated. "
            + "Allowable Values :Terminated, UnTerminated")
    public String getToporttype1() {
        return toporttype1;
    }

    public void setToporttype1(String toporttype1) {
        this.toporttype1 = toporttype1;
    }

    @Schema(description = "(Mandatory), the To Port 2 Type will have a default value of Terminated."
            + " Allowable Values :Terminated, UnTerminated")
    public String getToporttype2() {
        return toporttype2;
    }

    public void setToporttype2(String toporttype2) {
        this.toporttype2 = toporttype2;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the From Port1 XFP-Pluggable module is applicable only if the pluggable module type is other")
    public String getOtherFromPort1XFP() {
        // Only meaningful when the module type is "other"; stored regardless.
        return otherFromPort1XFP;
    }

    public void setOtherFromPort1XFP(String otherfromPort1XFP) {
        this.otherFromPort1XFP = otherfromPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the From Port2 XFP-Pluggable module is applicable only if the pluggable module type is other")
    public String getOtherFromPort2XFP() {
        return otherFromPort2XFP;
    }

    public void setOtherFromPort2XFP(String otherfromPort2XFP) {
        this.otherFromPort2XFP = otherfromPort2XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the To Port1 pluggable module is applicable only if the pluggable module type is other")
    public String getOtherToPort1XFP() {
        return otherToPort1XFP;
    }

    public void setOtherToPort1XFP(String othertoPort1XFP) {
        this.otherToPort1XFP = othertoPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the To Port2 pluggable module is applicable only if the pluggable module type is other")
    public String getOtherToPort2XFP() {
        return otherToPort2XFP;
    }

    public void setOtherToPort2XFP(String othertoPort2XFP) {
        this.otherToPort2XFP = othertoPort2XFP;
    }

	@Schema(description = "(Mandatory)Routing, It is depend up on the user requirement,"
            + "For manual routing, routing constraints must be specified." +
            " Allowable Values : 0 (NA),1 (automatic), 4(Manual)")
    public String getRouting() {
        // "0", "1" or "4" as text. Manual routing, "4", also needs otnRoutingConstraints, which
        // this class does not check.
        return routing;
    }

    public void setRouting(String s) {
        this.routing = s;
    }

    @Schema(description = "(Mandatory)Order Step: It depends on the user requirement. "
            + "Allowable values: 1 (Defined), 2 (Allocated), 8 (Implemented), 9 (Commissioned)")
    public String getOrderstep() {
        // An order step code such as "9", stored as text.
        return orderstep;
    }

    public void setOrderstep(String s) {
        this.orderstep = s;
    }

    @Schema(description = "(Mandatory) for integrated provisioning, Auto server creation or routedisplay." + " Allowable Values :true,false."
        + "This parameter defines whether immediate server should be auto created along with the connection being created."
        + " If server auto creation is not needed, this can be ignored.")
    public String getRoutedisplay() {
        // A true/false text flag for automatic server creation.
        return routedisplay;
    }

    public void setRoutedisplay(String s) {
        this.routedisplay = s;
    }

    @Schema(description = "(Not Mandatory) Transmission param Data. Please refer to /data/otn/connection/Params Rest API for supported transmission params and allowed values")
    public List<OtnConnTxParams> getTxParamData() {
        // May return null when no parameters were sent.
        return txParamData;
    }

    public void setTxParamData(List<OtnConnTxParams> txParamData) {
        this.txParamData = txParamData;
    }

    @Schema(description = "This is applicable for infrastructure connection..creating an OTU4x2 or OTU4 connection with one or more endpoints on a D5X500 pack, "
            + "all OCH cross connections in the route must have a bandwidth that is compatible with the selected Transmission Mode For ASON routed connections only,"
            + " if neither the From Port or the To Port are a D5X500, 4UC400 or 2UC400 pack, the initial value of the "
            + "Transmission Mode is QPSK Single Channel for all ODU4 connections. "
            + "The same applies for transmission mode parameter (Not mandatory), "
            + "Allowable Values : txmode8qamsingle(8QAM Single Channel)," +
            "txmode8qamsuper(8QAM Super Channel),txmode16qamsingle(16QAM Single Channel),txmode16qamsuper(16QAM Super Channel),txmode8qamalien(8QAM Alien Channel),txmode16qamalien(16QAM Alien Channel)" ,hidden = true)
    public String gettransmissionMode() {
        // The accessors are spelled gettransmissionMode and settransmissionMode, while the field
        // is transmissionmode. The getter's Schema is hidden.
        return transmissionmode;
    }

    public void settransmissionMode(String transmissionmode) {
        this.transmissionmode = transmissionmode;
    }
    @Schema(description = "(Not Mandatory)Provisioned Bit Rate, Allowable Values : UseNEValue, 10.709(10709),11.049(11049), 11.096(11096)")
    public String getProvisionedBitRate() {
        // Text such as "10709" or "UseNEValue", not converted to a number.
        return provisionedBitRate;
    }

    public void setProvisionedBitRate(String s) {
        this.provisionedBitRate = s;
    }

    @Schema(description = "(Not Mandatory)Provisioned Bit Rate DSR. Allowable Values :UseNEValue,"
            + " 1.485(1485), 1.4851.001(14851001)")
    public String getProvisionedBitRateDsr() {
        // DSR bit-rate token text.
        return provisionedBitRateDsr;
    }

    public void setProvisionedBitRateDsr(String s) {
        this.provisionedBitRateDsr = s;
    }

    @Schema(description = "(Not Mandatory)FEC Enable. Allowable Values :UseNEValue,DISABLE,EFECI,EFECE,EFECB")
    public String getFecEnable() {
        // FEC enable token text, stored unchecked.
        return fecEnable;
    }

    public void setFecEnable(String s) {
        this.fecEnable = s;
    }

    @Schema(description = "Asymmetric interworking (Not Mandatory),"
            + "Allowable Values :UseNEValue,Enable,Disable", hidden = true)
    public String getAsymInterwk() {
        // The getter's Schema is hidden.
        return asymInterwk;
    }

    public void setAsymInterwk(String s) {
        this.asymInterwk = s;
    }

    @Schema(description = "(Not Mandatory)ODU4 interworking Mode. Allowable Values :UseNEValue,Enable,Disable")
    public String getOdu4InterworkingMode() {
        return odu4InterworkingMode;
    }

    public void setOdu4InterworkingMode(String s) {
        this.odu4InterworkingMode = s;
    }

    @Schema(description = "(Not Mandatory) Encryption State, Allowable Values :UseNEValue,Enable,Disable", hidden = true)
    public String getEncryptionState() {
        // The getter's Schema is hidden; the value still binds from JSON.
        return encryptionState;
    }

    public void setEncryptionState(String s) {
        this.encryptionState = s;
    }

    @Schema(description = "(Not Mandatory) Encryption Next Key, Allowable Values :UseNEValue,Enable,Disable")
    public String getEncryptionNextKey() {
        return encryptionNextKey;
    }

    public void setEncryptionNextKey(String s) {
        this.encryptionNextKey = s;
    }

    @Schema(description = "(Not Mandatory) Encryption WKAT")
    public String getEncryptionWKAT() {
        // Free text with no listed values.
        return encryptionWKAT;
    }

    public void setEncryptionWKAT(String s) {
        this.encryptionWKAT = s;
    }

    @Schema(description = "(Not Mandatory) Encryption Switch over To next key, Allowable Values : UseNEValue,Enable,Disable")
    public String getEncryptionSwitchOverToNextKey() {
        return encryptionSwitchOverToNextKey;
    }

    public void setEncryptionSwitchOverToNextKey(String s) {
        this.encryptionSwitchOverToNextKey = s;
    }

    @Schema(description = "(Mandatory) Applicable only for infrastructure connections "
            + ",If the Logical Link box is checked,Payload Type parameter shall not appear "
            + "on the GUI. Allowable values: UseNEValue, ODUM, ODUMPT21, ASCBR, BSCBR, GFP, AMCC, OLDAMCC, 1000BASEX, CAMCC, 33.")
    public String getPayloadType() {
        // Payload type token text, for example "GFP".
        return payloadType;
    }

    public void setPayloadType(String s) {
        this.payloadType = s;
    }

    @Schema(description = " (Not Mandatory) Payload type mismatch response. Allowable Values"
            + " : UseNEValue,Enable,Disable")
    public String getPayloadTypeMismatchResponse() {
        return payloadTypeMismatchResponse;
    }

    public void setPayloadTypeMismatchResponse(String s) {
        this.payloadTypeMismatchResponse = s;
    }

    @Schema(description = "(Not Mandatory) Mapping Mode. Allowable Values : UseNEValue,Async,BitSync", hidden = true)
    public String getmappingMode() {
        // Getter for mappingmode, spelled with a lower-case m after get; its Schema is hidden.
        return mappingmode;
    }

    public void setmappingMode(String s) {
        this.mappingmode = s;
    }

    @Schema(description = "(Not Mandatory) Encapsulation Mode. Allowable Values : UseNEValue,CBRLAN11.049 (CBRLAN11049),CBRLAN11.096 (CBRLAN11096),GFP-F,GFP-P")
    public String getEncapsulationMode() {
        // Encapsulation token text such as "GFP-F".
        return encapsulationMode;
    }

    public void setEncapsulationMode(String s) {
        this.encapsulationMode = s;
    }

    @Schema(description = "(Not Mandatory) Applicable for infrastructure connections. "
            + "Allowable values: UseNEValue, Proprietary, Standard.")
    public String getApsEnable() {
        // APS token text.
        return apsEnable;
    }

    public void setApsEnable(String s) {
        this.apsEnable = s;
    }

    @Schema(description = "(Not Mandatory) Applicable to infrastructure connection. Allowable Values :UseNEValue,Disable,Enable")
    public String getSsmSupport() {
        // SSM support token text.
        return ssmSupport;
    }

    public void setSsmSupport(String s) {
        this.ssmSupport = s;
    }

    @Schema(description = "(Not Mandatory) Applicable for ason routed connections which can be either infrastructure connections or NNI services."
            + " Allowable Values :UseNEValue,ACT,DNU, DUS,PRC,PRS,SEC, SSUA,SSUB,ST2,ST3,ST3E,STU,None")
    public String getOutQl() {
        // A quality-level token such as "PRC", stored unchecked.
        return outQl;
    }

    public void setOutQl(String s) {
        this.outQl = s;
    }

    @Schema(description = "(Not Mandatory) a & separated list of timeslots is required to be assigned to the logical time slot of the "
            + "Line Port when a client port (for the 4DPA4 and PSS1MD4 circuit packs are in FlexMux mode) and is used as one of the connection endpoint."
            + "The number of required selections in the Line Port Timeslot(s)"
            +" field is based on the Signal Type of the Client Port.For OC3/STM1/FE - one selection, for OC12/STM4"
            +" - four selections, for OC48/STM16 - sixteen selections, for 1GbE - eight selections, for FC100 - seven selections,"
            +" for FC200 - fourteen selections, for HDSDI - ten selections,for SDSDI or DVBASI - two selections are required.")

    public String getTimeSlotL1() {
        // Ampersand-separated line-port timeslots. Per the Schema, an OC12/STM4 client needs four
        // of them, for example "1&2&3&4"; the count is not checked here.
        return timeSlotL1;
    }

    public void setTimeSlotL1(String s) {
        this.timeSlotL1 = s;
    }

    @Schema(description = "(Mandatory) for service provisioning. Allowable Values : NA,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2e,ODU3e2,"
            + "OPTSG,ODUflex, ODU1F, ODUTC1, ODUTC4, ODUTC8,"
            + " OPTSG, ODUFlexi, ODUFlexg, 4xODUFlexg, ODU4i, UseNeValue")
    public String getContainerrate() {
        // Container rate token text such as "ODU2".
        return containerrate;
    }

    public void setContainerrate(String s) {
        this.containerrate = s;
    }

    @Schema(description = "(Not Mandatory) The SSF Delay Timer shall be displayed if the Service Rate is OC-192, OC-48, OC-12, OC-3, "
            + "STM-64, STM-16, STM-4, STM-1, 1GbE, 10GbE or 100GbE.When creating a connection, the SSF Delay Timer shall "
            + "be displayed if the Service Rate is Flexible Rate Client.")
    public String getSSFDelayTimer() {
        // Getter spelled with capital SSF; the value comes from the field ssfDelayTimer.
        return ssfDelayTimer;
    }

    public String setSSFDelayTimer(String s) {
        // Stores the argument, then returns it, so a caller can set and use the value in one
        // expression.
        this.ssfDelayTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) This field determines the delay before the client "
            + "laser is switched off due to a client signal failure (CSF)."
            + "The valid values are in the range of 0-2550 ms.")
    public String getCSFDelayTimer() {
        return csfDelayTimer;
    }

    public String setCSFDelayTimer(String s) {
        // Like the other value-returning setters here, it hands back the argument it stored. The
        // 0-2550 ms range is not checked.
        this.csfDelayTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) This feild determines the delay before the client laser is switched off due to a failure\n"
            + "Allowable Values :0-2550")
    public String getClientPortHoldoffTimer() {
        return clientPortHoldoffTimer;
    }

    public String setClientPortHoldoffTimer(String s) {
        // Returns the stored argument. The 0-2550 range is not enforced.
        this.clientPortHoldoffTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) CSF Holdoff. Allowable Values :Use NE Values (default),Enable,Disable")
    public String getCSFHoldOff() {
        return csfHoldoff;
    }

    public String setCSFHoldOff(String s) {
        // Returns the stored argument.
        this.csfHoldoff = s;
        return s;
    }

    @Schema(description = "(Not Mandatory)SSF Holdoff. Allowable Values :Use NE Values (default),Enable,Disable")
    public String getSSFHoldOff() {
        return ssfHoldoff;
    }

    public String setSSFHoldOff(String s) {
        // Returns the stored argument.
        this.ssfHoldoff = s;
        return s;
    }

    @Schema(description = "(Not Mandatory)This applies to the creation of OTSIG tunnels. Allowable values are: Use NE value, Normal, or Fast.")
    public String getPolarization() {
        return polarization;
    }

    public String setPolarization(String s) {
        // Returns the stored argument, unlike the void setters around it.
        this.polarization = s;
        return s;
    }
	 @Schema(description = "(Mandatory) Only for Service provisioning, Allowable Values :Default,1GbE,10GbE,40GbE,100GbE, 400GBE, 3GSDI,CBR2G5,CBR10G,CBR40G,DDR,DVBASI,FC100,FC200,FC400,FC800,FC1200,FC1600,FE,HDSDI,OC-3,OC-12,OC-48,OC-192,OC-768,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OMS,ODUflex,SDSDI,STM-1,STM-4,STM-16,STM-64,STM-256,STM-16MS,STM-64MS,OTU4x2,ODU4x2,OPTSG,40GbeMLD,CBR10G3")
    public String getSignalType() {
        // Signal type token text such as "10GbE".
        return signalType;
    }

    public void setSignalType(String s) {
        this.signalType = s;
    }

	@Schema(description = "(Not Mandatory)The clientsel is computed from signaltype(signaltype is derived from 'serviceRate';"
            + "When the porttype is unterminated, derive the signaltype from the AdditionalInfo's odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ;"
	        + " If signaltype is 10GbE, the clientsel is 'GBE10'+containerrate(inuppercase) ;" +
			"If the signaltype is 100GbE, the clientsel is 'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized Provisioning")
    public String getClientSel() {
        // Only stores the selector. Deriving it as the Schema describes happens elsewhere: for
        // signal type 10GbE with container rate odu2e it would read GBE10ODU2E, and for 100GbE it
        // would read GBE100ODU4.
        return clientSel;
    }

    public void setClientSel(String clientSel) {
        this.clientSel = clientSel;
    }

	 @Schema(description = "(Not Mandatory)The A1 clientsel is computed from signaltype(signaltype is derived from 'serviceRate' ;"
            + "When the porttype is unterminated, derive the signaltype from the AdditionalInfo's odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ;"
            + " If signaltype is 10GbE, the clientsel is 'GBE10'+containerrate(inuppercase) ;" +
                    "If the signaltype is 100GbE, the clientsel is 'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized Provisioning")
    public String getA1ClientSel() {
        // The same derivation rule as clientSel, applied per end; this getter just returns the
        // stored text.
        return a1ClientSel;
	}

    public void setA1ClientSel(String a1ClientSel) {
        this.a1ClientSel = a1ClientSel;
    }

    @Schema(description = "(Not Mandatory)The Z1clientsel is computed from signaltype(signaltype is derived from " +
            "'serviceRate' ;When the porttype is unterminated, derive the signaltype from the AdditionalInfo's " +
            "odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ; If signaltype is 10GbE, " +
            "the clientsel is 'GBE10'+containerrate(inuppercase) ;If the signaltype is 100GbE, the clientsel is " +
            "'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU" +
            ".Applicable for channelized Provisioning")
    public String getZ1ClientSel() {
        // The Z1 selector as stored.
        return z1ClientSel;
    }

    public void setZ1ClientSel(String z1ClientSel) {
        this.z1ClientSel = z1ClientSel;
    }

    @Schema(description = "(Not Mandatory)The A2 clientsel is computed from signaltype(signaltype is derived from " +
            "'serviceRate' ;When the porttype is unterminated, derive the signaltype from the AdditionalInfo's " +
            "odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ; If signaltype is 10GbE, " +
            "the clientsel is 'GBE10'+containerrate(inuppercase) ;If the signaltype is 100GbE, the clientsel is " +
            "'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized " +
            "Provisioning")
    public String getA2ClientSel() {
        // The A2 selector as stored.
        return a2ClientSel;
    }

    public void setA2ClientSel(String a2ClientSel) {
        this.a2ClientSel = a2ClientSel;
    }

    @Schema(description = "(Not Mandatory)The Z2 clientsel is computed from signaltype(signaltype is derived from " +
            "'serviceRate' ;When the porttype is unterminated, derive the signaltype from the AdditionalInfo's " +
            "odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ; If signaltype is 10GbE, " +
            "the clientsel is 'GBE10'+containerrate(inuppercase) ;If the signaltype is 100GbE, the clientsel is " +
            "'GBE100ODU4'  ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized " +
            "Provisioning")
    public String getZ2ClientSel() {
        // The Z2 selector as stored.
        return z2ClientSel;
    }

    public void setZ2ClientSel(String z2ClientSel) {
        this.z2ClientSel = z2ClientSel;
    }

    @Schema(description = "(Not Mandatory) Allowable Values : AendOnly (A End Laser On),ZendOnly (Z End Laser On)," +
            "BothAZ (Both A and Z End Laser On),NeitherAZ (Both A and Z End Laser Off),UseNEValue")
    public String getLOSPropagation() {
        // Reads losPropagation, bound under the JSON key LOSPropagation.
        return losPropagation;
    }

    public void setLOSPropagation(String losPropagation) {
        this.losPropagation = losPropagation;
    }

    @Schema(description = "XMN Actual Bit Rate (Mandatory only for ASON routed connections),legacy param. " +
            "Not used anymore.", hidden = true)
    public String getXmnActualBitRate() {
        // A legacy value; the getter's Schema is hidden.
        return xmnActualBitRate;
    }

    public void setXmnActualBitRate(String xmnActualBitRate) {
        this.xmnActualBitRate = xmnActualBitRate;
    }

    @Schema(description = "(Not Mandatory)ODUk AZ Source trail trace Transmission Parameter.Default:UseNeValue")
    public String getOdukAZSrcTrace() {
        // Trace text; its UseNeValue default is not assigned here.
        return odukAZSrcTrace;
    }


    public void setOdukAZSrcTrace(String odukAZSrcTrace) {
        this.odukAZSrcTrace = odukAZSrcTrace;
    }
    @Schema(description = "(Not Mandatory)ODUk ZA Source trail trace Transmission Parameter.Default:UseNeValue")
    public String getOdukZASrcTrace() {
        return odukZASrcTrace;
    }

    public void setOdukZASrcTrace(String odukZASrcTrace) {
        this.odukZASrcTrace = odukZASrcTrace;
    }
    @Schema(description = "(Not Mandatory)ODUK trace mismatch Detect Mode. Allowable Values : " +
            "UseNevalue,Sourceenabled,Destinationenabled,SourceandDestinationenabled,Disabled")
    public String getOdukTraceMismatchDectMode() {
        // The accessor name keeps the field's Dect spelling.
        return odukTraceMismatchDectMode;
    }

    public void setOdukTraceMismatchDectMode(String odukTraceMismatchDectMode) {
        this.odukTraceMismatchDectMode = odukTraceMismatchDectMode;
    }
    @Schema(description = "(Not Mandatory)ODUK trace mismatch action. Allowable Values : UseNevalue,Enable,Disable")
    public String getOdukTraceMismatchAction() {
        return odukTraceMismatchAction;
    }

    public void setOdukTraceMismatchAction(String odukTraceMismatchAction) {
        this.odukTraceMismatchAction = odukTraceMismatchAction;
    }
    @Schema(description = "(Not Mandatory)XMN A-Z classification Mode, Deprecated. " +
            "Allowable Values : Port,Untagged,CE-VLAN ID,S-VLAN Tagged")
    public String getXmnAZClientClassificationMode() {
        // Classification mode text, stored unchecked.
        return xmnAZClientClassificationMode;
    }

    public void setXmnAZClientClassificationMode(String xmnAZClientClassificationMode) {
        this.xmnAZClientClassificationMode = xmnAZClientClassificationMode;
    }
    @Schema(description = "XMN Z-A classificationMode. Allowable Values : Port,Untagged,CE-VLAN ID,S-VLAN Tagged")
    public String getXmnZAClientClassificationMode() {
        return xmnZAClientClassificationMode;
    }

    public void setXmnZAClientClassificationMode(String xmnZAClientClassificationMode) {
        this.xmnZAClientClassificationMode = xmnZAClientClassificationMode;
    }

    public String getOptimizeMode() {
        // This accessor and the three pairs after it carry no Schema; the field-level annotations
        // document these properties.
        return optimizeMode;
    }

    public void setOptimizeMode(String optimizeMode) {
        this.optimizeMode = optimizeMode;
    }

    public String getOptimizeTimerTotalSeconds() {
        return optimizeTimerTotalSeconds;
    }

    public void setOptimizeTimerTotalSeconds(String optimizeTimerTotalSeconds) {
        this.optimizeTimerTotalSeconds = optimizeTimerTotalSeconds;
    }

    public String getDiversityMode() {
        return diversityMode;
    }

    public void setDiversityMode(String diversityMode) {
        this.diversityMode = diversityMode;
    }

    public String getZaProfileId() {
        // Returns zaProfileId, bound from the JSON key zaLineModeProfile.
        return zaProfileId;
    }

    public void setZaProfileId(String zaProfileId) {
        this.zaProfileId = zaProfileId;
    }

    @Schema(description = "(Mandatory) for Ason Routed connections.TCM is supported for Unterminated ports." +
            "Applicable value for L0 Category is NoTcm.And for Alien services Allowed value for TCM is NoTcm.Default Value:Level6")
    public String getTcmLevel() {
        // TCM level text. Its Level6 default is not assigned here.
        return tcmLevel;
    }

    public void setTcmLevel(String tcmLevel) {
        this.tcmLevel = tcmLevel;
    }

    @Schema(description = "(Mandatory) for ASON-Routed connections.The default value is Not Applicable. " +
            "Allowable values are Not Applicable, Enable and Disable.")
    public String getWaitForServerRestoration() {
        // Text such as "Enable"; null when absent.
        return waitForServerRestoration;
    }

    public void setWaitForServerRestoration(String waitForServerRestoration) {
        this.waitForServerRestoration = waitForServerRestoration;
    }

    @Schema(description = "(Mandatory) for Ason routed connections.Allowable Values :No Restoration,Source Base " +
            "Restoration,Guaranteed Restoration")
    public String getPreferredRestorationMode() {
        // Restoration mode text, stored unchecked.
        return preferredRestorationMode;
    }

    public void setPreferredRestorationMode(String preferredRestorationMode) {
        this.preferredRestorationMode = preferredRestorationMode;
    }

    @Schema(description = "(Mandatory) for Ason routed connections. Allowable Values :Manual, Auto")
    public String getReversionMode() {
        // "Manual" or "Auto" as text.
        return reversionMode;
    }
    public void setReversionMode(String reversionMode) {
        this.reversionMode = reversionMode;
    }
    @Schema(description = "(Not Mandatory) Maximum Latency")
    public String getMaxlatency() {
        // Free text, separate from maxLatencyForRouting.
        return maxlatency;
    }
    public void setMaxlatency(String maxlatency) {
        this.maxlatency = maxlatency;
    }

    @Schema(description = "(Not Mandatory) It applies to L0 and MRN CP connections.Not applicable to L1 CP." +
            "Default value will be 0. Allowable Values:0-5")
    public String getPathAlarmMoveMaxAttempt() {
        // Text with a documented range of 0-5; the 0 default is not assigned here.
        return pathAlarmMoveMaxAttempt;
    }
    public void setPathAlarmMoveMaxAttempt(String pathAlarmMoveMaxAttempt) {
        this.pathAlarmMoveMaxAttempt = pathAlarmMoveMaxAttempt;
    }
    @Schema(description = "(Not Mandatory)It applies to L0 and MRN CP connections. Not applicable to L1 CP. " +
            "Allowable Values:30-3600")
    public String getPathAlarmMoveHoldOffTime() {
        // The matching setter, setPathAlarmMoveHoldOffTime, appears further down. The 30-3600
        // range is not checked.
        return pathAlarmMoveHoldOffTime;
    }
    @Schema(description = "(Not Mandatory) Applicable for ASON Routed connections. " +
            "Allowable Values:0-1000,Default value will be 0.")
    public String getMaxRestorationAttempts() {
        // Text with a documented range of 0-1000, unchecked.
        return maxRestorationAttempts;
    }

    public void setMaxRestorationAttempts(String maxRestorationAttempts) {
        this.maxRestorationAttempts = maxRestorationAttempts;
    }

    @Schema(description = "(Not Mandatory) Maximum Spare Restoration Attempts Parameter Applicable for ASON Routed " +
            "connections.Default:0(Unlimited)")
    public String getMaxSpareRestorationAttempts() {return maxSpareRestorationAttempts;}

    /**
     * Plain setter for the one-line getter above.
     */
    public void setMaxSpareRestorationAttempts(String maxSpareRestorationAttempts) {
        this.maxSpareRestorationAttempts = maxSpareRestorationAttempts;
    }
    @Schema(description = "(Not Mandatory)Applicable for ASON Routed Connections.This is to Disable the optical " +
            "feasibility check on ASON/SNC nominal routed connections.By default " +
            "disableGmreOpticalFeasibility will be UnChecked(FALSE). Allowable Values:True,False")
    public String getDisableGmreOpticalFeasibility() {
            // A True/False text flag; null when absent.
            return disableGmreOpticalFeasibility;
    }

    public void setDisableGmreOpticalFeasibility(String disableGmreOpticalFeasibility) {
        this.disableGmreOpticalFeasibility = disableGmreOpticalFeasibility;
    }
    @Schema(description = "(Mandatory) for Ason Routed Connections.The service will no longer automatically revert to" +
            " the nominal route in the event of an SRG violation occurring on that route.\nBy default " +
            "AutoReversionWithSRGViolation will be UnChecked(FALSE).Allowable Values:True,False")
    public String getAutoReversionWithSRGViolation() {
            // Reads the private autoReversionWithSRGViolation field.
            return autoReversionWithSRGViolation;
    }

    public void setAutoReversionWithSRGViolation(String autoReversionWithSRGViolation) {
        this.autoReversionWithSRGViolation = autoReversionWithSRGViolation;
    }
    @Schema(description = "(Not Mandatory) This parameter is only applicable for L1 CP protected Connection from " +
            "GMRE NE release 24.6.Allowable Values:SRG Diverse,Link Diverse,Most Disjoint." +
            "Default value is:Link Diverse")
    public String getSncpDiversityMode() {
        // Returns the field bound from the JSON key sncpLegDiversity.
        return sncpDiversityMode;
    }
    public void setsncpDiversityMode(String sncpDiversityMode) {
        // Spelled with a lower-case s after set.
        this.sncpDiversityMode = sncpDiversityMode;
    }
    public void setPathAlarmMoveHoldOffTime(String pathAlarmMoveHoldOffTime) {
        // Setter for the getter a few members above.
        this.pathAlarmMoveHoldOffTime = pathAlarmMoveHoldOffTime;
    }

    @Schema(description = "(Mandatory only for ASON routed connections),Default is 5 and Allowable values:1-5")
    public String getdefaultsetuppriority() {
        // The accessors use all-lower-case names. The default of 5 is documentation only.
        return defaultsetuppriority;
    }

    public void setdefaultsetuppriority(String defaultsetuppriority) {
        this.defaultsetuppriority = defaultsetuppriority;
    }

    @Schema(description = "(Mandatory only for ASON routed connections),Default is 5 and Allowable values:1-5")
    public String getdefaultpriority() {
        // Lower-case accessor names; the 1-5 range is unchecked.
        return defaultpriority;
    }

    public void setdefaultpriority(String defaultpriority) {
        this.defaultpriority = defaultpriority;
    }

    @Schema(description = "(Mandatory) for Color based connections.The color must be same color that is allocated to" +
            " the link. Resource Coloring helps users to assign colors to links (such as TE links, physical/logical " +
            "connections, trails, paths, or subnetwork connections (SNCs) in order to separate traffic and to identify" +
            " unique routes that are used to upload and carry traffic. Users can choose different strategies to color" +
            "-code their networks for ease of visibility.Default:NoColor")
    public String getIncludecolorprofile() {
        // Colour profile text; NoColor is not assigned as a default here.
        return includecolorprofile;
    }

    public void setIncludecolorprofile(String includecolorprofile) {
        this.includecolorprofile = includecolorprofile;
    }

    @Schema(description = "(Mandatory) for Color based connections.The color must be same color that is allocated to" +
            " the link. Resource Coloring helps users to assign colors to links (such as TE links, physical/logical " +
            "connections, trails, paths, or subnetwork connections (SNCs) in order to separate traffic and to identify" +
            " unique routes that are used to upload and carry traffic. Users can choose different strategies to color" +
            "-code their networks for ease of visibility.Default:AllColors")
    public String getExcludecolorprofile() {
        // Colour profile text; AllColors is not assigned as a default here.
        return excludecolorprofile;
    }

    public void setExcludecolorprofile(String excludecolorprofile) {
        this.excludecolorprofile = excludecolorprofile;
    }

    @Schema(description = "(Not Mandatory)Switch Connection ID. Allowable Values : any string received in Private " +
            "Tunnel Notif from GMPLS CP")
    public String getScId() {
        // Switch connection id text as received.
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    @Schema(description = "(Mandatory) Applicable for ASON Protected Connections." +
            " Allowable Values:NodeDefault,NoReversion,MainNominal,AnyNominal")
    public String getSoftRevertiveSncpMode() {
        // Mode token text such as "NodeDefault".
        return softRevertiveSncpMode;
    }

    public void setSoftRevertiveSncpMode(String softRevertiveSncpMode) {
        this.softRevertiveSncpMode = softRevertiveSncpMode;
    }

    @Schema(description = "(Mandatory) If Soft Revertive SNCP mode set to Main Nominal or Any nominal," +
            "Applicable for SNCP Protected Connections. Allowable Values:60-600")
    public String getSoftRevertiveSncpTimeout() {
        // Seconds as text. The 60-600 range is not checked.
        return softRevertiveSncpTimeout;
    }

    public void setSoftRevertiveSncpTimeout(String softRevertiveSncpTimeout) {
        this.softRevertiveSncpTimeout = softRevertiveSncpTimeout;
    }

    @Schema(description = "(Mandatory) for protected connections, Client Protection type is selected based on the user's" +
            " specific requirements. Allowable Values : 0 (none) ,1 (SNCNc) ,2 (SNCN) ,3 (SNCI)")
    public String getClientprotectiontype() {
        // A code from "0" to "3" as text.
        return clientprotectiontype;
    }

    public void setClientprotectiontype(String clientprotectiontype) {
        this.clientprotectiontype = clientprotectiontype;
    }

    @Schema(description = "(Mandatory) for protected connections, Client hold off time must be specified. " +
            "Allowable Values : 0,20,40,60,80,100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,1400,1500," +
            "1600,1700,1800,1900,2000,2100,2200,2300,2400,2500,2600,2700,2800,2900,3000,3100,3200,3300,3400,3500," +
            "3600,3700,3800,3900,4000,4100,4200,4300,4400,4500,4600,4700,4800,4900,5000,5100,5200,5300,5400,5500," +
            "5600,5700,5800,5900,6000,6100,6200,6300,6400,6500,6600,6700,6800,6900,7000,7100,7200,7300,7400,7500," +
            "7600,7700,7800,7900,8000,8100,8200,8300.8400,8500,8600,8700,8800,8900,9000,9100,9200,9300,9400,9500," +
            "9600,9700,9800,9900,10000")
    public String getClientholdofftime() {
        // Milliseconds from the listed steps, as text; values between steps are stored anyway.
        return clientholdofftime;
    }

    public void setClientholdofftime(String clientholdofftime) {
        this.clientholdofftime = clientholdofftime;
    }

    @Schema(description = "(Mandatory) for protected connections and applicable to OTN XC, Client Protected method." +
            " So we can exclude for OPSB. Allowable Values : 0,1(for ODUk)")
    public String getClientprotectedMethod() {
        // "0" or "1" as text.
        return clientprotectedMethod;
    }

    public void setClientprotectedMethod(String clientprotectedMethod) {
        this.clientprotectedMethod = clientprotectedMethod;
    }

    @Schema(description = "(Mandatory) for protected connections, Client protecting method. Allowable Values : 0,1(for" +
            " ODUk)")
    public String getClientprotectingMethod() {
        return clientprotectingMethod;
    }

    public void setClientprotectingMethod(String clientprotectingMethod) {
        this.clientprotectingMethod = clientprotectingMethod;
    }

    @Schema(description = "(Mandatory) for protected connections, Client signal degrade. Allowable Values :0 (Enable)" +
            " ,1 (Disable)")
    public String getClientsignaldegrade() {
        // "0" or "1" as text, where 0 means enable per the Schema.
        return clientsignaldegrade;
    }

    public void setClientsignaldegrade(String clientsignaldegrade) {
        this.clientsignaldegrade = clientsignaldegrade;
    }

    @Schema(description = "(Mandatory) for protected connections, Client wait time. Allowable Values :Integer from " +
            "1-15")
    public String getClientwaittime() {
        // Text with a documented range of 1-15, unchecked.
        return clientwaittime;
    }

    public void setClientwaittime(String clientwaittime) {
        this.clientwaittime = clientwaittime;
    }

    @Schema(description = "(Mandatory) for protected connections, client revertive mode. " +
            "Allowable Values : 0 (enable), 1(disable)")
    public String getclientrevertivemode() {
        // The accessors are spelled with a lower-case c after get/set.
        return clientrevertivemode;
    }

    public void setclientrevertivemode(String clientrevertivemode) {
        this.clientrevertivemode = clientrevertivemode;
    }

    @Schema(description = "(Mandatory) for protected connections, Network protection type. " +
            "Allowable Values : 0(None), 1(SNC-Nc), 2(SNC-N), 3(SNC-I)")
    public String getNwkprotectiontype() {
        // A code from "0" to "3" as text.
        return nwkprotectiontype;
    }

    public void setNwkprotectiontype(String nwkprotectiontype) {
        this.nwkprotectiontype = nwkprotectiontype;
    }

    @Schema(description = "(Mandatory) for protected connections, Network hold off time,This is applicable for " +
            "infrastructure connection." +
            "Allowable Values :0,20,40,60,80,100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,1400,1500,1600," +
            "1700,1800,1900,2000,2100,2200,2300,2400,2500,2600,2700,2800,2900,3000,3100,3200,3300,3400,3500,3600," +
            "3700,3800,3900,4000,4100,4200,4300,4400,4500,4600,4700,4800,4900,5000,5100,5200,5300,5400,5500,5600," +
            "5700,5800,5900,6000,6100,6200,6300,6400,6500,6600,6700,6800,6900,7000,7100,7200,7300,7400,7500,7600," +
            "7700,7800,7900,8000,8100,8200,8300.8400,8500,8600,8700,8800,8900,9000,9100,9200,9300,9400,9500,9600," +
            "9700,9800,9900,10000")
    public String getNwkholdofftime() {
        // Milliseconds as text, from the same step list as the client hold-off time.
        return nwkholdofftime;
    }

    public void setNwkholdofftime(String nwkholdofftime) {
        this.nwkholdofftime = nwkholdofftime;
    }

    @Schema(description = "(Mandatory) for protected connections, Network Protected Method,This is applicable for " +
            "infrastructure connection. Not for service. So we can keep 0 or exclude. Allowable Values :0,1(for ODUk)")
    public String getNwkprotectedMethod() {
        // Its setter, setNwkprotectedMethod, is declared much further down.
        return nwkprotectedMethod;
    }

	public String getNwkSwitchMode() {
		// This getter and getClientSwitchMode carry no Schema; their Schemas sit on the setters
		// further down.
		return nwkSwitchMode;
	}

	public String getClientSwitchMode() {
		return clientSwitchMode;
	}

	@Schema(description = "(Mandatory)for NNI and Infra connections, Spectrum Width, Allowable Values :spectrumwidth_375, spectrumwidth_500, spectrumwidth_625, spectrumwidth_750, spectrumwidth_875, spectrumwidth_1000, spectrumwidth_1125, spectrumwidth_1250, spectrumwidth_1375, spectrumwidth_1500, spectrumwidth_1625")
	public String getSpectrumWidth() {
		// Width token text such as "spectrumwidth_500".
		return spectrumWidth;
	}

	@Schema(description = "(Mandatory) for SubSea Connections. Allowable Values :6.25,12.5,18.75,25")
	public String getGuardBand() {
		// Guard band text such as "12.5".
		return guardBand;
	}

	public String setSpectrumWidth(String value) {
		// Returns the stored value, like the other value-returning setters.
		this.spectrumWidth = value;
		return value;
	}

	public String setGuardBand(String value) {
		// Returns the stored value.
		this.guardBand = value;
		return value;
	}

	@Schema(description = "(Not Mandatory) A1 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getA1osnr() {
		// OSNR switch text per end; the four end fields are independent.
		return a1osnr;
	}

	public void setA1osnr(String value) {
		this.a1osnr = value;
	}

	@Schema(description = "(Not Mandatory) A2 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getA2osnr() {
		return a2osnr;
	}

	public void setA2osnr(String value) {
		this.a2osnr = value;
	}

	@Schema(description = "(Not Mandatory) Z1 End OSNR Measurement. Allowable Values : NOTSET,Enable,Disable")
	public String getZ1osnr() {
		return z1osnr;
	}

	public void setZ1osnr(String value) {
		this.z1osnr = value;
	}

	@Schema(description = "(Not Mandatory) Z2 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getZ2osnr() {
		return z2osnr;
	}

	public void setZ2osnr(String value) {
		this.z2osnr = value;
	}

	public String getA1sigosnr() {
		// Plain getter; the Schema sits on setA1sigosnr.
		return a1sigosnr;
	}

	@Schema(description = "(Not Mandatory) A1 AHP AMP SIG Port OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public void setA1sigosnr(String value) {
		this.a1sigosnr = value;
	}

	public String getZ1sigosnr() {
		// Plain getter; the Schema sits on setZ1sigosnr.
		return z1sigosnr;
	}

	@Schema(description = "(Not Mandatory) Z1 AHP AMP SIG Port OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public void setZ1sigosnr(String value) {
		this.z1sigosnr = value;
	}

	@Schema(description = "(Mandatory) For Subsea.The number starts with a non-zero digit. If a decimal point is present, it must be followed by at least one digit.")
	public String getRoutefrequencyforsubsea() {
		// Frequency text. Its format rule (a non-zero first digit, digits after any decimal point)
		// is not checked here.
		return routefrequencyforsubsea;
	}

	public void setRoutefrequencyforsubsea(String routefrequencyforsubsea) {
		this.routefrequencyforsubsea = routefrequencyforsubsea;
	}

	@Schema(description = "(Mandatory) for provisioning of OT channels over SubSea Topology with 1.25Ghz offset setting.\n ,Default value is 0. Allowable values:-2, -1, 0, 1, 2")
	public String getOffsetFreqForRouting() {
		// An offset from -2 to 2 as text; its 0 default is not assigned.
		return offsetFreqForRouting;
	}

	public void setOffsetFreqForRouting(String offsetFreqForRouting) {
		this.offsetFreqForRouting = offsetFreqForRouting;
	}

	@Schema(description = "(Mandatory) for provisioning of OT channels over SubSea Topology with 1.25Ghz offset setting.")
	public String getEffectiveFreqForRouting() {
		// Effective frequency text, not computed from the offset in this class.
		return effectiveFreqForRouting;
	}

	public void setEffectiveFreqForRouting(String effectiveFreqForRouting) {
		this.effectiveFreqForRouting = effectiveFreqForRouting;
	}

	@Schema(description = "(Not Mandatory)")
	public String getRoutefrequency2() {
		return routefrequency2;
	}

	public void setRoutefrequency2(String routefrequency2) {
		this.routefrequency2 = routefrequency2;
	}

	@Schema(description = "(Not Mandatory) Default values:Best effort(2). Allowable Values :2 (for Best) and 1 (for All)")
	public String getRoutingeffort() {
		// "2" or "1" as text; the best-effort default "2" is not assigned.
		return routingeffort;
	}

	public void setRoutingeffort(String value) {
		this.routingeffort = value;
	}

	@Schema(description = "(Mandatory) Only if System Assigned Frequency is Unchecked ,Default :For CWDM is 1471,For DWDM is 9410 ,Allowable values:2000 (if it does not belong to DWDM or CWDM),If CWDM is unchecked all valid DWDM frequencies \nIf CWDM is checked all valid CWDM frequencies\n")
	public String getRoutefrequency() {
		// Frequency text such as "9410"; no CWDM or DWDM check is made.
		return routefrequency;
	}

	public void setRoutefrequency(String value) {
		this.routefrequency = value;
	}

	@Schema(description = "(Not Mandatory) The Order Sensitive field is applicable when the user selects Manual Routing.Default Value is False. Allowable values: True, False.")
	public String getOrdersensitive() {
		// A True/False text flag.
		return ordersensitive;
	}

	public void setOrdersensitive(String value) {
		this.ordersensitive = value;
	}

	@Schema(description = "Enforce Physical Link Diversity:This is Applicable for Manage Plane Service Connections with Routing mode as Automatic. Not required to be populated. Allowable Values :true,false")
	public String getPhysicalLinkDiversity() {
		// A true/false text flag.
		return physicalLinkDiversity;
	}

	public void setPhysicalLinkDiversity(String physicalLinkDiversity) {
		this.physicalLinkDiversity = physicalLinkDiversity;
	}

	@Schema(description = "(Mandatory)Diversity Rule, Applicable  for Infra and Logical link Unkeyed/Manual connections. Allowable Values :SRGNode,SRG,Link")
	public String getDiversityRule() {
		// Rule token text such as "SRG".
		return diversityRule;
	}

	public void setDiversityRule(String diversityRule) {
		this.diversityRule = diversityRule;
	}

	@Schema(description = "(Mandatory) By default it is True. Allowable values :True and False")
	public String getSysAssignFreq() {
		// A True/False text flag; the True default is not assigned here.
		return sysAssignFreq;
	}

	public void setSysAssignFreq(String sysAssignFreq) {
		this.sysAssignFreq = sysAssignFreq;
	}

	@JsonProperty("otnRoutingConstraints")
	@Schema(description = "(Mandatory) for Manual and 3R connections")
	public List<OtnRoutingConstraints> getotnRoutingConstraints() {
		// JsonProperty fixes the JSON name as otnRoutingConstraints despite the getter's
		// lower-case spelling. Returns null when no list was sent.
		return otnRoutingConstraints;
	}

	public void setRoutingtable(List<OtnRoutingConstraints> constraints) {
		// Writes the same field as setotnRoutingConstraints, so either name replaces the list.
		this.otnRoutingConstraints = constraints;
	}

	public void setotnRoutingConstraints(List<OtnRoutingConstraints> otnRoutingConstraints) {
		// Replaces the whole list reference rather than appending.
		this.otnRoutingConstraints = otnRoutingConstraints;
	}

	@JsonProperty("otnDestinationLegs")
	@Schema(description = "(Mandatory) only for drop ports or broadcast features")
	public List<OtnDestinationLegs> getotnDestinationLegs() {
		// JsonProperty fixes the JSON name as otnDestinationLegs. Returns null when no legs were
		// sent.
		return otnDestinationLegs;
	}

	public void setDestinationLegstable(List<OtnDestinationLegs> legs) {
		// Writes the same field as setotnDestinationLegs.
		this.otnDestinationLegs = legs;
	}

	public void setotnDestinationLegs(List<OtnDestinationLegs> otnDestinationLegs) {
		// Replaces the whole list reference.
		this.otnDestinationLegs = otnDestinationLegs;
	}

	/**
	 * Not mandatory field
	 *
	 * For OtiSig tunnel connections user can lock/unlock the Tunnel.
	 *
	 * Allowable Values : lock, unlock.
	 *
	 */
	@Schema(description = "(Not Mandatory) Update lock state:For OtiSig tunnel connections user can lock/unlock the Tunnel. Allowable Values :lock, unlock")
	public String getLockState() {
		// Null when no lock or unlock was requested.
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	@Schema(description = "(Mandatory) for NNI ODUflex reservation services. Allowable Values :1Gbe, 10Gbe")
	public String getClientPortType() {
		// "1Gbe" or "10Gbe" as text.
		return clientPortType;
	}

	public void setClientPortType(String clientPortType) {
		this.clientPortType = clientPortType;
	}

	/**
	 * Mandatory field
	 *
	 * Wave key configuration. This is applicable for infrastructure connections.
	 *
	 */
	@Schema(description = "(Mandatory) for Managed Plane connections, Wave key configuration. This is applicable for infrastructure connections.")
	public String getWavekeyConfig() {
		// Wave-key configuration text, stored unchecked.
		return wavekeyConfig;
	}

	public void setWavekeyConfig(String value) {
		this.wavekeyConfig = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, the Wave key type must be specified This is
	 * applicable for infrastructure connections. It is NA for service.
	 *
	 * Allowable Values :auto, manual.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, the Wave key type must be specified,This is applicable for infrastructure connections. It is NA for service. Allowable Values :auto,manual")
	public String getWavekeytype() {
		// "auto" or "manual" as text.
		return wavekeytype;
	}

	public void setWavekeytype(String value) {
		this.wavekeytype = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, AZ wave key preferred This is applicable for
	 * infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : none,duplicate,noduplicate.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, AZ wave key preferred, This is applicable for infrastructure connections. It is NA for service. Allowable Values :none,duplicate,noduplicate")
	public String getAzwavekeypref() {
		// Preference text, stored unchecked.
		return azwavekeypref;
	}

	public void setAzwavekeypref(String value) {
		this.azwavekeypref = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, ZA wave key preferred This is applicable for
	 * infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : none,duplicate,noduplicates.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, ZA wave key preferred, This is applicable for infrastructure connections. It is NA for service. Allowable Values :none,duplicate,noduplicates")
	public String getZawavekeypref() {
		// Preference text; the AZ and ZA preferences are independent.
		return zawavekeypref;
	}

	public void setZawavekeypref(String value) {
		this.zawavekeypref = value;
	}

	/**
	 * Mandatory field
	 *
	 * for infrastructure, the Wave key assignment must be specified. This is
	 * applicable for infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : system,user
	 *
	 */
	@Schema(description = "(Mandatory) for Infrastructure, the Wave key assignment must be specified, This is applicable for infrastructure connections. It is NA for service. Allowable Values :system, user")
	public String getWavekeyassignment() {
		// "system" or "user" as text.
		return wavekeyassignment;
	}

	public void setWavekeyassignment(String value) {
		this.wavekeyassignment = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values : None,No Duplicates Allowed,Duplicates Allowed.
	 *
	 */
	@Schema(description = "(Not Mandatory)This field determines whether wave keys can be reused." + 
			"When set to 'Duplicates Allowed' reusing wave keys is permitted, and the frequency level is unlocked." + 
			" If set to 'No Duplicates Allowed',each connection must have a unique wave key, regardless of the frequency level." + 
			" Allowable Values:None,No Duplicates Allowed,Duplicates Allowed")
	public String getAzwavekeypair() {
		// Reuse policy text such as "Duplicates Allowed".
		return azwavekeypair;
	}

	public void setAzwavekeypair(String value) {
		this.azwavekeypair = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values : None,No Duplicates Allowed,Duplicates Allowed.
	 *
	 */
	@Schema(description = "(Not Mandatory)This field determines whether wave keys can be reused." + 
			"When set to 'Duplicates Allowed' reusing wave keys is permitted, and the frequency level is unlocked." + 
			" If set to 'No Duplicates Allowed',each connection must have a unique wave key, regardless of the frequency level." + 
			" Allowable Values:None,No Duplicates Allowed,Duplicates Allowed\"")
	public String getZawavekeypair() {
		// The ZA reuse policy, independent of the AZ one.
		return zawavekeypair;
	}

	public void setZawavekeypair(String value) {
		this.zawavekeypair = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values :"No Rekey", "Rekey No Duplicates" and "Rekey with
	 * Duplicates". The default value is "No Rekey".
	 *
	 */
	@Schema(description = "(Not Mandatory) Allowable values :“Rekey AZ Wave Key Pair” shall be “No Rekey”, “Rekey No Duplicates” and “Rekey with Duplicates”.The default value shall always be “No Rekey”.")
	public String getAzwavekeyrekey() {
		// Rekey text; the "No Rekey" default is not assigned here.
		return azwavekeyrekey;
	}

	public void setAzwavekeyrekey(String value) {
		this.azwavekeyrekey = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values :"No Rekey", "Rekey No Duplicates" and "Rekey with
	 * Duplicates". The default value is "No Rekey".
	 *
	 */
	@Schema(description = "(Not Mandatory) Allowable values :“Rekey AZ Wave Key Pair” shall be “No Rekey”, “Rekey No Duplicates” and “Rekey with Duplicates”.  The default value shall always be “No Rekey”.")
	public String getZawavekeyrekey() {
		// Rekey text for the ZA direction.
		return zawavekeyrekey;
	}

	public void setZawavekeyrekey(String value) {
		this.zawavekeyrekey = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Identified internally by the system from the end points.
	 *
	 * Allowable Values :yes,no.
	 *
	 */
	@Schema(description = "(Not Mandatory), as the system will identify hasSDX based on the end points, internal parameter. Not required to be populated. Allowable Values :yes,no")
	public String getHassdx() {
		// "yes" or "no" as text; whatever is sent is kept.
		return hassdx;
	}

	public void setHassdx(String value) {
		this.hassdx = value;
	}

	/**
	 * Mandatory field only for 112SDX11 card in ODU4
	 *
	 */
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String getFreq1() {
		// The first frequency text; null for cards that do not use it.
		return freq1;
	}

	public void setFreq1(String value) {
		this.freq1 = value;
	}

	/**
	 * Mandatory field only for 112SDX11 card in ODU4
	 *
	 */
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String getFreq1azwavekeypair() {
		// The AZ pair for the first frequency.
		return freq1azwavekeypair;
	}

	public void setFreq1azwavekeypair(String value) {
		this.freq1azwavekeypair = value;
	}

	@Schema(description = "Auto in service (Mandatory only for ASON routed connections),Legacy param. Not used anymore .Allowable Values :enable, disable", hidden = true)
	public String getAutoInService() {
		// A legacy switch; the getter's Schema is hidden.
		return autoInService;
	}

	public void setAutoInService(String value) {
		this.autoInService = value;
	}

	@Schema(description = "Auto in service timer (Not Mandatory)Legacy param. Not used anymore.", hidden = true)
	public String getAutoInServiceTimer() {
		// A legacy timer; the getter's Schema is hidden.
		return autoInServiceTimer;
	}

	public void setAutoInServiceTimer(String value) {
		this.autoInServiceTimer = value;
	}

	@Schema(description = "NIM Enabled, Allowable Values :true,false", hidden = true)
	public String getNimEnabled() {
		// The getter's Schema is hidden; "true" or "false" as text.
		return nimEnabled;
	}

	public void setNimEnabled(String value) {
		this.nimEnabled = value;
	}

	@Schema(description = "(Not Mandatory)Link Utilization Profile. Allowable Values :DEFAULT,CUSTOM1,CUSTOM2,CUSTOM3")
	public String getLinkUtilProfile() {
		// Profile token text such as "DEFAULT".
		return linkUtilProfile;
	}

	public void setLinkUtilProfile(String value) {
		this.linkUtilProfile = value;
	}

	@Schema(description = "Alarm enable ,You can use NOTEST.Allowable Values :NOTSET, enable, disable", hidden = true)
	public String getAlarmEnable() {
		// The getter's Schema is hidden.
		return alarmEnable;
	}

	public void setAlarmEnable(String value) {
		this.alarmEnable = value;
	}

	@Schema(description = "PM15 min :By default, PM is enabled. You may exclude the field. Allowable Values :true,false", hidden = true)
	public String getPm15min() {
		// PM getters and setters from here to the 24-hour group all have hidden Schemas but still
		// bind from JSON.
		return pm15min;
	}

	public void setPm15min(String value) {
		this.pm15min = value;
	}

	@Schema(description = "PM data 15 :By default, PM is enabled. You may exclude the field, Allowable Values : 0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)", hidden = true)
	public String getPmdata15() {
		// A code from "0" to "2" as text.
		return pmdata15;
	}

	public void setPmdata15(String value) {
		this.pmdata15 = value;
	}

	@Schema(description = "direction 15 :By default, PM is enabled. You may exclude the field. Allowable Values :0 (Unidirectional)", hidden = true)
	public String getDirection15() {
		return direction15;
	}

	public void setDirection15(String value) {
		this.direction15 = value;
	}

	@Schema(description = "report info15 :By default, PM is enabled. You may exclude the field Allowable Values :1 (CSV 2 Hr), 0 (CSV 24Hr), 2 (No Report)", hidden = true)
	public String getReportinfo15() {
		return reportinfo15;
	}

	public void setReportinfo15(String value) {
		this.reportinfo15 = value;
	}

	@Schema(description = "TP monitor 15 :By default, PM is enabled. You may exclude the field Allowable Values :1(All) , 0(End Points only)", hidden = true)
	public String getTpmonitor15() {
		return tpmonitor15;
	}

	public void setTpmonitor15(String value) {
		this.tpmonitor15 = value;
	}

	@Schema(description = "PM 24 hr (Mandatory), Allowable Values :true,false", hidden = true)
	public String getPm24hr() {
		// The 24-hour PM switch, independent of pm15min.
		return pm24hr;
	}

	public void setPm24hr(String value) {
		this.pm24hr = value;
	}

	@Schema(description = "PM data 24(Mandatory), Allowable Values :0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)", hidden = true)
	public String getPmdata24() {
		return pmdata24;
	}

	public void setPmdata24(String value) {
		this.pmdata24 = value;
	}

	@Schema(description = "direction 24(Mandatory), Allowable Values :0 (Unidirectional)", hidden = true)
	public String getDirection24() {
		return direction24;
	}

	public void setDirection24(String value) {
		this.direction24 = value;
	}

	@Schema(description = "Report information 24(Mandatory), Allowable Values :0 (CSV 24Hr), 2 (No Report)", hidden = true)
	public String getReportinfo24() {
		return reportinfo24;
	}

	public void setReportinfo24(String value) {
		this.reportinfo24 = value;
	}

	@Schema(description = "TP monitor 24(Mandatory), Allowable Values :1(All) , 0(End Points only)", hidden = true)
	public String getTpmonitor24() {
		return tpmonitor24;
	}

	public void setTpmonitor24(String value) {
		this.tpmonitor24 = value;
	}

	public void setNwkprotectedMethod(String value) {
		// Setter for the getter declared near the switch-mode getters above.
		this.nwkprotectedMethod = value;
	}

	/**
	 * Mandatory field for protected connections, Network protecting Method.
	 * Allowable Values :0,1(for ODUk)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network protecting Method. Allowable Values :0,1(for ODUk)")
	public String getNwkprotectingMethod() {
		// "0" or "1" as text.
		return nwkprotectingMethod;
	}

	public void setNwkprotectingMethod(String value) {
		this.nwkprotectingMethod = value;
	}

	/**
	 * Mandatory field for protected connections, network signal degrade,This is
	 * applicable for infrastructure connection. Not for service. So we can keep 0
	 * or exclude. Allowable Values :0 (enable), 1(disable)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, network signal degrade,This is applicable for infrastructure connection. Not for service. So we can keep 0 or exclude. Allowable Values :0 (enable), 1(disable)")
	public String getNwksignaldegrade() {
		// "0" or "1" as text.
		return nwksignaldegrade;
	}

	public void setNwksignaldegrade(String value) {
		this.nwksignaldegrade = value;
	}

	/**
	 * Mandatory field for protected connections, Network wait time,This is
	 * applicable for infrastructure connection Allowable Values :Integer from 1-15
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network wait time,This is applicable for infrastructure connection. Allowable Values :Integer from 1-15")
	public String getNwkwaittime() {
		// Text with a documented range of 1-15, unchecked.
		return nwkwaittime;
	}

	public void setNwkwaittime(String value) {
		this.nwkwaittime = value;
	}

	/**
	 * Mandatory field for protected connections, Network revertive mode,This is
	 * applicable for infrastructure connection. Not for service. Allowable Values :
	 * 0 (enable), 1(disable)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network revertive mode,This is applicable for infrastructure connection. Not for service. Allowable Values :0 (enable), 1(disable)")
	public String getNwkrevertivemode() {
		// "0" or "1" as text.
		return nwkrevertivemode;
	}

	public void setNwkrevertivemode(String value) {
		this.nwkrevertivemode = value;
	}

	/**
	 * Mandatory field for ason routed connections, ASON sub network protection
	 * type. Allowable Values :SNCP,none
	 *
	 */
	@Schema(description = "(Mandatory) for ason routed connections, ASON sub network protected type. Allowable Values :SNCP,none")
	public String getasonsubntwkprttype() {
		// "SNCP" or "none" as text; the accessor names are all lower case.
		return asonsubntwkprttype;
	}

	public void setasonsubntwkprttype(String value) {
		this.asonsubntwkprttype = value;
	}

	/**
	 * Mandatory field for protected connections, Client switch mode must be
	 * specified. Allowable Values :unidirectional,bidirectional
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Client switch mode must be specified. Allowable Values :unidirectional,bidirectional")
	public void setClientSwitchMode(String clientSwitchMode) {
		// The Schema for clientSwitchMode is on this setter; the getter above has none.
		this.clientSwitchMode = clientSwitchMode;
	}

	/**
	 * Mandatory field for protected connections, Network switch mode,This is
	 * applicable for infrastructure connection. Not for service. Allowable Values
	 * :uni, bi
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network switch mode,This is applicable for infrastructure connection. Not for service. Allowable Values :uni,bi")
	public void setNwkSwitchMode(String nwkSwitchMode) {
		// The Schema for nwkSwitchMode is on this setter.
		this.nwkSwitchMode = nwkSwitchMode;
	}

	/**
	 * Starts at -1 rather than 0, so a request that never sets it still carries -1.
	 */
	public long connectionid = -1L; // unique field
	/**
	 * Also starts at -1 when not supplied.
	 */
	public long orderid = -1L;
	public String ordernumber;
	public String rearrange;
	public String reinstate;
	/**
	 * The operation name as text. Its "create" default is not assigned here, so a missing key
	 * leaves null.
	 */
	public String operation;
	/**
	 * OPSB side settings. Each side has its own node and port fields, set independently.
	 */
	public String hasopsb;
	public String fromaside;
	public String asidefromne;
	public String asidefromport;
	public String frombside;
	public String bsidefromne;
	public String bsidefromport;
	public String toaside;
	public String asidetone;
	public String asidetoport;
	public String tobside;
	public String bsidetone;
	public String bsidetoport;

	/**
	 * Private, so Jackson binds it through its accessors. The Schema sits on the field.
	 */
	@Schema(description = "(Mandatory) Template Path - if template id is not specified")
	private String templatePathwithName;
	@Schema(description = "(Optional) Transmission parameter Template Path")
	private String txTemplatePathwithName;
	/**
	 * A primitive long defaulting to 0 when no transmission template id is sent.
	 */
	@Schema(description = "(Optional) Transmission parameter Template Id")
	private long txTemplateId;

	/**
	 * OPSB revertive settings as text.
	 */
	public String opsbrevertivemode;
	public String opsbrestoretime;

	public String omspRevertiveMode;
	
	/**
	 * Hidden in the model but still bound. Its getter is named getOmspWaitToRestorerestoretime.
	 */
	@Schema(hidden = true)	
	public String omspWaitToRestore;
	public String omspHoldoffTime;

	//olp parameters
	public String olpRevertiveMode;
	public String olpWaitToRestore;
	public String olpHoldoffTime;

	/**
	 * Port details for the OPSB sides, each null unless supplied.
	 */
	public OtnConnectionPortTP asidefromport_AdditionalInfo;
	public OtnConnectionPortTP bsidefromport_AdditionalInfo;
	public OtnConnectionPortTP asidetoport_AdditionalInfo;
	public OtnConnectionPortTP bsidetoport_AdditionalInfo;

	/**
	 * Y-cable endpoint fields. The working and protection ports on each side are separate fields.
	 */
	public String hasycable;
	public String hasycable1;
	public String ycablefromne;
	public String ycablefromprotne;
	public String ycablefromwkport;
	public String ycablefromprotPort;//mandatory
	public String ycablefromprotPort1;
	//ycabletone
	public String ycabletone;
	public String ycabletoprotne;
	public String ycabletowkport;
	public String ycabletoprotport;
	public String ycabletoprotport1;

	/**
	 * Y-cable protection settings as text.
	 */
	public String ycableswitchmode;
	public String ycableprotectionmode;
	public String ycableholdofftime;
	public String ycablerevertivemode;
	public String ycablerestoretime;
	public String ycabletimeslot;
	public String ycablesignaldegrade;

	/**
	 * These four XFP fields are shared with the Y-cable XFP accessors further down, so writes
	 * through either name land here.
	 */
	public String fromwkPort1XFP;
	public String fromprotPort1XFP;
	public String towkPort1XFP;
	public String toprotPort1XFP;
	public String otherFromwkPort1XFP;
	public String otherFromprotPort1XFP;
	public String otherTowkPort1XFP;
	public String otherToprotPort1XFP;

	//Y cable
	public OtnConnectionPortTP ycablefromwkport_AdditionalInfo;
	/**
	 * Port details for each Y-cable port, all null unless supplied.
	 */
	public OtnConnectionPortTP ycablefromprotPort_AdditionalInfo;
	public OtnConnectionPortTP ycabletowkport_AdditionalInfo;
	public OtnConnectionPortTP ycabletoprotport_AdditionalInfo;
	public OtnConnectionPortTP ycabletoprotport1_AdditionalInfo;
	public OtnConnectionPortTP ycablefromprotPort1_AdditionalInfo;

	/**
	 * OPSA settings and flags as text.
	 */
	public String opsaRevertiveMode;
	public String opsaWaitToRestore;
	public String opsaHoldoffTime;
	public String electricalLayerContribution;
	public String hasopsa;
	/**
	 * A flag for a server layer that is ASON routed, independent of asonRouted.
	 */
	public String serverAsonRouted;

	//Swagger definitions
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq1zawavekeypair() {return freq1zawavekeypair;}
	/**
	 * One-line accessors: freq1 to freq4 and their AZ/ZA pairs are all independent text fields.
	 */
	public void setFreq1zawavekeypair(String v) { this.freq1zawavekeypair = v; }

	/**
	 * Second frequency for the same card type.
	 */
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2() {return freq2;}
	public void setFreq2(String v) { this.freq2 = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2azwavekeypair() {return freq2azwavekeypair;}
	public void setFreq2azwavekeypair(String v) { this.freq2azwavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2zawavekeypair() {return freq2zawavekeypair;}
	public void setFreq2zawavekeypair(String v) { this.freq2zawavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3() {return freq3;}
	public void setFreq3(String v) { this.freq3 = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3azwavekeypair() {return freq3azwavekeypair;}
	public void setFreq3azwavekeypair(String v) { this.freq3azwavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3zawavekeypair() {return freq3zawavekeypair;}
	public void setFreq3zawavekeypair(String v) { this.freq3zawavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq4() {return freq4;}
	public void setFreq4(String v) { this.freq4 = v; }

	@Schema(description = "Frequency 4 AZ wave key pair- applicable only for 112SDX11 card in ODU4")
	public String  getFreq4azwavekeypair() {return freq4azwavekeypair;}
	public void setFreq4azwavekeypair(String v) { this.freq4azwavekeypair = v; }

	@Schema(description = "Frequency 4 ZA wavekey pair- applicable only for 112SDX11 card in ODU4")
	public String  getFreq4zawavekeypair() {return freq4zawavekeypair;}
	public void setFreq4zawavekeypair(String v) { this.freq4zawavekeypair = v; }

	
	/**
	 * A true/false text flag.
	 */
	@Schema(description = "(Mandatory) for infra and logical link unkeyed/manual, Allow Uncommissioned is required,"
			+ "For service we can give NA. Allowable Values :true,false")	
	public String getAllowUncommissioned() {return allowUncommissioned;}
	public void setAllowUncommissioned(String s) { this.allowUncommissioned = s; }

	/**
	 * Token text such as "keyed".
	 */
	@Schema(description = "(Mandatory)Provision wave key. Allowable Values :keyed,unkeyed,unkeyAuto,unkeyManual,na")	
	public String getProvisionwavekey() {return provisionwavekey;}
	public void setProvisionwavekey(String s) { this.provisionwavekey = s; }


	
	/**
	 * Defaults to -1 via the field initializer when JSON omits it.
	 */
	@Schema(description = "(Not Mandatory) connection id is unique 'id' field and can be retrieved as 'id' from the REST call  '/data/otn/connections")	
	public long getConnectionid() {return connectionid;}
	public void setConnectionid(long c) { this.connectionid = c; }

	/**
	 * Defaults to -1 via the field initializer.
	 */
	@Schema(description = "(Not Mandatory) orderId can be retrieved as 'orderId' from the REST call '/data/otn/connections")
	public long getOrderid() {return orderid;}

	public void setOrderid(long i) { this.orderid = i; }
	@Schema(description = "(Not Mandatory) orderNumber can be retrieved as 'orderNumber' from the REST call '/data/otn/connections")
	public String getOrdernumber() {return ordernumber;}
	public void setOrdernumber(String n) {this.ordernumber=n;}

	/**
	 * Text; its "Hard" default is not assigned here.
	 */
	@Schema(description = "(Not Mandatory)Re arrange this applies to modify reroute of infrastructure connections. default :Hard. Allowable Values:Soft,hard")	
	public String getRearrange() {return rearrange;}
	public void setRearrange(String r) {this.rearrange=r;}

	/**
	 * "none" or "reinstate" as text.
	 */
	@Schema(description = "(Mandatory)Re instate. Allowable Values :none, reinstate")	
	public String getReinstate() {return reinstate;}
	public void setReinstate(String r) {this.reinstate=r;}


	/**
	 * "yes" or "no" as text.
	 */
	@Schema(description = "(Mandatory) for OPSB Connections. Allowable Values :yes,no")	
	public String getHasopsb() {return hasopsb;}
	public void setHasopsb(String hasopsb) {
		this.hasopsb = hasopsb;
	}
	/**
	 * "working" or "protection" as text.
	 */
	@Schema(description = "(Mandatory) for OPSB provisioning, From A side is required. Allowable Values :working,protection")	
	public String getFromaside() {return fromaside;}
	public void setFromaside(String fromaside) {
		this.fromaside = fromaside;
	}

	@Schema(description = "(Mandatory)A side From NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getAsidefromne() {return asidefromne;}
	public void setAsidefromne(String asidefromne) {
		this.asidefromne = asidefromne;
	}


	/**
	 * Native port name text for the A side.
	 */
	@Schema(description = "(Mandatory) for OPSB Provisioning, Asidefromport is a field used to store the native name"
			+ " of the A side from port in a (shelf)-(slot)-(port) format")	
	public String getAsidefromport() {return asidefromport;}
	public void setAsidefromport(String asidefromport) {
		this.asidefromport = asidefromport;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, From B side is required. Allowable Values :working,protection")	
	public String getFrombside() {return frombside;}
	public void setFrombside(String frombside) {
		this.frombside = frombside;
	}

	@Schema(description = "(Mandatory) The bsidefromne field is used to store the name or identifier of the"
			+ " B side 'from Network Element (NE)'"
			+ " ,B side from NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getBsidefromne() {return bsidefromne;}
	public void setBsidefromne(String bsidefromne) {
		this.bsidefromne = bsidefromne;
	}

	@Schema(description = "(Mandatory) for OPSB Provisioning, B side from port nativename in format (shelf)-(slot)-(port)")	
	public String getBsidefromport() {return bsidefromport;}
	public void setBsidefromport(String bsidefromport) {
		this.bsidefromport = bsidefromport;
	}

	/**
	 * "working" or "protection" as text.
	 */
	@Schema(description = "(Mandatory) for opsb provisioning and for Protected connections,"
			+ " To A side is required. Allowable Values :working,protection")	
	public String getToaside() {return toaside;}
	public void setToaside(String toaside) {
		this.toaside = toaside;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, A side to NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getAsidetone() {return asidetone;}
	public void setAsidetone(String asidetone) {
		this.asidetone = asidetone;
	}

	@Schema(description = "(Mandatory) for OPSB Provisioning, A side to port nativename in format (shelf)-(slot)-(port)")	
	public String getAsidetoport() {return asidetoport;}
	public void setAsidetoport(String asidetoport) {
		this.asidetoport = asidetoport;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning and Y cable connections,"
			+ " to B side is required. Allowable Values :working,protection")	
	public String getTobside() {return tobside;}
	public void setTobside(String tobside) {
		this.tobside = tobside;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, B side to NE name can be retrieved as 'guiLabel' from '/data/npr/nes'")	
	public String getBsidetone() {return bsidetone;}
	public void setBsidetone(String bsidetone) {
		this.bsidetone = bsidetone;
	}

	@Schema(description = "(Mandatory) for OPSB Provisioning,Bsidetoport is a field used to store the native name"
			+ " of the A side from port in a (shelf)-(slot)-(port) format")	
	public String getBsidetoport() {return bsidetoport;}
	public void setBsidetoport(String bsidetoport) {
		this.bsidetoport = bsidetoport;
	}


	/**
	 * May return null when no details are supplied.
	 */
	@Schema(description = "(Not Mandatory) Addition Information: A side from Port")	
	public OtnConnectionPortTP getAsidefromport_AdditionalInfo() {return asidefromport_AdditionalInfo;}
	public void setAsidefromport_AdditionalInfo(OtnConnectionPortTP info) {
		this.asidefromport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: B side form Port")	
	public OtnConnectionPortTP getBsidefromport_AdditionalInfo() {return bsidefromport_AdditionalInfo;}
	public void setBsidefromport_AdditionalInfo(OtnConnectionPortTP info) {
		this.bsidefromport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: A side to Port")	
	public OtnConnectionPortTP getAsidetoport_AdditionalInfo() {return asidetoport_AdditionalInfo;}
	public void setAsidetoport_AdditionalInfo(OtnConnectionPortTP info) {
		this.asidetoport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: B side to port")	
	public OtnConnectionPortTP getBsidetoport_AdditionalInfo() {return bsidetoport_AdditionalInfo;}
	public void setBsidetoport_AdditionalInfo(OtnConnectionPortTP info) {
		this.bsidetoport_AdditionalInfo = info;
	}

	/**
	 * "Disabled" or "Enabled" as text.
	 */
	@Schema(description = "(Mandatory) for Opsb Connecetions,Applicable for OPSB Connections. Allowable Values :Disabled,Enabled")	
	public String getOpsbrevertivemode() {return opsbrevertivemode;}
	public void setOpsbrevertivemode(String opsbrevertivemode) {
		this.opsbrevertivemode = opsbrevertivemode;
	}

	/**
	 * Text with a documented range of 1-360, not checked and not tied to the revertive mode.
	 */
	@Schema(description = "(Mandatory) Only when opsbrevertivemode is Enabled. Allowable Values :Integer from 1-360")	
	public String getOpsbrestoretime() {return opsbrestoretime;}
	public void setOpsbrestoretime(String opsbrestoretime) {
		this.opsbrestoretime = opsbrestoretime;
	}

	
	/**
	 * Revertive mode text.
	 */
	@Schema(description = "(Not Mandatory)OMSP revertive mode is applicable for OMSP connections. Allowable Values :Disabled,Enabled")	
	public String getOmspRevertiveMode() {return omspRevertiveMode;}
	public void setOmspRevertiveMode(String omspRevertiveMode) {
		this.omspRevertiveMode = omspRevertiveMode;
	}
	//Swagger definitions
	@Schema(description = " (Mandatory) only when omspRevertiveMode is Enabled. Allowable Values :Integer from 1-60")
	public String getOmspWaitToRestorerestoretime() {return omspWaitToRestore;}
	/**
	 * Under bean naming, the getter above exposes the name omspWaitToRestorerestoretime, while
	 * this setter and the public field use omspWaitToRestore; both reach the same field.
	 */
	public void setOmspWaitToRestore(String omspWaitToRestore) {
		this.omspWaitToRestore = omspWaitToRestore;
	}

	
	/**
	 * Milliseconds as text. The step rules (2 below 200, 10 up to 1000, then 100) are not checked,
	 * so "201" is stored.
	 */
	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds) This applies to OCHT connections,Range :"
			+ " integers from 0 to 200 in steps of 2, integers from 200 to 1000 in steps of 10, "
			+ "and integers from 1000 to 10000 in steps of 100.")	
	public String getOmspHoldoffTime() {return omspHoldoffTime;}
	public void setOmspHoldoffTime(String omspHoldoffTime) {
		this.omspHoldoffTime = omspHoldoffTime;
	}

	//Olp fields

	
	@Schema(description = "(Mandatory) for olp provisioning, OLP revertive mode is required. Allowable Values :Disabled,Enabled")	
	public String getOlpRevertiveMode() {return olpRevertiveMode;}
	/**
	 * The matching getter, getOlpRevertiveMode, sits just above.
	 */
	public void setOlpRevertiveMode(String olpRevertiveMode) {
		this.olpRevertiveMode = olpRevertiveMode;
	}

	/**
	 * Returns olpWaitToRestore under the name olpWaitToRestorerestoretime, while the setter below
	 * uses olpWaitToRestore.
	 */
	@Schema(description = "(Mandatory) Only when olpRevertiveMode is Enabled,Default value : Disable, "
			+ "Allowable Values :Integer from 1-60")	
	public String getOlpWaitToRestorerestoretime() {return olpWaitToRestore;}
	/**
	 * Writes the same field that the differently named getter above reads.
	 */
	public void setOlpWaitToRestore(String olpWaitToRestore) {
		this.olpWaitToRestore = olpWaitToRestore;
	}

	/**
	 * The same step rules as the OMSP hold-off time, unchecked.
	 */
	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds),"
			+ "Range : integers from 0 to 200 in steps of 2, "
			+ "integers from 200 to 1000 in steps of 10, "
			+ "and integers from 1000 to 10000 in steps of 100")	
	public String getOlpHoldoffTime() {return olpHoldoffTime;}
	public void setOlpHoldoffTime(String olpHoldoffTime) {
		this.olpHoldoffTime = olpHoldoffTime;
	}


	
	/**
	 * Reads fromwkPort1XFP, which getYcablefromwkPort1XFP also returns.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning otherTowkPort1XFP is a field used to store the native name"
			+ " of the to Working port in a Y-cable configuration and the value should follow the format (shelf)-(slot)-(port)")	
	public String getFromwkPort1XFP() {return fromwkPort1XFP;}
	public void setFromwkPort1XFP(String fromwkPort1XFP) {
		this.fromwkPort1XFP = fromwkPort1XFP;
	}

	/**
	 * Shares fromprotPort1XFP with getycablefromprotPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for from protected port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getFromprotPort1XFP() {return fromprotPort1XFP;}
	public void setFromprotPort1XFP(String fromprotPort1XFP) {
		this.fromprotPort1XFP = fromprotPort1XFP;
	}

	/**
	 * Shares towkPort1XFP with getYcabletowkPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for  to WorKing Port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getTowkPort1XFP() {return towkPort1XFP;}
	public void setTowkPort1XFP(String towkPort1XFP) {
		this.towkPort1XFP = towkPort1XFP;
	}

	/**
	 * Shares toprotPort1XFP with getYcabletoprotPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for to protected port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getToprotPort1XFP() {return toprotPort1XFP;}
	public void setToprotPort1XFP(String toprotPort1XFP) {
		this.toprotPort1XFP = toprotPort1XFP;
	}
	//Y cable fields
	public OtnConnectionPortTP getYcabletoprotport1_AdditionalInfo() {
        // This pair carries no Schema.
        return ycabletoprotport1_AdditionalInfo;
    }

    public void setYcabletoprotport1_AdditionalInfo(OtnConnectionPortTP ycabletoprotport1_AdditionalInfo) {
        this.ycabletoprotport1_AdditionalInfo = ycabletoprotport1_AdditionalInfo;
    }

	/**
	 * "yes" or "no" as text.
	 */
	@Schema(description = "(Mandatory) Only for Y cable connections. Allowable Values :yes,no")	
	public String getHasycable() {return hasycable;}
	public void setHasycable(String hasycable) {
		this.hasycable = hasycable;
	}

	/**
	 * The parameter is named pHasycable1.
	 */
	@Schema(description = "(Not Mandatory), Has Y-cable 1 will be identified by the system based on end points."
			+ " Allowable Values :yes,no")	
	public String getHasycable1() {return hasycable1;}
	public void setHasycable1(String pHasycable1) {
		this.hasycable1 = pHasycable1;
	}

    /**
     * The node label for the Y-cable from side.
     */
    @Schema(description = "(Mandatory) for ycable provisioning, Y cable from NE,"
            + " the Node name can be retrieved  as 'guiLabel' from '/data/npr/nodes'")
	public String getYcablefromne() {return ycablefromne;}
	public void setYcablefromne(String ycablefromne) {
		this.ycablefromne = ycablefromne;
	}

	/**
	 * The node label for the protection side.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable from port NE,"
            + " the Node name can be retrieved  as 'guiLabel' from '/data/npr/nodes'")
	public String getYcablefromprotne() {return ycablefromprotne;}
	public void setYcablefromprotne(String ycablefromprotne) {
		this.ycablefromprotne = ycablefromprotne;
	}

	/**
	 * Native name text for the working port.
	 */
	@Schema(description = "(Mandatory) for y cable connections.ycablefromwkport stores the native name of the working port in a" 
	+" Y cable configuration. It follows the format (shelf)-(slot)-(port)")	
	public String getYcablefromwkport() {return ycablefromwkport;}
	public void setYcablefromwkport(String ycablefromwkport) {
		this.ycablefromwkport = ycablefromwkport;
	}

	/**
	 * This accessor pair reads and writes fromwkPort1XFP, so it and getFromwkPort1XFP always
	 * return the same value.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning. Y-cable pluggable module for the working port, "
						+ "with the native name of the port in the format: (shelf)-(slot)-(port).")
	public String getYcablefromwkPort1XFP() {return fromwkPort1XFP;}
	public void setYcablefromwkPort1XFP(String value) {
		this.fromwkPort1XFP = value;
	}

	
	/**
	 * The accessor names use a lower-case p in port while the field is ycablefromprotPort.
	 */
	@Schema(description = "(Mandatory) for Y Cable Connection ,Y cable from protected port -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)")	
	public String getycablefromprotport() {return ycablefromprotPort;}	
	public void setycablefromprotport(String n) {
		this.ycablefromprotPort = n;
	}

	/**
	 * Reads ycablefromprotPort1, with the same lower-case naming.
	 */
	@Schema(description = "(Mandatory) for Y Cable Connection ,Y cable from protected port1 -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)."
			+ " The same applies for ycablefromprotPort1 parameter"
				)	
	public String getycablefromprotport1() {return ycablefromprotPort1;}	
	public void setycablefromprotport1(String n) {
		this.ycablefromprotPort1 = n;
	}

	
	/**
	 * Shares fromprotPort1XFP with getFromprotPort1XFP, so setting either one changes both reads.
	 */
	@Schema(description = "(Mandatory) Y cable pluggable module for from protected port -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)")	
	public String getycablefromprotPort1XFP() {return fromprotPort1XFP;}	
	public void setycablefromprotPort1XFP(String s) { this.fromprotPort1XFP = s;}

	/**
	 * The Y-cable to-side node label.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable to NE,"
            + "the Node name can be retrieved as 'guiLabel' from '/data/npr/nodes'")
	public String getYcabletone() {return ycabletone;}	

	public void setYcabletone(String ycabletone) {
		this.ycabletone = ycabletone;
	}

	/**
	 * The protection-side node label.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable to prot NE,the Node name can be retrieved as 'guiLabel' from '/data/npr/nodes'")
	public String getYcabletoprotne() {
		return ycabletoprotne;
	}
	public void setYcabletoprotne(String ycabletoprotne) {
		this.ycabletoprotne = ycabletoprotne;
	}

	/**
	 * Native name text for the working port.
	 */
	@Schema(description = "(Mandatory) for Ycable Connections, The ycabletowkport field stores the native name of the port on the WK port to which the Y-cable is connected.The field is formatted as (shelf)-(slot)-(port)")
	public String getYcabletowkport() {
		return ycabletowkport;
	}
	public void setYcabletowkport(String ycabletowkport) {
		this.ycabletowkport = ycabletowkport;
	}

	/**
	 * Reads towkPort1XFP, the same field as getTowkPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning,represents a Y-Cable pluggable module for, 'to Working port1'.Nativename in format (shelf)-(slot)-(port)")
	public String getYcabletowkPort1XFP() {
		return towkPort1XFP;
	}
	/**
	 * Overwrites the field shared with setTowkPort1XFP.
	 */
	public void setYcabletowkPort1XFP(String towkPort1XFP) {
		this.towkPort1XFP = towkPort1XFP;
	}

	/**
	 * Native name text for the protection port.
	 */
	@Schema(description = "(Mandatory) for Y cable Connections,Y cable to protected port - nativename of the port  in format (shelf)-(slot)-(port)")
	public String getYcabletoprotport() {
		return ycabletoprotport;
	}
	public void setYcabletoprotport(String ycabletoprotport) {
		this.ycabletoprotport = ycabletoprotport;
	}

	/**
	 * Native name text for the second protection port.
	 */
	@Schema(description = "(Mandatory) for Y cable connections,Y cable to protected port1 - nativename of the port  in format (shelf)-(slot)-(port)")
	public String getYcabletoprotport1() {
		return ycabletoprotport1;
	}

	public void setYcabletoprotport1(String ycabletoprotport1) {
		this.ycabletoprotport1 = ycabletoprotport1;
	}

	/**
	 * Reads toprotPort1XFP, the same field as getToprotPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning,represents a Y-Cable pluggable module for 'to protected port1'. Nativename in format (shelf)-(slot)-(port)")
	public String getYcabletoprotPort1XFP() {
		return toprotPort1XFP;
	}

	/**
	 * Overwrites the field shared with setToprotPort1XFP.
	 */
	public void setYcabletoprotPort1XFP(String toprotPort1XFP) {
		this.toprotPort1XFP = toprotPort1XFP;
	}

	/**
	 * "uni" or "bi" as text.
	 */
	@Schema(description = "(Mandatory)Y cable switch mode is required. Allowable Values :uni,bi")
	public String getYcableswitchmode() {
		return ycableswitchmode;
	}
	public void setYcableswitchmode(String ycableswitchmode) {
		this.ycableswitchmode = ycableswitchmode;
	}

	/**
	 * Custom module text for the from working port.
	 */
	@Schema(description = "(Mandatory) for OCS provisioning.Nativename in format (shelf)-(slot)-(port)")
	public String getOtherFromwkPort1XFP() {
		return otherFromwkPort1XFP;
	}
	public void setOtherFromwkPort1XFP(String otherFromwkPort1XFP) {
		this.otherFromwkPort1XFP = otherFromwkPort1XFP;
	}

	/**
	 * The accessor names use ProtPort while the field is otherFromprotPort1XFP; both refer to the
	 * same value.
	 */
	@Schema(description = "(Mandatory) for OCS provisioning: Custom pluggable module for the 'from protected port,' with the native name of the port in the format (shelf)-(slot)-(port)")
	public String getOtherFromProtPort1XFP() {
		return otherFromprotPort1XFP;
	}
	public void setOtherFromProtPort1XFP(String otherFromprotPort1XFP) {
		this.otherFromprotPort1XFP = otherFromprotPort1XFP;
	}

	/**
	 * Custom module text for the to working port.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning otherTowkPort1XFP is a field used to store the native name of the to WK port in a Y-cable configuration , and the value should follow the format (shelf)-(slot)-(port)")
	public String getOtherTowkPort1XFP() {
		return otherTowkPort1XFP;
	}
	public void setOtherTowkPort1XFP(String otherTowkPort1XFP) {
		this.otherTowkPort1XFP = otherTowkPort1XFP;
	}

	/**
	 * Accessors spelled ToProtPort; the field is otherToprotPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS provisioning: Custom pluggable module for the 'to protected port,' with the native name of the port in the format (shelf)-(slot)-(port)")
	public String getOtherToProtPort1XFP() {
		return otherToprotPort1XFP;
	}
	public void setOtherToProtPort1XFP(String otherToprotPort1XFP) {
		this.otherToprotPort1XFP = otherToprotPort1XFP;
	}

	/**
	 * "Standard" or "Legacy" as text.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning,Y cable protection mode. Allowable Values :Standard,Legacy")
	public String getYcableprotectionmode() {
		return ycableprotectionmode;
	}
	public void setYcableprotectionmode(String ycableprotectionmode) {
		this.ycableprotectionmode = ycableprotectionmode;
	}

	/**
	 * Milliseconds from the step list as text, unchecked.
	 */
	@Schema(description = "(Mandatory)Y cable Hold Off Time. Allowable Values :0,2,4,6,8,10,20,...,10000")
	public String getYcableholdofftime() {
		return ycableholdofftime;
	}
	public void setYcableholdofftime(String ycableholdofftime) {
		this.ycableholdofftime = ycableholdofftime;
	}

	/**
	 * Revertive mode text.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable revertive mode. Allowable Values :Disabled,Enabled")
	public String getYcablerevertivemode() {
		return ycablerevertivemode;
	}
	public void setYcablerevertivemode(String ycablerevertivemode) {
		this.ycablerevertivemode = ycablerevertivemode;
	}

	/**
	 * Text with a documented range of 1-20.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable restore time. Allowable Values :Integer from 1-20")
	public String getYcablerestoretime() {
		return ycablerestoretime;
	}
	public void setYcablerestoretime(String ycablerestoretime) {
		this.ycablerestoretime = ycablerestoretime;
	}

	/**
	 * Text with a documented range of 1-10.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable time slot. Allowable Values :Integer from 1-10")
	public String getYcabletimeslot() {
		return ycabletimeslot;
	}
	public void setYcabletimeslot(String ycabletimeslot) {
		this.ycabletimeslot = ycabletimeslot;
	}

	/**
	 * Null unless supplied.
	 */
	@Schema(description = "(Not Mandatory) Additional Information:Y cable from WK port")
	public OtnConnectionPortTP getYcablefromwkport_AdditionalInfo() {
		return ycablefromwkport_AdditionalInfo;
	}
	public void setYcablefromwkport_AdditionalInfo(OtnConnectionPortTP ycablefromwkport_AdditionalInfo) {
		this.ycablefromwkport_AdditionalInfo = ycablefromwkport_AdditionalInfo;
	}

	@Schema(description = "(Not Mandatory) Additional Infromation: Y cable from protected port")
	public OtnConnectionPortTP getYcablefromprotPort_AdditionalInfo() {
		return ycablefromprotPort_AdditionalInfo;
	}
	public void setYcablefromprotPort_AdditionalInfo(OtnConnectionPortTP ycablefromprotPort_AdditionalInfo) {
		this.ycablefromprotPort_AdditionalInfo = ycablefromprotPort_AdditionalInfo;
	}

	/**
	 * Port details for the second from-protection port.
	 */
	@Schema(description = "(Mandatory) for Channelized Service")
	public OtnConnectionPortTP getYcablefromprotPort1_AdditionalInfo() {
		return ycablefromprotPort1_AdditionalInfo;
	}

	public void setYcablefromprotPort1_AdditionalInfo(OtnConnectionPortTP ycablefromprotPort1_AdditionalInfo) {
		this.ycablefromprotPort1_AdditionalInfo = ycablefromprotPort1_AdditionalInfo;
	}

	/**
	 * Null unless supplied.
	 */
	@Schema(description = "(Not Mandatory) Additional Information: Y cable to WK port")
	public OtnConnectionPortTP getYcabletowkport_AdditionalInfo() {
		return ycabletowkport_AdditionalInfo;
	}
	public void setYcabletowkport_AdditionalInfo(OtnConnectionPortTP ycabletowkport_AdditionalInfo) {
		this.ycabletowkport_AdditionalInfo = ycabletowkport_AdditionalInfo;
	}

	@Schema(description = "(Not Mandatory) Addtional Information: Y cable to protected port")
	public OtnConnectionPortTP getYcabletoprotport_AdditionalInfo() {
		return ycabletoprotport_AdditionalInfo;
	}
	public void setYcabletoprotport_AdditionalInfo(OtnConnectionPortTP ycabletoprotport_AdditionalInfo) {
		this.ycabletoprotport_AdditionalInfo = ycabletoprotport_AdditionalInfo;
	}

	/**
	 * "Disable" or "Enable" as text.
	 */
	@Schema(description = "(Mandatory) for YCable Connections. Y cable Signal Degrade. Allowable Values :Disable,Enable")
	public String getYcablesignaldegrade() {
		return ycablesignaldegrade;
	}

	public void setYcablesignaldegrade(String ycablesignaldegrade) {
		this.ycablesignaldegrade = ycablesignaldegrade;
	}

	/**
	 * Null when not sent; the "create" default is not assigned here.
	 */
	@Schema(description = "(Mandatory),Default value is create. Allowable Values :create, modifyroutepath , modifyroutetrail, addprotectionpath , addprotectiontrail,removeprotectionpath,removeprotectiontrail")
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * Revertive mode text.
	 */
	@Schema(description = "(Mandatory) for OPSA Connections.Default value : Disable. Allowable values : Enable, Disable")
	public String getOpsaRevertiveMode() {
		return opsaRevertiveMode;
	}
	public void setOpsaRevertiveMode(String opsaRevertiveMode) {
		this.opsaRevertiveMode = opsaRevertiveMode;
	}

	/**
	 * Text with a documented range of 1-20, unchecked.
	 */
	@Schema(description = "(Mandatory) Only when Revertive mode is enabled. Allowable Values :1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20")
	public String getOpsaWaitToRestore() {
		return opsaWaitToRestore;
	}
	public void setOpsaWaitToRestore(String opsaWaitToRestore) {
		this.opsaWaitToRestore = opsaWaitToRestore;
	}

	/**
	 * The hold-off step rules are documentation only.
	 */
	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds):This applies to the provisioning and modification of parameters for OMS, OCHT, and OMSP connections,Range :integers from 0-200 in steps of 2,integers from 200-1000 in steps of 10,integers from 1000-10000 in steps of 100")
	public String getOpsaHoldoffTime() {
		return opsaHoldoffTime;
	}
	public void setOpsaHoldoffTime(String opsaHoldoffTime) {
		this.opsaHoldoffTime = opsaHoldoffTime;
	}

	/**
	 * Contribution token text.
	 */
	@Schema(description = "(Not Mandatory)Electrical Layer Contribution:Applicable to signal degrade parameters of opsum connections. Allowable Values :UseNEValue,Enable,Disable")
	public String getElectricalLayerContribution() {
		return electricalLayerContribution;
	}
	public void setElectricalLayerContribution(String electricalLayerContribution) {
		this.electricalLayerContribution = electricalLayerContribution;
	}

	/**
	 * "yes" or "no" as text.
	 */
	@Schema(description = "(Mandatory) only for OCHP connections. Allowable Values :yes,no")
	public String getHasopsa() {
		return hasopsa;
	}

	/**
	 * Assigns without this. because the parameter name opsaValue differs from the field name.
	 */
	public void setHasopsa(String opsaValue) {
		hasopsa = opsaValue;
	}

	/**
	 * A flag separate from asonRouted.
	 */
	@Schema(description = "(Mandatory) for single step provisioning, where L0 server layer is ASON Routed")
	public String getServerAsonRouted() {
		return serverAsonRouted;
	}
	public void setServerAsonRouted(String serverAsonRouted) {
		this.serverAsonRouted = serverAsonRouted;
	}

	@Schema(description = "(Mandatory) only for OtSig Tunnel Provisioning.Default :1,Allowable values :1,2", allowableValues = "1,2")
	public int getNoOfCarrier() {
		return noOfCarrier;
	}
	public void setNoOfCarrier(int noOfCarrier) {
		// Any int is stored, including 0 or negatives.
		this.noOfCarrier = noOfCarrier;
	}

	@Schema(description = "(Mandatory) only for OtSig Tunnel Provisioning")
	public String getPayloadRateSel() {
		return payloadRateSel;
	}
	public void setPayloadRateSel(String payloadRateSel) {
		this.payloadRateSel = payloadRateSel;
	}

	@Schema(description = "(Not Mandatory)Value of PortAdminState" , allowableValues = "AINS,IS")
	public String getPortAdminState() {
		return portAdminState;
	}
	public void setPortAdminState(String portAdminState) {
		this.portAdminState = portAdminState;
	}

	@Schema(description = "aEndCard (Not mandatory)" , hidden = true)
	public String getaEndCard() {
		return aEndCard;
	}
	public void setaEndCard(String aEndCard) {
		this.aEndCard = aEndCard;
	}

	@Schema(description = "zEndCard (Not mandatory)" , hidden = true)
	public String getzEndCard() {
		return zEndCard;
	}
	public void setzEndCard(String zEndCard) {
		this.zEndCard = zEndCard;
	}

	@Schema(description = "(Mandatory) From Port #1 CPE Flag,This was introduced to support Reservation Connections. Allowable Values :True,False")
	public String getFromPort1Cpeflag() {
		return fromPort1Cpeflag;
	}
	public void setFromPort1Cpeflag(String fromPort1Cpeflag) {
		this.fromPort1Cpeflag = fromPort1Cpeflag;
	}

	@Schema(description = "(Mandatory) From Port #2 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getFromPort2Cpeflag() {
		return fromPort2Cpeflag;
	}
	public void setFromPort2Cpeflag(String fromPort2Cpeflag) {
		this.fromPort2Cpeflag = fromPort2Cpeflag;
	}

	@Schema(description = "(Mandatory) To Port #1 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getToPort1Cpeflag() {
		return toPort1Cpeflag;
	}
	public void setToPort1Cpeflag(String toPort1Cpeflag) {
		this.toPort1Cpeflag = toPort1Cpeflag;
	}

	@Schema(description = "(Mandatory) To Port #2 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getToPort2Cpeflag() {
		return toPort2Cpeflag;
	}
	public void setToPort2Cpeflag(String toPort2Cpeflag) {
		this.toPort2Cpeflag = toPort2Cpeflag;
	}

	@Schema(description="(Mandatory) fromPort1PluggableModule :Required for Service connection creation involving 1830GX NEs", allowableValues="QSFP28, QSFPDD, QSFPDD-ZR")
	public String getFromPort1PluggableModule() {
		return fromPort1PluggableModule;
	}
	public void setFromPort1PluggableModule(String fromPort1PluggableModule) {
		this.fromPort1PluggableModule = fromPort1PluggableModule;
	}

	@Schema(description="(Mandatory) fromPort1PluggableSubType :Required for Service connection creation involving 1830GX NEs", allowableValues="TOM-400G-Q-DR1,TOM-400G-Q-FR1,TOM-400G-Q-LR1,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400GMR-Q-DR4,TOM-400GMR-Q-PLR4,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-ZR,TOM-400G-Q-ZR-DCO,TOM-100G-Q,TOM-100G-Q-AOC10,TOM-100G-Q-AOC3,TOM-100G-Q-CWDM4,TOM-100G-Q-DR1,TOM-100G-Q-FR1,TOM-100G-Q-LR1,TOM-100G-Q-LR4,TOM-100G-Q-SR4,TOM-100G-Q-ER4L,TOM-100GMR-Q-AOC1,TOM-100GMR-Q-AOC5,TOM-100GMR-Q-DAC078,TOM-100GMR-Q-DAC1,TOM-100GMR-Q-ER4L,TOM-100GMR-Q-LR4,TOM-100GMR-Q-SR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400G-Q-DAC3,TOM-400G-Q-SR4")
	public String getFromPort1PluggableSubType() {
		return fromPort1PluggableSubType;
	}
	public void setFromPort1PluggableSubType(String fromPort1PluggableSubType) {
		this.fromPort1PluggableSubType = fromPort1PluggableSubType;
	}

	@Schema(description="(Mandatory) toPort1PluggableModule :Required for Service connection creation involving 1830GX NEs", allowableValues="QSFP28, QSFPDD, QSFPDD-ZR")
	public String getToPort1PluggableModule() {
		return toPort1PluggableModule;
	}
	public void setToPort1PluggableModule(String toPort1PluggableModule) {
		this.toPort1PluggableModule = toPort1PluggableModule;
	}

	@Schema(description="(Mandatory) toPort1PluggableSubType :Required for Service connection creation involving 1830GX NEs", allowableValues="TOM-400G-Q-DR1,TOM-400G-Q-FR1,TOM-400G-Q-LR1,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400GMR-Q-DR4,TOM-400GMR-Q-PLR4,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-ZR,TOM-400G-Q-ZR-DCO,TOM-100G-Q,TOM-100G-Q-AOC10,TOM-100G-Q-AOC3,TOM-100G-Q-CWDM4,TOM-100G-Q-DR1,TOM-100G-Q-FR1,TOM-100G-Q-LR1,TOM-100G-Q-LR4,TOM-100G-Q-SR4,TOM-100G-Q-ER4L,TOM-100GMR-Q-AOC1,TOM-100GMR-Q-AOC5,TOM-100GMR-Q-DAC078,TOM-100GMR-Q-DAC1,TOM-100GMR-Q-ER4L,TOM-100GMR-Q-LR4,TOM-100GMR-Q-SR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400G-Q-DAC3,TOM-400G-Q-SR4")
	public String getToPort1PluggableSubType() {
		return toPort1PluggableSubType;
	}
	public void setToPort1PluggableSubType(String toPort1PluggableSubType) {
		this.toPort1PluggableSubType = toPort1PluggableSubType;
	}

	public String getTemplatePathwithName() {

		// Returns the private template path. The field's Schema, not this accessor, documents it.
		return templatePathwithName;
	}

	public void setTemplatePathwithName(String templatePathwithName) {
		this.templatePathwithName = templatePathwithName;
	}
	public String getTxTemplatePathwithName() {
		// Reads the private transmission template path.
		return txTemplatePathwithName;
	}
	public void setTxTemplatePathwithName(String txTemplatePathwithName) {
		this.txTemplatePathwithName = txTemplatePathwithName;

	}
	public long getTxTemplateId() {
		// Returns 0 when no transmission template id was sent.
		return txTemplateId;
	}
	public void setTxTemplateId(long txTemplateId) {
		this.txTemplateId = txTemplateId;

	}

    /**
     * Builds the log text by plain concatenation, so null fields print as "null" and nested
     * objects and lists print through their own toString. A field added later appears here only if
     * it is appended by hand.
     */
    @Override
    public String toString() {
        // The first chunk ends with an unclosed quote after diversityRule; the second chunk opens
        // with the closing quote, so the three chunks must stay concatenated in this order.
        String request = "OtnConnectionRequest{" + "requestId=" + requestId + ", templateId=" + templateId
                + ", eventServerUrl='" + eventServerUrl + '\'' + ", eventChannel='" + eventChannel + '\'' + ", connshape='"
                + connshape + '\'' + ", customerName='" + customerName + '\'' + ", connectionname='" + connectionname + '\''
                + ", connectionalias='" + connectionalias + '\'' + ", connectionalias2='" + connectionalias2 + '\''
                + ", serviceratetype='" + serviceratetype + '\'' + ", servicerate='" + servicerate + '\'' + ", trailrate='"
                + trailrate + '\'' + ", bandwidth='" + bandwidth + '\'' + ", cirrate='" + cirrate + '\'' + ", eirrate='"
                + eirrate + '\'' + ", cbs='" + cbs + '\'' + ", ebs='" + ebs + '\'' + ", cevlan='" + cevlan + '\'' + ", svlan='"
                + svlan + '\'' + ", xmnAZCBS='" + xmnAZCBS + '\'' + ", xmnZACBS='" + xmnZACBS + '\'' + ", xmnAZCIR='"
                + xmnAZCIR + '\'' + ", xmnZACIR='" + xmnZACIR + '\'' + ", xmnAZPBS='" + xmnAZPBS + '\'' + ", xmnZAPBS='"
                + xmnZAPBS + '\'' + ", xmnAZPIR='" + xmnAZPIR + '\'' + ", xmnZAPIR='" + xmnZAPIR + '\'' + ", protectiontype='"
                + protectiontype + '\'' + ", protection='" + protection + '\'' + ", servicereservation='" + servicereservation
                + '\'' + ", reservationExpiryDate='" + reservationExpiryDate + '\'' + ", fec='" + fec + '\'' + ", encoding='"
                + encoding + '\'' + ", waveShape='" + waveShape + '\'' + ", phaseEncoding='" + phaseEncoding + '\'' + ", lineModeProfile='"
                + lineModeProfile + '\'' + ", lopc='" + lopc + '\''

                + ", ASONRouted='" + asonRouted + '\'' + ", allowAsonResources='" + allowAsonResources + '\'' + ", lBandFreq='"
                + lBandFreq + '\'' + ", subsea='" + subsea + '\'' + ", Latency='" + latency + '\'' + ", OpenSNCP='" + openSNCP + '\''
                + ", ntwSliceId='" + ntwSliceId + '\'' + ", latencyConstraintPolicy='" + latencyConstraintPolicy + '\''
                + ", latencyValue='" + latencyValue + '\'' + ", broadcast='" + broadcast + '\'' + ", noOfCarrier=" + noOfCarrier
                + ", payloadRateSel=" + payloadRateSel + ", aEndCard='" + aEndCard + '\'' + ", zEndCard='" + zEndCard + '\''
                + ", payloadtype1='" + payloadtype1 + '\'' + ", createdByAson='" + createdByAson + '\'' + ", ASEControlMode='"
                + aseControlMode + '\'' + ", ASEHoldOffTimer='" + aseHoldOffTimer + '\'' + ", restoration='" + restoration + '\''
                + ", MRNTunnel='" + mrnTunnel + '\'' + ", asonOverlay='" + asonOverlay + '\'' + ", ASONConnectionType='"
                + asonConnectionType + '\'' + ", aendworkport='" + aendworkport + '\'' + ", rollBack=" + rollBack
                + ", omsProtectionMode='" + omsProtectionMode + '\'' + ", opticalImpairmentRouting='" + opticalImpairmentRouting
                + '\'' + ", linkspan='" + linkspan + '\'' + ", fromne1='" + fromne1 + '\'' + ", fromport1='" + fromport1
                + '\'' + ", fromne2='" + fromne2 + '\'' + ", fromport2='" + fromport2 + '\'' + ", fromPortSelectionLabel='"
                + fromPortSelectionLabel + '\'' + ", tone1='" + tone1 + '\'' + ", toport1='" + toport1 + '\''
                + ", toPortSelectionLabel='" + toPortSelectionLabel + '\'' + ", tone2='" + tone2 + '\'' + ", toport2='"
                + toport2 + '\'' + ", fromPort1XFP='" + fromPort1XFP + '\'' + ", fromPort2XFP='" + fromPort2XFP + '\''
                + ", toPort1XFP='" + toPort1XFP + '\'' + ", toPort2XFP='" + toPort2XFP + '\'' + ", otherFromPort1XFP='"
                + otherFromPort1XFP + '\'' + ", otherFromPort2XFP='" + otherFromPort2XFP + '\'' + ", otherToPort1XFP='"
                + otherToPort1XFP + '\'' + ", otherToPort2XFP='" + otherToPort2XFP + '\'' + ", fromporttype1='" + fromporttype1
                + '\'' + ", fromporttype2='" + fromporttype2 + '\'' + ", toporttype1='" + toporttype1 + '\'' + ", toporttype2='"
                + toporttype2 + '\'' + ", fromPort1Cpeflag='" + fromPort1Cpeflag + '\'' + ", fromPort2Cpeflag='" + fromPort2Cpeflag
                + '\'' + ", toPort1Cpeflag='" + toPort1Cpeflag + '\'' + ", toPort2Cpeflag='" + toPort2Cpeflag + '\''
                + ", fromne1_AdditionalInfo=" + fromne1_AdditionalInfo + ", tone1_AdditionalInfo=" + tone1_AdditionalInfo
                + ", additionalInfo=" + additionalInfo + ", fromport1_AdditionalInfo=" + fromport1_AdditionalInfo
                + ", fromport2_AdditionalInfo=" + fromport2_AdditionalInfo + ", toport1_AdditionalInfo=" + toport1_AdditionalInfo
                + ", toport2_AdditionalInfo=" + toport2_AdditionalInfo + ", port1timeslot='" + port1timeslot + '\''
                + ", port2timeslot='" + port2timeslot + '\'' + ", port3timeslot='" + port3timeslot + '\'' + ", port4timeslot='"
                + port4timeslot + '\'' + ", transmissionmode='" + transmissionmode + '\'' + ", routing='" + routing + '\''
                + ", orderstep='" + orderstep + '\'' + ", routedisplay='" + routedisplay + '\'' + ", containerrate='"
                + containerrate + '\'' + ", lineRate='" + lineRate + '\'' + ", signalType='" + signalType + '\'' + ", clientSel='"
                + clientSel + '\'' + ", a1ClientSel='" + a1ClientSel + '\'' + ", z1ClientSel='" + z1ClientSel + '\''
                + ", a2ClientSel='" + a2ClientSel + '\'' + ", z2ClientSel='" + z2ClientSel + '\'' + ", LOSPropagation='" + losPropagation
                + '\'' + ", xmnActualBitRate='" + xmnActualBitRate + '\'' + ", ssfDelayTimer='" + ssfDelayTimer + '\''
                + ", polarization='" + polarization + '\'' + ", odukAZSrcTrace='" + odukAZSrcTrace + '\'' + ", odukZASrcTrace='"
                + odukZASrcTrace + '\'' + ", odukTraceMismatchDectMode='" + odukTraceMismatchDectMode + '\''
                + ", odukTraceMismatchAction='" + odukTraceMismatchAction + '\'' + ", xmnAZClientClassificationMode='"
                + xmnAZClientClassificationMode + '\'' + ", xmnZAClientClassificationMode='" + xmnZAClientClassificationMode + '\''
                + ", ProvisionedBitRate='" + provisionedBitRate + '\'' + ", ProvisionedBitRateDsr='" + provisionedBitRateDsr + '\''
                + ", fecEnable='" + fecEnable + '\'' + ", asymInterwk='" + asymInterwk + '\'' + ", Odu4InterworkingMode='"
                + odu4InterworkingMode + '\'' + ", encryptionState='" + encryptionState + '\'' + ", encryptionNextKey='"
                + encryptionNextKey + '\'' + ", encryptionWKAT='" + encryptionWKAT + '\'' + ", encryptionSwitchOverToNextKey='"
                + encryptionSwitchOverToNextKey + '\'' + ", payloadType='" + payloadType + '\''
                + ", PayloadTypeMismatchResponse='" + payloadTypeMismatchResponse + '\'' + ", mappingmode='" + mappingmode + '\''
                + ", EncapsulationMode='" + encapsulationMode + '\'' + ", apsEnable='" + apsEnable + '\'' + ", ssmSupport='"
                + ssmSupport + '\'' + ", outQl='" + outQl + '\'' + ", timeSlotL1='" + timeSlotL1 + '\'' + ", spectrumWidth='"
                + spectrumWidth + '\'' + ", guardBand='" + guardBand + '\'' + ", txParamData=" + txParamData + ", tcmLevel='"
                + tcmLevel + '\'' + ", waitForServerRestoration='" + waitForServerRestoration + '\''
                + ", preferredRestorationMode='" + preferredRestorationMode + '\'' + ", reversionMode='" + reversionMode + '\''
                + ", maxlatency='" + maxlatency + '\'' + ", pathAlarmMoveMaxAttempt ='" + pathAlarmMoveMaxAttempt + '\''
                + ", pathAlarmMoveHoldOffTime ='" + pathAlarmMoveHoldOffTime + '\'' + ", maxRestorationAttempts ='"
                + maxRestorationAttempts + '\'' + ", maxSpareRestorationAttempts ='" + maxSpareRestorationAttempts + '\''
                + ", disableGmreOpticalFeasibility ='" + disableGmreOpticalFeasibility + '\''
                + ", autoReversionWithSRGViolation ='" + autoReversionWithSRGViolation + '\'' + ", defaultsetuppriority='"
                + defaultsetuppriority + '\'' + ", defaultpriority='" + defaultpriority + '\'' + ", includecolorprofile='"
                + includecolorprofile + '\'' + ", excludecolorprofile='" + excludecolorprofile + '\'' + ", scId='"
                + scId + '\'' + ", softRevertiveSncpMode='" + softRevertiveSncpMode + '\'' + ", softRevertiveSncpTimeout='"
                + softRevertiveSncpTimeout + '\'' + ", clientprotectiontype='" + clientprotectiontype + '\''
                + ", clientSwitchMode='" + clientSwitchMode + '\'' + ", clientholdofftime='" + clientholdofftime + '\''
                + ", clientprotectedMethod='" + clientprotectedMethod + '\'' + ", clientprotectingMethod='" + clientprotectingMethod
                + '\'' + ", clientsignaldegrade='" + clientsignaldegrade + '\'' + ", clientwaittime='" + clientwaittime + '\''
                + ", clientrevertivemode='" + clientrevertivemode + '\'' + ", nwkprotectiontype='" + nwkprotectiontype + '\''
                + ", nwkSwitchMode='" + nwkSwitchMode + '\'' + ", nwkholdofftime='" + nwkholdofftime + '\'' + ", nwkprotectedMethod='"
                + nwkprotectedMethod + '\'' + ", nwkprotectingMethod='" + nwkprotectingMethod + '\'' + ", nwksignaldegrade='"
                + nwksignaldegrade + '\'' + ", nwkwaittime='" + nwkwaittime + '\'' + ", nwkrevertivemode='" + nwkrevertivemode + '\''
                + ", asonsubntwkprttype='" + asonsubntwkprttype + '\'' + ", pm15min='" + pm15min + '\'' + ", pmdata15='" + pmdata15
                + '\'' + ", direction15='" + direction15 + '\'' + ", tpmonitor15='" + tpmonitor15 + '\'' + ", reportinfo15='"
                + reportinfo15 + '\'' + ", pm24hr='" + pm24hr + '\'' + ", pmdata24='" + pmdata24 + '\'' + ", direction24='"
                + direction24 + '\'' + ", tpmonitor24='" + tpmonitor24 + '\'' + ", reportinfo24='" + reportinfo24 + '\''
                + ", nimEnabled='" + nimEnabled + '\'' + ", linkUtilProfile='" + linkUtilProfile + '\'' + ", alarmEnable='"
                + alarmEnable + '\'' + ", autoInService='" + autoInService + '\'' + ", autoInServiceTimer='" + autoInServiceTimer
                + '\'' + ", portAdminState='" + portAdminState + '\'' + ", a1osnr='" + a1osnr + '\'' + ", a2osnr='" + a2osnr + '\''
                + ", z1osnr='" + z1osnr + '\'' + ", z2osnr='" + z2osnr + '\'' + ", a1sigosnr='" + a1sigosnr + '\'' + ", z1sigosnr='"
                + z1sigosnr + '\'' + ", routingeffort='" + routingeffort + '\'' + ", physicalLinkDiversity='" + physicalLinkDiversity
                + '\'' + ", diversityRule='" + diversityRule;
        // The leading quote closes the diversityRule value left open at the end of the first
        // chunk.
        String request1 = "', routefrequency='" + routefrequency + '\'' + ", routefrequency2='" + routefrequency2 + '\''
                + ", ordersensitive='" + ordersensitive + '\'' + ", otnRoutingConstraints=" + otnRoutingConstraints
                + ", otnDestinationLegs=" + otnDestinationLegs + ", wavekeyConfig='" + wavekeyConfig + '\''
                + ", wavekeytype='" + wavekeytype + '\'' + ", azwavekeypref='" + azwavekeypref + '\'' + ", zawavekeypref='"
                + zawavekeypref + '\'' + ", wavekeyassignment='" + wavekeyassignment + '\'' + ", azwavekeypair='" + azwavekeypair
                + '\'' + ", zawavekeypair='" + zawavekeypair + '\'' + ", azwavekeyrekey='" + azwavekeyrekey + '\''
                + ", zawavekeyrekey='" + zawavekeyrekey + '\'' + ", hassdx='" + hassdx + '\'' + ", freq1='" + freq1 + '\''
                + ", freq1azwavekeypair='" + freq1azwavekeypair + '\'' + ", freq1zawavekeypair='" + freq1zawavekeypair + '\''
                + ", freq2='" + freq2 + '\'' + ", freq2azwavekeypair='" + freq2azwavekeypair + '\'' + ", freq2zawavekeypair='"
                + freq2zawavekeypair + '\'' + ", freq3='" + freq3 + '\'' + ", freq3azwavekeypair='" + freq3azwavekeypair + '\''
                + ", freq3zawavekeypair='" + freq3zawavekeypair + '\'' + ", freq4='" + freq4 + '\'' + ", freq4azwavekeypair='"
                + freq4azwavekeypair + '\'' + ", freq4zawavekeypair='" + freq4zawavekeypair + '\'' + ", allowUncommissioned='"
                + allowUncommissioned + '\'' + ", provisionwavekey='" + provisionwavekey + '\'' + ", connectionid=" + connectionid
                + ", orderid=" + orderid + ", ordernumber='" + ordernumber + '\'' + ", rearrange='" + rearrange + '\''
                + ", reinstate='" + reinstate + '\'' + ", operation='" + operation + '\'' + ", hasopsb='" + hasopsb + '\''
                + ", fromaside='" + fromaside + '\'' + ", asidefromne='" + asidefromne + '\'' + ", asidefromport='" + asidefromport
                + '\'' + ", frombside='" + frombside + '\'' + ", bsidefromne='" + bsidefromne + '\'' + ", bsidefromport='"
                + bsidefromport + '\'' + ", toaside='" + toaside + '\'' + ", asidetone='" + asidetone + '\'' + ", asidetoport='"
                + asidetoport + '\'' + ", tobside='" + tobside + '\'' + ", bsidetone='" + bsidetone + '\'' + ", bsidetoport='"
                + bsidetoport + '\'' + ", opsbrevertivemode='" + opsbrevertivemode + '\'' + ", opsbrestoretime='" + opsbrestoretime
                + '\'' + ", asidefromport_AdditionalInfo=" + asidefromport_AdditionalInfo + ", bsidefromport_AdditionalInfo="
                + bsidefromport_AdditionalInfo + ", asidetoport_AdditionalInfo=" + asidetoport_AdditionalInfo
                + ", bsidetoport_AdditionalInfo=" + bsidetoport_AdditionalInfo + ", hasycable='" + hasycable + '\''
                + ", hasycable1='" + hasycable1 + '\'' + ", ycablefromne='" + ycablefromne + '\'' + ", ycablefromprotne='"
                + ycablefromprotne + '\'' + ", ycablefromwkport='" + ycablefromwkport + '\'' + ", ycablefromprotPort='"
                + ycablefromprotPort + '\'' + ", ycablefromprotPort1='" + ycablefromprotPort1 + '\'' + ", ycabletone='" + ycabletone
                + '\'' + ", ycabletoprotne='" + ycabletoprotne + '\'' + ", ycabletowkport='" + ycabletowkport + '\''
                + ", ycabletoprotport='" + ycabletoprotport + '\'' + ", ycabletoprotport1='" + ycabletoprotport1 + '\''
                + ", ycableswitchmode='" + ycableswitchmode + '\'' + ", ycableprotectionmode='" + ycableprotectionmode + '\'';
        // The last chunk ends with the closing brace. designInfoId, demandId and txTemplateId are
        // numbers but print inside quotes.
        String request2 = ", ycableholdofftime='" + ycableholdofftime + '\'' + ", ycablerevertivemode='" + ycablerevertivemode + '\''
                + ", ycablerestoretime='" + ycablerestoretime + '\'' + ", ycabletimeslot='" + ycabletimeslot + '\''
                + ", ycablesignaldegrade='" + ycablesignaldegrade + '\'' + ", fromwkPort1XFP='" + fromwkPort1XFP + '\''
                + ", fromprotPort1XFP='" + fromprotPort1XFP + '\'' + ", towkPort1XFP='" + towkPort1XFP + '\'' + ", toprotPort1XFP='"
                + toprotPort1XFP + '\'' + ", otherFromwkPort1XFP='" + otherFromwkPort1XFP + '\'' + ", otherFromprotPort1XFP='"
                + otherFromprotPort1XFP + '\'' + ", otherTowkPort1XFP='" + otherTowkPort1XFP + '\'' + ", otherToprotPort1XFP='"
                + otherToprotPort1XFP + '\'' + ", ycablefromwkport_AdditionalInfo=" + ycablefromwkport_AdditionalInfo
                + ", ycablefromprotPort_AdditionalInfo=" + ycablefromprotPort_AdditionalInfo + ", ycabletowkport_AdditionalInfo="
                + ycabletowkport_AdditionalInfo + ", ycabletoprotport_AdditionalInfo=" + ycabletoprotport_AdditionalInfo
                + ", ycabletoprotport1_AdditionalInfo=" + ycabletoprotport1_AdditionalInfo + ", ycablefromprotPort1_AdditionalInfo="
                + ycablefromprotPort1_AdditionalInfo + ", opsaRevertiveMode='" + opsaRevertiveMode + '\'' + ", opsaWaitToRestore='"
                + opsaWaitToRestore + '\'' + ", hasopsa='" + hasopsa + '\'' + ", serverAsonRouted='" + serverAsonRouted + '\''
                + ", CsfDelayTimer='" + csfDelayTimer + '\'' + ", ClientPortHoldoffTimer='" + clientPortHoldoffTimer + '\''
                + ", CSFHoldOff='" + csfHoldoff + '\'' + ", SSFHoldOff='" + ssfHoldoff + '\'' + ", importedFromPT='" + importedFromPT
                + '\'' + ", designInfoId='" + designInfoId + '\'' + ", demandId='" + demandId + '\'' + ", brstperiod='" + brstperiod
                + '\'' + ", brstintvl='" + brstintvl + '\'' + ", brstthr='" + brstthr + '\'' + ", optimizeMode='" + optimizeMode + '\''
                + ", optimizeTimerTotalSeconds='" + optimizeTimerTotalSeconds + '\'' + ", diversityMode='" + diversityMode + '\''
                + ", templatePathwithName='" + templatePathwithName + '\'' + ", txTemplateId='" + txTemplateId + '\''
                + ", txTemplatePathwithName='" + txTemplatePathwithName + '\'' + '}';

        // Joins the three chunks in order, giving one line for the whole request.
        return request + request1 + request2;
    }
}
