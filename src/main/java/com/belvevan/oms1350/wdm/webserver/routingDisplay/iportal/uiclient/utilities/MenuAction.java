/*
 * Wraps a Swing action whose menu data (identifier, availability, visibility, parent component,
 * tooltip and icon) is kept in the AbstractAction key/value store, so listeners on that store see
 * each change. The constructors chain: the id-only one checks the id and sets the defaults, and
 * the icon and tooltip variants add to what it stored. Subclasses supply safeActionPerformed,
 * which actionPerformed calls inside a catch-all that logs any failure.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MenuAction is an action which also includes information to determine
 * its appearance, tip text, enabled state, and menu attachment point
 */


public abstract class MenuAction extends AbstractAction
{
    /**
     * Keys into the action's value store: AVAILABLE and IS_VISIBLE hold Boolean values, ID_KEY a
     * String, and PARENT a JComponent.
     */
    public static final String AVAILABLE = "MenuAvailable";
    public static final String IS_VISIBLE = "MenuIsVisible";
    public static final String ID_KEY = "Id";
	public static final String PARENT = "Parent";

	/**
	 * Shared by every subclass: it is created once, on the first construction, and named after the
	 * class of that first instance.
	 */
	protected static Logger log = null;

    /**
     * Constructor for MenuAction
     */
    public MenuAction(String id)
	{
	    if(log == null)
		log = LoggerFactory.getLogger(this.getClass());

		// A null or empty id is rejected before anything is stored, so every constructed action
		// starts with a non-empty identifier.
		if(id == null || id.length() == 0 )
        {
			String msg = "Identifier was null or empty for this action";
			log.error("{}:Ctor:{}", this.getClass().getName(), msg);
	        throw new RuntimeException(msg);
        }

        // The name starts empty rather than unset, and the action starts both available and
        // visible.
        setName("");
        putValue(ID_KEY,  id);
        setAvailable(true);
        setVisible(true);
    }

    public MenuAction(String id, Icon icon)
    {
        this(id);
        putValue(SMALL_ICON, icon);
    }

    public MenuAction(String id, Icon icon, String tooltip)
    {
        this(id, icon);
        putValue(SHORT_DESCRIPTION, tooltip);
    }

	/**
	 * Returns the Identifier for this menu action
	 */
        public String getIdentifier()
	{
		return (String)this.getValue(ID_KEY);
	}

	public String getName()
	{
		return (String)getValue(NAME);
	}

	public void setName(final String name)
        {
            if(name != null)
                putValue(NAME, name);
        }

	/**
	 * A missing or non-Boolean value reads as false, so an action whose AVAILABLE key was removed
	 * counts as unavailable.
	 */
	public boolean isAvailable()
	{
		Object oAvail = getValue(AVAILABLE);
		if(!(oAvail instanceof Boolean))
			return false;

		return ((Boolean)oAvail).booleanValue();
	}

	public void setAvailable(final boolean bAvail)
        {
            putValue(AVAILABLE, Boolean.valueOf(bAvail));
        }

        public boolean isVisible()
        {
                Object oIsVisible = getValue(IS_VISIBLE);
                if(!(oIsVisible instanceof Boolean))
			return false;

                return ((Boolean) oIsVisible).booleanValue();
        }

        public void setVisible(final boolean bIsVisible)
	{
               putValue(IS_VISIBLE, Boolean.valueOf(bIsVisible));
        }

	public JComponent getParent()
	{
            return (JComponent)this.getValue(this.PARENT);
	}

	/**
	 * Null is ignored here, as in setTooltip and setIcon, so these setters can replace a value but
	 * never clear it.
	 */
	public void setParent(final JComponent component)
	{
            if(component != null)
            {
		this.putValue(PARENT, component);
            }
        }

	public String getTooltip()
	{
		return  (String)getValue(SHORT_DESCRIPTION);
	}

	public void setTooltip(final String sTip)
        {
            if(sTip != null)
                putValue(SHORT_DESCRIPTION, sTip);
        }

	public Icon getIcon()
	{
            return (Icon)getValue(SMALL_ICON);
	}

	public void setIcon(final Icon icon)
	{
            if(icon != null)
            {
		putValue(SMALL_ICON, icon);
            }
        }

	/**
	 * Lets a caller send one id to many actions, and only the action whose identifier matches
	 * changes. sId must not be null, because equals is called on it.
	 */
	public void setEnabledOnId(final String sId, final boolean bFlag)
	{
		if(sId.equals(getIdentifier()))
		{
			setEnabled(bFlag);
		}
	}

	public void setVisibleOnId(final String sId, final boolean bNewVisible)
	{
		if(sId.equals(getIdentifier()))
		{
			setVisible(bNewVisible);
		}
	}

	public void destroy()
	{
	}

	/**
	 * The fully implemented subclass routine for actionPerformed.  It is guaranteed
	 * to be called from the actionPerformed() method.
	 */
	public abstract void safeActionPerformed(final ActionEvent ev);

		/**
    	 * Invoked when an action occurs.
    	 */
    	public void actionPerformed(final ActionEvent ev)
	{
		// Every Throwable from the subclass, Errors included, is caught and logged here rather
		// than passed to the caller.
		try
		{
			safeActionPerformed(ev);
        }
		catch(Throwable t)
		{
			// The throwable comes after both placeholders are filled, so SLF4J logs it with its
			// stack trace.
			log.error("{}:actionPerformed:{}", this.getClass().getName(), getIdentifier(), t);
		}
    }


	/**
	 * Prints the raw stored values, so an unset key shows as null.
	 */
	public String toString()
	{
	    Object id = this.getValue(ID_KEY);
	    Object available = this.getValue(AVAILABLE);
	    Object isVisible = this.getValue(IS_VISIBLE);
	    return this.getClass().getName() + "[id=" + id + ",available=" + available + ",isVisible=" + isVisible + "]";
	}
}
