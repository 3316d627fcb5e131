/*
 * Holds the values of a hierarchical data point, links to a parent point for nesting, and lets
 * subclasses override the getters to compute values instead of storing them.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.stats.HierarchicalDataPoint;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class BaseDataPointObject extends BaseObject implements HierarchicalDataPoint
{
   private static final long serialVersionUID = 1L;
   /**
    * Transient, so these values are left out of Java serialization and are null in a deserialized
    * copy.
    */
   private transient Object characteristic;
   private transient Object group;
   private transient Object datum;
   private transient Object value;
   private transient Object navigationData;
   private transient Object nestedDataPoints;
   
   
   /**
    * Kept out of JSON output, so a serialized point does not include its parent.
    */
   @JsonIgnore
   private transient Object parentDataPoint;
   
   public BaseDataPointObject()
   {
      
   }

   public Object getCharacteristic() {
      return characteristic;
   }

   public Object getGroup() {
      return group;
   }

   public Object getDatum() {
      return datum;
   }

   public Object getValue() {
      return value;
   }

   /**
    * Calls getDatum rather than reading the field, so a subclass that overrides getDatum also
    * changes its name.
    */
   public Object getName() {
      return getDatum();
   }

   public Object getNavigationData() {
      return navigationData;
   }

   public Object getNestedDataPoints() {
      return nestedDataPoints;
   }

   public void setCharacteristic(Object characteristic)
   {
      this.characteristic = characteristic;
   }

   public void setGroup(Object group)
   {
      this.group = group;
   }

   public void setDatum(Object datum)
   {
      this.datum = datum;
   }

   public void setValue(Object value)
   {
      this.value = value;
   }


   public void setNavigationData(NavigationData navigationData)
   {
      this.navigationData = navigationData;
   }
   public void setNestedDataPoints(Object nestedDataPoints)
   {
      this.nestedDataPoints = nestedDataPoints;
   }

@JsonIgnore
   public Object getParentDataPoint() {
      return parentDataPoint;
   }

   /**
    * The parent must be null or a BaseDataPointObject; any other type throws ClassCastException,
    * by which time the field has already been assigned.
    */
   public void setParentDataPoint(Object parentDataPoint) {
      this.parentDataPoint = parentDataPoint;
      String parentMsg = "";
      if (parentDataPoint == null)
        parentMsg = "parentIsNull";
      else
         parentMsg = String.valueOf(((BaseDataPointObject) parentDataPoint).getDatum());
      
   }

   
}
