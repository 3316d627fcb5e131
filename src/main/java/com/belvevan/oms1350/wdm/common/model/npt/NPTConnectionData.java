/*
 * Holds one connection as a flat record: ids, name, rates, protection and restoration settings,
 * customer data, four sets of endpoint names, timeslots and maps, spectrum and wave settings, and
 * dm, wsp and profile values. Each field has a plain get/set pair with no logic, checks or
 * conversions, so the object only stores what callers give it. Numeric fields start at 0 and the
 * boolean at false, while Strings start null. The field names mix upper and lower case, and the
 * accessor names are chosen so that each JavaBeans property name matches its field exactly.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTConnectionData {
	/**
	 * Long id. 0 is both the default and a possible value, so an unset id cannot be told from id
	 * 0.
	 */
	private long CONNECTIONID;
	/**
	 * Name, container type, qualifier and alias are independent Strings; setting one never touches
	 * another.
	 */
	private String CONNECTIONNAME;
	private String CONTAINERTYPE;
	/**
	 * NCGROUPID is a long while SERVERGROUPID is an int. Moving a value from the long into the int
	 * setter needs a cast that keeps only the low 32 bits, so 4294967297 becomes 1.
	 */
	private long NCGROUPID;
	private int GROUPCLASS;
	private String CONNECTIONQUALIFIER;
	private String CONNECTIONALIAS;
	/**
	 * The int rate and CONNECTIONRATESTRING are not kept in step; setting one leaves the other as
	 * it was.
	 */
	private int CONNECTIONRATE;
	private String CONNECTIONRATESTRING;
	/**
	 * These ints are codes that nothing here maps to names or range-checks, so any int is
	 * accepted, including negatives.
	 */
	private int SERVICERATE;
	private int MSPAPSSWITCHTYPE;
	private int CONNECTIONDIRECTION;
	private int CONNECTIONCATEGORY;
	private int CONNECTIONSHAPE;
	private int CONNECTIONSTATE;
	private int ADAPTED;
	private int SERVICECONNECTION;
	private int ROUTESELECTIONMODE;
	private int IGNOREALARM;
	/**
	 * Customer, VPN, frequency and quality values are Strings stored without parsing.
	 */
	private String CUSTOMERNAME;
	private String CUSTOMERPRIORITY;
	private String VPNID;
	private String ALIENFREQ;
	private String QUALITY;
	/**
	 * The int default 0 also reads back when DISCREPANCY was never set.
	 */
	private int DISCREPANCY;
	/**
	 * A long with no unit or conversion applied here; it reads 0 until set.
	 */
	private long CREATIONTIME;
	/**
	 * CREATEDBY and SERVERGROUPID are ints, so values above 2147483647 cannot be held.
	 */
	private int CREATEDBY;
	private int SERVERGROUPID;
	/**
	 * CAPACITY and LOCKEDCAPACITY are independent ints; neither setter reads the other.
	 */
	private int CAPACITY;
	/**
	 * EFFECTIVERATE is text, unlike the int rates above, so it cannot be compared with them
	 * without parsing.
	 */
	private String EFFECTIVERATE;
	/**
	 * Protection role, type and revertive mode are separate int codes with no cross-checks between
	 * them.
	 */
	private int PROTECTIONROLE;
	private int PROTECTIONTYPE;
	private int REVERTIVEMODE;
	private int SERVERLAYERRATE;
	private int CONNECTIONTYPE;
	private int TANDEMASSOCIATIONTAG;
	private int CONNECTIONNAMEFORMAT;
	private int DISPLAYSERVICERATE;
	private int MANUALFAULTMARKINGSTATUS;
	private int LOCKEDCAPACITY;
	private int RESTORATIONTRIGGER;
	/**
	 * The SDH ids and SDHROUTEMODTIME are Strings; the modification time is not parsed into a
	 * date.
	 */
	private String INDIRECTSNCNAME;
	private String SDHCONNECTIONID;
	private String SDHCLIENTID;
	private String SDHROUTEMODTIME;
	/**
	 * An int id, so it has a narrower range than the long ids in this class.
	 */
	private int OMSPTRAILID;
	private String SYSTEMLABEL;
	private int TCMSTATUS;
	private int SERVICESTATE;
	private int OPERATIONALSTATE;
	/**
	 * Kept apart from CONNECTIONID; setting one never changes the other.
	 */
	private long INVARIANTCONNID;
	/**
	 * Lower-case name; getObjectIdentifier maps back to the property objectIdentifier.
	 */
	private long objectIdentifier;
	private int CONNECTIONLEVEL;
	private int NCGIDFORMDFY;
	private int ASSOCIATEDNPRTLID;
	/**
	 * BAND, SPECTRUMWIDTH and OFFSET are Strings, so any arithmetic on them needs parsing by the
	 * caller, and null means unset.
	 */
	private String BAND;
	private String SPECTRUMWIDTH;
	private String OFFSET;
	/**
	 * An int id next to a String slice id; the two are unrelated here.
	 */
	private int ASAPID;
	private String NETWORKSLICEID;
	/**
	 * Endpoint fields come in four parallel groups, a1, z1, a2 and z2, each with NE name, TP name,
	 * parent TP and CTP timeslot. The groups are independent, and nothing here requires the second
	 * pair when the first is set.
	 */
	private String ANE1NAME;
	private String ZNE1NAME;
	private String ATP1NAME;
	/**
	 * Lower-case a1 prefix. The getter getA1PARENTTP still yields the property a1PARENTTP, because
	 * '1' is not a capital, so decapitalizing "A1PARENTTP" lowers the first letter.
	 */
	private String a1PARENTTP;
	private String a1CTPTIMESLOT;
	private String ZTP1NAME;
	private String z1PARENTTP;
	private String z1CTPTIMESLOT;
	private String ANE2NAME;
	private String ZNE2NAME;
	private String ATP2NAME;
	private String a2PARENTTP;
	private String a2CTPTIMESLOT;
	private String ZTP2NAME;
	private String z2PARENTTP;
	private String z2CTPTIMESLOT;
	/**
	 * Encoding, FEC, phase encoding and wave key settings are plain Strings with no set of allowed
	 * values.
	 */
	private String ENCODING;
	private String FECTYPE;
	private String PHASEENCODING;
	private String PROVISIONABLEWAVEKEY;
	private String WAVEKEYTYPE;
	private String WAVESHAPE;
	private String PREFERREDRESTORATIONMODE;
	/**
	 * HOLDOFFTIME and WAITTORESTORETIME are Strings with no fixed unit, and nothing here parses
	 * them.
	 */
	private String HOLDOFFTIME;
	private String WAITTORESTORETIME;
	/**
	 * Priority and switch direction are text too, so ordering priorities needs parsing in the
	 * caller.
	 */
	private String RESTOREPRIORITY;
	private String SWITCHDIRECTION;
	/**
	 * One timeslot map per end, declared in the order a1, a2, z1, z2, which differs from the order
	 * of the endpoint groups above.
	 */
	private String a1TIMESLOTMAP;
	private String a2TIMESLOTMAP;
	private String z1TIMESLOTMAP;
	private String z2TIMESLOTMAP;
	/**
	 * ALLOWASONRESOURCES and hasAsonResources are Strings, not booleans, so callers decide how
	 * values such as "true" are read.
	 */
	private String ALLOWASONRESOURCES;
	/**
	 * CONNECTIONALIAS2 is separate from CONNECTIONALIAS; nothing copies one into the other.
	 */
	private String CONNECTIONALIAS2;
	private String hasAsonResources;
	/**
	 * The OTU type is text, unlike the int codes above.
	 */
	private String OTUTYPE;
	/**
	 * Five dm Strings. dmValueProtection is held alongside dmValue, and dmTimestamp is text that
	 * is not parsed into a date.
	 */
	private String dmValue;
	private String dmValueProtection;
	private String dmTimestamp;
	private String dmStatus;
	private String dmScheme;
	/**
	 * profile and isProfileModified are independent; changing profile does not set the flag.
	 */
	private String profile;
	/**
	 * Defaults to false, which also reads back when the flag was never set.
	 */
	private boolean isProfileModified;
	/**
	 * Held as a String, so using it as a count means parsing first.
	 */
	private String numberCarriers;
	/**
	 * Three independent wsp ids, each null until set.
	 */
	private String wspDemandId;
	private String wspDesignId;
	private String wspCommitId;

	/**
	 * Returns 0 when no id was set.
	 */
	public long getCONNECTIONID() {
		return CONNECTIONID;
	}

	public void setCONNECTIONID(long CONNECTIONID) {
		this.CONNECTIONID = CONNECTIONID;
	}

	public String getCONNECTIONNAME() {
		return CONNECTIONNAME;
	}

	public void setCONNECTIONNAME(String CONNECTIONNAME) {
		this.CONNECTIONNAME = CONNECTIONNAME;
	}

	public String getCONTAINERTYPE() {
		return CONTAINERTYPE;
	}

	public void setCONTAINERTYPE(String CONTAINERTYPE) {
		this.CONTAINERTYPE = CONTAINERTYPE;
	}

	public long getNCGROUPID() {
		return NCGROUPID;
	}

	public void setNCGROUPID(long NCGROUPID) {
		this.NCGROUPID = NCGROUPID;
	}

	public int getGROUPCLASS() {
		return GROUPCLASS;
	}

	public void setGROUPCLASS(int GROUPCLASS) {
		this.GROUPCLASS = GROUPCLASS;
	}

	public String getCONNECTIONQUALIFIER() {
		return CONNECTIONQUALIFIER;
	}

	public void setCONNECTIONQUALIFIER(String CONNECTIONQUALIFIER) {
		this.CONNECTIONQUALIFIER = CONNECTIONQUALIFIER;
	}

	public String getCONNECTIONALIAS() {
		return CONNECTIONALIAS;
	}

	public void setCONNECTIONALIAS(String CONNECTIONALIAS) {
		this.CONNECTIONALIAS = CONNECTIONALIAS;
	}

	public int getCONNECTIONRATE() {
		return CONNECTIONRATE;
	}

	public void setCONNECTIONRATE(int CONNECTIONRATE) {
		this.CONNECTIONRATE = CONNECTIONRATE;
	}

	/**
	 * Reads back whatever text was set, with no link to getCONNECTIONRATE.
	 */
	public String getCONNECTIONRATESTRING() {
		return CONNECTIONRATESTRING;
	}

	public void setCONNECTIONRATESTRING(String CONNECTIONRATESTRING) {
		this.CONNECTIONRATESTRING = CONNECTIONRATESTRING;
	}

	public int getSERVICERATE() {
		return SERVICERATE;
	}

	public void setSERVICERATE(int SERVICERATE) {
		this.SERVICERATE = SERVICERATE;
	}

	public int getMSPAPSSWITCHTYPE() {
		return MSPAPSSWITCHTYPE;
	}

	public void setMSPAPSSWITCHTYPE(int MSPAPSSWITCHTYPE) {
		this.MSPAPSSWITCHTYPE = MSPAPSSWITCHTYPE;
	}

	public int getCONNECTIONDIRECTION() {
		return CONNECTIONDIRECTION;
	}

	public void setCONNECTIONDIRECTION(int CONNECTIONDIRECTION) {
		this.CONNECTIONDIRECTION = CONNECTIONDIRECTION;
	}

	public int getCONNECTIONCATEGORY() {
		return CONNECTIONCATEGORY;
	}

	public void setCONNECTIONCATEGORY(int CONNECTIONCATEGORY) {
		this.CONNECTIONCATEGORY = CONNECTIONCATEGORY;
	}

	public int getCONNECTIONSHAPE() {
		return CONNECTIONSHAPE;
	}

	public void setCONNECTIONSHAPE(int CONNECTIONSHAPE) {
		this.CONNECTIONSHAPE = CONNECTIONSHAPE;
	}

	public int getCONNECTIONSTATE() {
		return CONNECTIONSTATE;
	}

	public void setCONNECTIONSTATE(int CONNECTIONSTATE) {
		this.CONNECTIONSTATE = CONNECTIONSTATE;
	}

	public int getADAPTED() {
		return ADAPTED;
	}

	public void setADAPTED(int ADAPTED) {
		this.ADAPTED = ADAPTED;
	}

	public int getSERVICECONNECTION() {
		return SERVICECONNECTION;
	}

	public void setSERVICECONNECTION(int SERVICECONNECTION) {
		this.SERVICECONNECTION = SERVICECONNECTION;
	}

	public int getROUTESELECTIONMODE() {
		return ROUTESELECTIONMODE;
	}

	public void setROUTESELECTIONMODE(int ROUTESELECTIONMODE) {
		this.ROUTESELECTIONMODE = ROUTESELECTIONMODE;
	}

	public int getIGNOREALARM() {
		return IGNOREALARM;
	}

	public void setIGNOREALARM(int IGNOREALARM) {
		this.IGNOREALARM = IGNOREALARM;
	}

	public String getCUSTOMERNAME() {
		return CUSTOMERNAME;
	}

	public void setCUSTOMERNAME(String CUSTOMERNAME) {
		this.CUSTOMERNAME = CUSTOMERNAME;
	}

	public String getCUSTOMERPRIORITY() {
		return CUSTOMERPRIORITY;
	}

	public void setCUSTOMERPRIORITY(String CUSTOMERPRIORITY) {
		this.CUSTOMERPRIORITY = CUSTOMERPRIORITY;
	}

	public String getVPNID() {
		return VPNID;
	}

	public void setVPNID(String VPNID) {
		this.VPNID = VPNID;
	}

	public String getALIENFREQ() {
		return ALIENFREQ;
	}

	public void setALIENFREQ(String ALIENFREQ) {
		this.ALIENFREQ = ALIENFREQ;
	}

	public String getQUALITY() {
		return QUALITY;
	}

	public void setQUALITY(String QUALITY) {
		this.QUALITY = QUALITY;
	}

	public int getDISCREPANCY() {
		return DISCREPANCY;
	}

	public void setDISCREPANCY(int DISCREPANCY) {
		this.DISCREPANCY = DISCREPANCY;
	}

	/**
	 * Returns the raw long, with no unit conversion.
	 */
	public long getCREATIONTIME() {
		return CREATIONTIME;
	}

	public void setCREATIONTIME(long CREATIONTIME) {
		this.CREATIONTIME = CREATIONTIME;
	}

	public int getCREATEDBY() {
		return CREATEDBY;
	}

	public void setCREATEDBY(int CREATEDBY) {
		this.CREATEDBY = CREATEDBY;
	}

	public int getSERVERGROUPID() {
		return SERVERGROUPID;
	}

	public void setSERVERGROUPID(int SERVERGROUPID) {
		this.SERVERGROUPID = SERVERGROUPID;
	}

	public int getCAPACITY() {
		return CAPACITY;
	}

	public void setCAPACITY(int CAPACITY) {
		this.CAPACITY = CAPACITY;
	}

	public String getEFFECTIVERATE() {
		return EFFECTIVERATE;
	}

	public void setEFFECTIVERATE(String EFFECTIVERATE) {
		this.EFFECTIVERATE = EFFECTIVERATE;
	}

	public int getPROTECTIONROLE() {
		return PROTECTIONROLE;
	}

	public void setPROTECTIONROLE(int PROTECTIONROLE) {
		this.PROTECTIONROLE = PROTECTIONROLE;
	}

	public int getPROTECTIONTYPE() {
		return PROTECTIONTYPE;
	}

	public void setPROTECTIONTYPE(int PROTECTIONTYPE) {
		this.PROTECTIONTYPE = PROTECTIONTYPE;
	}

	public int getREVERTIVEMODE() {
		return REVERTIVEMODE;
	}

	public void setREVERTIVEMODE(int REVERTIVEMODE) {
		this.REVERTIVEMODE = REVERTIVEMODE;
	}

	public int getSERVERLAYERRATE() {
		return SERVERLAYERRATE;
	}

	public void setSERVERLAYERRATE(int SERVERLAYERRATE) {
		this.SERVERLAYERRATE = SERVERLAYERRATE;
	}

	public int getCONNECTIONTYPE() {
		return CONNECTIONTYPE;
	}

	public void setCONNECTIONTYPE(int CONNECTIONTYPE) {
		this.CONNECTIONTYPE = CONNECTIONTYPE;
	}

	public int getTANDEMASSOCIATIONTAG() {
		return TANDEMASSOCIATIONTAG;
	}

	public void setTANDEMASSOCIATIONTAG(int TANDEMASSOCIATIONTAG) {
		this.TANDEMASSOCIATIONTAG = TANDEMASSOCIATIONTAG;
	}

	public int getCONNECTIONNAMEFORMAT() {
		return CONNECTIONNAMEFORMAT;
	}

	public void setCONNECTIONNAMEFORMAT(int CONNECTIONNAMEFORMAT) {
		this.CONNECTIONNAMEFORMAT = CONNECTIONNAMEFORMAT;
	}

	public int getDISPLAYSERVICERATE() {
		return DISPLAYSERVICERATE;
	}

	public void setDISPLAYSERVICERATE(int DISPLAYSERVICERATE) {
		this.DISPLAYSERVICERATE = DISPLAYSERVICERATE;
	}

	public int getMANUALFAULTMARKINGSTATUS() {
		return MANUALFAULTMARKINGSTATUS;
	}

	public void setMANUALFAULTMARKINGSTATUS(int MANUALFAULTMARKINGSTATUS) {
		this.MANUALFAULTMARKINGSTATUS = MANUALFAULTMARKINGSTATUS;
	}

	public int getLOCKEDCAPACITY() {
		return LOCKEDCAPACITY;
	}

	public void setLOCKEDCAPACITY(int LOCKEDCAPACITY) {
		this.LOCKEDCAPACITY = LOCKEDCAPACITY;
	}

	public int getRESTORATIONTRIGGER() {
		return RESTORATIONTRIGGER;
	}

	public void setRESTORATIONTRIGGER(int RESTORATIONTRIGGER) {
		this.RESTORATIONTRIGGER = RESTORATIONTRIGGER;
	}

	public String getINDIRECTSNCNAME() {
		return INDIRECTSNCNAME;
	}

	public void setINDIRECTSNCNAME(String INDIRECTSNCNAME) {
		this.INDIRECTSNCNAME = INDIRECTSNCNAME;
	}

	public String getSDHCONNECTIONID() {
		return SDHCONNECTIONID;
	}

	public void setSDHCONNECTIONID(String SDHCONNECTIONID) {
		this.SDHCONNECTIONID = SDHCONNECTIONID;
	}

	public String getSDHCLIENTID() {
		return SDHCLIENTID;
	}

	public void setSDHCLIENTID(String SDHCLIENTID) {
		this.SDHCLIENTID = SDHCLIENTID;
	}

	public String getSDHROUTEMODTIME() {
		return SDHROUTEMODTIME;
	}

	public void setSDHROUTEMODTIME(String SDHROUTEMODTIME) {
		this.SDHROUTEMODTIME = SDHROUTEMODTIME;
	}

	public int getOMSPTRAILID() {
		return OMSPTRAILID;
	}

	public void setOMSPTRAILID(int OMSPTRAILID) {
		this.OMSPTRAILID = OMSPTRAILID;
	}

	public String getSYSTEMLABEL() {
		return SYSTEMLABEL;
	}

	public void setSYSTEMLABEL(String SYSTEMLABEL) {
		this.SYSTEMLABEL = SYSTEMLABEL;
	}

	public int getTCMSTATUS() {
		return TCMSTATUS;
	}

	public void setTCMSTATUS(int TCMSTATUS) {
		this.TCMSTATUS = TCMSTATUS;
	}

	public int getSERVICESTATE() {
		return SERVICESTATE;
	}

	public void setSERVICESTATE(int SERVICESTATE) {
		this.SERVICESTATE = SERVICESTATE;
	}

	public int getOPERATIONALSTATE() {
		return OPERATIONALSTATE;
	}

	public void setOPERATIONALSTATE(int OPERATIONALSTATE) {
		this.OPERATIONALSTATE = OPERATIONALSTATE;
	}

	public long getINVARIANTCONNID() {
		return INVARIANTCONNID;
	}

	public void setINVARIANTCONNID(long INVARIANTCONNID) {
		this.INVARIANTCONNID = INVARIANTCONNID;
	}

	public long getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(long objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public int getCONNECTIONLEVEL() {
		return CONNECTIONLEVEL;
	}

	public void setCONNECTIONLEVEL(int CONNECTIONLEVEL) {
		this.CONNECTIONLEVEL = CONNECTIONLEVEL;
	}

	public int getNCGIDFORMDFY() {
		return NCGIDFORMDFY;
	}

	public void setNCGIDFORMDFY(int NCGIDFORMDFY) {
		this.NCGIDFORMDFY = NCGIDFORMDFY;
	}

	public int getASSOCIATEDNPRTLID() {
		return ASSOCIATEDNPRTLID;
	}

	public void setASSOCIATEDNPRTLID(int ASSOCIATEDNPRTLID) {
		this.ASSOCIATEDNPRTLID = ASSOCIATEDNPRTLID;
	}

	public String getBAND() {
		return BAND;
	}

	public void setBAND(String BAND) {
		this.BAND = BAND;
	}

	public String getSPECTRUMWIDTH() {
		return SPECTRUMWIDTH;
	}

	public void setSPECTRUMWIDTH(String SPECTRUMWIDTH) {
		this.SPECTRUMWIDTH = SPECTRUMWIDTH;
	}

	public String getOFFSET() {
		return OFFSET;
	}

	public void setOFFSET(String OFFSET) {
		this.OFFSET = OFFSET;
	}

	public int getASAPID() {
		return ASAPID;
	}

	public void setASAPID(int ASAPID) {
		this.ASAPID = ASAPID;
	}

	public String getNETWORKSLICEID() {
		return NETWORKSLICEID;
	}

	public void setNETWORKSLICEID(String NETWORKSLICEID) {
		this.NETWORKSLICEID = NETWORKSLICEID;
	}

	public String getANE1NAME() {
		return ANE1NAME;
	}

	public void setANE1NAME(String ANE1NAME) {
		this.ANE1NAME = ANE1NAME;
	}

	public String getZNE1NAME() {
		return ZNE1NAME;
	}

	public void setZNE1NAME(String ZNE1NAME) {
		this.ZNE1NAME = ZNE1NAME;
	}

	public String getATP1NAME() {
		return ATP1NAME;
	}

	public void setATP1NAME(String ATP1NAME) {
		this.ATP1NAME = ATP1NAME;
	}

	/**
	 * Decapitalizing "A1PARENTTP" gives a1PARENTTP, which matches the field.
	 */
	public String getA1PARENTTP() {
		return a1PARENTTP;
	}

	public void setA1PARENTTP(String a1PARENTTP) {
		this.a1PARENTTP = a1PARENTTP;
	}

	public String getA1CTPTIMESLOT() {
		return a1CTPTIMESLOT;
	}

	public void setA1CTPTIMESLOT(String a1CTPTIMESLOT) {
		this.a1CTPTIMESLOT = a1CTPTIMESLOT;
	}

	public String getZTP1NAME() {
		return ZTP1NAME;
	}

	public void setZTP1NAME(String ZTP1NAME) {
		this.ZTP1NAME = ZTP1NAME;
	}

	public String getZ1PARENTTP() {
		return z1PARENTTP;
	}

	public void setZ1PARENTTP(String z1PARENTTP) {
		this.z1PARENTTP = z1PARENTTP;
	}

	public String getZ1CTPTIMESLOT() {
		return z1CTPTIMESLOT;
	}

	public void setZ1CTPTIMESLOT(String z1CTPTIMESLOT) {
		this.z1CTPTIMESLOT = z1CTPTIMESLOT;
	}

	public String getANE2NAME() {
		return ANE2NAME;
	}

	public void setANE2NAME(String ANE2NAME) {
		this.ANE2NAME = ANE2NAME;
	}

	public String getZNE2NAME() {
		return ZNE2NAME;
	}

	public void setZNE2NAME(String ZNE2NAME) {
		this.ZNE2NAME = ZNE2NAME;
	}

	public String getATP2NAME() {
		return ATP2NAME;
	}

	public void setATP2NAME(String ATP2NAME) {
		this.ATP2NAME = ATP2NAME;
	}

	public String getA2PARENTTP() {
		return a2PARENTTP;
	}

	public void setA2PARENTTP(String a2PARENTTP) {
		this.a2PARENTTP = a2PARENTTP;
	}

	public String getA2CTPTIMESLOT() {
		return a2CTPTIMESLOT;
	}

	public void setA2CTPTIMESLOT(String a2CTPTIMESLOT) {
		this.a2CTPTIMESLOT = a2CTPTIMESLOT;
	}

	public String getZTP2NAME() {
		return ZTP2NAME;
	}

	public void setZTP2NAME(String ZTP2NAME) {
		this.ZTP2NAME = ZTP2NAME;
	}

	public String getZ2PARENTTP() {
		return z2PARENTTP;
	}

	public void setZ2PARENTTP(String z2PARENTTP) {
		this.z2PARENTTP = z2PARENTTP;
	}

	public String getZ2CTPTIMESLOT() {
		return z2CTPTIMESLOT;
	}

	public void setZ2CTPTIMESLOT(String z2CTPTIMESLOT) {
		this.z2CTPTIMESLOT = z2CTPTIMESLOT;
	}

	public String getENCODING() {
		return ENCODING;
	}

	public void setENCODING(String ENCODING) {
		this.ENCODING = ENCODING;
	}

	public String getFECTYPE() {
		return FECTYPE;
	}

	public void setFECTYPE(String FECTYPE) {
		this.FECTYPE = FECTYPE;
	}

	public String getPHASEENCODING() {
		return PHASEENCODING;
	}

	public void setPHASEENCODING(String PHASEENCODING) {
		this.PHASEENCODING = PHASEENCODING;
	}

	public String getPROVISIONABLEWAVEKEY() {
		return PROVISIONABLEWAVEKEY;
	}

	public void setPROVISIONABLEWAVEKEY(String PROVISIONABLEWAVEKEY) {
		this.PROVISIONABLEWAVEKEY = PROVISIONABLEWAVEKEY;
	}

	public String getWAVEKEYTYPE() {
		return WAVEKEYTYPE;
	}

	public void setWAVEKEYTYPE(String WAVEKEYTYPE) {
		this.WAVEKEYTYPE = WAVEKEYTYPE;
	}

	public String getWAVESHAPE() {
		return WAVESHAPE;
	}

	public void setWAVESHAPE(String WAVESHAPE) {
		this.WAVESHAPE = WAVESHAPE;
	}

	public String getPREFERREDRESTORATIONMODE() {
		return PREFERREDRESTORATIONMODE;
	}

	public void setPREFERREDRESTORATIONMODE(String PREFERREDRESTORATIONMODE) {
		this.PREFERREDRESTORATIONMODE = PREFERREDRESTORATIONMODE;
	}

	public String getHOLDOFFTIME() {
		return HOLDOFFTIME;
	}

	public void setHOLDOFFTIME(String HOLDOFFTIME) {
		this.HOLDOFFTIME = HOLDOFFTIME;
	}

	public String getWAITTORESTORETIME() {
		return WAITTORESTORETIME;
	}

	public void setWAITTORESTORETIME(String WAITTORESTORETIME) {
		this.WAITTORESTORETIME = WAITTORESTORETIME;
	}

	public String getRESTOREPRIORITY() {
		return RESTOREPRIORITY;
	}

	public void setRESTOREPRIORITY(String RESTOREPRIORITY) {
		this.RESTOREPRIORITY = RESTOREPRIORITY;
	}

	public String getSWITCHDIRECTION() {
		return SWITCHDIRECTION;
	}

	public void setSWITCHDIRECTION(String SWITCHDIRECTION) {
		this.SWITCHDIRECTION = SWITCHDIRECTION;
	}

	public String getA1TIMESLOTMAP() {
		return a1TIMESLOTMAP;
	}

	public void setA1TIMESLOTMAP(String a1TIMESLOTMAP) {
		this.a1TIMESLOTMAP = a1TIMESLOTMAP;
	}

	public String getA2TIMESLOTMAP() {
		return a2TIMESLOTMAP;
	}

	public void setA2TIMESLOTMAP(String a2TIMESLOTMAP) {
		this.a2TIMESLOTMAP = a2TIMESLOTMAP;
	}

	public String getZ1TIMESLOTMAP() {
		return z1TIMESLOTMAP;
	}

	public void setZ1TIMESLOTMAP(String z1TIMESLOTMAP) {
		this.z1TIMESLOTMAP = z1TIMESLOTMAP;
	}

	public String getZ2TIMESLOTMAP() {
		return z2TIMESLOTMAP;
	}

	public void setZ2TIMESLOTMAP(String z2TIMESLOTMAP) {
		this.z2TIMESLOTMAP = z2TIMESLOTMAP;
	}

	public String getALLOWASONRESOURCES() {
		return ALLOWASONRESOURCES;
	}

	public void setALLOWASONRESOURCES(String ALLOWASONRESOURCES) {
		this.ALLOWASONRESOURCES = ALLOWASONRESOURCES;
	}

	public String getCONNECTIONALIAS2() {
		return CONNECTIONALIAS2;
	}

	public void setCONNECTIONALIAS2(String CONNECTIONALIAS2) {
		this.CONNECTIONALIAS2 = CONNECTIONALIAS2;
	}

	public String getHasAsonResources() {
		return hasAsonResources;
	}

	public void setHasAsonResources(String hasAsonResources) {
		this.hasAsonResources = hasAsonResources;
	}

	public String getOTUTYPE() {
		return OTUTYPE;
	}

	public void setOTUTYPE(String OTUTYPE) {
		this.OTUTYPE = OTUTYPE;
	}

	public String getDmValue() {
		return dmValue;
	}

	public void setDmValue(String dmValue) {
		this.dmValue = dmValue;
	}

	public String getDmValueProtection() {
		return dmValueProtection;
	}

	public void setDmValueProtection(String dmValueProtection) {
		this.dmValueProtection = dmValueProtection;
	}

	public String getDmTimestamp() {
		return dmTimestamp;
	}

	public void setDmTimestamp(String dmTimestamp) {
		this.dmTimestamp = dmTimestamp;
	}

	public String getDmStatus() {
		return dmStatus;
	}

	public void setDmStatus(String dmStatus) {
		this.dmStatus = dmStatus;
	}

	public String getDmScheme() {
		return dmScheme;
	}

	public void setDmScheme(String dmScheme) {
		this.dmScheme = dmScheme;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	/**
	 * Under JavaBeans naming the "is" prefix is dropped and "IsProfileModified" is decapitalized,
	 * so the property is isProfileModified, the same name setIsProfileModified gives.
	 */
	public boolean isIsProfileModified() {
		return isProfileModified;
	}

	public void setIsProfileModified(boolean isProfileModified) {
		this.isProfileModified = isProfileModified;
	}

	public String getNumberCarriers() {
		return numberCarriers;
	}

	public void setNumberCarriers(String numberCarriers) {
		this.numberCarriers = numberCarriers;
	}

	public String getWspDemandId() {
		return wspDemandId;
	}

	public void setWspDemandId(String wspDemandId) {
		this.wspDemandId = wspDemandId;
	}

	public String getWspDesignId() {
		return wspDesignId;
	}

	public void setWspDesignId(String wspDesignId) {
		this.wspDesignId = wspDesignId;
	}

	public String getWspCommitId() {
		return wspCommitId;
	}

	public void setWspCommitId(String wspCommitId) {
		this.wspCommitId = wspCommitId;
	}
}
