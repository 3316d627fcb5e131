package com.belvevan.oms1350.common.cpb.meobjects;

public class CPBShelf {
}
