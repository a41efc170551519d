/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Absolute".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class AbsoluteInfo extends AbstractOperatorInfo {
	public AbsoluteInfo() {
		super("Absolute");
	}
}
