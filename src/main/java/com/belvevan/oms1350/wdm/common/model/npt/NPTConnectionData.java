package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTConnectionData {
	private long CONNECTIONID;
	private String CONNECTIONNAME;
	private String CONTAINERTYPE;
	private long NCGROUPID;
	private int GROUPCLASS;
	private String CONNECTIONQUALIFIER;
	private String CONNECTIONALIAS;
	private int CONNECTIONRATE;
	private String CONNECTIONRATESTRING;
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
	private String CUSTOMERNAME;
	private String CUSTOMERPRIORITY;
	private String VPNID;
	private String ALIENFREQ;
	private String QUALITY;
	private int DISCREPANCY;
	private long CREATIONTIME;
	private int CREATEDBY;
	private int SERVERGROUPID;
	private int CAPACITY;
	private String EFFECTIVERATE;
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
	private String INDIRECTSNCNAME;
	private String SDHCONNECTIONID;
	private String SDHCLIENTID;
	private String SDHROUTEMODTIME;
	private int OMSPTRAILID;
	private String SYSTEMLABEL;
	private int TCMSTATUS;
	private int SERVICESTATE;
	private int OPERATIONALSTATE;
	private long INVARIANTCONNID;
	private long objectIdentifier;
	private int CONNECTIONLEVEL;
	private int NCGIDFORMDFY;
	private int ASSOCIATEDNPRTLID;
	private String BAND;
	private String SPECTRUMWIDTH;
	private String OFFSET;
	private int ASAPID;
	private String NETWORKSLICEID;
	private String ANE1NAME;
	private String ZNE1NAME;
	private String ATP1NAME;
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
	private String ENCODING;
	private String FECTYPE;
	private String PHASEENCODING;
	private String PROVISIONABLEWAVEKEY;
	private String WAVEKEYTYPE;
	private String WAVESHAPE;
	private String PREFERREDRESTORATIONMODE;
	private String HOLDOFFTIME;
	private String WAITTORESTORETIME;
	private String RESTOREPRIORITY;
	private String SWITCHDIRECTION;
	private String a1TIMESLOTMAP;
	private String a2TIMESLOTMAP;
	private String z1TIMESLOTMAP;
	private String z2TIMESLOTMAP;
	private String ALLOWASONRESOURCES;
	private String CONNECTIONALIAS2;
	private String hasAsonResources;
	private String OTUTYPE;
	private String dmValue;
	private String dmValueProtection;
	private String dmTimestamp;
	private String dmStatus;
	private String dmScheme;
	private String profile;
	private boolean isProfileModified;
	private String numberCarriers;
	private String wspDemandId;
	private String wspDesignId;
	private String wspCommitId;

	public long getCONNECTIONID() {
		return CONNECTIONID;
	}

	public void setCONNECTIONID(long CONNECTIONID) {
		this.CONNECTIONID = CONNECTIONID;
	}

	public void setCONNECTIONNAME(String CONNECTIONNAME) {
		this.CONNECTIONNAME = CONNECTIONNAME;
	}

	public void setCONTAINERTYPE(String CONTAINERTYPE) {
		this.CONTAINERTYPE = CONTAINERTYPE;
	}

	public void setNCGROUPID(long NCGROUPID) {
		this.NCGROUPID = NCGROUPID;
	}

	public void setGROUPCLASS(int GROUPCLASS) {
		this.GROUPCLASS = GROUPCLASS;
	}

	public void setCONNECTIONQUALIFIER(String CONNECTIONQUALIFIER) {
		this.CONNECTIONQUALIFIER = CONNECTIONQUALIFIER;
	}

	public void setCONNECTIONALIAS(String CONNECTIONALIAS) {
		this.CONNECTIONALIAS = CONNECTIONALIAS;
	}

	public void setCONNECTIONRATE(int CONNECTIONRATE) {
		this.CONNECTIONRATE = CONNECTIONRATE;
	}

	public void setCONNECTIONRATESTRING(String CONNECTIONRATESTRING) {
		this.CONNECTIONRATESTRING = CONNECTIONRATESTRING;
	}

	public void setSERVICERATE(int SERVICERATE) {
		this.SERVICERATE = SERVICERATE;
	}

	public void setMSPAPSSWITCHTYPE(int MSPAPSSWITCHTYPE) {
		this.MSPAPSSWITCHTYPE = MSPAPSSWITCHTYPE;
	}

	public void setCONNECTIONDIRECTION(int CONNECTIONDIRECTION) {
		this.CONNECTIONDIRECTION = CONNECTIONDIRECTION;
	}

	public void setCONNECTIONCATEGORY(int CONNECTIONCATEGORY) {
		this.CONNECTIONCATEGORY = CONNECTIONCATEGORY;
	}

	public void setCONNECTIONSHAPE(int CONNECTIONSHAPE) {
		this.CONNECTIONSHAPE = CONNECTIONSHAPE;
	}

	public void setCONNECTIONSTATE(int CONNECTIONSTATE) {
		this.CONNECTIONSTATE = CONNECTIONSTATE;
	}

	public void setADAPTED(int ADAPTED) {
		this.ADAPTED = ADAPTED;
	}

	public void setSERVICECONNECTION(int SERVICECONNECTION) {
		this.SERVICECONNECTION = SERVICECONNECTION;
	}

	public void setROUTESELECTIONMODE(int ROUTESELECTIONMODE) {
		this.ROUTESELECTIONMODE = ROUTESELECTIONMODE;
	}

	public void setIGNOREALARM(int IGNOREALARM) {
		this.IGNOREALARM = IGNOREALARM;
	}

	public void setCUSTOMERNAME(String CUSTOMERNAME) {
		this.CUSTOMERNAME = CUSTOMERNAME;
	}

	public void setCUSTOMERPRIORITY(String CUSTOMERPRIORITY) {
		this.CUSTOMERPRIORITY = CUSTOMERPRIORITY;
	}

	public void setVPNID(String VPNID) {
		this.VPNID = VPNID;
	}

	public void setALIENFREQ(String ALIENFREQ) {
		this.ALIENFREQ = ALIENFREQ;
	}

	public void setQUALITY(String QUALITY) {
		this.QUALITY = QUALITY;
	}

	public void setDISCREPANCY(int DISCREPANCY) {
		this.DISCREPANCY = DISCREPANCY;
	}

	public void setCREATIONTIME(long CREATIONTIME) {
		this.CREATIONTIME = CREATIONTIME;
	}

	public void setCREATEDBY(int CREATEDBY) {
		this.CREATEDBY = CREATEDBY;
	}

	public void setSERVERGROUPID(int SERVERGROUPID) {
		this.SERVERGROUPID = SERVERGROUPID;
	}

	public void setCAPACITY(int CAPACITY) {
		this.CAPACITY = CAPACITY;
	}

	public void setEFFECTIVERATE(String EFFECTIVERATE) {
		this.EFFECTIVERATE = EFFECTIVERATE;
	}

	public void setPROTECTIONROLE(int PROTECTIONROLE) {
		this.PROTECTIONROLE = PROTECTIONROLE;
	}

	public void setPROTECTIONTYPE(int PROTECTIONTYPE) {
		this.PROTECTIONTYPE = PROTECTIONTYPE;
	}

	public void setREVERTIVEMODE(int REVERTIVEMODE) {
		this.REVERTIVEMODE = REVERTIVEMODE;
	}

	public void setSERVERLAYERRATE(int SERVERLAYERRATE) {
		this.SERVERLAYERRATE = SERVERLAYERRATE;
	}

	public void setCONNECTIONTYPE(int CONNECTIONTYPE) {
		this.CONNECTIONTYPE = CONNECTIONTYPE;
	}

	public void setTANDEMASSOCIATIONTAG(int TANDEMASSOCIATIONTAG) {
		this.TANDEMASSOCIATIONTAG = TANDEMASSOCIATIONTAG;
	}

	public void setCONNECTIONNAMEFORMAT(int CONNECTIONNAMEFORMAT) {
		this.CONNECTIONNAMEFORMAT = CONNECTIONNAMEFORMAT;
	}

	public void setDISPLAYSERVICERATE(int DISPLAYSERVICERATE) {
		this.DISPLAYSERVICERATE = DISPLAYSERVICERATE;
	}

	public void setMANUALFAULTMARKINGSTATUS(int MANUALFAULTMARKINGSTATUS) {
		this.MANUALFAULTMARKINGSTATUS = MANUALFAULTMARKINGSTATUS;
	}

	public void setLOCKEDCAPACITY(int LOCKEDCAPACITY) {
		this.LOCKEDCAPACITY = LOCKEDCAPACITY;
	}

	public void setRESTORATIONTRIGGER(int RESTORATIONTRIGGER) {
		this.RESTORATIONTRIGGER = RESTORATIONTRIGGER;
	}

	public void setINDIRECTSNCNAME(String INDIRECTSNCNAME) {
		this.INDIRECTSNCNAME = INDIRECTSNCNAME;
	}

	public void setSDHCONNECTIONID(String SDHCONNECTIONID) {
		this.SDHCONNECTIONID = SDHCONNECTIONID;
	}

	public void setSDHCLIENTID(String SDHCLIENTID) {
		this.SDHCLIENTID = SDHCLIENTID;
	}

	public void setSDHROUTEMODTIME(String SDHROUTEMODTIME) {
		this.SDHROUTEMODTIME = SDHROUTEMODTIME;
	}

	public void setOMSPTRAILID(int OMSPTRAILID) {
		this.OMSPTRAILID = OMSPTRAILID;
	}

	public void setSYSTEMLABEL(String SYSTEMLABEL) {
		this.SYSTEMLABEL = SYSTEMLABEL;
	}

	public void setTCMSTATUS(int TCMSTATUS) {
		this.TCMSTATUS = TCMSTATUS;
	}

	public void setSERVICESTATE(int SERVICESTATE) {
		this.SERVICESTATE = SERVICESTATE;
	}

	public void setOPERATIONALSTATE(int OPERATIONALSTATE) {
		this.OPERATIONALSTATE = OPERATIONALSTATE;
	}

	public void setINVARIANTCONNID(long INVARIANTCONNID) {
		this.INVARIANTCONNID = INVARIANTCONNID;
	}

	public void setObjectIdentifier(long objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public void setCONNECTIONLEVEL(int CONNECTIONLEVEL) {
		this.CONNECTIONLEVEL = CONNECTIONLEVEL;
	}

	public void setNCGIDFORMDFY(int NCGIDFORMDFY) {
		this.NCGIDFORMDFY = NCGIDFORMDFY;
	}

	public void setASSOCIATEDNPRTLID(int ASSOCIATEDNPRTLID) {
		this.ASSOCIATEDNPRTLID = ASSOCIATEDNPRTLID;
	}

	public void setBAND(String BAND) {
		this.BAND = BAND;
	}

	public void setSPECTRUMWIDTH(String SPECTRUMWIDTH) {
		this.SPECTRUMWIDTH = SPECTRUMWIDTH;
	}

	public void setOFFSET(String OFFSET) {
		this.OFFSET = OFFSET;
	}

	public void setASAPID(int ASAPID) {
		this.ASAPID = ASAPID;
	}

	public void setNETWORKSLICEID(String NETWORKSLICEID) {
		this.NETWORKSLICEID = NETWORKSLICEID;
	}

	public void setANE1NAME(String ANE1NAME) {
		this.ANE1NAME = ANE1NAME;
	}

	public void setZNE1NAME(String ZNE1NAME) {
		this.ZNE1NAME = ZNE1NAME;
	}

	public void setATP1NAME(String ATP1NAME) {
		this.ATP1NAME = ATP1NAME;
	}

	public void setA1PARENTTP(String a1PARENTTP) {
		this.a1PARENTTP = a1PARENTTP;
	}

	public void setA1CTPTIMESLOT(String a1CTPTIMESLOT) {
		this.a1CTPTIMESLOT = a1CTPTIMESLOT;
	}

	public void setZTP1NAME(String ZTP1NAME) {
		this.ZTP1NAME = ZTP1NAME;
	}

	public void setZ1PARENTTP(String z1PARENTTP) {
		this.z1PARENTTP = z1PARENTTP;
	}

	public void setZ1CTPTIMESLOT(String z1CTPTIMESLOT) {
		this.z1CTPTIMESLOT = z1CTPTIMESLOT;
	}

	public void setANE2NAME(String ANE2NAME) {
		this.ANE2NAME = ANE2NAME;
	}

	public void setZNE2NAME(String ZNE2NAME) {
		this.ZNE2NAME = ZNE2NAME;
	}

	public void setATP2NAME(String ATP2NAME) {
		this.ATP2NAME = ATP2NAME;
	}

	public void setA2PARENTTP(String a2PARENTTP) {
		this.a2PARENTTP = a2PARENTTP;
	}

	public void setA2CTPTIMESLOT(String a2CTPTIMESLOT) {
		this.a2CTPTIMESLOT = a2CTPTIMESLOT;
	}

	public void setZTP2NAME(String ZTP2NAME) {
		this.ZTP2NAME = ZTP2NAME;
	}

	public void setZ2PARENTTP(String z2PARENTTP) {
		this.z2PARENTTP = z2PARENTTP;
	}

	public void setZ2CTPTIMESLOT(String z2CTPTIMESLOT) {
		this.z2CTPTIMESLOT = z2CTPTIMESLOT;
	}

	public void setENCODING(String ENCODING) {
		this.ENCODING = ENCODING;
	}

	public void setFECTYPE(String FECTYPE) {
		this.FECTYPE = FECTYPE;
	}

	public void setPHASEENCODING(String PHASEENCODING) {
		this.PHASEENCODING = PHASEENCODING;
	}

	public void setPROVISIONABLEWAVEKEY(String PROVISIONABLEWAVEKEY) {
		this.PROVISIONABLEWAVEKEY = PROVISIONABLEWAVEKEY;
	}

	public void setWAVEKEYTYPE(String WAVEKEYTYPE) {
		this.WAVEKEYTYPE = WAVEKEYTYPE;
	}

	public void setWAVESHAPE(String WAVESHAPE) {
		this.WAVESHAPE = WAVESHAPE;
	}

	public void setPREFERREDRESTORATIONMODE(String PREFERREDRESTORATIONMODE) {
		this.PREFERREDRESTORATIONMODE = PREFERREDRESTORATIONMODE;
	}

	public void setHOLDOFFTIME(String HOLDOFFTIME) {
		this.HOLDOFFTIME = HOLDOFFTIME;
	}

	public void setWAITTORESTORETIME(String WAITTORESTORETIME) {
		this.WAITTORESTORETIME = WAITTORESTORETIME;
	}

	public void setRESTOREPRIORITY(String RESTOREPRIORITY) {
		this.RESTOREPRIORITY = RESTOREPRIORITY;
	}

	public void setSWITCHDIRECTION(String SWITCHDIRECTION) {
		this.SWITCHDIRECTION = SWITCHDIRECTION;
	}

	public void setA1TIMESLOTMAP(String a1TIMESLOTMAP) {
		this.a1TIMESLOTMAP = a1TIMESLOTMAP;
	}

	public void setA2TIMESLOTMAP(String a2TIMESLOTMAP) {
		this.a2TIMESLOTMAP = a2TIMESLOTMAP;
	}

	public void setZ1TIMESLOTMAP(String z1TIMESLOTMAP) {
		this.z1TIMESLOTMAP = z1TIMESLOTMAP;
	}

	public void setZ2TIMESLOTMAP(String z2TIMESLOTMAP) {
		this.z2TIMESLOTMAP = z2TIMESLOTMAP;
	}

	public void setALLOWASONRESOURCES(String ALLOWASONRESOURCES) {
		this.ALLOWASONRESOURCES = ALLOWASONRESOURCES;
	}

	public void setCONNECTIONALIAS2(String CONNECTIONALIAS2) {
		this.CONNECTIONALIAS2 = CONNECTIONALIAS2;
	}

	public void setHasAsonResources(String hasAsonResources) {
		this.hasAsonResources = hasAsonResources;
	}

	public void setOTUTYPE(String OTUTYPE) {
		this.OTUTYPE = OTUTYPE;
	}

	public void setDmValue(String dmValue) {
		this.dmValue = dmValue;
	}

	public void setDmValueProtection(String dmValueProtection) {
		this.dmValueProtection = dmValueProtection;
	}

	public void setDmTimestamp(String dmTimestamp) {
		this.dmTimestamp = dmTimestamp;
	}

	public void setDmStatus(String dmStatus) {
		this.dmStatus = dmStatus;
	}

	public void setDmScheme(String dmScheme) {
		this.dmScheme = dmScheme;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setIsProfileModified(boolean isProfileModified) {
		this.isProfileModified = isProfileModified;
	}

	public void setNumberCarriers(String numberCarriers) {
		this.numberCarriers = numberCarriers;
	}

	public void setWspDemandId(String wspDemandId) {
		this.wspDemandId = wspDemandId;
	}

	public void setWspDesignId(String wspDesignId) {
		this.wspDesignId = wspDesignId;
	}

	public void setWspCommitId(String wspCommitId) {
		this.wspCommitId = wspCommitId;
	}
}
