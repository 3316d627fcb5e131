package com.belvevan.oms1350.wdm.common.model.npt;

/** A client that NPT multiplexes onto the route of a demand, as the NPT route detail gives it. */
public class NPTMultiplexingClient extends NPTAttributes {
}
