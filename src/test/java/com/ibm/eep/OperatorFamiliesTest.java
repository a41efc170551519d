/*
 * Checks each operator family by parsing expression text with one shared Eep and asserting on the
 * result. Most cases first require checkLegality to return null and then compare getValue with an
 * expected Integer, Double, Boolean, String or List. Illegal cases compare the legality message
 * with the exact text built by ErrorMessages. Expressions with variables are parsed first, then
 * given a type with setVarType and, where needed, a value with setVarValue, and only then checked
 * or evaluated.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.util.ErrorMessages;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Numeric, boolean, comparison, general, string and structure operators, run through parsed
 * expressions.
 */
public class OperatorFamiliesTest {

	/**
	 * Each helper call parses a new ParsedExpression from this Eep, so variable types and values
	 * set in one case never reach another.
	 */
	private final Eep eep = new Eep();

	/** Parses a variable-free expression, checks it is legal and returns its value. */
	private Object value(String text) throws Exception {
		return value(eep.parseExpression(text));
	}

	/**
	 * Legality is asserted before the value is read, so every value assertion also proves that the
	 * expression is legal.
	 */
	private static Object value(ParsedExpression expression) throws Exception {
		assertNull(expression.checkLegality());
		return expression.getValue();
	}

	/**
	 * Returns the message instead of asserting on it; null would mean the expression is legal.
	 */
	private String legality(String text) throws Exception {
		return eep.parseExpression(text).checkLegality();
	}

	/**
	 * The type is checked as well as the number, so an Integer 3 fails where 3.0 is expected; the
	 * 1e-9 tolerance absorbs rounding from sqrt and atan.
	 */
	private static void assertDouble(double expected, Object actual) {
		assertTrue("not a Double: " + actual, actual instanceof Double);
		assertEquals(expected, ((Double) actual).doubleValue(), 1e-9);
	}

	@Test
	public void numericOperators() throws Exception {
		// Multiplication binds first, 1 + 6 = 7, and integer operands keep an Integer result.
		assertEquals(Integer.valueOf(7), value("1 + 2 * 3"));
		// Left associative: (7 - 2) - 1 = 4, where grouping from the right would give 6.
		assertEquals(Integer.valueOf(4), value("7 - 2 - 1"));
		// Division of two integers still gives a Double, 3.5 rather than 3.
		assertDouble(3.5, value("7 / 2"));
		assertDouble(2.5, value("1.5 + 1"));

		assertEquals(Integer.valueOf(9), value("max(3, 9, 4)"));
		assertDouble(1.5, value("min(3, 1.5)"));
		assertDouble(1.5, value("average(1, 2)"));

		assertEquals(Integer.valueOf(1), value("Mod(7, 3)"));
		assertEquals(Integer.valueOf(2), value("Floor(2.9)"));
		assertEquals(Integer.valueOf(3), value("Ceil(2.1)"));
		// Round(2.5) gives 3, so a half rounds up.
		assertEquals(Integer.valueOf(3), value("Round(2.5)"));
		assertEquals(Integer.valueOf(3), value("Abs(-3)"));
		assertDouble(2.5, value("Abs(-2.5)"));

		// Distance, Angle and Center yield doubles even from integer operands.
		assertDouble(5.0, value("Distance(0, 0, 3, 4)"));
		// Distance from (0, 0) to (1, 1) is sqrt(2); adding the integer 1 keeps a Double.
		assertDouble(1 + Math.sqrt(2), value("Distance(0, 0, 1, 1) + 1"));
		assertDouble(135.0, value("Angle(0, 0, -1, 1)"));
		assertDouble(Math.toDegrees(Math.atan(2)), value("Angle(0, 0, 1, 2) + 0"));
		// Center returns a list of two Doubles, and legality rejects that list as Add operand 0
		// under the type name native_double_array.
		assertEquals(Arrays.asList(new Double[] { 2.0, 1.0 }), value("Center(0, 0, 4, 2)"));
		assertEquals(ErrorMessages.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR("Add", "native_double_array", 0),
				legality("Center(0, 0, 4, 2) + 1"));

		// InsideCircle is a boolean, usable wherever a boolean is.
		assertEquals(Boolean.TRUE, value("InsideCircle(3, 4, 5, 0, 0)"));
		// Only the third argument differs from the line above: 5 gives true and 4 gives false.
		assertEquals(Boolean.FALSE, value("InsideCircle(3, 4, 4, 0, 0)"));
		assertEquals(Boolean.TRUE, value("and(true, InsideCircle(3, 4, 5, 0, 0))"));
		assertEquals(Integer.valueOf(1), value("if InsideCircle(3, 4, 5, 0, 0) then 1 else 0 endif"));
		assertEquals(Boolean.TRUE, value("InsideCircle(3, 4, 5, 0, 0) = true"));

		assertEquals(Boolean.TRUE, value("InsideRectangle(5, 0, 0, 10, 5, 0)"));
		// Only the first argument differs: 5 gives true and 6 gives false.
		assertEquals(Boolean.FALSE, value("InsideRectangle(6, 0, 0, 10, 5, 0)"));
		assertEquals(Integer.valueOf(3), value("Crosses(15, 1, 10, 20)"));
		assertEquals(Integer.valueOf(2), value("Crosses(10, 1, 10, 20)"));

		// Operand positions count from zero, so the string on the right of + is reported as
		// operand 1.
		assertEquals(ErrorMessages.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR("Add", "java.lang.String", 1),
				legality("1 + \"a\""));
	}

