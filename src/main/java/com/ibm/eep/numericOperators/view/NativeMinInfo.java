/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "NativeMin".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeMinInfo extends AbstractOperatorInfo {
	public NativeMinInfo() {
		super("NativeMin");
	}
}
