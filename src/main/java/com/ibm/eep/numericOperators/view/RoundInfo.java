/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Round".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class RoundInfo extends AbstractOperatorInfo {
	public RoundInfo() {
		super("Round");
	} 
}
