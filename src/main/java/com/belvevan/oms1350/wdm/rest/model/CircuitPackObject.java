/*
 * REST model for a circuit pack's name, type, NE and slot, together with the replacement pack and
 * the state and handle of a pack swap job. toString dumps every field, which helps with logging.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nokia.nfmt.model.PackSwapJobState;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CircuitPackObject extends BaseObject 
{

   private static final long serialVersionUID = 1L;
   public  String packName;
   public  String packType;
   public  String neName;
   public  String neId;
   

   public  String replacementPackName;
   
   @JsonProperty("SlotLocation")
   public  String slotLocation;

   public String packSlotLocation;
   public String replacementPackSlotLocation;
   PackSwapJobState state;
   /**
    * Stays zero until a handle is set.
    */
   public long jobHandle;
   
   /**
    * Setting className here makes getKey give "circuitPack/<id>" for each instance.
    */
   public CircuitPackObject() 
   {
      setClassName(CLASS_CIRCUIT_PACK);
   }
   
   public String getPackName() {
      return packName;
   }

   public void setPackName(String packName) {
      this.packName = packName;
   }

   public String getPackType() {
      return packType;
   }

   public void setPackType(String packType) {
      this.packType = packType;
   }

   public String getNeName() {
      return neName;
   }

   public void setNeName(String neName) {
      this.neName = neName;
   }

   public String getNeId() {
      return neId;
   }

   public void setNeId(String neId) {
      this.neId = neId;
   }

   /**
    * Reads packSlotLocation, so this and getPackSlotLocation return the same value, and
    * setSlotLocation overwrites what setPackSlotLocation stored.
    */
   public String getSlotLocation() {
      return packSlotLocation;
   }

   public void setSlotLocation(String SlotLocation) {
      this.packSlotLocation = SlotLocation;
   }

 
   
	public String getPackSlotLocation() {
		return packSlotLocation;
	}

	public void setPackSlotLocation(String packSlotLocation) {
		this.packSlotLocation = packSlotLocation;
	}

	

	public String getReplacementPackSlotLocation() {
		return replacementPackSlotLocation;
	}

	public void setReplacementPackSlotLocation(String replacementPackSlotLocation) {
		this.replacementPackSlotLocation = replacementPackSlotLocation;
	}

	public String getReplacementPackName() {
		return replacementPackName;
	}

	public void setReplacementPackName(String replacementPackName) {
		this.replacementPackName = replacementPackName;
	}

	

	public PackSwapJobState getState() {
		return state;
	}

	public void setState(PackSwapJobState state) {
		this.state = state;
	}

	public long getJobHandle() {
		return jobHandle;
	}

	public void setJobHandle(long jobHandle) {
		this.jobHandle = jobHandle;
	}

	/**
	 * Returns a new instance on each call, with className already set by the constructor.
	 */
	public static CircuitPackObject getObject()
   {
     
      return new CircuitPackObject();
   }

   /**
    * Lists the fields through reflection, one per line, so new fields show up without any change
    * to this method.
    */
   @Override
   public String toString() {

      return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
   }

}
