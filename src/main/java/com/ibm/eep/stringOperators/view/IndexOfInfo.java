package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for IndexOfInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class IndexOfInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public IndexOfInfo() {
        
        // Operator name "IndexOf" handed to AbstractOperatorInfo.
        super("IndexOf");
    }
}
