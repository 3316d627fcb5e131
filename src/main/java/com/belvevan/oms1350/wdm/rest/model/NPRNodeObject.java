/*
 * Describes a node box for display, with node and NE ids, a name, a colour string and a
 * current-route flag. getNPRNodeObject builds a placeholder instance whose inherited id, key and
 * guiLabel are copied from its own fields.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.WdmNPRNodeBoxColor;

import java.util.HashMap;

public class NPRNodeObject extends BaseObject 
{
	 
	public String nodeId;
	public String neId;

     
	public String nodeName;         
	public String nodeColor;
	public String isCurrentRouteRD;         
	
	 static public final int HT_2ROWS = 130;
     static public final int WD_3COLS = 105;
     
     public static NPRNodeObject getNPRNodeObject()
     {
    	 HashMap <String,String> dummyDim = new HashMap<String, String>();
    	 dummyDim.put("w", String.valueOf(HT_2ROWS));
    	 dummyDim.put("h", String.valueOf(WD_3COLS));
    	 
    	 
    	 
    	 NPRNodeObject tmp = new NPRNodeObject();
    	 
    	 tmp.nodeName = "Test  NeName ";
    	 tmp.neId = "-1";
    	 tmp.nodeId = "-1";
    	 // The colour is stored as the enum's toString text, not as the enum itself.
    	 tmp.nodeColor = WdmNPRNodeBoxColor.NODEBOX_ONE.toString();
    	 // id and key copy nodeId ("-1") and guiLabel copies nodeName at this point. The setters
    	 // change only the node fields, so these copies do not follow later updates.
    	 tmp.id = tmp.nodeId;
    	 tmp.className = CLASS_NPR_NODE;
    	 tmp.guiLabel = tmp.nodeName;
    	 tmp.key = tmp.nodeId;
    	 tmp.isCurrentRouteRD = "false";
    	 
    	 return tmp;
     }
     
     
     
     
   public String getNodeId() {
           return nodeId;
    }


	public void setNodeId(String nodeId) {
           this.nodeId = nodeId;
    }


	public String getNeId() {
           return neId;
    }


	public void setNeId(String neId) {
           this.neId = neId;
     }


      public String getNodeName() {
           return nodeName;
     }


	 public void setNodeName(String nodeName) {
           this.nodeName = nodeName;
    }


	public String getNodeColor() {
          return nodeColor;
    }


	public void setNodeColor(String nodeColor) {
          this.nodeColor = nodeColor;
    }

	public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}


	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}
	
}
