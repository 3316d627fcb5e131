package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentDestroyListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one key-to-model map per lookup type fixed at construction; models of any other type are
 * rejected when added. Each stored model registers this store as its destroy listener, so
 * destroying a model removes it from here.
 */
public class ComponentModelStore implements Cloneable, ComponentDestroyListener
{
	// Constructors

	public ComponentModelStore(String[] lookupTypes)
	{
		// The logger is static but set lazily by the first instance, using that instance's runtime
		// class.
		if(log == null) log= LoggerFactory.getLogger(this.getClass());

		// A store with no lookup types could never hold a model, so construction fails instead.
		if ((lookupTypes == null) || (lookupTypes.length == 0))
		{
			throw new IllegalArgumentException("No lookup types specified for store!");
		}

		// Create a node model container for each lookup type configured
		for(int i= 0; i < lookupTypes.length; i++)
		{
			_allModels.put(lookupTypes[i], new HashMap());
		}
	}

	/**
	* @return An Enumeration of ComponentModels with the specified lookup type.
	*         If no ComponentModels were found, then an empty Enumeration is returned.
	*/
	public synchronized Enumeration<ComponentModel> getComponentModels(String lookupType)
	{
		// Reads are synchronized like add, clear and destroy, and return a snapshot of the values.
		Map<String, ComponentModel> comps = (Map<String, ComponentModel>)_allModels.get(lookupType);

		if(comps == null)
		{
			// As there are no items, pass back an empty collection
			comps = new HashMap<String, ComponentModel>();
		}

		return Collections.enumeration(new ArrayList<ComponentModel>(comps.values()));
	}

	/**
	 * @return The number of ComponentModels with the specified lookup type
	 */
	public int getComponentModelCount(String lookupType)
	{
		Map comps = (Map)_allModels.get(lookupType);
		return (comps!=null)?comps.size():0;
	}

	/**
	* @return The ComponentModel with the specified lookup type and key, or null if not found. 
	*/
	public ComponentModel getComponentModel(String lookupType, String keyString)
	{
		Map comps = (Map)_allModels.get(lookupType);
		if(comps==null)
		{
			return null;
		}
		return (ComponentModel)comps.get(keyString);
	}

	/**
	* Adds the specified ComponentModel to this store.
	* @param model the ComponentModel to add.
	* @return The previous ComponentModel with the specified lookup type and key, or null if not found.
	*/
	public synchronized ComponentModel addComponentModel(ComponentModel model)
	{
		// The listener is registered before the lookup type is checked, so a model with an unknown
		// type is still listened to even though it is not stored.
		model.addComponentDestroyListener(this);	// Register interest in model destruction.
		String lookupType= model.getLookupType();
		Map<String, ComponentModel> modelMap= (Map<String, ComponentModel>)_allModels.get(lookupType);
		if(modelMap == null)
		{
			log.error("{}:addComponentModel:Invalid lookup type! {}", this.getClass().getName(), lookupType);
			return null;
		}

		ComponentModel oldModel= null;
		// A second model with the same key replaces the first; the replaced model is returned but
		// keeps this store as a destroy listener.
		oldModel= modelMap.get(model.getKeyString());
		modelMap.put(model.getKeyString(), model);	// Update the node model list
		if(log.isTraceEnabled()) log.trace("{}:addComponentModel:Added model: /Type:{} /Key:{} {}",
			this.getClass().getName(), model.getLookupType(), model.getKeyString(), this);
		return oldModel;
	}

	/**
	* Remove all the ComponentModel objects and reset back to default.
	*/
	public synchronized void clearAll()
	{
		// As model is cleared, reset lookup caches back to default
		Enumeration<String> keys= Collections.enumeration(_allModels.keySet());
		String lookupType= null;
		Map<String, ComponentModel> models;		// HashMap<String-keyed>
		while(keys.hasMoreElements())
		{
			lookupType= keys.nextElement();
			models= (Map<String, ComponentModel>)_allModels.get(lookupType);
			// Only the inner maps are emptied; the lookup types stay registered so later adds
			// still succeed.
			models.clear();
		}
		if(log.isTraceEnabled()) log.trace("{}:clearAll:ComponentModelStore now clear", this.getClass().getName());
	}

