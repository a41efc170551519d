package com.ibm.eep;

import com.ibm.eep.comparisonOperators.NativeComperator;
import com.ibm.eep.exceptions.EepException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.ExpressionParserConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses expression text into a ParsedExpression: a small lexer and a recursive-descent parser.
 * Every operator, including the symbols and the words max, min, average, substring and if, is
 * made through Eep.getNewOperator, so an elements file can remove or replace it.
 */
public class ExpressionParser implements ExpressionParserConstants
{
	/**
	 * the kinds of "(" and ")" in tokenImage.
	 */
	private static final int LPAREN = 56;
	private static final int RPAREN = 57;

	/**
	 * d/M/yyyy, optionally followed by one blank and H:mm or H:mm:ss.
	 */
	private static final Pattern DATE_PATTERN =
		Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

	/**
	 * symbols, longer ones first, and their kinds.
	 */
	private static final String[] SYMBOLS = {"++", "==", "!=", ">=", "<=", "&&", "||",
		"+", "-", "*", "/", "=", ">", "<", "!", ",", "(", ")"};
	private static final int[] SYMBOL_KINDS = {CONCAT, EQ, NE, GE, LE, AND, OR,
		PLUS, MINUS, MULTIPLY, DIVIDE, EQ, GT, LT, NOT, COMMA, LPAREN, RPAREN};

	/**
	 * the words, by lower-case text.
	 */
	private static final HashMap WORDS = new HashMap();
	static {
		String[] words = {"and", "or", "xor", "not", "if", "then", "elseif", "else", "endif",
			"max", "min", "average", "substring", "true", "false", "null"};
		int[] kinds = {AND, OR, XOR, NOT, IF, THEN, ELSEIF, ELSE, ENDIF,
			MAX, MIN, AVERAGE, SUBSTRING, BOOLEAN, BOOLEAN, NULL};
		for (int i = 0; i < words.length; i++) {
			WORDS.put(words[i], new Integer(kinds[i]));
		}
	}

	/**
	 * the operator levels from "or" down to "*" and "/", with the operator name of each kind;
	 * null marks the "not" and comparison levels.
	 */
	private static final int[][] LEVEL_KINDS = {{OR}, {XOR}, {AND}, null, null, {CONCAT},
		{PLUS, MINUS}, {MULTIPLY, DIVIDE}};
	private static final String[][] LEVEL_NAMES = {{Element.NATIVE_OR}, {Element.NATIVE_XOR},
		{Element.NATIVE_AND}, null, null, {Element.NATIVE_CONCAT},
		{Element.NATIVE_ADD, Element.NATIVE_SUB}, {Element.NATIVE_MUL, Element.NATIVE_DIV}};
	private static final int NOT_LEVEL = 3;
	private static final int COMPARE_LEVEL = 4;
	private static final int UNARY_LEVEL = 8;

	/**
	 * the types that a tag's first entry gives an array operand as its entry type.
	 */
	private static final List ENTRY_TYPES = Arrays.asList(new String[] {Element.BOOLEAN,
		Element.DOUBLE, Element.INTEGER, Element.STRING, Element.DATE});

	/**
	 * the comparison codes, by kind from EQ to LE.
	 */
	private static final Integer[] COMPARE_CODES = {NativeComperator.EQ, NativeComperator.NE,
		NativeComperator.GT, NativeComperator.GE, NativeComperator.LT, NativeComperator.LE};

	private final Eep eep;
	private final String text;
	private final ParsedExpression parsed;
	private final Matcher date;

	/**
	 * operators and tag operands, each after every element inside it.
	 */
	private final ArrayList order = new ArrayList();

	/**
	 * the scan position, and the current token: its kind, text, value and column (from 1).
	 */
	private int pos = 0;
	private int kind;
	private String image;
	private Object literal;
	private int column;

	private ExpressionParser(Eep eep, String text)
	{
		this.eep = eep;
		this.text = text;
		this.parsed = new ParsedExpression(eep);
		this.date = DATE_PATTERN.matcher(text);
	}

