/*
 * Turns per-NE attribute maps into NeObject entries for the routing display REST model.
 * processNodeData fetches the maps for a layout through WdmSonetNodeDataRequestor. mapNeData
 * builds one NeObject per map from several sources: attribute keys in the map, node sizes from the
 * component manager's node views, grid positions from gridMap, and an alarm severity rolled up
 * from the ports whose neId matches. When currentRoute is "true", mapNeData re-sorts the result by
 * grid column. A static table, filled once in the static initializer, maps a "width,height" pixel
 * key from getDimensionKey to a Wdm_NodeDimension row-by-column value.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ActivityState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CfgDownload;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CommsState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ManagementType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NodeDimension;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetNodeDataRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.RoutingDisplayDataMap;
import com.lucent.oms.xml.LayoutData.LayoutData_T;

import guira.data.RAGUIInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("RDNeObjectHelper")
public class RDNodeObjectHelper extends NEObjectHelper {

	/**
	 * Shared by every call on this instance; it reads names, ids, model names, versions and grid
	 * locations out of the attribute maps.
	 */
	RoutingDisplayDataMap dataMapUtils = new RoutingDisplayDataMap();
	Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	NECapabilityManagerImpl necManager=new NECapabilityManagerImpl();
	LayoutData_T layoutData=new LayoutData_T();
	
	
	/**
	 * Prefix of the gridMap keys for NEs; mapNeData builds the same key with a literal, so NE id 7
	 * is looked up as "ne7".
	 */
	protected final static String KEYPREFIX_NE = "ne";
	public final static int HT_ROW_SPACING = 10;
	public final static int HT_NE_LABEL = 30;
	 
	// Delegates to WdmSonetNodeDataRequestor, which returns one attribute map per NE
		public List<HashMap<String, Object>> processNodeData(LayoutData_T layoutData ){
		// A new requestor is created per call, so no requestor state carries over between calls.
		WdmSonetNodeDataRequestor nodeData=new WdmSonetNodeDataRequestor();
		// Keeps the layout of the most recent call on the instance before delegating; each call
		// replaces it.
		this.layoutData=layoutData;
		return nodeData.processNodeData(layoutData);	
				
		}

