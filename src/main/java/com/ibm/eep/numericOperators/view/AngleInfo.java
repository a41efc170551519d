/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Angle".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class AngleInfo extends AbstractOperatorInfo {
	public AngleInfo() {
		super("Angle");
	} 
}