	/**
	 * parses the given expression text.
	 * 
	 * @param eep the Eep whose operators, operands and global variables are used.
	 * @param text the expression text.
	 * @return the ParsedExpression object that represents the text.
	 * @exception ParseException in case the text is not a well formed expression.
	 */
	public static ParsedExpression parseExpression(Eep eep, String text) throws ParseException
	{
		ExpressionParser parser = new ExpressionParser(eep, text);
		parser.next();
		Object root = parser.level(0);
		if (parser.kind != EOF) {
			parser.syntaxError();
		}
		parser.parsed.setElementsOrder((Element[]) parser.order.toArray(new Element[0]));
		parser.parsed.setExpression(root);
		return parser.parsed;
	}

	/**
	 * parses a date written d/M/yyyy, d/M/yyyy H:mm or d/M/yyyy H:mm:ss in the default time zone.
	 * 
	 * @param text the date text; surrounding blanks are ignored.
	 * @return the date.
	 * @exception ParseException in case the text is not such a date, or no real date.
	 */
	public static Date parseDate(String text) throws ParseException
	{
		Matcher matcher = DATE_PATTERN.matcher(text.trim());
		if (matcher.matches()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setLenient(false);
			calendar.clear();
			calendar.set(field(matcher, 3), field(matcher, 2) - 1, field(matcher, 1),
				field(matcher, 4), field(matcher, 5), field(matcher, 6));
			try {
				return calendar.getTime();
			} catch (IllegalArgumentException e) {
				// a field out of range, such as 31/02/2005
			}
		}
		throw new ParseException(ErrorMessages.PARSE_DATE_STRING_ERROR(text));
	}

	private static int field(Matcher matcher, int group)
	{
		return matcher.group(group) == null ? 0 : Integer.parseInt(matcher.group(group));
	}

	/**
	 * parses one operator level; a run of the same operator is one n-ary operator.
	 */
	private Object level(int n) throws ParseException
	{
		if (n == NOT_LEVEL) {
			if (kind != NOT) {
				return level(COMPARE_LEVEL);
			}
			next();
			return make(operator(Element.NATIVE_NOT), list(level(NOT_LEVEL)));
		}
		if (n == COMPARE_LEVEL) {
			return compare();
		}
		if (n == UNARY_LEVEL) {
			return unary();
		}
		Object left = level(n + 1);
		for (int i = indexOf(LEVEL_KINDS[n], kind); i >= 0; i = indexOf(LEVEL_KINDS[n], kind)) {
			int runKind = kind;
			ArrayList operands = list(left);
			while (kind == runKind) {
				next();
				operands.add(level(n + 1));
			}
			left = make(operator(LEVEL_NAMES[n][i]), operands);
		}
		return left;
	}

	/**
	 * a comparison chain is one Comperator whose operands alternate value and code.
	 */
	private Object compare() throws ParseException
	{
		Object left = level(COMPARE_LEVEL + 1);
		if (kind < EQ || kind > LE) {
			return left;
		}
		ArrayList operands = list(left);
		while (kind >= EQ && kind <= LE) {
			operands.add(COMPARE_CODES[kind - EQ]);
			next();
			operands.add(level(COMPARE_LEVEL + 1));
		}
		return make(operator(Element.NATIVE_COMPERATOR), operands);
	}

	private Object unary() throws ParseException
	{
		if (kind != MINUS) {
			return primary();
		}
		next();
		if (kind == NUMBER) {
			Object number = literal;
			next();
			if (number instanceof Integer) {
				return new Integer(-((Integer) number).intValue());
			}
			return new Double(-((Double) number).doubleValue());
		}
		ArrayList operands = list(new Integer(0));
		operands.add(unary());
		return make(operator(Element.NATIVE_SUB), operands);
	}

