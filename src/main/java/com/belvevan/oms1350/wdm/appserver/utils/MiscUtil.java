package com.belvevan.oms1350.wdm.appserver.utils;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class MiscUtil    
{   


    public static boolean isWinbloze()
    { return( System.getProperty("os.name").indexOf("Windows")!=-1 ); }

    public static boolean isSolaris()
    { return( System.getProperty("os.name").indexOf("Solaris")!=-1 ); }
    
    public static boolean isHP()
    { return( System.getProperty("os.name").indexOf("HP")!=-1 ); }
    

    /**
     * These formatters are shared static instances; the methods below use them under the class lock.
     */
    static DateFormat	timeFormat  = DateFormat.getTimeInstance (DateFormat.SHORT);
    static DateFormat	dateFormat  = DateFormat.getDateInstance (DateFormat.SHORT);
    static DateFormat	dateFormatAmerican  = DateFormat.getDateInstance (DateFormat.MEDIUM, Locale.US);
    static DateFormat	dateFormatEuropean  = DateFormat.getDateInstance (DateFormat.MEDIUM, Locale.GERMAN);

    /**
     * Added only to the no-argument "now" variants below; the variants that take millis ignore it.
     */
    static long		timeOffset = 0;

    public static void setTimeOffset (long milli)
    {
	timeOffset = milli;
    }


    public static synchronized String shortTime ()
    { return( timeFormat.format (new Date (System.currentTimeMillis() + timeOffset )) ); }

    public static synchronized String shortTime (long millis)
    { return( timeFormat.format (new Date (millis)) ); }

    public static synchronized String shortDate ()
    { return( dateFormat.format (new Date (System.currentTimeMillis() + timeOffset)) ); }

    public static synchronized String shortDate  (long millis)
    { return( dateFormat.format( new Date (millis)) ); }

    public static synchronized String shortDateAmericanFormat ()
    { return( dateFormatAmerican.format (new Date (System.currentTimeMillis() + timeOffset)) ); }

    public static synchronized String shortDateAmericanFormat  (long millis)
    { return( dateFormatAmerican.format( new Date (millis)) ); }

    public static synchronized String shortDateEuropeanFormat ()
    { return( dateFormatEuropean.format (new Date (System.currentTimeMillis() + timeOffset)) ); }

    public static synchronized String shortDateEuropeanFormat  (long millis)
    { return( dateFormatEuropean.format( new Date (millis)) ); }
    

    /**
     * Returns the last part of a path split on both '\' and '/'. Example: "a/b\c.txt" gives
     * "c.txt". Input with fewer than two parts is returned as given, so "x/" gives back "x/" and
     * not "x".
     */
    public static String basename(String filename)
    {    
	StringTokenizer tkns = new StringTokenizer(filename,"\\/");
    
	if (tkns.countTokens() < 2) return filename;
    
	String base = tkns.nextToken();
	while(tkns.hasMoreTokens())  {
	    base = tkns.nextToken();
	}
	return base;
    }    
    
    public static String getInstallationDirectory()
    {
	    String installDir   = "user.dir";
 	    Properties p = System.getProperties();
 	    return( (String) p.get( installDir ) );
    }
    
    public static String getPathOfFile(String file)
    {
	String dir = getInstallationDirectory();
	return dir + File.separator + file;
    }

    
    public static Image getImage( URL u )
    {
	return( Toolkit.getDefaultToolkit().getImage(u) );
    }
    
    public static boolean TIDValid( String s )
    {
	int len = s.length();
	// Accepts 1 to 20 characters made of ASCII letters, digits and '-'. A null argument throws
	// here.
	if (len==0 || len > 20) return false;

	for (int i=0;i<len;i++) {
	    char ch = s.charAt(i);

	    if ((ch<'a' || ch>'z') &&
		(ch<'A' || ch>'Z') &&
		(ch<'0' || ch>'9') &&
		(ch!='-')) return(false);
	}

	return true;
    }
	
	public static int intValue(String s)
	{
		int iValue=0;
		// Input that is not a number, including null, gives 0, which is the same as a real "0".
		try { iValue = Integer.parseInt(s); } catch (NumberFormatException e){} 
		return iValue;
	}

	public static int intValueOrError(String s)
	{
	  int iValue=-1;
	  // Input that is not a number gives -1, which is the same as a real "-1".
	  try { iValue = Integer.parseInt(s); } catch (NumberFormatException e){} 
	  return iValue;
	}

	public static boolean isValidHostname (String name) {
		//  check if hostname is OK or IP address is OK
		try {
			// This may do a DNS lookup, so the call can block.
			InetAddress.getByName(name);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isValidAddress(String addr) {		
		StringTokenizer ipAddress = new StringTokenizer (addr, ".");
		if (ipAddress.countTokens () == 4) {
			while (ipAddress.hasMoreElements ()){
				String value = (String) ipAddress.nextElement();
				try {
					Integer.parseInt(value);
				} catch (Exception e){
					return isValidHostname(addr);
				}				
			}
			return true;
		}
		else return isValidHostname(addr);
	}


/********************************************
 * path of the java executable
 ********************************************/
    static String jexe = null;

    public static String getJavaExe()
    {
    	if (jexe==null) {
    	String env_path = System.getProperty("java.home");
    	jexe = env_path + File.separator + "bin" + File.separator + "java";
    	}

    	return jexe;
    }
    
	private static final int MILLISEC_IN_SEC = 1000;

	/**
	 * The lowest number of seconds that getDateFromInt will accept; smaller inputs are raised to
	 * this value.
	 */
	private static final int timeIn1990 = 631155600;

	/**
	 * Strips duplicated '*' symbols and validates the brackets.
	 * 
	 * @param e
	 *            the original expression
	 * @return the expression that was stripped of every duplicated '*'
	 *         symbols, or null if the brackets are unbalanced or nested.
	 */
	private static String preprocessExpr(String e) {
		// The first pass collapses each run of '*' into one '*', working inside the array; "a**b"
		// becomes "a*b".
		char[] expr = e.toCharArray();
		int current = 0;
		boolean last_star = false;

		/* Delete the redundant "*" stars */
		for (int i = 0; i < expr.length; i++) {
			if (expr[i] == '*') {
				if (!last_star) {
					last_star = true;
					expr[current++] = expr[i];
				}
			} else {
				expr[current++] = expr[i];
				last_star = false;
			}
		}
		/* Now validate the brackets */

		e = new String(expr, 0, current);
		expr = e.toCharArray();
		int count = 0;

		for (int i = 0; i < expr.length; i++) {
			if (expr[i] == '[')
				count++;
			else if (expr[i] == ']')
				count--;
			// Brackets may open only one level deep: "[a[b]]" fails because the count reaches 2,
			// and "]a[" fails because the count drops below 0.
			if (count < 0 || count > 1)
				return null;
		}

		if (count != 0)
			return null;

		return e;
	}

	/**
	 * This is the principle routine of the match program. It controls the
	 * recursive aspect of the search. The algorithm determines if one string
	 * matches a given expression. The expression is made up of wildcards
	 * recognized by: ? matches one character * matches 0 or more characters
	 * [a-z] or [abz19] matches their set of letters
	 * 
	 * @param e
	 *            The expression to parse
	 * @param ss
	 *            The string to check
	 * @return true if there is an exact match
	 */
	public static boolean exactMatch(String e, String ss) {
		// Both strings must already end in '\0', as cshMatch arranges; every scan stops at that
		// character, not at the array length.
		char[] expr = e.toCharArray();
		char[] string = ss.toCharArray();
		int t1 = 0, t2 = 0;

		for (; expr[t1] != '\0' && string[t2] != '\0' && expr[t1] != '*'
				&& matchChar(e.substring(t1), ss.substring(t2)); t1++, t2++)
			if (expr[t1] == '[') {
				// Moves t1 onto the closing ']' so that the loop's t1++ steps past the whole
				// bracket set as one character.
				for (; expr[t1] != ']'; t1++)
					;
				if (expr[t1] == '\0')
					return false;
			}

		if (expr[t1] == '\0' && string[t2] == '\0')
			return true;

		if (expr[t1] != '*' && expr[t1] != string[t2])
			return false;

		// A trailing '*' matches the rest of the string whatever it holds.
		if (expr[t1 + 1] == '\0')
			return true;

		return partialMatch(e.substring(t1 + 1), ss.substring(t2));
	}

	/**
	 * This function looks for a partial match. It attempts to start a match
	 * starting from the first character.
	 * 
	 * @param e
	 *            expression to parse
	 * @param ss
	 *            The string to check against the expression
	 * @return true if a match is found.
	 */
	static boolean partialMatch(String e, String ss) {
		char[] expr = e.toCharArray();
		char[] string = ss.toCharArray();
		int t1 = 0, t2 = 0;
		boolean done = false;

		// Length 2 here means a lone '*' followed by the '\0' end marker.
		if (expr.length == 2 && expr[0] == '*')
			return true;

		if (expr[t1] == '\0')
			return true;

		while (true) {
			// Looks for the next place where the first pattern element matches, then tries a full
			// match from there; on failure it moves one character and tries again.
			while (string[t2] != '\0'
					&& !matchChar(e.substring(t1), ss.substring(t2))) {
				t2++;
			}
			if (string[t2] == '\0')
				return false;

			done = exactMatch(e.substring(t1), ss.substring(t2));

			if (!done)
				t2++;
			if (done)
				return true;
		}
	}

	/**
	 * This routine is similar to exactMatch, but deals with single characters
	 * instead of strings. It looks at the first character in the given string
	 * to see if it matches the given expression.
	 * 
	 * @param e
	 *            Expression to match against
	 * @param c
	 *            String to check for a character match
	 * @return true if there will be a match
	 */
	public static boolean matchChar(String e, String c) {
		char[] expr = e.toCharArray();
		char ch = c.charAt(0);
		int t1 = 0;
		char last_char = 0;

		if (expr[0] == '?')
			return true;
		if (expr[0] != '[')
			return (expr[0] == ch);

		for (t1 = 1; expr[t1] != ']'; t1++) {
			// Inside a set, "x-y" is an inclusive range; a '-' just before ']' matches any
			// character at or above the character before the dash.
			if (expr[t1] == '-' || expr[t1 + 1] == '-') {
				if (expr[t1] == '-') {
					if (expr[t1 + 1] == ']') {
						if (ch >= last_char)
							return true;
						return false;
					}
					if (ch >= last_char && ch <= expr[t1 + 1])
						return true;
					t1++;
				} else {
					last_char = expr[t1];
				}
			} else {
				last_char = expr[t1];
				if (ch == expr[t1])
					return true;
			}
		}
		return false;
	}

	/**
	 * This function checks for an exact match returns true if the expression
	 * matches the returned string, considering the wildcards. ? matches one
	 * character * matches 0 or more characters [a-d] or [abcd] - matches letter
	 * in set
	 * 
	 * @param expr:
	 *            the expression to parse
	 * @param str:
	 *            String to check for a match
	 */
	public static boolean cshMatch(String expr, String str) {
		// A pattern that is empty after collapsing stars, or whose brackets are unbalanced, never
		// matches.
		String e = preprocessExpr(expr);

		if (e == null || e.length() == 0)
			return false;
		return exactMatch(e + "\0", str + "\0");
	}

	/** Convert seconds to java.util.Date */
	public static Date getDateFromInt(int dateInSecs) {
		if (dateInSecs <= timeIn1990)
			dateInSecs = timeIn1990;
		
		Integer integerDate = dateInSecs;
		// The int is widened to long before multiplying by 1000, so the product cannot overflow an
		// int.
		long longDateInSecs = integerDate.longValue() * MILLISEC_IN_SEC;
		return getDateFromLong(longDateInSecs);
	}

	public static int getUTCSecondsFromDate(Date date) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.setTime(date);
		long longMilliSecs = calendar.getTime().getTime();
		// Milliseconds are cut down to whole seconds and cast to int; dates past the int range
		// wrap around. The time zone set on the calendar has no effect on an epoch value.
		return (int)(longMilliSecs / MILLISEC_IN_SEC);
		
	}
	/**
	 * Despite the parameter name, the value is taken as milliseconds; the calendar step returns an
	 * equal Date.
	 */
	public static Date getDateFromLong(long dateInSecs) {
		Date date = new Date(dateInSecs);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTime();

	}

	public static String getDateStringFromInt(int dateInSecs) {
		if (dateInSecs <= 0)
			return "";
		java.util.Date dateTime = getDateFromInt(dateInSecs);
		return dateTime.toString();
	}

	public static String getDateStringFromLong(long dateInSecs) {
		if (dateInSecs <= 0)
			return "";
		java.util.Date dateTime = getDateFromLong(dateInSecs);
		return dateTime.toString();
	}

	public static String getValueFromNVList(String paramName,
			NameAndValueString_T[] nvList) {
		String paramValue = "";
		if (nvList == null)
			return paramValue;
		for (int idx = 0; idx < nvList.length; idx++) {
			String nvListName = nvList[idx].name;
			// The name is compared ignoring case and the first match wins. A null name in an entry
			// throws; if no name matches, "" is returned.
			if (nvListName.equalsIgnoreCase(paramName)) {
				paramValue = nvList[idx].value;
				break;
			}

		}
		return paramValue;
	}

	/** 
	 * get int value of a configuration in the system properties,
	 * or defaultValue if it is missing or not a number.
	 */
	public static int getIntConfigFromPropertues (String configName, int defaultValue) {
		String confValue = System.getProperty(configName);
		if (confValue == null || confValue.length() == 0) {
			// A missing or empty property is replaced by the default, so only text that is not a
			// number reaches the catch.
			confValue = "" + defaultValue;
		}
		int num = defaultValue;
		try {
			num = Integer.parseInt(confValue);
		} catch (Exception tt) {
			num = defaultValue;
		}
		return num;
	}

	public static void main(String[] args) {
	  cshMatch(args[0],args[1]);
	}

}
