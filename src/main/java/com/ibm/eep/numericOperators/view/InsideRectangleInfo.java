/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "InsideRectangle".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class InsideRectangleInfo extends AbstractOperatorInfo {
	public InsideRectangleInfo() {
		super("InsideRectangle");
	}
}
