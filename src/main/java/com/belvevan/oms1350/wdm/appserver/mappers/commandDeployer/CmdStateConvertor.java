/*
 * Translates numeric command and group states into the status words shown in command deployer
 * rows. A static table, filled once at class load, covers codes 0 to 7, with several codes sharing
 * a word: 2 and 3 are completed, 4 to 6 are inProgress.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdStateConvertor {

	private static final Logger LOG = LoggerFactory.getLogger(
		      CmdStateConvertor.class.getName());	
	
	static Map<Integer, String> _cmdStateMap;
	static {
		_cmdStateMap = new HashMap<Integer, String>();
		try {
			
			_cmdStateMap.put(0, "failed");
			_cmdStateMap.put(1, "timeout");
			_cmdStateMap.put(2, "completed");
			_cmdStateMap.put(3, "completed");
			_cmdStateMap.put(4, "inProgress");
			_cmdStateMap.put(5, "inProgress");
			_cmdStateMap.put(6, "inProgress");
			_cmdStateMap.put(7, "created");
			
		} catch (Exception ex) { 
			  LOG.error("Exception: {}", ex.getStackTrace());
		}
	}

	 /**
	  * Returns null for any code outside the table, e.g. 8 or -1.
	  */
	 public static String getCmdState(int cmdState) {
		 return  _cmdStateMap.get(cmdState);
	}
}
