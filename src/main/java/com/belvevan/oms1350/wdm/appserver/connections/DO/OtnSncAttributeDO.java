/*
 * Holds one attribute of an SNC: its ids, a numeric type code, the matching display name, and a
 * user value alongside a network value. Setting the type code also fills attributeTypeStr from a
 * fixed table. The code and name stay in step unless setAttributeTypeStr overwrites the name
 * afterwards.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

//DO For SNC Attributes
public class OtnSncAttributeDO {
	 private long sncId;
	 private long snccId;
	 private int attributeType;	 
	 /**
	  * Stays null until setAttributeType or setAttributeTypeStr runs.
	  */
	 private String attributeTypeStr;//String Representation of Attribute Type
	 private String userValue; 
	 private String NetworkValue;
	 
	 
	public long getSncId() {
		return sncId;
	}
	public void setSncId(long sncId) {
		this.sncId = sncId;
	}
	public long getSnccId() {
		return snccId;
	}
	public void setSnccId(long snccId) {
		this.snccId = snccId;
	}
	public int getAttributeType() {
		return attributeType;
	}
	/**
	 * Recognized codes are 8 to 19, 35, 36 and 67 to 70; for example, 12 gives azEIR and 67 gives
	 * azBitRateTx. Any other code, such as 20, gives Undefined SNC Attribute Type<20>, so this
	 * call always sets a name.
	 */
	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
		switch (this.attributeType) {
		case 8:
			this.attributeTypeStr = "azWavekey1"; //0x08
		break;
		case 9:
			this.attributeTypeStr = "azWavekey2"; //0x09
		break;
		case 10:
			this.attributeTypeStr = "zaWavekey1"; //0x0A
		break;
		case 11:
			this.attributeTypeStr = "zaWavekey2"; //0x0B
		break;
		case 12:
			this.attributeTypeStr = "azEIR"; //0x0C 
		break;
		case 13:
			this.attributeTypeStr = "azCIR"; //0x0D
		break;
		case 14:
			this.attributeTypeStr = "azEBS"; //0x0E
		break;
		case 15:
			this.attributeTypeStr = "azCBS"; //0x0F
		break;
		case 16:
			this.attributeTypeStr = "zaEIR"; //0x10
		break;
		case 17:
			this.attributeTypeStr = "zaCIR"; //0x11
		break;
		case 18:
			this.attributeTypeStr = "zaEBS"; //0x12
		break;
		case 19:
			this.attributeTypeStr = "zaCBS"; //0x13
		break;
		case 35:
			this.attributeTypeStr = "azWaveKeyingPreference"; //0x23
		break;
		case 36:
			this.attributeTypeStr = "zaWaveKeyingPreference"; //0x24 
		break;
		case 67:
			this.attributeTypeStr = "azBitRateTx"; //0x43 
		break;
		case 68:
			this.attributeTypeStr = "zaBitRateTx"; //0x44 
		break;
		case 69:
			this.attributeTypeStr = "azEncodingTx"; //0x45
		break;
		case 70:
			this.attributeTypeStr = "zaEncodingTx"; //0x46  
		break;
			
         default:
		        this.attributeTypeStr = "Undefined SNC Attribute Type<" + this.attributeType + ">";
		}
	}
	public String getAttributeTypeStr() {
		return attributeTypeStr;
	}
	/**
	 * Replaces the name without touching attributeType. A later setAttributeType overwrites it,
	 * and calling this afterwards can leave a name that does not match the code.
	 */
	public void setAttributeTypeStr(String attributeTypeStr) {
		this.attributeTypeStr = attributeTypeStr;
	}
	public String getUserValue() {
		return userValue;
	}
	public void setUserValue(String userValue) {
		this.userValue = userValue;
	}
	public String getNetworkValue() {
		return NetworkValue;
	}
	/**
	 * Writes the capitalised field NetworkValue, which toString prints under that name.
	 */
	public void setNetworkValue(String networkValue) {
		NetworkValue = networkValue;
	}
	@Override
	public String toString() {
		return "OtnSncAttributeDO [sncId=" + sncId + ", snccId=" + snccId
				+ ", attributeType=" + attributeType + ", attributeTypeStr="
				+ attributeTypeStr + ", userValue=" + userValue
				+ ", NetworkValue=" + NetworkValue + "]";
	}
	 
	 
}
