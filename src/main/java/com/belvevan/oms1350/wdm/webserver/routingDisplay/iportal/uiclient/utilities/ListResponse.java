package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encapsulates the response to a request for a new list of data.
 */
public class ListResponse
{
	/** Update type indicating a full ListData is being sent */
	public static final String UPDATE_TYPE_FULL = "full";

	/** Update type indicating an addition of data to a ListData */
	public static final String UPDATE_TYPE_ADD = "add";

	/** Update type indicating a deletion of data in a ListData */
	public static final String UPDATE_TYPE_DELETE = "delete";

	/** Update type indicating a change in data in a ListData */
	public static final String UPDATE_TYPE_CHANGE = "change";

	private List<ListUpdate> _updates = new ArrayList<>();

	/**
	 * The update type defaults to full until setUpdateType changes it.
	 */
	private String _updateType = UPDATE_TYPE_FULL;

	protected static Logger log = null;

	/**
	 * Constructs a ListResponse object.
	 */
	public ListResponse()
	{
		if (log == null)
		{
			log = LoggerFactory.getLogger(this.getClass());
		}
	}

	/**
	 * Returns the updates in this ListResponse.
	 *
	 * @return an array containing the updates; empty if no updates are in this ListResponse.
	 */
	public ListUpdate[] getListUpdates()
	{
		ListUpdate[] data = new ListUpdate[_updates.size()];
		_updates.toArray(data);
		return (data);
	}

	/**
	 * Indicates whether the ListResponse being handled represents all data available.
	 * 
	 * @return true if this ListResponse is a full update type
	 */
	public boolean hasMoreData()
	{
		// Returns true only for the full update type, compared case-sensitively.
		if (_updateType.equals(UPDATE_TYPE_FULL))
			return true;
		else
			return false;
	}

	/**
	 * Gets the update type that was specified for this ListResponse.
	 * 
	 * @return the update type
	 */
	public String getUpdateType()
	{
		return (_updateType);
	}

	/**
	 * Sets the update type.
	 * 
	 * @param updateType the update type
	 */
	void setUpdateType(String updateType)
	{
		_updateType = updateType;
	}

	/**
	 * Creates a ListUpdate object containing the specified data and adds it to the list of ListUpdates in this
	 * ListResponse.
	 * 
	 * @param data the name/value pairs making up the update
	 * 
	 * @see ListUpdate#ListUpdate(Map)
	 */
	void createListUpdate(Map<String, String> data)
	{
		// The map is stored as given, so later changes to it by the caller show through in the
		// update.
		_updates.add(new ListUpdate(data));
	}

	/**
	 * Encapsulates a update of data to be handled by an entry displayer creation method. <br>
	 * An object of this class represents a ListData instance.
	 * <p>
	 * A ListUpdate is a group of attributes. An attribute is a name/value pair.
	 */
	public static class ListUpdate
	{
		private Map<String, String> _data = null;

		/**
		 * constructs a ListUpdate object.
		 * 
		 * @param data the name/value pairs making up the update
		 */
		public ListUpdate(Map<String, String> data)
		{
			_data = data;
		}

		/**
		 * Gets the value of a string attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 *
		 * @return an empty string if no attribute exists with the name specified, or the string value did not exist
		 *         in the data being handled.
		 */
		public String getStringAttr(String attrName)
		{
			return (processStringAttr(attrName, ""));
		}

		/**
		 * Gets the value of a string attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param defaultValue the value to use if the string value is not found
		 *
		 * @return the default value if no attribute exists with the name specified, or the string value did not exist in the data
		 *         being handled.
		 */
		public String getStringAttr(String attrName, String defaultValue)
		{
			return (processStringAttr(attrName, defaultValue));
		}

		/**
		 * Gets the value of an int attribute whose name matches the name specified.
		 * @param attrName the name of the attribute
		 *
		 * @return -1 if no attribute exists with the name specified, or the int value did not exist in the data
		 *         being handled.
		 */
		public int getIntAttr(String attrName)
		{
			return (processIntAttr(attrName, -1));
		}

		/**
		 * Gets the value of an int attribute whose name matches the name specified.
		 * @param attrName the name of the attribute
		 * @param defaultValue the value to use if the int value is not found
		 *
		 * @return defaultValue if no attribute exists with the name specified, or the int value did not exist in the data
		 *         being handled.
		 */
		public int getIntAttr(String attrName, int defaultValue)
		{
			return (processIntAttr(attrName, defaultValue));
		}

		/**
		 * Gets the value of a Boolean attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 *
		 * @return false if no attribute exists with the name specified, or the value did not exist in the data
		 *         being handled.
		 */
		public boolean getBooleanAttr(String attrName)
		{
			return (processBooleanAttr(attrName, false));
		}

		/**
		 * Gets the value of a Boolean attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param defaultValue the value to use if the value is not found
		 *
		 * @return defaultValue if no attribute exists with the name specified, or the value did not exist in the data
		 *         being handled.
		 */
		public boolean getBooleanAttr(String attrName, boolean defaultValue)
		{
			return (processBooleanAttr(attrName, defaultValue));
		}

		/**
		 * Gets the value of an IntEnum attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param enumClass the class to use to created the enum instance from
		 *
		 * @return null if no matching enum instance was found.
		 */
		public <T extends IntEnum> T getIntEnumAttr(String attrName, Class<T> enumClass)
		{
			return (T) (processIntEnumAttr(attrName, enumClass, null));
		}

