package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for StringToBooleanInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class StringToBooleanInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public StringToBooleanInfo() {
        
        // Operator name "StringToBoolean" handed to AbstractOperatorInfo.
        super("StringToBoolean");
    }
}