	/**
	* Set the in filter indicator for each of the ComponentModels with the specified lookup type.
	*/
	public void setComponentModelsInFilter(boolean inFilter, String lookupType)
	{
		Map models= (Map)_allModels.get(lookupType);
		if(models != null)
		{
			Enumeration omsEnum= Collections.enumeration(models.values());
			ComponentModel model= null;
			while(omsEnum.hasMoreElements())
			{
				model= (ComponentModel)omsEnum.nextElement();
				model.setInFilter(inFilter);
			}
		}
	}

	// Implement abstract method of ComponentDestroyListener

	/**
	* Remove the specified ComponentModel from the store.
	*/
	public synchronized void componentDestroyed(GraphicsComponent component)
	{
		ComponentModel model= (ComponentModel)component;
		String lookupType= model.getLookupType();
		Map models= (Map)_allModels.get(lookupType);
		if(models != null)
		{
			if(models.get(model.getKeyString()) == model) models.remove(model.getKeyString());
			if(log.isTraceEnabled()) log.trace("{}:componentDestroyed:Node model removed: /Type:{} /Key:{}{}",
				this.getClass().getName(), model.getLookupType(), model.getKeyString(), this);
		}
	}

	// Override from Object

	public Object clone()
	{
		ComponentModelStore cl= null;
		try
		{
			// The shallow copy shares the map reference, so it is replaced before any model is
			// added, or both stores would share one map.
			cl= (ComponentModelStore)super.clone();
			cl._allModels= new HashMap<String, Object>();
			Enumeration<String> keys= Collections.enumeration(_allModels.keySet());
			String lookupType= null;
			Enumeration<ComponentModel> models= null;
			ComponentModel model= null;
			while(keys.hasMoreElements())
			{
				lookupType= keys.nextElement();
				cl._allModels.put(lookupType, new HashMap<String, ComponentModel>());	// Ensure key is initialised
				models= getComponentModels(lookupType);
				while((models != null) && (models.hasMoreElements()))
				{
					// Each model is cloned so the copy owns separate models; the clone is then
					// added to the copy, which also registers the copy as its destroy listener.
					model= (ComponentModel)models.nextElement().clone();
					model.addComponentDestroyListener(cl);
					cl.addComponentModel(model);
				}
			}
		}
		catch(CloneNotSupportedException cnse)
		{
			// On failure the result is still null, since the assignment from super.clone never
			// completed.
			log.error("{}:clone:Clone failed: {}", this.getClass().getName(), this.toString());
		}
		return cl;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		Enumeration<String> keys= Collections.enumeration(_allModels.keySet());
		String lookupType = null;
		buf.append("\n\tCMS:");
		Enumeration<ComponentModel> omsEnum = null;
		while(keys.hasMoreElements())
		{
			lookupType = keys.nextElement();
			buf.append("\n\tTotal for type: ");
			buf.append(lookupType);
			// The count is appended directly after the type name with no separator, e.g. type
			// "node" with 3 models gives "node3".
			buf.append(getComponentModelCount(lookupType));
			buf.append("\tContents: ");
			omsEnum = getComponentModels(lookupType);
			int i = 0;
			while ((omsEnum!=null) && (omsEnum.hasMoreElements()))
			{
				if(i==0)
				{
					buf.append(" ");
				}
				else
				{
					buf.append(",");
				}
				buf.append("Key/");
				buf.append(omsEnum.nextElement().getKeyString());
				i++;
			}
		}
		return buf.toString();
	}

	// Attributes
	protected static Logger log= null;

	// Map<String, Object> - HashMap<String, ComponentModel>>
	private Map<String, Object> _allModels= new HashMap<String, Object>();
}
