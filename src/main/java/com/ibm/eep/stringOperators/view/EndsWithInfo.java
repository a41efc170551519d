package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for EndsWithInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class EndsWithInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public EndsWithInfo() {
        
        // Operator name "EndsWith" handed to AbstractOperatorInfo.
        super("EndsWith");
    }
}
