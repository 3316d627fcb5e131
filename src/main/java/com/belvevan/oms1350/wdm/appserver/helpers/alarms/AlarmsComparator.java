/*
 * Orders alarm holders for sorting by chaining field comparators: each comparator reads one nested
 * bean property, and a later one decides only when all earlier ones tie. Five fields are ranked by
 * their position in a fixed array; the timestamp and the two ids use natural ordering. The static
 * block must finish configuring the fixed-order comparators and building the chain before the
 * first comparison, because commons-collections locks both once a comparison has run.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.alarms;

import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.AlarmInfoHolder;

import java.util.Comparator;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparatorChain;
import org.apache.commons.collections.comparators.FixedOrderComparator;

public class AlarmsComparator {
    private static final int SA_SERV_AFFECTING = 1;
    private static final int SA_SERV_DEGRADED = 2;
    private static final int SA_NON_SERV_AFFECTING = 3;
    private static final int SA_UNKNOWN = 4;
    private static final int SA_NONE = 0;

    private static final int SEV_CRITICAL = 1;
    private static final int SEV_MAJOR = 2;
    private static final int SEV_MINOR = 3;
    private static final int SEV_WARNING = 4;
    private static final int SEV_CLEARED = 9;
    private static final int SEV_INDETERMINATE = 8;

    /**
     * Cleared (9) ranks before indeterminate (8). For example, severity 2 against 9 compares
     * positions 1 and 4, so a major alarm sorts before a cleared one.
     */
    private static final Integer[] severityOrder = {SEV_CRITICAL, SEV_MAJOR, SEV_MINOR, SEV_WARNING, SEV_CLEARED, SEV_INDETERMINATE};
    private static final String[] eSAOrder = {"AFFECTING", "SA", "SF", "SERVICE-DEGRADE", "SD", "NOT-AFFECTING", "NSA"};
    private static final String[] objectTypeOrder = {"PhysicalLink", "LOPC", "Indirect SNC", "Virtual Server", "Trail", "Service", "Unknown"};
    /**
     * Both case spellings such as "OTU4x2" and "OTU4X2" sit next to each other, so either spelling
     * gets almost the same rank. A rate not listed here sorts after "*".
     */
    private static final String[] layerRateOrder = {"OTS", "OS", "OPS", "20", "OMS", "OCH", "OTU4", "OTU4x2", "OTU4X2", "OTU3e2", "OTU3E2", "OTU3", "OTU2E", "OTU2", "OTU1", "ODU4", "ODU3e2","ODU3E2", "ODU3", "ODU2", "ODU1", "ODU2e", "ODU2E", "ODUFLEX", "OPTSG", "*"};
    /**
     * This is the only order configured with unknowns placed first, so a nature missing from this
     * list sorts ahead of "Primary".
     */
    private static final String[] raiseNatureOrder = {"Primary", "primary", "consequential", "Secondary", "secondary"};

    //comparators that order the field values by their position in the given arrays
    private static final Comparator raiseNatureComparator = new FixedOrderComparator(raiseNatureOrder);
    /**
     * Matching uses equals, so the severity property must be an Integer. A value of another type,
     * or one not listed here, counts as unknown and sorts last.
     */
    private static final Comparator severityComparator = new FixedOrderComparator(severityOrder);
    private static final Comparator saComparator = new FixedOrderComparator(eSAOrder);
    private static final Comparator objectTypeComparator = new FixedOrderComparator(objectTypeOrder);
    private static final Comparator lrComparator = new FixedOrderComparator(layerRateOrder);

    //comparator that applies a sub-comparator to the value extracted from a bean, given the path from the bean
    private static final Comparator beanRaiseNatureComparator = new BeanComparator("elemAlm.alarmRaiseNature", raiseNatureComparator);
    private static final Comparator beanSeverityComparator = new BeanComparator("elemAlm.eAlmSeverity", severityComparator);
    private static final Comparator beanSaComparator = new BeanComparator("elemAlm.eSAStatus", saComparator);
    private static final Comparator beanLrComparator = new BeanComparator("elemAlm.erate", lrComparator);
    private static final Comparator beanObjectTypeComparator = new BeanComparator("nmlAlm.objectType", objectTypeComparator);

    //normal fields comparators
    private static final Comparator timeComparator = new BeanComparator("elemAlm.eAlmRaiseTime");
    private static final Comparator idComparator = new BeanComparator("elemAlm.tnAlrId");
    private static final Comparator nmlIdComparator = new BeanComparator("nmlAlm.pathalId");
    
    //chain of comparators
    public static final ComparatorChain chain = new ComparatorChain();

    static {
        ((FixedOrderComparator)raiseNatureComparator).setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_BEFORE);
        ((FixedOrderComparator)severityComparator).setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_AFTER);
        ((FixedOrderComparator)lrComparator).setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_AFTER);
        ((FixedOrderComparator)objectTypeComparator).setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_AFTER);
        ((FixedOrderComparator)saComparator).setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_AFTER);

        // Comparators are added in priority order: raise nature, layer rate, object type,
        // severity, service-affecting status, time, alarm id, then the second id.
        chain.addComparator(beanRaiseNatureComparator);
        chain.addComparator(beanLrComparator);
        chain.addComparator(beanObjectTypeComparator);
        chain.addComparator(beanSeverityComparator);
        chain.addComparator(beanSaComparator);
        // The raise time uses natural ascending order, so older alarms come first.
        chain.addComparator(timeComparator);
        chain.addComparator(idComparator);
        // This is the final tie-breaker; if the ids also match, the chain returns zero.
        chain.addComparator(nmlIdComparator);
    }

    /**
     * The result can be used directly by Collections.sort: negative when a1 sorts first, positive
     * when a2 does.
     */
    public static int compare(AlarmInfoHolder a1, AlarmInfoHolder a2) {
        return chain.compare(a1, a2);
    }
}
