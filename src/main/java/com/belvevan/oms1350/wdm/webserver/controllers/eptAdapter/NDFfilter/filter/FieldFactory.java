/*
 * Maps a column type string to the shared matcher object for that type, as ListFilter.evaluate
 * needs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

public class FieldFactory 
{
    /**
     * Get instance of specific fieldType filter class
     * 
     * @param type
     * @return ListField
     */
    public static ListField getFieldType(String type) 
    {
        ListField fieldType = null;
        // A null type throws NullPointerException from the string switch.
        switch (type) 
        {
            case ListFilter.TYPE_TEXT:
                fieldType = TextField.getInstance();
                break;
                
            case ListFilter.TYPE_DATE:
                fieldType = DateField.getInstance();
                break;
                
            case ListFilter.TYPE_ENUM:
                fieldType = EnumField.getInstance();
                break;
                
            // Other types, including number, return null, which ListFilter.evaluate counts as no
            // match.
            default: 
                break;
        }
        return fieldType;
    }
}
