/*
 * Builds the drawable views for the models held by a GraphicsView's component manager, one kind at
 * a time: nodes, then ports attached to node views, then links and SNCCs attached to port views.
 * Each later step finds its parent views by key in the manager's shared component view store, so
 * the steps must run in that order. A model whose parent view is missing is skipped, and an error
 * is logged. After the links are built, each port view is given the link views that touch it.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentViewStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCViewImpl;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static builder for the GraphicsView (see graphics.GraphicsView and
 * ComponentStore). Creates component views corresponding to NodeModel,
 * PortModel, SNCCModel and LinkModel. Creates view hierarchy according to what
 * the user can see in the GL applet canvas. To change this mapping, it is
 * sufficient to change the body of this class.
 *
 */
public class WdmSonetViewBuilder {

    /************************************************************
     * COMPONENT OBJECTS REFERENCES
    *************************************************************/

    /**
     * Component name
     *
     */
     public static final String _NAME     = "ViewBuilder" ;
     /**
      * Non-final and package-visible, so it is only reliable as long as nothing else reassigns it.
      */
     static Logger              log    = LoggerFactory.getLogger( WdmSonetViewBuilder.class ) ;



    /************************************************************
     * CONSTRUCTORS
    *************************************************************/

    /**
     * Cannot be instantiated because static
     *
     */
    private WdmSonetViewBuilder() {
    	// The constructor is private, so this check runs only if the class creates an instance of
    	// itself; it rebuilds the logger only when the static field has been cleared.
    	if ( log == null )
    		log = LoggerFactory.getLogger( getClass() ) ;
    }



    /************************************************************
     * STATIC METHODS
    *************************************************************/

    /**
     * Creates all the views to be linked to ComponentModels currently in the
     * model store; see GraphicsView, ComponentStore for details
     *
     */
    public static void createViews(GraphicsView view) {
        // Order matters: ports look up node views, links and SNCCs look up port views, and the
        // petal-link pass inside createLinkViews reads the link views just added. Swapping steps
        // would make the lookups miss, so those views would be skipped with errors.
        createNodeViews(view) ;
        createPortViews(view) ;
        createLinkViews(view) ;
        createSNCCViews(view) ;
    }



    /************************************************************
     * AUXILIARY PRIVATE CREATION STATIC METHODS
    *************************************************************/

