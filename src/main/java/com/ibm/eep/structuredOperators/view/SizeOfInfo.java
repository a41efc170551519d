/*
 * Passes the name "SizeOf" to the base operator info constructor and adds nothing else.
 */
package com.ibm.eep.structuredOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class SizeOfInfo extends AbstractOperatorInfo {

	public SizeOfInfo() {
        super("SizeOf");
    }
}
