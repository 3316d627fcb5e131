/*
 * Wraps one batch of events tagged by a discriminator string, holding separate TCA, alarm and HSA
 * event arrays, any of which may be null. Its toString produces a one-line summary that counts the
 * HSA events by object type and counts the TCA events.
 */
package com.belvevan.oms1350.model.deser.FaultEventChannel;

public class Event_M {

    /**
     * Returned by both getDiscriminator and discriminator(). Nothing here checks it against which
     * arrays are filled.
     */
    private String discriminator;
    private TCAEvent_M[] tcaEventList;
    private AlarmEvent_M[] alarmEventList;
    private HSAEvent_M[] hsaEventList;

    /**
     * @return the discriminator
     */
    public String getDiscriminator() {
        return discriminator;
    }

    /**
     * @param discriminator
     *            the discriminator to set
     */
    public void setDiscriminator(final String discriminator) {
        this.discriminator = discriminator;
    }

    /**
     * @return the tcaEventList
     */
    public TCAEvent_M[] getTcaEventList() {
        return tcaEventList;
    }

    /**
     * @param tcaEventList
     *            the tcaEventList to set
     */
    public void setTcaEventList(final TCAEvent_M[] tcaEventList) {
        this.tcaEventList = tcaEventList;
    }

    /**
     * @return the alarmEventList
     */
    public AlarmEvent_M[] getAlarmEventList() {
        return alarmEventList;
    }

    /**
     * @param alarmEventList
     *            the alarmEventList to set
     */
    public void setAlarmEventList(final AlarmEvent_M[] alarmEventList) {
        this.alarmEventList = alarmEventList;
    }

    /**
     * @return the hsaEventList
     */
    public HSAEvent_M[] getHsaEventList() {
        return hsaEventList;
    }

    /**
     * @param hsaEventList
     *            the hsaEventList to set
     */
    public void setHsaEventList(final HSAEvent_M[] hsaEventList) {
        this.hsaEventList = hsaEventList;
    }

    /**
     * Returns the same value as getDiscriminator, without the get prefix.
     */
    public String discriminator() {
        return discriminator;
    }

    @Override
    public String toString() {
        // Builds text such as "Event_M X, #HSA=3 (#conn=1,#port=1,), #TCA=2". The alarm list is
        // not summarized, and a null list is left out entirely rather than shown as zero.
        final StringBuilder dbg = new StringBuilder(200);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(" ").append(getDiscriminator());

        if (getHsaEventList() != null) {
            dbg.append(", #HSA=").append(getHsaEventList().length);
            int numConn = 0;
            int numPort = 0;
            int numNe = 0;

            // Each HSA event lands in at most one bucket, tested in the order CONN, PORT, NODE,
            // ignoring case. Other types such as ASON_CONN count toward #HSA but toward no bucket.
            // An event with a null objType throws NullPointerException here.
            for (final HSAEvent_M hsa : getHsaEventList()) {
                if (hsa.isConnectionAlarm()) {
                    numConn++;
                } else if (hsa.isPortAlarm()) {
                    numPort++;
                } else if (hsa.isNeAlarm()) {
                    numNe++;
                }
            }

            dbg.append(" (");
            // Empty buckets are omitted, so a batch holding only ASON events prints "()".
            if (numConn > 0)
                dbg.append("#conn=").append(numConn).append(",");
            if (numPort > 0)
                dbg.append("#port=").append(numPort).append(",");
            if (numNe > 0)
                dbg.append("#ne=").append(numNe);
            dbg.append(")");
        }

        if (getTcaEventList() != null) {
            dbg.append(", #TCA=").append(getTcaEventList().length);
        }

        return dbg.toString();
    }

}
