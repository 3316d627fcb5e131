/*
 * Pairs an ncId with one UnitNCTuple. Both start null, and NcUnitNCTupleMapper fills both for each
 * result row.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class NcUnitNCTuple {

    private Long ncId;
    private UnitNCTuple unitNCTuple;

    public Long getNcId() {
        return ncId;
    }

    public void setNcId(Long ncId) {
        this.ncId = ncId;
    }

    public UnitNCTuple getUnitNcTuple() {
        return unitNCTuple;
    }

    public void setUnitNcTuple(UnitNCTuple unitNCTuple) {
        this.unitNCTuple = unitNCTuple;
    }
}