	@Test
	public void booleanOperators() throws Exception {
		assertEquals(Boolean.FALSE, value("true and false"));
		assertEquals(Boolean.TRUE, value("and(true, true)"));
		assertEquals(Boolean.TRUE, value("false or true"));
		assertEquals(Boolean.FALSE, value("false or false"));
		// Evaluated pairwise: true xor true is false, and false xor true is true.
		assertEquals(Boolean.TRUE, value("true xor true xor true"));
		assertEquals(Boolean.FALSE, value("true xor true"));
		assertEquals(Boolean.FALSE, value("not true"));

		// An unset boolean: a false operand decides "and", a true one decides "or".
		assertEquals(Boolean.FALSE, value(withUnsetBoolean("false and b")));
		assertEquals(Boolean.TRUE, value(withUnsetBoolean("true or b")));
		// With true on the left, "and" depends on the unset b, and evaluation throws instead of
		// returning a value.
		try {
			withUnsetBoolean("true and b").getValue();
			fail("true and null has no value");
		} catch (EepEvaluationException expected) {
		}

		assertEquals(ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR("and", 1, "java.lang.Integer"),
				legality("true and 1"));

	}

	/** A failed query stays retriable through the operators that read it. */
	@Test
	public void aRetriableOperandStaysRetriable() throws Exception {
		// This class configures no database, so each SQL call fails; every template nests the
		// failing call in another operator, and getValue must still throw EepRetriableException.
		String query = "(\"SELECT 1 FROM nowhere\")";
		for (String text : new String[] {"Exist_SQL%s and true", "not Exist_SQL%s", "SQL%s - 1",
				"SQL%s * 2", "InsideRectangle(SQL%s, 0, 0, 0, 1, 1)", "WorkingDays(SQL%s, 01/01/2025)",
				"ArrayGet(SQLArray%s, 0)"}) {
			// For example, "SQL%s - 1" becomes SQL("SELECT 1 FROM nowhere") - 1; legality is not
			// checked here.
			ParsedExpression expression = eep.parseExpression(String.format(text, query));
			assertThrows(text, EepRetriableException.class, () -> expression.getValue());
		}
	}

	/**
	 * Gives b a type but no value, leaving it unset.
	 */
	private ParsedExpression withUnsetBoolean(String text) throws Exception {
		ParsedExpression expression = eep.parseExpression(text);
		expression.setVarType("b", "boolean");
		return expression;
	}

