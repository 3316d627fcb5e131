package com.lucent.oms.idl.connectionBrowser;

public class TrailState_T {
}
