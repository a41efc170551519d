package com.ibm.eep.generalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 *This class holds information of IsNull operator.
 */
public class IsNullInfo extends AbstractOperatorInfo {
	public IsNullInfo(){
		// Same text that IsNull.getName() returns.
		super("IsNull");
	}
}
