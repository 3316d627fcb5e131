/*
 * Wraps one CurrentRouteView entry and orients an OduTrail against it: setOduTrail stores the
 * trail and at once works out which odu trail end is the route's start port and which is its end
 * port. The odu trail ends are matched first against the port-name part of the view's A and Z
 * labels, then against NE names, with the trail's own A-to-Z order as the last resort. Until
 * setOduTrail is called, the start and end fields keep their defaults of "" and -1. Labels are
 * split through ConnectionUtils.splitUserLabel.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;

/** Wraps a CurrentRouteView entry and, once an OduTrail is set, determines which end of the odu trail is the
 * start port and which is the end port of the route.
 *   */
public class RouteDataCurrentView {
    /**
     * May be null; the label and id getters then return "" and -1, and the NE-name fallback
     * compares against "".
     */
    CurrentRouteView currentRouteView;  

    public RouteDataCurrentView(CurrentRouteView crv) {
        currentRouteView = crv;
    }
        
    // OduTrail used to break apart the original ASON CurrentRouteView
    OduTrail oduTrail = null;  
    /**
     * Start and end fields are written only by initOduTrail, so they reflect the last trail passed
     * to setOduTrail.
     */
    String oduTrailStartPortName = ""; 
    Integer oduTrailStartPortId = -1;
    String oduTrailEndPortName = "";
    Integer oduTrailEndPortId = -1;

    /**
     * @return the oduTrail
     */
    public OduTrail getOduTrail() {
        return oduTrail;
    }

    /**
     * @param oduTrail the oduTrail to set
     */
    public void setOduTrail(OduTrail oduTrail) {
        // The trail must be set before initOduTrail runs, because the orientation reads this
        // field; a null trail makes initOduTrail throw when it calls getaEnd().
        this.oduTrail = oduTrail;
        this.initOduTrail();  // extract aEnd and zEnd labels/nodes,update fields in class
    }
    
    ConnectionUtils connUtils = new ConnectionUtils();
    
    /**
     * Returns the port-name part of the view's A label, not the full label, so the end matching in
     * initOduTrail compares odu trail ends against this shortened form.
     */
    public String getAPortLabel() {
        String result = "";
        if (currentRouteView != null) {
            result = getPortNameFromTPLabel(currentRouteView.getAportLabel());
        }
        return result;
    }
    
    public Integer getAPortId() {
        Integer result = -1;
        if (currentRouteView != null) {
            result = currentRouteView.getaPortId();
        }
        return result;
    }

    public String getZPortLabel() {
        String result = "";
        if (currentRouteView != null) {
            result = getPortNameFromTPLabel(currentRouteView.getZportLabel());
        }
        return result;
    }
    
    public Integer getZPortId() {
        Integer result = -1;
        if (currentRouteView != null) {
            result = currentRouteView.getzPortId();
        }
        return result;
    }    
    
    public String getOduTrailStartPortName() {
        return oduTrailStartPortName;
    }

    public Integer getOduTrailStartPortId() {
        return oduTrailStartPortId;
    }

    public String getOduTrailEndPortName() {
        return oduTrailEndPortName;
    }

    public Integer getOduTrailEndPortId() {
        return oduTrailEndPortId;
    }
        
    public void setOduTrailEndPortId(Integer oduTrailEndPortId) {
        this.oduTrailEndPortId = oduTrailEndPortId;
    }
    
    // creates a copy of the CRV with pseudo-connection ids, to pass in as custom filler object
    public CurrentRouteView createFakeCRV() {
        // Needs a non-null currentRouteView. Only the end-to-end trail id, resource type,
        // timeslots and WDM frequency are carried over; the sequence number is set to 0 and the id
        // and trail id to -1.
        CurrentRouteView clone = new CurrentRouteView();
        clone.setSeqno(0);
        clone.setId(-1);  // the inner pseudo-connection
        clone.setTrailid(-1);  // the inner pseudo-connection
        clone.setEndToEndOtnTrailId( currentRouteView.getEndToEndOtnTrailId());
        clone.setRestype(currentRouteView.getRestype());
        clone.setTimeslots(currentRouteView.getTimeslots());
        clone.setWdmfrequency(currentRouteView.getWdmfrequency());
        return clone;
    }

    /**
     * Extract just the NE name (element 0 of the split user label) from the complete tp/port label.  
     * @param portName e.g. <NE01:Port-A_TxRx>
     * @return node name, e.g. <NE01>
     */
    private String getNeNameFromTPLabel(String portName) {
        if (portName != null) {
            String[] splitPortName = connUtils.splitUserLabel(portName);
            // A null label gives "", so two missing labels count as the same NE in initOduTrail.
            return splitPortName[0];
        }
        return "";
    }

    
    /**
     * Extracts just the NTP/TP/port name (portion of label to the right of the node name).
     * @param portName e.g. <NE01:Port-A_TxRx>
     * @return OPRTL/NTP/logical user label
     */
    private String getPortNameFromTPLabel(String portName) {
        if (portName != null) {
            // If the split yields ["NE01", "Port-A_TxRx"], the second element is returned; if the
            // second element is missing or blank, such as ["NE01", " "], "NE01" is returned.
            String[] splitPortName = connUtils.splitUserLabel(portName);
            // Let's return the second element, or if it's blank then the first element by default
            if ((splitPortName.length > 1) &&
                    (splitPortName[1] != null) &&
                    (splitPortName[1].trim().length() > 0))  {
                return splitPortName[1];
            }
            else {
                return splitPortName[0];
            }
        }
        // return empty string instead of NULL object in case of bad user label
        return "";
    }

