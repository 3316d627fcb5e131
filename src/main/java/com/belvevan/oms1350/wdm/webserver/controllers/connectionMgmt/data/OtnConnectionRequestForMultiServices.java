/*
 * Holds one multi-service OTN connection request as a Jackson-bound, Swagger-described bean. It
 * adds routing preferences, port-selection labels and namespaces, protection choices, port
 * exclusion lists, reserved capacity and direct end-port options to what it inherits from
 * OtnConnectionRequest. Each option is a field with a getter and setter that store and return the
 * value unchanged, so no validation or defaulting happens here beyond the empty reserved-capacity
 * map. The four port-selection label accessors override the parent's and keep their values in this
 * class's own fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON keys in an incoming request are skipped instead of failing deserialization, so
 * clients may send extra attributes.
 */
@Schema(description = "OtnConnectionRequestForMultiServices")
@JsonIgnoreProperties(ignoreUnknown = true)
public class  OtnConnectionRequestForMultiServices extends OtnConnectionRequest
{
    /**
     * Order matters: earlier entries are preferred over later ones when path rules are applied.
     * The list is stored as received, and entries are not checked against the allowable values.
     */
    @Schema(description = "Least hops and lowest latency are valid value and ordered by preference, seperated by ; " +
                    "Allowable Values : least hops, lowest latency")
    private List<String> preferedPathSelectionRules;
    
    /**
     * A primitive, so it reads false whenever the request leaves it out or the setter is never
     * called.
     */
    @Schema(description = "Latency Delay Measurement Required")
    private boolean L1DM;
    
    /**
     * Paired with fromPortSelectionNameSpace; this class stores the two values independently and
     * never checks that both are present.
     */
    @Schema(description = "A Label to select the drop ports from the From side of the connection")
    private String fromPortSelectionLabel;

    @Schema(description = "A Label to select the drop ports from the To side of the connection")
    private String toPortSelectionLabel;

    @Schema(description = "fromPortSelectionNameSpace")
    private String fromPortSelectionNameSpace;

    @Schema(description = "toPortSelectionNameSpace")
    private String toPortSelectionNameSpace;
    
    /**
     * Kept as free text; nothing here checks it against None or OCHP, so any string passes through
     * to the caller.
     */
    @Schema(description = "None or OCHP, Allowable Values :  None, OCHP")
    private String serverProtectionType;

    /**
     * Holds the words True or False as text rather than a boolean, so consumers must parse it and
     * handle null when the key is absent.
     */
    @Schema(description = "True or False.")
    private String asonPreferred;
    
    /**
     * Same text-encoded boolean convention as asonPreferred; null means the request did not set
     * it.
     */
    @Schema(description = "True or False.")
    private String serverProtectionPreferred;
    
    /**
     * Public as well as exposed through its getter and setter, so code can read or replace the
     * list directly without going through the accessors.
     */
    @Schema(description = "Used for sending the client ports in previous primary paths which are to be excluded in preview port selection.")
    public List<Long> primaryClientPortExclusionList;
    
    
    /**
     * Same access pattern as the primary list; null when the request does not send it.
     */
    @Schema(description = "Used for sending the client ports in previous secondary paths which are to be excluded in preview port selection.")
    public List<Long> secondaryClientPortExclusionList;
    
    /**
     * Starts as an empty LinkedHashMap, so the getter returns a non-null map until a setter call
     * replaces it; insertion order of servers is kept. Example from the description: {3: {2: 4}}
     * means server 3 has 4 reserved units at rate key 2. All keys and counts are Short, so each is
     * limited to -32768..32767.
     */
    @Schema(description="Used for sending the reserved capacity. Key of the outermap will be serverId " +
                    "and for the innermap, key will be the rate of the link connection and value will be the number of reserved units.")
    private Map<Short,Map<Short,Short>> serverIdMapWithReservedCapacity=new LinkedHashMap <Short,Map<Short,Short>>();
    
