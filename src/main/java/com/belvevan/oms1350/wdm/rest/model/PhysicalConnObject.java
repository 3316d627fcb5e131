/*
 * Connection model for a physical link; the factory applies ConnectionObject's defaults first.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class PhysicalConnObject extends ConnectionObject
{
    
    public PhysicalConnObject()
    {
        this.className = CLASS_PHYLINK;
    }

    public static PhysicalConnObject getPhysicalConnObject()
    {
        PhysicalConnObject tmp = new PhysicalConnObject();

        setDefaultValues( tmp );

        return tmp;
    }

    private static void setDefaultValues( PhysicalConnObject conn )
    {
        ConnectionObject.setDefaultValues( conn );

        // Set again after the base defaults so the class name ends up as CLASS_PHYLINK whatever
        // those defaults assign.
        conn.className = CLASS_PHYLINK;
    }
    
    @Override
    public String toString()
    {
        return super.toString();
    }

}
