/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Ceil".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CeilInfo extends AbstractOperatorInfo {
	public CeilInfo() {
		super("Ceil");
	}
}
