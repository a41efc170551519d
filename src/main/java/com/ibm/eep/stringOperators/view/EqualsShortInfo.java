package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for EqualsShortInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class EqualsShortInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public EqualsShortInfo() {
        
        // Operator name "EqualsShort" handed to AbstractOperatorInfo.
        super("EqualsShort");
    }
}
