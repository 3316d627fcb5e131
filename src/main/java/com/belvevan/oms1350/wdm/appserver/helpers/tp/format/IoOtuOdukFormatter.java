package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Formatter for OTU/ODUk I/O names. Every instance is a shared static singleton built once at
 * class load and returned by getInstance.
 */
public class IoOtuOdukFormatter extends AbstractCTPNameFormatter {
	
	protected String otuOduPrefix = ""; //$NON-NLS-1$
	
	/**
	 * Keeps the OTU/ODU prefix in this class. Only the other five values go to the base class.
	 */
	IoOtuOdukFormatter(boolean isPrefixed,
			String otuOduPrefix,
			int numMatched,
			int numArgs,
			String replaceWith,
			String facPrefix) {
		super( isPrefixed,
				numMatched,
				numArgs,
				replaceWith,
				facPrefix );
		this.otuOduPrefix = otuOduPrefix; 
	}

	// All formatters should derive attributes and methods from AbstractCTPNameFormatter
	private static IFormatter otuodu44Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU4", //prefix
				4, //matched groups
				4, //number of args
				"%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otuodu4Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU4", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otuodu3e2Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU3E2", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otuodu3Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU3", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	
	private static IFormatter otuodu2eInstance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU2E", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otuodu2Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU2", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otuodu1Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTUODU1", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	/**
	 * All the plain OTU instances share the prefix "OTU" and the same shape. Only the rate passed
	 * to getInstance tells them apart.
	 */
	private static IFormatter otu4Instance = 

		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otu3e2Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otu3Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	
	private static IFormatter otu2eInstance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otu2Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter otu1Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"OTU", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu4odu2eInstance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU4ODU2E", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu4odu2Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU4ODU2", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu4odu1Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU4ODU1", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu4odu0Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU4ODU0", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu2odu1Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU2ODU1", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	
	private static IFormatter odu2odu0Instance = 
		new IoOtuOdukFormatter(true,  //Add the Prefix 
				"ODU2ODU0", //prefix
				5, //matched groups
				5, //number of args
				"%s-%s-%s-%s-%s" , //replacement
				""
				);
	

	/**
	 * Maps a rate name to a shared formatter, ignoring case. Branches are tested top to bottom and
	 * the first match wins, so order decides which instance a name gets. A null rate throws
	 * NullPointerException, because the call is made on it.
	 */
	public static IFormatter getInstance(String rate) {
		
		// Both the bare ODU name and its OTUODU form select the same five-group instance.
		if (rate.equalsIgnoreCase("odu4") || rate.equalsIgnoreCase("otuodu4")) { //$NON-NLS-1$ 
			return otuodu4Instance;
		}
		else if (rate.equalsIgnoreCase("odu4_1UX100") || rate.equalsIgnoreCase("otuodu4")) { //$NON-NLS-1$ 
			return otuodu44Instance;
		}
		else if (rate.equalsIgnoreCase("odu3e2") || rate.equalsIgnoreCase("otuodu3e2")) { //$NON-NLS-1$ 
			return otuodu3e2Instance;
		}
		else if (rate.equalsIgnoreCase("odu3") || rate.equalsIgnoreCase("otuodu3")) { //$NON-NLS-1$ 
			return otuodu3Instance;
		}
		else if (rate.equalsIgnoreCase("odu2e") || rate.equalsIgnoreCase("otuodu2e")) { //$NON-NLS-1$ 
			return otuodu2eInstance;
		}
		else if (rate.equalsIgnoreCase("odu2") || rate.equalsIgnoreCase("otuodu2")) { //$NON-NLS-1$ 
			return otuodu2Instance;
		}
		else if (rate.equalsIgnoreCase("odu1") || rate.equalsIgnoreCase("otuodu1")) { //$NON-NLS-1$ 
			return otuodu1Instance;
		}
		else if (rate.equalsIgnoreCase("otu4")) { //$NON-NLS-1$ 
			return otu4Instance;
		}
		else if (rate.equalsIgnoreCase("otu3e2")) { //$NON-NLS-1$ 
			return otu3e2Instance;
		}
		else if (rate.equalsIgnoreCase("otu3")) { //$NON-NLS-1$ 
			return otu3Instance;
		}
		else if (rate.equalsIgnoreCase("otu2e")) { //$NON-NLS-1$ 
			return otu2eInstance;
		}
		else if (rate.equalsIgnoreCase("otu2")) { //$NON-NLS-1$ 
			return otu2Instance;
		}
		else if (rate.equalsIgnoreCase("ODU4ODU2E")) { //$NON-NLS-1$ 
			return odu4odu2eInstance;
		}
		else if (rate.equalsIgnoreCase("ODU4ODU2")) { //$NON-NLS-1$ 
			return odu4odu2Instance;
		}
		else if (rate.equalsIgnoreCase("ODU4ODU")) { //$NON-NLS-1$ 
			return odu4odu1Instance;
		}
		else if (rate.equalsIgnoreCase("ODU4ODU0")) { //$NON-NLS-1$ 
			return odu4odu0Instance;
		}
		else if (rate.equalsIgnoreCase("ODU2ODU1")) { //$NON-NLS-1$ 
			return odu2odu1Instance;
		}
		else if (rate.equalsIgnoreCase("ODU2ODU0")) { //$NON-NLS-1$ 
			return odu2odu0Instance;
		}
		
		else {
			return otuodu2Instance;
		}
		
		
	}
	
}
