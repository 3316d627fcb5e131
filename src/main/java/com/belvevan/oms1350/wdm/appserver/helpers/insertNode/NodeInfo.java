package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

public class NodeInfo {
}
