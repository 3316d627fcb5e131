package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent;

import java.util.EventObject;

/**
 * Carries the added, deleted and changed components of one processed response, tagged with the id
 * of the handler that asked for it. The arrays are stored as given, so a null array may be
 * returned and callers see later changes made to them.
 */
public class DataResponseEvent extends EventObject
{
	/**
	 * An event that informs that portal data responses have been processed.
	 * The event carries information about which Components have been added and/or deleted.
	 */
	public DataResponseEvent(Object source, String regId, GraphicsComponent[] addedComponents, GraphicsComponent[] deletedComponents,
														GraphicsComponent[] changedComponents, boolean moreData)
	{
		super(source);
		_regId = regId;
		_adds= addedComponents;
		_deletes= deletedComponents;
		_changes= changedComponents;
		_hasMoreData= moreData;
	}

	/**
	 * @return The identifier for the DataHandler that made the original request.
	 */
	public String getRegistrationId()
	{
		return _regId;
	}

	/**
	 * @return The new Components that have been added as a result of an update being processed successfully.
	 */
	public GraphicsComponent[] getAddedComponents()
	{
		return _adds;
	}

	/**
	 * @return The old Components to delete as a result of an update being processed successfully.
	 */
	public GraphicsComponent[] getDeletedComponents()
	{
		return _deletes;
	}

	/**
	 * @return The updates made to existing Components as a result of an update being processed successfully.
	 */
	public GraphicsComponent[] getChangedComponents()
	{
		return _changes;
	}

	/**
	 * True when the response was one part and more data for the same request is to follow.
	 */
	public boolean hasMoreData()
	{
		return _hasMoreData;
	}

	// Attributes
	private String _regId= null;
	private boolean _hasMoreData= false;
	private GraphicsComponent[] _adds= null;
	private GraphicsComponent[] _deletes= null;
	private GraphicsComponent[] _changes= null;
}
