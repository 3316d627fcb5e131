/*
 * Has no members; modifyEntitySwap of ProvisioningServiceInterface takes it.
 */
package com.nokia.eqm.eqmws.provisioning;

public class SwapProvisionEntity {
}
