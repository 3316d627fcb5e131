package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import java.util.HashMap;

/**
 * A data handler store that looks after a registry of all of the handlers that can handle data received from
 * the server.
 */
public class DataHandlerStore
{
	// Constructor

	private DataHandlerStore()
	{
	}

	/**
	 * Singleton to provide access to single Data Handler Store
	 */
	public static DataHandlerStore instance()
	{
		return _instance;
	}

	/**
	 * Register supported data handler with the store
	 * @param handler the DataHandler to register
	 */
	public void registerDataHandler(DataHandler handler)
	{
		if(handler == null) return;

		String regId= handler.getRegistrationId();
		// The first handler registered for an id wins; later handlers with the same id are ignored
		// without notice.
		if(!_registrations.containsKey(regId))
		{
			_registrations.put(regId, handler);
		}
	}

	/**
	 * @return the DataHandler that has registered with the specified registration id
	 */
	public DataHandler getDataHandler(String regId)
	{
		return (DataHandler)_registrations.get(regId);
	}


	// Attributes

	private static HashMap _registrations= new HashMap();
	/**
	 * Created eagerly at class load, so instance() never returns null; the registry itself is
	 * static and shared.
	 */
	private static DataHandlerStore _instance= new DataHandlerStore();
}
