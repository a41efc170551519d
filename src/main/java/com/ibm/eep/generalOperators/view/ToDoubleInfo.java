package com.ibm.eep.generalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * this class holds information of ToDouble operator. 
 */
public class ToDoubleInfo extends AbstractOperatorInfo {
	
	/**
	 * Constructs a new instance with the default operator name
	 */
	public ToDoubleInfo(){
		super("ToDouble");
	}

}
