package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for ToUpperCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class ToUpperCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public ToUpperCaseInfo() {
        
        // Operator name "ToUpperCase" handed to AbstractOperatorInfo.
        super("ToUpperCase");
    }
}
