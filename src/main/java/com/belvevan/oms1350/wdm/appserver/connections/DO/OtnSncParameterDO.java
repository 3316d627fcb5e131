/*
 * Holds one SNC parameter: the id of its owner, a numeric parameter code, a readable name derived
 * from that code, and the value as text. The name has no setter of its own; only setParamNameNum
 * fills it, so getParamNameStr returns null until a code has been set.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class OtnSncParameterDO {
	
	private long sncId;
	private int paramNameNum;
	private String paramNameStr;
	private String paramValueStr;
	
	public long getSncId() {
		return sncId;
	}
	public void setSncId(long sncId) {
		this.sncId = sncId;
	}
	public int getParamNameNum() {
		return paramNameNum;
	
	}
	/**
	 * Stores the code and at once derives paramNameStr from it. Fourteen codes map to fixed names,
	 * and any other code yields a placeholder; for example, 9 gives "Undefined SNC Param Num<9>".
	 * After this call the name is therefore never null.
	 */
	public void setParamNameNum(int paramNameNum) {
		this.paramNameNum = paramNameNum;
		switch(this.paramNameNum) {
			case 2 :
				this.paramNameStr = "EIR";
				break;
			case 3 :
				this.paramNameStr = "CIR";
				break;
			case 4 :
				this.paramNameStr = "EBS";
				break;
			case 5 :
				this.paramNameStr = "CBS";
				break;
			case 7 :
				this.paramNameStr = "WaveKey";
				break;
			case 24 :
				this.paramNameStr = "PROTN_MODE";
				break;		
			case 25 :
				this.paramNameStr = "SwitchMode";
				break;			
			case 26 :
				this.paramNameStr = "reversionMode";
				break;				
			case 27 :
				this.paramNameStr = "wtrTime";
				break;
			case 33 :
				this.paramNameStr = "signalDegrade";
					break; 
			case 41 :
				this.paramNameStr = "xcGrpId";
					break;
			case 63 :
				this.paramNameStr = "cdrChannel";
				break;				
			case 66 :
				this.paramNameStr = "asecontrolMode";
				break;				
			case 73 :
				this.paramNameStr = "aseholdOffTimer";
				break;
			default:
				this.paramNameStr = "Undefined SNC Param Num<"+ this.paramNameNum + ">";
				break;
		}
	}
	public String getParamNameStr() {
		return paramNameStr;
	}
	
	public String getParamValueStr() {
		return paramValueStr;
	}

	public void setParamValueStr(String paramValueStr) {
		this.paramValueStr = paramValueStr;
	}



	@Override
	public String toString() {
		return "OtnSncParameter [sncId=" + sncId + ", paramNameNum=" + paramNameNum + ", paramNameStr=" + paramNameStr
				+ ", paramValueStr=" + paramValueStr + "]";
	}

}
