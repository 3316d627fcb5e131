package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

// Carries OTN connection request data: client-side, optimisation, restoration, colour and
// protection fields with their accessors and schema descriptions.
@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest {
    /**
     * Every field is a String, so numeric ranges and enumerated values in the schema descriptions
     * are not checked here; the text arrives exactly as sent and any parsing or validation has to
     * happen where the request is consumed.
     */
    public String a1ClientSel;
    public String z1ClientSel;
    public String a2ClientSel;
    public String z2ClientSel;
    /**
     * The JSON key is "LOSPropagation" while the field is losPropagation; renaming the annotation
     * value changes the wire name that clients must send.
     */
    @JsonProperty("LOSPropagation")
    @Schema(description = "(Not Mandatory)LOS Propagation, Allowable Values : AendOnly (A End Laser On),ZendOnly " +
            "(Z End Laser On),BothAZ (Both A and Z End Laser On),NeitherAZ (Both A and Z End Laser Off),UseNEValue ")
    public String losPropagation;
    /**
     * Legacy parameter; its getter is hidden from the generated schema, but the field is still
     * public, so Jackson binds it if a client sends it.
     */
    public String xmnActualBitRate;
    public String odukAZSrcTrace;
    public String odukZASrcTrace;
    public String odukTraceMismatchDectMode;
    public String odukTraceMismatchAction;
    public String xmnAZClientClassificationMode;
    public String xmnZAClientClassificationMode;
    public String tcmLevel;
    public String waitForServerRestoration;
    public String preferredRestorationMode;
    public String reversionMode;
    public String maxlatency;
    public String defaultsetuppriority;
    public String defaultpriority;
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
     * Allowable values contain spaces ("Violations Only", "3R Only"), so callers comparing this
     * string must match the exact text, spacing included.
     */
    @JsonProperty("optimizeMode")
    @Schema(description = "(Not Mandatory) This Parameter supports Automatic Route Optimization.Allowable values:" +
            "Disabled,Violations Only,3R Only,Always Optimize.Default value is:Disabled")
    public String optimizeMode;
    @JsonProperty("diversityMode")
    @Schema(description = "(Not Mandatory) This Parameter supports the diversity rule for ASON routed protected service" +
            ". Possible values are SRG diverse, Link diverse and Most disjoint(default)")
    public String diversityMode;
    /**
     * The JSON key is "zaLineModeProfile", not "zaProfileId"; clients must use the annotated name.
     * The documented range is 10000-20000, but it is held as text and is not range-checked here.
     */
    @JsonProperty("zaLineModeProfile")
    @Schema(description = "Profile id to configure in Z to A direction. Applicable only for Custom Expert Profiles" +
            ". Recommended to be compatible with profile id. Range 10000 - 20000")
    public String zaProfileId;
    /**
     * This is the only private field, so Jackson reaches it only through
     * getAutoReversionWithSRGViolation and setAutoReversionWithSRGViolation; renaming those
     * accessors changes or drops the bound property.
     */
    private String autoReversionWithSRGViolation;
    /**
     * The JSON key is "sncpLegDiversity". The setter below is spelled setsncpDiversityMode, so the
     * annotation on the field is what fixes the wire name.
     */
    @JsonProperty("sncpLegDiversity")
    public String sncpDiversityMode;
    public String clientprotectiontype;
    public String clientholdofftime;
    public String clientprotectedMethod;
    public String clientprotectingMethod;
    public String clientsignaldegrade;
    public String clientwaittime;
    public String clientrevertivemode;
    public String nwkprotectiontype;
    public String nwkholdofftime;
    public String nwkprotectedMethod;

    /**
     * The getters and setters sit alongside public fields, so Jackson sees both. An accessor whose
     * derived name differs from the field name can expose the same value under a second property
     * name.
     */
    public void setA1ClientSel(String a1ClientSel) {
        this.a1ClientSel = a1ClientSel;
    }

    /**
     * Z1, A2 and Z2 share the same clientsel derivation rule. A1 has no schema description, so it
     * appears in the schema only through its public field.
     */
    @Schema(description = "(Not Mandatory)The Z1clientsel is computed from signaltype(signaltype is derived from " +
            "'serviceRate' ;When the porttype is unterminated, derive the signaltype from the AdditionalInfo's " +
            "odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ; If signaltype is 10GbE, " +
            "the clientsel is 'GBE10'+containerrate(inuppercase) ;If the signaltype is 100GbE, the clientsel is " +
            "'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU" +
            ".Applicable for channelized Provisioning")
    public String getZ1ClientSel() {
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
        return z2ClientSel;
    }

    public void setZ2ClientSel(String z2ClientSel) {
        this.z2ClientSel = z2ClientSel;
    }

    @Schema(description = "(Not Mandatory) Allowable Values : AendOnly (A End Laser On),ZendOnly (Z End Laser On)," +
            "BothAZ (Both A and Z End Laser On),NeitherAZ (Both A and Z End Laser Off),UseNEValue")
    public String getLOSPropagation() {
        return losPropagation;
    }

    public void setLOSPropagation(String losPropagation) {
        this.losPropagation = losPropagation;
    }

    /**
     * hidden = true removes this property from the generated schema only; deserialization still
     * accepts it.
     */
    @Schema(description = "XMN Actual Bit Rate (Mandatory only for ASON routed connections),legacy param. " +
            "Not used anymore.", hidden = true)
    public String getXmnActualBitRate() {
        return xmnActualBitRate;
    }

    public void setXmnActualBitRate(String xmnActualBitRate) {
        this.xmnActualBitRate = xmnActualBitRate;
    }

    /**
     * The AZ and ZA trace fields are independent, so setting one direction leaves the other unset
     * (null) unless the client sends both.
     */
    @Schema(description = "(Not Mandatory)ODUk AZ Source trail trace Transmission Parameter.Default:UseNeValue")
    public String getOdukAZSrcTrace() {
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

    /**
     * optimizeMode defaults to Disabled per its schema text; that default is not applied here, so
     * an omitted value stays null.
     */
    public String getOptimizeMode() {
        return optimizeMode;
    }

    public void setOptimizeMode(String optimizeMode) {
        this.optimizeMode = optimizeMode;
    }

    /**
     * The companion value for optimizeMode, exposed as property optimizeTimerTotalSeconds through
     * these accessors.
     */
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

    /**
     * Jackson may also expose this getter as "zaProfileId", which sits alongside the annotated
     * "zaLineModeProfile".
     */
    public String getZaProfileId() {
        return zaProfileId;
    }

    public void setZaProfileId(String zaProfileId) {
        this.zaProfileId = zaProfileId;
    }

    /**
     * The defaults named in this and similar descriptions (Level6, Not Applicable, NoColor,
     * AllColors) exist only as documentation; an omitted field deserializes to null.
     */
    @Schema(description = "(Mandatory) for Ason Routed connections.TCM is supported for Unterminated ports." +
            "Applicable value for L0 Category is NoTcm.And for Alien services Allowed value for TCM is NoTcm.Default Value:Level6")
    public String getTcmLevel() {
        return tcmLevel;
    }

    public void setTcmLevel(String tcmLevel) {
        this.tcmLevel = tcmLevel;
    }

    @Schema(description = "(Mandatory) for ASON-Routed connections.The default value is Not Applicable. " +
            "Allowable values are Not Applicable, Enable and Disable.")
    public String getWaitForServerRestoration() {
        return waitForServerRestoration;
    }

    public void setWaitForServerRestoration(String waitForServerRestoration) {
        this.waitForServerRestoration = waitForServerRestoration;
    }

    @Schema(description = "(Mandatory) for Ason routed connections.Allowable Values :No Restoration,Source Base " +
            "Restoration,Guaranteed Restoration")
    public String getPreferredRestorationMode() {
        return preferredRestorationMode;
    }

    public void setPreferredRestorationMode(String preferredRestorationMode) {
        this.preferredRestorationMode = preferredRestorationMode;
    }

    @Schema(description = "(Mandatory) for Ason routed connections. Allowable Values :Manual, Auto")
    public String getReversionMode() {
        return reversionMode;
    }
    public void setReversionMode(String reversionMode) {
        this.reversionMode = reversionMode;
    }
    @Schema(description = "(Not Mandatory) Maximum Latency")
    public String getMaxlatency() {
        return maxlatency;
    }
    public void setMaxlatency(String maxlatency) {
        this.maxlatency = maxlatency;
    }

    /**
     * Documented range 0-5 with default 0. As a string, "0" and null are distinct, and consumers
     * need to treat null as the default.
     */
    @Schema(description = "(Not Mandatory) It applies to L0 and MRN CP connections.Not applicable to L1 CP." +
            "Default value will be 0. Allowable Values:0-5")
    public String getPathAlarmMoveMaxAttempt() {
        return pathAlarmMoveMaxAttempt;
    }
    public void setPathAlarmMoveMaxAttempt(String pathAlarmMoveMaxAttempt) {
        this.pathAlarmMoveMaxAttempt = pathAlarmMoveMaxAttempt;
    }
    /**
     * The getter and setter for pathAlarmMoveHoldOffTime are split apart in this class; the setter
     * appears further down.
     */
    @Schema(description = "(Not Mandatory)It applies to L0 and MRN CP connections. Not applicable to L1 CP. " +
            "Allowable Values:30-3600")
    public String getPathAlarmMoveHoldOffTime() {
        return pathAlarmMoveHoldOffTime;
    }
    @Schema(description = "(Not Mandatory) Applicable for ASON Routed connections. " +
            "Allowable Values:0-1000,Default value will be 0.")
    public String getMaxRestorationAttempts() {
        return maxRestorationAttempts;
    }

    public void setMaxRestorationAttempts(String maxRestorationAttempts) {
        this.maxRestorationAttempts = maxRestorationAttempts;
    }

    /**
     * 0 means unlimited here, unlike maxRestorationAttempts, where 0 is simply the default count.
     */
    @Schema(description = "(Not Mandatory) Maximum Spare Restoration Attempts Parameter Applicable for ASON Routed " +
            "connections.Default:0(Unlimited)")
    public String getMaxSpareRestorationAttempts() {return maxSpareRestorationAttempts;}

    public void setMaxSpareRestorationAttempts(String maxSpareRestorationAttempts) {
        this.maxSpareRestorationAttempts = maxSpareRestorationAttempts;
    }
    /**
     * Documented as a boolean, but it is stored as text, so "True", "true" and "TRUE" all arrive
     * unchanged and comparisons must decide on case handling.
     */
    @Schema(description = "(Not Mandatory)Applicable for ASON Routed Connections.This is to Disable the optical " +
            "feasibility check on ASON/SNC nominal routed connections.By default " +
            "disableGmreOpticalFeasibility will be UnChecked(FALSE). Allowable Values:True,False")
    public String getDisableGmreOpticalFeasibility() {
            return disableGmreOpticalFeasibility;
    }

    public void setDisableGmreOpticalFeasibility(String disableGmreOpticalFeasibility) {
        this.disableGmreOpticalFeasibility = disableGmreOpticalFeasibility;
    }
    /**
     * The schema text contains a newline (\n), which appears verbatim in the generated
     * description.
     */
    @Schema(description = "(Mandatory) for Ason Routed Connections.The service will no longer automatically revert to" +
            " the nominal route in the event of an SRG violation occurring on that route.\nBy default " +
            "AutoReversionWithSRGViolation will be UnChecked(FALSE).Allowable Values:True,False")
    public String getAutoReversionWithSRGViolation() {
            return autoReversionWithSRGViolation;
    }

    public void setAutoReversionWithSRGViolation(String autoReversionWithSRGViolation) {
        this.autoReversionWithSRGViolation = autoReversionWithSRGViolation;
    }
    @Schema(description = "(Not Mandatory) This parameter is only applicable for L1 CP protected Connection from " +
            "GMRE NE release 24.6.Allowable Values:SRG Diverse,Link Diverse,Most Disjoint." +
            "Default value is:Link Diverse")
    public String getSncpDiversityMode() {
        return sncpDiversityMode;
    }
    /**
     * The lowercase "s" after "set" makes Jackson derive the property name "sncpDiversityMode"
     * from this setter; together with the field annotation, the value can bind under either key.
     */
    public void setsncpDiversityMode(String sncpDiversityMode) {
        this.sncpDiversityMode = sncpDiversityMode;
    }
    public void setPathAlarmMoveHoldOffTime(String pathAlarmMoveHoldOffTime) {
        this.pathAlarmMoveHoldOffTime = pathAlarmMoveHoldOffTime;
    }

    /**
     * Accessors with no capital after get/set yield the property "defaultsetuppriority", which
     * matches the field name; capitalising them would change the derived name to the same key only
     * by coincidence of decapitalisation rules.
     */
    @Schema(description = "(Mandatory only for ASON routed connections),Default is 5 and Allowable values:1-5")
    public String getdefaultsetuppriority() {
        return defaultsetuppriority;
    }

    public void setdefaultsetuppriority(String defaultsetuppriority) {
        this.defaultsetuppriority = defaultsetuppriority;
    }

    /**
     * Same 1-5 range and default of 5 as defaultsetuppriority. The two values are set
     * independently.
     */
    @Schema(description = "(Mandatory only for ASON routed connections),Default is 5 and Allowable values:1-5")
    public String getdefaultpriority() {
        return defaultpriority;
    }

    public void setdefaultpriority(String defaultpriority) {
        this.defaultpriority = defaultpriority;
    }

    /**
     * Include and exclude colour profiles are independent strings; nothing here prevents the same
     * colour from appearing in both.
     */
    @Schema(description = "(Mandatory) for Color based connections.The color must be same color that is allocated to" +
            " the link. Resource Coloring helps users to assign colors to links (such as TE links, physical/logical " +
            "connections, trails, paths, or subnetwork connections (SNCs) in order to separate traffic and to identify" +
            " unique routes that are used to upload and carry traffic. Users can choose different strategies to color" +
            "-code their networks for ease of visibility.Default:NoColor")
    public String getIncludecolorprofile() {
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
        return excludecolorprofile;
    }

    public void setExcludecolorprofile(String excludecolorprofile) {
        this.excludecolorprofile = excludecolorprofile;
    }

    @Schema(description = "(Not Mandatory)Switch Connection ID. Allowable Values : any string received in Private " +
            "Tunnel Notif from GMPLS CP")
    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    @Schema(description = "(Mandatory) Applicable for ASON Protected Connections." +
            " Allowable Values:NodeDefault,NoReversion,MainNominal,AnyNominal")
    public String getSoftRevertiveSncpMode() {
        return softRevertiveSncpMode;
    }

    public void setSoftRevertiveSncpMode(String softRevertiveSncpMode) {
        this.softRevertiveSncpMode = softRevertiveSncpMode;
    }

    /**
     * Required only when softRevertiveSncpMode is MainNominal or AnyNominal; that dependency
     * between the two fields is not enforced in this class.
     */
    @Schema(description = "(Mandatory) If Soft Revertive SNCP mode set to Main Nominal or Any nominal," +
            "Applicable for SNCP Protected Connections. Allowable Values:60-600")
    public String getSoftRevertiveSncpTimeout() {
        return softRevertiveSncpTimeout;
    }

    public void setSoftRevertiveSncpTimeout(String softRevertiveSncpTimeout) {
        this.softRevertiveSncpTimeout = softRevertiveSncpTimeout;
    }

    /**
     * Protection types are numeric codes carried as strings, for example "1" for SNCNc and "3" for
     * SNCI.
     */
    @Schema(description = "(Mandatory) for protected connections, Client Protection type is selected based on the user's" +
            " specific requirements. Allowable Values : 0 (none) ,1 (SNCNc) ,2 (SNCN) ,3 (SNCI)")
    public String getClientprotectiontype() {
        return clientprotectiontype;
    }

    public void setClientprotectiontype(String clientprotectiontype) {
        this.clientprotectiontype = clientprotectiontype;
    }

    /**
     * Hold-off values step by 20 up to 100, then by 100 up to 10000, so for example 150 is not in
     * the list.
     */
    @Schema(description = "(Mandatory) for protected connections, Client hold off time must be specified. " +
            "Allowable Values : 0,20,40,60,80,100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,1400,1500," +
            "1600,1700,1800,1900,2000,2100,2200,2300,2400,2500,2600,2700,2800,2900,3000,3100,3200,3300,3400,3500," +
            "3600,3700,3800,3900,4000,4100,4200,4300,4400,4500,4600,4700,4800,4900,5000,5100,5200,5300,5400,5500," +
            "5600,5700,5800,5900,6000,6100,6200,6300,6400,6500,6600,6700,6800,6900,7000,7100,7200,7300,7400,7500," +
            "7600,7700,7800,7900,8000,8100,8200,8300.8400,8500,8600,8700,8800,8900,9000,9100,9200,9300,9400,9500," +
            "9600,9700,9800,9900,10000")
    public String getClientholdofftime() {
        return clientholdofftime;
    }

    public void setClientholdofftime(String clientholdofftime) {
        this.clientholdofftime = clientholdofftime;
    }

    @Schema(description = "(Mandatory) for protected connections and applicable to OTN XC, Client Protected method." +
            " So we can exclude for OPSB. Allowable Values : 0,1(for ODUk)")
    public String getClientprotectedMethod() {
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

    /**
     * Here 0 means Enable and 1 means Disable, the reverse of a boolean reading.
     * clientrevertivemode uses the same coding.
     */
    @Schema(description = "(Mandatory) for protected connections, Client signal degrade. Allowable Values :0 (Enable)" +
            " ,1 (Disable)")
    public String getClientsignaldegrade() {
        return clientsignaldegrade;
    }

    public void setClientsignaldegrade(String clientsignaldegrade) {
        this.clientsignaldegrade = clientsignaldegrade;
    }

    @Schema(description = "(Mandatory) for protected connections, Client wait time. Allowable Values :Integer from " +
            "1-15")
    public String getClientwaittime() {
        return clientwaittime;
    }

    public void setClientwaittime(String clientwaittime) {
        this.clientwaittime = clientwaittime;
    }

    @Schema(description = "(Mandatory) for protected connections, client revertive mode. " +
            "Allowable Values : 0 (enable), 1(disable)")
    public String getclientrevertivemode() {
        return clientrevertivemode;
    }

    public void setclientrevertivemode(String clientrevertivemode) {
        this.clientrevertivemode = clientrevertivemode;
    }

    /**
     * Uses the same 0-3 coding as clientprotectiontype.
     */
    @Schema(description = "(Mandatory) for protected connections, Network protection type. " +
            "Allowable Values : 0(None), 1(SNC-Nc), 2(SNC-N), 3(SNC-I)")
    public String getNwkprotectiontype() {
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
        return nwkholdofftime;
    }

    public void setNwkholdofftime(String nwkholdofftime) {
        this.nwkholdofftime = nwkholdofftime;
    }

    /**
     * Only a getter is declared for nwkprotectedMethod; deserialization relies on the public
     * field.
     */
    @Schema(description = "(Mandatory) for protected connections, Network Protected Method,This is applicable for " +
            "infrastructure connection. Not for service. So we can keep 0 or exclude. Allowable Values :0,1(for ODUk)")
    public String getNwkprotectedMethod() {
        return nwkprotectedMethod;
    }

}
