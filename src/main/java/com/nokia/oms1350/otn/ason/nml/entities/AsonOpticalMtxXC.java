package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonOpticalMtxXC {
}
