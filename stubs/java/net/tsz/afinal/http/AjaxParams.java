// Stand-in for afinal (net.tsz.afinal): only the members this app calls. Form fields of a request.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    /**
     * This keeps insertion order, unlike the real class's unordered concurrent map, so field order
     * here is fixed.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) fields.put(key, value);
    }

    public String getParamString(String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), charset)).append('=').append(URLEncoder.encode(e.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getParamString("UTF-8");
    }
}
