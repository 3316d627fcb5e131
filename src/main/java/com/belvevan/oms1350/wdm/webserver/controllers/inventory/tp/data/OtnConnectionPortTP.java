/*
 * Holds one OTN connection termination point as a mutable bean that Jackson can fill from JSON and
 * that the Swagger annotations describe in the API model. Each property has a public field and,
 * for all but broadcast, a getter/setter pair, so values can be written either way. Only the
 * setter path applies null guards. Many String setters drop a null argument and keep the current
 * value, while the rest store whatever they are given. The static create() factory returns an
 * instance whose Strings are empty or placeholder text and whose numeric ids are -1 instead of
 * Java defaults, and toString() gives a short label/availability form.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so extra
 * keys in an incoming payload do not stop the object from being built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnConnectionPortTP")
public class OtnConnectionPortTP {

	/**
	 * These fields are public, so code that assigns them directly bypasses the null checks in the
	 * matching setters; for example tp.label = null clears the value, whereas setLabel(null)
	 * leaves it unchanged.
	 */
	public String      className;
	public String      label;
	public String      guiLabel;
	public String      key;
	/**
	 * Numeric identifiers are primitives, so they can never be null; a plain new
	 * OtnConnectionPortTP() holds 0 here, while create() sets -1.
	 */
	public long        id;
	public long        neId;
	public String      neName;
	public String      neLabel;
	public String      neModel;
	public String      nodeName;
	/**
	 * Read and written through getportId and setportId, whose names differ in case from this
	 * field; create() sets it to -1 through setportId.
	 */
	public long          portid;
	public String      portName;
	public String      rate;
	public String      type;
	public String      cardName;
	public String      availability;
	public String      frequency;
	public String      rxFrequency;
	public String      oprMode;
	public String      frequencyType;
	public String      supportedBand;
	/**
	 * broadcast has no getter, setter or default in create(), so it is reachable only as the
	 * public field and stays null unless assigned directly.
	 */
	public String broadcast;
	public int       layerRate;
	public String    txfrequpperlimit;
	public String    txfreqlowlimit;
	public int       direction;
	public int       timeslot;
	public int       alarmState;
	public long      ptpId;
	public String    ptpName;
	public String    ptpRate;
	public long      connectionId;
	public String    connectionName;
	public String    connectionRate;
	/**
	 * capability is not set by create(), so it keeps the int default 0 in both a plain and a
	 * factory-built instance.
	 */
	public int capability;
	public String port;
	public String portGrpMode;
	public String odukPort; 
	public String frequencyBand;
	public String odukrate; 
	 public String softwareVersion;
	 /**
	  * These two fields have package-private access, unlike the rest, so outside this package they
	  * are reached only through their getters and setters; create() sets neither, leaving them
	  * null.
	  */
	 String deviceHashCode;
    String deviceInstanceName;


   


    public String getOdukrate() {
		return odukrate;
	}

	/**
	 * Stores the argument as given, null included, unlike the null-guarded String setters further
	 * down.
	 */
	public void setOdukrate(String odukrate) {
		this.odukrate = odukrate;
	}

	/**
	 * portGrpMode is not initialised by create(), so it stays null until set, and its setter
	 * accepts null.
	 */
	@Schema(description = "PortGrpMode can be obtained as 'portGrpMode' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public String getPortGrpMode() {
		return portGrpMode;
	}

	public void setPortGrpMode(String portGrpMode) {
		this.portGrpMode = portGrpMode;
	}

	@Schema(description = "OdukPort can be obtained as 'odukPort' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public String getOdukPort() {
		return odukPort;
	}

	public void setOdukPort(String odukPort) {
		this.odukPort = odukPort;
	}

	@Schema(description = "Port can be obtained as 'port' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	@Schema(description = "className can be obtained as 'className' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request"+
			"(Not Mandatory)")
	public String getClassName() {
		return className;
	}
	/**
	 * Only a non-null argument replaces the stored value, so setClassName(null) is a no-op and a
	 * caller cannot clear the field through this method. The same guard is repeated in each String
	 * setter that tests for null.
	 */
	public void setClassName(String className) {
		if (className != null)
			this.className = className;
	}

	@Schema(description =  "Label can be obtained as 'label' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		if (label != null)
			this.label = label;
	}

	@Schema(description = "GuiLabel can be obtained as 'guiLabel' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")

	public String getGuiLabel() {
		return guiLabel;
	}
	/**
	 * guiLabel is the first part of the toString() text, so what is stored here shows up before
	 * the slash there.
	 */
	public void setGuiLabel(String guiLabel) {
		if (guiLabel != null)
			this.guiLabel = guiLabel;
	}

	@Schema(description = "Key can be obtained as 'key' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		if (key != null)
			this.key  = key;
	}

	@Schema(description = "NeId can be obtained as 'neId' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public long getNeId() {
		return neId;
	}
	/**
	 * No guard is needed because a primitive long cannot be null; any value, including the -1 from
	 * create(), is stored.
	 */
	public void setNeId(long neId) {
		this.neId = neId;
	}


	@Schema(description = "NeName can be obtained as 'neName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		if (neName != null)
			this.neName = neName;
	}

	@Schema(description = "NeLabel can be obtained as 'neLabel' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getNeLabel() {
		return neLabel;
	}
	public void setNeLabel(String neLabel) {
		if (neLabel != null)
			this.neLabel = neLabel;
	}

	@Schema(description = "neModel can be obtained as 'n  eModel' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		if (neModel != null)
			this.neModel = neModel;
	}

	@Schema(description = "Id can be obtained as 'id' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	
	@Schema(description = "getportid can be obtained as 'portId' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public long getportId() {
		return portid;
	}
	/**
	 * Stores into portid; the value is -1 after create() and 0 after the plain constructor.
	 */
	public void setportId(long portId) {
		this.portid = portId;
	}

	@Schema(description = "portName can be obtained as 'portName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public String getPortName() {
		return portName;
	}
	public void setPortName(String portName) {
		if (portName != null)
			this.portName = portName;
	}


	@Schema(description = "Rate can be obtained as 'rate' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
    "Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		if (rate != null)
			this.rate = rate;
	}


	@Schema(description = "Type can be obtained as 'label' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getType() {
		return type;
	}
	public void setType(String type) {
		if (type != null)
			this.type = type;
	}


	@Schema(description = "cardname can be obtained as 'cardName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Mandatory)")
	public String getCardName() {
		return cardName;
	}


	public void setCardName(String cardName) {
		if (cardName != null)
			this.cardName = cardName;
	}


	@Schema(description = "Availability can be obtained as 'availablilty' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getAvailability() {
		return availability;
	}


	/**
	 * availability supplies the part after the slash in toString(); create() sets both it and
	 * guiLabel to "", so a default instance prints as "/".
	 */
	public void setAvailability(String availability) {
		if (availability != null)
			this.availability = availability;
	}

	@Schema(description = "Direction be obtained as 'direction' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public int getDirection() {
		return direction;
	}



	/**
	 * Any int is stored without a range check; create() uses -1 here, as it does for timeslot and
	 * alarmState.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}



	@Schema(description = "Frequency can be obtained as 'frequency' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getFrequency() {
		return frequency;
	}



	public void setFrequency(String frequency) {
		if (frequency != null)
			this.frequency = frequency;
	}

	@Schema(description ="RxFrequency can be obtained as 'rxFrequency' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getRxFrequency() {
		return rxFrequency;
	}



	public void setRxFrequency(String rxFrequency) {
		if (rxFrequency != null)
			this.rxFrequency = rxFrequency;

	}

	@Schema(description = "timeslot can be obtained as 'timeslot' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")

	public int getTimeslot() {
		return timeslot;
	}



	public void setTimeslot(int timeslot) {
		this.timeslot = timeslot;
	}

	@Schema(description = "AlarmState can be obtained as 'alarmState' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public int getAlarmState() {
		return alarmState;
	}



	public void setAlarmState(int alarmState) {
		this.alarmState = alarmState;
	}

	@Schema(description = "PtpId can be obtained as 'ptpId' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public long getPtpId() {
		return ptpId;
	}



	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	@Schema(description = "PtpName can be obtained as 'ptpName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getPtpName() {
		return ptpName;
	}



	public void setPtpName(String ptpName) {
		if (ptpName != null)
			this.ptpName = ptpName;
	}

	@Schema(description = "Ptprate can be obtained as 'ptpRate' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getPtpRate() {
		return ptpRate;
	}




	public void setPtpRate(String ptpRate) {
		if (ptpRate != null)
			this.ptpRate = ptpRate;
	}


	@Schema(description = "ConnectionID can be obtained as 'connectionId' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public long getConnectionId() {
		return connectionId;
	}



	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	@Schema(description = "connectionName can be obtained as 'connectionName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getConnectionName() {
		return connectionName;
	}



	public void setConnectionName(String connectionName) {
		if (connectionName != null)
			this.connectionName = connectionName;

	}

	@Schema(description = "connectionRate can be obtained as 'connectionRate' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getConnectionRate() {
		return connectionRate;
	}



	public void setConnectionRate(String connectionRate) {
		if (connectionRate != null)
			this.connectionRate = connectionRate;

	}

	@Schema(description = "Optical Restoration Mode."+
	"OprMode can be obtained as 'oprMode' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getOprMode() {
		return oprMode;
	}
	/**
	 * setOprMode, setFrequencyType, setNodeName and the setters after them have no null check, so
	 * passing null clears the field, in contrast to setConnectionRate and the other guarded
	 * setters above.
	 */
	public void setOprMode(String oprMode) {
		this.oprMode = oprMode;

	}

	@Schema(description = "Frequencytype can be obtained as 'frequencytype' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
	"Where rate is the connectionTP rate and name is the node name."+
	"Both rate and nodeName are required for a valid request "+
	"(Not Mandatory)")
	public String getFrequencyType() {
		return frequencyType;
	}
	/**
	 * frequencyType, portGrpMode, deviceHashCode and deviceInstanceName are the String properties
	 * with setters that create() skips, so they start as null even in a factory-built instance.
	 */
	public void setFrequencyType(String frequencyType) {
		this.frequencyType = frequencyType;

	}

	@Schema(description = "NodeName can be obtained as 'nodeName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")	
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Schema(description = "layerRate can be obtained as 'layerRate' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public int getLayerRate() {
		return layerRate;
	}
	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}
	
	
	@Schema(description = "FrequencyBand can be obtained as 'frequencyBand' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public String getFrequencyBand() {
		return frequencyBand;
	}
	/**
	 * null is stored as given and replaces the "unknown" default that create() puts here.
	 */
	public void setFrequencyBand(String frequencyBand) {
		this.frequencyBand = frequencyBand;
	}

	/**
	 * The Tx frequency limits are plain Strings with no parsing or range check; create() fills
	 * both with "N/A".
	 */
	public String getTxfrequpperlimit() {
		return txfrequpperlimit;
	}

	public void setTxfrequpperlimit(String txfrequpperlimit) {
		this.txfrequpperlimit = txfrequpperlimit;
	}
	
	public String getTxfreqlowlimit() {
		return txfreqlowlimit;
	}

	public void setTxfreqlowlimit(String txfreqlowlimit) {
		this.txfreqlowlimit = txfreqlowlimit;
	}

	@Schema(description = "deviceHashCode can be obtained as 'deviceHashCode' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public String getDeviceHashCode() {
		return deviceHashCode;
	}

	/**
	 * Both device properties are set only through these unguarded setters or package code, so a
	 * null argument clears them.
	 */
	public void setDeviceHashCode(String deviceHashCode) {
		this.deviceHashCode = deviceHashCode;
	}

	@Schema(description = "DeviceInstanceName be obtained as 'deviceInstanceName' from '/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "+
			"Where rate is the connectionTP rate and name is the node name."+
			"Both rate and nodeName are required for a valid request "+
			"(Not Mandatory)")
	public String getDeviceInstanceName() {
		return deviceInstanceName;
	}

	public void setDeviceInstanceName(String deviceInstanceName) {
		this.deviceInstanceName = deviceInstanceName;
	}
	
	public int getCapability() {
		return capability;
	}

	public void setCapability(int capability) {
		this.capability = capability;
	}

	
	public String getSupportedBand() {
		return supportedBand;
	}

	/**
	 * supportedBand defaults to "N/A" in create(); this setter overwrites it with any value, null
	 * included.
	 */
	public void setSupportedBand(String supportedBand) {
		this.supportedBand = supportedBand;
	}
	
	 public String getSoftwareVersion() {
			return softwareVersion;
		}

		public void setSoftwareVersion(String softwareVersion) {
			this.softwareVersion = softwareVersion;
		}

	
	/**
	 * Builds guiLabel, a slash, then availability, so a guiLabel of "OTU4-1" and availability of
	 * "used" give "OTU4-1/used". A null in either part prints as the text "null", because
	 * StringBuilder.append(String) does so. The 300 passed to the builder is only its starting
	 * capacity, not a length limit.
	 */
	@Override
	   public String toString() {

	
	      StringBuilder dbg = new StringBuilder(300);

	      dbg.append(getGuiLabel());
	      dbg.append("/");
	      dbg.append(getAvailability());
	      return dbg.toString();
	   }
	   
	   /**
	    * Builds a defaults-filled instance: String properties become "" except frequencyBand
	    * ("unknown") and txfreqlowlimit, txfrequpperlimit and supportedBand ("N/A"). The ids,
	    * direction, timeslot and alarmState become -1, and layerRate becomes 0.
	    */
	   public static OtnConnectionPortTP create(){

		      OtnConnectionPortTP tp = new
		            OtnConnectionPortTP();

		      // The "" arguments pass the null guards in the setters, so each guarded field really
		      // is set to an empty string rather than left null.
		      tp.setPort("");
		      tp.setClassName("");
		      tp.setLabel("");
		      tp.setGuiLabel("");
		      tp.setKey("");
		      // -1 is stored for neId, id, portId, ptpId and connectionId, so these differ from
		      // the 0 that a plain constructor leaves.
		      tp.setNeId(-1);
		      tp.setNeName("");
		      tp.setNeLabel("");
		      tp.setNeModel("");
		      tp.setId(-1);
		      tp.setportId(-1);
		      tp.setPortName("");
		      tp.setType("");
		      tp.setRate("");
		      tp.setCardName("");
		      tp.setAvailability("");
		      tp.setDirection(-1);
		      tp.setFrequency("");
		      tp.setRxFrequency("");
		      tp.setTimeslot(-1);
		      tp.setAlarmState(-1);
		      tp.setPtpId(-1);
		      tp.setPtpName("");
		      tp.setPtpRate("");
		      tp.setConnectionId(-1);
		      tp.setConnectionName("");
		      tp.setConnectionRate("");
		      tp.setOprMode("");
		      tp.setNodeName("");
		      
		      // layerRate is the one numeric property set to 0 rather than -1; capability is not
		      // set at all and also stays 0.
		      tp.setLayerRate(0);
		      // The texts "unknown" and "N/A" are returned verbatim by the getters, so a caller
		      // testing these fields for empty text will not match a default instance.
		      tp.setFrequencyBand("unknown");
		      tp.setTxfreqlowlimit("N/A");
		      tp.setTxfrequpperlimit("N/A");
		      tp.setOdukPort("");
		      tp.setOdukrate("");
		      tp.setSupportedBand("N/A");
		      tp.setSoftwareVersion("");
		      
		      


		      // A new object is built on every call, so changing the returned instance does not
		      // affect any other default instance.
		      return tp;
		 }
	}
