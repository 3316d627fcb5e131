/*
 * Turns SNC entries from the server's list responses into WdmSonetSNCModel objects for the routing
 * display, and builds the request string that asks for that list. A single instance is created and
 * registered with DataHandlerStore while the class loads, and the request fragment is built once
 * at that time. Both buildComponentModel (from a ListResponse.ListUpdate) and buildComponentModel2
 * (from a HashMap) run the same chain of checks. They check the essential keys, fill in missing
 * second ports for some shapes, require all four ports for other shapes, and require distinct
 * ports for the double shapes. When a check fails they log an error and return null.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCModelImpl;

import java.util.HashMap;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for all the SNC data
 */
public class WdmSonetSNCDataHandler implements DataHandler {
        /**
         * Attribute names requested for each SNC in the list; the same names are the keys both
         * build methods read back from an update or a map.
         */
        public static String[] SNC_PRIMITIVE_ATTR_IDS =
                new String[]{ "sncKey",
                        "nodeKey",
                        "a1PortKey",
                        "z1PortKey",
                        "a2PortKey",
                        "z2PortKey",
                        "sncShape",
                        "sncState",
                        "position",
                        "rearrangeState" };
        /**
         * List attribute id that the static block passes with SNC_PRIMITIVE_ATTR_IDS to build the
         * cached request fragment.
         */
        public static final String SNC_LIST_ATTR_ID = "sncList";
        /**
         * Value returned by getRegistrationId.
         */
        public static final String SNC_LIST_REG_ID = "glSncList";
        /**
         * Request fragment built once in the static block and appended by every getRequest call;
         * it is null until that block has run.
         */
        private static String _listAttrReq;
        /**
         * Prefix placed first in every error message this class logs.
         */
        private static final String _NAME = "SNCDataHandler";
        /**
         * Static initializers run in textual order, so the constructor runs here and sets log
         * before any build method can use it.
         */
        private static WdmSonetSNCDataHandler _instance = new WdmSonetSNCDataHandler();
        // no initializer: it is set by the constructor while _instance is created
        protected static Logger log;

        /**
         * The private constructor leaves instance() as the only way to reach the handler.
         */
        private WdmSonetSNCDataHandler() {
                if (log == null) {
                        log = LoggerFactory.getLogger(getClass());
                }
        }
        
        public static WdmSonetSNCDataHandler instance(){
                return _instance;
        }

        static {
                // This block comes after the _instance initializer, so registerDataHandler
                // receives the constructed handler rather than null.
                _listAttrReq = XmlParserHelper.getListAttrReq(SNC_LIST_ATTR_ID,
                                                              SNC_PRIMITIVE_ATTR_IDS);
                DataHandlerStore.instance().registerDataHandler(_instance);
        }

        @Override
        public String getRequest(GraphicsApplet applet) {
                // The request is the applet's header, then the cached list fragment, then closing
                // tags, joined in that order.
                StringBuilder buf = new StringBuilder();
                buf.append(WdmSonetGLBaseDataHandler.getRequestHeader((WdmSonetGLApplet)applet,
                                                                      false));
                buf.append(_listAttrReq);
                // These closing tags are appended last so that they follow the header and the list
                // fragment.
                buf.append("</Bd></MRq>");
                return buf.toString();
        }

        @Override
        public String getRegistrationId() {
                return SNC_LIST_REG_ID;
        }

