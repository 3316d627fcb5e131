/*
 * Splits the lines of a comma-separated VNE import into an equipment section and a port section,
 * checks each section's header row, and turns the data rows into one VNEData per NE user label.
 * readEquipPortDetailsForVNE comes first, and its map with keys "VNEEquipDetails" and
 * "VNEPortDetails" is the input to both vneValidationsCheck and shelfPortDetailsPerVNE. In each
 * section the first stored line is the header naming the columns, and later lines are data rows
 * matched to it by position. Problems found are appended as text to the caller's errorList, which
 * both checking methods add to.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.ason.common.VNEData;
import com.belvevan.oms1350.ason.common.VNeEquipmentDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Virtual NE data parser utility.
 * Bulk Import of VNEs using a CSV file. 
 */
public class VNEDataParserUtil {
	private static final Logger LOG = LoggerFactory.getLogger(VNEDataParserUtil.class);

/**
 * Only the first field of a line is compared with the marker names, so "VNE_PortDetails,,," also
 * starts the port section; marker lines are not stored and lines before any marker are dropped.
 * Example: "VNE_EquipmentDetails", "h1", "r1", "VNE_PortDetails", "h2", "r2" gives equipment [h1,
 * r1] and ports [h2, r2].
 */
public Map<String,List<String>> readEquipPortDetailsForVNE(List<String> vneList){
		LOG.debug("VNE Details List: {}",vneList);
        boolean isVNEEquipSection=false; 
        boolean isVNEPortSection=false; 
        String[] vneDataRow;
       List<String> vneEquipSectionList= new ArrayList<>();
       List<String> vnePortSectionList= new ArrayList<>();
       Map<String,List<String>> vneMapDetails = new HashMap<>();

             
        for(String s:vneList){
            vneDataRow=s.split(",");
            // split drops trailing empty strings, so only a line made solely of commas gives
            // length 0; an empty line gives one empty field and is stored, to be skipped later by
            // shelfPortDetailsPerVNE.
            if(vneDataRow.length==0){
                LOG.debug("Ignore Empty Rows from csv file");
                continue;
            }
       
            if(vneDataRow[0].equalsIgnoreCase("VNE_EquipmentDetails")) {
                LOG.debug("VNE Equipment Details Section identified");
                isVNEEquipSection=true;
                continue;             
            }

        	if(vneDataRow[0].equalsIgnoreCase("VNE_PortDetails")) {
                LOG.debug("VNE Equipment Details Section identified");
                isVNEPortSection=true;
                // Clearing the equipment flag sends every row after the port marker to the port
                // list only.
                isVNEEquipSection=false;
                continue;             
            }

            if(isVNEEquipSection ){
                    vneEquipSectionList.add(s);
            } 

            if(isVNEPortSection){
                vnePortSectionList.add(s);
            }
        }
	
        // Both keys are always put, with possibly empty lists, which the later methods depend on.
        vneMapDetails.put("VNEEquipDetails",vneEquipSectionList);
        vneMapDetails.put("VNEPortDetails",vnePortSectionList);
        
         
		return vneMapDetails;
		}

