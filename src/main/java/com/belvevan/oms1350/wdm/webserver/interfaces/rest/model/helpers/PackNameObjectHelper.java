package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.rest.model.PackNameObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Maps pack name strings to PackNameObject arrays, one per name, keeping list order.
 */
@Component
public class PackNameObjectHelper extends BaseObjectHelper {

	public PackNameObjectHelper() {}

	// mapSupportedPackData(migrateToPackResp)[below] ~= mapPackData(packResp)
	// 							{packResp = list{"FOO", ...}}                                                                           
	public PackNameObject[] mapPackData(List<String> packResp) {
		ArrayList<PackNameObject>				mappedData = new ArrayList<PackNameObject>();
		PackNameObject							pnObj = PackNameObject.getPackNameObject();				// create empty obj
		
		// create a pnObj for each element in packResp			
		for (String entry : packResp) {
			String packObj = entry;
			pnObj = mapListToPNObject(packObj);
			mappedData.add(pnObj);
		}
		
		// convert to array
		PackNameObject[]	aPNObj = mappedData.toArray(new PackNameObject[mappedData.size()]);
		
		return aPNObj;
	}
		
	/**
	 * Same as mapPackData but also sets the replacement pack name.
	 */
	public PackNameObject[] mapSupportedPackData(List<String> migrateToPackResp) {
		ArrayList<PackNameObject>				mappedData = new ArrayList<PackNameObject>();
		PackNameObject							pnObj = PackNameObject.getPackNameObject();				// create empty obj
						
		// create a pnObj for each element in migrateToPackResp
		for (String entry : migrateToPackResp) {
			String packObj = entry;
			pnObj = mapMigrateListToPNObject(packObj);
			mappedData.add(pnObj);
		}
		
		// convert to array
		PackNameObject[]	aPNObj = mappedData.toArray(new PackNameObject[mappedData.size()]);

		return aPNObj;
	}
		

	
	// ----------------------------------------------------------------------------------
	// ---------------- implementation functions to get data ------------------
	// ----------------------------------------------------------------------------------
	
	// -- map to PackNameObject <packObj> --  
	// sample elt in packResp: "FOO"
	private PackNameObject mapListToPNObject(String packObj) {
		PackNameObject pnObj = PackNameObject.getPackNameObject();

		pnObj.setId( packObj );					// the pack name, e.g. "FOO"
		pnObj.setGuiLabel( packObj );
		// className comes from the object made by getPackNameObject, so key depends on that
		// default.
		pnObj.setKey( getKey(pnObj.id, pnObj.className) );	
		
		return pnObj;
	}
	
	// -- map to PackNameObject <packObj> --
	// sample elt in migrateToPackResp:  "FOO"
	// replacement pack name is the same as the pack name
	private PackNameObject mapMigrateListToPNObject(String packObj) {
		PackNameObject pnObj = PackNameObject.getPackNameObject();
				
		pnObj.setId( packObj );			// the pack name, e.g. "FOO"
		pnObj.setGuiLabel( packObj );
		pnObj.setKey( getKey(pnObj.id, pnObj.className));		
		// The replacement name equals the pack name itself, e.g. "FOO" maps to "FOO".
		pnObj.setReplacementPackName( packObj );
		
		return pnObj;
	}

	
}