	@Test
	public void comparisonOperators() throws Exception {
		assertEquals(Boolean.TRUE, value("1 = 1"));
		assertEquals(Boolean.TRUE, value("1 != 2"));
		assertEquals(Boolean.TRUE, value("2 > 1.5"));
		assertEquals(Boolean.TRUE, value("2 >= 2"));
		assertEquals(Boolean.FALSE, value("2 < 1"));
		assertEquals(Boolean.TRUE, value("2 <= 2"));

		// 1 < 3 < 2 is false because each adjacent pair is compared and 3 < 2 fails.
		assertEquals(Boolean.TRUE, value("1 < 2 <= 2"));
		assertEquals(Boolean.FALSE, value("1 < 3 < 2"));

		assertEquals(Boolean.TRUE, value("25/12/2005 < 26/12/2005"));
		// A date with a time of 13:30 is later than the same date without a time.
		assertEquals(Boolean.TRUE, value("25/12/2005 13:30 > 25/12/2005"));
		assertEquals(Boolean.TRUE, value("25/12/2005 = 25/12/2005"));

		// This message names the operand types in lowercase, not as Java class names.
		assertEquals(ErrorMessages.INCOMPARABLE_OPERAND_TYPES_ERROR("integer", "string"),
				legality("1 = \"a\""));

		// A constant on the left of an object variable, with object conversion allowed.
		ParsedExpression object = new Eep(false, true).parseExpression("5 < x");
		object.setVarType("x", "object");
		object.setVarValue("x", 7);
		assertEquals(Boolean.TRUE, value(object));
	}

	@Test
	public void generalOperators() throws Exception {
		// The first true condition wins, even though the elseif condition is also true.
		assertEquals("a", value("if 2 > 1 then \"a\" elseif true then \"b\" else \"c\" endif"));
		assertEquals("b", value("if 1 > 2 then \"a\" elseif 2 > 1 then \"b\" else \"c\" endif"));
		assertEquals("c", value("if false then \"a\" elseif false then \"b\" else \"c\" endif"));

		// Literal strings convert as string variables do.
		assertEquals(Integer.valueOf(7), value("ToInteger(7.8)"));
		assertEquals(Integer.valueOf(3), value("ToInteger(\"3.9\")"));
		assertEquals(Integer.valueOf(3), value(withString("ToInteger(s)", "3.9")));
		assertDouble(2.0, value("ToDouble(2)"));
		assertDouble(3.5, value("ToDouble(\"3.5\")"));
		assertDouble(3.5, value(withString("ToDouble(s)", "3.5")));
		// A string that is no number passes parsing and fails only at getValue, with a fixed
		// message.
		try {
			eep.parseExpression("ToDouble(\"x\")").getValue();
			fail("\"x\" is not a number");
		} catch (EepEvaluationException e) {
			assertEquals(ErrorMessages.CONVERT_OPERAND_TO_DOUBLE_ERROR(), e.getMessage());
		}

		assertEquals(Boolean.TRUE, value("IsNull(null)"));
		assertEquals(Boolean.FALSE, value("IsNull(1)"));
		// A string variable with a type and no value counts as null.
		ParsedExpression unset = eep.parseExpression("IsNull(s)");
		unset.setVarType("s", "string");
		assertEquals(Boolean.TRUE, value(unset));

		// The condition of if is operand 0 and must be boolean.
		assertEquals(ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR("if", 0, "java.lang.Integer"),
				legality("if 1 then 2 else 3 endif"));
	}

	private ParsedExpression withString(String text, String s) throws Exception {
		ParsedExpression expression = eep.parseExpression(text);
		expression.setVarType("s", "string");
		expression.setVarValue("s", s);
		return expression;
	}

	@Test
	public void stringOperators() throws Exception {
		Eep strings = new Eep("elements.txt");
		// Uses an Eep created with elements.txt rather than the shared one; each of these
		// operators must give null for an unset string.
		for (String text : new String[] {"IsAlpha(s)", "IsDigits(s)", "Length(s)"}) {
			ParsedExpression unset = strings.parseExpression(text);
			unset.setVarType("s", "string");
			assertNull(text, value(unset));
		}
		// The source is already longer than the length 3, so Pad returns it unchanged.
		assertEquals("abcdef", value("Pad(\"abcdef\", \"x\", 3)"));
	}

	@Test
	public void structureOperators() throws Exception {
		ParsedExpression expression = eep.parseExpression("SizeOf(s)");
		expression.setVarType("s", "structure");
		// Two entries in the structure make SizeOf return 2.
		Map map = new HashMap();
		map.put("a", 1);
		map.put("b", 2);
		expression.setVarValue("s", map);
		assertEquals(Integer.valueOf(2), value(expression));

		assertEquals(ErrorMessages.OPERAND_NOT_A_STRUCTURE_ERROR("SizeOf", "java.lang.Integer", 0),
				legality("SizeOf(1)"));
	}
}