	/**
	 * Checks header rows only, and only when the section also has a data row, so a header alone
	 * adds no errors. Column names are matched exactly and case-sensitively. Example: header
	 * "NEUserLabel,EquipmentName,ShelfIndex" plus one row adds the missing CardIndex error. A null
	 * or empty map returns errorList unchanged.
	 */
	public List<String> vneValidationsCheck(Map<String,List<String>> vneMapDetails,List<String> errorList){
 	
	if(vneMapDetails!=null && !vneMapDetails.isEmpty()){
		List<String> vneEquipList= vneMapDetails.get("VNEEquipDetails");
		List<String> vnePortList=vneMapDetails.get("VNEPortDetails");
		String[] vneEquipColumns;
		String[] vnePortColumns;

		String[] mandatoryEquipColumns = {"NEUserLabel","EquipmentName","ShelfIndex","CardIndex"};
    	String[] mandatoryPortColumns  = {"NEUserLabel","PortName","ShelfIndex","CardIndex","PortIndex"};


		// Both keys must map to non-null lists, as readEquipPortDetailsForVNE guarantees.
		if(!vneEquipList.isEmpty()){
			vneEquipColumns= vneEquipList.get(0).split(",");
			LOG.debug("VNE Equipment Details Columns size {} ",vneEquipColumns.length);

			if(vneEquipList.size()>1 ){
				if(vneEquipColumns.length > 30){
					LOG.debug("Maximum Columns exceeded for VNE Equipments Section  {}",vneEquipColumns.length);
					errorList.add("Maximum Columns exceeded for VNE Equipments Section : "+vneEquipColumns.length);
				}
				List<String> equipColsList =Arrays.asList(vneEquipColumns);
				//Mandatory Columns should  exist as per the Input Template.
				for(String s:mandatoryEquipColumns){
					if(!equipColsList.contains(s)){
						LOG.debug("Mandatory Column {} missing in the VNE Equipment Details Section ",s);
						errorList.add("Mandatory Column "+s+" missing in the VNE Equipment Details Section");
					}
				}
			}
		}

		if(!vnePortList.isEmpty()){
			vnePortColumns= vnePortList.get(0).split(",");
			LOG.debug("VNE Equipment Details Columns size {} ",vnePortColumns.length);

			if(vnePortList.size()>1 ){
				if(vnePortColumns.length > 30){
					LOG.debug("Maximum Columns exceeded for VNE Ports Section  {}",vnePortColumns.length);
					errorList.add("Maximum Columns exceeded for VNE Ports Section : "+vnePortColumns.length);
				}
				List<String> portsColsList =Arrays.asList(vnePortColumns);
				//Mandatory Columns should  exist as per the Input Template.
				for(String s:mandatoryPortColumns){
					if(!portsColsList.contains(s)){
						LOG.debug("Mandatory Column {} missing in the VNE Port Details Section ",s);
						errorList.add("Mandatory Column "+s+" missing in the VNE Port Details Section");
					}
				}
			}
		}


	}	
		return errorList;
	}

