package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentDestroyListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps views per lookup type twice: a key-to-view map for lookup and a list giving display order.
 * Both must be updated together so that each view in the map also appears once in the list.
 */
public class ComponentViewStore implements ComponentDestroyListener
{
	// Constructors

	/**
	* Construct the ComponentViewStore for the specified page id and type.
	* @param pageId the page identifier.
	* @param lookupTypes the list lookup types identifying the ComponentViews to store.
	*/
	public ComponentViewStore(String pageId, String[] lookupTypes)
	{
		_pageId= pageId;

		if(log == null) log= LoggerFactory.getLogger(this.getClass());

		if ((lookupTypes == null) || (lookupTypes.length == 0))
		{
			throw new IllegalArgumentException("No lookup types specified for store!");
		}

		// Create a node view container for each lookup type configured
		Map views= null;
		List orderedViews= null;
		for(int i= 0; i < lookupTypes.length; i++)
		{
			views= new HashMap();
			_allViews.put(lookupTypes[i], views);
			orderedViews= new ArrayList();
			_allOrderedViews.put(lookupTypes[i], orderedViews);
		}
	}

	/**
	* Add the specified ComponentView to the ComponentView store.
	* @param componentView the ComponentView to add.
	*/
	public synchronized void addComponentView(ComponentView componentView)
	{
		if(componentView == null) return;

		// As in the model store, the listener is registered before the lookup type is checked.
		componentView.addComponentDestroyListener(this);	// Register interest in node destruction.
		String lookupType= componentView.getModel().getLookupType();
		Map views= (HashMap)_allViews.get(lookupType);
		List orderedViews= (List)_allOrderedViews.get(lookupType);
		if((views == null) || (orderedViews == null))
		{
			log.error("{}:{}:addComponentView:Invalid lookup type! {}", _pageId, this.getClass().getName(), lookupType);
			return;
		}

		String keyStr= componentView.getModel().getKeyString();
		// A different view with the same key replaces the old one in the map and in the ordered list.
		Object oldView= views.put(keyStr, componentView);	// Update the node view list
		if((oldView != null) && (oldView != componentView)) orderedViews.remove(oldView);
		// Re-adding a view moves it to the end of the order instead of listing it twice.
		if(orderedViews.contains(componentView))
		{
			orderedViews.remove(componentView);
		}
		orderedViews.add(componentView);
		if(log.isTraceEnabled()) log.trace("{}:{}:addComponentView:Component view added: /Key:{}{}",
			_pageId, this.getClass().getName(), keyStr, this);
	}

	/**
	* Remove the specified GraphicsComponent from the component view store.
	*/
	public synchronized void componentDestroyed(GraphicsComponent component)
	{
		ComponentView componentView= (ComponentView)component;
		String lookupType= componentView.getModel().getLookupType();
		Map views= (Map)_allViews.get(lookupType);
		List orderedViews= (List)_allOrderedViews.get(lookupType);
		if(views != null)
		{
			String keyStr= componentView.getModel().getKeyString();
			if(views.get(keyStr) == componentView) views.remove(keyStr);
			if(orderedViews != null)
			{
				orderedViews.remove(componentView);
			}	
			if(log.isTraceEnabled()) log.trace("{}:{}:componentDestroyed:Component view removed: /Key:{}{}",
				_pageId, this.getClass().getName(), keyStr, this);
		}
	}

	/**
	 * Change the order of the list of component views.
	 * @param lookupType the look up type that defines the component views
	 * @param cvs the component views in the new order
	 */
	public synchronized void reorderComponentViews(String lookupType, Enumeration cvs)
	{
		List orderedViews = new ArrayList();
		List tmpViews = (List)_allOrderedViews.get(lookupType);
		if (tmpViews != null)
		{
			orderedViews.addAll(tmpViews);
		}
		// Never true, since the list was just created; an unknown lookup type instead ends up with
		// a new list holding the given views.
		if(orderedViews==null) return;
		List v = new ArrayList();
		ComponentView cv = null;
		// Order the component views according to the enumeration
		while(cvs.hasMoreElements())
		{
			cv = (ComponentView)cvs.nextElement();
			// Only views whose key is in the map are placed first; membership is checked by key,
			// but the list removal below uses the view object itself.
			if(this.containsComponentView(lookupType,cv.getModel().getKeyString()))
			{
				v.add(cv);
				orderedViews.remove(cv);
			}
			else
			{
				log.error("{}{}:reorderComponentViews:ComponentView not found, so cannot be re-ordered: {}",
					_pageId, this.getClass().getName(), cv.getModel().getKeyString());
			}
		}
		// Add in any remaining component views
		if (orderedViews.size() > 0)
		{
			Enumeration remaining = Collections.enumeration(orderedViews);
			while(remaining.hasMoreElements())
			{
				cv = (ComponentView)remaining.nextElement();
				v.add(cv);
			}
		}
		// Set the new list
		_allOrderedViews.put(lookupType, v);
	}

