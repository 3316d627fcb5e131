package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IconStore
{
    //for Singleton
    private final static IconStore _instance = new IconStore();
    
    //for the icon-key store
    private static Map<String, Icon> _icons; //key/icon pairs

    protected static Logger log;    

	private IconStore()
	{
		// The map is static but is assigned here, so only the single private instance creates it.
		_icons = new HashMap<>();
		// Logger Initialization
        if (log == null)
		{
			log = LoggerFactory.getLogger(this.getClass());
		}
	}

	public static IconStore getInstance()
	{
		return(_instance);
	}
	
    /**
     * Gets the number of icons in the icon store.
     *
     * @return the number of icons in the icon store
     */
    public int size()
    {
        return _icons.size();
    }

    /**
     * Retrieves the context-level icon associated with the specified key.
     *
     * @param key the key associated with the icon
     *
     * @return icon associated with the key; null if icon for key was not found
     */
    public Icon getIcon(String key)
    {
        if (key == null || key.length() == 0)
        {
            return null;
        }

		// The map is a plain HashMap, so stores and lookups from several threads need outside
		// locking.
		Icon icon = _icons.get(key);

        if (log.isDebugEnabled())
        {
			log.debug("{}:getIcon:Retrieving icon for key: {} {}", this.getClass().getName(), key, icon);
        }

        return icon;
    }

    /**
     * Retrieves the context-level icon associated with the specified context and key. If an icon is not found for the
     * specified context, then the icon is retrieved based only on the key.
     *
     * @param context context of the icon
     * @param key the key associated with the icon
     *
     * @return icon associated with the context and key; null if icon for specified context was not found and icon using
     *         only key was not found
     */
    public Icon getIcon(String context, String key)
    {
        if (key == null || key.length() == 0)
        {
            return null;
        }

        Icon icon = null;
        String tmpKey = null;

        // A null context skips the qualified lookup and returns null, not the unqualified icon.
        if (context != null)
        {
            // The qualified key is "context.key", so the context "map" with the key "node" looks
            // up "map.node" first and then falls back to "node".
            tmpKey = context + "." + key;

            icon = getIcon(tmpKey);

            if (icon == null)
            {
                // an icon was not found using the specified context, so retrieve one by key only
                return getIcon(key);
            }
        }

        return icon;
    }

    /**
     * Stores an icon in the icon store.
     *
     * @param key the key to use to retreive the icon
     * @param icon its value
     */
    protected void storeIcon(String key, Icon icon)
    {
        // A duplicate key replaces the old icon, unlike ActionStore, which keeps the first.
        if (_icons.containsKey(key))
        {
			log.error("{}:storeIcon:Icon for key <{}> already exists so will be over-written", this.getClass().getName(), key);
        }

        _icons.put(key, icon);

        if (log.isDebugEnabled())
		{
			log.debug("{}:storeIconStored icon for key: {} {}", this.getClass().getName(), key, icon);
        }
	}
}
