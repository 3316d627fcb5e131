/*
 * Holds parent and child ids, a third-party name and description, and several Long values named as
 * support flags. All are public fields set directly, without accessors.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class NprNcAttributes implements Cloneable {
    public Long parent;
    public Long child;
    public String thirdPartyName, thirdPartyDesc;
    public Long slteSupported, dfSupported, otdrSupported, fiberAssoc, subseaSupported,
            otdrExtrnaleSupported, otdrSummary;

    @Override
    public String toString() {
        return "NprNcAttributes [parent=" + parent + ", child=" + child + ", thirdPartyName=" + thirdPartyName
                + ", thirdPartyDesc=" + thirdPartyDesc + ", slteSupported=" + slteSupported + ",  otdrSupported="
                + otdrSupported + ", dfSupported=" + dfSupported + ", fiberAssoc=" + fiberAssoc + ",  subseaSupported="
                + subseaSupported + ", otdrExtrnaleSupported=" + otdrExtrnaleSupported + ", otdrSummary=" + otdrSummary
                + "]";
    }

    /**
     * Object.clone copies each field reference. Long and String are immutable, so reassigning a
     * field on the copy leaves the original unchanged. Because the class implements Cloneable,
     * super.clone does not throw.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
