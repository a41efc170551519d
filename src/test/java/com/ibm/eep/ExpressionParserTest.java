/*
 * Checks the expression parser as a caller reaches it through Eep.parseExpression: precedence,
 * literals, comparison chains, boolean words, if blocks, calls, tag operands, date literals,
 * variables, and syntax error messages with their columns. The last tests drive ParserTester's
 * console loop by swapping System.in, System.out and System.err for in-memory streams and putting
 * them back in a finally block. Unless a test calls checkLegality itself, an expression is
 * evaluated at once.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.util.ErrorMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.junit.Test;

/**
 * The expression parser, through Eep.parseExpression as a caller uses it, and ParserTester.
 */
public class ExpressionParserTest
{
	private final Eep eep = new Eep();

	private Object value(String text) throws Exception
	{
		// No legality check is made here; getValue runs directly.
		return eep.parseExpression(text).getValue();
	}

	/**
	 * The whole message is compared, column included.
	 */
	private void assertParseError(String text, String message)
	{
		try {
			eep.parseExpression(text);
			fail("parsed: " + text);
		} catch (ParseException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void arithmeticAndPrecedence() throws Exception
	{
		// * binds tighter than +, so the result is 1 + 6 = 7.
		assertEquals(new Integer(7), value("1 + 2 * 3"));
		// Division gives a Double even between two integers.
		assertEquals(new Double(3.5), value("7 / 2"));
		// A run of - is a single subtraction over 7, 2 and 1, which gives 4.
		assertEquals(new Integer(4), value("7 - 2 - 1"));
		assertEquals(new Integer(9), value("(1 + 2) * 3"));
		// A minus before anything but a number becomes 0 minus the operand.
		assertEquals(new Integer(-3), value("-(1 + 2)"));
		// A minus before a number folds into the literal. The exponent is read only after a
		// fraction, so 1.5e3 is a Double.
		assertEquals(new Double(-1500.0), value("-1.5e3"));
	}

	@Test
	public void concatAndStrings() throws Exception
	{
		assertEquals("abcd", value("\"ab\" ++ \"cd\""));
		// Inside quotes, a backslash escapes only a quote or a backslash; single quotes need no
		// escape.
		assertEquals("say \"hi\" \\ 'x'", value("\"say \\\"hi\\\" \\\\ 'x'\""));
	}

	@Test
	public void comparisonChain() throws Exception
	{
		// A chain is a single comparator over all the values and holds only when every
		// neighbouring pair holds: 2 < 2 makes the second chain false.
		assertEquals(Boolean.TRUE, value("1 < 2 <= 2"));
		assertEquals(Boolean.FALSE, value("1 < 2 < 2"));
		// = and == are the same comparison.
		assertEquals(Boolean.TRUE, value("3 == 3 != 4 >= 4 > 1"));
	}

	@Test
	public void booleanWords() throws Exception
	{
		assertEquals(Boolean.TRUE, value("not (1 = 2) and true"));
		// && binds tighter than ||, so this is true || (false && false).
		assertEquals(Boolean.TRUE, value("true || false && false"));
		// Words are matched without regard to case.
		assertEquals(Boolean.FALSE, value("TRUE Xor true"));
		assertEquals(Boolean.FALSE, value("!true"));
	}

	@Test
	public void ifElseifElse() throws Exception
	{
		// The first if or elseif condition that holds picks the branch.
		assertEquals("b", value("if 1 > 2 then \"a\" elseif 2 > 1 then \"b\" else \"c\" endif"));
		assertEquals("c", value("if false then \"a\" else \"c\" endif"));
	}

	@Test
	public void functionCallsAndKeywords() throws Exception
	{
		assertEquals(new Integer(9), value("max(3, 9, 4)"));
		// With a blank before the parenthesis, MIN is lexed as the word rather than as a function
		// name, and it still parses as a call.
		assertEquals(new Integer(3), value("MIN (3, 9, 4)"));
		// Substring takes a zero-based start and an exclusive end, so 1 to 3 of "abcdef" gives
		// "bc".
		assertEquals("bc", value("Substring(\"abcdef\", 1, 3)"));
		// Directly followed by "(", and is lexed as a function name, not as the operator word.
		assertEquals(Boolean.TRUE, value("and(true, 1 < 2)"));
	}

	@Test
	public void tagOperands() throws Exception
	{
		assertEquals(new Integer(3), value("ArraySize(<array> arrayInit(\"1 2 3\", \"native_integer_array\") </array>)"));
		// The integer tag turns its content, 3.7, into 3.
		assertEquals(new Integer(3), value("<integer> 2.7 + 1 </integer>"));
	}

	@Test(expected = EepEvaluationException.class)
	public void tagContentsThatDoNotFitFail() throws Exception
	{
		// Content that does not fit the tag still parses; it fails in getValue.
		value("<integer> \"abc\" </integer>");
	}

	@Test
	public void dateLiterals() throws Exception
	{
		// Leading zeros are allowed, and both end days count, giving 11.
		assertEquals(new Integer(11), value("dayDiff(01/01/2005, 11/01/2005)"));
		// A date may carry a time, here one minute later.
		assertEquals(Boolean.TRUE, value("1/1/2005 < 1/1/2005 0:01"));
		// parseDate ignores surrounding blanks and reads the seconds.
		assertEquals(new GregorianCalendar(2005, Calendar.DECEMBER, 25, 13, 30, 15).getTime(),
			ExpressionParser.parseDate(" 25/12/2005 13:30:15 "));
		try {
			// A non-lenient Calendar rejects 31 February, and parseDate turns that into a
			// ParseException.
			ExpressionParser.parseDate("31/02/2005");
			fail("impossible date parsed");
		} catch (ParseException e) {
			assertEquals(ErrorMessages.PARSE_DATE_STRING_ERROR("31/02/2005"), e.getMessage());
		}
	}

	@Test
	public void typelessVariable() throws Exception
	{
		// The unknown x becomes a single typeless variable even though it is used twice. Once
		// typed, x feeds both uses: 5 * 2 + 5 = 15, then 6 gives 18 without reparsing.
		ParsedExpression expression = eep.parseExpression("x * 2 + x");
		Iterator names = expression.getTypelessVarNames();
		assertEquals("x", names.next());
		assertFalse(names.hasNext());
		expression.setVarType("x", "integer");
		expression.setVarValue("x", new Integer(5));
		assertEquals(null, expression.checkLegality());
		assertEquals(new Integer(15), expression.getValue());
		expression.setVarValue("x", new Integer(6));
		assertEquals(new Integer(18), expression.getValue());
	}

	@Test
	public void globalValueSharedByTwoExpressions() throws Exception
	{
		ParsedExpression first = eep.parseExpression("g + 1");
		// With true here, g's operand is shared by the Eep, so second already knows g. Setting g
		// through first also changes second, giving 4 * 10 = 40.
		first.setGlobalVarType("g", "integer", null, true);
		first.setVarValue("g", new Integer(1));
		ParsedExpression second = eep.parseExpression("g * 10");
		assertFalse(second.getTypelessVarNames().hasNext());
		assertEquals(new Integer(2), first.getValue());
		assertEquals(new Integer(10), second.getValue());
		first.setVarValue("g", new Integer(4));
		assertEquals(new Integer(5), first.getValue());
		assertEquals(new Integer(40), second.getValue());
	}

	@Test
	public void globalTypeUsedByLaterExpression() throws Exception
	{
		// With false, only the type is global, and a later expression builds its own typed operand
		// for t.
		eep.parseExpression("t").setGlobalVarType("t", "string", null, false);
		ParsedExpression later = eep.parseExpression("t ++ t");
		assertFalse(later.getTypelessVarNames().hasNext());
		later.setVarValue("t", "ab");
		assertEquals("abab", later.getValue());
		// A global array type also keeps its entry type, integer, for later expressions.
		eep.parseExpression("ArraySize(xs)").setGlobalVarType("xs", "array", "integer", false);
		ParsedExpression sum = eep.parseExpression("ArraySum(xs)");
		sum.setVarValue("xs", new ArrayList(Arrays.asList(new Object[] {new Integer(1), new Integer(2)})));
		assertEquals(null, sum.checkLegality());
		assertEquals(new Integer(3), sum.getValue());
	}

	@Test
	public void parseErrors()
	{
		// Columns count from 1, and the end of the text shows as <EOF>: "1 +" fails at column 4,
		// one past the last character.
		assertParseError("1 +", ErrorMessages.PARSE_SYNTAX_ERROR("<EOF>", 4));
		assertParseError("", ErrorMessages.PARSE_SYNTAX_ERROR("<EOF>", 1));
		// A 2 is found at column 4 where ")" is expected.
		assertParseError("(1 2)", ErrorMessages.PARSE_SYNTAX_ERROR("2", 4));
		// Without else, endif at column 16 is the wrong token.
		assertParseError("if true then 1 endif", ErrorMessages.PARSE_SYNTAX_ERROR("endif", 16));
		// An unknown character is reported on its own.
		assertParseError("1 # 2", ErrorMessages.PARSE_SYNTAX_ERROR("#", 3));
		assertParseError("Nope(1)", ErrorMessages.OPERATOR_NOT_FOUND_ERROR("Nope"));
		// The mismatch message shows both tags as they were written.
		assertParseError("<integer> 1 </double>", ErrorMessages.OPERAND_TAGS_MISMATCH_ERROR("<integer>", "</double>"));
	}

	/** Runs ParserTester on the typed text and returns what it printed and, after a blank line, its errors. */
	private static String parserTester(String typed) throws Exception
	{
		// The process streams are saved so that the finally block can restore them even if main
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(typed.getBytes("UTF-8")));
			System.setOut(new PrintStream(printed, true));
			System.setErr(new PrintStream(errors, true));
			ParserTester.main(new String[] {"elements.txt"});
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		// Printed output and error output are kept apart by a blank line.
		return printed + "\n\n" + errors;
	}

	@Test
	public void parserTesterAnswersTypedInput() throws Exception
	{
		// Typed lines answer ParserTester's prompts in order. The failed "1 +" still returns to
		// the prompt, so four prompts are expected, the last one answered by quit.
		String output = parserTester("x + 1\ninteger\nn\n41\n1 +\nReplace(\"a-b\", \"-\", \"+\")\nquit\n");
		assertTrue(output, output.contains("The expression is legal.\nAnd the answer is: 42\n"));
		assertTrue(output, output.contains(ErrorMessages.PARSE_SYNTAX_ERROR("<EOF>", 4)));
		assertTrue(output, output.contains("And the answer is: a+b\n"));
		assertEquals(4, output.split("Enter the expression to parse:").length - 1);
	}

	/** Without a quit line the program ends with the input; a skipped value answers null. */
	@Test(timeout = 10000)
	public void parserTesterEndsAtTheEndOfInput() throws Exception
	{
		// With no quit line the loop must stop at the end of the input, which the timeout guards.
		// Skipping the value leaves s unset, so the answer is null.
		String output = parserTester("Length(s)\nstring\nn\nskip\n");
		assertTrue(output, output.contains("And the answer is: null\n"));
	}
}
