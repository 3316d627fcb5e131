/*
 * Checked exception for OTDR scan failures carrying only a message.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

/**
 * OTDR Exception
 */
public class OtdrException extends Exception{
    
    public OtdrException(String message) {
        super(message);
    }    
}
