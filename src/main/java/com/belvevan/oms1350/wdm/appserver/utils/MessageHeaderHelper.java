/*
 * Builds MessageHeader_T values through its Builder. Each null string argument becomes an empty
 * string, and each header gets a reference number drawn from one shared Random. The overloads
 * differ only in the nad string (empty, or trimmed) and in additionalInfo (a new empty map unless
 * one is given). Reference numbers are random rather than sequential, so two headers can share
 * one.
 */
package com.belvevan.oms1350.wdm.appserver.utils;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MessageHeaderHelper {

	public static final Random randomNumberGenerator;
	static {
		// Seeded with the current time so that the numbers differ between runs. java.util.Random
		// is thread-safe, so concurrent callers can share it.
		randomNumberGenerator = new Random(System.currentTimeMillis());
	}

	// This Method is to get reference Number.
	public static int getReferenceNumber() {
		// Returns a number from 0 to 999999. With a million values, a repeat becomes likely after
		// about a thousand calls.
		return randomNumberGenerator.nextInt(1000000);
	}

	
	/**
	 * Creates a MessageHeader_T with an empty nad string
	 */
	public static MessageHeader_T getMessageHeader(String hostip, String origin, String userid, String processPath) {
		// hostip goes into origin and origin into interfaceName. The nad string is always empty
		// here.
		MessageHeader_T mHeader =  new MessageHeader_T.Builder()
		                    				.origin((hostip == null) ? "" : hostip)
		                                    .interfaceName((origin == null) ? 
		                                    	"" : origin)
		                                    .refNum(getReferenceNumber())
		                                    .uid((userid == null) ? "" : userid)
		                                    .processPath ((processPath == null) ? "" : processPath)
		                                    .nadString("")
		                                    .additionalInfo(new HashMap<String , Object>(0))
		                                    .build();
		
		return mHeader;
		                                    
	}

	/**
	 * Creates a MessageHeader_T
	 */
	public static MessageHeader_T getMessageHeader(String hostip, String origin, String userid, String processpath, String nadstring) {
		// Works like the four-argument form, except that a given nad string is trimmed, so "  x "
		// becomes "x".
		return new MessageHeader_T.Builder()
		                    .origin((hostip == null) ? "" : hostip)
		                                    .interfaceName((origin == null) ? 
		                                    	"" : origin)
		                                    .refNum(getReferenceNumber()) 
		                                    .uid((userid == null) ? "" : userid)
		                                    .processPath((processpath == null) ? "" : processpath)
		                                    .nadString((nadstring == null) ? "" : nadstring.trim())
		                                    .additionalInfo(new HashMap<String , Object>(0))
		                                    .build();
	}

	/**
	 * Creates a MessageHeader_T with the given additional info
	 */
    public static MessageHeader_T getMessageHeader(String hostip, String origin, String userid, String processPath, 
			String nadstring, Map<String , Object> additionalInfo) {
		// A non-null additionalInfo is handed to the builder as it is. Only null is replaced with
		// a new empty map.
		return new MessageHeader_T.Builder()
            .origin((hostip == null) ? "" : hostip)
            .interfaceName((origin == null) ? "" : origin)
            .refNum(getReferenceNumber()) 
            .uid((userid == null) ? "" : userid)
            .processPath((processPath == null) ? "" : processPath)
        .nadString((nadstring == null) ? "" : nadstring.trim())
        .additionalInfo((additionalInfo == null) ? new HashMap<String , Object>(0) : additionalInfo)
        .build();
	}
	
}
