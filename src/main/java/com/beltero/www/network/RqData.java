/*
 * Mutable holder with no logic: a url string, two raw untyped Map fields for headers and body, and
 * integer method and id values.
 */
package com.beltero.www.network;

import java.util.Map;

// 网络请求数据
class RqData {
    public String url;
    public Map headdata;
    public Map postdata;
    public int method;
    public int id;
}
