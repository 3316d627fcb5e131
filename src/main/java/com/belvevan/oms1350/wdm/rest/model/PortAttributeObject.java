/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class PortAttributeObject
{

}
