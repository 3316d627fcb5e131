package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.awt.Color;
import java.awt.Container;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class which manages the storage of menu actions.
 */
public abstract class ActionStore
{
	/**
	 * This is the colour 0xC0C0C0, with equal red, green and blue parts of 192.
	 */
	public final static Color BUTTON_BACKGROUND_COLOR = new Color(Integer.decode("0xC0C0C0").intValue());

	private Map<String, MenuAction> _table = new HashMap<>();

	private Container _container;

	/**
	 * Constuctor
	 */
	public ActionStore(Container container)
	{
		_container = container;
	}

	/**
	 * Retrieves an action
	 * @param key the key of the action
	 * @return the action control associated with the key
	 */
	public MenuAction getAction(String key)
	{
		// Returns null for a key that was never added.
		return _table.get(key);
	}

	/**
	 * The logger is static and created lazily on the first duplicate, named after the concrete
	 * subclass that hit it first.
	 */
	protected static Logger log = null;

	/**
	 * Adds an action to the store. Use to do the actual load of the table
	 * 
	 * @param action the action to add
	 */
	protected void addAction(MenuAction action)
	{
		// The first action stored under an identifier wins. A later duplicate is logged and
		// dropped and does not replace it.
		if (_table.containsKey(action.getIdentifier()))
		{
			if(log == null)
			{
				log = LoggerFactory.getLogger(this.getClass());
			}
			log.error("{}:addAction:Action with this identifier already exists in store: {}", this.getClass().getName(),
					action.getIdentifier());
			return;
		}
		_table.put(action.getIdentifier(), action);
	}

	/**
	 * Clear the action store.
	 */
	public void clear()
	{
		_table.clear();
	}
	
	/**
	 * get all the actions in the action store. Return an Enumeration
	 * @return enumeration of all the actions
	 */
	protected Enumeration<MenuAction> getAllActions()
	{
		// The enumeration runs over the live values of the HashMap, in no set order. Adding
		// actions while it is being walked can throw ConcurrentModificationException.
		return(Collections.<MenuAction>enumeration(_table.values()));
	}

}
