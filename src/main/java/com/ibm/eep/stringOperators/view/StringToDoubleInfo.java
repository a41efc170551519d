package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for StringToDoubleInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class StringToDoubleInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public StringToDoubleInfo() {
        
        // Operator name "StringToDouble" handed to AbstractOperatorInfo.
        super("StringToDouble");
    }
}
