/*
 * Adds numeric operands as doubles. calculateValue sums the instance's operands and, when the
 * inherited isInteger flag is set, truncates the total to an Integer. The static add helpers
 * compute the same sums for arbitrary objects and always return a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * Addition operator.
 */
public class NativeAdd extends AbstractNumericOperator {

    public static final long serialVersionUID = 0L;

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        double addResult = 0;
        for (int i = 0; i < operands.length; i++) {
            addResult += EepUtil.getDoubleValue(operands[i]);
        }
        // The cast truncates toward zero: 2.5 and 1.2 sum to 3.7, which is stored as 3.
        if (isInteger) {
            value = new Integer((int) addResult);
        } else {
            value = new Double(addResult);
        }
    }

    /**
     * Element arguments are unwrapped through getValue before conversion; other objects are
     * converted directly.
     */
    public static Number add(Object object1, Object object2) throws IncompatibleTypeException, EepRetriableException {
        Object value1;
        if (object1 instanceof Element) {
            value1 = ((Element) object1).getValue();
        } else {
            value1 = object1;
        }
        Object value2;
        if (object2 instanceof Element) {
            value2 = ((Element) object2).getValue();
        } else {
            value2 = object2;
        }
        return new Double(EepUtil.getDoubleValue(value1) + EepUtil.getDoubleValue(value2));
    }

    /**
     * Unlike the two-argument form, this passes each array entry straight to getDoubleValue; an
     * empty array gives 0.0.
     */
    public static Number add(Object[] objects) throws IncompatibleTypeException, EepRetriableException {
        double addResult = 0;
        for (int i = 0; i < objects.length; i++) {
            addResult += EepUtil.getDoubleValue(objects[i]);
        }
        return new Double(addResult);
    }

    public String getName() {
        return "Add";
    }
}
