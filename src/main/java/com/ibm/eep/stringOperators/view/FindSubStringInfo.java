package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for FindSubStringInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class FindSubStringInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public FindSubStringInfo() {
        
        // Operator name "FindSubString" handed to AbstractOperatorInfo.
        super("FindSubString");
    }
}
