/*
 * Describes the two ends of an OTN connection by NE type, NE version and port card name, plus a
 * profile id. An instance can be built empty or from a JSON string through its JSONDeserializer
 * parent. equals and hashCode treat the two ends as an unordered pair, so a connection matches its
 * reverse. getMappedFilterParams copies the endpoint fields into a ConnFilterParams.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnConnectionEndPointsInfo")
public class OtnConnectionEndPointsInfo extends JSONDeserializer implements Serializable {

	/**
	 * Fixed serial version id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1919L;
	public String fromNeType;
	public String fromNeVersion;
	public String fromPortCardName;
	public String toNeType;
	public String toNeVersion;
	public String toPortCardName;
	public String profileId;

	public void setFromNeType(String fromNeType) {
		this.fromNeType = fromNeType;
	}

	@Schema(description = "From Ne Type - retrieved from REST as 'fromNeType' ")
	public String getFromNeType() {
		return fromNeType;
	}


	public void setFromNeVersion(String fromNeVersion) {
		this.fromNeVersion = fromNeVersion;
	}

	@Schema(description = "From Ne Version - retrieved from REST as 'fromNeVersion' ")
	public String getFromNeVersion() {
		return fromNeVersion;
	}

	public void setFromPortCardName(String fromPortCardName) {
		this.fromPortCardName = fromPortCardName;
	}

	@Schema(description = "From Ne CardName - retrieved from REST as 'fromPortCardName' ")
	public String getFromPortCardName() {
		return fromPortCardName;
	}


	public void setToNeType(String toNeType) {
		this.toNeType = toNeType;
	}

	@Schema(description = "To Ne Type - retrieved from REST as 'toNeType' ")
	public String getToNeType() {
		return toNeType;
	}

	public void setToNeVersion(String toNeVersion) {
		this.toNeVersion = toNeVersion;
	}

	@Schema(description = "To Ne Version - retrieved from REST as 'toNeVersion' ")
	public String getToNeVersion() {
		return toNeVersion;
	}

	public void setToPortCardName(String toPortCardName) {
		this.toPortCardName = toPortCardName;
	}

	@Schema(description = "To Ne CardName - retrieved from REST as 'toPortCardName' ")
	public String getToPortCardName() {
		return toPortCardName;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	@Schema(description = "Profile Id - retrieved from REST as 'profileId' ")
	public String getProfileId() {
		return profileId;
	}

	public OtnConnectionEndPointsInfo() {
	}

	/**
	 * Hands the JSON text to the JSONDeserializer constructor; this class adds nothing to that
	 * step.
	 */
	public OtnConnectionEndPointsInfo(String json) {
		super(json);
	}

	@Override
	public String toString() {
		return "OtnConnectionEndPointsInfo [fromNeType=" + fromNeType + ", fromNeVersion=" + fromNeVersion
				+ ", fromPortCardName=" + fromPortCardName + ", toNeType=" + toNeType + ", toNeVersion=" + toNeVersion
				+ ", toPortCardName=" + toPortCardName + ", profileId=" + profileId + "]";
	}

	@Override
	public boolean equals(Object other) {
		// A null argument or any other type returns false, since instanceof is false for null.
		if(!(other instanceof OtnConnectionEndPointsInfo)){
			return false;
		}else{
			OtnConnectionEndPointsInfo cons = (OtnConnectionEndPointsInfo)other;
			// Matches when types and card names agree end for end, or when the from side of one
			// equals the to side of the other and the reverse. Versions and profileId are ignored.
			// Example: from (T1, C1) to (T2, C2) equals from (T2, C2) to (T1, C1).
			if ((Objects.equals(getFromNeType(), cons.getFromNeType()) && Objects.equals(getFromPortCardName(), cons.getFromPortCardName())
					&& Objects.equals(getToNeType(), cons.getToNeType()) && Objects.equals(getToPortCardName(), cons.getToPortCardName()))
					|| (Objects.equals(getFromNeType(), cons.getToNeType()) && Objects.equals(getFromPortCardName(), cons.getToPortCardName())
					&& Objects.equals(getToNeType(), cons.getFromNeType()) && Objects.equals(getToPortCardName(), cons.getFromPortCardName())))
				return true;
			else
				return false;

		}

	}

	@Override
	public int hashCode() {
	  final int prime = 31;
	    int result = 1;
	    // Adds the four hashes instead of chaining them, so the sum is the same when from and to
	    // swap; this keeps hashCode consistent with the reversed match in equals. Null fields
	    // count as 0, int overflow wraps silently, and the result is 31 plus that sum.
	    result = prime * result +
	            ((getFromNeType() == null) ? 0 : getFromNeType().hashCode()) +
	            ((getToNeType() == null) ? 0 : getToNeType().hashCode())+
	            ((getFromPortCardName() == null) ? 0 : getFromPortCardName().hashCode())+
	            ((getToPortCardName() == null) ? 0 : getToPortCardName().hashCode());
	    return result;
	}

	/**
	 * Reads only the argument, never this object. A null req fails the instanceof test and yields
	 * an empty ConnFilterParams. Otherwise six keys named like the fields are added, and profileId
	 * is not among them.
	 */
	public ConnFilterParams getMappedFilterParams(OtnConnectionEndPointsInfo req) {
		ConnFilterParams filterParams = new ConnFilterParams();

		if (req instanceof OtnConnectionEndPointsInfo) {
			filterParams.addParam("fromNeType", req.getFromNeType());
			filterParams.addParam("fromNeVersion", req.getFromNeVersion());
			filterParams.addParam("fromPortCardName", req.getFromPortCardName());
			filterParams.addParam("toNeType", req.getToNeType());
			filterParams.addParam("toNeVersion", req.getToNeVersion());
			filterParams.addParam("toPortCardName", req.getToPortCardName());

		}

		return filterParams;
	}

}
