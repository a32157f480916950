/*
 * Converts org.json data in two ways. convertToObj and convertToList fill plain objects by calling
 * a setter for each declared field, while parseFromJSON turns the "mobileUser" array into nested
 * Lists and HashMaps. For that second path, parseStruct2List and parseStruct2Map call each other
 * for nested arrays and objects, keeping only strings and containers. parseFromJSON also stores
 * its result in the shared static returnValue, which each successful call replaces.
 */
package com.sytalix.ec.copy.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Holds the list from the latest successful parseFromJSON. A call that fails returns null and
     * leaves the earlier value in place.
     */
    public static List<Object> returnValue = null;

    @SuppressWarnings("unchecked")
    public static  <T> T convertToObj(JSONObject json,
                                      Class<T> clz) {
        if (json == null) {
            return null;
        }
        // Every declared field, private or not, needs a matching JSON key and a public setter
        // taking the field's exact type. One missing key, missing setter or mismatched value type
        // makes the whole conversion log the exception and return null.
        Field[] fields = clz.getDeclaredFields();
        try {
            // clz needs an accessible no-argument constructor; otherwise the failure is caught and
            // null is returned.
            T t = clz.newInstance();
            for (int i = 0; i < fields.length; i++) {
                String attributeName = fields[i].getName();
                // Capitalises only the first letter, so a field named content maps to setContent
                // and reads the key content.
                String attributeNameT = attributeName.substring(0, 1)
                        .toUpperCase() + attributeName.substring(1);
                Method m = clz.getMethod("set" + attributeNameT,
                        fields[i].getType());
                m.invoke(t, json.get(attributeName));
            }
            return t;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Object> parseFromJSON(JSONObject jo) {

        try {

            returnValue = parseFromStruct(jo.getJSONArray("mobileUser"));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return returnValue;
    }

    private static List<Object> parseFromStruct(JSONArray ja) {
        List<Object> retList = new ArrayList<Object>();
        parseStruct2List(ja, retList);

        return retList;
    }

    /**
     * Each container is added to the parent before it is filled, so element order matches the
     * JSON. Numbers, booleans and JSON null are dropped. An exception ends the walk silently and
     * leaves the list partly filled.
     */
    private static void parseStruct2List(JSONArray ja, List<Object> retList) {
        try {
            for (int i = 0; i < ja.length(); i++) {
                Object value = ja.get(i);
                if (value instanceof String) {
                    retList.add((String) value);
                } else if (value instanceof JSONArray) {
                    List<Object> valueList = new ArrayList<Object>();
                    retList.add(valueList);
                    parseStruct2List((JSONArray) value, valueList);
                } else if (value instanceof JSONObject) {
                    Map<String, Object> valueMap = new HashMap<String, Object>();
                    retList.add(valueMap);
                    parseStruct2Map((JSONObject) value, valueMap);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void parseStruct2Map(JSONObject jo,
                                        Map<String, Object> objMap) {
        try {
            Iterator<String> iter = jo.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jo.get(key);
                // A "downloaded" entry is stored under "content" as text, whatever its JSON type.
                // A real "content" key writes to the same map entry, so whichever key is iterated
                // later wins.
                if (key.equals("downloaded")) {
                    objMap.put("content", value == null ? null
                            : value.toString());
                    continue;
                }
                if (value instanceof String) {
                    objMap.put(key, (String) value);
                } else if (value instanceof JSONArray) {
                    List<Object> valueList = new ArrayList<Object>();
                    objMap.put(key, valueList);
                    parseStruct2List((JSONArray) value, valueList);
                } else if (value instanceof JSONObject) {
                    Map<String, Object> valueMap = new HashMap<String, Object>();
                    objMap.put(key, valueMap);
                    parseStruct2Map((JSONObject) value, valueMap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null array gives an empty list. An element that fails conversion adds a null entry. An
     * element that is not a JSON object ends the loop, and the items gathered so far are returned.
     */
    public static <T> List<T> convertToList(JSONArray jsons,
                                            Class<T> clz) {
        List<T> list = new ArrayList<T>();
        if (jsons == null) {
            return list;
        }
        try {
            for (int i = 0; i < jsons.length(); i++) {
                list.add(convertToObj(jsons.getJSONObject(i), clz));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
