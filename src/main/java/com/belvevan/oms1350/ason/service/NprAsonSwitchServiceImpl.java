package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.interfaces.NprAsonSwitchService;

import org.springframework.stereotype.Service;

/** The switch service of ASON SNCs; its users call none of its operations yet. */
@Service("nprAsonSwitchService")
public class NprAsonSwitchServiceImpl implements NprAsonSwitchService {
}