/**
 * Converts the raw NE data list and maps it to NE objects.
 * 
 * @param neDataList
 * @param ports
 * @param componentManager
 * @param gridMap
 * @param currentRoute
 * @param conn
 * @return
 */
	
	@Deprecated
	public List <BaseObject> createNEObjects (ArrayList<HashMap> neDataList,
			                  List<PortObject> ports,
			                  WdmSonetGLComponentManager componentManager,
			                  HashMap<String, Point> gridMap,
			                  String currentRoute,
			                  String conn)

			{
			         
			 // The raw HashMap list is first copied into typed String-to-Object maps so the typed
			 // mapNeData overload can read it.
			 List<HashMap<String, Object>> convertedMap = dataMapUtils.toListofHashMapofStringObject(neDataList);
			       // The conn argument is passed through as the connection frequency that every
			       // resulting NeObject carries.
			       return mapNeData(convertedMap,  ports,  componentManager,  gridMap, currentRoute, conn) ;

			}




		
		public List <BaseObject> mapNeData (List<HashMap<String, Object>> neDataList,
						                    List<PortObject> ports,
						                    WdmSonetGLComponentManager componentManager,
						                    HashMap<String, Point> gridMap,String currentRoute,
						                    String connFreq)
	
						{
						// Holds one NeObject per input map, in input order; this is what is
						// returned unless current-route ordering applies.
						List <BaseObject> nes = new ArrayList<>(); 
						// Filled only in current-route mode, where it replaces nes as the result.
						List <BaseObject> orderedNeList = new ArrayList<>();
						for ( int i = 0; i < neDataList.size(); i++)
						{
						         
						        // The whole list goes along with each single map because the
						        // per-NE overload looks up the NE's software version across all
						        // entries.
						        nes.add (mapNeData(neDataList.get(i),neDataList,  ports, componentManager,  gridMap, currentRoute,connFreq) );
						}
						
			
						// Compared case-insensitively, so "TRUE" also triggers ordering; any other
						// value returns nes unchanged, and a null currentRoute throws
						// NullPointerException.
						if(currentRoute.equalsIgnoreCase("true")){
							// Outer index i stands for a column number from 0 to n-1, and the
							// inner loop appends every NE whose column equals i. Example: three
							// NEs at columns 2, 0, 1 come out in the order second, third, first.
							// NEs sharing a column keep their input order. An NE whose column is
							// negative or not below the NE count is left out of the result. The
							// cost is n squared comparisons.
							for(int i=0;i<nes.size();i++){
							 for(int j=0;j<nes.size();j++){
						    // The cast holds because the per-NE overload builds every element as
						    // an NeObject.
						    NeObject orderlist=	(NeObject) nes.get(j);
						HashMap<String,String> orderlistPos= orderlist.getPosition();
						// The position map must hold "col" as a decimal string; a missing or
						// non-numeric value makes parseInt throw NumberFormatException.
						String orderlistCol=orderlistPos.get("col");
						
						
						int col=Integer.parseInt(orderlistCol);
						if(col==i)
						orderedNeList.add(nes.get(j));
							}
						}
                return  orderedNeList;
							
							
						}
						else{
                       return  nes;
						}
		}
		
		
		/**
		 * Builds one NeObject from a single attribute map. The steps are order-dependent: type
		 * fields are set before the model, OCS, PHN and comms state that read them. Sizes are
		 * looked up by GUI label before NeName is overwritten with the composite node name near
		 * the end. The R2 type refinement comes after the fields derived from the unrefined type.
		 */
		public BaseObject mapNeData (HashMap<String, Object> attrMap, 
									List<HashMap<String, Object>> neDataList,
									List<PortObject> ports,
									WdmSonetGLComponentManager componentManager,
									HashMap<String, Point> gridMap,String currentRoute,
									String CurrentConnFreq)
				{
										 
										 // Map the data that pertains to a NE here. 
										 NeObject obj = NeObject.getNeObject();
										 
										 // The GUI label is also the name used below to find the
										 // node view for size and grid dimension.
										 obj.setGuiLabel (dataMapUtils.getNeNameFromMap(attrMap));
										 
										 obj.setId( dataMapUtils.getNeIdFromMap(attrMap));
										 // The key is computed only after the id and label have
										 // been set on the object.
										 obj.setKey( obj.calculateKey());

										 obj.setNeId(obj.getId());
										 obj.setNeName(obj.getGuiLabel());
										 obj.setInternalNeType( dataMapUtils.getInternalModelNameFromMap(attrMap));
										 // The NE type comes from both the NE id and the internal
										 // model name; the model, OCS, PHN and config-download
										 // checks below all read this value.
										 obj.setNeType( dataMapUtils.getWdmNeType(obj.getNeId(), obj.getInternalNeType()).toString());
										 // Needs the NE type: a BBOX type whose map model is "NA"
										 // is reported as "VNE".
										 obj.setNeModel( getModelNameFromMap(attrMap,obj.getNeType()));
										 obj.setIsOCS( getIsOCS(obj.getNeType()));
										 obj.setIsPHN( getIsPHN(obj.getNeType()));
										 // At this point NeName still equals the GUI label, which
										 // is the name the component manager is asked for; after
										 // the reassignment further down it would be the composite
										 // node name.
										 obj.setSize( this.getNEDimension(obj.NeName, componentManager));
										 // Triggers a second node-view lookup for the same name;
										 // an unknown node yields a 0x0 size and therefore the
										 // default ND_2RowX3Col.
										 obj.setNodeGridDim( this.getNodeGridDimension(obj.NeName, componentManager).toString());
										 // The key is "ne" plus the NE id, e.g. id 12 gives
										 // "ne12"; the current-route ordering later reads the
										 // "col" entry of this map.
										 obj.setPosition( dataMapUtils.getGridLocation("ne"+obj.getNeId(), gridMap));
										 obj.setEmlNeType( obj.getNeType());
										 // The activity state is always set to AS_ACTSTATENA here,
										 // whatever the map holds.
										 obj.setActivityState( Wdm_ActivityState.AS_ACTSTATENA.toString());
										 // The internal NE type, not the mapped type, is passed as
										 // the neType argument, so the BBOX test looks at the
										 // internal name.
										 obj.setCommsStatus( this.getCommsState(obj.getNeModel(), obj.getInternalNeType(), getCommStateFromMap(attrMap)).toString());
								    	 obj.setManagementType( getManagementTypeFromMap(attrMap).toString());
								    	 obj.setBelongsToCompositeNode( getBelongsToCompositeNodeFromMap(attrMap).toString()) ;
                                    	obj.setCompositeNodeName(	getCompositeNodeNameFromMap(attrMap)) ;
										 // The roll-up also writes alarmSeverity directly on obj,
										 // and its return value is then set again through the
										 // setter.
										 obj.setAlarmSeverity(setNeAlarmSeverityFromHsaOnPorts(obj,ports));
									 
										obj.setNadString(getNadString(attrMap));
										// Types for which RAGUIInfo answers "No" (in any letter
										// case) get CD_NA without reading the map; for all other
										// types the map must hold a Boolean isConfigDownload.
										if (isConfigDownloadStatusSupported(obj.getNeType()).equalsIgnoreCase("No"))
										{
											
										obj.setConfigDownloadStatus("CD_NA");
							    	
										}
										else{
										obj.setConfigDownloadStatus(getConfigDownloadStatusFromMap(attrMap).toString());
										}
										// The version is found by NE id across the full data list
										// rather than from this NE's own map.
										obj.setSwVersion( dataMapUtils.getNeVersionFromNeObject(obj.getNeId(), neDataList));
										// Only the exact version string "R2.0" refines the type.
										// Fields derived earlier, such as emlNeType, isOCS and
										// isPHN, keep the unrefined type.
										if(obj.getNeType().equals(WdmNeType.Wdm1830PSS_32.toString()) && obj.getSwVersion().equals("R2.0"))
												obj.setNeType(WdmNeType.Wdm1830PSS_32_R2.toString()); 
										obj.setNprNeId(getNprNeIdFromMap(attrMap));
										obj.setNprComponentNeId(getNprComponentNeIdFromMap(attrMap));
										// From here on NeName holds the composite node name, which
										// is "NA" when the map has no compositeNodeName.
										obj.setNeName(obj.getCompositeNodeName());
										
										// The same connection frequency and current-route flag are
										// stamped on every NE of one mapNeData call.
										obj.setConnFrequency(CurrentConnFreq);
										obj.setIsCurrentRouteRD(currentRoute);
										obj.setIsGMREEnabled(getGMREEnabledFromMap(attrMap));
									
										return obj;
				   }			
		 
	
		/**
		 * Returns width and height as decimal strings, e.g. a 136x195 node gives
		 * {"width"="136","height"="195"}.
		 */
		protected HashMap <String,String> getNEDimension (String neName, WdmSonetGLComponentManager componentManager) {
					 
					  HashMap <String, String> neDimData = new HashMap <String,String> ();		 
					  // getDimension falls back to 130x105 only when the lookup throws; an unknown
					  // node name yields 0x0 instead.
					  Dimension neDim = this.getDimension(neName, componentManager);		 
					  neDimData.put ("width", String.valueOf(neDim.width));
					  neDimData.put ("height", String.valueOf(neDim.height));
					  return neDimData;
		 };
		  

		 /**
		  * Rolls up the states of this NE's ports into one NE severity. Ports are matched by equal
		  * neId, so each port's neId must be non-null. The distinct port states are gathered into
		  * a set and tested from most to least severe. Example: ports in AS_MINOR and AS_CRITICAL
		  * give AS_CRITICAL. With no matching ports, or only unlisted states, the field is left as
		  * it was and returned unchanged.
		  */
		 public String setNeAlarmSeverityFromHsaOnPorts(NeObject neObj, List<PortObject> ports){
				List<PortObject> portList = new ArrayList<>();
				portList =ports;
				List<BaseObject> currNePortList = new ArrayList<>();
				HashSet<String> alarmSevSet = new HashSet<String>();
				for (Iterator<PortObject> it1 = portList.iterator(); it1.hasNext();)
				{
					PortObject portObj = it1.next();
					if (portObj.neId.equals(neObj.NeId))
					{
						currNePortList.add(portObj);
					}
				}
				for (Iterator<BaseObject> it2 = currNePortList.iterator(); it2.hasNext();)
				{
					PortObject portObj= (PortObject) it2.next();   
					// A set is enough because only the presence of each state matters, not how
					// many ports carry it.
					alarmSevSet.add(portObj.portAlarmState); 
				}
			
				// The order of the branches is the precedence: CRITICAL, then PROMPT or MAJOR as
				// MAJOR, then MINOR or DEFERRED as MINOR, then WARNING, INDETERMINATE, then
				// no-alarm states, then NA.
				if (alarmSevSet.contains("AS_CRITICAL" ) == true) { // if even one port is critical - neSev is critical
					neObj.alarmSeverity= "AS_CRITICAL";
					}
				else if ((alarmSevSet.contains("AS_PROMPT" ) == true) || (alarmSevSet.contains("AS_MAJOR" ) == true) ) { // if even one port is major -neSev is major
					neObj.alarmSeverity="AS_MAJOR";
					}
				else if ((alarmSevSet.contains("AS_MINOR" ) == true) || (alarmSevSet.contains("AS_DEFERRED" ) == true)  ) { // if even one port is minor - neSev is minor
					neObj.alarmSeverity= "AS_MINOR";
					}
				else if (alarmSevSet.contains("AS_WARNING" ) == true) { // if even one port is warning - neSev is warning
					neObj.alarmSeverity= "AS_WARNING";
					}
				else if (alarmSevSet.contains("AS_INDETERMINATE" ) == true) {
					neObj.alarmSeverity= "AS_INDETERMINATE";
					}
				else if ((alarmSevSet.contains("AS_INFO" ) == true)   || 
						 (alarmSevSet.contains("AS_NOALARM" ) == true)  ||
						 (alarmSevSet.contains("AS_CLEARED" ) == true)  ) { 
					neObj.alarmSeverity= "AS_NOALARM";
					}
				else if (alarmSevSet.contains("AS_NA" ) == true) { 
					neObj.alarmSeverity="AS_NA";
					}
			// When no branch matched, this returns whatever severity neObj already carried.
			return  neObj.alarmSeverity;	
		}
		  
		  /**
			* Gets the dimension of the Node object with the specified name.
			* 
			* @param neName the name of the Node
			* @return the Dimension of the named Node
			*/
		   protected Dimension getDimension (String neName, WdmSonetGLComponentManager componentManager) {
			   Dimension nodeDim = null;
			   
			   try {
			      nodeDim = this.getNodeDimension (neName, componentManager);
			   } catch (Exception e) {
			      nodeDim = new Dimension (130, 105);
			   }
			   return nodeDim;
		   }
		  
		  /**
			* Gets the Wdm_NodeDimension enum for the Node with the specified name.
			* This enum is used for a convenient way of obtaining the row and col grid count
			* for a particular Node.
			* 
			* @param neName the name of the Node
			* @return the Wdm_NodeDimension enum value for the Node
			*/
		   	protected Wdm_NodeDimension getNodeGridDimension (String neName, WdmSonetGLComponentManager componentManager) {
		   		Wdm_NodeDimension nodeDimEnum = Wdm_NodeDimension.ND_2RowX3Col;         // default value
		      	Dimension nodeDim = this.getNodeDimension (neName, componentManager);
		      
		    	int width = (int) nodeDim.getWidth();
			   	int height = (int) nodeDim.getHeight();
			   	Object obj = _dimensionToEnumMap.get (getDimensionKey (nodeDim));
			   
			   	if ( obj != null ) {
			   		nodeDimEnum = (Wdm_NodeDimension) obj;
			   	}
			   return nodeDimEnum;
		   }
		 
		  
		  /**
			* Get the dimension for the node with the specified name from the wdmSonetGLComponentManager object 
			* 
			* @param neName name of the node
			* @return a Dimension representing the given Node
			*/
		  protected Dimension getNodeDimension (String neName, WdmSonetGLComponentManager componentManager) {
				Dimension nodeDim = null;
		    WdmSonetGLNodeView nodeView = componentManager.getNodeViewForNodeName (neName);

		    nodeDim = new Dimension ();
			if(nodeView !=null )
			 nodeDim = nodeView.getDimensions ();

		    return nodeDim;
		  }
		  
		

		         /**
		          * A missing key counts as false; a value that is not a Boolean throws
		          * ClassCastException.
		          */
		         protected Boolean getBelongsToCompositeNodeFromMap(HashMap<String, Object> attrMap){
		        	 Boolean belongsToCompositeNode =  (Boolean) attrMap.get("belongsToCompositeNode");
                     if(belongsToCompositeNode == null){
			                    belongsToCompositeNode = false;
                         }
				                 return belongsToCompositeNode;
		            }
		
		
		         /**
		          * Any non-null value is converted with toString; a missing key gives "NA", which
		          * mapNeData then uses as the NE name.
		          */
		         protected String getCompositeNodeNameFromMap(HashMap<String, Object> attrMap){
			             Object compositeNodeName =  attrMap.get("compositeNodeName");
			                 if(compositeNodeName == null){
			                     compositeNodeName = "NA";
			                 }
			               return compositeNodeName.toString();
		            }

		         /**
		          * The initial CS_DOWN is always replaced, since every branch assigns. If neType
		          * contains "BBOX" (case-sensitive), the given state is kept only when neModel
		          * contains "TDMX"; otherwise the result is CS_NA. Any other type keeps the given
		          * state. Example: type "XBBOX" with model "VNE" gives CS_NA. Null arguments throw
		          * NullPointerException.
		          */
		         public static Wdm_CommsState getCommsState(String neModel,String neType,Wdm_CommsState commState) 
		         {
		 	        Wdm_CommsState newCommsState=Wdm_CommsState.CS_DOWN;
		 	        if (neType.contains("BBOX"))
		 	        { 
		 	           if (neModel.contains("TDMX"))
		 	            newCommsState = commState ;
			                 else
			                newCommsState = Wdm_CommsState.CS_NA ;
		 	        }   
		 	        else
		 	            newCommsState = commState ;
		 	        
		 	        return newCommsState;
		 	    }	

		         protected String isConfigDownloadStatusSupported(String neType){
		        	    String res = "No";	 	        	
		    	        // The type is upper-cased before the query, and the answer from the
		    	        // RAGUIInfo singleton replaces the "No" default as is.
		    	        res = RAGUIInfo.getInstance().isConfigDownloadStatusSupported(neType.toUpperCase());
		    		 	return res;
		    		 	 }
		    
		         protected String getNprNeIdFromMap(HashMap<String, Object> attrMap){
			             Object nprNeId =  attrMap.get("nprNeId");
			                 if(nprNeId == null){
					             // A missing NPR NE id is reported as the string "-1"; present
					             // values go through toString.
					             nprNeId = "-1";
			                 }
			          return nprNeId.toString();
			         
		            }

		    	

		         
			         protected Wdm_ManagementType getManagementTypeFromMap(HashMap<String, Object> attrMap){
                    	 Object managementType =  attrMap.get("managementType");
	                 // The map must hold managementType; if it is missing, the toString call
	                 // throws NullPointerException.
	                 return getManagementType(managementType.toString());
		            }


		         protected Wdm_CommsState getCommStateFromMap(HashMap<String, Object> attrMap){
	            	 Object commStatus =  attrMap.get("commStatus");
		                 // The map must hold commStatus; if it is missing, the toString call
		                 // throws NullPointerException.
		                 return getCommState(commStatus.toString());
			         
			    }
		    
		         protected String getNadString(HashMap<String, Object> attrMap){
	            	 // A missing meAreaName returns null; a non-String value throws
	            	 // ClassCastException.
	            	 return (String) attrMap.get("meAreaName");
			         
			    }

		
		         protected Wdm_CfgDownload getConfigDownloadStatusFromMap(HashMap<String, Object> attrMap){
	            	 Wdm_CfgDownload  configDownloadState=Wdm_CfgDownload.CD_DISABLED;
	            	 Boolean    state =  (Boolean) attrMap.get("isConfigDownload");
				              // The Boolean is unboxed, so a missing isConfigDownload throws
				              // NullPointerException; true gives CD_ENABLED, and false keeps
				              // CD_DISABLED.
				              if(state){
				            	  configDownloadState = Wdm_CfgDownload.CD_ENABLED;
				              }
				return configDownloadState;
			         
			    }
		         
		
		


		         protected String getGMREEnabledFromMap(HashMap<String, Object> attrMap){
			             Object isGMREEnabled =  attrMap.get("isGMREEnabled");
			                 if(isGMREEnabled == null){
			            	   // The default is the string "false", so the caller always gets a
			            	   // string; a Boolean value becomes "true" or "false" through
			            	   // toString.
			            	   isGMREEnabled = "false";
			                 }
			          return isGMREEnabled.toString();
			         
			    }
		  
		         protected String getNprComponentNeIdFromMap(HashMap<String, Object> attrMap){
			             Object nprComponentNeId =  attrMap.get("nprComponentNeId");
			                 if(nprComponentNeId == null){
			                	 // A missing component NE id is reported as "NA".
			                	 nprComponentNeId = "NA";
			                 }
			          return nprComponentNeId.toString();
			         
			    }
		
		         public String getIsOCS(String neType){
	                  String isOCS = "false";
			                 // Only an exact, case-insensitive match counts, so "Wdm1830PSS_32"
			                 // gives "false" here.
			                 if(neType.equalsIgnoreCase("Wdm1830PSS")){
			                	 isOCS= "true";
			                 }
			          return isOCS;			         
			      }
		  
		 
		         public String getIsPHN(String neType){
		             String isPHN = "false";
				                 // mapNeData calls this before the R2 refinement, so an NE later
				                 // refined to the R2 type still gets "true".
				                 if(neType.equalsIgnoreCase("Wdm1830PSS_32")){
				                	 isPHN= "true";
				                 }
				          return isPHN;			       
		      
				       }

    
	/**
	 * Extracts and returns the NE Model String from the given HashMap.
	 * This will return a string value of "VNE" for a BBOX NE whose model is "NA".
	 * Otherwise, will return the string of the NE Model found.
	 * 
	 * @param attrMap the HashMap of attributes for this Map
	 * @param neType string representation of the neType
	 * @return the String name of the model data
	 */
	protected String getModelNameFromMap(HashMap<String, Object> attrMap, String neType) {
		Object neModel = attrMap.get ("neModel");

		// The BBOX substitution is tested before the null check; "NA".equals also tolerates a null
		// model.
		if (neType.contains("BBOX") && "NA".equals(neModel))
			neModel = "VNE";

		// A missing neModel becomes "", which also keeps the TDMX test in getCommsState from
		// failing on a null model.
		if (neModel == null) {
			neModel = "";
		}
		return neModel.toString();
	}  	

	/**
	 * Static field initializers and static blocks run in textual order, so this map must stay
	 * declared above the static block that fills it.
	 */
	static HashMap <String,Wdm_NodeDimension> _dimensionToEnumMap = new HashMap <String,Wdm_NodeDimension>();

    public static final int HT_OFFSET = 49;
    /**
     * Heights grow by 65 px per row from 2 to 6 rows (130, 195, 260, 325, 390); 7 rows is 425.
     */
    public static final int HT_2ROWS  = 130;
	public static final int HT_3ROWS  = 195;
	public static final int HT_4ROWS  = 260;
	public static final int HT_5ROWS  = 325;
	public static final int HT_6ROWS  = 390;
    public static final int HT_7ROWS  = 425;
    public static final int HT_DEFAULT  = HT_2ROWS;
    /**
     * Indexed by row count, so ROW_SIZE[3] is 195; indices 0 and 1 hold -1.
     */
    public static final int[]  ROW_SIZE = {
    	-1,  -1,
    	HT_2ROWS, HT_3ROWS, HT_4ROWS, HT_5ROWS,
    	HT_6ROWS, HT_7ROWS};

    public static final int WD_OFFSET = 21;
    /**
     * Widths grow by 21 px per column from 4 to 16 columns (136 up to 388). Several column counts
     * then share one width: 16 to 23 are 388, 24 to 26 are 451, 27 and 28 are 519, and 29 to 34
     * are 661.
     */
    public final static int WD_3COLS      = 105;
    public static final int WD_4COLS      = 136;
    public static final int WD_5COLS      = 157;
    public static final int WD_6COLS      = 178;
	public static final int WD_7COLS      = 199;
	public static final int WD_8COLS      = 220;
	public static final int WD_9COLS      = 241;
	public static final int WD_10COLS     = 262;
	public static final int WD_11COLS     = 283;
	public static final int WD_12COLS     = 304;
	public static final int WD_13COLS     = 325;
	public static final int WD_14COLS     = 346;
	public static final int WD_15COLS     = 367;
	public static final int WD_16COLS     = 388;
	public static final int WD_17COLS     = 388;
	public static final int WD_18COLS     = 388;
	public static final int WD_19COLS     = 388;
	public static final int WD_20COLS     = 388;
	public static final int WD_21COLS     = 388;
	public static final int WD_22COLS     = 388;
	public static final int WD_23COLS     = 388;
	public static final int WD_24COLS     = 451;
	public static final int WD_25COLS     = 451;
	public static final int WD_26COLS     = 451;
	public static final int WD_27COLS     = 519;
	public static final int WD_28COLS     = 519;
	public static final int WD_29COLS     = 661;
	public static final int WD_30COLS     = 661;
	public static final int WD_31COLS     = 661;
	public static final int WD_32COLS     = 661;
	public static final int WD_33COLS     = 661;
	public static final int WD_34COLS     = 661;
    public static final int WD_DEFAULT    = WD_3COLS;
    /**
     * Indexed by column count, so COL_SIZE[5] is 157; indices 0 to 2 hold -1 and the last index is
     * 34.
     */
    public static final int[]  COL_SIZE = {
    	-1,  -1, -1, WD_3COLS, WD_4COLS, WD_5COLS,
    	WD_6COLS, WD_7COLS, WD_8COLS, WD_9COLS,
    	WD_10COLS, WD_11COLS, WD_12COLS, WD_13COLS,
    	WD_14COLS, 
    	WD_15COLS, WD_16COLS, WD_17COLS, WD_18COLS,
    	WD_19COLS, WD_20COLS, WD_21COLS, WD_22COLS,
    	WD_23COLS, WD_24COLS, WD_25COLS, WD_26COLS,
    	WD_27COLS, WD_28COLS, WD_29COLS, WD_30COLS,
    	WD_31COLS, WD_32COLS, WD_33COLS,  WD_34COLS
    };
    /**
     * 105x130, the same size that the table maps to ND_2RowX3Col.
     */
    public static final Dimension DEFAULT_NODE_DIMENSION = new Dimension(WD_DEFAULT, HT_DEFAULT);

 
    
       static {   
    	   // Each put registers one row-by-column value under its pixel key. Column counts that
    	   // share a width produce the same key, so the last put wins. For 3 rows, "388,195"
    	   // resolves to ND_3RowX23Col, "451,195" to ND_3RowX26Col and "519,195" to ND_3RowX28Col.
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX6Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_7COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX7Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX8Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_9COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX9Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_10COLS,HT_2ROWS)), Wdm_NodeDimension.ND_2RowX10Col);

    	   // Three-row entries cover 3 to 29 columns; two-row entries stop at 10 columns (262 px),
    	   // so a wider two-row node falls back to ND_2RowX3Col.
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX6Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_7COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX7Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX8Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_9COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX9Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_10COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX10Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_11COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX11Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_12COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX12Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_13COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX13Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_14COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX14Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_15COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX15Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_16COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX16Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_17COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX17Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_18COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX18Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_19COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX19Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_20COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX20Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_21COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX21Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_22COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX22Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_23COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX23Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_24COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX24Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_25COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX25Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_26COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX26Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_27COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX27Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_28COLS, HT_3ROWS)), Wdm_NodeDimension.ND_3RowX28Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_29COLS, HT_3ROWS)),  Wdm_NodeDimension.ND_3RowX29Col);

    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX6Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_7COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX7Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX8Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_9COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX9Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_10COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX10Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_11COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX11Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_12COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX12Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_13COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX13Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_14COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX14Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_15COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX15Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_16COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX16Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_17COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX17Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_18COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX18Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_19COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX19Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_20COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX20Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_21COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX21Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_22COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX22Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_23COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX23Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_24COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX24Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_25COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX25Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_26COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX26Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_27COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX27Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_28COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX28Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_29COLS, HT_4ROWS)), Wdm_NodeDimension.ND_4RowX29Col);

    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX6Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_7COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX7Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX8Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_9COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX9Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_10COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX10Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_11COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX11Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_12COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX12Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_13COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX13Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_14COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX14Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_15COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX15Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_16COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX16Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_17COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX17Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_18COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX18Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_19COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX19Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_20COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX20Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_21COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX21Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_22COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX22Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_23COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX23Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_24COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX24Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_25COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX25Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_26COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX26Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_27COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX27Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_28COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX28Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_29COLS, HT_5ROWS)), Wdm_NodeDimension.ND_5RowX29Col);
    	   
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX6Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_7COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX7Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX8Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_9COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX9Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_10COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX10Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_11COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX11Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_12COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX12Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_13COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX13Col);
    	   // For 6 rows only 3 to 13, 20 and 29 columns are registered; "388,390" resolves to
    	   // ND_6RowX20Col.
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_20COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX20Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_29COLS, HT_6ROWS)), Wdm_NodeDimension.ND_6RowX29Col);
    	   
    	   // For 7 rows only 3 to 6 columns are registered, all at a height of 425.
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_3COLS, HT_7ROWS)),  Wdm_NodeDimension.ND_7RowX3Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_4COLS, HT_7ROWS)),  Wdm_NodeDimension.ND_7RowX4Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_5COLS, HT_7ROWS)),  Wdm_NodeDimension.ND_7RowX5Col);
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_6COLS, HT_7ROWS)),  Wdm_NodeDimension.ND_7RowX6Col); 
    	   
    	   _dimensionToEnumMap.put( getDimensionKey(new Dimension(WD_8COLS, HT_2ROWS)), Wdm_NodeDimension.ND_2RowX8Col);
       }

    
  
	// Builds the "width,height" lookup key used by _dimensionToEnumMap
	protected static String getDimensionKey (Dimension dim) {
		// Width comes first, then height, e.g. Dimension(136, 195) gives "136,195". The static
		// initializer and the lookup both build keys here, so the format must stay the same for
		// both.
		StringBuilder s = new StringBuilder (20);

		s.append(Integer.toString (dim.width));
		s.append(",");
		s.append(Integer.toString (dim.height));

		return s.toString();
	}
	   
	
	
}
