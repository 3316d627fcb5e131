/*
 * Builds cross-connection objects for a routing display from layout data. processSncData hands a
 * layout to WdmSonetSncDataRequestor, which produces SNC attribute maps.
 * createCrossConnectLinkObjects walks the link maps and keeps the SNCC links, which have type "2".
 * It matches each SNCC link to SNC maps by sncKey and passes every matching pair, with header, NE
 * and port data, to createSncInfo to fill one CrossConnectionObject. The getXFromMap helpers each
 * read one key from an attribute map, substitute a fixed default when the key is absent, and
 * convert numeric codes into the Wdm enums.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionRate;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.WdmFixedXC;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNeTypeFilter;
import com.belvevan.oms1350.wdm.common.model.enums.WdmRevertiveMode;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_HasClientXCs;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcActivity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcConstraintType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcSection;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.CrossConnectionObject;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetSncDataRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.RoutingDisplayDataMap;
import com.lucent.oms.xml.LayoutData.LayoutData_T;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDXCObjectHelper extends RoutingDisplayDataMap
{
   Logger logger = LoggerFactory.getLogger(getClass().getName());
   NECapabilityManagerImpl  necManager = new NECapabilityManagerImpl();
   /**
    * Holds the layout most recently passed to processSncData; it starts as an empty LayoutData_T
    * until that method is called.
    */
   LayoutData_T layoutData = new LayoutData_T();

   public ArrayList<HashMap> processSncData(LayoutData_T layoutData)
   {
      // A fresh requestor is built on each call, so no requestor state carries over between
      // layouts.
      WdmSonetSncDataRequestor sncData = new WdmSonetSncDataRequestor();
      // The layout is stored on the instance before delegating, so it stays reachable after the
      // call returns.
      this.layoutData = layoutData;
      return sncData.processListData(this.layoutData);
   }
   
   /**
    * Output order follows the link list first and then the SNC list, and only SNCC links produce
    * objects. The nested scan costs links × SNCs comparisons. Every SNCC link map and every SNC
    * map must carry an sncKey value, because toString is called on it without a null check.
    */
   public ArrayList<BaseObject> createCrossConnectLinkObjects(ArrayList<HashMap> sncDataList, ArrayList<HashMap> linkDataList, HashMap headerAttrMap, ArrayList<HashMap> neDataList, ArrayList<HashMap> portDataList, String currentRoute) 
   {
      ArrayList<BaseObject> sncs = new ArrayList<BaseObject>();
      
      for(int i=0; i<linkDataList.size(); i++)
      {

         // Links of any other type are skipped without looking at the SNC list.
         if (isSncc(i, linkDataList))
         {
            String sncKeyOfSNCC = linkDataList.get(i).get("sncKey").toString();
            
               for (int j=0; j<sncDataList.size(); j++)
               {
                  String sncKey = sncDataList.get(j).get("sncKey").toString();
                  // There is no break after a match, so if two SNC maps share an sncKey, one SNCC
                  // link yields two objects.
                  if (sncKeyOfSNCC.equals(sncKey))
                  {
                     //Only grab the matching Sncs from the layout linkdata.
                     sncs.add(createSncInfo(sncDataList.get(j), linkDataList.get(i), headerAttrMap, neDataList, portDataList, currentRoute));

                  }
               }
         }
      }

      return sncs;
   }

   /**
    * True if the link at the given index is an SNCC link (type "2").
    */
   protected boolean isSncc(int i, ArrayList<HashMap> linkDataList) 
   {
      // The comparison is against the String "2", so the stored value must be that exact String;
      // an Integer 2 does not match, and a missing "type" entry throws NullPointerException.
      return linkDataList.get(i).get("type").equals("2");
   }

   /**
    * Return SNC information as a populated cross connection object
    */
   public BaseObject createSncInfo(HashMap attrMap, HashMap linkAttrMap, 
         HashMap headerAttrMap,
         ArrayList<HashMap> neDataList,
         ArrayList<HashMap> portDataList,
         String currentRoute)
   {
      
      // All fields below are overwritten on the object returned by this factory, so none of its
      // initial values reach the caller.
      CrossConnectionObject obj = CrossConnectionObject.getCrossConnectionObject();
      //Populate the object with data
      obj.sncId = getSncKeyFromMap(attrMap);
      obj.aportKey = getAPortKeyFromMap(linkAttrMap);
      obj.zportKey = getZPortKeyFromMap(linkAttrMap);
      // The leg id puts the Z port key before the A port key; for example, zportKey "Z1" and
      // aportKey "A7" give "Z1A7".
      obj.snccLegId = obj.zportKey + obj.aportKey;
      // The prefixes a1/z1 and a2/z2 select keys such as "a1PortKey" for the first and second port
      // pairs.
      obj.FromPortId1 = getPortNativeNameForCrossConnect(attrMap, "a1", portDataList);
      obj.ToPortId1 = getPortNativeNameForCrossConnect(attrMap, "z1", portDataList);
      obj.FromPortId2 = getPortNativeNameForCrossConnect(attrMap, "a2", portDataList);
      obj.ToPortId2 = getPortNativeNameForCrossConnect(attrMap, "z2", portDataList);
      obj.neName = getNeName(getNodeIdFromMap(attrMap), neDataList);
      obj.neId = getNodeIdFromMap(attrMap);
      obj.displayStyle = getLinkDisplayStyle(SNCC_ID);
      obj.displayThickness = DEFAULT_LINK_SIZE;
      // The NE model is looked up by node id in the NE list, and its text form is then reused as
      // input to the type filter.
      obj.neType = getNeModelFromWdmNeObject(getNodeIdFromMap(attrMap), neDataList).toString();
      String neTypeFilter = obj.neType;
      obj.neTypeFilter = WdmNeTypeFilter.from_str(neTypeFilter).toString();
      obj.FixedCrossConnections = getWdmIsFixedSnc(attrMap).toString();
      // Constraint type, section and activity are the same constant values for every object this
      // method builds.
      obj.constraintType = Wdm_LcConstraintType.lcInclude.toString();
      obj.section = Wdm_LcSection.lcService.toString();
      obj.activity = Wdm_LcActivity.lcAdd.toString();
      obj.EventDateTIME = getEventDateTimeFromMap(attrMap).toString();
      obj.direction = getConnectionDirection(getDirectionFromMap(linkAttrMap)).toString();
      obj.orientation = getLinkConnectionOrientation(getOrientationFromMap(linkAttrMap)).toString();
      obj.CrossConnectionRate = getWdmSncRate(attrMap).toString();
      obj.CrossConnectShape = getWdmCrossConnectionShape(attrMap, linkAttrMap).toString();
      obj.CrossConnectState = getWdmCrossConnectionState(attrMap).toString();
      obj.rearrangeState = getRearrangeStateFromMap(attrMap);
      obj.ConnectionName = getConnectionNameFromMap(headerAttrMap);
      obj.CrossConnectLabel = getCrossConnectLabelFromMap(attrMap);
      obj.ConnectionAlias = getConnectionAliasFromMap(headerAttrMap);
      obj.ConnectionId = getConnectionIdFromMap(headerAttrMap);
      obj.hasClientXcs = getHasClientXcs(attrMap).toString();
      obj.parentSncId = getParentSncKey(attrMap);
           
      obj.committedBurstSize = getCBSFromMap(attrMap);
      obj.committedInfoRate = getCIRFromMap(attrMap);
      obj.excessBurstSize = getEBSFromMap(attrMap);
      obj.excessInfoRate = getEIRFromMap(attrMap);
      obj.azCommittedBurstSize = getAzCBSFromMap(attrMap);
      obj.azCommittedInfoRate = getAzCIRFromMap(attrMap);
      obj.azExcessBurstSize = getAzEBSFromMap(attrMap);
      obj.azExcessInfoRate = getAzEIRFromMap(attrMap);
      obj.zaCommittedBurstSize = getZaCBSFromMap(attrMap);
      obj.zaCommittedInfoRate = getZaCIRFromMap(attrMap);
      obj.zaExcessBurstSize = getZaEBSFromMap(attrMap);
      obj.zaExcessInfoRate = getZaEIRFromMap(attrMap);
      obj.switchMode = getSwitchModeFromMap(attrMap).toString();
      obj.revertiveMode = getRevertiveModeFromMap(attrMap).toString();
      obj.waitToRestoreTime = getWaitToRestoreTimeFromMap(attrMap);
      obj.AZWaveKey1 = getAzWavekey1FromMap(attrMap);
      obj.AZWaveKey2 = getAzWavekey2FromMap(attrMap);
      obj.ZAWaveKey1 = getZaWavekey1FromMap(attrMap);
      obj.ZAWaveKey2 = getZaWavekey2FromMap(attrMap);
      // id mirrors sncId, and key appends the object's className after a slash; for example, sncId
      // "17" gives "17/" followed by the className.
      obj.id = obj.sncId;
      // The GUI label shows the cross-connection state text computed above.
      obj.guiLabel = obj.CrossConnectState;
      obj.key = obj.sncId + "/" + obj.className;
      // Records the caller's currentRoute string unchanged on every object built in one call.
      obj.isCurrentRouteRD = currentRoute;
      
     return obj;
   }

   private Wdm_HasClientXCs getHasClientXcs(HashMap attrMap)
    {
      // The SNC map stores this flag under "hasChildXcs". Boolean.parseBoolean treats only "true"
      // (in any case) as true, so values such as "yes" or "1" map to BOOLEAN_FALSE.
      Object hasClientsAsStr = attrMap.get("hasChildXcs");
      if (hasClientsAsStr == null)
      {//Use a form that will parse as false if missing.
         hasClientsAsStr = "false";
      }
      boolean hasClients = Boolean.parseBoolean(hasClientsAsStr.toString());
      Wdm_HasClientXCs hasClientXCs = Wdm_HasClientXCs.BOOLEAN_FALSE;
      if (hasClients)
      {
         hasClientXCs = Wdm_HasClientXCs.BOOLEAN_TRUE;
      }
      return hasClientXCs;
    }

   private String getParentSncKey(HashMap attrMap)
   {
      // Reads "parentSncKey" and returns an empty string when the key is absent.
      Object parentSncKey = attrMap.get("parentSncKey");
      if (parentSncKey == null)
      {//Return blank string if not present.
         parentSncKey = "";
      }
      return parentSncKey.toString();
   }


   protected String getCIRFromMap(HashMap attrMap)
    {
       // Each rate and burst getter in this group returns "NA" when its key is absent. Otherwise
       // the value goes through toString, so a numeric 100 becomes "100".
       Object CIR = attrMap.get("CIR");
       if(CIR == null)
       {
          CIR = "NA";
       }
       return CIR.toString();
    }
   
   protected String getCBSFromMap(HashMap attrMap)
    {
       Object CBS = attrMap.get("CBS");
       if(CBS == null)
       {
          CBS = "NA";
       }
      return CBS.toString();
    }

    protected String getEIRFromMap(HashMap attrMap)
    {
       Object EIR = attrMap.get("EIR");
       if(EIR == null)
       {
          EIR= "NA";
       }
        return EIR.toString();
    }

    protected String getEBSFromMap(HashMap attrMap)
    {
       Object EBS = attrMap.get("EBS");
       if(EBS == null)
       {
          EBS = "NA";
       }
        
      return EBS.toString();
    }
   
   //az
   protected String getAzCIRFromMap(HashMap attrMap)
    {
       // Same "NA" default as the plain rate getters, applied to the A-to-Z direction keys.
       Object azCIR = attrMap.get("azCIR");
       if(azCIR == null)
       {
          azCIR = "NA";
       }
       return azCIR.toString();
    }
   
   protected String getAzCBSFromMap(HashMap attrMap)
    {
       Object azCBS = attrMap.get("azCBS");
       if(azCBS == null)
       {
          azCBS = "NA";
       }
      return azCBS.toString();
    }

    protected String getAzEIRFromMap(HashMap attrMap)
    {
       Object azEIR = attrMap.get("azEIR");
       if(azEIR == null)
       {
          azEIR= "NA";
       }
        return azEIR.toString();
    }

    protected String getAzEBSFromMap(HashMap attrMap)
    {
       Object azEBS = attrMap.get("azEBS");
       if(azEBS == null)
       {
          azEBS = "NA";
       }
        
      return azEBS.toString();
    }
    //za
    protected String getZaCIRFromMap(HashMap attrMap)
     {
        // Same "NA" default, applied to the Z-to-A direction keys.
        Object zaCIR = attrMap.get("zaCIR");
        if(zaCIR == null)
        {
           zaCIR = "NA";
        }
        return zaCIR.toString();
     }
    
    protected String getZaCBSFromMap(HashMap attrMap)
     {
        Object zaCBS = attrMap.get("zaCBS");
        if(zaCBS == null)
        {
           zaCBS = "NA";
        }
       return zaCBS.toString();
     }

     protected String getZaEIRFromMap(HashMap attrMap)
     {
        Object zaEIR = attrMap.get("zaEIR");
        if(zaEIR == null)
        {
           zaEIR= "NA";
        }
         return zaEIR.toString();
     }

     protected String getZaEBSFromMap(HashMap attrMap)
     {
        Object zaEBS = attrMap.get("zaEBS");
        if(zaEBS == null)
        {
           zaEBS = "NA";
        }
         
       return zaEBS.toString();
     }
    
    protected String getWaitToRestoreTimeFromMap(HashMap attrMap)
    {
       // A missing wait-to-restore time is reported as "0" rather than "NA".
       Object tmp = attrMap.get("sncWtrTime");
       if(tmp == null)
       {
          tmp = "0";
       }
      return tmp.toString();
    }

    protected WdmRevertiveMode getRevertiveModeFromMap(HashMap attrMap)
    {
        WdmRevertiveMode revertiveModeVal = WdmRevertiveMode.NA;
 
       // A missing key becomes "0", so the enum is looked up with 0. A non-numeric value throws
       // NumberFormatException, and the NA initial value is always replaced by the from_int
       // result.
       Object tmp = attrMap.get("sncReversionMode");
       if(tmp == null)
       {
          tmp = "0";
       }
       revertiveModeVal = WdmRevertiveMode.from_int(Integer.parseInt(tmp.toString()));
      return revertiveModeVal;
    }
    
    protected WdmSwitchMode getSwitchModeFromMap(HashMap attrMap)
    {
        WdmSwitchMode switchModeVal = WdmSwitchMode.NA;
 
       // Same pattern as the revertive mode: a missing key is parsed as 0 and mapped by
       // WdmSwitchMode.from_int.
       Object tmp = attrMap.get("sncSwitchMode");
       if(tmp == null)
       {
          tmp = "0";
       }
      switchModeVal = WdmSwitchMode.from_int(Integer.parseInt(tmp.toString()));
      return switchModeVal;
    }

    
   // Az, za Wavekey

   protected String getAzWavekey1FromMap(HashMap attrMap)
    {
       // The wave key getters in this group return "NA" when the key is absent.
       Object azWavekey1 = attrMap.get("azWavekey1");
       if(azWavekey1 == null)
       {
          azWavekey1 = "NA";
       }
       return azWavekey1.toString();
    }
   
   public int getConnectionIdFromMap(HashMap attrMap)
   {
      // A missing connectionId defaults to the Integer -1; its text "-1" is parsed back, so the
      // caller receives -1.
      Object tmp = attrMap.get("connectionId");
      if(tmp == null)
      {
         tmp = -1;
      }
      return Integer.parseInt(tmp.toString());
    }
  
   protected String getAzWavekey2FromMap(HashMap attrMap)
   {
      Object azWavekey2 = attrMap.get("azWavekey2");
      if(azWavekey2 == null)
      {
         azWavekey2 = "NA";
      }
     return azWavekey2.toString();
   }
   
   protected String getZaWavekey1FromMap(HashMap attrMap)
   {
      Object zaWavekey1 = attrMap.get("zaWavekey1");
      if(zaWavekey1 == null)
      {
         zaWavekey1 = "NA";
      }
     return zaWavekey1.toString();
   }
   
   protected String getZaWavekey2FromMap(HashMap attrMap)
   {
      Object zaWavekey2 = attrMap.get("zaWavekey2");
      if(zaWavekey2 == null)
      {
         zaWavekey2 = "NA";
      }
     return zaWavekey2.toString();
   }
  
   /**
    * Maps the SNC shape and the link direction to a cross connection shape.
    */
   public WdmCrossConnectionShape getWdmCrossConnectionShape(HashMap attrMap, HashMap linkAttrMap)
   {
      // Any shape code other than 8, 1, 2 or 9 keeps this default; for example, shape 5 returns
      // CS_SIMPLE_UNI.
      WdmCrossConnectionShape result = WdmCrossConnectionShape.CS_SIMPLE_UNI;
      
      String sncShapeAsStr = getSncShapeFromMap(attrMap);
      String direction = getDirectionFromMap(linkAttrMap);
      // Integer.valueOf throws NumberFormatException if the shape text is not numeric.
      Integer sncShape = Integer.valueOf(sncShapeAsStr);
      
      // Only shape 8 consults the link direction; the other recognised codes map to one fixed
      // shape each.
      if (sncShape.equals(8)) 
      {
         //Uni or bi depends on the direction in the link data
         if (direction.equals("2"))
         {
            result = WdmCrossConnectionShape.CS_SIMPLE_BI;
         }
         else
         {
            result = WdmCrossConnectionShape.CS_SIMPLE_UNI;
         }
      } 
      else if (sncShape.equals(1)) 
      {
         result = WdmCrossConnectionShape.CS_ADD_DROP_A_BI;
      } 
      else if (sncShape.equals(2)) 
      {
         result = WdmCrossConnectionShape.CS_ADD_DROP_Z_UNI;
      } 
      else if (sncShape.equals(9))
      {
         result = WdmCrossConnectionShape.CS_DOUBLE_SIMPLE_UNI;
      }
      
      return result;
   }
   
   
   protected WdmCrossConnectionRate getWdmSncRate(HashMap attrMap)
   {
      int sncRate = 230;
      Object rate = attrMap.get("sncRate");
      // Both a missing key and an empty string fall back to rate code 230.
      if (null == rate || "".equals(rate))
      {//Blank field; default.
         rate = 230;
      }
      // Parsing happens outside the try block, so non-numeric rate text still throws
      // NumberFormatException to the caller.
      sncRate = Integer.parseInt(rate.toString());
      
      //assert that value maps, handle unknowns.
      
      WdmCrossConnectionRate sncRateEnum = WdmCrossConnectionRate.Wdm_LayerRate_ODU0;
      // If from_int throws for a rate code, the Throwable is caught and the result stays
      // Wdm_LayerRate_ODU0.
      try
      {
         sncRateEnum = WdmCrossConnectionRate.from_int(sncRate);
      }
      catch (Throwable thr)
      {
         //Unknown rate; no changes.
      }
      
      return sncRateEnum;
   }
   
   public WdmCrossConnectionState getWdmCrossConnectionState(HashMap attrMap)
   {
      WdmCrossConnectionState result = WdmCrossConnectionState.WdmLocal;
      // A missing sncState is read as 0 and mapped through from_int, so the WdmLocal initial value
      // is always replaced by the looked-up enum.
      int sncState = Integer.parseInt(getSncStateFromMap(attrMap));
      result = WdmCrossConnectionState.from_int(sncState);
      
      return result;
   }
  
   public String getSncStateFromMap(HashMap attrMap)
   {
      // The default is the Integer 0, which getWdmCrossConnectionState parses from its text "0".
      Object tmp = attrMap.get("sncState"); 
      if (tmp == null) 
      {
         tmp = 0;
      }
      return tmp.toString();
   }

   /**
    * Return SNC's rearrange state
    */
   protected String getRearrangeStateFromMap(HashMap attrMap)
   {
      // A missing rearrange state is returned as an empty string.
      Object rearrangeState = attrMap.get("rearrangeState"); 
      
      if(rearrangeState == null)
      {
         rearrangeState = "";
      }
      return rearrangeState.toString();
   }
  
   /**
    * Return SNC's user label
    */
   protected String getCrossConnectLabelFromMap(HashMap attrMap)
   {
      // The user label is stored under "userLabel" and falls back to an empty string.
      Object label = attrMap.get("userLabel");

      if(label == null)
      {
         label = "";
      }
      return label.toString();
   }
   
   /**
   * Return is Fixed SNC state
   */
   protected WdmFixedXC getWdmIsFixedSnc(HashMap attrMap)
  {
     //Check if Fixed. 
     WdmFixedXC value = WdmFixedXC.WdmInclude; //default value  
             
     //Values 1 and 2 mark a fixed cross connection
     Object isFixedXC = attrMap.get("isFixedSnc");             
     // When the key is missing, the result stays WdmInclude.
     if(isFixedXC == null)
     {
        isFixedXC = "0";
     } 
     else
     {
        // Parsing throws NumberFormatException for non-numeric text. For example, "2" gives
        // WdmExclude, while "0" or "3" leaves WdmInclude.
        int intVal = Integer.parseInt(isFixedXC.toString());
        if (1 == intVal || 2 == intVal)
        {
           value = WdmFixedXC.WdmExclude;
        }
     } 
     
     return value;
   }
   
   
   
   /**
    * Looks up the native port name for the given port key prefix.
    */
   protected String getPortNativeNameForCrossConnect(HashMap map, String keyIn, ArrayList<HashMap> portDataList)
   {
      // For example, keyIn "a1" looks up "a1PortKey" in the SNC map.
      String key = keyIn + "PortKey";
      Object portId = map.get(key);
      // A missing port key becomes an empty string, which then matches only a port whose id is
      // also empty.
      if(portId == null)
      {
         portId = "";
      }
      
      String portName = null;
      for(int i = 0; i < portDataList.size(); i++)
      {
         HashMap portMap = portDataList.get(i);
         String nextPortKey = getPortIdFromMap(portMap);
         
         if(nextPortKey.equals(portId.toString()))
         {
            portName = getPortNativeNameFromMap(portMap);
            // The scan stops at the first port whose id matches, so later duplicates in the port
            // list are ignored.
            break;
         }
      }
      
      //if the portKey is not found in the port list data, get the portName from the xc object
      if(portName == null)
      {
         // The fallback reads, for example, "a1PortName" directly from the SNC map. The cast
         // requires that value to be a String, and the method returns null if that key is also
         // absent.
         key = keyIn + "PortName";
         portName = (String)map.get(key);
      }
      
      return portName;
   }


}
