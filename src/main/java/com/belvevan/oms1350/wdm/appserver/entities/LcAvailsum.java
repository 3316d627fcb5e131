package com.belvevan.oms1350.wdm.appserver.entities;

public class LcAvailsum {
}
