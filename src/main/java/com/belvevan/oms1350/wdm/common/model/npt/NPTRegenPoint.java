package com.belvevan.oms1350.wdm.common.model.npt;

/** A regeneration point on the route of an NPT demand, as the NPT route detail gives it. */
public class NPTRegenPoint extends NPTAttributes {
}
