/*
 * A Swing panel that keeps a reference to a view and offers helpers for placing a container near
 * screen centre, switching a wait cursor and building a nested bevel border. Showing the panel
 * moves it first, because the overridden setVisible calls centerDialog before the normal show, and
 * cleanUp hides it through that same override. refresh revalidates and repaints the panel, and the
 * inner resize listener calls refresh whenever the component is resized.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class WdmSonetGLViewToolBarContainer extends JPanel {

    private static final long serialVersionUID = 1L;

    // Instance Variables
    private WdmSonetGLView view;

    private JPanel m_southPanel;

    private JLayeredPane layeredPane;

    private JScrollBar horizontalSb;

    private JScrollBar verticalSb;

    /** Creates a new instance of WdmSonetGLViewToolBarContainer */
    public WdmSonetGLViewToolBarContainer() {
    }

    /**
     * Keeps the given view, then obtains the shared WdmSonetGLUtils instance and calls getGLApplet
     * on it.
     */
    public WdmSonetGLViewToolBarContainer(WdmSonetGLView view) {
        this.view = view;
        WdmSonetGLUtils gl = WdmSonetGLUtils.instance();
        gl.getGLApplet();

    }

    public void postInitialize() {
    }

    /**
     * Only a resize leads to work, through refresh; hide, show and move events are ignored.
     */
    class ComponentChangeListener implements ComponentListener {
        @Override
        public void componentResized(ComponentEvent e) {
            refresh();
        }

        @Override
        public void componentHidden(ComponentEvent e) {
        }

        @Override
        public void componentShown(ComponentEvent e) {
        }

        @Override
        public void componentMoved(ComponentEvent e) {
        }
    }

    /**
     * refresh node tree view panel.
     */
    public void refresh() {
        // revalidate() --> subcomponents go through layout;
        // repaint() --> paint callbacks
        this.revalidate();
        this.repaint();

    } // end: refresh()

    @Override
    public void setVisible(boolean visible) {
        // Centering happens before super.setVisible so the panel is already placed when it
        // appears; hiding skips it.
        if (visible) {
            centerDialog(this);
        }
        super.setVisible(visible);
    }

    /**
     * Worked example: with a 1920x1080 screen and a 400x300 component, the halves are 960x540 and
     * 200x150, so y = 540 - 150 - 30 = 360 and x = 960 - 200 = 760, giving setLocation(760, 360),
     * which sits 30 pixels above true centre.
     */
    public static void centerDialog(Container component) {
        Toolkit toolkit = component.getToolkit();
        Dimension size_screen = toolkit.getScreenSize();
        Dimension size_dialog = component.getSize();

        // center the dialog
        size_screen.height = size_screen.height / 2;
        size_screen.width = size_screen.width / 2;
        size_dialog.height = size_dialog.height / 2;
        size_dialog.width = size_dialog.width / 2;

        int topLocation;
        // need to leave room that the window status bar is normally on.
        topLocation = size_screen.height - size_dialog.height - 30;
        // Despite its name, this value is the x coordinate passed to setLocation.
        int bottomLocation = size_screen.width - size_dialog.width;

        component.setLocation(bottomLocation, topLocation);
    }

    // Diagnostic Routines
    private boolean _debugEnabled = true;

    protected void debug(String message) {
    } // end: debug()

    /**
     * Goes through the overridden setVisible with false, so no centering is done.
     */
    public void cleanUp() {
        // need to force clean up of the prev menu before clean up of the view
        this.setVisible(false);
    }

    public class AdapMouse extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent evt) {
        }

        @Override
        public void mousePressed(MouseEvent evt) {
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
            evt.getComponent();
        }
    } // end: class AdapMouse

    /**
     * Method to set the wait cursor state.
     */
    public void setWaitState(boolean wait) {
        if (wait) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            // A null cursor makes Swing use the parent's cursor again instead of the wait cursor.
            this.setCursor(null);

        }
    }

    /**
     * From outside in, the border is a lowered bevel, 3 pixels of space, a raised bevel, 2 pixels
     * of space and a lowered bevel. The bevel colours come from the container's background:
     * brighter once for highlights and darker twice for shadows.
     */
    public static CompoundBorder produceBorder(Container container) {
        Color bckg = container.getBackground();
        Color darker = bckg.darker().darker();
        Color lighter = bckg.brighter();

        Border bSunken = new BevelBorder(BevelBorder.LOWERED, lighter,
                darker);
        Border bEmpty1 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        Border bRaised = new BevelBorder(BevelBorder.RAISED, lighter,
                darker);
        Border bEmpty2 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border bSunken2 = new BevelBorder(BevelBorder.LOWERED, lighter,
                darker);
        return new CompoundBorder(bSunken, new CompoundBorder(
                bEmpty1, new CompoundBorder(bRaised, new CompoundBorder(
                        bEmpty2, bSunken2))));
    }

    public void loadProductComponents(String usName) {
        try {
        	// Any exception from the repaint request is caught so the caller carries on.
        	this.repaint();
        } catch (Exception e)  {

        }
    } // end: loadProductComponents()
    
    @Override
    public void repaint() {
    	super.repaint();
    }
    
    /**
     * Calls to paintComponents draw nothing here; Swing's usual painting goes through
     * paintChildren instead.
     */
    @Override
    public void paintComponents(Graphics g) {
    	
    }
} // end: class WdmSonetGLViewToolBarContainer
