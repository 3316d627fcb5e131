/*
 * Converts transmission parameters between a provisioning connection and the IDL
 * TransmissionData_T structure. The state comes from one of two sources. update(Provisionable)
 * reads a connection object, and the two holder-based update methods read an incoming
 * TransmissionData_T. Each of them, once past its null checks, replaces transmissionParameterList
 * and sets connectionSource, the direction flag or both. getTransmissionData_T then folds that
 * shared list back into a fresh TransmissionData_T through createTxData_T. Trail trace values are
 * rewritten between decimal, hex and ASCII forms in both directions, depending on whether section
 * format is in effect and whether the NE is a GX one.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.LCASMode_T;
import com.lucent.oms.idl.connectionDefs.PathTraceIdMode_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.resourceDefs.DomainType_T;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

//*********************************************************************
//Name :HelperTransmissionData_T
//Function : Helper class for IDL structure TransmissionData_T and wrapper
//           class for manipulation of the Transmission Data.
//           
//*********************************************************************
public class HelperTransmissionData_T
{
	
	/**
	 * Starts as an empty string from init, then takes the A1 endpoint's NE name or the incoming
	 * structure's connectionSource; it is passed unchanged into the built structure.
	 */
	String connectionSource = null;
	/**
	 * Layer rate value of the connection. createTxData_T narrows it to short and uses it only for
	 * the placeholder secondary entry sent when no rate-specific parameters exist.
	 */
	int connectionRate = 0;
	/**
	 * Decides between CD_UNI and CD_BID when the structure is built; the holder updates reset it
	 * before reading the incoming direction.
	 */
	boolean isUnidirectional = false;
	/**
	 * Set only by update(Provisionable) when either endpoint is GX according to NEResolver. When
	 * true and section format is off, createTxData_T leaves trail trace values unconverted. The
	 * isGxNe argument of the second holder update does not touch this field.
	 */
	boolean isGXNe = false;
	
	/**
	 * Filled from an isD5X500Assoc misc parameter through Boolean.valueOf, so any value other than
	 * a case-insensitive "true", null included, stores false.
	 */
	private boolean isD5X500Assoc;
	/**
	 * Can hold objects other than NeTxParameter; every reader here checks the type and skips those
	 * entries.
	 */
	ArrayList<Object> transmissionParameterList;
	
	public HelperTransmissionData_T(){ init();}
	
	/**
	 * A null connection leaves the state set by init: an empty list and an empty source.
	 */
	public HelperTransmissionData_T(Provisionable connection) {
        init();
        update(connection);
    }
	
	public HelperTransmissionData_T(TransmissionData_THolder dataHolder)
	{
		init();
		
		 update(dataHolder);
	}
	
	/**
	 * The flag only steers value conversion inside update; it is not kept afterwards.
	 */
	public HelperTransmissionData_T(TransmissionData_THolder dataHolder, boolean isGxNe)
	{
		init();
		
		 update(dataHolder, isGxNe);
	}
	
	/**
	 * Builds a new structure on each call from whatever the list holds at that moment.
	 */
	public TransmissionData_T getTransmissionData_T()
	{
		return createTxData_T();
	}

	public ArrayList<Object> getTransmissionParameters()
	{
		// Returns the field itself rather than a copy, so a caller that changes it alters what
		// later calls build and look up.
		return transmissionParameterList;
	}
	
	/**
	 * Case-insensitive lookup of the first matching entry; null when the entry is absent or has a
	 * null value.
	 */
	public String getContainer() { return getTransmissionParameterValue("container"); }
	
	public String getSignalType() {	return getTransmissionParameterValue("signalType"); }
	
	public boolean getD5X500Assoc() {
		return isD5X500Assoc;
	}
	
	public void setD5X500Assoc(boolean isD5X500Assoc) {
		this.isD5X500Assoc = isD5X500Assoc;
	}
		
	//*******************************************
	// Function : init
	//*******************************************
	private void init()
	{
		// Every constructor calls this first, so the list is never null and the source is an empty
		// string even when the later update returns early.
		connectionSource ="";
		
		transmissionParameterList = new ArrayList<Object>();
	}

	/**
	 * Assign tx properties that can be get from the Connection object
	 * @param connection
	 */
	private void update(Provisionable  connection)
	{
		// A null connection leaves all earlier state untouched.
		if (connection == null) return;

		// The source NE name comes only from A1, while a GX NE at either A1 or Z1 marks the whole
		// connection as GX.
		TPData a1 = connection.getTP_A1();
		if (a1 != null)	{
			connectionSource = a1.getNeName();	
			if(NEResolver.is1830GX(a1)) {
				this.isGXNe  = true;
			}
		}
		
		TPData z1 = connection.getTP_Z1();		
		
		if(z1 != null && NEResolver.is1830GX(z1) ) {
			isGXNe  = true;
		}
		
		Wdm_LayerRate layerRate = connection.getConnectionrate();
		if (layerRate != null) {
			connectionRate = layerRate.value();
		}
		
		Wdm_ConnectionShape connShape = connection.getConnectionshape();
		if( connShape != null ) {
			// Shape value 9 makes the connection unidirectional unless its Xhr type is CD_BID. The
			// CD_UNI check below then wins over both. For example, shape 9 with "CD_BID" gives
			// bidirectional, and any shape with "cd_uni" gives unidirectional.
			switch( connShape.value() )	{
				case 9:
				{
					isUnidirectional = true;
					if ("CD_BID".equalsIgnoreCase(connection.getXhrConnectionType()) ) {
			    		isUnidirectional  = false;
			    	}		
					break;
				}
				default:
					// do nothing
					break;
			} //end of switch
		} // end of conn shape
		
		//An explicit unidirectional connection type always makes the connection CD_UNI.
		if ("CD_UNI".equalsIgnoreCase(connection.getXhrConnectionType())) {
			isUnidirectional  = true;
		}

		//Populate the tx parameters with data stored in the OTN editable table.
		NeTxParamsImpl_Mapper.updateTxDataWithOtnEditableTableData(connection);
				
		// The list is replaced wholesale, dropping anything set earlier.
		TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(connection.getTransmissionParameters());
		transmissionParameterList = txp.getTransmissionParamList();
		
		//Non-trail connections at this rate carry no signal type parameter.
		Wdm_LayerRate lr = connection.getConnectionrate();
		// The ternary guards against a null rate. Removal matches the name by exact case, unlike
		// the case-insensitive getters.
		if((!connection.isTrail()) && (lr ==null? false:(lr.value() == 230)))
		{
			removeParameter("signalType");
		}
	}

	/**
	 * This method builds a TransmissionData_T from the private data member
	 * transmissionParameterList
	 * 
	 * @return the transmission data
	 */
	private TransmissionData_T createTxData_T()
	{
		// Rate 0 puts a parameter in the main name/value array. A positive rate groups it into a
		// secondary entry for that rate.
		short rate = 0;
		short secondaryRate = 0;
		HashMap<Integer, ArrayList<NameAndValueString_T>> map = new HashMap<Integer, ArrayList<NameAndValueString_T>>();
		// Remembers the rates in the order they were first seen, because the HashMap gives no
		// iteration order and the secondary array is filled in this order.
		ArrayList<Integer> hashkeys = new ArrayList<Integer>();
		
		String 	lcasMode = "",
				aPathTrace = "",
				zPathTrace = "",
				pathTraceMode = null;
		
		boolean section_format = false;
		
		LCASMode_T aEndLCASMode = LCASMode_T.from_int(0);
		LCASMode_T zEndLCASMode = LCASMode_T.from_int(0);
		DomainType_T aDomainType = DomainType_T.DT_NA;
		DomainType_T zDomainType = DomainType_T.DT_NA;
		ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
		ArrayList<NameAndValueString_T> arr1 = new ArrayList<NameAndValueString_T>();
		SecondaryTXData_T[] secondaryTxDataList = null;
		SecondaryTXData_T secondaryTxData = null;
		boolean eir_Null =false,
				azEir_Null = false,
				zaEir_Null = false,
				signalType_FE = false;

		secondaryRate = (short) connectionRate;
		
		// First pass: only finds out whether any TrailTraceExpectedRxMode entry equals "1". It has
		// to finish before the second pass, because that flag decides how every trail trace value
		// is encoded.
		for(int x=0; x<transmissionParameterList.size(); x++)
		{
			if(transmissionParameterList.get(x) instanceof NeTxParameter)
			{
				NeTxParameter info = (NeTxParameter)transmissionParameterList.get(x);
				
				if(info != null )
				{
					String name = info.getName();
					String value = info.getValue();
        			// A TrailTraceExpectedRxMode entry with a null value does not set section
        			// format.
        			if (name.equalsIgnoreCase("TrailTraceExpectedRxMode") && ("1".equalsIgnoreCase(value)))
				    {
						section_format = true;
				    	break;
				    }
				}
			}
		}
		
		// Second pass: encodes trail trace values, then routes each writable, non-null parameter
		// to the path trace fields, the main array or its rate group.
		for(int x=0; x<transmissionParameterList.size(); x++)
		{
			if(transmissionParameterList.get(x) instanceof NeTxParameter)
			{
				NeTxParameter info = (NeTxParameter)transmissionParameterList.get(x);

				if(info != null )
				{
					String name = info.getName();
					String value = info.getValue();
					
					if(info instanceof NeTxTTIParameter)
					{
						NeTxTTIParameter parameter = (NeTxTTIParameter) info;
						// In section format the A and Z end values are decimal byte strings
						// written out as two hex digits. For example, "10" becomes "a", is padded
						// to "0a", gets an X prefix when that end is OCS ("X0a") and is
						// upper-cased to "X0A". "200" becomes "C8".
						if(section_format)
            			{
            				// Section level byte values are converted from decimal to a two digit hex string
            				if(name.equalsIgnoreCase("AEndTrailTraceActualTx") || name.equalsIgnoreCase("AEndTrailTraceExpectedRx"))
            				{
        	        			try
        	        			{
        	        				if(Integer.parseInt(value) > 255)
        		        			{
        	        					// A value above 255 or one that is not a number ends the
        	        					// whole build. This inner throw is itself caught below and
        	        					// rethrown with the same message key.
        	        					throw new RuntimeException("OTN_I18N_E_SPECIFICBYTE_ERROR");
        		        			}
        	        				value = Integer.toHexString(Integer.parseInt(value));
        		        			if(value.length()==1)
        		        			{
        		        				value = "0"+value;
        		        			}
        		        			if( parameter.isAEndOCS()) 
        		    				{
        		        				value = "X" + value;
        		    				}
        		        			value = value.toUpperCase();
        	        			}catch(Exception e)
                    			{
        	        				throw new RuntimeException("OTN_I18N_E_SPECIFICBYTE_ERROR");
                    			}
            				}
            				else if(name.equalsIgnoreCase("ZEndTrailTraceActualTx") || name.equalsIgnoreCase("ZEndTrailTraceExpectedRx"))
            				{
        	        			try
        	        			{
        	        				if(Integer.parseInt(value) > 255)
        		        			{
        	        					throw new RuntimeException("OTN_I18N_E_SPECIFICBYTE_ERROR");
        		        			}
        	        				value = Integer.toHexString(Integer.parseInt(value));
        		        			if(value.length()==1)
        		        			{
        		        				value = "0"+value;
        		        			}
        		        			if(parameter.isZEndOCS())
        		    				{
        		        				value = "X" + value;
        		    				}
        		        			value = value.toUpperCase();
        	        			}catch(Exception e)
                    			{
        	        				throw new RuntimeException("OTN_I18N_E_SPECIFICBYTE_ERROR");
                    			}
            				}
            				else
            				{
    	        				// Other trail trace names in section format go through the plain
    	        				// hex conversion with no OCS prefix.
    	        				value = parameter.convertToHEX(value);
            				}
            			}
            			else if (isGXNe == false)
        				{
            				if(name.equalsIgnoreCase("AEndTrailTraceActualTx") || name.equalsIgnoreCase("AEndTrailTraceExpectedRx"))
            				{
            					value = parameter.convertToHEX(value,parameter.isAEndOCS());
            				}
				    		else if(name.equalsIgnoreCase("ZEndTrailTraceActualTx") || name.equalsIgnoreCase("ZEndTrailTraceExpectedRx"))
				    		{
				    			value = parameter.convertToHEX(value,parameter.isZEndOCS());
				    		}
				    		else
				    		{
				    			value = parameter.convertToHEX(value);
				    		}
        				}
					}
					
					// The rate is read before the null check so that every parameter has one; the
					// later re-read inside the writable branch yields the same value.
					rate = info.rate();
					
					if( value == null )
					{
						// Null EIR values are only noted here. They get a default below when the
						// signal type is FE and are otherwise dropped.
						if(name.equalsIgnoreCase("EIR"))
						{
							eir_Null = true;
						}
						else if(name.equalsIgnoreCase("azEIR"))
						{
							azEir_Null = true;
						}
						else if(name.equalsIgnoreCase("zaEIR"))
						{
							zaEir_Null = true;
						}
					}
					else
					{
						if(name.equalsIgnoreCase("signalType") && value.equalsIgnoreCase("FE"))
						{
							signalType_FE = true;
						}
						
						// Read-only parameters never reach the output, whatever their value.
						if( !(info.isReadonly()) )
						{
							rate = info.rate();
							// Rate-0 trail trace entries become the structure's own path trace
							// fields instead of name/value pairs. These checks are case-sensitive.
							if( name.equals("TrailTraceActualTx") && rate == 0 )
							{
								aPathTrace = value;
								
							}
							else if( name.equals("TrailTraceExpectedRx") && rate == 0)
							{
								zPathTrace = value;
							}
							else if( name.equals("TrailTraceMonitor") && rate == 0 )
							{
								pathTraceMode = value;
							}
							else
							{
								if(name.equals("clientFecType") && rate==0)
								{
									// Turns clientFecType back into fectype, mirroring the holder
									// updates, which store a fectype value under both names.
									name = "fectype"; 
								}
								
								if(rate >0)
								{
									// For example, parameters at rates 25, 8 and 25 give the
									// groups {25: two pairs, 8: one pair} and hashkeys [25, 8].
									if( !map.containsKey ((int)rate) )
									{
										map.put ((int)rate, new ArrayList<NameAndValueString_T>());
										hashkeys.add ((int)rate);
									}
									
									arr1 = map.get ((int)rate);
									
									arr1.add( new NameAndValueString_T(name, value) );
									
									map.put((int)rate, arr1);
									
								}
								else
								{
									arr.add( new NameAndValueString_T(name, value) );
								}
							}
						}
					}
				}
			}
		}

		// Only when the signal type is FE (any case) does each EIR name whose value was null get
		// the value "100" in the main array.
		if( signalType_FE == true )
		{
			if( eir_Null )
			{
				arr.add(new NameAndValueString_T("EIR","100"));
			}
			if( azEir_Null )
			{
				arr.add(new NameAndValueString_T("azEIR","100"));
			}
			if( zaEir_Null )
			{
				arr.add(new NameAndValueString_T("zaEIR","100"));
			}
		}
		
		PathTraceIdMode_T ptm = PathTraceIdMode_T.PTIM_NA;
		
		if(pathTraceMode != null)
		{ 
			
			// The first test is case-sensitive and the later ones are not. So "enabled" maps to
			// source-and-sink, while "Enabled" or "ENABLED" reaches PTIM_ENABLE. This matches the
			// strings the holder updates write for values 6 and 1. Any other text leaves PTIM_NA.
			if(pathTraceMode.equals("enabled") )
			{
				ptm = PathTraceIdMode_T.PTIM_SRC_AND_SINK_ENABLE;
			}
			else if(pathTraceMode.equalsIgnoreCase("sourceEnabled"))
			{
				ptm =  PathTraceIdMode_T.PTIM_SRC_ENABLE;
				
			}
			else if(pathTraceMode.equalsIgnoreCase("destinationEnabled"))
			{
				ptm =  PathTraceIdMode_T.PTIM_SINK_ENABLE;
				
			}
			else if (pathTraceMode.equalsIgnoreCase("Enabled"))
			{
				ptm =  PathTraceIdMode_T.PTIM_ENABLE;
			}
			else if (pathTraceMode.equalsIgnoreCase("Disabled"))
			{
				ptm =  PathTraceIdMode_T.PTIM_DISABLE;
			}
		}
		
		if( lcasMode != null )
		{   
			 
			if( lcasMode.equalsIgnoreCase("enable") || lcasMode.equalsIgnoreCase("on"))
			{
				aEndLCASMode = LCASMode_T.LM_ENABLE;
				zEndLCASMode = LCASMode_T.LM_ENABLE;
			}
			else if( lcasMode.equalsIgnoreCase("disable") || lcasMode.equalsIgnoreCase("off"))
			{
				aEndLCASMode = LCASMode_T.LM_DISABLE;
				zEndLCASMode = LCASMode_T.LM_DISABLE;
			}
		}
		
		NameAndValueString_T[] nvpairs = arr.toArray( new NameAndValueString_T[ arr.size() ] );

		// The main array never goes out empty: with no pairs it carries one entry whose name and
		// value are both empty strings.
		if( nvpairs.length == 0 )
		{
			nvpairs = new NameAndValueString_T[1];
			nvpairs[0] = new NameAndValueString_T("", "");
		}

		//Without secondary data a single placeholder entry at the connection rate is sent.
		if(map.size() != 0)
		{
			secondaryTxDataList = new SecondaryTXData_T[map.size()];
		}
		else
		{
			secondaryTxDataList = new SecondaryTXData_T[1];
			
			NameAndValueString_T[] secondaryNVpair = new NameAndValueString_T[1];
			secondaryNVpair[0] = new NameAndValueString_T("","");
			
			secondaryTxData = new SecondaryTXData_T(secondaryRate, secondaryNVpair);
			
			secondaryTxDataList[0] = secondaryTxData;
		}
		
		for(int i=0;i<hashkeys.size();i++)
		{
			// The rates came from short values in info.rate(), so narrowing the Integer key back
			// with shortValue gives the same number.
			secondaryRate = hashkeys.get(i).shortValue();
			
			arr1 = map.get((int)secondaryRate);

			NameAndValueString_T[] secondaryNVpair = arr1.toArray(new NameAndValueString_T[arr1.size()]);
			
			secondaryTxData = new SecondaryTXData_T(secondaryRate, secondaryNVpair);
			
			secondaryTxDataList[i] = secondaryTxData;

		}
		
		ConnectionDirection_T direction = ConnectionDirection_T.CD_BID;
		
		if( isUnidirectional )
		{
			direction = ConnectionDirection_T.CD_UNI;
		}
		
		// Both domain types stay DT_NA, since nothing in this method reassigns them.
		TransmissionData_T xmnData = new TransmissionData_T(connectionSource, direction, ptm, aPathTrace,
									zPathTrace, aEndLCASMode, zEndLCASMode, 
									aDomainType, zDomainType, nvpairs, secondaryTxDataList);  
		
		return xmnData;
	}
	
	/**
	 * Create the list of tx parameters based on given TransmissionDataHolder input
	 * @param xmnDataHolder data containing tx parameters
	 */
	public void update(TransmissionData_THolder xmnDataHolder)
	{
		// A null holder or a null value leaves all earlier state, including the list, unchanged.
		if (xmnDataHolder == null) return;
		if (xmnDataHolder.value == null) return;
	
		TransmissionData_T xmnData = xmnDataHolder.value;
		
		boolean section_format = false;
		
		TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl();
		
		String 	paramName = "",
    			paramValue = "";
		
		// The flag is reset first so that it reflects only the incoming structure's direction.
		isUnidirectional = false;
		
		if(xmnData.connectionDirection.value==ConnectionDirection_T.CD_UNI.value)
		{
			isUnidirectional = true;
		}
		
		//aToZPathTraceId and zToAPathTraceId
		if (xmnData.aToZPathTraceId != null && xmnData.aToZPathTraceId.trim().length() > 0)
		{
			NeTxTTIParameter tti = new NeTxTTIParameter(15);
			String value = tti.convertToASCII(xmnData.aToZPathTraceId);
			
			tx.setTransmissionParameter("TrailTraceActualTx", value);
			tx.modifyParameter(tx.findParameter("TrailTraceActualTx"), "enabled");
		}
			
		if (xmnData.zToAPathTraceId != null && xmnData.zToAPathTraceId.trim().length() > 0)
		{
			NeTxTTIParameter tti = new NeTxTTIParameter(15);
			String value = tti.convertToASCII(xmnData.zToAPathTraceId);
			
			tx.setTransmissionParameter("TrailTraceExpectedRx", value);
			tx.modifyParameter(tx.findParameter("TrailTraceExpectedRx"), "enabled");
		}
			
		// Path trace id mode
		if( xmnData.pathTraceIdMode != null )
		{
			// Maps the numeric mode back to the TrailTraceMonitor strings that createTxData_T
			// reads. Values without a case, such as 0 or 3, add no monitor parameter.
			switch( xmnData.pathTraceIdMode.value() )
			{
				case 4:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "sourceEnabled"); 
					break;
				}
				case 5:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "destinationEnabled");
					break;
				}
				case 6:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "enabled");
					break;
				}
				case 2:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "disabled");
					break;
				}
				case 1:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "Enabled");
					break;
				}
				default:
					// do nothing
			}
		}
		
		if( xmnData.miscTransmissionParameters != null )
		{	
			// First pass: sets section format and the D5X500 flag before the second pass converts
			// values, since conversion depends on section format regardless of where the mode
			// entry sits in the array.
			for(int x=0; x<xmnData.miscTransmissionParameters.length;x++)
			{
				paramName = xmnData.miscTransmissionParameters[x].name;
				paramValue = xmnData.miscTransmissionParameters[x].value;
				
				if (paramName.equalsIgnoreCase("TrailTraceExpectedRxMode") && paramValue != null && (paramValue.equalsIgnoreCase("1")) )
			    {
					section_format = true;
			    }
				
				if("isD5X500Assoc".equalsIgnoreCase(paramName))
				{
					setD5X500Assoc(Boolean.valueOf(paramValue));
					
				}
			}
			
			for(int x=0; x<xmnData.miscTransmissionParameters.length;x++)
			{
				String nm =  xmnData.miscTransmissionParameters[x].name;
				
				// Misc entries with these exact names are skipped, so they cannot overwrite the
				// values already taken from the structure's path trace fields.
				if( (nm != null) && nm.equals("TrailTraceExpectedRx") )
				{
					continue;
				}
				else if( (nm != null) && nm.equals("TrailTraceActualTx") )
				{
					continue;
				}
				
				paramName = xmnData.miscTransmissionParameters[x].name;
	        	paramValue = xmnData.miscTransmissionParameters[x].value;//Distinguish between 32 bit TTI and 64 bit TTI.
	        	
	        	if(TransmissionParamConfigurationImpl.is32BitTTI(paramName))
	        	{
	        		NeTxTTIParameter tti = new NeTxTTIParameter(15);
		        	
		        	if(section_format) 
		        	{
		        		if(paramName.equalsIgnoreCase("AEndTrailTraceActualTx") || paramName.equalsIgnoreCase("AEndTrailTraceExpectedRx") || 
		        				paramName.equalsIgnoreCase("ZEndTrailTraceExpectedRx") || paramName.equalsIgnoreCase("ZEndTrailTraceActualTx")) 
		        		{
		        			
		        			// In section format the A and Z end values go back to decimal, the
		        			// reverse of the hex encoding in createTxData_T. A single character
		        			// becomes the decimal code of the first converted character, for
		        			// example a character A gives "65". Longer non-blank values go through
		        			// convertToDecimal, and blank ones are kept as they are.
		        			if(paramValue.length() == 1)
		        			{
		        				paramValue = tti.convertToASCII(paramValue);
		        				int c = (int) paramValue.charAt(0);
		        				paramValue = Integer.toString(c);
		        			}
		        			else if (StringUtils.isNotBlank(paramValue)) 
		        			{
		        				paramValue = tti.convertToDecimal(paramValue);
		        			}
		        		}
		        		else
		        		{
		        			paramValue = tti.convertToASCII(paramValue);
		        		}
		        	}
		        	else 
		        	{
		        		paramValue = tti.convertToASCII(paramValue);
		        	}
	        	} 
	        	else if(TransmissionParamConfigurationImpl.is64BitTTI(paramName))
	        	{ 
	        		// 64-bit TTI names use a 32-character helper, and section format is not
	        		// applied to them.
	        		NeTxTTIParameter tti = new NeTxTTIParameter(32);
		        	paramValue = tti.convertToASCII(paramValue);        		
	        	}
	        	tx.setTransmissionParameter(paramName,paramValue);
	        	
	        	if(paramName.equalsIgnoreCase("fectype"))
	        	{
	        		// fectype is also stored as clientFecType; createTxData_T turns clientFecType
	        		// back into fectype when building.
	        		tx.setTransmissionParameter("clientFecType",paramValue);
	        	}
	        	
	        	if(TransmissionParamConfigurationImpl.is32BitTTI(paramName) || 
						TransmissionParamConfigurationImpl.is64BitTTI(paramName))
	        	{
	        		// Trail trace parameters are marked enabled after being set, as the path trace
	        		// fields are above.
	        		tx.modifyParameter(tx.findParameter(paramName), "enabled");
	        	}
			}
		}
		
		
		if( xmnData.secondaryTxDataList != null )
		{
			for(int x=0; x< xmnData.secondaryTxDataList.length; x++)
			{		
				if(xmnData.secondaryTxDataList[x].txParameters != null)
				{
                    for(int y=0; y<xmnData.secondaryTxDataList[x].txParameters.length; y++ )
                    {
                        String theName = xmnData.secondaryTxDataList[x].txParameters[y].name;

                        if (theName != null) {
                            // getContainer reads the field, which still holds the list from before
                            // this update, because the field is only replaced at the end. So the
                            // container copy without a rate depends on the earlier state, not on
                            // what this update has added so far.
                            if (theName.equalsIgnoreCase("container")
                                    && this.getContainer() == null) {
                                tx.setTransmissionParameter(xmnData.secondaryTxDataList[x].txParameters[y].name, xmnData.secondaryTxDataList[x].txParameters[y].value);
                            }
                        }

                        //TTI parameters are converted to ASCII and enabled.
                        if(TransmissionParamConfigurationImpl.is32BitTTI(theName) || TransmissionParamConfigurationImpl.is64BitTTI(theName))
	  					{
			  				NeTxTTIParameter tti = new NeTxTTIParameter(15);
			  				String value = tti.convertToASCII(xmnData.secondaryTxDataList[x].txParameters[y].value);
			  				    		
			  				// Secondary entries are stored with their own rate, so createTxData_T
			  				// regroups them into the same rate buckets.
			  				tx.setTransmissionParameter(theName, value, xmnData.secondaryTxDataList[x].txRate);
			  				tx.modifyParameter(tx.findParameter(theName, xmnData.secondaryTxDataList[x].txRate), "enabled");
	  					}
	  					else
	  					{
	  						tx.setTransmissionParameter(xmnData.secondaryTxDataList[x].txParameters[y].name, xmnData.secondaryTxDataList[x].txParameters[y].value, xmnData.secondaryTxDataList[x].txRate);
	  					}
                    }
				}
			}	
		}
		
		// The list and the source are swapped in only here; an exception earlier in the method
		// leaves the old state in place.
		transmissionParameterList = tx.getTransmissionParamList();
		connectionSource = xmnData.connectionSource;
	}
	
	/**
	 * Create the list of tx parameters based on given TransmissionDataHolder input
	 * @param xmnDataHolder data containing tx parameters
	 */
	public void update(TransmissionData_THolder xmnDataHolder, boolean isGxNe)
	{
		if (xmnDataHolder == null) return;
		if (xmnDataHolder.value == null) return;
	
		TransmissionData_T xmnData = xmnDataHolder.value;
		
		boolean section_format = false;
		
		TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl();
		
		String 	paramName = "",
    			paramValue = "";
		
		isUnidirectional = false;
		
		if(xmnData.connectionDirection.value==ConnectionDirection_T.CD_UNI.value)
		{
			isUnidirectional = true;
		}
		
		//aToZPathTraceId and zToAPathTraceId
		if (xmnData.aToZPathTraceId != null && xmnData.aToZPathTraceId.trim().length() > 0)
		{
			NeTxTTIParameter tti = new NeTxTTIParameter(15);
			String value = xmnData.aToZPathTraceId;
			// For GX the ID is stored exactly as received.
			if(!isGxNe)
			{
				value = tti.convertToASCII(xmnData.aToZPathTraceId);
			}
			
			tx.setTransmissionParameter("TrailTraceActualTx", value);
			tx.modifyParameter(tx.findParameter("TrailTraceActualTx"), "enabled");
		}
			
		if (xmnData.zToAPathTraceId != null && xmnData.zToAPathTraceId.trim().length() > 0)
		{
			NeTxTTIParameter tti = new NeTxTTIParameter(15);
			String value = xmnData.zToAPathTraceId;
			if(!isGxNe)
			{
				value = tti.convertToASCII(xmnData.zToAPathTraceId);
			}
			
			tx.setTransmissionParameter("TrailTraceExpectedRx", value);
			tx.modifyParameter(tx.findParameter("TrailTraceExpectedRx"), "enabled");
		}
			
		// Path trace id mode
		if( xmnData.pathTraceIdMode != null )
		{
			switch( xmnData.pathTraceIdMode.value() )
			{
				case 4:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "sourceEnabled"); 
					break;
				}
				case 5:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "destinationEnabled");
					break;
				}
				case 6:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "enabled");
					break;
				}
				case 2:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "disabled");
					break;
				}
				case 1:
				{
					tx.setTransmissionParameter("TrailTraceMonitor", "Enabled");
					break;
				}
				default:
					// do nothing
			}
		}
		
		if( xmnData.miscTransmissionParameters != null )
		{	
			for(int x=0; x<xmnData.miscTransmissionParameters.length;x++)
			{
				paramName = xmnData.miscTransmissionParameters[x].name;
				paramValue = xmnData.miscTransmissionParameters[x].value;
				
				if (paramName.equalsIgnoreCase("TrailTraceExpectedRxMode") && paramValue != null && (paramValue.equalsIgnoreCase("1")) )
			    {
					section_format = true;
			    }
				
				if("isD5X500Assoc".equalsIgnoreCase(paramName))
				{
					setD5X500Assoc(Boolean.valueOf(paramValue));
					
				}
			}
			
			for(int x=0; x<xmnData.miscTransmissionParameters.length;x++)
			{
				String nm =  xmnData.miscTransmissionParameters[x].name;
				
				if( (nm != null) && nm.equals("TrailTraceExpectedRx") )
				{
					continue;
				}
				else if( (nm != null) && nm.equals("TrailTraceActualTx") )
				{
					continue;
				}
				
				paramName = xmnData.miscTransmissionParameters[x].name;
	        	paramValue = xmnData.miscTransmissionParameters[x].value;//Distinguish between 32 bit TTI and 64 bit TTI.
	        	
	        	if(TransmissionParamConfigurationImpl.is32BitTTI(paramName))
	        	{
	        		NeTxTTIParameter tti = new NeTxTTIParameter(15);
		        	
		        	if(section_format) 
		        	{
		        		if(paramName.equalsIgnoreCase("AEndTrailTraceActualTx") || paramName.equalsIgnoreCase("AEndTrailTraceExpectedRx") || 
		        				paramName.equalsIgnoreCase("ZEndTrailTraceExpectedRx") || paramName.equalsIgnoreCase("ZEndTrailTraceActualTx")) 
		        		{
		        			
		        			// The decimal conversion of A and Z end values in section format
		        			// happens whether or not the NE is GX.
		        			if(paramValue.length() == 1)
		        			{
		        				paramValue = tti.convertToASCII(paramValue);
		        				int c = (int) paramValue.charAt(0);
		        				paramValue = Integer.toString(c);
		        			}
		        			else if (StringUtils.isNotBlank(paramValue)) 
		        			{
		        				paramValue = tti.convertToDecimal(paramValue);
		        			}
		        		}
		        		else if (!isGxNe)
		        		{
		        			paramValue = tti.convertToASCII(paramValue);
		        		}
		        	}
		        	else if (!isGxNe)
		        	{
		        		paramValue = tti.convertToASCII(paramValue);
		        	}
	        	} 
	        	else if(TransmissionParamConfigurationImpl.is64BitTTI(paramName))
	        	{ 
	        		NeTxTTIParameter tti = new NeTxTTIParameter(32);
		        	// For GX a 64-bit TTI value is stored unconverted.
		        	if(!isGxNe)
		        	{
		        		paramValue = tti.convertToASCII(paramValue);
		        	}
	        	}
	        	tx.setTransmissionParameter(paramName,paramValue);
	        	
	        	if(paramName.equalsIgnoreCase("fectype"))
	        	{
	        		tx.setTransmissionParameter("clientFecType",paramValue);
	        	}
	        	
	        	if(TransmissionParamConfigurationImpl.is32BitTTI(paramName) || 
						TransmissionParamConfigurationImpl.is64BitTTI(paramName))
	        	{
	        		tx.modifyParameter(tx.findParameter(paramName), "enabled");
	        	}
			}
		}
		
		
		if( xmnData.secondaryTxDataList != null )
		{
			for(int x=0; x< xmnData.secondaryTxDataList.length; x++)
			{		
				if(xmnData.secondaryTxDataList[x].txParameters != null)
				{
			
	                for(int y=0; y<xmnData.secondaryTxDataList[x].txParameters.length; y++ )
	                {
	                	String theName = xmnData.secondaryTxDataList[x].txParameters[y].name;
	                	
	                	if (theName != null) {
							if (theName.equalsIgnoreCase("container")
									&& this.getContainer() == null) {
								tx.setTransmissionParameter(xmnData.secondaryTxDataList[x].txParameters[y].name,
										xmnData.secondaryTxDataList[x].txParameters[y].value);
							}
						}
	                	
	                	//TTI parameters are converted to ASCII and enabled.
	                	if(TransmissionParamConfigurationImpl.is32BitTTI(theName) || TransmissionParamConfigurationImpl.is64BitTTI(theName))
        				{
		  					// Secondary trail trace values are converted to ASCII here even for GX
		  					// NEs, unlike the main-level ones.
		  					NeTxTTIParameter tti = new NeTxTTIParameter(15);
		  					String value = tti.convertToASCII(xmnData.secondaryTxDataList[x].txParameters[y].value);
		  					    		
		  					tx.setTransmissionParameter(theName, value, xmnData.secondaryTxDataList[x].txRate);
		  					tx.modifyParameter(tx.findParameter(theName, xmnData.secondaryTxDataList[x].txRate), "enabled");
        				}
        				else
        				{
        					tx.setTransmissionParameter(xmnData.secondaryTxDataList[x].txParameters[y].name, xmnData.secondaryTxDataList[x].txParameters[y].value, xmnData.secondaryTxDataList[x].txRate);
        				}
                	}
                }
			}	
		}
		
		// As in the other update, state changes only when the whole structure has been read.
		transmissionParameterList = tx.getTransmissionParamList();
		connectionSource = xmnData.connectionSource;
	}
	
	
	/**
	 * Retrieve the tx parameter value, given the tx parameter (key)
	 */
	public String getTransmissionParameterValue(String parameterName)
	{
		// Linear scan returning the first case-insensitive name match. Because a stored value may
		// be null, a null result can mean either a missing name or a null value.
		if (parameterName == null) return null;
		
		for(int x=0; x<transmissionParameterList.size(); x++) {
			
			if(transmissionParameterList.get(x) instanceof NeTxParameter) {
				
				NeTxParameter info = (NeTxParameter) transmissionParameterList.get(x);
				
				if (info != null ) 	{
					
					String name = info.getName();
					String value = info.getValue();
					
					if( (name != null) && (name.equalsIgnoreCase(parameterName)) ) {
						return value;
					}
				}
			}
		}
		
		//NO parameter found with the given name
		return null;
	}
	
	//**********************************************************************
    // Function: removeParameter
    //**********************************************************************
    private void removeParameter(String paramName)
    {
        // Builds a new list instead of removing in place, which avoids shifting indices during the
        // loop. Every entry with exactly that name is dropped, duplicates included. Objects of
        // other types and entries with null names are kept.
        ArrayList<Object> arr = new ArrayList<Object>();
        for(int x=0; x<transmissionParameterList.size(); x++)
        {
        	if(transmissionParameterList.get(x) instanceof NeTxParameter)
        	{
        		NeTxParameter param = (NeTxParameter)transmissionParameterList.get(x);
        	
        		if( param.getName() != null)
        		{
        			if( param.getName().equals(paramName))
        			{
        				continue;
        			}
        		}
        	}
        	arr.add(transmissionParameterList.get(x));
        }
        transmissionParameterList = arr;
    }

}
