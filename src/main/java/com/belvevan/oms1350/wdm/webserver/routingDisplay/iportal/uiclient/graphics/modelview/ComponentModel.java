package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

/**
 * Common contract for graphics models. Clone is re-declared public so callers can copy models
 * without casts to concrete types.
 */
public interface ComponentModel extends Cloneable, GraphicsComponent
{
    /**
     * Returns the lookup type for this type of component
     * ie: "iportal.uiclient.graphics.modelview.NodeModel"
     */
    public String getLookupType();

    /**
     * Return true if the model is within the current filter
     * @return the inFilter value
     */
    public boolean inFilter();

	/**
	 * Set the flag to indicate if this model is included in
	 * the current filter.
	 * @param inFilter
	 */
	public void setInFilter(boolean inFilter);

    /**
     * Returns true if this Model is selected
     * @return isSelected.
     */
    public boolean isSelected();
    
    /**
     * Set the Model to be selected or not
     * @param isSelected whether the component should be 
     * 			flagged as selected or not
     */
    public void setSelected(boolean isSelected);
    
    /**
     * Returns the String representation of the key
     * that will be used for adding and retrieving these models
     * @return String representation of the Key
     */
    public String getKeyString();

    /**
     * This method will be used to update the model coming
     * in with information from an already existing model
     * @param newModel The model that is coming in
     */
    public void updateModel(ComponentModel newModel);

    /**
     * Public override of Object.clone so callers outside the hierarchy can copy a model.
     */
    public Object clone();
}
