/*
 * Working replacement of xUtils 2's RequestParams: the parameters of one HttpUtils.send.
 * Own code written from the app's callers. Keeps every pair in order (repeated keys stay);
 * the body is urlencoded UTF-8, or multipart/form-data once a File parameter is present.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<String, File>(name, file));
    }

    /** Used by HttpUtils: the pairs that go into the URL's query string. */
    public List<NameValuePair> getQueryStringParams() {
        return queryParams;
    }

    /** Used by HttpUtils: the request body, or null when there is none. */
    public HttpEntity getEntity() throws UnsupportedEncodingException {
        if (!fileParams.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            ContentType text = ContentType.create("text/plain", UTF_8);
            for (NameValuePair pair : bodyParams) {
                if (pair.getValue() != null) {
                    builder.addTextBody(pair.getName(), pair.getValue(), text);
                }
            }
            for (Map.Entry<String, File> part : fileParams) {
                File file = part.getValue();
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                builder.addBinaryBody(part.getKey(), file,
                        mime != null ? ContentType.create(mime) : ContentType.DEFAULT_BINARY, file.getName());
            }
            return builder.build();
        }
        if (!bodyParams.isEmpty()) {
            return new UrlEncodedFormEntity(bodyParams, "UTF-8");
        }
        return null;
    }
}