    /**
     * Creates NodeView objects linked to NodeModel objects in this view
     *
     */
    private static void createNodeViews(GraphicsView view) {
        // Assumes the view's component manager is a WdmSonetGLComponentManager; any other manager
        // type fails here with a ClassCastException.
        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) view.getComponentManager() ;
        Enumeration models = compManager.getComponentModelStore().
                             getComponentModels(NodeModel.LOOKUP_TYPE);
        WdmSonetGLNodeModel nodeModel = null;									
        WdmSonetGLNodeViewImpl nodeView = null;									
        // The TreeSet orders node views by their natural ordering, so they are registered in
        // sorted order rather than store order. Each view must be Comparable, and two views that
        // compare as equal are kept only once.
        TreeSet nvs = new TreeSet();
        while(models.hasMoreElements()) {
            nodeModel = (WdmSonetGLNodeModel) models.nextElement();
            nodeView = new WdmSonetGLNodeViewImpl(nodeModel, view);
            nvs.add(nodeView);
        }
        // Registration happens only after every node model has a view, so it follows the sorted
        // order.
        Iterator iter = nvs.iterator();
        while (iter.hasNext())
        {
          compManager.addComponentView((ComponentView) iter.next());
        }
    }

    /**
     * Creates PortView objects linked to PortModel objects in this view
     *
     */
    private static void createPortViews(GraphicsView view) {
        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) view.getComponentManager() ;
        Enumeration models = compManager.getComponentModelStore().
                             getComponentModels(WdmSonetPortModel.LOOKUP_TYPE);
        WdmSonetPortModel portModel = null;									
        WdmSonetPortViewImpl portView = null;									
        WdmSonetGLNodeView nodeView = null;
        String nodeKey = "";
        while(models.hasMoreElements()) {
            portModel = (WdmSonetPortModel) models.nextElement();
            // A port finds its owning node view through the node key under the node lookup type.
            // This only works because createNodeViews has already filled the view store.
            nodeKey = portModel.getNodeKey();
            nodeView = (WdmSonetGLNodeView) compManager.getComponentViewStore().
                       getComponentView(NodeModel.LOOKUP_TYPE,
                                        nodeKey);
            // A port with no matching node view gets no view. Any link or SNCC that ends on it is
            // then skipped later too.
            if(nodeView == null) {
                log.error("{}:createPortViews:Node view matching port node key not found, port view will not be created: nodeKey/{}", _NAME, nodeKey) ;
                continue;
            }
            portView = new WdmSonetPortViewImpl(portModel, view, nodeView);
            compManager.addComponentView(portView);
        }
    }

    /**
     * Creates LinkView objects linked to LinkModel objects in this view
     *
     */
    private static void createLinkViews(GraphicsView view) {    

        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) view.getComponentManager() ;
        ComponentViewStore viewStore = compManager.getComponentViewStore() ;
        
        //
        // Link views
        //
        Enumeration models = compManager.getComponentModelStore().
                             getComponentModels(WdmSonetLCCModel.LOOKUP_TYPE);
        WdmSonetLCCModel linkModel = null;									
        WdmSonetLCCViewImpl linkView = null;									
        WdmSonetPortView aPortView = null;
        WdmSonetPortView zPortView = null;
        WdmSonet_glEnum_LinkTypeEnum linkType = null;
        
        
        //
        // Port keys
        //
        int portKey = -1 ;

        while(models.hasMoreElements())    {

            //
            // Current model
            //
            linkModel = (WdmSonetLCCModel) models.nextElement();
            
            //
            // Views are created only for link models of the types listed below
            //
            linkType = linkModel.getType() ;
            // Only these seven link types get views; a model of any other type is skipped without
            // logging.
            if ((linkType != WdmSonet_glEnum_LinkTypeEnum.LCC) &&
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC) &&
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.IMUX) &&    
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.MUX) &&    
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.ACC) &&
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE) && 
                    (linkType != WdmSonet_glEnum_LinkTypeEnum.SCC)) {
                continue;
            }
            
            //
            // Source
            //
            portKey = linkModel.getAPort().getKey() ; 
            // The port's integer key is looked up in its string form, so a key of 42 is searched
            // as "42" under the port lookup type, matching how port views are keyed.
            aPortView = (WdmSonetPortView) viewStore.getComponentView(WdmSonetPortModel.LOOKUP_TYPE,
                                                                                String.valueOf(portKey));
            // A link is only built when both end port views exist. A missing A end skips the Z
            // lookup entirely, so no half-connected link view is ever created.
            if (aPortView == null) {
                log.error("{}: createLinkViewsPort view matching link a port key not found, link view will not be created: portKey/{}", 
                                    _NAME, portKey) ;                
                continue;                                      
            }
            
            //
            // Sink
            //
            portKey = linkModel.getZPort().getKey() ;
            zPortView = (WdmSonetPortView) viewStore.getComponentView(WdmSonetPortModel.LOOKUP_TYPE,
                                                                                String.valueOf(portKey));
            // Same rule for the sink end: a missing Z port view drops the whole link, even though
            // its A port view was found.
            if (zPortView == null) {
                log.error("{}: createLinkViewsPort view matching link z port key not found, link view will not be created: portKey/{}", 
                                    _NAME, portKey) ;                
                continue;                                       
            }
            
            //
            // Finally create view
            //
            linkView = new WdmSonetLCCViewImpl(linkModel, view, aPortView, zPortView);
            // Registering the view here makes it part of the set that the petal-link pass below
            // reads from the manager.
            compManager.addComponentView(linkView);
            
        }

        //
        // Now update petal links for each port view
        //
        WdmSonetPortViewImpl pv = null ;
        // This pass runs after every link view has been added, so each port receives its links
        // from the finished set. It covers every port view in the store, including ports with no
        // links.
        Enumeration omsEnum = viewStore.getComponentViews(WdmSonetPortModel.LOOKUP_TYPE) ;
        while(omsEnum.hasMoreElements()) {
            // Each view stored under the port lookup type is cast to WdmSonetPortViewImpl, the
            // class that createPortViews registers.
            pv = (WdmSonetPortViewImpl)omsEnum.nextElement();
            pv.setLinkViews(compManager.getLinkViewsForPortView(pv)) ;
        }
        
        
    }

    /**
     * Creates SNCCView objects linked to SNCCModel objects in this view
     *
     */
    private static void createSNCCViews(GraphicsView view) {

        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) view.getComponentManager() ;
        ComponentViewStore viewStore = compManager.getComponentViewStore() ;
        
        //
        // SNCC views
        //
        Enumeration models = compManager.getComponentModelStore().
                             getComponentModels(WdmSonetSNCCModel.LOOKUP_TYPE);
        WdmSonetSNCCModel snccModel = null;									
        WdmSonetSNCCViewImpl snccView = null;									
        WdmSonetPortView srcPortView = null;
        WdmSonetPortView snkPortView = null;
        
        //
        // Port keys
        //
        int portKey = -1 ;

        // Unlike links, SNCC models are not filtered by type. Every SNCC whose source and sink
        // port views both exist gets a view.
        while(models.hasMoreElements()) {

            snccModel = (WdmSonetSNCCModel) models.nextElement();
            
            //
            // Source
            //
            portKey = snccModel.getAPort().getKey() ; 
            srcPortView = (WdmSonetPortView) viewStore.getComponentView(WdmSonetPortModel.LOOKUP_TYPE,
                                                                                String.valueOf(portKey)) ;
            // A missing source port view skips the SNCC before the sink is looked up, and the key
            // is logged.
            if (srcPortView == null) {
                log.error("{}: createSNCCViewsPort view matching sncc source port key not found, sncc view will not be created: portKey/{}", 
                                    _NAME, portKey) ;                
                continue;                                      
            }
            
            //
            // Sink
            //
            portKey = snccModel.getZPort().getKey() ;
            snkPortView = (WdmSonetPortView) viewStore.getComponentView(WdmSonetPortModel.LOOKUP_TYPE,
                                                                                String.valueOf(portKey)) ;
            // A missing sink port view also drops the SNCC, so no view is created with only one
            // end.
            if (snkPortView == null) {
                log.error("{}: createSNCCViewsPort view matching sncc sink port key not found, sncc view will not be created: portKey/{}", 
                                    _NAME, portKey) ;                
                continue;                                       
            }
            
            //
            // Finally create view
            //
            snccView = new WdmSonetSNCCViewImpl(snccModel, view, srcPortView, snkPortView);
            // SNCC views are added last and are not passed to the port views, unlike link views in
            // createLinkViews.
            compManager.addComponentView(snccView);
            
        }
        
    }


}