    /**
     * Pins the JSON name to aEndPorts; without it Jackson would derive the property name from
     * getAEndPorts with different casing, and clients sending aEndPorts would not bind.
     */
    @Schema(description="Set of A-end port specifications for direct port selection")
    @JsonProperty("aEndPorts") 
    private List<String> aEndPorts;
    
    /**
     * Same explicit naming as aEndPorts, so zEndPorts binds exactly as spelled.
     */
    @Schema(description="Set of Z-end port specifications for direct port selection")
    @JsonProperty("zEndPorts") 
    private List<String> zEndPorts;
    
    /**
     * Plain text, meant to match one of the two FORMAT_ constants below; the setter accepts any
     * value, including null.
     */
    @Schema(description="Format type for parsing end port strings. Allowed values: NENAME_PHYSICAL_PORT_AND_RELATIVENAME, NENAME_AND_TPNATIVENAME")
    private String endPortFormatType;
    
    /**
     * The two allowed endPortFormatType values; compare with equals, as the field is a separate
     * String that need not be the same instance.
     */
    public static final String FORMAT_NENAME_PHYSICAL_PORT_AND_RELATIVENAME = "NENAME_PHYSICAL_PORT_AND_RELATIVENAME";
    public static final String FORMAT_NENAME_AND_TPNATIVENAME = "NENAME_AND_TPNATIVENAME";
    
    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by every other
     * holder of this request.
     */
    public List<String> getPreferedPathSelectionRules()
    {
        return preferedPathSelectionRules;
    }

    public void setPreferedPathSelectionRules(List<String> preferedPathSelectionRules)
    {
        this.preferedPathSelectionRules = preferedPathSelectionRules;
    }


    public boolean isL1DM()
    {
        return L1DM;
    }

    public void setL1DM(boolean l1dm)
    {
        L1DM = l1dm;
    }

    @Override()
    public String getFromPortSelectionLabel()
    {
        return fromPortSelectionLabel;
    }

    
    @Override()
    public void setFromPortSelectionLabel(String fromPortSelectionLabel)
    {
        this.fromPortSelectionLabel = fromPortSelectionLabel;
    }

    

    @Override()
    public String getToPortSelectionLabel()
    {
        return toPortSelectionLabel;
    }

    
    /**
     * Writes only this class's field; whatever the parent keeps for the same property is not
     * touched.
     */
    @Override()
    public void setToPortSelectionLabel(String toPortSelectionLabel)
    {
        this.toPortSelectionLabel = toPortSelectionLabel;
    }

    /**
     * @return the fromPortSelectionNameSpace
     */
    public String getFromPortSelectionNameSpace()
    {
        return fromPortSelectionNameSpace;
    }

    /**
     * @param fromPortSelectionNameSpace the fromPortSelectionNameSpace to set
     */
    public void setFromPortSelectionNameSpace(String fromPortSelectionNameSpace)
    {
        this.fromPortSelectionNameSpace = fromPortSelectionNameSpace;
    }

    /**
     * @return the toPortSelectionNameSpace
     */
    public String getToPortSelectionNameSpace()
    {
        return toPortSelectionNameSpace;
    }

    /**
     * @param toPortSelectionNameSpace the toPortSelectionNameSpace to set
     */
    public void setToPortSelectionNameSpace(String toPortSelectionNameSpace)
    {
        this.toPortSelectionNameSpace = toPortSelectionNameSpace;
    }
    
    

    /**
     * @return the serverProtectionType
     */
    public String getServerProtectionType()
    {
        return serverProtectionType;
    }

    /**
     * @param serverProtectionType the serverProtectionType to set
     */
    public void setServerProtectionType(String serverProtectionType)
    {
        this.serverProtectionType = serverProtectionType;
    }

    
    /**
     * @return the asonPreferred
     */
    public String getAsonPreferred()
    {
        return asonPreferred;
    }

    /**
     * @param asonPreferred the asonPreferred to set
     */
    public void setAsonPreferred(String asonPreferred)
    {
        this.asonPreferred = asonPreferred;
    }

    /**
     * @return the serverProtectionPreferred
     */
    public String getServerProtectionPreferred()
    {
        return serverProtectionPreferred;
    }

