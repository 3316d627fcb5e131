/*
 * Keeps a per-thread, time-stamped trace of route computation steps and renders it as multi-line
 * text. A step can be a formatted message, a route data object, a route tree, a network connection
 * or an ODU trail node. Callers get the thread's instance through get(), add entries with the log
 * overloads and read the report through toString(). They must then call complete(), or the next
 * get() on that thread returns the same instance with its old entries. Only message entries carry
 * an elapsed time.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteDataFormatter {
    public static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");
	
    /**
     * Holds one formatter per thread, so concurrent requests build separate logs; the instance
     * stays attached to the thread until complete() removes it.
     */
    private static ThreadLocal<RouteDataFormatter> CONTEXT_RDFORMATTER = new ThreadLocal<>();
    
    public static RouteDataFormatter get() {
        RouteDataFormatter rdFormatter = CONTEXT_RDFORMATTER.get();
	    if (rdFormatter == null) {
            rdFormatter = new RouteDataFormatter();
            CONTEXT_RDFORMATTER.set(rdFormatter);
	    }
        return rdFormatter;
	}
	
    /**
     * After this, the next get() on the thread creates a new formatter with an empty log and
     * startTime back at 0.
     */
    public static void complete() {
        CONTEXT_RDFORMATTER.remove();
    }
    
    private String toJson(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        try {
			return mapper.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			return e.toString();
		}
    }
    
    /**
     * Each entry is a map holding one payload under one of the key constants below, plus TIME for
     * message entries only; toString() walks them in insertion order.
     */
    List<Map<String, Object>> logEntries = new ArrayList<>();
    long startTime = 0;
    
    /**
     * startTime is set only when the log is still empty, so elapsed times count from the first
     * entry. For example, messages at 1000 ms and 1350 ms get times 0 and 350.
     */
    private Map<String, Object> getLogEntryMap() {
        long currentTime = System.currentTimeMillis();
        if (logEntries.isEmpty()) {
            startTime = currentTime;
        }
        long elapsedTime = currentTime - startTime;
        Map<String, Object> map = new HashMap<>();
        map.put(TIME, elapsedTime);
        return map;
    }
    
    static final String TIME = "time";
    static final String UMSG = "message";
    static final String RCDAO = "RC";
    static final String NC = "conn";
    static final String RCTREE = "RCtree";
    static final String ODUTRAIL = "OduTrail";
    
    /**
     * args[0] is a MessageFormat pattern and the remaining strings are its arguments; for example,
     * ("route {0} of {1}", "A", "B") gives "route A of B".
     */
    public void log(String ... args) {
        if (args == null || args.length == 0) return;
        
        // A lone argument is stored verbatim and never passes through MessageFormat, so braces and
        // quotes in it stay literal.
        String s = args[0];
        if (args.length > 1) {
            Object[] params = new Object[args.length - 1];
            for (int i = 1; i < args.length; i++) {
                params[i-1] = args[i];
            }
            try {
                s = MessageFormat.format(args[0], params);
            } catch (Exception tt) {
                StringBuilder bld = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    bld.append(args[i]).append(" ");
                }
                s = bld.toString();
            }
        }
        
        Map<String, Object> map = getLogEntryMap();
        map.put(UMSG, s);
        logEntries.add(map);
        
        if (logger.isTraceEnabled()) {
            logger.trace(s);
        }
    }
    /**
     * The list is rendered to text immediately, indented by three spaces, and stored as a message
     * entry without a time.
     */
    public void log(List<RouteDataDO> list) {
        if (list == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put(UMSG, toString(list, 3));
        logEntries.add(map);
    }
    
    /**
     * Only the reference is stored and it is rendered when toString() runs, so changes made to the
     * object after logging appear in the report.
     */
    public void log(RouteDataDO rd) {
        if (rd == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put(RCDAO, rd);
        logEntries.add(map);
    }
    
    public void log(RouteDataTree tree) {
        if (tree == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put(RCTREE, tree);
        logEntries.add(map);
        
        if (logger.isTraceEnabled()) {
            logger.trace("\n{}", tree.toString());
        }
    }
    public void log(NetworkConnection nc) {
        if (nc == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put(NC, nc);
        logEntries.add(map);
    }
    
    public void log(RouteDataTreeNodeOduTrail node) {
        if (node == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put(ODUTRAIL, node);
        logEntries.add(map);
    }
    
    public String toString(List<RouteDataDO> list) {
        return toString(list, 0);
    }
    
    /**
     * Produces numbered lines starting at 1, each prefixed by indent spaces; an empty list yields
     * "". The node built with null serves only for its route-data formatting method.
     */
    public String toString(List<RouteDataDO> list, int indent) {
        StringBuilder dbg = new StringBuilder(5000);
        int counter = 0;
        RouteDataTreeNode node = new RouteDataTreeNode(null);
        for (RouteDataDO rdo : list) {
            // The post-increment makes this true for every item after the first, so the newline
            // separates items without trailing the last one.
            if (counter++ > 0) {
                dbg.append("\n");
            }
            for (int x = 0; x < indent; x++) {
                dbg.append(" ");
            }
            dbg.append(counter);
            dbg.append(". ");
            dbg.append(node.toStringRouteData(rdo));
        }
        return dbg.toString();
    }
    
    @Override
    public String toString() {
        StringBuilder dbg = new StringBuilder(5000);
        int counter = 0;
        for(Map<String, Object> entry : logEntries) {
            dbg.append(toString(entry, counter));
            dbg.append("\n");
            counter++;
        }
        return dbg.toString();
    }

    private String toString(Map<String, Object> logEntry, int counter) {
        StringBuilder dbg = new StringBuilder(5000);
        // The first entry shows the absolute start date instead of an elapsed time; later entries
        // without TIME get no time prefix.
        if (counter == 0) {
            // Show Date
            Date d = new Date(startTime);
            dbg.append(d.toString());
            dbg.append("   ");
        } else if (logEntry.containsKey(TIME)) {
            // Show elapsed time
            long elapsed = getLogElapsedTime(logEntry);
            // Below one second the time is printed in milliseconds; otherwise it is truncated to
            // tenths of a second, so 2345 ms becomes 23 and then 2.3s.
            if (elapsed < 1000) {
                dbg.append(getLogElapsedTime(logEntry));
                dbg.append("ms      ");
            } else {
                // seconds with one decimal
                long l = elapsed / 100;
                float f = (float)l / 10;
                dbg.append(f);
                dbg.append("s      ");
            } 
        }
        
        if (logEntry.containsKey(UMSG)) {
            // The cast holds because every log overload stores a String under this key.
            dbg.append((String)logEntry.get(UMSG));
        }
        
        // RC
        Object thisObject = logEntry.get(RCDAO);
        if (thisObject instanceof RouteDataDO) {
            RouteDataTreeNode node = new RouteDataTreeNode(null);
            dbg.append(" ");
            dbg.append(node.toStringRouteData((RouteDataDO)thisObject));
        }
        
        // NC
        thisObject = logEntry.get(NC);
        if (thisObject instanceof NetworkConnection) {
            dbg.append("    ");
            dbg.append(getLogSummary((NetworkConnection)thisObject));
        }
        // RC tree
        thisObject = logEntry.get(RCTREE);
        if (thisObject instanceof RouteDataTree) {
            dbg.append(" ");
            dbg.append(((RouteDataTree)thisObject).toString());
        }

        
        // Odu Trail
        thisObject = logEntry.get(ODUTRAIL);
        if (thisObject instanceof RouteDataTreeNodeOduTrail) {
            dbg.append("-----------------------\n");
            dbg.append(((RouteDataTreeNodeOduTrail)thisObject).toString());
            dbg.append("\n-----------------------");
        }
        
        return dbg.toString();
    }

    /**
     * Unboxing fails on a missing TIME, so this is only called after containsKey(TIME) has been
     * checked.
     */
    private long getLogElapsedTime(Map<String, Object> entry) {
        return (Long)entry.get(TIME);
    }
    
    /**
     * Builds up to three lines. The first has the id, rate/category padded to 24 characters and
     * the name. The second has shape and protection padded to 30, plus A1/Z1 only when both are
     * present. The third has A2/Z2 only when both have a positive tpId.
     */
    private String  getLogSummary(NetworkConnection nc) {
        if (nc == null) return "";
        StringBuilder dbg = new StringBuilder(200);
        dbg.append("conn:");
        dbg.append(nc.getId());
        dbg.append("   ");
        
        StringBuilder item = new StringBuilder(50);
        item.append(nc.getEffectiveRate());
        item.append("/");
        
        RouteDataTreeNode dummyNode = new RouteDataTreeNode(null);
        item.append(dummyNode.toCategoryString(nc));
        
        dbg.append(String.format("%-24s", item.toString()));
        
        dbg.append("   ");
        dbg.append(nc.getName());
        
        // Second Line
        dbg.append("\n");
        
        Wdm_ConnectionShape shape = Wdm_ConnectionShape.from_int(nc.getShape());
        StringBuilder ss = new StringBuilder(500);
        
        ss.append(shape.toString());
        // An empty protection label, from codes 0 and 1, means no "/" separator is appended after
        // the shape.
        String ssp = getDisplayProtectionType(nc.getDisplayProtectionType());
        if (ssp.length() > 0) {
            ss.append("/");
            ss.append(ssp);
        }
        dbg.append(String.format("%-30s", ss.toString()));

        
        TPData a1 = nc.getA1TPData();
        TPData z1 = nc.getZ1TPData();
        
        if (a1 != null && z1 != null) {
            dbg.append(" A1:");
            dbg.append(toString(a1));
            dbg.append("  Z1:");
            dbg.append(toString(z1));
        }
        
        // Third Line
        TPData a2 = nc.getA2TPData();
        TPData z2 = nc.getZ2TPData();
        if (a2 != null && a2.tpId > 0 && z2 != null && z2.tpId > 0 ) {
            dbg.append("\n   ");
            
            if (a2 != null && a2.tpId > 0) {
                dbg.append(" A2:");
                dbg.append(toString(a2));
            }
            if (z2 != null && z2.tpId > 0) {
                dbg.append("   Z2:");
                dbg.append(toString(z2));
            }
        }
        return dbg.toString();
    }

    /**
     * Renders a termination point as neName/label(tpId:ptpId); the caller must pass a non-null
     * value, since the fields are read directly.
     */
    public String toString(TPData tpdata) {
        StringBuilder dbg = new StringBuilder(100);
        dbg.append(tpdata.neName + "/" + tpdata.tpDisplayLabel);
        dbg.append("(");
        dbg.append(tpdata.tpId);
        dbg.append(":");
        dbg.append(tpdata.ptpId);
        dbg.append(")");
        return dbg.toString();
    }
    
    /**
     * Maps a protection type code to a short label; any code not listed falls through to "P-" plus
     * the number, so 22 gives "P-22".
     */
    public String getDisplayProtectionType(int dpt) {
        switch (dpt) {
        case 0: case 1: return "";
        case 7: return "P-omsp";
        case 4: return "P-opsa";
        case 5: return "P-opsb";
        case 20: return "P-olp";
        case 2: return "P";
        case 6: case 15:
        case 16:
        case 17: case 18:
        case 19: 
            return "P-snc";
        case 8: case 9:
        case 10: case 11: case 12:
        case 13: 
        case 14: case 21: 
            return "P-srvr";
        case 3: return "P-ycab";
        }
        return "P-"+dpt;
    }
}
