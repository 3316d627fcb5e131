package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_GLModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_PortAliasModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.interfaces.WdmSonetGLUserPrefs;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.UserPreferences;

import java.util.HashMap;

/**
 * <code>WdmSonetGLUserPreferences</code> sets and retrieves user preferences for GLView.
 *
 */
public class WdmSonetGLUserPreferences extends UserPreferences implements WdmSonetGLUserPrefs
	{

		/**
		 * the default mode of the GLView.
		 *
		 */
		private static WdmSonet_glEnum_GLModeEnum					_glMode				= WdmSonet_glEnum_GLModeEnum.FM_MODE;
		/**
		 * Defaults registered under the "GL" context at class load.
		 */
		private static WdmSonet_glEnum_PortAliasModeEnum			_portAliasMode	= WdmSonet_glEnum_PortAliasModeEnum.DEFAULT;
		private static String									_CONTEXT				= "GL";

		static
			{
				setDefaultPreference(_CONTEXT, PMFM_MODE_KEY, _glMode);

				setDefaultPreference(_CONTEXT, PORTNAME_MODE_KEY, _portAliasMode);

				setDefaultPreference(_CONTEXT, PORTLABEL_MODE_KEY, PORTLABEL_MODE_SHOW);
			} // static

		/**
		 * returns the GLView mode, which is either PM or FM.
		 *
		 * @return the current GLView mode
		 */
		public static WdmSonet_glEnum_GLModeEnum getGlMode()
			{
				// Reads without passing _CONTEXT, unlike the setters.
				return (WdmSonet_glEnum_GLModeEnum) getPreference(PMFM_MODE_KEY);
			} // getGlMode()

		public static void setPortAliasMode(WdmSonet_glEnum_PortAliasModeEnum pam)
			{
				setPreference(_CONTEXT, PORTNAME_MODE_KEY, pam);
			}

		/**
		 * sets the GLView mode, which is either PM or FM.
		 *
		 * @param mode
		 */
		public static void setGlMode(WdmSonet_glEnum_GLModeEnum mode)
			{
				setPreference(_CONTEXT, PMFM_MODE_KEY, mode);
			} // setGlMode()

		/**
		 * returns the ctp/port alias mode.
		 *
		 * @return the current port alias mode
		 */
		public static WdmSonet_glEnum_PortAliasModeEnum getPortAliasMode()
			{
				return (WdmSonet_glEnum_PortAliasModeEnum) getPreference(PORTNAME_MODE_KEY);
			}

		public static void initGLPrefs(HashMap prefs)
			{

				// The value is matched case-sensitively. Anything other than "relative" or
				// "native", including a missing key, selects USER_LABEL and not DEFAULT.
				if (PORTNAME_MODE_RELATIVE.equals(prefs.get(PORTNAME_MODE_KEY)))
					{
						setPortAliasMode(WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME);
					}
				else if (PORTNAME_MODE_NATIVE.equals(prefs.get(PORTNAME_MODE_KEY)))
					{
						setPortAliasMode(WdmSonet_glEnum_PortAliasModeEnum.NATIVE_NAME);
					}
				else
					{
						setPortAliasMode(WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL);
					}
				// A missing "portLabelKey" stores null rather than keeping the default of "true".
				setShowPortLabel((String) prefs.get(PORTLABEL_MODE_KEY));
			}

		private static void setShowPortLabel(String glPortLabelPref)
			{
				setPreference(_CONTEXT, PORTLABEL_MODE_KEY, glPortLabelPref);
			}

		private static String getShowPortLabel()
			{
				return (String) getPreference(PORTLABEL_MODE_KEY);
			}
	} // class WdmSonetGLUserPreferences