	private Object primary() throws ParseException
	{
		Object result = literal;
		switch (kind) {
		case NUMBER:
		case STRING:
		case BOOLEAN:
		case DATE:
			next();
			return result;
		case NULL:
			next();
			return Element.NULL_ELEMENT;
		case VARIABLE:
			next();
			return variable((String) result);
		case FUNCTION:
		case MAX:
		case MIN:
		case AVERAGE:
		case SUBSTRING:
			String name = kind == MAX ? Element.NATIVE_MAX : kind == MIN ? Element.NATIVE_MIN
				: kind == AVERAGE ? Element.NATIVE_AVERAGE : kind == SUBSTRING ? Element.NATIVE_SUBSTRING : image;
			next();
			expect(LPAREN);
			Element operator = operator(name);
			ArrayList arguments = arguments(RPAREN);
			next();
			return make(operator, arguments);
		case LPAREN:
			next();
			result = level(0);
			expect(RPAREN);
			return result;
		case IF:
			next();
			ArrayList operands = list(level(0));
			expect(THEN);
			operands.add(level(0));
			while (kind == ELSEIF) {
				next();
				operands.add(level(0));
				expect(THEN);
				operands.add(level(0));
			}
			expect(ELSE);
			operands.add(level(0));
			expect(ENDIF);
			return make(operator(Element.NATIVE_IF), operands);
		case OPEN_TAG:
			return tag();
		default:
			syntaxError();
			return null;
		}
	}

