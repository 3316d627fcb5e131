package com.belvevan.oms1350.wdm.common.util;

public class Semaphore {


}
