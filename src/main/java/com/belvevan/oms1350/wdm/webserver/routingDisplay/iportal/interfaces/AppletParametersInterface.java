/*
 * Holds parameter key names as string constants. Interface fields are implicitly public static
 * final, so implementers can use them unqualified.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.interfaces;

public interface AppletParametersInterface
{
   String FIELDS = "fields";
   String MENUXML = "menuxml";
   String PRIMARY_KEY = "glPrimaryKey";
   String SECONDARY_KEY = "glSecondaryKey";

   String GL_TYPE = "glType";
   String NAME_VALUE_GRID_NAME = "NVGTable";
   String USER_PREFERENCES = "userprefs";
   String COLOR_PREFERENCES = "colorprefs";
   String GO_LIST_NAME = "glGoList";
   String RESOURCES = "resources";
}
