package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for StringToIntInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class StringToIntInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public StringToIntInfo() {
        
        // Operator name "StringToInt" handed to AbstractOperatorInfo.
        super("StringToInt");
    }
}