    /**
     * Each of these four checks returns false when the odu trail end is null instead of comparing
     * it.
     */
    private boolean isAPortConnectedToOtuTrailAEnd(OduTrail oduTrail){
        if(oduTrail.getaEnd() != null){
            return oduTrail.getaEnd().equals(getAPortLabel());
        }
        return false;
    }
    
    private boolean isAPortConnectedToOtuTrailZEnd(OduTrail oduTrail){
        if(oduTrail.getzEnd() != null){
            return oduTrail.getzEnd().equals(getAPortLabel());
        }
        return false;
    }
    
    private boolean isZPortConnectedToOtuTrailAEnd(OduTrail oduTrail){
        if(oduTrail.getaEnd() != null){
            return oduTrail.getaEnd().equals(getZPortLabel());
        }
        return false;
    }
    
    private boolean isZPortConnectedToOtuTrailZEnd(OduTrail oduTrail){
        if(oduTrail.getzEnd() != null){
            return oduTrail.getzEnd().equals(getZPortLabel());
        }
        return false;
    }
    
    /**
     * True when the start end was matched through the view's A port or A NE; set to false when it
     * was matched through the Z side. Nothing in this class sets it back to true, so a later
     * setOduTrail cannot restore it.
     */
    boolean isAConnected = true;
    
    private void initOduTrail() {
        // The order of checks decides ties: A port before Z port, and odu trail A end before Z
        // end. The first match wins, so a trail whose ends match both view ports is oriented by
        // the A port.
        if(isAPortConnectedToOtuTrailAEnd(oduTrail)){
            oduTrailStartPortName = oduTrail.getaEnd();
            oduTrailStartPortId = oduTrail.getaEndPortId();
            oduTrailEndPortName = oduTrail.getzEnd();
            oduTrailEndPortId = oduTrail.getzEndPortId();
        }else if(isAPortConnectedToOtuTrailZEnd(oduTrail)){
            oduTrailStartPortName = oduTrail.getzEnd();
            oduTrailStartPortId = oduTrail.getzEndPortId();
            oduTrailEndPortName = oduTrail.getaEnd();
            oduTrailEndPortId = oduTrail.getaEndPortId();
        }else if(isZPortConnectedToOtuTrailAEnd(oduTrail)){
            oduTrailStartPortName = oduTrail.getaEnd();
            oduTrailStartPortId = oduTrail.getaEndPortId();
            oduTrailEndPortName = oduTrail.getzEnd();
            oduTrailEndPortId = oduTrail.getzEndPortId();
            isAConnected = false;
        }else if(isZPortConnectedToOtuTrailZEnd(oduTrail)){
            oduTrailStartPortName = oduTrail.getzEnd();
            oduTrailStartPortId = oduTrail.getzEndPortId();
            oduTrailEndPortName = oduTrail.getaEnd();
            oduTrailEndPortId = oduTrail.getaEndPortId();            
            isAConnected = false;
        }else{
            // Reached only when no full odu trail end equals either view port name. The comparison
            // falls back to NE names, e.g. odu trail aEnd on NE02, zEnd on NE01 and view A label
            // on NE01 selects the second branch, making zEnd the start.
            String oduTrailPortANe = getNeNameFromTPLabel(oduTrail.getaEnd());
            String oduTrailPortZNe = getNeNameFromTPLabel(oduTrail.getzEnd());
            String crvTrailPortANe = getNeNameFromTPLabel(currentRouteView != null ? currentRouteView.getAportLabel() : null);
            String crvTrailPortZNe = getNeNameFromTPLabel(currentRouteView != null ? currentRouteView.getZportLabel() : null);


            if(oduTrailPortANe.equals(crvTrailPortANe)){
                oduTrailStartPortName = oduTrail.getaEnd();
                oduTrailStartPortId = oduTrail.getaEndPortId();
                oduTrailEndPortName = oduTrail.getzEnd();
                oduTrailEndPortId = oduTrail.getzEndPortId();
            }else if(oduTrailPortZNe.equals(crvTrailPortANe)){
                oduTrailStartPortName = oduTrail.getzEnd();
                oduTrailStartPortId = oduTrail.getzEndPortId();
                oduTrailEndPortName = oduTrail.getaEnd();
                oduTrailEndPortId = oduTrail.getaEndPortId();
            }else if(oduTrailPortANe.equals(crvTrailPortZNe)){
                oduTrailStartPortName = oduTrail.getaEnd();
                oduTrailStartPortId = oduTrail.getaEndPortId();
                oduTrailEndPortName = oduTrail.getzEnd();
                oduTrailEndPortId = oduTrail.getzEndPortId();
                isAConnected = false;
            }else if(oduTrailPortZNe.equals(crvTrailPortZNe)){
                oduTrailStartPortName = oduTrail.getzEnd();
                oduTrailStartPortId = oduTrail.getzEndPortId();
                oduTrailEndPortName = oduTrail.getaEnd();
                oduTrailEndPortId = oduTrail.getaEndPortId();
                isAConnected = false;
            }else{
                // With no NE in common, the trail keeps its own A-to-Z order and isAConnected
                // stays unchanged.
                oduTrailStartPortName = oduTrail.getaEnd();
                oduTrailStartPortId = oduTrail.getaEndPortId();
                oduTrailEndPortName = oduTrail.getzEnd();
                oduTrailEndPortId = oduTrail.getzEndPortId();
            }
        }
    }
}
