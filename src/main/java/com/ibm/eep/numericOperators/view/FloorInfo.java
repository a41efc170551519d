/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Floor".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class FloorInfo extends AbstractOperatorInfo {
	public FloorInfo() {
		super("Floor");
	}
}
