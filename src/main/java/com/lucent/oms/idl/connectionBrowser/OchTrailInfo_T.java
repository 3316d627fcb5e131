package com.lucent.oms.idl.connectionBrowser;

public class OchTrailInfo_T {
}
