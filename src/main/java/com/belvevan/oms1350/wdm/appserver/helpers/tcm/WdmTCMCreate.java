/*
 * Builds the TCM enable/create information for one network connection and returns it inside a
 * TCMCreateResponse. createTCMTPs fills the rate lists, then init derives the layer rate and
 * connection type, picks the TCM type and profile labels, and builds a WdmEnableTCMInfo through
 * getSimulatedEntry. That entry then gets one of two things: PM settings read over CORBA when the
 * connection's TCM status is 1, or a computed position and level otherwise. Intermediate TCM nodes
 * and ports come from the request and, when a trail id resolves, from the stored trail; category 6
 * connections then get ASON SNC end points and level values from the DAO. The steps pass state
 * through instance fields (rate lists, TCM type, profile labels, tcmObject, tcmRes), so the order
 * inside init matters and those fields persist across calls on the same instance.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_ConnectionBrowser_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.appserver.utils.MiscUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.WdmEnableTCMInfo;
import com.belvevan.oms1350.wdm.common.model.enums.WdmTCMProfileName;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizPmDataPurgePolicy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizPmReportInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.lucent.oms.idl.connectionBrowser.ConnectionBrowser_IOperations;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.tcmDefs.TCMConn_Data_T;
import com.lucent.oms.idl.tcmDefs.TCMConn_Data_THolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends the CORBA bean base class, which supplies the getWdmCorbaInterface and
 * getI18nMessageFactory calls used below.
 */
public class WdmTCMCreate extends WdmCorbaBeanPropertiesImpl {

  static final Logger log = LoggerFactory.getLogger(WdmTCMCreate.class);
  
  /**
   * Used by the category 6 path for NE models, ASON records and SNC node/port names; it is
   * dereferenced there, and a missing DAO becomes an exception that setTCMObjectForMxp logs and
   * swallows.
   */
  private NetworkConnectionBrowser connBrowserDao; // for mxp reference values

  public NetworkConnectionBrowser getConnBrowserDao() {
	return connBrowserDao;
}

public void setConnBrowserDao(NetworkConnectionBrowser connBrowserDao) {
	this.connBrowserDao = connBrowserDao;
}


	public TCMBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(TCMBrowser browser) {
		this.browser = browser;
	}

	  /**
	   * Trail lookup service; init calls it only when a TCM trail id is given.
	   */
	  TCMBrowser browser;

  /**
   * Rate-to-profile table refilled by initProfile on every getTcmType call.
   */
  HashMap<Wdm_LayerRate,WdmTCMProfileName>profileName=new HashMap<Wdm_LayerRate,WdmTCMProfileName>();//for getting interanl profile name from layerate
  WdmEnableTCMInfo tcmObject;
  /**
   * Line rates that make a connection LC based; filled by xcCondition before classification.
   */
  ArrayList<Wdm_LayerRate>condLC=new ArrayList<Wdm_LayerRate>();
  /**
   * ODU rates that make a non-LOPC connection XC based; filled by xcCondition.
   */
  ArrayList<Wdm_LayerRate>condXC=new ArrayList<Wdm_LayerRate>();  
  Wdm_ConnectionType connType = Wdm_ConnectionType.NOTAPPLICABLE;
  /**
   * Set by getTcmType to LCBased, XCBased or NOT_APPLICABLE and copied into each new entry by
   * getSimulatedEntry.
   */
  String tcmType = "";
  Wdm_LayerRate layerRate;
  boolean isLCBased=false;
  boolean isXCBased=false;
  WdmTCMProfileName tmp;
  /**
   * Profile labels from getTcmType; when the rate has no profile entry they keep their previous
   * values, null and empty on a fresh instance.
   */
  String externalProfileName;
  String internalProfileName = "";
  /**
   * Single response object that createTCMTPs fills and returns, reused on every call to the same
   * instance.
   */
  TCMCreateResponse tcmRes = new TCMCreateResponse();