    /**
     * @param serverProtectionPreferred the serverProtectionPreferred to set
     */
    public void setServerProtectionPreferred(String serverProtectionPreferred)
    {
        this.serverProtectionPreferred = serverProtectionPreferred;
    }

    /**
     * @return the primaryClientPortExclusionList
     */
    public List<Long> getPrimaryClientPortExclusionList()
    {
        return primaryClientPortExclusionList;
    }

    /**
     * @param primaryClientPortExclusionList the primaryClientPortExclusionList to set
     */
    public void setPrimaryClientPortExclusionList(List<Long> primaryClientPortExclusionList)
    {
        this.primaryClientPortExclusionList = primaryClientPortExclusionList;
    }

    /**
     * @return the secondaryClientPortExclusionList
     */
    public List<Long> getSecondaryClientPortExclusionList()
    {
        return secondaryClientPortExclusionList;
    }

    /**
     * @param secondaryClientPortExclusionList the secondaryClientPortExclusionList to set
     */
    public void setSecondaryClientPortExclusionList(List<Long> secondaryClientPortExclusionList)
    {
        this.secondaryClientPortExclusionList = secondaryClientPortExclusionList;
    }

    /**
     * @return the serverIdMapWithReservedCapacity
     */
    public Map<Short, Map<Short, Short>> getServerIdMapWithReservedCapacity()
    {
        // Returns the live map rather than a copy, so entries added through it change this
        // request.
        return serverIdMapWithReservedCapacity;
    }

    /**
     * @param serverIdMapWithReservedCapacity the serverIdMapWithReservedCapacity to set
     */
    public void setServerIdMapWithReservedCapacity(Map<Short, Map<Short, Short>> serverIdMapWithReservedCapacity)
    {
        // Replaces the initial empty map; passing null makes later getter calls return null
        // instead of an empty map.
        this.serverIdMapWithReservedCapacity = serverIdMapWithReservedCapacity;
    }

    /**
     * Get the A-end port specifications for direct port selection
     * @return list of A-end port specifications
     */
    public List<String> getAEndPorts()
    {
        return aEndPorts;
    }

    /**
     * Set the A-end port specifications for direct port selection
     * @param aEndPorts list of A-end port specifications
     */
    public void setAEndPorts(List<String> aEndPorts)
    {
        this.aEndPorts = aEndPorts;
    }

    /**
     * Get the Z-end port specifications for direct port selection
     * @return list of Z-end port specifications
     */
    public List<String> getZEndPorts()
    {
        return zEndPorts;
    }

    /**
     * Set the Z-end port specifications for direct port selection
     * @param zEndPorts list of Z-end port specifications
     */
    public void setZEndPorts(List<String> zEndPorts)
    {
        this.zEndPorts = zEndPorts;
    }
    
    /**
     * Get the format type for parsing end port strings
     * @return the format type
     */
    public String getEndPortFormatType()
    {
        return endPortFormatType;
    }
    
    /**
     * Set the format type for parsing end port strings
     * @param endPortFormatType the format type
     */
    public void setEndPortFormatType(String endPortFormatType)
    {
        this.endPortFormatType = endPortFormatType;
    }
    
    /**
     * Prints only the nine fields from preferedPathSelectionRules through
     * serverProtectionPreferred; the exclusion lists, reserved capacity, end ports, format type
     * and anything inherited are left out of the text.
     */
    @Override
    public String toString()
    {
        return "OtnConnectionRequestForMultiServices [preferedPathSelectionRules="
                        + preferedPathSelectionRules + ", L1DM=" + L1DM + ", fromPortSelectionLabel=" + fromPortSelectionLabel
                        + ", toPortSelectionLabel=" 
                        +  toPortSelectionLabel + ", fromPortSelectionNameSpace="
                        + fromPortSelectionNameSpace + ", toPortSelectionNameSpace="
                        + toPortSelectionNameSpace + ", serverProtectionType="
                        + serverProtectionType + ", asonPreferred="
                        + asonPreferred + ", serverProtectionPreferred="
                        + serverProtectionPreferred + "]";
    }



}
