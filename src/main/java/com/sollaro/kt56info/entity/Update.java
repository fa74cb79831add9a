/*
 * Models an app update description and builds one from an XML stream. parse walks pull-parser
 * events. An android start tag creates a fresh Update, and later versionCode, versionName,
 * downloadUrl, updateLog and compel tags fill its fields. Numeric text goes through
 * StringUtil.toInt with 0 as the default. Tags seen before any android element are ignored.
 */
package com.sollaro.kt56info.entity;

import android.util.Xml;

import com.sollaro.kt56info.AppException;
import com.sollaro.kt56info.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {

    public static final String UTF8 = "UTF-8";

    private int versionCode;// 版本号

    private String versionName;// 版本名称

    private String downloadUrl;// 新版本下载链接

    private String updateLog;// 更新内容

    /**
     * Read from the compel tag as an integer, with 0 passed as the default.
     */
    private int compel;// 是否强制更新

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getCompel() {
        return compel;
    }

    public void setCompel(int compel) {
        this.compel = compel;
    }

    /**
     * Parses the update description XML; returns null if no "android" element was found
     * or the XML is malformed.
     */
    public static Update parse(InputStream inputStream) throws IOException,
            AppException {
        Update update = null;
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            // Decodes the stream as UTF-8.
            xmlParser.setInput(inputStream, UTF8);
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events. tag is only used under START_TAG, where it is
                // set.
                String tag = xmlParser.getName();
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    // A second android element replaces the Update built so far, so only the last
                    // element's fields survive.
                    if (tag.equalsIgnoreCase("android")) {
                        update = new Update();
                    } else if (update != null) {
                        if (tag.equalsIgnoreCase("versionCode")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() at the loop bottom moves past that tag.
                            update.setVersionCode(StringUtil.toInt(
                                    xmlParser.nextText(), 0));
                        } else if (tag.equalsIgnoreCase("versionName")) {
                            update.setVersionName(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("downloadUrl")) {
                            update.setDownloadUrl(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("updateLog")) {
                            update.setUpdateLog(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("compel")) {
                            update.setCompel(StringUtil.toInt(
                                    xmlParser.nextText(), 0));
                        }
                    }
                    break;
                // End tags need no handling because each field is set when its start tag is seen.
                case XmlPullParser.END_TAG:
                    break;
                }
                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML discards any partly filled Update.
            update = null;
        } finally {
            // The stream is closed on every path, including errors, so callers must not reuse it.
            inputStream.close();
        }
        return update;
    }
}
