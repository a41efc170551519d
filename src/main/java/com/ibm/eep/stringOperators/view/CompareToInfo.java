package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for CompareToInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class CompareToInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public CompareToInfo() {
        
        // Operator name "CompareTo" handed to AbstractOperatorInfo.
        super("CompareTo");
    }
}
