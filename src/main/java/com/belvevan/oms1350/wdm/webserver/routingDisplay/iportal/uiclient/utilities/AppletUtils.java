package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

public class AppletUtils
{

	public static final String CLASS_NAME = "AppletUtils";

	public static final String ENCODING_CHARSET = "UTF-8";
	
	public static final String TRACE_KEY_PARAM_NAME = "TRACE_KEYS";

	public static final String PARAM_DELIMITER = ",";

	public static final int LOCK_TIMEOUT = 5000;

	public static final int MAX_TIMEOUT_COUNT = 3;
	
	/**
	* Retrieves any trace key parameter specified with the HTML applet tag
	* and passes it on to setTraceKeys.
	*
	* Only one trace key parameter with name TRACE_KEYS is expected. Example:
	* <applet> code="MyApplet.class" width=400 height=500>
	* 	<param NAME="TRACE_KEYS" value="0x001,0x002">
	* </applet>
	*
	* @param applet the applet that is using this web applications
	* framework
	*/
	public static void setTraceKeyParams(Applet applet)
	{
		// A null delimiter is passed on to setTraceKeys, which ignores both arguments.
		AppletUtils.setTraceKeyParams(applet, null);
	}

	/**
	* Retrieves any trace key parameter specified with the HTML applet tag
	* and passes it on to setTraceKeys.
	*
	* Only one trace key parameter with name TRACE_KEYS is expected. Example:
	* <applet> code="MyApplet.class" width=400 height=500>
	* 	<param NAME="TRACE_KEYS" value="0x001,0x002">
	* </applet>
	*
	* @param applet the applet that is using this web applications
	* framework
	* @param delim the trace key delimiter.
	*/
	public static void setTraceKeyParams(Applet applet, String delim)
	{
		String traceKeysStr = applet.getParameter(TRACE_KEY_PARAM_NAME);
		setTraceKeys(traceKeysStr, delim);
	}

	/**
	* Handles the trace keys specified. Currently does nothing.
	*
	* @param traceKeysStr one string containing all trace keys to turn on.
	*/
	public static void setTraceKeys(String traceKeysStr)
	{
		AppletUtils.setTraceKeys(traceKeysStr, null);
	}

	/**
	* Handles the trace keys specified. Currently does nothing.
	*
	* @param traceKeysStr one string containing all trace keys to turn on.
	* @param delim the trace key delimiter.
	*/
	public static void setTraceKeys(String traceKeysStr, String delim)
	{
	}

	/**
	* Separates a delimited string into its individual values.
	*
	* @param paramStr the string to process
	* @return the array of values obtained. null is returned if no values
	* were obtained from the string.
	*/
	public static String[] processParamString(String paramStr)
	{
		List<String> tokens = new ArrayList<>();
		// This stays null when no tokens are found, so callers get null and never an empty array.
		String[] params = null;

		// A null or empty string returns null straight away.
		if ( paramStr == null || paramStr.length() == 0 )
		{
			return(null);
		}

		// StringTokenizer skips empty tokens, so "a,,b" gives {"a","b"}, and a string made only of
		// commas, such as ",,", gives null.
		StringTokenizer strTok = new StringTokenizer(paramStr, PARAM_DELIMITER);

		while(strTok.hasMoreTokens())
		{
			tokens.add(strTok.nextToken());
		}

		if (tokens.size() > 0)
		{
			params = new String[tokens.size()];
			tokens.toArray(params);
		}
		return(params);
	}

	/**
	* Navigation request to the specified URL string. Currently does nothing.
	*
	* @param applet the applet that is using this web applications
	* framework
	* @param urlStr the string to use to build the URL navigated to.
	*/
	public static void navigateToPage(Applet applet, String urlStr)
	{
		AppletUtils.navigateToPage(applet, urlStr, null);
	}

	/**
	* Navigation request to the specified URL string. Currently does nothing.
	*
	* @param applet the applet that is using this web applications
	* framework
	* @param urlStr the string to use to build the URL navigated to.
	* @param target the name of the frame to have the new page displayed in.
	*/
	public static void navigateToPage(Applet applet, String urlStr, String target)
	{
	}

	/**
	 * Creates and returns a JToolBar instance.
	 *
	 * @return the toolbar
	 */
	public static JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar();
		toolBar.setBackground(Color.GRAY);
		toolBar.setForeground(Color.GRAY);
		toolBar.setBorderPainted(false);
		toolBar.setEnabled(false);

