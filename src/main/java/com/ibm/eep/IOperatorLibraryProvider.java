package com.ibm.eep;

/**
 * This interface represent the function library.
 * function names and parameters are taken from the expression text itself.
 * this interface informs EEP of the appropriate java classes that should be instantiated to handle the functions in the expression.
 * each function name must be informed by getOperatorsMap() method, and there must be an implementing subclass to handle the function. 
 */
public interface IOperatorLibraryProvider {

    /**
     * Every name returned here needs a class that getOperatorClass can load; EepLibraryProvider
     * takes this array from ExpressionClassesConstants.getOperators().
     */
    String[] getOperatorsMap();

    /**
     * return the class of the given operator or operand class name
     * @throws ClassNotFoundException 
     */
    Class getOperatorClass(String className) throws ClassNotFoundException;

	/**
	 * given an operator class name, the related ui info class is returned
	 * @param className
	 * @return Class - info class
	 * @throws ClassNotFoundException 
	 */
	Class getOperatorInfoClass(String className) throws ClassNotFoundException;
}
