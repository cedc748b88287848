package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;

import java.util.ArrayList;

/**
 * One numeric attribute of a scene element. The text is a number or a formula over scene
 * variables written as {@code #name} (letters, digits, '_' and '.'), with + - * / %, comparisons
 * (&lt; &gt; &lt;= &gt;= == !=, giving 1 or 0), &amp;&amp;, ||, ! and parentheses. When a variable
 * that the formula reads changes, the value is worked out again and the listener is told. Used on
 * the main thread.
 */
public class Expression {

    /** Told when the value of a named expression changes. */
    public interface ExpressionListener {
        void onPropertyChanged(String property, float value);
    }

    private final AdContext scene;
    private final String name;
    private final String text;
    private final float defaultValue;
    private final boolean scaled;
    private ExpressionListener listener;
    private float value;

    // Parser state, used only while evaluating.
    private int pos;

    /**
     * @param scaled whether the value is a length in scene units, multiplied by the scene's scale
     */
    public Expression(AdContext scene, String name, String text, float defaultValue, ExpressionListener listener, boolean scaled) {
        this.scene = scene;
        this.name = name;
        this.text = text == null ? null : text.trim();
        this.defaultValue = defaultValue;
        this.listener = listener;
        this.scaled = scaled;
        if (this.text != null && this.text.indexOf('#') >= 0) {
            for (String variable : variables()) {
                scene.addVariableListener(variable, this);
            }
        }
        this.value = evaluate();
    }

    public float getValue() {
        return value;
    }

    /** Sets the value directly (already in pixels) and tells the listener. */
    public void setValue(float value) {
        this.value = value;
        if (listener != null) {
            listener.onPropertyChanged(name, value);
        }
    }

    public void setListener(ExpressionListener listener) {
        this.listener = listener;
    }

    /** A variable that the formula reads changed: works the value out again. */
    public void onVariableChanged() {
        float next = evaluate();
        if (next != value) {
            setValue(next);
        }
    }

    private ArrayList<String> variables() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = text.indexOf('#'); i >= 0; i = text.indexOf('#', i + 1)) {
            int end = i + 1;
            while (end < text.length() && isNameChar(text.charAt(end))) {
                end++;
            }
            names.add(text.substring(i + 1, end));
        }
        return names;
    }

    private float evaluate() {
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try {
            pos = 0;
            float result = parseOr();
            if (pos != text.length()) {
                return defaultValue;
            }
            return scaled ? result * scene.scale : result;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private float parseOr() {
        float left = parseAnd();
        while (take("||")) {
            float right = parseAnd();
            left = (left != 0 || right != 0) ? 1 : 0;
        }
        return left;
    }

    private float parseAnd() {
        float left = parseCompare();
        while (take("&&")) {
            float right = parseCompare();
            left = (left != 0 && right != 0) ? 1 : 0;
        }
        return left;
    }

    private float parseCompare() {
        float left = parseSum();
        while (true) {
            if (take("<=")) {
                left = left <= parseSum() ? 1 : 0;
            } else if (take(">=")) {
                left = left >= parseSum() ? 1 : 0;
            } else if (take("==")) {
                left = left == parseSum() ? 1 : 0;
            } else if (take("!=")) {
                left = left != parseSum() ? 1 : 0;
            } else if (take("<")) {
                left = left < parseSum() ? 1 : 0;
            } else if (take(">")) {
                left = left > parseSum() ? 1 : 0;
            } else {
                return left;
            }
        }
    }

    private float parseSum() {
        float left = parseProduct();
        while (true) {
            if (take("+")) {
                left += parseProduct();
            } else if (take("-")) {
                left -= parseProduct();
            } else {
                return left;
            }
        }
    }

    private float parseProduct() {
        float left = parseUnary();
        while (true) {
            if (take("*")) {
                left *= parseUnary();
            } else if (take("/")) {
                left /= parseUnary();
            } else if (take("%")) {
                left %= parseUnary();
            } else {
                return left;
            }
        }
    }

    private float parseUnary() {
        if (take("-")) {
            return -parseUnary();
        }
        if (take("!")) {
            return parseUnary() == 0 ? 1 : 0;
        }
        if (take("(")) {
            float inner = parseOr();
            if (!take(")")) {
                throw new IllegalArgumentException("')' expected in " + text);
            }
            return inner;
        }
        skipSpaces();
        int start = pos;
        if (take("#")) {
            while (pos < text.length() && isNameChar(text.charAt(pos))) {
                pos++;
            }
            return toFloat(scene.getVariable(text.substring(start + 1, pos)));
        }
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        return Float.parseFloat(text.substring(start, pos));
    }

    private boolean take(String token) {
        skipSpaces();
        if (text.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    private static float toFloat(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
