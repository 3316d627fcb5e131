package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.WavekeyConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies the OTN connection request fields onto conn. Both conn and wdmOperation must be set
 * before any public method is called, since every method reads them.
 */
class OtnConnectionTransformerToProvisionable
{
   final static Logger log = LoggerFactory
         .getLogger(OtnConnectionTransformerToProvisionable.class);
   
   Provisionable conn;
   WdmOperation wdmOperation;
   
   private boolean atleastOnePortInOneSide(OtnConnectionRequest req, String... setOfValidPorts)
   {
      // This is a prefix match on either end's first port. With no prefixes given it returns
      // false.
      for(String validPort:setOfValidPorts)
         if (req.fromport1.startsWith(validPort) || req.toport1.startsWith(validPort))
            return true;
      
      return false;
   }
   
   public void setWavekeyInformation(OtnConnectionRequest req) {
      log.debug("Entering setWavekeyInformation");

      WavekeyConfigurationImpl wavekey = new WavekeyConfigurationImpl();

      // Set Wavekey provisioning
      String value = req.getProvisionwavekey();
      String serviceRateType = req.getServiceratetype();
      String isASONRouted = req.getASONRouted();

      //Creation and deploy of an ASON routed trail
      if ((value != null && !(value.isEmpty())) && conn.isCreateOperation() && conn.isDeployRequest()
            && serviceRateType.equalsIgnoreCase("Trail") && isASONRouted.equalsIgnoreCase("true")) {
         //ProvisionWavekey value should be 'Use NE value'
         if ((!value.equalsIgnoreCase("Use NE Value")) && (!(value.equalsIgnoreCase("usenevalue")))) {
            throw new OtnConnectionInvalidValueException(
                  "I18N_INPUT_INVALID_WAVE_KEY_CONFIGURATION_NOT_SUPPORTED_ASON_ROUTED_NEW",
                  "provisionwavekey", value, wdmOperation);
         }
      }
      if (value != null && !isInvalidValue(value)) {
         wavekey.setWavekeyProvisioning(value);
      }

      // Set other wave key information.
      value = req.getWavekeytype();
      if (value != null) {
         wavekey.setWavekeyType(value);
      }
      value = req.getAzwavekeypref();
      if (value != null) {
         wavekey.setAZWavekeyPref(value);
      }
      value = req.getZawavekeypref();
      if (value != null) {
         wavekey.setZAWavekeyPref(value);
      }

      value = req.getWavekeyassignment();
      if (value != null) {
         wavekey.setWavekeyAssignment(value);
      }
      value = req.getAzwavekeypair();
      if (value != null) {
         wavekey.setAZWavekeyPair(value);
      }
      value = req.getZawavekeypair();
      if (value != null) {
         wavekey.setZAWavekeyPair(value);
      }

      value = req.getHassdx();
      // Per-channel key pairs are needed only when SDX is "yes" and the assignment is UserSelected
      // with Manual type. The assignment and type read here are the ones just copied from the
      // request.
      if (value != null && value.equalsIgnoreCase("yes")
            && wavekey.getWavekeyAssignment().equalsIgnoreCase("UserSelected")
            && wavekey.getWavekeyType().equalsIgnoreCase("Manual")) {
         // All four channels require both AZ and ZA pairs. A blank value made only of spaces
         // counts as missing, and the checks stop at the first gap in channel order, so channel 1
         // AZ is reported first.
         value = req.getFreq1azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel1_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH1AZWavekeyPair(value);
         }

         value = req.getFreq1zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel1_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH1ZAWavekeyPair(value);
         }

         // Channel frequencies are optional, and a null frequency is simply not set.
         value = req.getFreq1();
         if (value != null) {
            wavekey.setCH1Frequency(value);
         }