		/**
		 * Gets the value of an StringEnum attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param enumClass the class to use to created the enum instance from
		 *
		 * @return null if no matching enum instance was found.
		 */
		public <T extends StringEnum> T getStringEnumAttr(String attrName, Class<T> enumClass)
		{
			return (T) (processStringEnumAttr(attrName, enumClass, null));
		}

		/**
		 * Gets the value of an StringEnum attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param enumClass the class to use to created the enum instance from
		 * @param defaultValue the value to use if no value is not found in the data
		 *
		 * @return defaultValue if no matching enum instance was found and defaultValue is of enumClass; otherwise null
		 *         in that case.
		 */
		public <T extends StringEnum> T getStringEnumAttr(String attrName, Class<T> enumClass, StringEnum defaultValue)
		{
			return (T) (processStringEnumAttr(attrName, enumClass, defaultValue));
		}

		/**
		 * Gets the value of an IntEnum attribute whose name matches with the name specified.
		 * @param attrName the name of the attribute
		 * @param enumClass the class to use to created the enum instance from
		 * @param defaultValue the value to use if no value is not found in the data
		 *
		 * @return defaultValue if no matching enum instance was found and defaultValue is of enumClass; otherwise null
		 *         in that case.
		 */
		public <T extends IntEnum> T getIntEnumAttr(String attrName, Class<T> enumClass, IntEnum defaultValue)
		{
			return (T) (processIntEnumAttr(attrName, enumClass, defaultValue));
		}

		private String processStringAttr(String attrName, String defaultValue)
		{
			String tmpVal = defaultValue;
			// A missing key is only logged. The lookup below then returns null, which becomes the
			// default value.
			if (_data.containsKey(attrName) == false)
			{
				log.error("{}:processStringAttr:ListUpdate does not contain attribute: {}", this.getClass().getName(),
						attrName);
			}

			try
			{
				// Under generics this cannot fail at this point. A value of another type
				// would throw later, at the caller's use.
				tmpVal = _data.get(attrName);
			}
			catch (ClassCastException ex)
			{
				log.error("{}:processStringAttr:Attribute type not string for attribute: {}", this.getClass().getName(), attrName);
				tmpVal = defaultValue;
			}
			if (tmpVal == null)
			{
				tmpVal = defaultValue;
			}

			return tmpVal;
		}

		private int processIntAttr(String attrName, int defaultValue)
		{
			if (_data.containsKey(attrName) == false)
			{
				// defaultValue is returned
				log.error("{}:processIntAttr:ListUpdate does not contain attribute: {}", this.getClass().getName(),
						attrName);
			}

			int tmpVal = defaultValue;

			// Passing "" as the default makes a missing or null value show up as an empty string,
			// which selects defaultValue. A missing key is logged twice, here and in
			// processStringAttr.
			String tmpString = getStringAttr(attrName, "");

			if (tmpString.length() == 0)
			{
				return (defaultValue);
			}

			try
			{
				// Surrounding spaces or a decimal point make parsing fail, and the default is
				// returned, e.g. " 5" or "5.0".
				tmpVal = Integer.parseInt(tmpString);
			}
			catch (NumberFormatException ex)
			{
				log.error("{}:processIntAttr:Attribute value not of int type for attribute: {}", this.getClass().getName(),
						attrName);
				tmpVal = defaultValue;
			}

			return (tmpVal);
		}

		private boolean processBooleanAttr(String attrName, boolean defaultValue)
		{
			if (_data.containsKey(attrName) == false)
			{
				log.error("{}:processBooleanAttr:ListUpdate does not contain attribute: {}", this.getClass()
						.getName(), attrName);
			}

			String tmpString = getStringAttr(attrName, "");

			if (tmpString.length() == 0)
			{
				return (defaultValue);
			}

			// Any text other than "true" in any case, such as "yes" or "1", parses as false, not
			// as the default.
			return (Boolean.parseBoolean(tmpString));
		}

		private IntEnum processIntEnumAttr(
				String attrName,
				Class enumClass,
				IntEnum defaultValue)
		{
			// A missing or bad value becomes -1 here, and -1 is then looked up as an enum value.
			int intVal = getIntAttr(attrName);

			IntEnum omsEnum = IntEnum.getIntEnum(enumClass, intVal);

			if (omsEnum == null)
			{
				log.error("{}:processIntnumAttr:IntEnum matching int value not found: className/{} int/{}", this.getClass()
						.getName(), enumClass.getName(), intVal);
				if (defaultValue != null)
				{
					// The default is used only if its class is exactly enumClass. A subclass
					// instance does not count, and then null is returned.
					if (defaultValue.getClass().equals(enumClass))
					{
						omsEnum = defaultValue;
					}
				}
			}
			return omsEnum;
		}

		private StringEnum processStringEnumAttr(
				String attrName,
				Class enumClass,
				StringEnum defaultValue)
		{
			// A missing value becomes "", which is then looked up as an enum string.
			String val = getStringAttr(attrName);

			StringEnum omsEnum = StringEnum.getStringEnum(enumClass, val);

			if (omsEnum == null)
			{
				log.error("{}:processStringEnumAttr:StringEnum matching string value not found: className/{} String/{}", this.getClass()
						.getName(), enumClass.getName(), val);
				if (defaultValue != null)
				{
					if (defaultValue.getClass().equals(enumClass))
					{
						omsEnum = defaultValue;
					}
				}
			}

			return omsEnum;
		}

	}
}
