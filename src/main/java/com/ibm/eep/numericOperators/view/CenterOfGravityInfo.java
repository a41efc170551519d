/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "CenterOfGravity".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CenterOfGravityInfo extends AbstractOperatorInfo {
	public CenterOfGravityInfo() {
		super("CenterOfGravity");
	}
}
