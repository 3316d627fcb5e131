package com.belvevan.oms1350.common.cpb.meobjects;

/** A shelf of a packet box (CPB) network element. */
public class CPBShelf {
}