	/**
	 * Builds one VNeEquipmentDetails per data row, grouped by NEUserLabel, and wraps each group in
	 * a VNEData. Any exception is caught and recorded as a "Generic Exception" error; one raised
	 * before the final grouping loop returns an empty list.
	 */
	public List<VNEData> shelfPortDetailsPerVNE(Map<String,List<String>> vneMapDetails,List<String> errorList){
		List<String> vnePortDetails= new ArrayList<>();
		List<String> vneEquipDetails= new ArrayList<>();
		
		Map<String,List<VNeEquipmentDetails>> vnePortMap= new HashMap<>();
		Map<String,List<VNeEquipmentDetails>> vneEquipMap= new HashMap<>();
		
		Set<String> commonvneUserLabelSet= new HashSet<>();

		// Replaced by the split header whenever the section has rows; with no rows the row loop
		// never reads them.
		String[] vnePortDataColumns= new String[100];
		String[] vneEquipDataColumns= new String[100];

		Set<String> vneShelfSet = new HashSet<>();
		Set<String> vneCardSet = new HashSet<>();

		Map<String,String> shelfToNEUserLabelMap = new HashMap<>();
		Map<String,String> cardToNEUserLabelMap = new HashMap<>();

		List<VNEData> vneDataList=new ArrayList<>();
		try{
		if(vneMapDetails.size()>0){
			vneEquipDetails = vneMapDetails.get("VNEEquipDetails");
		
			vnePortDetails= vneMapDetails.get("VNEPortDetails");

			if(!vneEquipDetails.isEmpty()){
				vneEquipDataColumns = vneEquipDetails.get(0).split(",");
				
			}
			
			if(!vnePortDetails.isEmpty()){
				vnePortDataColumns = vnePortDetails.get(0).split(",");
				
			}
		}

		// Index 0 is the header, so data rows start at 1 and the row number in error messages
		// counts data rows from 1.
		for(int i=1;i<vneEquipDetails.size();i++){
			VNeEquipmentDetails vneEquipObj = new VNeEquipmentDetails();
			Map<String,String> equipColumnDataMap = new HashMap<>();
			
			String[] vneEquipDataValues = vneEquipDetails.get(i).split(",");

			LOG.debug("vneEquipDataValues size {} ",vneEquipDataValues.length);

			// An empty line splits to a single empty field, so the equals("") test is what skips
			// it.
			if(vneEquipDataValues.length == 0 || vneEquipDetails.get(i).equals("")){
				LOG.debug("Skip the empty Equipment Section VNE rows ");
				continue;
			}

			//Mandatory Columns should not be empty as per the Input Template.
			String[] mandatoryEquipColumns = {"NEUserLabel","EquipmentName","ShelfIndex"};
			List<String> mandEquipColList=Arrays.asList(mandatoryEquipColumns);
			
			// Blank header columns are ignored. A row shorter than the header throws on
			// vneEquipDataValues[k], which the inner catch turns into an empty value; e.g. header
			// with four columns and row "NE1,CARD,1" gives CardIndex "".
			for(int k=0 ;k<vneEquipDataColumns.length;k++){
				if(!vneEquipDataColumns[k].isEmpty()){
					String equipDataValue = "";
					try{

						if(vneEquipDataValues[k] != null && !vneEquipDataValues[k].isEmpty()){
							equipDataValue = vneEquipDataValues[k];
						}	
					}
					catch(Exception e){
						LOG.debug("Port Data Value set as empty");
					}
					equipColumnDataMap.put(vneEquipDataColumns[k], equipDataValue);
					// CardIndex is not mandatory for a row, since a blank CardIndex marks a shelf.
					if(mandEquipColList.contains(vneEquipDataColumns[k]) && (equipDataValue.isEmpty() || equipDataValue.equals(""))){
						LOG.debug("Mandatory Column Data missing for Column {} in Row {} of Equipment section",vneEquipDataColumns[k],i);
						errorList.add("Mandatory Column Data missing for Column "+vneEquipDataColumns[k] +" in Row "+i+" of Equipment section");
					}
				}

			}


			vneEquipObj.setVneUserLabel(equipColumnDataMap.get("NEUserLabel"));
			commonvneUserLabelSet.add(vneEquipObj.getVneUserLabel());
			
			// A new list starts for each newly seen label; a label reappearing later continues its
			// own list.
			List<VNeEquipmentDetails> vneEquipList = vneEquipMap.getOrDefault(vneEquipObj.getVneUserLabel(), new ArrayList<>());

			vneEquipObj.setVneEquipName(equipColumnDataMap.get("EquipmentName"));
			vneEquipObj.setActualVneEquipName(equipColumnDataMap.get("EquipmentName"));
			// The upper-casing needs EquipmentName in the header; without it the call throws and
			// the outer catch ends parsing.
			vneEquipObj.setVneEquipName(vneEquipObj.getVneEquipName().toUpperCase());
			vneEquipObj.setActualVneEquipName(vneEquipObj.getActualVneEquipName().toUpperCase());
			vneEquipObj.setShelfNumber(equipColumnDataMap.get("ShelfIndex"));
			vneEquipObj.setCardNumber(equipColumnDataMap.get("CardIndex"));


			// A blank or "N/A" (any case) CardIndex makes a shelf. Example: EquipmentName "card",
			// ShelfIndex 2, CardIndex 3 gives AID "CARD-2-3" with parent "SHELF-2"; CardIndex
			// "N/A" gives AID "SHELF-2" and display name "CARD-2".
			if(!vneEquipObj.getCardNumber().isEmpty() && !vneEquipObj.getCardNumber().equalsIgnoreCase("N/A")){
				vneEquipObj.setVneEquipType("Card");
				vneEquipObj.setVneEquipAid(vneEquipObj.getVneEquipName()+"-"+vneEquipObj.getShelfNumber()+"-"+vneEquipObj.getCardNumber());
				vneCardSet.add(vneEquipObj.getVneEquipAid());
				vneEquipObj.setVneEquipDisplayName(vneEquipObj.getVneEquipAid());
				cardToNEUserLabelMap.put(vneEquipObj.getVneEquipAid(),vneEquipObj.getVneUserLabel());
				vneEquipObj.setParentId("SHELF-"+vneEquipObj.getShelfNumber());	
			}else{
				vneEquipObj.setVneEquipType("Shelf");
				vneEquipObj.setVneEquipAid("SHELF-"+vneEquipObj.getShelfNumber());
				vneShelfSet.add(vneEquipObj.getVneEquipAid());
				vneEquipObj.setVneEquipDisplayName(vneEquipObj.getVneEquipName()+"-"+vneEquipObj.getShelfNumber());
				shelfToNEUserLabelMap.put(vneEquipObj.getVneEquipAid(),vneEquipObj.getVneUserLabel());
				vneEquipObj.setParentId("N/A");
				
			}
			LOG.debug("Equipment NE Userlabel {} ",vneEquipObj.getVneUserLabel());
			LOG.debug("Equipment AID {} ",vneEquipObj.getVneEquipAid());
			LOG.debug("Equipment Equip Display Name {} ",vneEquipObj.getVneEquipName());
			
			//non-mandatory attributes from the input CSV, keyed by the equipment AID
			Map<String,Map<String,String>> equipAttrMap = new HashMap<>();
			Map<String,String> attrMapEquips = new HashMap<>();

			// CardIndex and every other non-mandatory column, blanks included, are kept as
			// attributes.
			for(Map.Entry<String, String> entry : equipColumnDataMap.entrySet()){
				if(!mandEquipColList.contains(entry.getKey())){
					attrMapEquips.put(entry.getKey(),entry.getValue());
				}
			}

			equipAttrMap.put(vneEquipObj.getVneEquipAid(),attrMapEquips);
			vneEquipObj.setEquipAttrMap(equipAttrMap);
			
			vneEquipList.add(vneEquipObj);
			// Putting the list back registers it when it was newly created for this label.
			vneEquipMap.put(vneEquipObj.getVneUserLabel(),vneEquipList);
		}
		LOG.debug("vneEquipMap size {} ",vneEquipMap.size());

		for(int i=1;i<vnePortDetails.size();i++){
			VNeEquipmentDetails vnePortObj = new VNeEquipmentDetails();
			Map<String,String> portcolumnDataMap = new HashMap<>();
			
			String[] vnePortDataValues = vnePortDetails.get(i).split(",");

			LOG.debug("vnePortDataValues size {} ",vnePortDataValues.length);

			if(vnePortDataValues.length == 0 || vnePortDetails.get(i).equals("")){
				LOG.debug("Skip the empty Port Section VNE rows ");
				continue;
			}

			//Mandatory Columns should not be empty as per the Input Template.
			String[] mandatoryPortColumns = {"NEUserLabel","PortName","ShelfIndex","CardIndex","PortIndex"};
			List<String> mandPortColList=Arrays.asList(mandatoryPortColumns);
			
			// Values are matched to header columns by position, as in the equipment loop, with
			// short rows reading missing trailing values as "".
			for(int k=0 ;k<vnePortDataColumns.length;k++){
				if(!vnePortDataColumns[k].isEmpty()){
					String portDataValue="";
					try{	
						if(vnePortDataValues[k] != null && !vnePortDataValues[k].isEmpty()){
							portDataValue=vnePortDataValues[k];
						}
					}
					catch(Exception e){
						LOG.debug("Port Data Value set as empty");
					}
					
					portcolumnDataMap.put(vnePortDataColumns[k],portDataValue);
					if(mandPortColList.contains(vnePortDataColumns[k]) && (portDataValue.isEmpty() || portDataValue.equals(""))){
						LOG.debug("Mandatory Column Data missing for Column {} in Row {} of ports section",vnePortDataColumns[k],i);
						errorList.add("Mandatory Column Data missing for Column "+vnePortDataColumns[k] +" in Row "+i+" of ports section");
					}
				}

			}


			vnePortObj.setVneUserLabel(portcolumnDataMap.get("NEUserLabel"));
			commonvneUserLabelSet.add(vnePortObj.getVneUserLabel());
			
			List<VNeEquipmentDetails> vnePortList = vnePortMap.getOrDefault(vnePortObj.getVneUserLabel(), new ArrayList<>());
			// Generated port numbers run 1, 2, 3… within one NE, each label counting its own rows.
			int portIndexCount = vnePortList.size() + 1;

			vnePortObj.setVneEquipName(portcolumnDataMap.get("PortName"));
			vnePortObj.setActualVneEquipName(portcolumnDataMap.get("PortName"));
			
			LOG.debug("Port NE Userlabel {} ",vnePortObj.getVneUserLabel());
			LOG.debug("Port AID {} ",vnePortObj.getVneEquipAid());
			LOG.debug("Port Equip Display Name {} ",vnePortObj.getVneEquipName());
			vnePortObj.setVneEquipType("Port");


			vnePortObj.setShelfNumber(portcolumnDataMap.get("ShelfIndex"));
			vnePortObj.setCardNumber(portcolumnDataMap.get("CardIndex"));
			vnePortObj.setPortNumber(portcolumnDataMap.get("PortIndex"));

			// Blank ShelfIndex and CardIndex already added a mandatory-data error above, yet the
			// row is still built with "0" and "1" in their place.
			if(vnePortObj.getShelfNumber().isEmpty()){
				vnePortObj.setShelfNumber("0");
			}

			if(vnePortObj.getCardNumber().isEmpty()){
				vnePortObj.setCardNumber("1");
			}

			if(vnePortObj.getPortNumber() == null || vnePortObj.getPortNumber().isEmpty()){
				// Only a blank PortIndex uses the counter, yet the counter counts every port row of
				// the label, e.g. rows with indices 5, blank give "5" then "2".
				vnePortObj.setPortNumber(String.valueOf(portIndexCount));
			}

			// Unlike equipment, the port name is not upper-cased. Example: PortName "p1", blank
			// shelf, card 4 and a blank PortIndex on the label's first port row give "p1-0-4-1".
			vnePortObj.setVneEquipAid(vnePortObj.getVneEquipName()+"-"+vnePortObj.getShelfNumber()
				+"-"+vnePortObj.getCardNumber()+"-"+vnePortObj.getPortNumber());

			vnePortObj.setVneEquipDisplayName(vnePortObj.getVneEquipAid());
			vnePortObj.setActualPortEquipAid(vnePortObj.getVneEquipAid());

			//non-mandatory attributes from the input CSV, keyed by the port AID
			Map<String,Map<String,String>> portAttrMap = new HashMap<>();
			Map<String,String> attrMapPorts = new HashMap<>();
			for(Map.Entry<String, String> entry : portcolumnDataMap.entrySet()){
				if(!mandPortColList.contains(entry.getKey())){
					attrMapPorts.put(entry.getKey(),entry.getValue());
				}
			}
			// A PortRate column in the header, even with a blank value, sets tnIfType to that
			// value; only a header without PortRate gives "VNEPORT". PortRate also stays in the
			// attributes under its own key.
			if(portcolumnDataMap.get("PortRate")!=null){
				attrMapPorts.put("tnIfType",portcolumnDataMap.get("PortRate"));
			}else{
				attrMapPorts.put("tnIfType","VNEPORT");
			}

			portAttrMap.put(vnePortObj.getActualPortEquipAid(),attrMapPorts);
			vnePortObj.setPortAttrMap(portAttrMap);
			vnePortList.add(vnePortObj);
			vnePortMap.put(vnePortObj.getVneUserLabel(),vnePortList);
		}

		LOG.debug("vnePortMap size {} ",vnePortMap.size());


		vneDataList = new ArrayList<>();
		
         // Labels from both sections are merged, so a label with rows in only one section gets
         // null for the other list. HashSet iteration leaves the order of the result undefined.
         for(String vneUserLabel:commonvneUserLabelSet){
            VNEData vneData = new VNEData();
			vneData.setVneUserLabel(vneUserLabel);
			vneData.setVnePortDetailsList(vnePortMap.get(vneUserLabel));
			vneData.setVneShelfDetailsList(vneEquipMap.get(vneUserLabel));
			vneDataList.add(vneData);
        }
	}

	 catch(Exception e){
		 // The error carries only the exception message, so a NullPointerException may show a null
		 // message.
		 LOG.debug("Exception in shelfPortDetailsPerVNE {} ",e.getMessage(),e);
		errorList.add("Generic Exception: "+e.getMessage());
		e.printStackTrace();
		
	}

  return vneDataList;
  }


}
