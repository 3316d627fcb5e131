package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a base class that should be used to provide common
 * functionality for all types of ComponentModel
 */
public abstract class ComponentModelImpl implements ComponentModel
{
    /**
     * Selection lives on the model, so every view of it shares the state.
     */
    private boolean _isSelected;
    
    /**
     * New models count as inside the filter until told otherwise.
     */
    private boolean _inFilter = true;
	
	/**
	 * Holds a single listener; adding another replaces it.
	 */
	private ComponentDestroyListener _destroyListener;

    /**
     * Created lazily on the first clone failure, and shared across subclasses.
     */
    protected static Logger log = null;

	/**
	 * Return true if the model is within the current filter
	 * @return the inFilter value
	 */
	public boolean inFilter() {
		return _inFilter;
	}

	/**
	 * Set the flag to indicate if this model is included in
	 * the current filter.
	 * @param inFilter
	 */
	public void setInFilter(boolean inFilter) {
		_inFilter = inFilter;
	}

    /**
	 * Returns true if this Model is selected
	 * @return isSelected.
	 */
	public boolean isSelected()
	{
		return _isSelected;
	}
	
    /**
     * Set the Model to be selected or not
	 * @param isSelected whether the component should be 
	 * 		   flagged as selected or not
	 */
	public void setSelected(boolean isSelected)
	{
		_isSelected = isSelected;
	}
	
    /**
     * Returns the String representation of the key
     * that will be used for adding and retrieving these models
	 * Subclasses should override this method
	 * @return String representation of the Key
	 */
	public abstract String getKeyString();

    /**
     * This method will be used to update the model coming
     * in with information from an already existing model
     * @param newModel The model that is coming in
     * Subclasses should override this method
     */
    public void updateModel(ComponentModel newModel)
    {
        // do nothing
    }
    
    /**
     * Shallow copy. Field objects are shared with the original. Null is returned if cloning fails.
     */
    public Object clone()
    {
	try {
		return super.clone();
	}
	catch (CloneNotSupportedException cnse)
	{
	   // Logger is initialised here on first use because nothing else sets it.
	   if ( log == null ) log = LoggerFactory.getLogger( getClass() );

		// This should never happen!
        log.error("{}:clone:Clone failed: {}",
        		  new Object[] {getClass().getName(), toString()});
	}
	return null;
    }

	/**
    *
    * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent#destroy()
    */
    public void destroy()
    {
	   // No listener means destroy is a no-op. The listener may be called on every invocation;
	   // NodeModelImpl guards against repeats.
	   if(_destroyListener != null)
		   _destroyListener.componentDestroyed(this);
    }
   
	/**
	 * Replaces any previous listener rather than adding to a list.
	 */
	public void addComponentDestroyListener(ComponentDestroyListener destroyListener)
	{
		_destroyListener = destroyListener;
	}
}
