/*
 * Loads properties from a fixed file into the system properties, starts a Spring context from an
 * XML file, then asks CPBEquipmentInterfaceImpl to create one new CPBShelf with an empty attribute
 * map.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.cpb;

import com.belvevan.oms1350.common.cpb.meobjects.CPBShelf;
import com.belvevan.oms1350.cpb.service.CPBEquipmentInterfaceImpl;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class CPBIntfTestDriver {
	public static void main(String[] args) throws Exception
    {
		
		String propFile = "d:/otn.properties";
		// Existing system properties become defaults, so loaded keys override them and the rest
		// stay visible; a read failure is caught and leaves them unchanged.
		Properties testData = new Properties(System.getProperties());
		
        try
        (FileInputStream istr = new FileInputStream(propFile))
        {
            testData.load(istr);
            System.setProperties(testData);
        }
        catch(Exception e)
        {
        }
		// Set up the application context to use Spring
		        new ClassPathXmlApplicationContext(new String[] {"file:d:/OtnDataSource.xml"});
		        CPBEquipmentInterfaceImpl eqptOpr = new CPBEquipmentInterfaceImpl( );
		        
		        Map <String, String>  attrList = new HashMap<>();
		        
		        CPBShelf cpbShelf = new CPBShelf();
		        eqptOpr.createEquipment(cpbShelf, attrList);	       
	
	}
}
