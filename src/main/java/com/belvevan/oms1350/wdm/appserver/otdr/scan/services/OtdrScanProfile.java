/*
 * Represents a scan profile as an OTDR entity (group, NE, entity name and type) carrying a list of
 * named parameters, and can also be handed around as scheduler data. setOtdrParameter changes
 * parameter values in place by name, and the copy constructor builds fresh parameter objects so
 * the copy can be edited without touching the source's parameters. Equality rests only on the
 * "otdrScanProfileId" parameter as read through OtdrScanUtil, while toString prints only the parts
 * that are set.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.eqm.eqmws.otdr.OtdrEntity;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class OtdrScanProfile extends OtdrEntity implements Cloneable, ISchedulerData, Comparable {

    /**
     * An empty or null parameter list and each null field are left out; for example group 5 and
     * entity name X alone give "OtdrScanProfile [getGroupId()=5, getEntityName()=X]", and when the
     * entity name is null the text ends in ", ]".
     */
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("OtdrScanProfile").append(" [");
        if (!CollectionUtils.isEmpty(this.getParamList())){
            builder.append("getParamList()="); 
            for(OtdrParameter otdrParameter  : this.getParamList()){
                builder.append("[Name=").append(otdrParameter.getName()).append(",value=").append(otdrParameter.getValue()).append(",modified=").append(otdrParameter.getIsModified()).append("]");
            }
            builder.append(", ");
        }
        if (this.getEntityType() != null){
            builder.append("getEntityType()=");
            builder.append(this.getEntityType());
            builder.append(", ");
        }
        if (this.getGroupId() != null){
            builder.append("getGroupId()=");
            builder.append(this.getGroupId());
            builder.append(", ");
        }
        if (this.getNeId() != null){
            builder.append("getNeId()=");
            builder.append(this.getNeId());
            builder.append(", ");
        }
        if (this.getEntityName() != null){
            builder.append("getEntityName()=");
            builder.append(this.getEntityName());
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Every non-null parameter whose name equals keyIn gets the new value, so duplicate names are
     * all updated; an unknown key changes nothing and adds no parameter, and matching is exact and
     * case-sensitive.
     */
    public void setOtdrParameter(String keyIn, String valueIn) {
        for (OtdrParameter otdrParameter : this.getParamList()) {
            if (otdrParameter != null) {
                if (otdrParameter.getName().equals(keyIn)) {
                    otdrParameter.setValue(valueIn);
                }
            }
		}
    }
    public OtdrScanProfile() {
		super();
    }

    /**
     * Copies the four entity fields and rebuilds the parameter list from new OtdrParameter objects
     * with the same name, value and modified flag; null entries in the source are dropped, so a
     * source list [p1, null, p2] yields a copy of two.
     */
    public OtdrScanProfile(OtdrScanProfile scanProfileIn) {
		super();

		this.setGroupId(scanProfileIn.getGroupId());
		this.setNeId(scanProfileIn.getNeId());
		this.setEntityName(scanProfileIn.getEntityName());
		this.setEntityType(scanProfileIn.getEntityType());
		List<OtdrParameter> newParamsList = new ArrayList<OtdrParameter>();
		this.setParamList(newParamsList);
		for (OtdrParameter otdrParameterExisting : scanProfileIn.getParamList()) {
			OtdrParameter otdrParameterNew= new OtdrParameter();
			if(otdrParameterExisting != null){
				otdrParameterNew.setName(otdrParameterExisting.getName());
				otdrParameterNew.setValue(otdrParameterExisting.getValue());
				otdrParameterNew.setIsModified(otdrParameterExisting.getIsModified());
				newParamsList.add(otdrParameterNew);
			}
        }
    }

    @Override
    public int compareTo(Object o1) {
        // Dummy ordering: every profile compares as less than any other
        return -1;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object otherObj) {
        // instanceof is false for null, so equals(null) returns false here before any lookup.
        if (!(otherObj instanceof OtdrScanProfile)) {
            return false;
        }
        // Only the profile id parameter is compared: two profiles with the same
        // "otdrScanProfileId" value but different NE, name or other parameters are equal.
        String thisProfileId = OtdrScanUtil.fetchValueFromScanProfile(this, "otdrScanProfileId");
        OtdrScanProfile otherProfile = (OtdrScanProfile) otherObj;
        String otherProfId = OtdrScanUtil.fetchValueFromScanProfile(otherProfile, "otdrScanProfileId");

        if (thisProfileId.equals(otherProfId)) {
            return true;

        } else {
            return false;
        }
    }

}
