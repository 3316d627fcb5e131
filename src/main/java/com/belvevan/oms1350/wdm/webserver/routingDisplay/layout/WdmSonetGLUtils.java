package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetMenuActionListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetPortLabelPopupMenuAction;

import javax.swing.JToolBar;

/**
 * <code>WdmSonetGLUtils</code>
 *
 */
public class WdmSonetGLUtils
	{

		/**
		 * Applet shared by all instances. setGLApplet on any instance replaces it for everyone.
		 */
		private static WdmSonetGLApplet	_glApplet = null;
		private static WdmSonetGLUtils	_glUtils = null;

		private WdmSonetGLUtils(WdmSonetGLApplet glApplet)
			{
				setGLApplet(glApplet);
			}

		public static WdmSonetGLUtils instance()
			{
				if (_glUtils == null)
					{
						// Lazy singleton with no synchronization. Its applet is whatever _glApplet
						// holds at the time, possibly null.
						_glUtils = new WdmSonetGLUtils(_glApplet);
					}
				return _glUtils;
			}
		/**
		 * Sets the applet used by this utility.
		 *
		 * @param glApplet the applet using this utility.
		 */
		public void setGLApplet(WdmSonetGLApplet glApplet)
			{
				_glApplet = glApplet;
			}

		/**
		 * @return the applet using this utility.
		 */
		public WdmSonetGLApplet getGLApplet()
			{
				if (_glApplet == null)
					{
						// Without an applet, every call builds a new WdmSonetGLApplet that is not
						// stored, so state set on it is lost.
						return (new WdmSonetGLApplet());
					}
				return _glApplet;
			}

		/**
		 * Adds a listener to the port label popup menu option.
		 *
		 * @param listener the listener to add.
		 */
		public void addPortLabelMenuActionListener(WdmSonetMenuActionListener listener)
			{
				Object obj = (Object) getGLApplet().getActionStore().getAction(WdmSonetPortLabelPopupMenuAction.PORTLABEL_MENU_ID);
				if (obj instanceof WdmSonetPortLabelPopupMenuAction)
					{
						((WdmSonetPortLabelPopupMenuAction) obj).addActionListener(listener);
					}
			}

		/**
		 * @return the GL operation toolbar.
		 */
		public JToolBar getOpToolBar()
			{
				WdmSonetGLPanel panel = getGLApplet().getPanel();
				if (panel == null)
					{
						// Returns a fresh, unattached toolbar when there is no panel, so items
						// added to it are never shown.
						return new JToolBar();
					}
				return panel.getOpToolBar();
			}

		/**
		 * Given a text message, sets the message in the GL text field.
		 *
		 * @param isError true if the msg is an error, false if simple information
		 * @param msgIn the message to place in the GL message field.
		 */
		public void updateMessageZone(boolean isError, String msgIn)
			{
				String messageType = "info";
				if (isError)
					{
						messageType = "errorString";
					}

				// Builds "componentId$EQ$messageZone$AND$<type>$EQ$<msg>". msgIn is not escaped,
				// so "$EQ$" or "$AND$" inside it would change how the string is split.
				String str = "componentId$EQ$" + "messageZone" + "$AND$"
							+ messageType + "$EQ$" + msgIn;
				getGLApplet().getCommsManager().setHTMLDisplay(str);
			
			}

		/**
		 * Takes a link orientation and returns true unless the orientation is "ZA".
		 *
		 * @param linkOrientation the link orientation to query.
		 * @return false if linkOrientation is "ZA", true otherwise.
		 */
		public boolean isDirectionAZ(WdmSonet_glEnum_OrientationEnum linkOrientation)
			{
				// Any value other than OE_ZA, null included, counts as AZ.
				boolean rtnVal = true;
				if (linkOrientation == WdmSonet_glEnum_OrientationEnum.OE_ZA)
					{
						rtnVal = false;
					} // if linkOrientation is "ZA"

				return rtnVal;
			} // isDirectionAZ(WdmSonet_glEnum_OrientationEnum)

	} // class WdmSonetGLUtils
