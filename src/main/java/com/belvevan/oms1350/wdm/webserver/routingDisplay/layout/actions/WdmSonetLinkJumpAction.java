package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OmsConnectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.MouseOverComponentViewEvent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.MouseOverComponentViewListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;

import java.awt.event.ActionEvent;

/**
 * Menu item service for switching topologies based on link selection and for
 * marking or clearing manual faults on links
 *
 */
public class WdmSonetLinkJumpAction extends WdmSonetGLAction implements MouseOverComponentViewListener {
  
  /**
   * action id navigating jump "up one level" 
   */
  public static final String NEXT_LEVEL_ID = "nextLevel_id";
  
  /**
   * action id navigating jump to the connection server node
   */
  public static final String TANDEM_SERVER_ID = "tandemServer_id";
  
  /**
   * action id marking a manual fault on the link
   */
  public static final String MARK_FAULT_ID = "markManualFault_id";
  
  /**
   * action id clearing a manual fault on the link
   */
  public static final String CLEAR_FAULT_ID = "clearManualFault_id";

  //
  // URL strings
  //
  
  /**
   * URL for  "jump up a level"
   */
  public static final String NEXT_LEVEL_URL = "../../GraphicalLayout.scd?omsparams=";
      
  /**
   * URL for jumping to tandem server 
   */
  public static final String TANDEM_SERVER_URL = "../../GraphicalLayout.scd?omsparams=";

  
  /**
   * quick reference to link view that opened the popupmenu
   */
  private WdmSonetLCCView _linkView ;
  
  

  /**
   * Constructor
   */
  public WdmSonetLinkJumpAction(String label, WdmSonetGLApplet applet) {
    super(label, applet);

    //
    // Add mouse listener to GL view to get callbacks
    // 
    applet.getView().addMouseOverComponentViewListener(this);
    
  }//end Constructor



  /**
   * Implements SwingAction
   */
    public void safeActionPerformed(ActionEvent e) {
	
	//
	// Send fault command, or launch URL in new browser window
	//
	if(_linkView != null) {
	    // Identifiers are compared by reference, so this only matches when the id passed in is the
	    // same string constant, such as MARK_FAULT_ID.
	    if (getIdentifier() == MARK_FAULT_ID) {
			String faultType = "markFault";
			int objectId = _linkView.getLink().getObjectId();
			StringBuilder buf = new StringBuilder ();
			// The command is built as key$EQ$value pairs joined by $AND$; for example, object 7
			// gives
			// "componentId$EQ$GLlayout$AND$command$EQ$FAULT$AND$faultType$EQ$markFault$AND$objectId$EQ$7".
			buf.append("componentId$EQ$GLlayout");
			buf.append("$AND$command$EQ$FAULT");
			buf.append("$AND$faultType$EQ$");
			buf.append(faultType);
			buf.append("$AND$objectId$EQ$");
			buf.append(objectId);
			getGLApplet().getCommsManager().setHTMLDisplay(buf.toString());	    
		}else if (getIdentifier() == CLEAR_FAULT_ID) {
			String faultType = "clearFault";
			int objectId = _linkView.getLink().getObjectId();
			StringBuilder buf = new StringBuilder ();
			buf.append("componentId$EQ$GLlayout");
			buf.append("$AND$command$EQ$FAULT");
			buf.append("$AND$faultType$EQ$");
			buf.append(faultType);
			buf.append("$AND$objectId$EQ$");
			buf.append(objectId);
			getGLApplet().getCommsManager().setHTMLDisplay(buf.toString());
		
		}else  {
			// Any identifier other than the two fault ids falls through to navigation;
			// buildUrlString returns an empty string for an id it does not know.
			AppletUtils.navigateToPage( getGLApplet(), buildUrlString(), "_blank");
		}	
	}//end if
	
    }//end safeActionPerformed()