	/**
	* Remove all the ComponentView objects and internal caches of ComponentView objects and reset back to default.
	*/
	public synchronized void clearAll()
	{
		// As model is cleared, reset lookup caches back to default
		Enumeration keys= Collections.enumeration(_allViews.keySet());
		String lookupType= null;
		Map views;			// Map<String-keyed, ComponentView>
		List orderedViews;	// List<ComponentView>
		while(keys.hasMoreElements())
		{
			lookupType= (String)keys.nextElement();
			views= (Map)_allViews.get(lookupType);
			views.clear();
			orderedViews= (List)_allOrderedViews.get(lookupType);
			orderedViews.clear();
		}
		if(log.isTraceEnabled()) log.trace("{}:{}:clearAll:Component view store now cleared: {}", _pageId, this.getClass().getName(), this.toString());
	}

	// Information Interface

	public int getComponentViewCount(String lookupType)
	{
		Map views= (Map)_allViews.get(lookupType);
		return (views != null)?views.size():0;
	}

	/**
	* Get the ComponentViews with the specified lookup type, if found.
	*/
	public Enumeration getComponentViews(String lookupType)
	{
		Map views= (Map)_allViews.get(lookupType);
		if(views == null)
		{
			// As there are no items, pass back an empty collection
			views= new HashMap();
		}
		return Collections.enumeration(views.values());
	}

	/**
	* Get the ComponentViews with the specified lookup type, if found, in order
	*/
	public Enumeration getOrderedComponentViews(String lookupType)
	{
		List views= (List)_allOrderedViews.get(lookupType);
		// Returns null for an unknown lookup type, unlike getComponentViews, which returns an
		// empty enumeration.
		return (views != null)?Collections.enumeration(views):null;
	}

	/**
	* Determine if the ComponentView with the specified lookup type and key is maintained.
	*/
	public boolean containsComponentView(String lookupType, String keyStr)
	{
		Map views= (Map)_allViews.get(lookupType);
		return (views != null)?views.containsKey(keyStr):false;
		
	}

	/**
	* Get the ComponentView with the specified lookup type and key, or null if not found.
	*/
	public ComponentView getComponentView(String lookupType, String keyStr)
	{
		Map views= (Map)_allViews.get(lookupType);
		return (views != null)?(ComponentView)views.get(keyStr):null;
		
	}

	/**
	 * Set the visibility of all the views of a particular type on this view store
	 * @param lookupType the look up type that defines the views
	 * @param isVisible whether the views should be visible or not
	 */
	public void setComponentViewVisibility(String lookupType, boolean isVisible)
	{
		Enumeration omsEnum = getComponentViews(lookupType);
		if (omsEnum == null) return;
		ComponentView cv = null;
		while(omsEnum.hasMoreElements())
		{
			cv = (ComponentView)omsEnum.nextElement();
			cv.setVisible(isVisible);
		}
	}

	/**
	 * @return the pageId identifying the page that this store is for.
	 */
	protected String getPageId()
	{
		return _pageId;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("\n\tCVS:");
		Enumeration keys= Collections.enumeration(_allViews.keySet());
		Enumeration views = null;
		String lookupType = null;
		int typeTotal = 0;
		ComponentView view = null;
		while(keys.hasMoreElements())
		{
			lookupType = (String)keys.nextElement();
			typeTotal = getComponentViewCount(lookupType);
			buf.append("\n\tTotal for type: ");
			buf.append(lookupType);
			buf.append(" = ");
			buf.append(getComponentViewCount(lookupType));
			views = getComponentViews(lookupType);
			buf.append("\tContents/ ");
			while((views != null) && (views.hasMoreElements()))
			{
				view = (ComponentView)views.nextElement();
				buf.append(" Key/");
				buf.append(view.getModel().getKeyString());
				buf.append(",Vis/");
				buf.append(view.isVisible());
			}
		}
		return buf.toString();
	}

	// Attributes
	protected static Logger log= null;

	private String _pageId;

	// Map<String, Object> - the name of the table and the ComponentViews for that table
	//						- HashMap<String-keyed, ComponentView>>
	private Map<String, Object> _allViews = new HashMap<String, Object>();

	// Map<String, object> - the name of the table and the Ordered ComponentViews for that table
	//						- List<ComponentView>>
	private Map<String, List<ComponentView>> _allOrderedViews = new HashMap<String, List<ComponentView>>();
}
