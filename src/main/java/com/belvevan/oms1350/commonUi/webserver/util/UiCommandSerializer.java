package com.belvevan.oms1350.commonUi.webserver.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Appends one CSV line per writeLine call to a timestamped file, rolling to a new file once more
 * than max_records lines have been written.
 */
public class UiCommandSerializer {
	
	private final static Logger LOG = LoggerFactory.getLogger(UiCommandSerializer.class);
	
	private final String outputFileRelPath = "export" + File.separator + "tableExport";

	// keyword used to extract the relative part of the output file path
	private final String outputFileSearchKeyword = "tableExport";

	// contextPath + outputFileRelPath; each timestamped output file name starts with it
	private final String outputFileBase;

	private String outputFileStr;
	private long records;
	private long max_records = 0;
	private boolean enabled = true;
	private ArrayList< String > csvHeaders; 
	
	// generate a "domain compatible" userId starting 
	// from the userId used to apply the commands
	//
	public static String getNoSpecialChars ( String userId ) {
		String retUserId = userId;
		retUserId = retUserId
				.replace(".", "__POINT__")
				.replace("~", "__TILDE__")
				.replace("$", "__DOLLAR__")
				.replace("{", "__CURLYL__")
				.replace("}", "__CURLYR__")
				.replace("(", "__OPENPAR__")
				.replace(")", "__CLOSEPAR__")
				.replace("Â§", "__SECT__")
				.replace("§", "__SECT__")
				.replace("!", "__ESCL__");
		return retUserId;
	}
	
	// constructor
	//
	public UiCommandSerializer ( String contextPath, long max_records ) {
		// contextPath is concatenated as is, so it must already end with a separator.
		this.outputFileBase = contextPath + this.outputFileRelPath;
		if (( max_records <= 0 ) || ( contextPath.length() <= 0 )) {
			enabled = false;
		} else {
			this.max_records = max_records;
			
			// header keys for later CSV "serialization" of values
			//
			this.csvHeaders = new ArrayList< String >(); 
			
			// renameOutputFile must run before openOutputFile, because it sets the timestamped
			// name that openOutputFile creates.
			renameOutputFile( );
			openOutputFile( );
		}
	}
	
	/**
	 * Returns the path from "tableExport" on, e.g. "ctx/export/tableExport.20240101120000000.csv"
	 * gives "tableExport.20240101120000000.csv".
	 */
	public String getOutputFileRelPath ( ) {
		return outputFileStr.substring( outputFileStr.indexOf(this.outputFileSearchKeyword) );
	}
	
	// set headers
	//
	public void setHeaders ( Map< String, String> payloadObj ) {
		if ( this.enabled ) {
			// fields order in the .csv follows the iteration order of the map:
			// Map structures don't grant any ordering.
			Iterator< Map.Entry< String, String> > it = payloadObj.entrySet( ).iterator(); 
			while ( it.hasNext( ) ) {
				Map.Entry< String, String > payloadEntry = it.next( );
				this.csvHeaders.add( payloadEntry.getKey( ) );
			}	
		}
	}
	
	// write line into file.
	public void writeLine ( Map< String, String > payloadObj ) {
		if ( this.enabled ) {
			FileWriter output = null;
			
			try {
				output = new FileWriter( this.outputFileStr, true );
				
				for ( int i = 0 ; i < this.csvHeaders.size( ) ; i++ ) {
					output.write( fieldValue( payloadObj, this.csvHeaders.get( i ) ));
					if ( i < this.csvHeaders.size( ) - 1 )
						output.write(",");
				}
			
				output.write( "\n" );
				
				// The counter is checked after the write, so a file holds max_records + 1 lines
				// before rolling; max_records 2 rolls after the third line.
				this.records++;
				
				// start a new file when the record limit is exceeded
				//
				if ( this.records > this.max_records ) {
					// renameOutputFile replaces the previous timestamp, so after two rollovers the
					// name is "tableExport.<t2>.csv".
					renameOutputFile( );
					openOutputFile( );
				}
				
			} catch ( IOException e ) {
				// disable further writes if something went wrong
				this.enabled = false;
				
				LOG.error( e.getMessage( ), e );
			} finally {
				try { if ( null != output) output.close(); } catch ( Exception e ) { }
			}
		}
	}
	
	// serialize the requested field (well... trying...)
	private String fieldValue ( Map< String, String > payloadObj, String key ) {
		StringBuilder toReturn = new StringBuilder( );
		if ( payloadObj.containsKey( key ) ) {
			Object value = payloadObj.get( key );
			if ( value instanceof String ) {
				// Only String values can occur here since the map is declared Map<String, String>;
				// the other branches apply only if the map's contents differ from its declared
				// type.
				toReturn.append(((String)value).replace(',',';'));
			} else if ( value instanceof Integer ) {
				toReturn.append(Integer.toString((Integer)value));
			} else if ( value instanceof Boolean ) {
				toReturn.append(Boolean.toString((Boolean)value));
			} else if ( value instanceof ArrayList<?> ) {
				// start [, as this is an Array
				toReturn.append("[");
				
				// "serialize" each array value
				try {
					@SuppressWarnings("unchecked")
					ArrayList< String > value_array = (ArrayList< String >)value;
					for ( int i = 0 ; i <value_array.size( ) ; i++ ) {
						toReturn.append( value_array.get( i ));
						if ( i < value_array.size( ) - 1 )
							toReturn.append(";");
					}
				} catch ( Exception e ) {
					toReturn.append( "..." );
				}
				
				// end ]
				toReturn.append("]");
			}
		} 
		
		return toReturn.toString( );
	}

	// build the next timestamped output file name and reset the record counter
	private void renameOutputFile ( ) {
		// get current date
		//
		Date date = new Date();
		// Millisecond precision keeps two rollovers in different milliseconds from producing the
		// same name.
		String format = "yyyyMMddHHmmssSSS";
		SimpleDateFormat formatter = new SimpleDateFormat( format );

		String formattedDate = formatter.format(date);
		this.outputFileStr = this.outputFileBase + "." + formattedDate + ".csv";
		this.records = 0;
	}

	// file open. on failure sets enabled to false
	private void openOutputFile ( ) {
		FileWriter output = null;
		
		try {
			// start with an empty line
			//
			output = new FileWriter( this.outputFileStr, true );
			output.write( "\n" );
		} catch ( Exception e ) {
			// disable further writes if something went wrong.
			//
			this.enabled = false;
			
			LOG.error( e.getMessage(), e );
		} finally {
			try { if ( null != output) output.close(); } catch ( Exception e ) { }
		}
	}
}
