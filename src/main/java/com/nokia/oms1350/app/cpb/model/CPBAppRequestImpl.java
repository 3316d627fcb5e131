package com.nokia.oms1350.app.cpb.model;

public class CPBAppRequestImpl {
}
