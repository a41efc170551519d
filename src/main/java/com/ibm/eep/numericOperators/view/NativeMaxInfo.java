/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "NativeMax".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeMaxInfo extends AbstractOperatorInfo {
	public NativeMaxInfo() {
		super("NativeMax");
	}
}
