/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Average", not the class
 * name.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeAverageInfo extends AbstractOperatorInfo {
	public NativeAverageInfo() {
		super("Average");
	}
}