        @Override
        public ComponentModel buildComponentModel ( ListResponse.ListUpdate update ) {
                ComponentModel model = null;
                // sncKey and position are read without a default, unlike the port keys. nodeKey is
                // turned into a String by concatenation, so a value of 12 becomes "12".
                final int sncKey = update.getIntAttr( "sncKey" );
                final String nodeKey = "" + update.getIntAttr( "nodeKey" );
                // A missing a1 or z1 port becomes -1, which the essential-key check below rejects.
                final int a1PortKey = update.getIntAttr( "a1PortKey", -1 );
                final int z1PortKey = update.getIntAttr( "z1PortKey", -1 );
                final int position = update.getIntAttr( "position" );
                // A missing rearrangeState falls back to RSTATE_NA, so rse is given a value even
                // when the attribute is absent.
                RearrangeStateEnum rse = 
                    update.getIntEnumAttr( "rearrangeState",
                                           RearrangeStateEnum.class,
                                           RearrangeStateEnum.RSTATE_NA );
                String errorText = null;

                // sncKey, a1 and z1 must all be set; anything else skips to the final error branch
                // and the method returns null.
                if ( sncKey != -1 && a1PortKey != -1 && z1PortKey != -1 ) {
                    // The second ports are optional here; -1 marks them as absent for the shape
                    // rules below.
                    int a2PortKey = update.getIntAttr( "a2PortKey", -1 );
                    int z2PortKey = update.getIntAttr( "z2PortKey", -1 );

                    // A missing shape becomes CS_NA. That value is in none of the shape lists
                    // below, so the model is still built even if a2 and z2 stay -1.
                    WdmSonet_glEnum_SncShapeEnum sncShape = 
                        update.getIntEnumAttr( "sncShape",
                                               WdmSonet_glEnum_SncShapeEnum.class,
                                               WdmSonet_glEnum_SncShapeEnum.CS_NA );
                    // For these six shapes, a missing second port is copied from the matching
                    // first port, so the later checks see all four ports set.
                    if ( sncShape == WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_A ||
                         sncShape == WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_Z ||
                         sncShape == WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE ||
                         sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT ||
                         sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W ||
                         sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P ) {
                        // Example: a1=5, z1=7, a2=-1, z2=9 gives a2=5; z1 and z2 differ, so
                        // processing continues. If z2 had been 7, the method would return null
                        // here.
                        if ( a2PortKey == -1 ) {
                            a2PortKey = a1PortKey;
                            if ( z1PortKey == z2PortKey ) {
                                log.error("{}: SNC z1 port = z2 port so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
                                              new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                                return null;
                            }
                        }
                        // If both second ports were missing, a2 was already copied from a1, so a1
                        // == a2 holds here and the method returns null. For example, a1=5, z1=7
                        // with a2 and z2 absent ends here.
                        if ( z2PortKey == -1 ) {
                            z2PortKey = z1PortKey;
                            if ( a1PortKey == a2PortKey ) {
                            	log.error("{}: SNC z1 port = z2 port so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
         					                   new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                                return null;
                            }
                        }
                    }

                    // Because && binds tighter than ||, this reads: the shape is none of these
                    // six, or all four ports are set. So the six listed shapes must have four real
                    // ports.
                    if ( sncShape != WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_A &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_Z &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_SIMPLE || 
                         ( a1PortKey != -1 && 
                           a2PortKey != -1 && 
                           z1PortKey != -1 && 
                           z2PortKey != -1 ) ) {
                        // For the open add-drop and the three double shapes, the four ports must
                        // also be distinct; for any other shape this test passes without calling
                        // arePortsUnique.
                        if ( sncShape != WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP &&
                             sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP &&
                             sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT &&
                             sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_SIMPLE ||
                             arePortsUnique( new int[] { a1PortKey,
                                                       a2PortKey,
                                                       z1PortKey,
                                                       z2PortKey } ) ) {
                            // The sncState attribute is read only at this point and falls back to
                            // NA when it is missing.
                            WdmSonetSNCModel sncModel =
                                new WdmSonetSNCModelImpl( sncKey,
                                                          nodeKey,
                                                          a1PortKey,
                                                          z1PortKey,
                                                          a2PortKey,
                                                          z2PortKey,
                                                          sncShape,
                                                          
                                                          update.getIntEnumAttr( "sncState",
                                                                                 WdmSonet_glEnum_SncStateEnum.class,
                                                                                 WdmSonet_glEnum_SncStateEnum.NA ),
                                                           position );
                            // The rearrange state is not a constructor argument, so it is set on
                            // the new model afterwards.
                            sncModel.setRearrangeState( rse );
                            model = sncModel;
                        } else {
                            // Reached when a double or open add-drop shape repeats a port, for
                            // example a1=5, a2=5, z1=7, z2=8.
                            log.error("{}: SNC port attributes not unique so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
       					                   new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                        }
                    } else {
                    	// Reached when one of the six shapes that need all four ports still has a2
                    	// or z2 at -1.
                    	log.error("{}: SNC port attribute not set so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
    					                   new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                    }
                } else {
                	log.error("{}: buildComponentModel: An SNC essential key attr is invalid (ie -1) cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{}", 
               					                   new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey});
                }
                // model is non-null only when every check passed; callers must handle null.
                return model;
        }  // end of buildComponentModel

        /**
         * Returns false as soon as any value repeats; an empty array returns true.
         */
        private static boolean arePortsUnique(int[] ports) {
                HashSet h = new HashSet();
                for (int i = 0; i < ports.length; i++) {
                        // HashSet.add returns false for an element already present. For {3,4,3,5}
                        // this happens at index 2, so the result is false.
                        if (!h.add(ports[i])) {
                                return false;
                        }
                }
                return true;
        }
        
        /**
         * Applies the same validation as buildComponentModel to a HashMap whose values are turned
         * into ints through their string form. Missing entries become -1 instead of the typed
         * defaults used by buildComponentModel.
         */
        public ComponentModel buildComponentModel2(HashMap map) {
            ComponentModel model = null;
            // Each helper returns -1 for a missing key, so an absent sncKey, a1 or z1 fails the
            // essential-key check below.
            final int sncKey = getSncKeyFromMap(map);
            final String nodeKey = "" + getNodeKeyFromMap(map);
            final int a1PortKey = getA1PortKeyFromMap(map);
            final int z1PortKey = getZ1PortKeyFromMap(map);
            final int position = getPositionFromMap(map);
            // The raw int, -1 when the key is missing, is passed to IntEnum.getIntEnum and the
            // result is cast. The same pattern is used for sncShape and sncState.
            RearrangeStateEnum rse = ( RearrangeStateEnum )
                IntEnum.getIntEnum( RearrangeStateEnum.class,
                        getRearrangeStateFromMap(map));
            String errorText = null;

            // Same essential-key rule as buildComponentModel: sncKey, a1 and z1 must all differ
            // from -1.
            if ( sncKey != -1 && a1PortKey != -1 && z1PortKey != -1 ) {
                int a2PortKey = getA2PortKeyFromMap(map);
                int z2PortKey = getZ2PortKeyFromMap(map);

                WdmSonet_glEnum_SncShapeEnum sncShape = ( WdmSonet_glEnum_SncShapeEnum )
                    IntEnum.getIntEnum( WdmSonet_glEnum_SncShapeEnum.class,  getSncShapeFromMap(map));
                // Same fill-in as buildComponentModel: a missing a2 copies a1 and a missing z2
                // copies z1. Both missing ends in the a1 == a2 return below.
                if ( sncShape == WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_A ||
                     sncShape == WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_Z ||
                     sncShape == WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE ||
                     sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT ||
                     sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W ||
                     sncShape == WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P ) {
                    if ( a2PortKey == -1 ) {
                        a2PortKey = a1PortKey;
                        if ( z1PortKey == z2PortKey ) {
                            log.error("{}: SNC z1 port = z2 port so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
                                          new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                            return null;
                        }
                    }
                    if ( z2PortKey == -1 ) {
                        z2PortKey = z1PortKey;
                        if ( a1PortKey == a2PortKey ) {
                            log.error("{}: SNC z1 port = z2 port so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
                                          new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                            return null;
                        }
                    }
                }

                // Read as: the shape is none of these six, or all four ports differ from -1.
                if ( sncShape != WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_A &&
                     sncShape != WdmSonet_glEnum_SncShapeEnum.CS_ADD_DROP_Z &&
                     sncShape != WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP &&
                     sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP &&
                     sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT &&
                     sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_SIMPLE || 
                     ( a1PortKey != -1 && 
                       a2PortKey != -1 && 
                       z1PortKey != -1 && 
                       z2PortKey != -1 ) ) {
                    // Only these three shapes must have four distinct ports here; CS_DOUBLE_SIMPLE
                    // is not in this list, so it passes without calling arePortsUnique.
                    if ( sncShape != WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP &&
                         sncShape != WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT ||
                         arePortsUnique( new int[] { a1PortKey,
                                                   a2PortKey,
                                                   z1PortKey,
                                                   z2PortKey } ) ) {
                        WdmSonetSNCModel sncModel =
                            new WdmSonetSNCModelImpl( sncKey,
                                                      nodeKey,
                                                      a1PortKey,
                                                      z1PortKey,
                                                      a2PortKey,
                                                      z2PortKey,
                                                      sncShape,
                                                      ( WdmSonet_glEnum_SncStateEnum )
                                                      IntEnum.getIntEnum( WdmSonet_glEnum_SncStateEnum.class,
                                                                          getSncStateFromMap(map)),
                                                                          position );
                        // Set after construction, as in buildComponentModel.
                        sncModel.setRearrangeState( rse );
                        model = sncModel;
                    } else {
                        log.error("{}: SNC port attributes not unique so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
                                       new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                    }
                } else {
                    log.error("{}: SNC port attribute not set so cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{} a2PortKey/{} z2PortKey/{}", 
                                       new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey, a2PortKey,z2PortKey});
                }
            } else {
                log.error("{}: buildComponentModel: An SNC essential key attr is invalid (ie -1) cannot build model: sncKey/{} nodeKey/{} a1PortKey/{} z1PortKey/{}", 
                                   new Object[] {_NAME, sncKey, nodeKey, a1PortKey, z1PortKey});
            }
            // null when any check failed, after the reason has been logged.
            return model;
        }  // end of buildComponentModel2
        
        
        /***************************************************
         * HELPER METHODS
         ***************************************************/
        private int getSncKeyFromMap(HashMap map) {
            // Each int helper follows the same pattern: look up one key, substitute -1 when it is
            // absent, then parse the value's string form.
            Object tmp = map.get("sncKey");
            
            if(tmp==null) {
                tmp = -1;
            }
            // Integer.parseInt throws NumberFormatException if the stored value's text is not a
            // decimal int, for example "abc" or "1.5".
            return Integer.parseInt(tmp.toString());     
        }
        private int getA1PortKeyFromMap(HashMap map) {
            Object tmp = map.get("a1PortKey");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getZ1PortKeyFromMap(HashMap map) {
            Object tmp = map.get("z1PortKey");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getPositionFromMap(HashMap map) {
            Object tmp = map.get("position");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getRearrangeStateFromMap(HashMap map) {
            Object tmp = map.get("rearrangeState");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getA2PortKeyFromMap(HashMap map) {
            Object tmp = map.get("a2PortKey");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getZ2PortKeyFromMap(HashMap map) {
            Object tmp = map.get("z2PortKey");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getSncShapeFromMap(HashMap map) {
            Object tmp = map.get("sncShape");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private int getSncStateFromMap(HashMap map) {
            Object tmp = map.get("sncState");
            
            if(tmp==null) {
                tmp = -1;
            }
            return Integer.parseInt(tmp.toString());     
        }
        
        private String getNodeKeyFromMap(HashMap map) {
            // nodeKey is kept as text and never parsed, so a non-numeric value passes through
            // unchanged.
            Object tmp = map.get("nodeKey");
            
            if(tmp==null) {
                // A missing nodeKey becomes the string "-1". No check rejects it, because nodeKey
                // is not one of the essential keys.
                tmp = "-1";
            }
            return tmp.toString();  
        }    

    
    } // end of class WdmSonetSNCDataHandler