         value = req.getFreq2azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel2_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH2AZWavekeyPair(value);
         }

         value = req.getFreq2zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel2_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH2ZAWavekeyPair(value);
         }

         value = req.getFreq2();
         if (value != null) {
            wavekey.setCH2Frequency(value);
         }

         value = req.getFreq3azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel3_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH3AZWavekeyPair(value);
         }

         value = req.getFreq3zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel3_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH3ZAWavekeyPair(value);
         }

         value = req.getFreq3();
         if (value != null) {
            wavekey.setCH3Frequency(value);
         }

         value = req.getFreq4azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel4_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH4AZWavekeyPair(value);
         }

         value = req.getFreq4zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel4_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH4ZAWavekeyPair(value);
         }

         value = req.getFreq4();
         if (value != null) {
            wavekey.setCH4Frequency(value);
         }
      }

      // Re-key params only for an existing connection
      if (conn.intConnectionid() > 0) {
         value = req.getAzwavekeyrekey();
         if (value != null) {
            wavekey.setAZwavekeyrekey(value);
         }
         value = req.getZawavekeyrekey();
         if (value != null) {
            wavekey.setZAwavekeyrekey(value);
         }
      }

      // The parameters reach conn only here, after every check has passed. If a check throws, conn
      // keeps its earlier wavekey parameters.
      conn.setWavekeyParameters(wavekey.getWavekeyDataMap());
   }
   
   public void setOPSBInfo(OtnConnectionRequest req) {
      String value = req.getHasopsb();
      if (value != null) conn.setOPSBProtected(value);
      
      // The from-side type is stored before the shape switch. The TP setters read fromaside from
      // the request, not from conn.
      value = req.getFromaside();
      if (value != null) conn.setOPSBFromType(value);
      
      Wdm_ConnectionShape shape = conn.getConnectionshape();
      String params="";
      //OPSB sides according to connection shape
      switch(shape.value())
      {
         case 1:
            try {setTP_Towk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            try {setTP_Toprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname;}
            
            // Both lookups run before this check, so one exception names every missing field on
            // the "to" side instead of only the first.
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
         case 2:
            try {setTP_Fromwk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            try {setTP_Fromprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            
            // Only the "from" side is filled for this shape, and missing fields from both lookups
            // are reported together.
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
         case 8:
            // Only the ends on an OPS- port get their working and protection TPs
            String aendport = req.getFromport1();
            String zendport = req.getToport1();
            // This is a substring test, so "OPS-" anywhere in the port name counts, and a null
            // port simply skips that end.
            if(aendport != null && aendport.contains("OPS-")){
               try {setTP_Fromwk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
               try {setTP_Fromprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            }
            if (zendport != null &&  zendport.contains("OPS-")){
               try {setTP_Towk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
               try {setTP_Toprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname;}
            }
            // The names gathered from both ends are reported in a single exception, so a request
            // missing fields at each OPS end shows all of them at once.
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
      }
      
      // The to-side type is stored only after the shape checks pass. A missing-field exception
      // leaves it unset.
      value = req.getToaside();
      if (value != null) conn.setOPSBToType(value);
      
      // Revertive mode + restore time
      value = req.getOpsbrevertivemode();
      // The revertive mode from the request is applied before the check below, so it can enable
      // the restore time in this same call.
      if (value != null) conn.setOPSBRevertivemode(value);
      // The restore time is read only while revertive mode is enabled on conn, so it is dropped
      // otherwise.
      if (conn.isRevertivemodeEnabled()){
         value = req.getOpsbrestoretime();
         if (value != null) conn.setOPSBRestoretime(value);
      }
   }
   
   public void setTP_Fromwk(OtnConnectionRequest req) {
      // Set the "from" side 'working' TP,
      if (req.getFromaside() != null && req.getFromaside().equalsIgnoreCase("working")) {
         String fromwkNE = req.getAsidefromne();
         // -- a missing a-side NE name is allowable for GetEndPointParams
         if ((fromwkNE == null || fromwkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String fromwkPort = req.getAsidefromport();
         if ((fromwkPort == null || fromwkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(fromwkNE, fromwkPort);
         if (tp != null) {
            conn.setTP_Fromwk(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getAsidefromport_AdditionalInfo();
         // The additional info is used only when its port name equals the request's a-side port.
         // Its TP then replaces the one set by the NE/port lookup above.
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidefromport())) 
            conn.setTP_Fromwk(this.getTP(connectionPort));
      } else {
         String fromwkNE = req.getBsidefromne();
         // -- a missing b-side NE name is allowable for GetEndPointParams
         if ((fromwkNE == null || fromwkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String fromwkPort = req.getBsidefromport();
         if ((fromwkPort == null || fromwkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(fromwkNE, fromwkPort);
         if (tp != null) {
            conn.setTP_Fromwk(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getBsidefromport_AdditionalInfo();
         // The same override as the a-side, matched against the b-side port.
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidefromport())) 
            conn.setTP_Fromwk(this.getTP(connectionPort));
      }
   }

   public void setTP_Fromprot(OtnConnectionRequest req) {
    // Set the "from" side 'protection' TP,
    if (req.getFromaside() != null && req.getFromaside().equalsIgnoreCase("protection")) {
      String fromprotNE = req.getAsidefromne();
      // -- a missing a-side NE name is allowable for GetEndPointParams
      if ((fromprotNE == null || fromprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
        final String name = "fromprotne";
        throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String fromprotPort = req.getAsidefromport();
      if ((fromprotPort == null || fromprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
        final String name = "fromprotport";
        throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(fromprotNE, fromprotPort);
      if (tp != null) {
        conn.setTP_Fromprot(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getAsidefromport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidefromport())) 
        conn.setTP_Fromprot(this.getTP(connectionPort));
    } else {
      String fromprotNE = req.getBsidefromne();
      // -- a missing b-side NE name is allowable for GetEndPointParams
      if ((fromprotNE == null || fromprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "fromprotne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String fromprotPort = req.getBsidefromport();
      if ((fromprotPort == null || fromprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "fromprotport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(fromprotNE, fromprotPort);
      if (tp != null) {
         conn.setTP_Fromprot(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getBsidefromport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidefromport())) 
         conn.setTP_Fromprot(this.getTP(connectionPort));
    }
   }

   public void setTP_Towk(OtnConnectionRequest req) {
    // Set the "to" side 'working' TP,
    if (req.getToaside() != null && req.getToaside().equalsIgnoreCase("working")) {
      String towkNE = req.getAsidetone();
      // -- a missing a-side NE name is allowable for GetEndPointParams
      if ((towkNE == null || towkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String towkPort = req.getAsidetoport();
      if ((towkPort == null || towkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(towkNE, towkPort);
      if (tp != null) {
         conn.setTP_Towk(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getAsidetoport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidetoport())) 
         conn.setTP_Towk(this.getTP(connectionPort));
    } else {
      String towkNE = req.getBsidetone();
      // -- a missing b-side NE name is allowable for GetEndPointParams
      if ((towkNE == null || towkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String towkPort = req.getBsidetoport();
      if ((towkPort == null || towkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(towkNE, towkPort);
      if (tp != null) {
         conn.setTP_Towk(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getBsidetoport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidetoport())) 
         conn.setTP_Towk(this.getTP(connectionPort));
    }
   }

   public void setTP_Toprot(OtnConnectionRequest req) {
      // Set the "to" side 'protection' TP,
      if (req.getToaside() != null && req.getToaside().equalsIgnoreCase("protection")) {
         String toprotNE = req.getAsidetone();
         // -- a missing a-side NE name is allowable for GetEndPointParams
         if ((toprotNE == null || toprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String toprotPort = req.getAsidetoport();
         if ((toprotPort == null || toprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(toprotNE, toprotPort);
         if (tp != null) {
            conn.setTP_Toprot(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getAsidetoport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidetoport())) 
            conn.setTP_Toprot(this.getTP(connectionPort));
      } else {
         String toprotNE = req.getBsidetone();
         // -- a missing b-side NE name is allowable for GetEndPointParams
         if ((toprotNE == null || toprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String toprotPort = req.getBsidetoport();
         if ((toprotPort == null || toprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

      // Do TP lookup
         TPData tp = this.getTP(toprotNE, toprotPort);
         if (tp != null) {
            conn.setTP_Toprot(tp);
         }
         OtnConnectionPortTP connectionPort = req.getBsidetoport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidetoport())) 
            conn.setTP_Toprot(this.getTP(connectionPort));
      }
   }

   boolean is1830ONE(String neType)
   {
      // Either marker anywhere in the type matches, and a null type gives false.
      if (neType!=null && (neType.contains("1830ONE") || neType.contains("LM1")))
         return true;
      return false;
   }
   
   public String getYCABLEPortPrefix(TPData tp)
   {
      String tpName = tp.getTpName();
      int index = tpName.indexOf("-");
      // The prefix is everything before the first '-', so "ABC-3-1" gives "ABC". A name with no
      // '-' makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
      String portPrefix = tpName.substring(0, index);
      return portPrefix;
   }
   
   // The shelf number is the single character right after the first '-'
   public String getYCABLEPortShelfNum(TPData tp)
   {
      String tpName = tp.getTpName();
      int index = tpName.indexOf("-");
      // Only one character is taken, so "ABC-3-1" gives "3" and "ABC-12-1" gives "1". With no '-'
      // the index is -1 and the first character is returned.
      String shelfNum = tpName.substring(index+1,index+2);
      return shelfNum;
   }
}
