/*
 * Holds a display label and a class name that starts as "Ports" until replaced, exposed as public
 * fields and through getters and setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

public class AvailableFrequencyList { 
    
    public String guiLabel;

    public String className ="Ports";

    public String getGuiLabel() {
        return guiLabel;
    }

    public void setGuiLabel(String guiLabel) {
        this.guiLabel = guiLabel;
    }


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    } 

    
}