  /**
   * NE model names compared by exact string match against the A1 and Z1 models in
   * setTCMObjectForMxp.
   */
  private final static List<String> netypePHNorOCS = new ArrayList<String>(); // for PHN and OCS

  static {
      netypePHNorOCS.add("1830PSS-PHN");
      netypePHNorOCS.add("1830PSS-OCS");
      netypePHNorOCS.add("1830PSS-4");
      netypePHNorOCS.add("1830PSS_32");
      netypePHNorOCS.add("1830PSS_4");
      netypePHNorOCS.add("1830PSS");
  }


  /**
   * Overload with no TCM trail id, so only the request's ports can override the intermediate TCM
   * node and port fields.
   */
  public WdmResponse createTCMTPs(WdmRequest req, NetworkConnection conn, TCMCreateInfoRequest tcmReq) {
    return createTCMTPs(req, conn, null, tcmReq);
  }

  public WdmResponse createTCMTPs(WdmRequest req, NetworkConnection conn, String tcmTrailId, TCMCreateInfoRequest tcmReq) {
    // Request-specific logger; it shadows the static log, which the other methods still use.
    Logger log = req.getLogger();
    StringBuilder dbg = new StringBuilder(100);
    dbg.append("Action :  ");
    try {
      // Must run before init, because getTcmType classifies the rate against the lists filled
      // here.
      xcCondition();
      init(req, conn, tcmTrailId, tcmReq);
      // 120000 ms; used here only to print 120 secs in the debug message.
      long tmout = 2 * 60 * 1000;
      tcmRes.setResponseStatus(11);
      if (log.isDebugEnabled()) {
        StringBuilder dud = new StringBuilder(500);
        dud.append(dbg.toString());
        dud.append("- corba request successful, ");
        dud.append("awaiting async response ");
        dud.append(tmout / 1000);
        dud.append(" secs");
        log.debug(dud.toString());
      }

    } catch (Throwable t) {
      // Any throwable from init, including runtime errors escaping getPMParams, becomes a failed
      // response carrying the localized message instead of propagating.
      OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
      tcmRes.setResponseFailed(err);
      dbg.append(" ** exception failed: ");
      dbg.append(err.getMessage());
      // CORBA exceptions are logged without a stack trace; everything else is logged with it.
      if (t instanceof GenericCorbaException) {
        log.error(dbg.toString());
      } else {
        log.error(dbg.toString(), t);
      }
    }
    // The same tcmRes is returned whether init succeeded or failed.
    return tcmRes;
  }

