package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for ToLowerCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class ToLowerCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public ToLowerCaseInfo() {
        
        // Operator name "ToLowerCase" handed to AbstractOperatorInfo.
        super("ToLowerCase");
    }
}
