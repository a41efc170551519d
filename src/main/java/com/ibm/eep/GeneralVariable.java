package com.ibm.eep;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class represents a variable created during parsing and waiting to be properly typed
 * Each General Variables is associated with a list of elements in the expression's syntactic tree that depend on the temporary variable.
 */
public class GeneralVariable implements Serializable
{
	
	/**
	 * Fixed at 0; changing it makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = 0l;

	private final String name;
	//operators that are part of the expression's that use this variable
	private HashSet elements;
	
	GeneralVariable ( String name)
	{
		this.name = name;
		// A set, so registering the same element twice keeps one entry.
		elements = new HashSet();
	}
	
	/**
	 * in some eep operators, one of the input operands is a group. it must be of homogeneous type.
	 * a temporary variable can be created for this group, because its contents are not known yet.
	 * the variable will be traced back after parsing, in order to set the correct type to the operator, and change the variable to 
	 * the type of its elements. all elements will be associated with this variable. 
	 * @param newElement - a new element with which the variable is associated.
	 */
	void addElement(Element newElement){
		elements.add(newElement);
	}
	
	/**
	 * The iterator runs over the live set; adding an element while iterating throws
	 * ConcurrentModificationException.
	 */
	Iterator getElements(){
		return elements.iterator();
	}
	
	String getVariableName(){
		return name;
	}
	
}