  //Conditions which are required for checking transmission rate.
  private void xcCondition() {
    // Entries are appended on every call; the contains checks in getTcmType give the same result
    // when values repeat.
    condLC.add(Wdm_LayerRate.Wdm_LayerRate_OTU2);
    condLC.add(Wdm_LayerRate.Wdm_LayerRate_OTU2E);
    condLC.add(Wdm_LayerRate.Wdm_LayerRate_OTU3);
    condLC.add(Wdm_LayerRate.Wdm_LayerRate_OTU3E2);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU0);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU1);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU2);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU3);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU2E);
    condXC.add(Wdm_LayerRate.Wdm_LayerRate_ODU3E2);

  }

  //Method to add layerrate,tcmtype,internal profile name and external profile name.
  private void init(WdmRequest req, NetworkConnection connObj, String tcmTrailId, TCMCreateInfoRequest tcmReq) {

    log.info("rate is: {}", connObj.getConnRate());
    // connRate is an int code mapped to a layer-rate enum.
    layerRate = Wdm_LayerRate.from_int(connObj.getConnRate());
    log.info("layerRate is {}", layerRate);
    // Object type string mapped to a connection type; getTcmType treats a null result as
    // NOTAPPLICABLE.
    connType = Wdm_ConnectionType.from_str(connObj.getObjectType());
    // Must precede getTcmAttributes, since getSimulatedEntry copies the tcmType and profile labels
    // this call sets.
    getTcmType(layerRate, connType,connObj);
    tcmObject = getTcmAttributes(req, connObj);
    TCMTrail tcmTrail = null;
    log.debug("tcmtrailid is {}",tcmTrailId);
    if(tcmTrailId != null) {
      // Only the first matching trail is used; a null or empty result leaves tcmTrail null.
      List<TCMTrail> list = getBrowser().retrieveTcmTrailById(tcmTrailId);
      if(list != null && !list.isEmpty()) {
        tcmTrail = list.get(0);
        log.debug("tcmTrail is {}", tcmTrail);
      }
    }
    
    // When both are present the trail's values win, because updateIntermediatePorts applies it
    // after the request.
    if(tcmReq != null || tcmTrail != null) {
      log.debug("entering update intermediate ports {} and {}",tcmReq,tcmTrail);
      tcmObject = updateIntermediatePorts(tcmObject, tcmReq,tcmTrail);
    }
    tcmRes.setTcmObject(tcmObject);

    // Category 6 connections are stamped CC_GMRE_AND_MANAGED_PLANE and get ASON SNC details in the
    // method below.
    if(connObj.getConnectionCategory() == 6)
      setTCMObjectForMxp( tcmObject, connObj);
    log.info("tcmobject is: {}",tcmObject);

  }

  /**
   * Writes the tcmObject field rather than tcmObject2; init passes that same object in. Any
   * exception, such as a NumberFormatException from a non-numeric SNC TP id, is logged and
   * swallowed, leaving the fields set before it in place.
   */
  private void setTCMObjectForMxp(WdmEnableTCMInfo tcmObject2, NetworkConnection connObj) {

    try {

      if(connObj.getConnectionCategory() == 6) {
        long a1TPdata = connObj.getA1TPData().getTpId();
        long a2TPdata = connObj.getA2TPData().getTpId();
        long z1TPdata = connObj.getZ1TPData().getTpId();
        long z2TPdata = connObj.getZ2TPData().getTpId();
        log.info("NETYPE category  : {}  {}     {}    {}",a1TPdata,z1TPdata,a2TPdata,z2TPdata);

        // Models are read by position: index 0 is taken as the A1 model and index 1 as the Z1
        // model.
        List<String> neModelList = connBrowserDao.getNeModelList(a1TPdata,a2TPdata,z1TPdata,z2TPdata);

        if(neModelList != null ) // mxp to external
        {
          Iterator<String> neList = neModelList.iterator();
          while(neList.hasNext() ) {
            log.debug("Ne Model values:  {}",neList.next());
          }

          String a1Nemodel=null;
          String z1Nemodel=null;
          // With all four TP ids zero the models stay null, which later skips the level and
          // position branches.
          if(a1TPdata == 0 && z1TPdata == 0 && a2TPdata == 0 && z2TPdata == 0) // invalid connection
          { log.debug("invalid connection");}
          else {
            a1Nemodel = neModelList.get(0); // model corresponding to A1
            z1Nemodel = neModelList.get(1); // model corresponding to Z1
          }

          // The first ASON record supplies the working end points; a second one, if present,
          // supplies protection end points in the external-NE case.
          List<AsonnTccforTcm> asonnTccforTcm  = connBrowserDao.getAsonIdByConnIdforTCM(connObj.getId());
          tcmObject.setConnectionCategory(ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE.toString());

          if(asonnTccforTcm != null && !asonnTccforTcm.isEmpty()) {
            log.info("check SRCTPID is : {}   CHECK SINKTPID  is:  {}",asonnTccforTcm.get(0).getSrctpid(),asonnTccforTcm.get(0).getSinktpid());
            log.debug("Creating wdmcreateinfo Response {}",asonnTccforTcm);
            List<AsonSncNEdetails> asonNodeandPortSrc = connBrowserDao.getAsonSncNodeNameandport(asonnTccforTcm.get(0).getSrctpid(),null);
            List<AsonSncNEdetails> asonNodeandPortSink = connBrowserDao.getAsonSncNodeNameandport(asonnTccforTcm.get(0).getSinktpid(),null);
            if(asonNodeandPortSrc != null && asonNodeandPortSink != null) {

              // These TP id values are replaced by port names two lines below, so the port names
              // are what remain.
              tcmObject.setAsonfromPortId(asonnTccforTcm.get(0).getSrctpid());
              tcmObject.setAsontoPortId(asonnTccforTcm.get(0).getSinktpid());
              tcmObject.setAsonfromPortId(asonNodeandPortSrc.get(0).getPortname());
              tcmObject.setAsontoPortId(asonNodeandPortSink.get(0).getPortname()); 
              tcmObject.setAsonfromNeName(asonNodeandPortSrc.get(0).getNeName());
              tcmObject.setAsonToNeName(asonNodeandPortSink.get(0).getNeName());

              log.info("CHECK IF CONDITON : {}  {}     {}    {}",a1TPdata,z1TPdata,a2TPdata,z2TPdata);
              log.info("SECOND CONDITION  SRC {} SINK  {}",Long.parseLong(asonnTccforTcm.get(0).getSrctpid()),Long.parseLong(asonnTccforTcm.get(0).getSinktpid()) );

              // for PHN and OCS
              log.debug(" Category 1 : Mxp with external NEs as end points");
              // Three cases follow: both models listed with TP ids distinct from the SNC's, both
              // listed but sharing an id, or at least one model outside the list.
              if(a1Nemodel != null &&  z1Nemodel != null) {
                if(netypePHNorOCS.contains(a1Nemodel) && netypePHNorOCS.contains(z1Nemodel)) {
                  // Example: A1=101, Z1=202, SNC source 303 and sink 404 make all four
                  // inequalities true, so CP level 5 and position 1 apply; a source of 101 instead
                  // sends it to the else branch, which sets CP level and position to NA and clears
                  // the bounded flag.
                  if((a1TPdata != Long.parseLong(asonnTccforTcm.get(0).getSrctpid()))
                      && (z1TPdata != Long.parseLong(asonnTccforTcm.get(0).getSinktpid())) &&
                      (a1TPdata != Long.parseLong(asonnTccforTcm.get(0).getSinktpid()))
                      && (z1TPdata != Long.parseLong(asonnTccforTcm.get(0).getSrctpid()))) {
                    log.debug(" Category 2 : Mxp with different end points ");
                    log.info("In Mxp display check : ");
                    tcmObject.setCheckMxpAsonBounded(true);
                    tcmObject.setLevel("3");
                    tcmObject.setPosition("1");
                    tcmObject.setCpLevel("5");
                    tcmObject.setCpPosition("1");
                    tcmObject.setA1NodeType(a1Nemodel);
                    tcmObject.setZ1NodeType(z1Nemodel);
                  } else {
                    log.debug(" Category 3 : Mxp with unique snc and e2e end points");
                    tcmObject.setLevel("3");
                    tcmObject.setPosition("1");
                    tcmObject.setCheckMxpAsonBounded(false);
                    tcmObject.setCpLevel("NA");
                    tcmObject.setCpPosition("NA");
                    tcmObject.setA1NodeType(a1Nemodel);
                    tcmObject.setZ1NodeType(z1Nemodel);
                  }
                }
                else {
                  // At least one end NE model is outside the list: TCM level and position become
                  // NA while CP level 5, position 1 and the bounded flag are set.
                  log.debug(" Category 1 : Mxp with external NEs as end points");
                  tcmObject.setLevel("NA");
                  tcmObject.setPosition("NA");
                  tcmObject.setCheckMxpAsonBounded(true);
                  tcmObject.setCpLevel("5");
                  tcmObject.setCpPosition("1");
                  tcmObject.setA1NodeType(a1Nemodel);
                  tcmObject.setZ1NodeType(z1Nemodel);
                  // Protection end points come from the second ASON record's source and sink
                  // lookups.
                  if(asonnTccforTcm.size() > 1)  {
                    List<AsonSncNEdetails> asonNodeandPortSrcProt = connBrowserDao.getAsonSncNodeNameandport(asonnTccforTcm.get(1).getSrctpid(),null);
                    List<AsonSncNEdetails> asonNodeandPortSinkProt = connBrowserDao.getAsonSncNodeNameandport(asonnTccforTcm.get(1).getSinktpid(),null); 
                    if(asonNodeandPortSrcProt != null && asonNodeandPortSinkProt != null){
                      tcmObject.setAsonProtfromPortId(asonNodeandPortSrcProt.get(0).getPortname());
                      tcmObject.setAsonProttoPortId(asonNodeandPortSinkProt.get(0).getPortname()); 
                      tcmObject.setAsonProtfromNeName(asonNodeandPortSrcProt.get(0).getNeName());
                      tcmObject.setAsonProtToNeName(asonNodeandPortSinkProt.get(0).getNeName());
                    }
                  }
                }
              }

            }

            // With no Z2 node and the protection sink NE equal to the working one, the protection
            // sink NE and port are blanked to a single space; the next check does the same on the
            // A side.
            if(tcmObject.getZ2NodeName().equals("") && (tcmObject.getAsonToNeName().equals(tcmObject.getAsonProtToNeName())) ){
              tcmObject.setAsonProtToNeName(" ");
              tcmObject.setAsonProttoPortId(" "); 
            }

            if(tcmObject.getA2NodeName().equals("") && (tcmObject.getAsonfromNeName().equals(tcmObject.getAsonProtfromNeName()))){
              tcmObject.setAsonProtfromNeName(" ");
              tcmObject.setAsonProtfromPortId(" ");
            }


          } else {
            log.debug(" No ason SNC available for Mixed plane Connection");
          }

        } else {
          log.debug(" SNC invalid");
        }
      }

    } catch(Exception e) { 
      log.error("", e);	
    } //end TRY
  }//end Method

  //Storing layer rate and profile name for further
  private void initProfile() {
    // Each OTUk shares its ODUk profile, and OTU1 maps to the ODU1 profile; rates absent here
    // leave the profile labels unchanged in getTcmType.
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU0, WdmTCMProfileName.ODU0TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU1,WdmTCMProfileName.ODU1TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU1,WdmTCMProfileName.ODU1TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU2, WdmTCMProfileName.ODU2TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU2, WdmTCMProfileName.ODU2TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU2E, WdmTCMProfileName.ODU2ETCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU2E, WdmTCMProfileName.ODU2ETCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU3, WdmTCMProfileName.ODU3TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU3, WdmTCMProfileName.ODU3TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU3E2,WdmTCMProfileName.ODU3E2TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU3E2,WdmTCMProfileName.ODU3E2TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODU4, WdmTCMProfileName.ODU4TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTU4, WdmTCMProfileName.ODU4TCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_ODUflex, WdmTCMProfileName.ODUFTCM);
    profileName.put(Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel,WdmTCMProfileName.ODUTCM);
  }

  //Set tcmType and interanl and external profile natmes.
  private void getTcmType(Wdm_LayerRate lRate, Wdm_ConnectionType cType,NetworkConnection obj) {
    // Refills the same keys each time, so repeated calls leave the map unchanged.
    initProfile();
    if(profileName.containsKey(lRate))
    {
      tmp=profileName.get(lRate);
      // The internal label is the enum's numeric value as text; the external label is its toString
      // name.
      internalProfileName = tmp.value() +"";
      externalProfileName = tmp.toString();
    }
    if(cType == null)
      cType = Wdm_ConnectionType.NOTAPPLICABLE;

    // Examples: OTU2 gives LCBased, ODU2 on a non-LOPC connection gives XCBased, any rate on an
    // LOPC connection gives LCBased, and ODU4 or OTU4 gives NOT_APPLICABLE even though both still
    // get a profile.
    if(condLC.contains(lRate) || (cType).equals(Wdm_ConnectionType.LOPC))
    {
      isLCBased = true;
      tcmType = "LCBased";
    }
    else if(condXC.contains(lRate) && !(cType).equals(Wdm_ConnectionType.LOPC))
    {
      isXCBased = true;
      tcmType = "XCBased";
    }
    else 
    {
      tcmType = "NOT_APPLICABLE";
    }


  }

  //Returns WdmenableTCMInfo Object containing all attributes related to TCM
  public WdmEnableTCMInfo getTcmAttributes(WdmRequest req, NetworkConnection obj)
  {
    // The entry's tcmType and profile labels come from the fields getTcmType set earlier.
    WdmEnableTCMInfo object = getSimulatedEntry(obj);
    // Enabled connections keep the default level 3 and position 2 and only have their PM settings
    // refreshed; the others get a computed position and level.
    if (object.isTCMEnabled.equalsIgnoreCase("true")) {
      return getPMParams(req, object,obj);
    }

    // Position must be set before level because the LC-based level depends on it.
    getTCMPosition(object,obj);
    getTCMLevel(object,obj);

    return object;
  }

  /**
   * The trail is applied second, so its values override the request's; it supplies display labels
   * as the port values.
   */
  public WdmEnableTCMInfo updateIntermediatePorts(WdmEnableTCMInfo object, TCMCreateInfoRequest req, TCMTrail tcmTrail){
    if(req != null) {
      object.setFromTcmNode(req.getFromTcmNode());
      object.setFromTcmPort(req.getFromTcmPort());
      object.setToTcmNode(req.getToTcmNode());
      object.setToTcmPort(req.getToTcmPort());
    }
    if(tcmTrail != null) {
      object.setFromTcmNode(tcmTrail.getaEndTcmNode());
      object.setToTcmNode(tcmTrail.getzEndTcmNode());
      object.setFromTcmPort(tcmTrail.getaEndTcmDisplayLabel());
      object.setToTcmPort(tcmTrail.getzEndTcmDisplayLabel());
    }
    return object;
  }

  /**
   * Starts from default PM settings, then overwrites each one that the CORBA getTCMDetails reply
   * for the connection id carries.
   */
  private WdmEnableTCMInfo getPMParams(WdmRequest req, WdmEnableTCMInfo object,NetworkConnection obj) {
    object.pm15MinuteCollectionType = "No";
    object.pm24HourCollectionType = "No";
    object.pm15MinuteReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV2Hr;
    object.pm24HourReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV24Hr;
    object.pm15MinuteDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;
    object.pm24HourDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;
    Wdm_ConnectionBrowser_I wdmConnectionBrowser = new Wdm_ConnectionBrowser_I(getWdmCorbaInterface());
    ConnectionBrowser_IOperations connectionBrowser = wdmConnectionBrowser.getConnectionBrowser_I();
    TCMConn_Data_THolder tcmConnHolder = new TCMConn_Data_THolder();
    try{
      String hostip = getWdmCorbaInterface().getLocalHostname();
      MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, "ConnectionBrowser_I", req.getClientName(), "getTCMDetails");
      // A GenericCorbaException is only logged, and execution continues with whatever the holder
      // contains; an exception from reading it propagates to createTCMTPs.
      connectionBrowser.getTCMDetails(hdr, obj.getId(), tcmConnHolder);
    }catch(GenericCorbaException gce){
      log.error("", gce);
    }
    TCMConn_Data_T tcmData = tcmConnHolder.value;
    NameAndValueString_T[] AssuranceParam = tcmData.tcmAssuranceParameters;
    String pm24HourCollectionType=MiscUtil.getValueFromNVList("pm24HourCollectionType",AssuranceParam);
    // Enabled maps to Yes and Disabled to No; any other value keeps the default No.
    if(pm24HourCollectionType.equalsIgnoreCase("Enabled"))
      object.pm24HourCollectionType="Yes";
    else if(pm24HourCollectionType.equalsIgnoreCase("Disabled"))
      object.pm24HourCollectionType="No";

    String pm24HourTPMonitoring=MiscUtil.getValueFromNVList("pm24HourTPMonitoring",AssuranceParam);
    String pm24HourDirection=MiscUtil.getValueFromNVList("pm24HourDirection",AssuranceParam);
    String pm24HourReportInfo = MiscUtil.getValueFromNVList("pm24HourReportInfo", AssuranceParam);
    String tmp_pm24HourReportInfo = "CSV24Hr";
    // An empty value keeps the default; any other is prefixed into an enum constant name, e.g.
    // CSV24Hr becomes Wdm_NtwConnProvWizPmReportInfo_CSV24Hr for from_str.
    if(pm24HourReportInfo.length() == 0) {
      object.pm24HourReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV24Hr;
    }else{
      tmp_pm24HourReportInfo = "Wdm_NtwConnProvWizPmReportInfo_" + pm24HourReportInfo;
      object.pm24HourReportInfo = Wdm_NtwConnProvWizPmReportInfo.from_str(tmp_pm24HourReportInfo);
    }
    String pm24HourDataPurgePolicy = MiscUtil.getValueFromNVList("pm24HourDataPurgePolicy", AssuranceParam);
    String tmp_pm24HourDataPurgePolic = "KeepPMDataOnConnDel";
    // Same scheme for the purge policy, which defaults to KeepPMDataOnConnDel.
    if(pm24HourDataPurgePolicy.length() == 0) {
      object.pm24HourDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;
    }else{
      tmp_pm24HourDataPurgePolic = "Wdm_NtwConnProvWizPmDataPurgePolicy_" + pm24HourDataPurgePolicy;
      object.pm24HourDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.from_str(tmp_pm24HourDataPurgePolic);
    }

    // The 15-minute settings follow the same rules as the 24-hour ones, with CSV2Hr as the report
    // default.
    String pm15MinuteCollectionType=MiscUtil.getValueFromNVList("pm15MinuteCollectionType",AssuranceParam);
    if(pm15MinuteCollectionType.equalsIgnoreCase("Enabled"))
      object.pm15MinuteCollectionType="Yes";
    else if(pm15MinuteCollectionType.equalsIgnoreCase("Disabled"))
      object.pm15MinuteCollectionType="No";

    String pm15MinuteReportInfo = MiscUtil.getValueFromNVList("pm15MinuteReportInfo", AssuranceParam);
    String tmp_pm15MinuteReportInfo = "CSV2Hr";
    if(pm15MinuteReportInfo.length() == 0) {
      object.pm15MinuteReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV2Hr;
    }else{
      tmp_pm15MinuteReportInfo = "Wdm_NtwConnProvWizPmReportInfo_" + pm15MinuteReportInfo;
      object.pm15MinuteReportInfo = Wdm_NtwConnProvWizPmReportInfo.from_str(tmp_pm15MinuteReportInfo);
    }
    String pm15MinuteDataPurgePolicy = MiscUtil.getValueFromNVList("pm15MinuteDataPurgePolicy", AssuranceParam);
    String tmp_pm15MinuteDataPurgePolicy = "KeepPMDataOnConnDel";
    if(pm15MinuteDataPurgePolicy.length() == 0) {
      object.pm15MinuteDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;
    }else{
      tmp_pm15MinuteDataPurgePolicy = "Wdm_NtwConnProvWizPmDataPurgePolicy_" + pm15MinuteDataPurgePolicy;
      object.pm15MinuteDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.from_str(tmp_pm15MinuteDataPurgePolicy);
    }

    return object;
  }

  //position is always set to 1

  private WdmEnableTCMInfo getTCMPosition(WdmEnableTCMInfo tcmObject,NetworkConnection obj)
  {
    // Only connections whose TCM is not enabled reach here, and each of them gets position 1.
    tcmObject.position = "1";

    return tcmObject;
  }

  //level is set as per the tcm type and position

  private WdmEnableTCMInfo getTCMLevel(WdmEnableTCMInfo tcmObject,NetworkConnection obj)
  {
    // XC based: unprotected gives level 3 and any other protection type 2. LC based: position 2
    // gives 3 and anything else 6, so with position 1 set just before, LC-based connections get 6.
    // Any other type gets 1.
    if(tcmObject.tcmType.equalsIgnoreCase("XCBased"))
    {
      if((Wdm_ProtectionType.from_int(obj.getProtectionType())).equals(Wdm_ProtectionType.PT_UN_PROTECTED))
        tcmObject.level = "3";
      else
        tcmObject.level = "2";
    }
    else if(tcmObject.tcmType.equalsIgnoreCase("LCBased"))
    {
      if(tcmObject.position.equalsIgnoreCase("2"))
        tcmObject.level = "3";
      else
        tcmObject.level = "6";
    }
    else
    {
      tcmObject.level = "1";
    }

    return tcmObject;
  }

  /**
   * Default entry: level 3, position 2, empty from/to fields, alarms Enabled, node and port names
   * taken from the four TPs, and default PM settings.
   */
  protected WdmEnableTCMInfo getSimulatedEntry(NetworkConnection obj) 
  {
    WdmEnableTCMInfo tmp = new WdmEnableTCMInfo(); 		


    tmp.connectionId=String.valueOf(obj.getId());
    tmp.connectionName=obj.getName();
    tmp.level="3";
    tmp.position="2";
    tmp.fromPortId="";
    tmp.toPortId="";
    tmp.fromNE="";
    tmp.toNE="";
    // tcmType and the profile labels are read from fields, so getTcmType must have run first.
    tmp.tcmType=tcmType;
    tmp.profileExternalLabel=externalProfileName;
    tmp.profileInternalLabel=internalProfileName;
    tmp.alarmEnabling="Enabled";
    tmp.a1NodeName = obj.getA1TPData().getNodeName();
    tmp.a2NodeName = obj.getA2TPData().getNodeName();
    tmp.z1NodeName = obj.getZ1TPData().getNodeName();
    tmp.z2NodeName = obj.getZ2TPData().getNodeName();

    tmp.a1PortName = obj.getA1TPData().getTpName();
    tmp.a2PortName = obj.getA2TPData().getTpName();
    tmp.z1PortName = obj.getZ1TPData().getTpName();
    tmp.z2PortName = obj.getZ2TPData().getTpName();

    tmp.isTCMEnabled ="false";
    int tcmstatus = 2;
    tcmstatus = obj.getTcmStatus();
    // Any TCM status other than 1 leaves TCM marked disabled.
    if(tcmstatus == 1){
      tmp.isTCMEnabled ="true";
    }


    tmp.pm15MinuteCollectionType = "No";
    tmp.pm24HourCollectionType = "No";
    tmp.pm15MinuteReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV2Hr;
    tmp.pm24HourReportInfo = Wdm_NtwConnProvWizPmReportInfo.Wdm_NtwConnProvWizPmReportInfo_CSV24Hr;
    tmp.pm15MinuteDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;
    tmp.pm24HourDataPurgePolicy = Wdm_NtwConnProvWizPmDataPurgePolicy.Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel;

    return tmp;

  }

  /**
   * Returns the parameter list built from eight TCM parameter names, each set to an empty value.
   */
  public ArrayList<Object> getTCMTransmissionParameters(NetworkConnection nw) throws Exception
  {
    StringBuilder dbg = new StringBuilder(1000);
    dbg.append("TCM Transmission Parameter Manager: ");


    TransmissionParamConfigurationImpl tp  = new TransmissionParamConfigurationImpl();

    tp.setTransmissionParameter("CAonTCMTIM", "");
    tp.setTransmissionParameter("CAonLTCDef", "");
    tp.setTransmissionParameter("TCMTrailTraceMonitor", "");
    tp.setTransmissionParameter("TCMTrailTraceActualTx", "");
    tp.setTransmissionParameter("TCMTrailTraceExpectedRx", "");
    tp.setTransmissionParameter("TCMTrailTraceActualDestTx", "");
    tp.setTransmissionParameter("TCMTrailTraceExpectedDestRx", "");
    tp.setTransmissionParameter("TCMTrailTraceActualOsTx", "");

    return tp.getTransmissionParamList();

  }


}
