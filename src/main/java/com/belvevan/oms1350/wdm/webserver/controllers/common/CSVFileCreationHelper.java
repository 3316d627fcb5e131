/*
 * Flattens an OtnConnectionRequest into a two-line CSV (a header row of column names and a row of
 * values) and turns such a file back into a JSON payload. createCSV reads the request's public
 * fields by reflection. Plain fields become one column each, while each element of a List field
 * becomes a column named field.key/key, so readCSV can split the name on '.' and '/' to rebuild
 * OtnConnTxParams and OtnRoutingConstraints objects. Both methods build their directory from
 * NMS_INSTANCE_DIR in omsAppProperties, so setOmsAppProperties must be called before readCSV.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.wdm.common.util.Debug;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.eclipse.jetty.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVFileCreationHelper {

	/**
	 * Source of NMS_INSTANCE_DIR; createCSV falls back to c:/tmp when this is null, while readCSV
	 * dereferences it without a check.
	 */
	Properties omsAppProperties;
	static final Logger log = LoggerFactory.getLogger(CSVFileCreationHelper.class);

	/**
	 * @discription return the OMS application properties
	 * @return
	 */
	public Properties getOmsAppProperties() {
		return omsAppProperties;
	}

	/**
	 * @discription set the OMS application properties
	 * @param omsAppProperties
	 */
	public void setOmsAppProperties(Properties omsAppProperties) {
		this.omsAppProperties = omsAppProperties;
	}

	/**
	 * @discription create csv file from connection request payload data
	 * @param req
	 * @param serviceName
	 */
	public void createCSV (OtnConnectionRequest req, String serviceName) {

		// prop collects the header row and value the data row; each column appends to both with a
		// trailing comma so the two rows stay aligned.
		StringBuilder prop= new StringBuilder(500);
		StringBuilder value= new StringBuilder(500);
		String location = null;
		StringBuilder dbg = new StringBuilder(500);

		if (omsAppProperties != null) {
			// If the property is absent, location stays null and the csv subdirectory check below
			// is skipped.
			location = omsAppProperties.getProperty("NMS_INSTANCE_DIR");
		}
		else {
			location = "c:/tmp";
		}

		StringBuilder fileName = new StringBuilder();
		// The file name starts as serviceName and gets the connection name appended below.
		fileName.append(serviceName);

		//more than one property present in class Request
		for (Field f : req.getClass().getFields()) {
			//Ignore txParam details and otnrouting consraints - process later in condition
			if (f.getType() != OtnConnectionPortTP.class && f.getType() != List.class ) {
					// Fields typed OtnConnectionPortTP match neither branch and are left out;
					// every other non-List public field becomes one column.
					prop.append(f.getName());
					prop.append(",");
				if (f.getName().equalsIgnoreCase("connectionname")) {
					try {
						// A field named connectionname, in any case, adds '_' plus its value, e.g.
						// service S and connection C give S_C; a null value gives S_null.
						fileName.append("_").append((String) f.get(req));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
				try {
					// A null field is appended as the text null, which readCSV turns back into an
					// empty string.
					value.append(f.get(req) );
					value.append(",");
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			//To process txParamData - since it is a list of objects
			else if (f.getType() == List.class) {
				try {
					// Only List fields reach here; each element adds one header column and one
					// value column.
					Object x = f.get(req);
					if (x instanceof List<?>) {
						List<?> list = (List<?>) x;

						for (int i = 0 ; i < list.size();i++) {
							Object object = list.get(i);
							String paramname = null;
							String txpname = null;
							String values = null;
							String connid = null;
							String type = null;
							String conn_name = null;
							// getDeclaredFields covers only the element's own class, not its
							// superclasses; final fields are skipped, and only fields
							// Debug.isPrimitive accepts are read.
							Field fields[] = object.getClass().getDeclaredFields();

							for (int j = 0 ; j < fields.length ; j++) {
								if (!(Modifier.isFinal(fields[j].getModifiers())))
								{
									String name = fields[j].getName();
									String each_values = null;
									if (fields[j].get(object) != null) {
										each_values = fields[j].get(object).toString();
									}

									if (Debug.isPrimitive(fields[j]) == true) {
										if (name.equalsIgnoreCase("parameter"))
											paramname = each_values;
										if (name.equalsIgnoreCase("name"))
											txpname = each_values;
										if (name.equalsIgnoreCase("currentValue"))
											values = each_values;
										//otnRoutingConstraints
										if (name.equalsIgnoreCase("connid"))
											connid = each_values;
										if (name.equalsIgnoreCase("type"))
											type = each_values;
										// A field called name fills both txpname and conn_name, so
										// the same value serves either kind of element.
										if (name.equalsIgnoreCase("name"))
											conn_name = each_values;


									}
								}
							}
							// Example: an element of field txParamData with parameter p, name n
							// and currentValue v gives header txParamData.p/n and value v. This
							// case is checked first, so an element with parameter, name and
							// currentValue all set is treated as a tx param even if it also has
							// connid and type.
							if (paramname != null && values != null && txpname != null ) {
								prop.append(f.getName() + ".").append(paramname).append("/").append(txpname);
							}
							//check for otnrouting consraints
							else if(connid != null && type != null && conn_name != null)
							{
								// for routing constraints separate objects will be created
								prop.append(f.getName() + ".").append(connid).append("/").append(type);
								// For routing constraints the name value goes into the value
								// column, and readCSV stores that column as the constraint's
								// frequency.
								values = conn_name;
							}
							else {
								// An element matching neither pattern gets the bare field name as
								// header and its currentValue, or null, as value; readCSV then
								// treats it as a plain column.
								prop.append(f.getName());
							}
								prop.append(",");
								value.append(values);
								value.append(",");
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		// Drops the trailing comma of each row. At least one column must have been added, because
		// on an empty builder deleteCharAt(-1) throws StringIndexOutOfBoundsException.
		prop = prop.deleteCharAt(prop.length() - 1);
		value = value.deleteCharAt(value.length() - 1);
		File file = null;
		boolean ok = false;
		if (location != null) {
			file = new File(location + "/maintenance/trace/web/csv");
		}
		// The csv subdirectory is used only when it already exists; otherwise the path is built
		// directly under the base location.
		if (file != null && file.exists()) {
			location = location + "/maintenance/trace/web/csv";
		}
		if(ok && file != null && !file.isDirectory())
		{
			file.getParentFile().mkdirs();
		}
		dbg.append("CSVFileCreationHelper.createCSV ");
		dbg.append("create csv file with name as ");
		dbg.append(fileName);
		dbg.append("and full path is ");
		dbg.append(location);
		dbg.append("\n");
		log.debug("{}", dbg);
		BufferedWriter br = null;
		try{
			// The full path is location/fileName.csv, e.g. .../maintenance/trace/web/csv/S_C.csv.
			String file_Name = location + "/" +  fileName + ".csv";
			if (ok) {
				file = new File(file_Name);
				if (!file.exists()) {
					file.createNewFile();
				}
				// With append set to false, any existing file is truncated, so the file holds only
				// the header row, CRLF, and the value row, encoded as UTF-8.
				br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,false),"UTF-8"));
				br.append(prop);
				br.append("\r\n");
				br.append(value);
			}

		} catch (IOException e) {
		e.printStackTrace();
		}
		finally {
		// Closing in finally releases the writer even when writing fails, and the close also
		// flushes the buffered rows.
		try {
		if (br != null) {
		br.close();
		}
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Reads a CSV in the layout createCSV produces and returns it as a JSON string, or an empty
	 * string when the file is missing, lies outside the csv directory or fails to parse.
	 */
	public String readCSV (String fileName) {

		BufferedReader br = null;
        String line1 = "";
        String line2 = "";
        String csvSplitBy = ",";
        String payload = "";
        HashMap<String,Object> payloadMap = new HashMap<String,Object>();
        ArrayList<OtnConnTxParams> txParamData = new ArrayList<OtnConnTxParams>();
    	// This runs outside the try, so omsAppProperties must be set; unlike createCSV, the csv
    	// subdirectory is always appended here.
    	String location = omsAppProperties.getProperty("NMS_INSTANCE_DIR");
		location = location + "/maintenance/trace/web/csv";
		OtnConnTxParams txParam = null;
		OtnRoutingConstraints routingConstraint = null;
		ArrayList<OtnRoutingConstraints> otnRoutingConstraints = new ArrayList<OtnRoutingConstraints>();
		try {
			String fileNameInput = fileName;
			Path baseDir = Paths.get(location).toAbsolutePath().normalize();
			// Normalizing before the startsWith check makes a name like ../x.csv resolve outside
			// baseDir and be rejected; the SecurityException is caught below and an empty string
			// is returned.
			Path filePath = baseDir.resolve(fileNameInput).normalize();

			// Validate path to prevent path traversal attacks
			if (!filePath.startsWith(baseDir)) {
				throw new SecurityException("Invalid file path: " + fileNameInput);
			}

			// Check if file exists and is readable
			if (!Files.exists(filePath) || !Files.isRegularFile(filePath)) {
				throw new FileNotFoundException("CSV file doesn't exist: " + fileNameInput);
			}

			br = Files.newBufferedReader(filePath, StandardCharsets.UTF_8);
			// Lines are read in pairs, header then values. The map and both lists persist across
			// pairs and payload is rebuilt on each pass, so with several pairs the JSON holds the
			// columns of all of them, with later values replacing earlier ones.
			while ((line1 = br.readLine()) != null) {
                line2 = br.readLine();

                String[] name = line1.split(csvSplitBy);
                // An odd final header line leaves line2 null, and a value row with fewer entries
                // than the header puts value[i] out of range. Both exceptions land in the
                // catch-all, which keeps the payload from earlier pairs.
                String[] value = line2.split(csvSplitBy);

                for (int i = 0; i < name.length; i++)
                {
                	String[] arr = name[i].split("\\.");
                	// A column counts as a tx param when it contains a '.' and the text
                	// txParamData, e.g. txParamData.p/n with value v gives parameter p, name n and
                	// currentValue v.
                	if (arr.length > 1 && name[i].contains("txParamData") ) {
                		txParam = new OtnConnTxParams();
                		String[] arr2 = arr[1].split("/");
                		txParam.setParameter(arr2[0]);
                		txParam.setName(arr2[1]);
                		txParam.setCurrentValue(value[i]);
                		txParamData.add(txParam);
                	}
                	else if (arr.length > 1 && name[i].contains("otnRoutingConstraints")) {
                		routingConstraint = new OtnRoutingConstraints();
                		String[] params = arr[1].split("/");
                		routingConstraint.setConnid(params[0]);
                		routingConstraint.setType(params[1]);
                		routingConstraint.setFrequency(value[i]);
                		otnRoutingConstraints.add(routingConstraint);
                	}
                	else if (value[i].equalsIgnoreCase("null")) {
                		payloadMap.put(name[i], "");
                	}
                	else {
                		payloadMap.put(name[i], value[i]);
                	}
                }

                // Both lists are put into the map on every pass, and they are empty if no matching
                // columns were found.
                if (txParamData != null) {
                	payloadMap.put("txParamData", txParamData);
                }
                if (otnRoutingConstraints != null) {
                	payloadMap.put("otnRoutingConstraints", otnRoutingConstraints);
                }
                JSON json = new JSON();
                payload = json.toJSON(payloadMap);
            }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
	    	e.printStackTrace();
	    }
		finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The payload is still "" when the file was empty or an exception occurred before the
		// first pair finished.
		return payload;
	}

}
