/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Crosses".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CrossesInfo extends AbstractOperatorInfo {
	public CrossesInfo() {
		super("Crosses");
	}
}
