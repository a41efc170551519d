package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for NumberOfDigitsInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class NumberOfDigitsInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public NumberOfDigitsInfo() {
        
        // Operator name "NumberOfDigits" handed to AbstractOperatorInfo.
        super("NumberOfDigits");
    }
}
