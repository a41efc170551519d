/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "InsideCircle".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class InsideCircleInfo extends AbstractOperatorInfo {
	public InsideCircleInfo() {
		super("InsideCircle");
	}
}
