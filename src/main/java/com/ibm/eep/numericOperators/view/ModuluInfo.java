/*
 * Gives the shared AbstractOperatorInfo constructor the operator name "Modulu".
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ModuluInfo extends AbstractOperatorInfo {
	public ModuluInfo() {
		super("Modulu");
	}
}
