package com.ibm.eep.generalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * this class holds information of ToInteger operator. 
 */
public class ToIntegerInfo extends AbstractOperatorInfo {
	
	/**
	 * Constructs a new instance with the default operator name
	 */
	public ToIntegerInfo(){
		// Same text as ToInteger.TO_INTEGER.
		super("ToInteger");
	}
}
