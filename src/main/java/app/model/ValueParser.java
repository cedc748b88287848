/*
 * Turns raw JSON values into Value objects and memoises them in one shared cache keyed by the raw
 * object. Text without "${" or ";{" becomes an ObjectValue constant. Text containing them is split
 * by splitTemplate into literal and expression parts, and each part is parsed by parseTemplate.
 * Several parts are joined in a TemplateList. The cache mixes constants, expressions and
 * StringValues, so each lookup checks the kind it finds.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValueParser {

    /**
     * ConcurrentHashMap rejects null keys, so null has to be filtered out before any lookup.
     */
    public static final Map<Object, Value> cache = new ConcurrentHashMap<>(20);

    public static Value fromObject(Object o) {
        // Both JSON null and Java null give null here, because JSONObject.NULL equals null.
        if (JSONObject.NULL.equals(o)) {
            return null;
        }
        Value v = cache.get(o);
        if (v != null) {
            return v.toValue();
        }
        if (o instanceof String) {
            v = parseComposite((String) o);
        }
        if (o instanceof JSONArray) {
            // An array is parsed from its JSON text but cached under the array object itself.
            v = parseComposite(o.toString());
        }
        // Values with no expression, and composites that failed to parse, are kept as constants.
        if (v == null) {
            v = new ObjectValue(o);
        }
        cache.put(o, v);
        return v;
    }

    public static ObjectValue toConstantValue(Object o) {
        if (JSONObject.NULL.equals(o)) {
            return new NullValue();
        }
        // Arrays and objects are wrapped fresh each time and are never cached.
        if (!(o instanceof String) && !(o instanceof Number)) { //PASS ARRAYS & OBJECTS
            return new ObjectValue(o);
        }
        Value v = cache.get(o);
        if (v instanceof ObjectValue) {
            return (ObjectValue) v;
        }
        // If the cache holds another kind of Value for this key, such as a parsed expression, that
        // entry is replaced by the constant.
        v = new ObjectValue(o);
        cache.put(o, v);
        return (ObjectValue) v;
    }

    public static ExpressionNode toExpressionNode(Object o) {
        Value v = cache.get(o);
        if (v instanceof ExpressionNode) {
            return (ExpressionNode) v;
        }
        // A key already cached as a non-expression is not re-parsed; the result is null.
        if (v != null) {
            return null;
        }
        if (o instanceof String) {
            v = parseComposite((String) o);
        }
        if (o instanceof JSONArray) {
            v = parseComposite(o.toString());
        }
        if (v != null) {
            cache.put(o, v);
        }
        return (ExpressionNode) v;
    }

    // true if the string contains an expression start "${" or ";{"
    public static boolean hasExpression(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.contains("${") || str.contains(";{");
    }

    /**
     * Returns null for text with no expression or with any part that fails to parse. Example:
     * "a${x}b" splits into "a", "${x}" and "b", giving a TemplateList of a constant, a StringValue
     * for x, and a constant.
     */
    public static Value parseComposite(String str) {
        if (!hasExpression(str)) {
            return null;
        }
        List<String> parts = splitTemplate(str);
        if (parts.isEmpty()) {
            return null;
        }
        if (parts.size() == 1) {
            return parseTemplate(str);
        }
        // Composite template
        List<Value> items = new ArrayList<Value>();
        for (String part : parts) {
            Value v = parseTemplate(part);
            if (v == null) {
                return null;
            }
            items.add(v);
        }
        return new TemplateList(items);
    }

    /**
     * "${" runs to the first following '}' with no nesting, and an unclosed one stays literal.
     * ";{" counts braces, so nested expressions stay in one part. Example: ";{${a}?b:c}x" gives
     * ";{${a}?b:c}" and "x".
     */
    public static List<String> splitTemplate(String str) {
        List<String> parts = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        boolean inN = false;
        int nl = 0, ni = 0; // nesting level, start of the current ";{" expression
        for (int i=0; i<len; i++) {
            char ch = str.charAt(i);
            if (ch == '$' && i+1 < len && str.charAt(i+1) == '{' && !inN) {
                int nend = str.indexOf('}', i + 2);
                if (nend != -1) {
                    if (sb.length() > 0) {
                        parts.add(sb.toString());
                        sb.setLength(0);
                    }
                    parts.add(str.substring(i, nend + 1));
                    i = nend;
                    continue;
                }
            } else if (ch == ';' && i+1 < len && str.charAt(i+1) == '{' && !inN) { // Start of expression
                if (sb.length() > 0) {
                    parts.add(sb.toString());
                    sb.setLength(0);
                }
                sb.append(ch);
                ni = i;
                inN = true;
                continue;
            } else if (ch == '{' && inN) {
                nl++;
            } else if (ch == '}' && inN && nl > 1) {
                nl--;
            } else if (ch == '}' && inN && nl == 1) {
                nl--;
                sb.append(ch);
                if (sb.length() > 0) {
                    parts.add(str.substring(ni, i+1));
                    sb.setLength(0);
                }
                inN = false;
                continue;
            }
            sb.append(ch);
        }
        // An unclosed ";{" leaves its remaining text here as the final part.
        if (sb.length() > 0) {
            parts.add(sb.toString());
        }
        return parts;
    }


    /**
     * Stack parser for one expression: "${name}" becomes a StringValue, and ";{a:b:c}" becomes a
     * ConditionalValue of its three operands in source order. Operands may be nested expressions.
     * Literal operand text is cut from start up to the next delimiter. The enclosing expression's
     * symbol waits on offeredSymbols while a nested one is open.
     */
    public static Value parseTemplate(String str) {
        if (TextUtils.isEmpty(str))
            return null;

        if (!hasExpression(str))
            return new ObjectValue(str);

        int strLen = str.length();

        // Too short to hold delimiters plus a name, as in "${}", so it is kept as text.
        if (strLen < 4) {
            return new ObjectValue(str);
        }

        Deque<Value> offeredValues = new LinkedList<>();

        LinkedList<Character> offeredSymbols = new LinkedList<Character>();

        Character lastSymbol = null;

        Character prevChar = null;

        Integer start = null;

        for (int i = 0; i < strLen; i++) {

            char currChar = str.charAt(i);

            switch (currChar) {
                case ';':
                    prevChar = currChar;
                    break;
                case '$':
                    prevChar = currChar;
                    break;
                case '?':
                    // '?' is accepted only directly inside ";{" right after a nested expression
                    // has closed, as in ";{${x}?b:c}".
                    if (start != null || lastSymbol == null
                            || lastSymbol != ';') {
                        return null;
                    }
                    start = i + 1;
                    break;
                case ':':
                    if (lastSymbol == null || lastSymbol != ';') {
                        return null;
                    }
                    if (start != null) {
                        // An empty slot, as in ";{a::c}", is pushed as null, which only the middle
                        // operand tolerates.
                        offeredValues.offerFirst(
                                start != i ? toConstantValue
                                        (str.substring(start, i)) : null);
                    }
                    start = i + 1;
                    break;
                case '{':
                    // '{' needs a '$' or ';' still recorded in prevChar; ordinary characters and
                    // '{' clear it.
                    if (prevChar == null) {
                        return null;
                    }
                    start = i + 1;

                    if (lastSymbol != null) {
                        offeredSymbols.offerFirst(lastSymbol);
                    }
                    lastSymbol = prevChar; // push symbol
                    prevChar = null;
                    break;
                case '}':
                    if (lastSymbol == null) {
                        return null;
                    }
                    // evaluate vars
                    if ('$' == lastSymbol) {
                        if (start == null || start == i) {
                            return null;
                        }
                        offeredValues.offerFirst(toStringValue
                                (str.substring(start, i)));
                    } else if (';' == lastSymbol) {
                        if (start != null) {
                            if(start == i) // ;{}
                                return null;
                            offeredValues.offerFirst(toConstantValue(
                                    str.substring(start, i)
                            ));
                        }
                        // Operands come off the stack in reverse order. For example, ";{${x}:b}"
                        // leaves left null and fails.
                        Value right = offeredValues.pollFirst();
                        Value middle = offeredValues.pollFirst();
                        Value left = offeredValues.pollFirst();
                        if (left == null || right == null) {
                            return null;
                        }
                        offeredValues.offerFirst(new ConditionalValue
                                (left, middle, right, str));
                    }
                    start = null;
                    lastSymbol = offeredSymbols.pollFirst();
                    break;
                default:
                    prevChar = null;
                    break;
            }
        }

        // only one value
        if (offeredSymbols.isEmpty() && offeredValues.size() == 1) {
            return offeredValues.pollFirst();
        }

        return null;
    }

    /**
     * Cached by expression text; an entry of another kind under the same string is overwritten.
     */
    public static StringValue toStringValue(String exp) {
        if (exp == null) {
            return null;
        }
        Value value = cache.get(exp);
        if (value instanceof StringValue) {
            return (StringValue) value;
        }
        value = new StringValue(exp);
        cache.put(exp, value);
        return (StringValue) value;
    }

}
