package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

/**
 * CommsManager applies list updates through this interface. full and add go to addComponentModel,
 * while remove and update must return null when the model is not found, so the change is not
 * reported.
 */
public interface ComponentManager
{
    /**
     * get the flat list of component models
     *
     * @return the flat list of component models
     */
    public ComponentModelStore getComponentModelStore();

    /**
     * The views matching the models from getComponentModelStore.
     */
    public ComponentViewStore getComponentViewStore();

    /**
     * add a model and an associated view to the list of components for the
     * current layout
     *
     * @param model ComponentModel representing the component model to add
     * @param addReason (full, add)
     */

       public void addComponentModel(ComponentModel model, String addReason);


    /**
     * remove a component from and any associated views from the current layout
     *
     * @param model ComponentModel representing the component model to remove
     * @return the component model that was removed or null if not found
     */
    public ComponentModel removeComponentModel(ComponentModel model);

    /**
     * update a components model, view and associated views
     *
     * @param model ComponentModel representing the component model to update
     * @return the component model that was updated or null if not found
     */
    public ComponentModel updateComponentModel(ComponentModel model);

    /**
     * iterate through the list of components and delete them.
     */
    public void clearAll();
    
}
