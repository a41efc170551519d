package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for LengthInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class LengthInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public LengthInfo() {
        
        // Operator name "Length" handed to AbstractOperatorInfo.
        super("Length");
    }
}
