/*
 * Maps OLCState entities to OlcStateObject REST items, either one at a time or a whole list in
 * input order. It also turns an OLC state given as an enum, an ordinal or an ordinal string into
 * the enum constant's name. The state stored in the entity is carried over to the web-side
 * OlcState enum by matching constant names.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.nokia.oms1350.otn.entities.OLCState;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class OlcStateObjectHelper extends BaseObjectHelper {

	// mapping of class objects
	public List<OlcStateObject> mapData(List<OLCState> inList) {
		List<OlcStateObject>	newItems = new ArrayList<>();
		OlcStateObject			item;

		// Each item is mapped by the single-item overload, so the result has the same size and
		// order as inList.
		for (OLCState itemIn : inList) {
			item = mapData(itemIn);
			newItems.add(item);
		}

		return newItems;
	}
	
	public OlcStateObject mapData(OLCState itemIn) {
		OlcStateObject	newItem = new OlcStateObject();
		
		// The id and the db object id are read with toString, so both must be non-null.
		newItem.setId( itemIn.getOlcStateId().toString() );
		newItem.setKey( getKey(newItem) );
		newItem.setGuiLabel( itemIn.getUserLabel() );
		// valueOf throws IllegalArgumentException when the entity's state name has no matching
		// OlcState constant; unlike the ordinal overloads, there is no default here.
		newItem.setOlcState( mapOlcState(OlcState.valueOf(itemIn.getOlcState().toString())) );
		newItem.setDateAdded( itemIn.getDateAdded().toString() );
		newItem.setFdn( itemIn.getFdn() );
		newItem.setObjectType( itemIn.getObjectType() );
		newItem.setObjectId( itemIn.getDbObjectId().toString() );
		newItem.setTargetDataUrl( itemIn.getTargetDataUrl() );
		newItem.setTargetPageUrl( itemIn.getTargetPageUrl() );
		newItem.setAdditionalInfo(itemIn.getAdditionalInfo());		// additional information

		return newItem;
	}
	

	
	
	
	// ---------------------------------------------------------------------------------------
	// -- local definitions related to helper functions ---------------------------------------
	// ---------------------------------------------------------------------------------------
	
	// fallback OlcState when the given value cannot be mapped
	static OlcState	DefaultOlcState = OlcState.OlcState_InService;
	
	protected static String mapOlcState(OlcState olcState) {
		return olcState.toString();		// just a text tag
	}
	protected static String mapOlcState(Integer olcStateAsInt) {		// falls back to the default if the ordinal is invalid
		OlcState	olcState = DefaultOlcState;
		// An ordinal out of range, or a null Integer that fails on unboxing, leaves the default in
		// place, so 99 yields the default state's name.
		try { olcState = OlcState.values()[olcStateAsInt]; } catch(Exception e) { ; }
		return mapOlcState(olcState);	
	}
	protected static String mapOlcState(String olcState) {		// parses the value as an ordinal, default if not a number
		int		olcStateAsInt = DefaultOlcState.ordinal();
		// A non-numeric string such as "abc" keeps the default ordinal; "1" is looked up as
		// values()[1].
		try { olcStateAsInt = Integer.parseInt(olcState); } catch(NumberFormatException e) { ; }
		
		return mapOlcState(olcStateAsInt);	
	}
	
}