	/**
	 * a tag pair &lt;t&gt; x, y &lt;/t&gt; is the operand t with the contents (x, y).
	 */
	private Object tag() throws ParseException
	{
		String openImage = image;
		String name = (String) literal;
		next();
		ArrayList contents = arguments(CLOSE_TAG);
		if (!name.equalsIgnoreCase((String) literal)) {
			throw new ParseException(ErrorMessages.OPERAND_TAGS_MISMATCH_ERROR(openImage, image));
		}
		try {
			Operand operand = eep.getNewOperand(name);
			if (operand instanceof ArrayOperand) {
				String type = contents.isEmpty() ? Element.OBJECT : EepUtil.getTypeOf(contents.get(0));
				((ArrayOperand) operand).setEntryType(ENTRY_TYPES.contains(type) ? type : Element.OBJECT);
			}
			next();
			return make(operand, contents);
		} catch (EepException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * parses a list of expressions separated by commas, up to the closing token, which stays current.
	 */
	private ArrayList arguments(int closeKind) throws ParseException
	{
		ArrayList arguments = new ArrayList();
		if (kind != closeKind) {
			arguments.add(level(0));
			while (kind == COMMA) {
				next();
				arguments.add(level(0));
			}
		}
		if (kind != closeKind) {
			syntaxError();
		}
		return arguments;
	}

	/**
	 * a variable is, in this order, a global value, a global type or a typeless GeneralVariable.
	 */
	private Object variable(String name) throws ParseException
	{
		try {
			Operand operand = eep.getGlobalValue(name);
			String type = eep.getGlobalType(name);
			if (operand == null && type != null) {
				// one operand per name in an expression, so that setVarValue reaches every use
				operand = parsed.getVarOperand(name);
				if (operand == null) {
					operand = eep.getNewOperand(type);
					operand.setAsVariable(name);
					if (operand instanceof ArrayOperand) {
						((ArrayOperand) operand).setEntryType(eep.getGlobalEntryType(name));
					}
				}
			}
			if (operand != null) {
				parsed.addVariableOperand(operand);
				return operand;
			}
		} catch (EepException e) {
			throw new ParseException(e.getMessage());
		}
		GeneralVariable variable = parsed.findGeneralVariable(name);
		if (variable == null) {
			variable = new GeneralVariable(name);
			parsed.addGeneralVariable(variable);
		}
		return variable;
	}

	private Element operator(String name) throws ParseException
	{
		try {
			return eep.getNewOperator(name);
		} catch (EepException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * records an operator or tag operand with its operands, after all the elements inside it.
	 */
	private Element make(Element element, ArrayList operandList)
	{
		Object[] operands = operandList.toArray();
		parsed.addElementAndOperands(element, operands);
		order.add(element);
		for (int i = 0; i < operands.length; i++) {
			if (operands[i] instanceof GeneralVariable) {
				((GeneralVariable) operands[i]).addElement(element);
			}
		}
		return element;
	}

	private static ArrayList list(Object first)
	{
		ArrayList list = new ArrayList();
		list.add(first);
		return list;
	}

	private static int indexOf(int[] kinds, int kind)
	{
		for (int i = 0; kinds != null && i < kinds.length; i++) {
			if (kinds[i] == kind) {
				return i;
			}
		}
		return -1;
	}

	private void expect(int expectedKind) throws ParseException
	{
		if (kind != expectedKind) {
			syntaxError();
		}
		next();
	}

	private void syntaxError() throws ParseException
	{
		throw new ParseException(ErrorMessages.PARSE_SYNTAX_ERROR(kind == EOF ? tokenImage[EOF] : image, column));
	}

	/**
	 * reads the next token into kind, image, literal and column.
	 */
	private void next() throws ParseException
	{
		while (pos < text.length() && " \r\t\n".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		column = pos + 1;
		literal = null;
		int start = pos;
		if (pos >= text.length()) {
			kind = EOF;
			image = "";
			return;
		}
		char c = text.charAt(pos);
		if (Character.isDigit(c) && date.region(pos, text.length()).lookingAt()) {
			pos = date.end();
			kind = DATE;
			literal = parseDate(text.substring(start, pos));
		} else if (Character.isDigit(c)) {
			kind = NUMBER;
			pos = skipDigits(pos);
			boolean fraction = pos + 1 < text.length() && text.charAt(pos) == '.' && Character.isDigit(text.charAt(pos + 1));
			if (fraction) {
				pos = skipDigits(pos + 1);
				int exponent = pos + 1;
				if (exponent < text.length() && (text.charAt(exponent) == '+' || text.charAt(exponent) == '-')) {
					exponent++;
				}
				if (pos < text.length() && Character.toLowerCase(text.charAt(pos)) == 'e'
					&& exponent < text.length() && Character.isDigit(text.charAt(exponent))) {
					pos = skipDigits(exponent);
				}
			}
			String number = text.substring(start, pos);
			try {
				literal = fraction ? (Object) Double.valueOf(number) : (Object) Integer.valueOf(number);
			} catch (NumberFormatException e) {
				literal = Double.valueOf(number);
			}
		} else if (c == '"') {
			StringBuffer value = new StringBuffer();
			for (pos++; pos < text.length() && text.charAt(pos) != '"'; pos++) {
				if (text.charAt(pos) == '\\' && pos + 1 < text.length() && "\"\\".indexOf(text.charAt(pos + 1)) >= 0) {
					pos++;
				}
				value.append(text.charAt(pos));
			}
			if (pos >= text.length()) {
				image = text.substring(start);
				kind = -1;
				syntaxError();
			}
			pos++;
			kind = STRING;
			literal = value.toString();
		} else if (Character.isLetter(c) || c == '_') {
			pos = skipName(pos);
			String name = text.substring(start, pos);
			Integer word = (Integer) WORDS.get(name.toLowerCase());
			if (pos < text.length() && text.charAt(pos) == '(') {
				kind = FUNCTION;
			} else if (word != null) {
				kind = word.intValue();
				literal = kind == BOOLEAN ? Boolean.valueOf(name.toLowerCase()) : null;
			} else {
				kind = VARIABLE;
				literal = name;
			}
		} else if (c == '<' && isTag()) {
			boolean close = text.charAt(pos + 1) == '/';
			int nameStart = pos + (close ? 2 : 1);
			pos = skipName(nameStart) + 1;
			kind = close ? CLOSE_TAG : OPEN_TAG;
			literal = text.substring(nameStart, pos - 1);
		} else {
			for (int i = 0; i < SYMBOLS.length; i++) {
				if (text.startsWith(SYMBOLS[i], pos)) {
					kind = SYMBOL_KINDS[i];
					pos += SYMBOLS[i].length();
					break;
				}
			}
			if (pos == start) {
				image = String.valueOf(c);
				kind = -1;
				syntaxError();
			}
		}
		image = text.substring(start, pos);
	}

	/**
	 * tells whether the text at pos is &lt;name&gt; or &lt;/name&gt;.
	 */
	private boolean isTag()
	{
		int nameStart = pos + (text.startsWith("</", pos) ? 2 : 1);
		if (nameStart >= text.length() || !(Character.isLetter(text.charAt(nameStart)) || text.charAt(nameStart) == '_')) {
			return false;
		}
		int end = skipName(nameStart);
		return end < text.length() && text.charAt(end) == '>';
	}

	private int skipDigits(int index)
	{
		while (index < text.length() && Character.isDigit(text.charAt(index))) {
			index++;
		}
		return index;
	}

	private int skipName(int index)
	{
		while (index < text.length() && (Character.isLetterOrDigit(text.charAt(index)) || text.charAt(index) == '_')) {
			index++;
		}
		return index;
	}
}
