package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.stereotype.Controller;

/**
 * This class provides the REST API for /data/otn
 * 
 */
@Controller
@Tag(name = "/data/otn", description = "to get all protection groupsto get a set of protection groups")
public class ProtectionGroupInventoryController extends BaseInventoryController {
}
