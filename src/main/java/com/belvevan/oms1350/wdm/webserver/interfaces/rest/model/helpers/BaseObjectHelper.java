package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionState;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BaseObjectHelper {

	/**
	 * Paths and trails
	 */
	static final String GUI_CLASSNAME_PATH = "path";
	static final String GUI_CLASSNAME_TRAIL = "trail";
	static final Logger log = LoggerFactory.getLogger(BaseObjectHelper.class);
	Logger getLogger() { return log; }

	static boolean useFakeDataOnly = false;

	/**
	 * Links
	 */
	static final String GUI_CLASSNAME_PHYLINK = "physicalLink";
	
	/**
	 * LoPC stuff
	 */
	static final String GUI_CLASSNAME_LOPC = "lopc";
	static final String GUI_CLASSNAME_TANDEM = "tandem";

	/**
	 * Network Elements 
	 */
	static final String GUI_CLASSNAME_NETWORK_ELEMENT = "networkElement";
	
	/**
	 * Broadcast Trails
	 */
	static final String GUI_CLASSNAME_BROADCAST = "broadcast";
	static final String GUI_CLASSNAME_BROADCAST_TRAIL = "broadcast_trail";
	static final String GUI_CLASSNAME_BROADCAST_SERVICE = "broadcast_service";

	/**
	 * Cross Connection
	 */
	static final String GUI_CLASSNAME_LINK_CONNECTION = "RC_LinkConnection";
	static final String GUI_CLASSNAME_CROSS_CONNECTION = "crossConnect";
	
	
	/**
	 * Protection Group
	 */
	static final String GUI_CLASSNAME_PROTECTION_GROUP = "protectionGroup";

	
	protected static final int MILLISEC_PER_SEC = 1000;
	private static final String INVALID_DATE = "";

	public static String getKey(BaseObject b){
		return b.calculateKey();
	}

	public static String getKey(String id, String className){
		return BaseObject.getKey(id, className);
	}

	public String convertTime(long time) {
		if (time == 0) {
			return "";
		}
		
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");	// outgoing format
		// Input is in seconds since the epoch and is scaled to milliseconds. Example: 1 gives
		// "1970-01-01 00:00:01" UTC. Zero means no time and gives an empty string.
		Instant instant = Instant.ofEpochMilli(time * MILLISEC_PER_SEC);					// incoming format
		ZonedDateTime utc = instant.atZone(ZoneOffset.UTC);
		String formattedDate = formatter.format(utc);
		
		return formattedDate;
	}
	
	/**
	 * Formats a date as yyyy-MM-dd'T'HH:mm:ss'Z'.
	 * 
	 * @param dateAsLong time in milliseconds since the epoch
	 */
	public String convertDate(long dateAsLong) {
		if (dateAsLong == 0) {
			return INVALID_DATE;
		}

		Date date = new Date(dateAsLong);
		// The pattern puts a literal 'Z', so the formatter is set to the UTC time zone.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");	// outgoing
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utcTime = simpleFormat.format(date);

		return utcTime;
	}
	
	/**
	 * given: 2017-06-23 22:21:32
	 * OR
	 *        06-18-17 17:03:45
	 * 
	 * String format = MM-dd-yy HH:mm:ss OR - yyyy-MM-dd HH:mm:ss
	 *    
	 * @param dateString
	 */
	public String convertDate(String dateString) {

		if (dateString == null  || (dateString.trim().length() == 0)) {
			return "";
		}

		// convert from what we get to what we show
		
		Character separator = dateString.charAt(2);
		SimpleDateFormat formatter;
		if (separator == '-') {
			formatter = new SimpleDateFormat( "MM-dd-yy HH:mm:ss" );	// incoming
		} else {
			formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );	// incoming
		}
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		String newDateStr = "";
		
		try {
			Date date = formatter.parse(dateString);
			newDateStr = convertDate(date.getTime());
		} 
		catch (ParseException e) {
			getLogger().error("convertDate parser error", e);
		}
		return newDateStr;
	}
	
	public String convertDateintoValidFormat(String inputString)  {
		 if (StringUtils.isBlank(inputString)) {
		      return INVALID_DATE;
		    }
		
		String dateString = "";
		// Reads day first, for example "23-06-2017". The result is rendered by convertDate(long)
		// in its 'Z' pattern.
		SimpleDateFormat inputformatter = new SimpleDateFormat("dd-MM-yyyy");
		inputformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		try {
			Date date = inputformatter.parse(inputString); // date we understand
			dateString = convertDate(date.getTime());
		} 
		catch (ParseException e) {
			getLogger().error("convertDate parser error", e);
		}
		return dateString;
	}
	
	

	public String getNonNullString(String strIn) {
		if (strIn == null) {
			return "";
		}
		return strIn;
	}
	
	protected String getLcState (LinkConnection lc){

		int avail = lc.getState();
		Wdm_LinkConnectionState tmp = Wdm_LinkConnectionState.from_int(avail);

		if (tmp == null) {
			getLogger().error("BaseObjectHelper: unknown avail: {}", avail);
			// A state code outside the enum is shown as its plain number, for example "7".
			return ""+avail;
		}
		// In effect (value 1), but not a supported center frequency:
		if (tmp.value() == 1) {
			if (!lc.isLinkConnectionValidForCenterFrequency())
				tmp = Wdm_LinkConnectionState.LCS_INVALID_CENTER_FREQ;
		}
		
		// For backup or nominal-backup routes, the reserved states are shown as in effect. This
		// runs after the center-frequency check, so the invalid-frequency state is never replaced
		// here.
		if ( ( (lc.getAsonRole() == RouteRole.RouteRole_backup) || (lc.getAsonRole() == RouteRole.RouteRole_nominal_backup) )
				&& ( (tmp == Wdm_LinkConnectionState.LCS_RSVD_FOR_ASON) || (tmp == Wdm_LinkConnectionState.LCS_RSVD_FOR_NETWORK) )  ) {
			// Reserved backups are shown as in effect.
			tmp = Wdm_LinkConnectionState.LCS_IN_EFFECT;
		}
			
		return tmp.toString();
	}

	@Autowired
	private NEcacheIf necacheIf;

	/**
	 * Get the NE cache, which must have already been autowired
	 */
	public NEcacheIf getNecacheIf() {
	    // Only logs the problem and still returns null, so callers dereferencing the cache get a
	    // NullPointerException.
	    if (necacheIf == null) {
            getLogger().error("NeCache (null) hasn't been Autowired.  Have you added @Component to your ObjectHelper class?");
	    }
	    
		return necacheIf;
	}

	/**
	 * Set the NE cache
	 */
	public void setNecacheIf(NEcacheIf necacheIf) {
		this.necacheIf = necacheIf;
	}
	

	public NEcacheIf getNeCache() {
		return getNecacheIf();
	}
	
	public Oms1350NE getOms1350NeFromNprNeId(Integer nprNeIdAsInt) {
		Oms1350NE omsNe = null;
		Map<Integer, Oms1350NE> neMap = getNecacheIf().getNesMap();
		if(MapUtils.isNotEmpty(neMap)) {
			omsNe = neMap.get(nprNeIdAsInt);
		}
		return omsNe;
	}
	
	public Integer toInteger(Long valAsLong){
		// Goes through a string with NumberUtils.toInt, so a value outside the int range gives 0,
		// for example 3000000000L. A null argument throws.
		return NumberUtils.toInt(valAsLong.toString());
	}
	/**
	 * Get OMS1350 NE using OTN Ne Id
	 * @param otnNeIdAsInt	: OTN NE Id
	 * @return Oms1350NE object
	 */
	 public Oms1350NE getOms1350NeFromOtnNeId(Integer otnNeIdAsInt){
		 return getNecacheIf().getOms1350NEUsingOtnNeId(otnNeIdAsInt);
	 }
	 
		/**
		 * Get OMS1350 Node using OTN Ne Id
		 * @param otnNeIdAsInt
		 * @return	Oms1350Node object
		 */
		public Oms1350Node getOms1350NodeFromOtnNeId(Integer otnNeIdAsInt) {
			return getNecacheIf().getNodeUsingOtnNeId(otnNeIdAsInt);
		}
		
		/**
		 * Get OMS1350 NE object using OTN NE Label
		 * @param neName: OTN NE Label or name
		 * @return	Oms1350NE object
		 */
		public Oms1350NE getOms1350NeFromOtnNeName(String neName) {
			Map<Integer, Oms1350NE> neMap = getNecacheIf().getNesMap();
			Oms1350NE oms1350NE = null;
			if(MapUtils.isNotEmpty(neMap)) {
				for (Map.Entry<Integer, Oms1350NE> entry : neMap.entrySet()) {
					Oms1350NE ne = entry.getValue();
					// Returns the first NE whose label equals the name exactly (case matters), in
					// map iteration order. If there is none, or the map is empty, it returns null.
					// An NE with a null label throws here.
					if(ne.getNeLabel().equals(neName)) {
						oms1350NE = ne;
						break;
					}
				}
			}
			
			return oms1350NE;
		}
	
	
}
