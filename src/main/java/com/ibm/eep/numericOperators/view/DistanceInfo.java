/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Distance".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class DistanceInfo extends AbstractOperatorInfo {
	public DistanceInfo() {
		super("Distance");
	} 
}