  /**
   * Implements MouseOverComponentViewListener
   * @see MouseOverComponentViewListener
   */
    public void mouseOver(MouseOverComponentViewEvent event) {
	
	WdmSonetGLView glView =	getGLApplet().getView();
	
	//
	// Do nothing is a non link component is hovered
	//
	if (event.getComponentView() instanceof WdmSonetLCCView == false) {
	    return ;
	}//end if
	
	//
	// Hovered link is a link view => retrieve it
	//
	_linkView = (WdmSonetLCCView)event.getComponentView() ;
	
	
	
	// When no popup is allowed, the item visibility is not updated and keeps its last state.
	if ( !isPopupMenuAllowed(_linkView))
 	{
	    glView.setPopupDisplayAllowed(false);
	} 
	else
	{
	    glView.setPopupDisplayAllowed(true);
	    changeItemVisibility();
	    changeItemEnabled ();
	}
    }


    /**
   * Whether popup menu should be displayed
   */
  protected boolean isPopupMenuAllowed(WdmSonetLCCView linkView) { 
      
      boolean popupMenuAllowed = true;

      // A server id of -1 marks a link with no server connection, so it gets no menu.
      if (linkView.getLink().getServerId() == -1) {
	  popupMenuAllowed = false;
      }
  //MUX/ACC/ASONTCCRTE/SCC links get no popup menu
      else if(linkView.getLink().getType().equals(WdmSonet_glEnum_LinkTypeEnum.MUX)
         || linkView.getLink().getType().equals(WdmSonet_glEnum_LinkTypeEnum.ACC)
         || linkView.getLink().getType().equals(WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE)
         || linkView.getLink().getType().equals(WdmSonet_glEnum_LinkTypeEnum.SCC)) { 
         popupMenuAllowed = false;
      }
      
      return(popupMenuAllowed);
  }

  /**
   * Shows the menu items matching the hovered link
   */
  protected void changeItemVisibility() {
  // Only one of the two jump items is visible at a time: the tandem jump for CT_TANDEM server
  // connections, the next level jump otherwise.
  if(WdmSonet_glEnum_OmsConnectionTypeEnum.CT_TANDEM.equals(_linkView.getLink().getServerConnType()))
  {
	setVisibleOnId(TANDEM_SERVER_ID, true);
  	setVisibleOnId(NEXT_LEVEL_ID, false);
  }
  else
  {
	setVisibleOnId(TANDEM_SERVER_ID, false);
	setVisibleOnId(NEXT_LEVEL_ID, true);
  }//end if
  
  // Manual fault is a string; only the exact value "false" offers Mark. Any other value, including
  // "False", offers Clear. A null value throws here.
  if(_linkView.getLink().getManualFault().equals("false"))
  {
 	setVisibleOnId(MARK_FAULT_ID, true);
	setVisibleOnId(CLEAR_FAULT_ID, false);
}
 else
 {
  	setVisibleOnId(MARK_FAULT_ID, false);
	setVisibleOnId(CLEAR_FAULT_ID, true);
 }

  }
  
  /**
   * Enables this action
   */
  protected void changeItemEnabled() {
                          setEnabled(true);
  }

  /**
   * @return navigation URL string
   */
  protected String buildUrlString() {

    StringBuilder buf = new StringBuilder () ;

    //
    // First navigate up one level
    //
    if (getIdentifier() == NEXT_LEVEL_ID) {
      buf.append ( NEXT_LEVEL_URL ) ;
      buf.append ( "connectionId=" + _linkView.getLink().getServerId());
      buf.append (",glType=GL_NETWORK_CONNECTION") ;
    }

    //
    // Navigate to tandem server
    //
    if (getIdentifier() == TANDEM_SERVER_ID) {
      buf.append ( TANDEM_SERVER_URL ) ;
      buf.append ( "connectionId=" + _linkView.getLink().getServerId());
      buf.append (",glType=GL_NETWORK_CONNECTION") ;
    }

    return (buf.toString());
  }


}//end WdmSonetLinkJumpAction
