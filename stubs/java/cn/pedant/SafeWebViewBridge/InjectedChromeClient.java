// Stand-in for Safe-Java-JS-WebView-Bridge's InjectedChromeClient (cn.pedant.SafeWebViewBridge, not
// served by Maven Central): a WebChromeClient that lets a page's JavaScript call the public static
// methods of one Java class through prompt(). This stand-in's own protocol: once a page has loaded
// past 25%, it defines window[injectedName] with one function per method name; a call sends
// prompt('{"method":name,"args":[...]}'), which onJsPrompt routes to the static method of that name
// taking those arguments (or a WebView followed by them) and answers with its return value as text
// ("" for void or null). A prompt that is not such a call goes to WebChromeClient as usual.
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class<?> injectedCls;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.evaluateJavascript(injectionScript(), null);
            injected = true;
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String name = call.optString("method", null);
        if (name == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONArray args = call.optJSONArray("args");
        if (args == null) {
            args = new JSONArray();
        }
        try {
            for (Method method : injectedCls.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals(name)) {
                    continue;
                }
                Object[] values = argumentsFor(method.getParameterTypes(), view, args);
                if (values != null) {
                    Object returned = method.invoke(null, values);
                    result.confirm(returned == null ? "" : String.valueOf(returned));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
        return true;
    }

    /** The JavaScript that defines window[injectedName] with a function per static method name. */
    private String injectionScript() {
        Set<String> names = new LinkedHashSet<String>();
        for (Method method : injectedCls.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                names.add(method.getName());
            }
        }
        StringBuilder script = new StringBuilder("(function(){var o={};");
        for (String name : names) {
            script.append("o[").append(JSONObject.quote(name)).append("]=function(){")
                    .append("return prompt(JSON.stringify({method:").append(JSONObject.quote(name))
                    .append(",args:Array.prototype.slice.call(arguments)}));};");
        }
        script.append("window[").append(JSONObject.quote(injectedName)).append("]=o;})();");
        return script.toString();
    }

    /** The Java arguments for a method from the JSON ones, or null if they don't fit it. */
    private static Object[] argumentsFor(Class<?>[] types, WebView view, JSONArray args)
            throws JSONException {
        int offset = types.length > 0 && types[0] == WebView.class ? 1 : 0;
        if (types.length - offset != args.length()) {
            return null;
        }
        Object[] values = new Object[types.length];
        if (offset == 1) {
            values[0] = view;
        }
        for (int i = 0; i < args.length(); i++) {
            Object value = args.get(i);
            Class<?> type = types[i + offset];
            if (value == JSONObject.NULL) {
                if (type.isPrimitive()) {
                    return null;
                }
                values[i + offset] = null;
            } else if (type == String.class) {
                values[i + offset] = String.valueOf(value);
            } else if (value instanceof Number && (type == int.class || type == Integer.class)) {
                values[i + offset] = ((Number) value).intValue();
            } else if (value instanceof Number && (type == long.class || type == Long.class)) {
                values[i + offset] = ((Number) value).longValue();
            } else if (value instanceof Number && (type == double.class || type == Double.class)) {
                values[i + offset] = ((Number) value).doubleValue();
            } else if (value instanceof Number && (type == float.class || type == Float.class)) {
                values[i + offset] = ((Number) value).floatValue();
            } else if (value instanceof Boolean && (type == boolean.class || type == Boolean.class)) {
                values[i + offset] = value;
            } else if (type.isInstance(value)) {
                values[i + offset] = value;
            } else {
                return null;
            }
        }
        return values;
    }
}