		return(toolBar);
	}

	/**
	 * Creates and returns a dimension for button label. The size of the button
	 * is calculated based on the label and font used to draw it.
	 *
	 * @param label button label
	 * @return the dimension of the button, or null if no font metrics are given
	 */
	public static Dimension getLabelSize(String label, FontMetrics fm)
	{
		if (fm != null)
		{
			Dimension dim = new Dimension(fm.stringWidth(label), fm.getAscent());
			// The width grows by 20%, a 10% band on each side, and is cut back to an int. For
			// example, width 50 becomes 60. The height stays at the font ascent.
			dim.width *= 1.2; // add a band on 10% on each side of width
			return dim;
		}
		else
			return null;
	}

	/**
	 * Returns a URL encoded version of the string passed in. Returns an empty string if the string passed in is null.
	 *
	 * @param urlStr the string to encode
	 * @return the encoded string
	 */
	public static String encode(String urlStr)
	{
		if (urlStr != null)
		{
			// Spaces are encoded as '+' in form-encoding style, not as %20.
			return URLEncoder.encode(urlStr, StandardCharsets.UTF_8);
		}
		return "";
	}

	/**
	 * Creates a URL for the specified filename, using the "http" protocol.
	 *
	 * @param applet the applet that is using this web applications
	 * framework
	 * @param fileName the relative name of the file.
	 * @see URL
	 */
	public static URL createURL(Applet applet, String fileName)
	{
		return(createURL(applet, "http", fileName));
	}

	/**
	 * Creates a URL for the specified filename, using the specified protocol.
	 *
	 * @param applet the applet that is using this web applications
	 * framework
	 * @param protocol the URL protocol.
	 * @param fileName the relative name of the file.
	 * @return the URL, or null if it could not be created
	 */
	public static URL createURL(Applet applet, String protocol, String fileName)
	{
		URL url = null;
		StringBuilder buf = new StringBuilder(100);

		try
		{
			// getPort() returns -1 when the document URL has no explicit port, and in that case no
			// ":port" is added.
			int port = applet.getDocumentBase().getPort();

			buf.append(protocol);
			buf.append("://");
			buf.append(applet.getDocumentBase().getHost());
			if ( port != -1 )
			{
				buf.append(":");
				buf.append(port);
			}
			if ( fileName != null )
			{
				// The root context is "/wdm" unless the document base contains "/eml/".
				String root_context = "/wdm";
				final String documentbase = applet.getDocumentBase().toString();
				final int eml_index = documentbase.indexOf("/eml/");
				if ( eml_index != -1 )
				{
					root_context = "/eml";
				}

				buf.append(root_context);
				// Names longer than four characters lose their first four characters, so
				// "/wdm/x.html" gives "<root>/x.html". Shorter names are added whole after the
				// root.
				if( fileName.length() > 4)
				{
				  buf.append(fileName.substring(4)); // skip the first four characters of the file name
				}
				else
				{
				  buf.append(fileName);
				}
			}
			else
			{
			  buf.append(fileName);
			}
			// Any failure, including a malformed URL or a null applet, is swallowed and leaves the
			// result null.
			url = new URL(buf.toString());
		}
		catch( Exception ex )
		{
		}
		return(url);
	}
	public static Icon getDisabledIcon(Icon defaultIcon)
	{
		Icon disabledIcon = null;
	    
		// Only an ImageIcon is converted, and for any other icon or null this returns null.
		if (defaultIcon != null && defaultIcon instanceof ImageIcon)
	    {// do this if only this is an ImageIcon
	      ImageIcon icon = (ImageIcon) defaultIcon;
	      
	      // The icon is copied into an ARGB buffer so GrayFilter can work on it while keeping
	      // transparency. A zero width or height makes the BufferedImage constructor throw.
	      BufferedImage source = new BufferedImage(
	                                icon.getIconWidth(),
	                                icon.getIconHeight(),
	                                BufferedImage.TYPE_INT_ARGB );
	    
	      Graphics2D imgG = source.createGraphics();
	      imgG.drawImage( icon.getImage(), null, null );
	    
	      disabledIcon = new ImageIcon(GrayFilter.createDisabledImage( source ) );
	    }
	   
	    return disabledIcon;
	}
}
